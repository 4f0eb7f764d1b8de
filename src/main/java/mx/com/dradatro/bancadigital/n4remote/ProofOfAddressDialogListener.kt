/*
 * Listener for the proof-of-address help dialog; continuing and closing behave alike, each just
 * dismissing the dialog.
 */
package mx.com.dradatro.bancadigital.n4remote

import mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment

class ProofOfAddressDialogListener : HelpIneDialogFragment.HelpIneListener {
    override fun onContinue(dialog: HelpIneDialogFragment) {
        dialog.dismiss()
    }

    override fun onClose(dialog: HelpIneDialogFragment) {
        dialog.dismiss()
    }
}
