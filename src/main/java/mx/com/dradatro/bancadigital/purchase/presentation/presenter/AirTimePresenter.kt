/*
 * Sends an airtime recharge through FrequentPaymentsService and reports the outcome to a
 * PurchaseViewListener and to error dialogs. rechargeAirtime picks one of two service calls,
 * depending on whether an SMS text is given. It runs the call on the IO scheduler and handles the
 * result on the main thread. One subscription field is shared across calls, so starting a new
 * request cancels the previous one. Both branches treat a zero operation code as success. Any
 * other code, or a thrown error, is shown in a dialog that can close the hosting activity.
 */
package mx.com.dradatro.bancadigital.purchase.presentation.presenter

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.Subscriptions
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import ObmeVia.recharge3.RechargeResponse
import ObmeVia.recharge3.ServicesTA
import mx.com.dradatro.bancadigital.common.util.showErrorFragmentDialogOptional
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTrackerImpl
import mx.com.dradatro.bancadigital.purchase.presentation.view.PurchaseViewListener
import mx.com.dradatro.bazdigitalmovil.R
import rx.Subscriber
import rx.Subscription

/**
 * The context must be a FragmentActivity, because every result handler casts it to show a dialog.
 * It must also be an Activity for the dialog callbacks that finish it.
 */
class AirTimePresenter(val context: Context, private val airtimeView: PurchaseViewListener) {
    private val service: FrequentPaymentsService
    /**
     * Holds the request currently in flight. It starts as an empty subscription so the first
     * rechargeAirtime call has something to check and replace.
     */
    private var subscription: Subscription = Subscriptions.empty()
    private val logTag = AirTimePresenter::class.java.canonicalName

    init {
        service = FrequentPaymentsRepository(context)
    }


    /**
     * Every argument goes straight to the service. The only decision made here is which service
     * call to use, based on mensajeSms.
     */
    fun rechargeAirtime(origin: String?, destination: String?, idCarrier: Int, nameCarrier: String?, concesionaria: Boolean, reference: String?
                        , email: String?, imei: String?, codigo: String?, token: String?, tokenAM: String?, isFrequent: Boolean, ts: String?,
                        user: String?, controlNumber: ServicesTA?, comentario: Boolean, mensajeSms: String?){
        // Cancelling an unfinished earlier request keeps its late response from reaching the view
        // or opening a second dialog after the new request starts.
        if (!subscription.isUnsubscribed){
            subscription.unsubscribe()
        }
        // onCode is called with 1 before the request and with 0 at the start of every result
        // handler.
        airtimeView.onCode(1)
        // A non-null SMS text selects the call that also sends the message; null selects the plain
        // transfer.
        if (mensajeSms != null) {
            subscription = service.sendTransferWithDescription(origin, destination, idCarrier, nameCarrier, concesionaria, reference,
                email, imei, codigo, token, tokenAM, isFrequent, ts, user, "", controlNumber, comentario, mensajeSms
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(object : Subscriber<RechargeResponse>() {
                    // Any error from the service call shows the generic service-error string with
                    // no folio. Of the three dialog callbacks, the first only dismisses the dialog
                    // and the other two also finish the activity.
                    override fun onError(throwable: Throwable) {
                        airtimeView.onCode(0)
                        showErrorFragmentDialogOptional(context as FragmentActivity, "Operación no realizada",
                            context.getString(R.string.general_error_service),null ,true, null,true , null,
                            { dialog -> dialog?.dismiss() },
                            { dialog -> dialog?.dismiss(); (context as Activity).finish() },
                            { dialog -> dialog?.dismiss(); (context as Activity).finish() }
                        )
                    }

                    override fun onNext(confirmationResponse: RechargeResponse) {
                        airtimeView.onCode(0)
                        // Zero is the only success code. For example, a code of 5 is tracked as
                        // the text "5", and the dialog shows the response's descripcion and folio.
                        if (confirmationResponse.codigoOperacion == 0) {
                            airtimeView.showMessage(confirmationResponse.folio)
                        } else {
                            AirTimeTrackerImpl(context)
                                .trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_24,
                                    confirmationResponse.codigoOperacion.toString())
                            showErrorFragmentDialogOptional(context as FragmentActivity, "Operación no realizada",
                                confirmationResponse.descripcion,confirmationResponse.folio, true, null,
                                true , null,
                                { dialog -> dialog?.dismiss() },
                                { dialog -> dialog?.dismiss(); (context as Activity).finish() },
                                { dialog -> dialog?.dismiss(); (context as Activity).finish() }
                            )
                        }
                    }
                    // Nothing happens on completion because each outcome is already handled in
                    // onNext or onError.
                    override fun onCompleted() {
                    }
                })
        } else {
            // Same flow as the SMS branch, without the message argument; the handlers below mirror
            // the ones above.
            subscription = service.sendTransfer(
                origin, destination, idCarrier, nameCarrier, concesionaria,
                reference, email, imei, codigo, token, tokenAM, isFrequent, ts, user, "",
                controlNumber, comentario
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(object : Subscriber<RechargeResponse>() {
                    override fun onError(throwable: Throwable) {
                        airtimeView.onCode(0)
                        showErrorFragmentDialogOptional(context as FragmentActivity, "Operación no realizada",
                            context.getString(R.string.general_error_service), null, true, null,
                            true , null,
                            { dialog -> dialog?.dismiss() },
                            { dialog -> dialog?.dismiss(); (context as Activity).finish() },
                            { dialog -> dialog?.dismiss(); (context as Activity).finish() }
                        )
                    }

                    override fun onNext(confirmationResponse: RechargeResponse) {
                        airtimeView.onCode(0)
                        if (confirmationResponse.codigoOperacion == 0) {
                            airtimeView.showMessage(confirmationResponse.folio)
                        } else {
                            AirTimeTrackerImpl(context)
                                .trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_24,
                                    confirmationResponse.codigoOperacion.toString())
                            showErrorFragmentDialogOptional(context as FragmentActivity, "Operación no realizada",
                                confirmationResponse.descripcion,confirmationResponse.folio,  true, null,
                                true , null,
                                { dialog -> dialog?.dismiss() },
                                { dialog -> dialog?.dismiss(); (context as Activity).finish() },
                                { dialog -> dialog?.dismiss(); (context as Activity).finish() }
                            )
                        }
                    }
                    override fun onCompleted() {
                    }
                })
        }
    }
}
