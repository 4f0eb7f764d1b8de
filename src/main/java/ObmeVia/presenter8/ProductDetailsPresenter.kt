/*
 * Presenter for a product detail screen built from one ProductDetails object. showOffer pushes the
 * product name, the first quote's payments, a weekly-payments text, images, specs and an
 * approved-credit title to the view, then stores all quotes and the first as selected in the
 * shared CreditState. The other methods only forward to the view.
 */
package ObmeVia.presenter8

import android.text.SpannableString
import android.text.TextUtils
import ObmeVia.creditstate.CreditState
import ObmeVia.forms.FormUtils
import ObmeVia.view9.ProductDetailsView
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import net.grandcentrix.thirtyinch.TiPresenter

class ProductDetailsPresenter(private val details: ProductDetails) :
    TiPresenter<ProductDetailsView>() {
    private val selection: CreditState = CreditState;
    fun onContinue() {
        view?.showEmpty()
    }

    fun showOffer(flujo: String) {
        view?.showCity(details.result?.productName)
        // first() throws NoSuchElementException on an empty quotes list; a missing list gives null
        // instead.
        val quotes = details.result?.quotes?.first()
        val puntaul: Int? = quotes?.punctualPayment
        val normal = quotes?.normalPayment
        val plazo = quotes?.term
        var promotion: String? = null
        promotion = quotes?.promotionId?.toString()
        val penalties: String?
        if (flujo == "italika") {
            penalties = String.format("Llévatela a %d pagos semanales con descuento", plazo)
        } else {
            penalties = String.format("Llévatelo a %d pagos semanales con descuento", plazo)
        }
        view?.showDescription(puntaul.toString())
        view?.showError(penalties)
        view?.showWarning(normal.toString())
        view?.showPlans(details.result?.images!!)
        view?.showSpecifications(details.result?.productSpecifications!!)

        val tx1 = SpannableString("Tu crédito para este producto de ")
        // price!! throws if the credit info or its price is missing.
        val amount = details.result?.creditInfo?.price!!
        val amountpay = FormUtils.formatCurrency(amount.toString())
        val tx2 = SpannableString(Utils.formatAmountSpans(amountpay))
        val tx3 = SpannableString(" ya está aprobado y listo para usarse")
        // concat keeps the spans that formatAmountSpans put on the amount in the middle piece.
        val texto = TextUtils.concat(tx1, tx2, tx3)
        view?.showTitle(texto)

        // CreditState is a shared object, so the quotes and the first-quote selection stay visible
        // to other presenters after this screen.
        selection.offers = details.result?.quotes
        selection.selectedOffer = details.result?.quotes?.first()

    }

    fun onRetry() {
        view?.showRetry()
    }

    fun showSpecifications() {
        view?.showProductSpecs(details.result?.productName!!,details.result?.productSpecifications!!)
    }

}
