/*
 * Submits a clarification request through ClarificationApi and reports the outcome to a
 * ClarifyMoveView. sendClarification shows the loading view, runs the call on the io scheduler and
 * delivers the result on the main thread. It then restores the form view before choosing a message
 * by operation code. The subscription is held by RxTiPresenterSubscriptionHandler, which binds it
 * to this presenter's lifetime.
 */
package ObmeVia.clarification13

import android.content.Context
import ObmeVia.clarification5.ClarificationApi
import ObmeVia.clarification5.ClarificationApiImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.presentation.view.ClarifyMoveView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class ClarifyMovePresenter(private val view: ClarifyMoveView,
                           private val context: Context) : TiPresenter<ClarifyMoveView>() {
    
    private val dataSource: SessionDataRepository = SessionDataRepositoryImpl()
    private val service: ClarificationApi = ClarificationApiImpl(dataSource)
    private val subscriptions = net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(this)
    
    /** The screen's name for sendClarification. */
    fun submit(requestTypification: RequestTypifications) = sendClarification(requestTypification)

    /**
     * Can be called directly or through submit, and each call starts a new request with its own
     * managed subscription.
     */
    fun sendClarification(requestTypification: RequestTypifications) {
        view.showDisplayView(ClarifyMoveView.DisplayView.LOADING_VIEW)
        subscriptions.manageSubscription(
                service.sendClarification(requestTypification)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(object : rx.functions.Action1<ResponseClarification> {
                            override fun call(clarification: ResponseClarification) {
                                view.showDisplayView(ClarifyMoveView.DisplayView.FORM_VIEW)
                                // Each of the two listed negative codes gets its own view message
                                // built from descripcion. Code 0 is success, and every other code
                                // is shown as an error together with the response folio.
                                when (clarification.codigoOperacion) {
                                    -5268 -> view.showRejectionMessage(clarification.descripcion)
                                    
                                    -5261 -> view.showWarningMessage(clarification.descripcion)
                                    
                                    0 -> {
                                        clarification.apply {
                                            // On success the caller's request object is changed:
                                            // the first movement's voucher photo is set to an
                                            // empty string, which requires movements to have at
                                            // least one entry.
                                            requestTypification.movements[0].setVoucherPhoto("")
                                            view.showClarificationSuccess(clarification)
                                        }
                                    }
                                    else -> view.showError(clarification.folio, clarification.descripcion)
                                }
                            }
                        }, object : rx.functions.Action1<Throwable> {
                    override fun call(error: Throwable) {
                        view.showDisplayView(ClarifyMoveView.DisplayView.FORM_VIEW)
                        // Transport or parsing failures have no folio, so an empty one is passed
                        // along with the generic error text.
                        view.showError("", context.getString(R.string.general_error_service))
                    }
                })
        )
    }
}
