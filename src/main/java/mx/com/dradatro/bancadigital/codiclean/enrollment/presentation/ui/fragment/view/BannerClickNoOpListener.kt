package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.view

import android.view.View

/**
 * Shared stateless listener that ignores clicks.
 */
internal object BannerClickNoOpListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // No op implementation, clicking does nothing.
    }
}
