/*
 * Shows a payment's details and sends the payment, with results going to a PaymentReceiptView.
 * loadDetail asks FrequentPaymentsRepository for PaymentDetails and passes the outcome through
 * sendToView. sendToView queues actions while no view is attached, and onAttachView replays them
 * in order. sendPayment sets a busy status, runs the quoting request on the io scheduler and
 * handles it on the main thread. The handler subscription is tracked by the presenter. An
 * operation code of 0 shows a receipt and any other code shows the detail; errors show a
 * connection message, and every outcome resets the status to 0.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.presenter

import android.content.Context
import ObmeVia.payments2.QuotingService
import ObmeVia.payments2.QuotingServiceImpl
import ObmeVia.payments3.PaymentReceiptView
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetail
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentRequest
import net.grandcentrix.thirtyinch.TiPresenter

class DetailPaymentEktPresenter(
    private var context: Context,
    detailPaymentEKTView: PaymentReceiptView,
    resultQREKT : String
) : TiPresenter<PaymentReceiptView?>(){
    /**
     * Keeps the constructor's view for the presenter's whole life, so sendPayment's showStatus
     * calls reach it even when the TiPresenter view is detached.
     */
    private var detailView: PaymentReceiptView = detailPaymentEKTView
    private val className = DetailPaymentEktPresenter::class.java.canonicalName
    private var service: QuotingService = QuotingServiceImpl(context)
    private var subscriptions: net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler = net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(this)
    private var detailLoader: FrequentPaymentsService = FrequentPaymentsRepository(context)
    private var paymentDetail: PaymentDetails? = null

    /**
     * Splits on underscores and drops trailing empty pieces, so "A_B__" becomes ["A", "B"].
     */
    private val resultParts: Array<String> = resultQREKT.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    private val resultQR : String = resultQREKT


    fun getClassName(): String {
        return className
    }

    /**
     * Actions waiting for a view, kept in the order sendToView received them.
     */
    private val pendingViewActions = ArrayList<(PaymentReceiptView?) -> Unit>()

    /** Runs the action on the attached view, or holds it until a view attaches. */
    private fun sendToView(action: (PaymentReceiptView?) -> Unit) {
        val attached = view
        if (attached != null) action(attached) else pendingViewActions.add(action)
    }

    override fun onAttachView(view: PaymentReceiptView?) {
        super.onAttachView(view)
        // Copies and clears the queue before replaying it, so each queued action runs once and the
        // list is not changed while it is iterated.
        val actions = ArrayList(pendingViewActions)
        pendingViewActions.clear()
        actions.forEach { it(view) }
    }

    fun loadDetail(reload: Boolean) {
        detailLoader.fetchPaymentAccounts(object : rx.Subscriber<PaymentDetails>() {
            override fun onError(e: Throwable) {
                sendToView { it?.showMessage("Revisa tu conexion a internet") }
            }

            override fun onNext(paymentDetail: PaymentDetails) {
                // Caches the latest details on the presenter before the view sees them.
                this@DetailPaymentEktPresenter.paymentDetail = paymentDetail
                sendToView { it?.showDetails(paymentDetail) }
            }

            override fun onCompleted() {}
        },0.0)
    }

    fun sendPayment(paymentRequest: PaymentRequest) {
        detailView.showStatus(1)

        this.subscriptions.manageSubscription(service.fetchPaymentResult(paymentRequest)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this))
            .subscribe(
                object : rx.functions.Action1<PaymentDetail>{
                    override fun call(paymentDetail: PaymentDetail?) {
                        // A code of 0 is the only case that shows a receipt; any other code, such
                        // as 3, shows the detail instead.
                        if (paymentDetail!!.getCodigoOperacion() == 0) {
                            view!!.showReceipt(paymentDetail)
                        } else {
                            view!!.showDetail(paymentDetail)
                        }
                        // Resets the busy status set at the start of sendPayment after either
                        // branch.
                        detailView.showStatus(0)
                    }
                },
                object : rx.functions.Action1<Throwable> {
                    override fun call(throwable: Throwable?) {
                        view!!.showMessage("Revisa tu conexion a internet")
                        detailView.showStatus(0)
                        AppLogger.logException(
                            className,
                            throwable!!.message,
                            throwable.cause
                        )
                    }
                }
            )
           )
    }
}
