/*
 * Screen contract a ThirtyInch presenter drives: swapping step fragments with progress values,
 * switching between form and loading display, closing, and reporting errors.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews

import androidx.fragment.app.Fragment
import net.grandcentrix.thirtyinch.TiView

interface RemesasView : TiView {

    /**
     * In RemesasActivity, an empty tag keeps the fragment off the back stack, and canApply 0 hides
     * the progress bar.
     */
    fun showFragment(fragment: Fragment, tag: String, canApply: Int, position: Int)


    fun setDisplayView(displayView: DisplayView)


    fun close()

    fun showError(title: String)

    /**
     * FORM_VIEW dismisses any loading dialog, and LOADING_VIEW replaces it with a new one.
     */
    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }
}
