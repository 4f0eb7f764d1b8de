/*
 * Fetches a ClientSummary for a folio in three variants that differ only in the repository call:
 * fetchCreditHistory, fetchCreditStatus and fetchCreditDetail. Each builds a FolioRequest with
 * user agent, session token and folio, subscribes on the IO scheduler and observes on the Android
 * main thread. Every variant has its own success and error subscriber. All three success
 * subscribers apply the same rule and all three error subscribers report the same message, so a
 * ProductListHandler sees identical outcomes whichever method ran.
 */
package ObmeVia.checkout

import ObmeVia.config.UserAgentProvider
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.model.ClientSummary
import ObmeVia.model.FolioRequest
import ObmeVia.repository15.CreditRepository as CommerceRepository
import ObmeVia.session.SessionDataRepository

class ProductListLoader(
    private val sessionDataRepository: SessionDataRepository,
    private val applicationRepository: UserAgentProvider,
    private val oneClickRepository: CommerceRepository
) {
    /**
     * folio may be null and is copied into the request as is. The handler is called later, on the
     * main thread.
     */
    fun fetchProductList(productListHandler: ProductListHandler, folio: String?) {
        val request = FolioRequest().withAplicacion(applicationRepository.getUserAgent())
            .withTokenCode(sessionDataRepository.getTokenCode())
        request.folio = folio
        val productListSingle = oneClickRepository.fetchCreditHistory(request)
        productListSingle.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ProductListSuccessSubscriber(productListHandler),
                ProductListErrorSubscriber(productListHandler)
            )
    }

    /**
     * Same request shape as fetchProductList, sent to fetchCreditStatus; results go through the
     * Retry subscribers.
     */
    fun fetchProductSummary(productListHandler: ProductListHandler, folio: String?) {
        val request = FolioRequest().withAplicacion(applicationRepository.getUserAgent())
            .withTokenCode(sessionDataRepository.getTokenCode())
        request.folio = folio
        val retrySingle = oneClickRepository.fetchCreditStatus(request)
        retrySingle.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProductListRetrySubscriber(productListHandler), ProductListRetryErrorSubscriber(productListHandler))
    }

    /**
     * Same request shape again, sent to fetchCreditDetail; results go through the Reload
     * subscribers.
     */
    fun fetchProductDetails(productListHandler: ProductListHandler, folio: String?) {
        val request = FolioRequest().withAplicacion(applicationRepository.getUserAgent())
            .withTokenCode(sessionDataRepository.getTokenCode())
        request.folio = folio
        val reloadSingle = oneClickRepository.fetchCreditDetail(request)
        reloadSingle.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProductListReloadSubscriber(productListHandler), ProductListReloadErrorSubscriber(productListHandler))
    }

    /**
     * code carries the server's operation code, or -1 when the failure is local: a thrown error or
     * a null reply.
     */
    interface ProductListHandler {
        fun onSuccess(clientSummary: ClientSummary)
        fun onError(description: String?, folio: String?, code: Int?)
    }

    /**
     * Drops the Throwable and reports a fixed message, null folio and -1, the same as the Retry
     * and Reload error subscribers.
     */
    class ProductListErrorSubscriber(
        private val handler: ProductListHandler
    ) : Action1<Throwable> {
        override fun call(error: Throwable) {
            handler.onError("Por el momento no podemos procesar tu solicitud", null, -1)
        }
    }

    class ProductListReloadErrorSubscriber(
        private val handler: ProductListHandler
    ) : Action1<Throwable> {
        override fun call(error: Throwable) {
            handler.onError("Por el momento no podemos procesar tu solicitud", null, -1)
        }
    }

    /**
     * A null reply gives onError with code -1, and code 0 gives onSuccess. Any other code, e.g.
     * 12, gives onError with 12 and the server's description and folio.
     */
    class ProductListReloadSubscriber(
        private val handler: ProductListHandler
    ) : Action1<ClientSummary?> {
        override fun call(clientSummary: ClientSummary?) {
            if (clientSummary != null) {
                if (clientSummary.getCodigoOperacion() != 0) {
                    handler.onError(clientSummary.getDescripcion(), clientSummary.getFolio(), clientSummary.getCodigoOperacion())
                } else {
                    handler.onSuccess(clientSummary)
                }
            } else {
                handler.onError("Operaci\u00f3n no realizada", null, -1)
            }
        }
    }

    class ProductListRetryErrorSubscriber(
        private val handler: ProductListHandler
    ) : Action1<Throwable> {
        override fun call(error: Throwable) {
            handler.onError("Por el momento no podemos procesar tu solicitud", null, -1)
        }
    }

    /**
     * Same mapping as ProductListReloadSubscriber, used for fetchProductSummary.
     */
    class ProductListRetrySubscriber(
        private val handler: ProductListHandler
    ) : Action1<ClientSummary?> {
        override fun call(clientSummary: ClientSummary?) {
            if (clientSummary != null) {
                if (clientSummary.getCodigoOperacion() != 0) {
                    handler.onError(clientSummary.getDescripcion(), clientSummary.getFolio(), clientSummary.getCodigoOperacion())
                } else {
                    handler.onSuccess(clientSummary)
                }
            } else {
                handler.onError("Operaci\u00f3n no realizada", null, -1)
            }
        }
    }

    /**
     * Same mapping again for fetchProductList, so changing the success rule means editing all
     * three subscribers.
     */
    class ProductListSuccessSubscriber(
        private val handler: ProductListHandler
    ) : Action1<ClientSummary?> {
        override fun call(clientSummary: ClientSummary?) {
            if (clientSummary != null) {
                if (clientSummary.getCodigoOperacion() != 0) {
                    handler.onError(clientSummary.getDescripcion(), clientSummary.getFolio(), clientSummary.getCodigoOperacion())
                } else {
                    handler.onSuccess(clientSummary)
                }
            } else {
                handler.onError("Operaci\u00f3n no realizada", null, -1)
            }
        }
    }
}
