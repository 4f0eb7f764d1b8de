package mx.com.dradatro.bancadigital.library

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * A subclass of FloatingActionButton that allows dragging behavior within
 * a given container.
 * @param context The Context the view is running in, through which it can
 * access the current theme, resources, etc.
 * @param attrs The attributes of the XML tag that is inflating the view.
 */
open class ShiftFloatingActionButton(context: Context, attrs: AttributeSet) :
    FloatingActionButton(context, attrs), View.OnTouchListener {

    /**
     * Raw screen coordinates of the finger at ACTION_DOWN, used on release to tell a tap from a
     * drag.
     */
    private var downRawX = 0f // Store finger position event down
    private var downRawY = 0f
    /**
     * Offset between the view origin and the finger, so the button keeps its grab point while
     * dragged instead of jumping under the finger.
     */
    private var offsetX = 0f // Distance of the view vs the finger
    private var offsetY = 0f
    private var heightScreen: Int = 0
    private var middleScreen = 0
    private var maxY: Float = 0f

    companion object {
        private var touchSlop = 10f // Max movement still treated as a tap
        private var gravity = Gravity.END or Gravity.BOTTOM
        private var releasedAlpha = 0.5f
        private var normalAlpha = 1f
        private const val cornerRadius = 15f
        private const val bottomOffset = 50.0

        private const val animationDuration = 250L
        private var restoreDelay = 800L
    }

    init {
        setupTouchListener()
    }

    var MIDDLE_SCRREN: Int
        get() = this.middleScreen
        set(value) {
            this.middleScreen = value
        }

    var HEIGTH_SCREEN: Int
        get() = heightScreen
        set(value) {
            this.heightScreen = value
        }

    private fun setupTouchListener() {
        // by default, the view listens for touch events
        this.setOnTouchListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Full opacity is restored on every touch event. It fades back to releasedAlpha only after
        // a release.
        this.alpha = normalAlpha

        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                offsetX = view!!.x - downRawX
                offsetY = view.y - downRawY
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val viewWidth: Int = view!!.width
                val viewHeight: Int = view.height
                val viewParent = view.parent as View
                val parentWidth: Int = viewParent.width
                val parentSpaceY = (viewParent.height - viewHeight).toFloat()
                maxY = parentSpaceY - 50
                // Clamped so the button stays inside its parent. For example, with a parent 1080
                // wide and a view 150 wide, x stays within 0 to 930.
                val x = min(
                    (parentWidth - viewWidth).toFloat(),
                    max(0f, event.rawX + offsetX)
                )
                val y = min(parentSpaceY, max(0f, event.rawY + offsetY))
                view.animate()
                    .x(x)
                    .y(y)
                    .setDuration(0)
                    .start()
                return true
            }

            MotionEvent.ACTION_UP -> {
                val runnable = Runnable {
                    this.alpha = releasedAlpha
                }
                // Handler() binds to the looper of the calling thread, the UI thread for touch
                // events. The fade then happens restoreDelay (800 ms) after the release.
                Handler().postDelayed(runnable, restoreDelay)
                val upRawX = event.rawX
                val upRawY = event.rawY
                val deltaX = upRawX - downRawX
                val deltaY = upRawY - downRawY
                // A release moving less than touchSlop (10 px) on both axes counts as a tap and
                // triggers performClick. Larger moves are consumed as a drag with no click.
                return if (abs(deltaX) < touchSlop && abs(deltaY) < touchSlop) {
                    // It's a tap
                    performClick()
                } else {
                    // It's a drag
                    true
                }
            }

            else -> {
                return super.onTouchEvent(event)
            }
        }
    }
}
