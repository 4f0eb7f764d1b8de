package ObmeVia.deeplinkui

import ObmeVia.qr.TransactionResponse
import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion
import net.grandcentrix.thirtyinch.TiView

/**
 * The deep-link screen as its presenter (ObmeVia.deeplink.LoginPresenter) drives it. The screen
 * implements the first group; the presenter's own names, in the second group, lead to them.
 */
interface DeepLinkView : TiView {

    fun showLoading()

    fun hideLoading()

    fun showTransactionDetail(detail: TransactionResponse)

    /** Opens the destination for the deep-link code. */
    fun handleOption(option: Int)

    /** Tells the user there is no promotion for them; [detail] is the folio of the query. */
    fun showNoPromotionsDialog(detail: String?)

    fun goToLogin()

    fun showErrorDialog(errorCode: String?, errorMessage: String?)

    fun showValidationSuccess()

    fun handlePromotion(promotion: CardPromotion?)

    fun sendToPhone(numeroCelular: String, type: Int)

    /** The screen has nothing more to do: back to login. */
    fun closeView() = goToLogin()

    /** No promotion applies, so the flow ends with the folio of the query. */
    fun continueWithFolio(folio: String?) = showNoPromotionsDialog(folio)

    /** The user is logged in: open the destination of [requestCode]. */
    fun onLoginCompleted(requestCode: Int) = handleOption(requestCode)

    /** The operation goes on with the target of the read transaction. */
    fun openTransaction(target: String, requestType: Int) = sendToPhone(target, requestType)

    fun showOperationError(folio: String?, description: String?) = showErrorDialog(folio, description)

    fun showPromotion(promotion: CardPromotion?) = handlePromotion(promotion)

    /** The QR login was validated (the access goes on at the store): the success is shown. */
    fun onAccessCodeRequested() = showValidationSuccess()
}
