package mx.com.dradatro.bancadigital.common.zoommvvm.presentation.ui.view

import android.view.MotionEvent
import android.view.View

/* Listener que no consume los eventos táctiles del ViewPager */
internal object PassThroughTouchListener : View.OnTouchListener {

    /**
     * Returns false so the ViewPager still handles swipes.
     */
    override fun onTouch(view: View?, motionEvent: MotionEvent?) = false
}
