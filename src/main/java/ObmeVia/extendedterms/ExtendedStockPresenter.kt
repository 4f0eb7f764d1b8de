/*
 * Sends the user's selected extension request through the repository off the main thread and, on a
 * zero operation code, asks the attached view to show its ticket. A non-zero code or a thrown
 * error leads to a single alert whose callbacks close the hosting activity. Only server errors,
 * which carry a non-zero code, reach analytics: once as the alert is prepared and again from its
 * callbacks.
 */
package ObmeVia.extendedterms

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.info.InfoRepository
import ObmeVia.info.InfoRepositoryImpl
import ObmeVia.connection.ConnectionInfo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.extendedterms.data.analytics.ExtendedTermsAnalyticsTracker
import mx.com.dradatro.bancadigital.credit.extendedterms.data.analytics.ExtendedTermsTracker
import mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view.ExtendedTicketView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Presenter de la vista de prórroga de vencimiento.
 */
class ExtendedStockPresenter(
    private val context: Context
) : TiPresenter<ExtendedTicketView>() {

    private val requestService: InfoRepository = InfoRepositoryImpl()

    /**
     * Envía la solicitud de prórroga de vencimiento.
     *
     * @param extendedStockRequest Información de la prórroga de vencimiento seleccionada.
     * @param userSign             Firma del usuario
     */
    fun requestExtendedStock(extendedStockRequest: ConnectionInfo, userSign: String) {
        // deliverLatestToView routes the result to the view only while one is attached, so the
        // view!! calls below find a view.
        requestService.fetchInfo(extendedStockRequest)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this))
            .subscribe({ response ->
                view!!.hideLoading()
                // Zero is the only success code; for any other code the server's description,
                // folio and code are shown instead.
                if (response.codigoOperacion == 0) {
                    view!!.showTicket()
                } else {
                    showErrorDialog(
                        response.descripcion, response.folio, response.codigoOperacion
                    )
                }
            }, { throwable ->
                view!!.hideLoading()
                // Errors raised by the request use a generic message and code 0, so no analytics
                // event is sent for them.
                showErrorDialog(
                    context.getString(R.string.error_directdebit), "", 0
                )
            })
    }

    private fun showErrorDialog(message: String, reference: String, errorCode: Int) {
        // Logs step tag 16 with the numeric code as the custom step, so server errors can be told
        // apart by code.
        if (errorCode != 0) {
            ExtendedTermsAnalyticsTracker(context).trackExtendedTermsEvent(
                ExtendedTermsTracker.ExtendedTermsStep.EXTENDED_TERMS_TAG_16,
                "errores_restitucion",
                customStep = errorCode.toString()
            )
        }

        // The context must be a FragmentActivity; any other Context makes this cast throw a
        // ClassCastException.
        Utils.showAlertDialog(
            (context as FragmentActivity).supportFragmentManager,
            false,
            context.getString(R.string.title_extended_connection_error),
            message,
            reference,
            true,
            context.getString(R.string.lbl_extended_btn_connection_error),
            false,
            "",
            object : DialogCallbacks {
                // Every callback logs, dismisses the dialog and finishes the activity, so the user
                // leaves this screen whichever way the alert ends.
                override fun onShow(dialog: DialogInterface) {
                    trackErrorCode(errorCode)
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onStart(dialog: Dialog) {
                    trackErrorCode(errorCode)
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onCancel(dialog: Dialog) {
                    trackErrorCode(errorCode)
                    dialog.dismiss()
                    (context as Activity).finish()
                }
            }
        )
    }

    private fun trackErrorCode(errorCode: Int) {
        // Logs step tag 17 for server errors only; code 0 sends nothing.
        if (errorCode != 0) {
            ExtendedTermsAnalyticsTracker(context).trackExtendedTermsEvent(
                ExtendedTermsTracker.ExtendedTermsStep.EXTENDED_TERMS_TAG_17,
                "errores_restitucion"
            )
        }
    }

}
