/*
 * Submits the user's encrypted signature, email and coordinates, then moves on to a receipt or to
 * a result dialog. sendSignature runs the submission on the io scheduler and handles the result on
 * the main thread. On operation code 0 it calls notifyDebit, which fetches direct-debit
 * notifications and then always shows the receipt. Any other code, or an error, opens a dialog
 * through showDialog, whose callbacks close the activity. The errorShown flag is set by the result
 * handler and read later by the dialog's onStart.
 */
package ObmeVia.creditpresenter

import ObmeVia.crypto.AesBase64Cipher
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.directdebit3.DirectDebitApi
import ObmeVia.directdebit3.DirectDebitRepository
import ObmeVia.directdebit5.DirectDebitView
import ObmeVia.dialog.DialogCallbacks
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.transfer6.TransferSubmitter
import ObmeVia.transfer6.TransferSubmitterImpl
import ObmeVia.creditrequest.CreditApplicationResult

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

/**
 * The context must be a FragmentActivity, since showDialog casts it to both FragmentActivity and
 * Activity; any other Context throws ClassCastException when a dialog opens.
 */
class CreditSignaturePresenter(val context : Context) : TiPresenter<DirectDebitView>() {
    private val helper = SubscriptionManager(this)
    private val signatureService : TransferSubmitter = TransferSubmitterImpl()
    private val directDebitRepository : DirectDebitApi = DirectDebitRepository(context)
    /**
     * Set to true only for operation code -4121 and to false for other failures. The dialog's
     * onStart reads it to send an extra CREDIT_TAG_56 event.
     */
    var errorShown = false
    fun sendSignature(latitud : String, longitud : String, firma : String, email : String) {
        // The signature is encrypted before it is sent. The service takes its arguments in the
        // order signature, email, latitude, longitude. deliverToView holds results until a view is
        // attached.
        signatureService.submitTransfer(AesBase64Cipher.encryptClean(firma),email,latitud,longitud)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverToView(this))
            .subscribe(object : Action1<CreditApplicationResult> {

                // getView() is the attached view; the !! makes the callback throw if no view is
                // attached.
                override fun call(b1: CreditApplicationResult) {
                    getView()!!.hideLoading()
                    // operationCode is a String parsed with toInt, so a non-numeric code throws
                    // inside this callback instead of reaching a branch.
                    if(b1.operationCode.toInt() == 0){
                        getView()!!.hideLoading()
                        Utils.showRateDialogIfNeeded(context)
                        // On success no dialog is shown; notifyDebit takes over and ends with the
                        // receipt.
                        notifyDebit(b1.creditAmount, b1.folio)
                    }else if(b1.operationCode.toInt() == -4121){

                        // Code -4121 shows a dialog with an empty title and no white button.
                        // Setting errorShown makes closing the dialog log a second analytics
                        // event.
                        CreditPersonalAnalytics(context).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_55,"errores_personal_2", getView()!!.getReference().orEmpty(),b1.operationCode)
                        errorShown = true
                        showDialog( "", b1.description, b1.folio,
                            true, "ACEPTAR", false, "")
                    }else{
                        // Other failure codes clear errorShown, so their dialog sends no
                        // CREDIT_TAG_56 event.
                        errorShown = false
                        CreditPersonalAnalytics(context).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_55,"errores_personal_2", getView()!!.getReference().orEmpty(),b1.operationCode)
                        showDialog( "Operación no realizada", b1.description, b1.folio,
                            true, "ACEPTAR", false, "SALIR")
                    }
                }
            }, object : Action1<Throwable> {
                // A transport or service exception shows the generic service error string with an
                // empty description.
                override fun call(error : Throwable){
                    getView()!!.hideLoading()
                    errorShown = false
                    showDialog( "Operación no realizada", context.getString(R.string.general_error_service), "",
                        true, "ACEPTAR", false, "SALIR")}


            })
    }

    /**
     * Every DialogCallbacks method dismisses the dialog and finishes the activity, so whichever
     * way the dialog ends, the screen closes.
     */
    fun showDialog(strTitle: String, strSubTitle: String, strDescription: String?, dismissible: Boolean,
                   strDescBtnGreen: String, showWhiteButton: Boolean, strDescBtnWhite: String){
        Utils.showResultDialogInternal(
            (context as FragmentActivity).supportFragmentManager,
            false,
            strTitle,
            strSubTitle,
            strDescription,
            dismissible,
            strDescBtnGreen,
            showWhiteButton,
            strDescBtnWhite,
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    // The extra analytics event is sent only after a -4121 result.
                    if(errorShown){
                        CreditPersonalAnalytics(context).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_56,"errores_personal_2", getView()!!.getReference().orEmpty(),"")
                    }
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }

            }
        )
    }

    /**
     * deliverLatestToView keeps only the most recent result while no view is attached.
     */
    fun notifyDebit(montoCredito : String, folio : String) {
        directDebitRepository.getNotifications()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(object : Action1<DirectDebitNotificationResponse> {

                override fun call(response: DirectDebitNotificationResponse) {
                    getView()!!.hideLoading()
                    // Code 0 shows the notification before the receipt. Any other code, or an
                    // error, still shows the receipt, so a failed notification lookup never blocks
                    // the receipt.
                    if(response.codigoOperacion == 0){
                        getView()!!.showNotification(response)
                        getView()!!.showReceipt(montoCredito, folio)
                    }else{
                        getView()!!.showReceipt(montoCredito, folio)
                    }
                }
            }, object : Action1<Throwable?> {
                override fun call(error: Throwable?) {
                    getView()!!.hideLoading()
                    getView()!!.showReceipt(montoCredito, folio)
                }
            })
    }
}
