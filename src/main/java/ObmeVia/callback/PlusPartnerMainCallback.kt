package ObmeVia.callback

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.socioplus.presentation.view.WebViewPlusPartnerView.TypeContract

/**
 * The partner flow's host activity as its fragments see it: the fragments report each finished
 * step and the host moves the flow on.
 */
interface PlusPartnerMainCallback {

    /** The amount was entered and quoted; the flow continues to the beneficiaries. */
    fun showCalculatedAmount(userAmount: String, calculatedAmount: String, units: String)

    /** The product sheet was accepted with [accountProduct]; the flow continues to the amount. */
    fun showAmount(minAmount: String, unitValue: String, accountProduct: AccountProduct)

    /** Shows the document at [url]. */
    fun showContract(url: String, typeContract: TypeContract)

    fun onAmountReady(userAmount: String, calculatedAmount: String, units: String) =
        showCalculatedAmount(userAmount, calculatedAmount, units)

    fun openAccountProduct(minAmount: String, unitValue: String, accountProduct: AccountProduct) =
        showAmount(minAmount, unitValue, accountProduct)

    fun openDocument(url: String, typeContract: TypeContract) = showContract(url, typeContract)
}
