/*
 * Implements each CashDollarApi call by taking the matching Observable from a QrPaymentServiceImpl
 * built over the given session repository. Each call runs that subscription off the main thread,
 * delivers events on the Android main thread and subscribes the caller's Subscriber. Every call
 * stores the resulting Subscription in one shared field, replacing whatever the previous call left
 * there, so the field only holds the most recent request. Calls return as soon as the subscription
 * is set up, and the Subscriber receives the outcome later on the main thread.
 */
package ObmeVia.cashdollar

import ObmeVia.account2.CancelRequest
import ObmeVia.account2.QrExchangeResponse
import ObmeVia.account2.QrRequest
import ObmeVia.account2.ReleaseAmountResponse
import rx.subscriptions.Subscriptions
import ObmeVia.operations.ClientOperationData
import ObmeVia.operations.CustomerDataRequest
import ObmeVia.operations.QuoteDetails
import ObmeVia.qrpayment3.QrPaymentApi
import ObmeVia.qrpayment3.QrPaymentServiceImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.exchange.PeriodConfigRequest
import ObmeVia.exchange.PeriodConfigResponse

import rx.Subscriber
import rx.Subscription

class CashDollarApiImpl (sessionDataRepository: SessionDataRepository) : CashDollarApi {

    /**
     * Created once per instance from the constructor's session repository; every method below
     * reads it, and nothing in this class assigns it again.
     */
    private var cashDollarRepository: QrPaymentApi = QrPaymentServiceImpl(sessionDataRepository)
    /**
     * Starts from the value Subscriptions.empty() returns, so the field is non-null before any fetch is made.
     */
    private var subscription: Subscription = Subscriptions.empty()

    /**
     * Delegates to getValidatedAccountQr and, unlike the other seven methods, subscribes on
     * Schedulers.io() rather than Schedulers.computation().
     */
    override fun fetchProductDetail(subscriber: Subscriber<QrExchangeResponse>, request: QrRequest) {
        subscription = cashDollarRepository.getValidatedAccountQr(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    override fun fetchProductStatus(subscriber: Subscriber<ClientOperationData>, request: CustomerDataRequest) {
        // Delegates to validateClient; the same CustomerDataRequest type is sent to
        // validateClientRequest by fetchStatement.
        subscription = cashDollarRepository.validateClient(request)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    override fun fetchAdminData(subscriber: Subscriber<PeriodConfigResponse>, request: PeriodConfigRequest) {
        // Routes to getAdminTracking, while fetchHistory sends the same request type to
        // getTrackingInfo.
        subscription = cashDollarRepository.getAdminTracking(request)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    override fun executeOperation(subscriber: Subscriber<QuoteDetails>, request: ClientOperationData) {
        // Sends the ClientOperationData to executeQuotation and hands the resulting QuoteDetails
        // to the Subscriber.
        subscription = cashDollarRepository.executeQuotation(request)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    override fun fetchHistory(subscriber: Subscriber<PeriodConfigResponse>, request: PeriodConfigRequest) {
        subscription = cashDollarRepository.getTrackingInfo(request)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    override fun fetchBalance(subscriber: Subscriber<ReleaseAmountResponse>, request: CancelRequest) {
        // Runs executeCancel with the CancelRequest; its ReleaseAmountResponse reaches the
        // Subscriber on the main thread.
        subscription = cashDollarRepository.executeCancel(request)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    override fun fetchSummary(subscriber: Subscriber<QrExchangeResponse>, request: QrRequest) {
        subscription = cashDollarRepository.getCodeQrSell(request)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    override fun fetchStatement(subscriber: Subscriber<ClientOperationData>, request: CustomerDataRequest) {
        subscription = cashDollarRepository.validateClientRequest(request)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

}
