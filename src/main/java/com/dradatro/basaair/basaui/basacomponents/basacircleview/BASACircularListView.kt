package com.dradatro.basaair.basaui.basacomponents.basacircleview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A row of circle views supplied by a [CircleViewController]. The view listens to its controller:
 * a circle the controller reports shown becomes visible, a hidden one invisible (it keeps its
 * place in the row), and all of them once the controller reports every circle shown.
 */
class BASACircularListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), CircleViewController.CircleViewListener {

    private var controller: CircleViewController? = null

    init {
        orientation = HORIZONTAL
    }

    /** Replaces the circles with the controller's, hidden until the controller shows them. */
    fun setController(controller: CircleViewController?) {
        this.controller?.setListener(null)
        removeAllViews()
        this.controller = controller
        controller ?: return
        controller.setListener(this)
        for (circle in controller.getCircles()) {
            circle.visibility = View.INVISIBLE
            addView(circle)
        }
    }

    fun getController(): CircleViewController? = controller

    override fun onCircleShown(index: Int) {
        controller?.getCircle(index)?.visibility = View.VISIBLE
    }

    override fun onCircleHidden(index: Int) {
        controller?.getCircle(index)?.visibility = View.INVISIBLE
    }

    override fun onAllCirclesShown() {
        val circles = controller ?: return
        for (index in 0 until circles.getCircleCount()) {
            circles.getCircle(index).visibility = View.VISIBLE
        }
    }
}
