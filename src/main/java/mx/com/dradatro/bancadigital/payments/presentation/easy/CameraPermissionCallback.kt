/*
 * Turns the camera-permission result into the QR screen's next step: a grant starts the scanner,
 * and a denial blocks the screen with a dialog.
 */
package mx.com.dradatro.bancadigital.payments.presentation.easy

import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bazdigitalmovil.R

class CameraPermissionCallback(
    private val activity: EasyPayReadQRActivity
) : androidx.activity.result.ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        if (isGranted) {
            activity.runOpenScanner()
        } else {
            val acceptButton = activity.getString(R.string.btn_accept)

            // The dialog has no negative button and cannot be cancelled, so the only way out is
            // Accept, which closes the dialog and finishes the activity.
            activity.showSimpleDialog(
                message = "Para poder realizar la operación, es necesario que autorices el permiso de la cámara.",
                textBtnPositive = acceptButton, textBtnNegative = null,
                listenerPositive = { dialog, which ->
                    dialog.dismiss()
                    activity.finish()
                },
                cancelable = false
            )
        }
    }
}
