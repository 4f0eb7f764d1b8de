package mx.com.dradatro.bancadigital.elektra.pdp.data

import androidx.core.view.NestedScrollingChild as k
import androidx.core.view.NestedScrollingChildHelper as l
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * CoordinatorLayout that also acts as a nested scrolling child, so scrolls inside it can be passed
 * on to an outer nested scrolling parent.
 */
class NestedCoordinatorLayout(context: Context, set: AttributeSet?): CoordinatorLayout(context, set), k {
    /**
     * All child-side nested scroll calls are forwarded to this helper, which is bound to this
     * view.
     */
    private val childHelper = l(this)

    init {
        // Without this, the dispatch calls below would not forward anything to an outer parent.
        isNestedScrollingEnabled = true
    }

    /**
     * Publicly expose `dispatchNestedPreScroll` to give access to our pre-scroll action.
     */
    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
    ): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    /**
     * Publicly expose `dispatchNestedScroll` for the post-scroll action.
     */
    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
    ): Boolean {
        return childHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
    }

    /**
     * Publicly expose `dispatchNestedFling` to give access to handle `onNestedFling` action.
     */
    override fun dispatchNestedFling(
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean,
    ): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    /**
     * Publicly expose `dispatchNestedPreFling` to give access to handle `dispatchNestedPreFling`
     * action.
     */
    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    /**
     * Publicly expose `hasNestedScrollingParent` to determine whether we have a scrolling parent.
     */
    override fun hasNestedScrollingParent(): Boolean = childHelper.hasNestedScrollingParent()

    /**
     * Publicly expose `setNestedScrollingEnabled` to toggle whether we can scroll.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.setNestedScrollingEnabled(enabled)
    }

    /**
     * Publicly expose `isNestedScrollingEnabled` to determine whether we are able to scroll.
     */
    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled()

    /**
     * Publicly expose `startNestedScroll` for beginning the nested scroll chain.
     */
    override fun startNestedScroll(axes: Int): Boolean {
        return childHelper.startNestedScroll(axes)
    }

    /**
     * Publicly expose `stopNestedScroll` to block/stop the nested scroll chain.
     */
    override fun stopNestedScroll() {
        childHelper.stopNestedScroll()
    }

    /**
     * Publicly expose `dispatchNestedPreScroll` with type to give access to pre-scroll action.
     */
    fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int,
    ): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    /**
     * Publicly expose `dispatchNestedScroll` with type for the post-scroll action.
     */
    fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int,
    ): Boolean {
        return childHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
            type
        )
    }

    /**
     * Publicly expose `startNestedScroll` with type for beginning the nested scroll chain.
     */
    fun startNestedScroll(axes: Int, type: Int): Boolean {
        return childHelper.startNestedScroll(axes, type)
    }

    /**
     * Publicly expose `stopNestedScroll` with type to block/stop the nested scroll chain.
     */
    fun stopNestedScroll(type: Int) {
        childHelper.stopNestedScroll(type)
    }

    /**
     * The coordinator's own handling stops first, then the chain this layout started with its own
     * parent is closed for the same input type.
     */
    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        stopNestedScroll(type)
    }

    /**
     * Offers each pre-scroll first to this layout's behaviors, then to the outer parent. The outer
     * parent receives only the distance the behaviors left unconsumed.
     */
    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        // Holds what CoordinatorLayout itself consumes
        val parentConsumed = intArrayOf(0, 0)
        // First let CoordinatorLayout handle consuming for us
        super.onNestedPreScroll(target, dx, dy, parentConsumed, type)
        // Then pass the pre-scroll on to our own nested scrolling parent
        val innerConsumed = intArrayOf(0, 0)
        dispatchNestedPreScroll(dx - parentConsumed[0], dy - parentConsumed[1], innerConsumed, null, type)
        // Combine child and parent consumptions
        consumed[0] = parentConsumed[0] + innerConsumed[0]
        consumed[1] = parentConsumed[1] + innerConsumed[1]

    }

    /**
     * Unlike the overload below, this one forwards to the outer parent before its own behaviors
     * run.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray,
    ) {
        dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
            null, type)
        super.onNestedScroll(
            target, dxConsumed, dyConsumed, dxUnconsumed,
            dyUnconsumed, type, consumed)
    }

    /**
     * Here the behaviors run first and the outer parent sees the same distances afterwards.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
    ) {
        super.onNestedScroll(
            target, dxConsumed, dyConsumed, dxUnconsumed,
            dyUnconsumed, type)
        dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
            null, type)

    }

    /**
     * Both calls always run; Kotlin's || would skip the second one if it came first, so the order
     * of these lines matters.
     */
    override fun onStartNestedScroll(
        child: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean {
        // Let CoordinatorLayout handle it first
        val superResult = super.onStartNestedScroll(child, target, axes, type)
        // Start our own scroll
        val startResult = startNestedScroll(axes, type)
        // The scroll is accepted if either this layout's behaviors or the outer parent take it.
        return startResult || superResult
    }

    /**
     * The coordinator handles the fling first, then it is forwarded outward; either side consuming
     * it counts as consumed.
     */
    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean,
    ): Boolean {
        val consumed2 = super.onNestedFling(target, velocityX, velocityY, consumed)
        // Handle a nested fling reaching our CoordinatorLayout, forwarding to our parent
        return dispatchNestedFling(velocityX, velocityY, consumed) || consumed2
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val consumed = super.onNestedPreFling(target, velocityX, velocityY)
        // Handle a nested pre-fling reaching our CoordinatorLayout, forwarding to our parent
        return dispatchNestedPreFling(velocityX, velocityY) || consumed
    }

    /**
     * Variant without an input type; it uses the same two-stage consume and sum as the typed
     * version.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        // Holds what CoordinatorLayout itself consumes
        val parentConsumed = intArrayOf(0, 0)
        // First let CoordinatorLayout handle consuming for us
        super.onNestedPreScroll(target, dx, dy, parentConsumed)
        // Then pass the pre-scroll on to our own nested scrolling parent
        val innerConsumed = intArrayOf(0, 0)
        dispatchNestedPreScroll(dx, dy, innerConsumed, null)
        // Combine child and parent consumptions
        consumed[0] = parentConsumed[0] + innerConsumed[0]
        consumed[1] = parentConsumed[1] + innerConsumed[1]
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
    ) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
            null)
    }

    /**
     * startNestedScroll runs first, so it is never skipped, and the behaviors' answer is still
     * checked afterwards.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        // Let CoordinatorLayout handle it first
        val consumed = super.onStartNestedScroll(child, target, axes)
        // Start our own scroll
        return startNestedScroll(axes) || consumed
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
        stopNestedScroll()
    }

}
