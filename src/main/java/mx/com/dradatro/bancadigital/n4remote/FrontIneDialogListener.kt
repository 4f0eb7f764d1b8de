/*
 * Listener for the front-of-ID help dialog: continue and close both only dismiss it, so neither
 * changes the flow.
 */
package mx.com.dradatro.bancadigital.n4remote

import mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment

class FrontIneDialogListener : HelpIneDialogFragment.HelpIneListener {
    override fun onContinue(dialog: HelpIneDialogFragment) {
        dialog.dismiss()
    }

    override fun onClose(dialog: HelpIneDialogFragment) {
        dialog.dismiss()
    }
}
