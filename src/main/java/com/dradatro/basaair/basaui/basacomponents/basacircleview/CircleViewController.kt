/*
 * Abstract source of circle views, supplied by subclasses by index or as a list, that forwards
 * shown, hidden and all-shown events to one registered listener.
 */
package com.dradatro.basaair.basaui.basacomponents.basacircleview

import android.view.View

abstract class CircleViewController  {

    abstract fun getCircleCount(): Int
    abstract fun getCircle(index: Int): View
    abstract fun getCircles(): ArrayList<View>
    private var listener: CircleViewListener? = null

    /**
     * Each notify method needs a non-null listener set through setListener first, or the !! throws
     * NullPointerException.
     */
    fun notifyCircleShown(index: Int) {
        listener!!.onCircleShown(index)
    }

    fun notifyCircleHidden(index: Int) {
        listener!!.onCircleHidden(index)
    }

    fun notifyAllCirclesShown() {
        listener!!.onAllCirclesShown()
    }

    fun setListener(listener: CircleViewListener?) {
        this.listener = listener
    }

    interface CircleViewListener {
        fun onCircleShown(index: Int)
        fun onCircleHidden(index: Int)
        fun onAllCirclesShown()
    }
}
