package mx.com.dradatro.bancadigital.common.zoom

import android.view.MotionEvent
import android.view.View

/**
 * OnTouchListener of the UI to attach listener to the view of [View] and
 * Returns False by default
 */
internal class PassThroughTouchListener : View.OnTouchListener {
    /**
     * Returning false leaves the event unconsumed, so the view keeps its normal touch handling.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return false
    }

    companion object {
        /**
         * Shared instance of the listener
         */
        val PASS_THROUGH = PassThroughTouchListener()
    }
}
