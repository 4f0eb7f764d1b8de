/*
 * Drives the travel-credit form screen through three remote calls: the CAT figure, the package's
 * DAPP code and a session refresh. loadCat runs first, and only a CAT response with
 * codigoOperacion 0 goes on to call loadDappCode, so the two always run in that order. Each call
 * runs on the io scheduler and delivers to the main thread. deliverLatestToView holds results
 * until a view is attached. Failures go to handleCatError or handleDappError. Each has its own
 * retry counter, which lets the view offer retry three times before it only offers exit.
 */
package ObmeVia.presenter6

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import ObmeVia.creditpackage.CreditPackageRequest
import ObmeVia.datasource.DataSource
import ObmeVia.dappcode.DappCodeResponse
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.listadapter.NestedItemAdapter
import ObmeVia.model6.BaseResponse
import ObmeVia.travelcredits.TravelCreditsGateway
import ObmeVia.travelcredits.TravelCreditsProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.credittravel.data.TravelToAdapter
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker.Event
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker.Event.ERROR_CAT_SERVICE
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker.Event.ERROR_CONNECTION_SERVICE
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker.Event.ERROR_DAPP_SERVICE
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker.Event.ERROR_REFRESH_SESSION_SERVICE
import mx.com.dradatro.bancadigital.credittravel.data.enums.ServicesCalled
import mx.com.dradatro.bancadigital.credittravel.presentation.view.TravelCreditFormView
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.CatInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoBuilder
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

class CatPresenter : TiPresenter<TravelCreditFormView>() {

    private val service: TravelCreditsProvider = TravelCreditsGateway()
    /**
     * The counters start at 0 and are only ever incremented in the shown code. Each one counts
     * failures of one service over the whole life of this presenter instance.
     */
    private var catRetryCount: Int = 0
    private var dappRetryCount: Int = 0

