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
     * Like showTwoButtonDialog, with the dialog's message passed in first. A host implements
     * either this or showSimpleDialog (the name the purchase summary uses); each one's default
     * hands over to the other, so a host must override at least one of the two.
     */
    fun showFullDialog(message: String, acceptText: String?, onAccept: DialogInterface.OnClickListener?,
                       cancelText: String?, onCancel: DialogInterface.OnClickListener?,
                       dismiss: DialogInterface.OnCancelListener?): Unit =
        showSimpleDialog(message, acceptText, onAccept, cancelText, onCancel, dismiss)

    /**
     * The same dialog as showFullDialog, under the purchase summary's name.
     */
    fun showSimpleDialog(message: String, title: String?, positiveButton: DialogInterface.OnClickListener?,
                         negativeButtonText: String?, negativeButton: DialogInterface.OnClickListener?,
                         cancelListener: DialogInterface.OnCancelListener?): Unit =
        showFullDialog(message, title, positiveButton, negativeButtonText, negativeButton, cancelListener)

    /**
     * Tags an investment step for analytics. Hosts without investment steps track nothing.
     */
    fun trackInvestmentTag(typeInvestId: Int, tag: String?) {}

    /**
     * Checks the adviser number the user typed. Hosts without an adviser field have nothing to check.
     */
    fun validateAdvisorNumber() {}

    /**
     * The two-button prompt under the name RegisterN2Presenter uses when the adviser lookup finds
     * no adviser.
     */
    fun showDialog(acceptText: String?, onAccept: DialogInterface.OnClickListener?,
                   cancelText: String?, onCancel: DialogInterface.OnClickListener?,
                   dismiss: DialogInterface.OnCancelListener?): Unit =
        showTwoButtonDialog(acceptText, onAccept, cancelText, onCancel, dismiss)

    /**
     * showFullDialog under the name RegisterN2Presenter uses for the server's (or the connection
     * error's) message.
     */
    fun showMessageDialog(message: String, acceptText: String?, onAccept: DialogInterface.OnClickListener?,
                          cancelText: String?, onCancel: DialogInterface.OnClickListener?,
                          dismiss: DialogInterface.OnCancelListener?): Unit =
        showFullDialog(message, acceptText, onAccept, cancelText, onCancel, dismiss)

    /**
     * The registration (client and adviser link) succeeded: the host locks the adviser section and
     * finishes the flow, which is what showCancelable does.
     */
    fun showRegisterSuccess(): Unit = showCancelable()
}
