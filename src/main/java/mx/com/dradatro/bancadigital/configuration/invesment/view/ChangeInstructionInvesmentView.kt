/*
 * Declares a ThirtyInch view contract for a screen that switches between a form and a loading
 * state, shows a receipt from a folio and a description, reacts to radio-button clicks and
 * dismisses loading. ViewDefaults holds helpers that take the view as their first argument, and
 * ChangeInstructionInvesmentActivity calls them from its overrides.
 */
package mx.com.dradatro.bancadigital.configuration.invesment.view

import android.view.View
import net.grandcentrix.thirtyinch.TiView

interface ChangeInstructionInvesmentView : TiView {

    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }

    fun showDisplayView(displayView: DisplayView)

    fun showReceipt(folio: String, desc: String)

    fun onClickRadioButton(view: View)

    fun dismissLoading()

    object ViewDefaults {

        fun onRadioButtonClickedDefault(view: ChangeInstructionInvesmentView, clickedView: View) {
            throw UnsupportedOperationException()
        }

        fun onRadioClickedDefault(view: ChangeInstructionInvesmentView, clickedView: View) {
            throw UnsupportedOperationException()
        }

        fun showReceiptDefault(view: ChangeInstructionInvesmentView, folio: String, desc: String) {
            throw UnsupportedOperationException()
        }

        fun dismissLoadingDefault(view: ChangeInstructionInvesmentView) {
            throw UnsupportedOperationException()
        }

        fun showDisplayViewDefault(view: ChangeInstructionInvesmentView, displayView: DisplayView) {
            throw UnsupportedOperationException()
        }
    }
}