    fun loadCat(travel: TravelToAdapter?) {

        // hideProgress is called before the request goes out, and every success or failure branch
        // below calls showProgress, so the view always gets these in pairs.
        view?.hideProgress()

        // Only the payment, price and weeks come from the travel. bonificacion, origen and
        // periodicidad are fixed at 0, 1 and 1. A null travel sends null for the three
        // travel-based fields.
        service.fetchCatInfo(PedidoBuilder().apply {
            abonoNormal = travel?.pagoSemanal
            bonificacion = 0
            montoCapital = travel?.precioTotal
            origen = 1
            periodicidad = 1
            plazo = travel?.semanalidades
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<CatInfoResponse> {
                    override fun call(response: CatInfoResponse) {
                        // A codigoOperacion of 0 is treated as success. Any other code is tracked
                        // with the code as its label and then routed to the same retry dialog used
                        // for connection errors.
                        if (response.codigoOperacion == 0) {
                            view?.setAmount(response.catNormal?.toDouble())
                            loadDappCode()
                        } else {
                            view?.showProgress()
                            view?.trackEvent(ERROR_CAT_SERVICE, response.codigoOperacion.toString())
                            handleCatError(response, ERROR_CAT_SERVICE)
                        }
                    }
                }, object : Action1<Throwable?> {
                    // A thrown error first reports CAT_ESPECIFICO to the view, then tracks the
                    // failure as a connection error, which has no response and so no folio.
                    override fun call(throwable: Throwable?) {
                        view?.showProgress()
                        view?.onServicesCalled(ServicesCalled.CAT_ESPECIFICO)
                        handleCatError(null, ERROR_CONNECTION_SERVICE)
                    }
                })
    }

    fun loadDappCode() {

        view?.hideProgress()

        service.fetchPayments(CreditPackageRequest().apply {
            // The package id is taken from the view's destination at the moment of the call and
            // becomes null when there is no view or no destination.
            creditPackageId = view?.destination?.toInt()
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<DappCodeResponse> {
                    override fun call(dappCodeResponse: DappCodeResponse) {

                        view?.showProgress()

                        if (dappCodeResponse.codigoOperacion == 0) {
                            val dappCode: String? = dappCodeResponse.result?.codigoDapp
                            // A DAPP response with code 0 but a null or empty codigoDapp is
                            // handled exactly like a failed code. Only a non-empty code reaches
                            // showTitle.
                            if (dappCode.isNullOrEmpty()) {
                                view?.trackEvent(ERROR_DAPP_SERVICE, dappCodeResponse.codigoOperacion.toString())
                                handleDappError(dappCodeResponse, ERROR_DAPP_SERVICE)
                            } else {
                                view?.showTitle(dappCode)
                            }
                        } else {
                            view?.trackEvent(ERROR_DAPP_SERVICE, dappCodeResponse.codigoOperacion.toString())
                            handleDappError(dappCodeResponse, ERROR_DAPP_SERVICE)
                        }

                    }
                }, object : Action1<Throwable?> {
                    override fun call(throwable: Throwable?) {

                        view?.showProgress()
                        view?.onServicesCalled(ServicesCalled.DAPP_CODE)
                        handleDappError(null, ERROR_CONNECTION_SERVICE)

                    }
                })

    }

    /**
     * Each response or error is only logged and, where needed, reported to the view. This call
     * does not touch progress state or any retry counter, so it can be repeated without affecting
     * the CAT and DAPP flows.
     */
    fun refreshSession() {
        service.fetchSchedule(NestedItemAdapter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<DataSource> {
                    override fun call(sessionRefreshResponse: DataSource) {

                        // A non-zero code is tracked as a refresh error but changes no other
                        // state.
                        if (sessionRefreshResponse.codigoOperacion != 0) {
                            view?.trackEvent(ERROR_REFRESH_SESSION_SERVICE, sessionRefreshResponse.codigoOperacion.toString())
                        }

                        AppLogger.logDebug("sessionRefresh", "do this every second")
                    }
                }, object : Action1<Throwable?> {
                    override fun call(throwable: Throwable?) {

                        AppLogger.logDebug("sessionRefresh", "throwable do this every second " + throwable?.message)
                        view?.onServicesCalled(ServicesCalled.REFRESH_SESSION)

                    }
                })
    }

    /**
     * First failures show a retry dialog. For example, calls with catRetryCount at 0, 1 and 2 each
     * show the retry and exit buttons and raise the count to 1, 2 and 3. The fourth call sees 3
     * and shows a no-retry message with only an exit button. A null response passes an empty
     * folio.
     */
    private fun handleCatError(e: BaseResponse?, errorEvent: Event) {

        val parameterDialogError = ServicesCalled.CAT_ESPECIFICO

        if (catRetryCount < 3) {
            catRetryCount += 1
            view?.showCreditSearch(R.string.title_msg_error_generic, R.string.error_message_retry, e?.folio
                    ?: "", true, R.string.retry_word, true, R.string.exit_word, errorEvent, parameterDialogError)
        } else {
            view?.showCreditSearch(R.string.title_msg_error_generic, R.string.error_message_no_retry, e?.folio
                    ?: "", true, R.string.exit_word, false, R.string.empty, errorEvent, parameterDialogError)
        }

    }

    /**
     * Same scheme as handleCatError, but it uses dappRetryCount and DAPP_CODE, so DAPP failures
     * have their own three retries no matter how many CAT failures happened.
     */
    private fun handleDappError(e: BaseResponse?, errorEvent: Event) {

        val parameterDialogError = ServicesCalled.DAPP_CODE

        if (dappRetryCount < 3) {
            dappRetryCount += 1
            view?.showCreditSearch(R.string.title_msg_error_generic, R.string.error_message_retry, e?.folio
                    ?: "", true, R.string.retry_word, true, R.string.exit_word, errorEvent, parameterDialogError)
        } else {
            view?.showCreditSearch(R.string.title_msg_error_generic, R.string.error_message_no_retry, e?.folio
                    ?: "", true, R.string.exit_word, false, R.string.empty, errorEvent, parameterDialogError)
        }

    }

}
