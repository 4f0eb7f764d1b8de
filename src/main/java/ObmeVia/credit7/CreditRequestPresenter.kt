/*
 * Drives a screen that loads a catalog of reasons into a selectable list and then either cancels
 * or confirms a request by id. Each call runs a PaymentService observable on the io scheduler,
 * returns on the main thread through the ThirtyInch view transformer, and branches on
 * operationCode: zero is success, anything else shows a result dialog. Failures go through
 * showMessageDialog, whose callbacks finish the hosting activity. Cancel and confirm also report
 * each outcome to CreditPersonalAnalytics tagged with creditType, so updateCreditType should be
 * called before them for that tag to carry a value.
 */
package ObmeVia.credit7

import rx.schedulers.Schedulers
import ObmeVia.creditcatalog.ValuePair
import ObmeVia.dialog.DialogCallbacks
import rx.functions.Action1
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.payment4.PaymentService
import ObmeVia.payment4.PaymentServiceImpl
import ObmeVia.rejection.ApplicationResult
import ObmeVia.rejection.OperationResult
import ObmeVia.rejection.RejectionItem
import ObmeVia.rejection.RejectionResponse
import ObmeVia.restitution.view.RestitutionView
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class CreditRequestPresenter(context: Context) : TiPresenter<RestitutionView>() {

    /**
     * Must be a FragmentActivity, because showMessageDialog casts it to FragmentActivity and
     * Activity; the analytics calls and the generic error string also read from it.
     */
    val mContext: Context? = context
    /**
     * Replaced by the catalog list on a successful load; because of the placeholder, entry i here
     * matches entry i+1 in options.
     */
    var items : MutableList<RejectionItem> = ArrayList()
    val options : ArrayList<ValuePair> = ArrayList()
    private val creditHelper: SubscriptionManager = SubscriptionManager(this)
    /**
     * Sent as the credit-type field of every analytics event, and stays empty until
     * updateCreditType is called.
     */
    var creditType:String = ""
        private set

    private val creditService : PaymentService? = PaymentServiceImpl()

    fun updateCreditType(tipoCredit: String) {
        creditType = tipoCredit
    }

    /**
     * The catalog is reloaded into items, and options is cleared and rebuilt, so a second call
     * shows a single placeholder and no duplicate entries.
     */
    fun loadOptions() {
        // Emptied before the request, so after a failed load items is empty while options still
        // holds the last successful list.
        items.clear()
        // deliverLatestToView holds the result until the view is attached, so the view!! calls in
        // both callbacks run against an attached view.
        creditService!!.visitSchedule
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(object : Action1<RejectionResponse> {
                override fun call(response: RejectionResponse) {
                    // On any nonzero code the response's description and folio go to the result
                    // dialog instead of the list.
                    if (response.operationCode!!.toInt() == 0) {
                        items = response.rejectionCatalog
                        options.clear()
                        // The "-1" placeholder always comes first; for example, a catalog with ids
                        // 3 and 7 yields keys "-1", "3", "7", each paired with its description.
                        options.add(
                            ValuePair()
                                .withSecondValue("Selecciona una opción")
                                .withFirstValue("-1")
                        )
                        for (i in 0 until items.size) {
                            options.add(
                                ValuePair()
                                    .withSecondValue(items[i].description)
                                    .withFirstValue(items[i].rejectionId.toString())
                            )
                        }
                        view!!.hideLoading()
                        view!!.showItems(options)
                    } else {
                        view!!.hideLoading()
                        showMessageDialog("Operación no realizada", response.description, response.folio, false, "", true, "SALIR")
                    }
                }
            }, object : Action1<Throwable> {
                // Network or parsing failures show the generic service error string with an empty
                // folio.
                override fun call(error: Throwable) {
                    view!!.hideLoading()
                    showMessageDialog("Operación no realizada", mContext!!.getString(R.string.general_error_service), "", false, "", true, "SALIR")
                }
            })
    }


    fun cancelRequest(idSolicitud: String, motivo: String) {

        // createPayment takes the reason before the request id, the reverse of this method's
        // parameter order.
        creditService!!.createPayment(motivo, idSolicitud)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(object : Action1<OperationResult> {
                override fun call(result: OperationResult) {
                    // Loading is hidden before branching, so both outcomes leave the spinner off.
                    view!!.hideLoading()
                    if (result.operationCode!!.toInt() == 0) {
                        // The success event passes an empty last argument, while the failure event
                        // passes operationCode there so the error code is recorded.
                        CreditPersonalAnalytics(mContext!!)
                            .sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_82, "personal_2", creditType, "")
                        // This success dialog goes through the view, not showMessageDialog, so
                        // this method itself does not finish the activity.
                        view!!.showDialog(", cancelaste tu solicitud", result.message, false)
                    } else {
                        CreditPersonalAnalytics(mContext!!)
                            .sendPersonalCredit(
                                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_82_2, "errores_personal_2",
                                creditType,
                                result.operationCode!!
                            )

                        showMessageDialog("Operación no realizada", result.description, result.folio, false, "", true, "SALIR")
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(error: Throwable) {
                    view!!.hideLoading()
                    showMessageDialog("Operación no realizada", mContext!!.getString(R.string.general_error_service), "", false, "", true, "SALIR")
                }
            })
    }

    fun confirmRequest(idSolicitud: String) {

        // Follows cancelRequest step for step, but calls getCreditDetail and logs the
        // CREDIT_TAG_81 events.
        creditService!!.getCreditDetail(idSolicitud)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(object : Action1<ApplicationResult> {
                override fun call(result: ApplicationResult) {
                    view!!.hideLoading()
                    if (result.operationCode!!.toInt() == 0) {
                        CreditPersonalAnalytics(mContext!!)
                            .sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_81, "personal_2",creditType,"")

                        view!!.showDialog("Gracias por tu preferencia", result.message, true)
                    } else {
                        CreditPersonalAnalytics(mContext!!)
                            .sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_81_2, "errores_personal_2",creditType,result.operationCode!!)

                        showMessageDialog("Operación no realizada", result.description, result.folio, false, "", true, "SALIR")
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(error: Throwable) {
                    view!!.hideLoading()
                    showMessageDialog("Operación no realizada", mContext!!.getString(R.string.general_error_service), "", false, "", true, "SALIR")

                }
            })
    }



    /**
     * Shows a result dialog through Utils and wires all three callbacks to dismiss it and finish
     * the activity, so once any callback fires the screen closes; if mContext is not a
     * FragmentActivity the first cast throws ClassCastException.
     */
    fun showMessageDialog(
        strTitle: String, strSubTitle: String, folio: String?,
        showGreenButton: Boolean,
        strDescBtnGreen: String,
        showWhiteButton: Boolean,
        strDescBtnWhite: String
    ) {
        val fragmentManager = (mContext as FragmentActivity).supportFragmentManager!!
        Utils.showResultDialogInternal(
            fragmentManager,
            false,
            strTitle,
            strSubTitle,
            folio,
            showGreenButton,
            strDescBtnGreen,
            showWhiteButton,
            strDescBtnWhite,
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    (mContext as Activity).finish()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    (mContext as Activity).finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    (mContext as Activity).finish()
                }
            }
        )
    }

}
