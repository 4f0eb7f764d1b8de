/*
 * Listener for the reverse-side ID help dialog; both callbacks are expression bodies that only
 * dismiss the dialog.
 */
package mx.com.dradatro.bancadigital.n4remote

import mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment

class ReverseIneDialogListener : HelpIneDialogFragment.HelpIneListener {
    override fun onContinue(dialog: HelpIneDialogFragment) =
        dialog.dismiss()

    override fun onClose(dialog: HelpIneDialogFragment) =
        dialog.dismiss()
}
