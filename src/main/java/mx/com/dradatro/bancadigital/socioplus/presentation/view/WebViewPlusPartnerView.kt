package mx.com.dradatro.bancadigital.socioplus.presentation.view

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

/**
 * Contract between the product sheet screen and its presenter for loading, results and errors.
 */
interface WebViewPlusPartnerView {
    fun hideLoading()
    fun showLoading()
    fun showAccountProduct(
        minAmount: String,
        priceUnit: String,
        accountProduct: AccountProduct
    )
    fun showError(message: String?, detail: String?, statusError: StatusError)
    fun showUnavailableAmount(amount: Double)

    /** The account that covers the opening amount ([showAccountProduct]). */
    fun showAccount(minAmount: String, priceUnit: String, accountProduct: AccountProduct) =
        showAccountProduct(minAmount, priceUnit, accountProduct)

    /** No Socio Plus account covers [amount] ([showUnavailableAmount]). */
    fun showInsufficientFunds(amount: Double) = showUnavailableAmount(amount)

    /**
     * Decides whether an error alert closes the activity; only GENERAL_ERROR and CONTRACT_ERROR
     * do.
     */
    enum class StatusError {
        FAILURE_ERROR,
        RESPONSE_ERROR,
        CONTRACT_ERROR,
        GENERAL_ERROR
    }

    /**
     * Identifies which legal document the host opens for each page button.
     */
    enum class TypeContract {
        LETTER_AD,//Carta de Adhesion
        INFO_LEAFLET,//Prospecto Informativo
        CONTRACT_F,//Contrato de Fideicomiso
    }
}
