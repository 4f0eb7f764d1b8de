/*
 * Handles the camera screen's info action for proof-of-address capture by showing a help dialog
 * with guidance and an illustration. ProofOfAddressDialogListener is attached, so its buttons only
 * dismiss it; cancel is a no-op.
 */
package mx.com.dradatro.bancadigital.n4remote

import mx.com.dradatro.bancadigital.camarax.CamaraXTakePhotoActivity
import mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

class ProofOfAddressCallback : CamaraXTakePhotoActivity.OnCamaraInfoClickListener {
    override fun onConfirm() {
        val helpDialog = HelpIneDialogFragment(
            "Captura o selecciona desde tu galería",
            "Un comprobante de agua, luz, gas o teléfono.\n\nNo mayor a 3 meses de antigüedad."
        )
            .setImageResId(R.drawable.img_comprobante_domicilio)
        helpDialog.setCallback(ProofOfAddressDialogListener())
        helpDialog.show(CamaraXTakePhotoActivity.getInstance().supportFragmentManager, "TAG")
    }

    override fun onCancel() {
        // do nothing
    }
}
