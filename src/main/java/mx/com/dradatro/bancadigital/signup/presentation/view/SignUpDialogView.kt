package mx.com.dradatro.bancadigital.signup.presentation.view

import android.content.DialogInterface
import ObmeVia.adviser.AdviserInfoResponse
import net.grandcentrix.thirtyinch.TiView

/**
 * Dialog host for sign-up: loading, a cancelable state, adviser details, and two-button prompts.
 */
interface SignUpDialogView : TiView {

    fun showLoading()
    fun hideLoading()

    fun showCancelable()

    fun showAdviserInfo(response: AdviserInfoResponse)

    /**
     * The cancel listener runs when the dialog is dismissed without pressing either button.
     */
    fun showTwoButtonDialog(acceptText: String?, onAccept: DialogInterface.OnClickListener?,
                            cancelText: String?, onCancel: DialogInterface.OnClickListener?,
                            dismiss: DialogInterface.OnCancelListener?)

    /**
     * Like showTwoButtonDialog, with the dialog's message passed in first.
     */
    fun showFullDialog(message: String, acceptText: String?, onAccept: DialogInterface.OnClickListener?,
                       cancelText: String?, onCancel: DialogInterface.OnClickListener?,
                       dismiss: DialogInterface.OnCancelListener?)
}
