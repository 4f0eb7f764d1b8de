package mx.com.dradatro.bancadigital.configuration.presentation

import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio

/**
 * Account information tab of the V2 movements screens. It is the [AccountInfoFragment] page, driven
 * by the movements screen's tab listeners: they hand it the credit details of the selected card and
 * ask it to load the account's documents when the tab is shown.
 */
class InfoAccountV2Fragment : AccountInfoFragment() {

    /** The address the movements presenter delivered, used when the user shares the account data. */
    var domicilio: Domicilio?
        @JvmName("getAddress") get() = getDomicilio()
        @JvmName("setAddress") set(value) {
            if (value != null) setDomicilio(value)
        }

    /** Shows the credit limit and status of the selected card (credit accounts). */
    fun showCreditDetails(limit: String, status: String) {
        showCreditInfo(limit, status)
    }

    /** Loads the account's documents and details for the tab, as the V1 info tab does on selection. */
    fun loadAccountMovements() {
        requestAccountInfo()
    }

    /** Refreshes the credit information after [showCreditDetails] by loading the account's details. */
    fun showCreditInfo() {
        requestAccountInfo()
    }

    /** Shows the details of an account without movements (product "07") from its card data. */
    fun showAccountDetails() {
        fetchCardInfo()
    }

    companion object FACTORY {
        private val TAG = InfoAccountV2Fragment::class.java.canonicalName

        fun newInstance() = InfoAccountV2Fragment()
    }
}
