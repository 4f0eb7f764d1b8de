/*
 * Loads a client's credit offers for one of three product lines and decides what the attached
 * SummaryView shows. requestCredit picks a loader call from the line's name. Each callback hides
 * the loading state, then either hands the response to filterAvailableProducts or shows a failure
 * summary. The filter keeps only products whose every quote has positive payments and shows a
 * rebuilt summary, or shows a generic failure when none survive. The FragmentHostView calls
 * forward to the view, and every view call is a safe call, so results arriving while no view is
 * attached are dropped.
 */
package ObmeVia.presenter8

import android.content.Context
import android.text.TextUtils
import java.lang.ref.WeakReference
import androidx.fragment.app.Fragment
import ObmeVia.checkout.ProductListLoader
import ObmeVia.creditstate.CreditState
import ObmeVia.model.ClientSummary
import ObmeVia.view9.FragmentHostView
import ObmeVia.view9.SummaryView
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import net.grandcentrix.thirtyinch.TiPresenter

class ProductPresenter(private val productInteractor: ProductListLoader)
    : TiPresenter<SummaryView>(), FragmentHostView {
    private val creditRequest: CreditState = CreditState

    // Helper

    // Keeps only the products whose quotes all have positive payment amounts
    private fun filterAvailableProducts(clientSummary: ClientSummary) {
        // A fresh list collects the survivors, so the products list of the incoming summary is
        // never modified.
        val productsToShow: ArrayList<ProductDetails> = ArrayList()
        // The non-null assertion relies on the callers, which only call this after checking that
        // products is non-null and non-empty.
        for (products in clientSummary.products!!) {
            // Products with a null or empty quote list fail this check and are dropped, just like
            // products with a bad quote.
            if (products.result?.quotes != null && products.result?.quotes!!.isNotEmpty()) {
                // The loop does not stop at the first bad quote; one flagged quote is enough to
                // drop the product. For example, normal 500, punctual 450, last 0 and digital 450
                // flags the product because lastPayment is not above zero.
                var invalidQuote = false
                for (quote in products.result?.quotes!!) {
                    val normalPayment = quote.normalPayment
                    val punctualPayment = quote.punctualPayment
                    val lastPayment = quote.lastPayment
                    val digitalPayment = quote.digitalPayment
                    if (normalPayment <= 0 || punctualPayment <= 0 || lastPayment <= 0 || digitalPayment <= 0) {
                        invalidQuote = true
                    }
                }
                if (!invalidQuote) {
                    productsToShow.add(products)
                }
            }
        }
        // Reaching the else branch means the server did return products but none passed the
        // filter, so a fixed message and the code "-1" are shown instead of the server's
        // description and operation code.
        if (productsToShow.size > 0) {
            // A new summary copies the listed header fields from the response and swaps in only
            // the filtered products.
            val summary = ClientSummary()
            summary.codigoOperacion = clientSummary.codigoOperacion
            summary.descripcion = clientSummary.descripcion
            summary.folio = clientSummary.folio
            summary.tokenCode = clientSummary.tokenCode
            summary.products = productsToShow
            summary.clientName = clientSummary.clientName
            summary.levelMessage = clientSummary.levelMessage
            summary.clientLevel = clientSummary.clientLevel
            summary.totalBenefit = clientSummary.totalBenefit
            summary.hasSavings = clientSummary.hasSavings
            view?.showResult(summary)
        } else {
            view?.showSummary(
                "Operación no realizada",
                "Por el momento no podemos realizar la operación, te sugerimos intentar en otro momento.",
                "",
                true,
                "SALIR",
                false,
                "",
                "-1"
            )
        }
    }

    /**
     * The three request methods share the same callback logic and differ only in the loader call;
     * this one uses fetchProductList.
     */
    private fun requestItalikaCredit(token: String?) {
        productInteractor.fetchProductList(object : ProductListLoader.ProductListHandler {
            override fun onSuccess(response: ClientSummary) {
                view?.hideLoading()
                // A null or empty product list is a failure even on success. The server's
                // descripcion is shown, falling back to the generic text when it is null or empty,
                // together with the server's operation code.
                if (response.products != null && response.products!!.size > 0) {
                    filterAvailableProducts(response)
                } else {
                    view?.showSummary(
                        "Operación no realizada",
                        if (TextUtils.isEmpty(response.descripcion)) "Por el momento no podemos realizar la operación, te sugerimos intentar en otro momento." else response.descripcion!!,
                        "",
                        true,
                        "SALIR",
                        false,
                        "",
                        response.codigoOperacion.toString()
                    )
                }
            }

            // A null statusCode becomes the string "null" through Kotlin's nullable toString. The
            // title is passed through as given, possibly null.
            override fun onError(message: String?, title: String?, statusCode: Int?) {
                view?.hideLoading()
                view?.showSummary(
                    "Operación no realizada",
                    if (TextUtils.isEmpty(message)) "Por el momento no podemos realizar la operación, te sugerimos intentar en otro momento." else message!!,
                    title,
                    true,
                    "SALIR",
                    false,
                    "",
                    statusCode.toString()
                )
            }
        }, token)
    }

    /**
     * Same flow as requestItalikaCredit, but the data comes from fetchProductSummary.
     */
    private fun requestMercanciasCredit(token: String?) {
        productInteractor.fetchProductSummary(object : ProductListLoader.ProductListHandler {
            override fun onSuccess(response: ClientSummary) {
                view?.hideLoading()
                if (response.products != null && response.products!!.size > 0) {
                    filterAvailableProducts(response)
                } else {
                    view?.showSummary(
                        "Operación no realizada",
                        if (TextUtils.isEmpty(response.descripcion)) "Por el momento no podemos realizar la operación, te sugerimos intentar en otro momento." else response.descripcion!!,
                        "",
                        true,
                        "SALIR",
                        false,
                        "",
                        response.codigoOperacion.toString()
                    )
                }
            }

            override fun onError(message: String?, title: String?, statusCode: Int?) {
                view?.hideLoading()
                view?.showSummary(
                    "Operación no realizada",
                    if (TextUtils.isEmpty(message)) "Por el momento no podemos realizar la operación, te sugerimos intentar en otro momento." else message!!,
                    title,
                    true,
                    "SALIR",
                    false,
                    "",
                    statusCode.toString()
                )
            }
        }, token)
    }

    /**
     * Same flow as requestItalikaCredit, but the data comes from fetchProductDetails.
     */
    private fun requestTelefoniaCredit(token: String?) {
        productInteractor.fetchProductDetails(object : ProductListLoader.ProductListHandler {
            override fun onSuccess(response: ClientSummary) {
                view?.hideLoading()
                if (response.products != null && response.products!!.size > 0) {
                    filterAvailableProducts(response)
                } else {
                    view?.showSummary(
                        "Operación no realizada",
                        if (TextUtils.isEmpty(response.descripcion)) "Por el momento no podemos realizar la operación, te sugerimos intentar en otro momento." else response.descripcion!!,
                        "",
                        true,
                        "SALIR",
                        false,
                        "",
                        response.codigoOperacion.toString()
                    )
                }
            }

            override fun onError(message: String?, title: String?, statusCode: Int?) {
                view?.hideLoading()
                view?.showSummary(
                    "Operación no realizada",
                    if (TextUtils.isEmpty(message)) "Por el momento no podemos realizar la operación, te sugerimos intentar en otro momento." else message!!,
                    title,
                    true,
                    "SALIR",
                    false,
                    "",
                    statusCode.toString()
                )
            }
        }, token)
    }

    // Implementation

    override fun showMessage(title: String) {
        view?.showTitle(title)
    }

    override fun showFragment(fragment: Fragment) {
        view?.showFragment(fragment)
    }

    override fun setLoading(showing: Boolean) {
        view?.setLoading(showing)
    }

    // Interface

    /**
     * The screen hosting the flow. Held weakly, as the presenter outlives configuration changes.
     */
    private var hostContext: WeakReference<Context>? = null

    fun setContext(context: Context) {
        hostContext = WeakReference(context)
    }

    /**
     * onBack runs before any request. The match is exact and case-sensitive, so any other value,
     * such as "Italika", fetches nothing, and no callback will hide the loading state.
     */
    fun requestCredit(creditoPara: String, token: String?) {
        view?.onBack()
        when (creditoPara) {
            "italika" -> requestItalikaCredit(token)
            "telefonia" -> requestTelefoniaCredit(token)
            "mercancias" -> requestMercanciasCredit(token)
        }
    }
}
