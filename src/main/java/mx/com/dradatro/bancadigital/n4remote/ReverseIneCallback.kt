/*
 * Shows the reverse-side ID help dialog when the camera screen's info action is confirmed, hosted
 * by the camera activity's fragment manager. ReverseIneDialogListener dismisses it on either
 * button; cancelling the info action does nothing.
 */
package mx.com.dradatro.bancadigital.n4remote

import mx.com.dradatro.bancadigital.camarax.CamaraXTakePhotoActivity
import mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

class ReverseIneCallback : CamaraXTakePhotoActivity.OnCamaraInfoClickListener {
    override fun onConfirm() {
        val helpDialog = HelpIneDialogFragment(
            "Ahora, el reverso de tu INE/IFE",
            "Coloca tu identificación en el recuadro y toma una foto."
        )
            .setImageResId(R.drawable.img_ine_front_cnvs)
        helpDialog.setCallback(ReverseIneDialogListener())
        helpDialog.show(CamaraXTakePhotoActivity.getInstance().supportFragmentManager, "TAG")
    }

    override fun onCancel() {
        // do nothing
    }
}
