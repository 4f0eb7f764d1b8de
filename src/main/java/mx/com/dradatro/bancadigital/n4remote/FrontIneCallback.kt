/*
 * Handles the camera screen's info action by showing a help dialog with front-of-ID instructions
 * and an illustration; cancelling does nothing. The dialog gets a FrontIneDialogListener, so
 * either of its buttons just dismisses it.
 */
package mx.com.dradatro.bancadigital.n4remote

import mx.com.dradatro.bancadigital.camarax.CamaraXTakePhotoActivity
import mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

class FrontIneCallback : CamaraXTakePhotoActivity.OnCamaraInfoClickListener {
    override fun onConfirm() {
        val helpDialog = HelpIneDialogFragment(
            "Primero, el frente de tu INE/IFE",
            "Coloca tu identificación en el recuadro y toma una foto."
        )
            .setImageResId(R.drawable.img_ine_front_cnvs)
        helpDialog.setCallback(FrontIneDialogListener())
        // The dialog is hosted by the camera activity's fragment manager, so that activity
        // instance must exist here.
        helpDialog.show(CamaraXTakePhotoActivity.getInstance().supportFragmentManager, "TAG")
    }

    override fun onCancel() {
        // do nothing
    }
}
