package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.constants.TorConstants
import java.util.ArrayList
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsItem

/**
 * Account information tab of the generic movements screen (accounts of tipo 2 and 13). It is the
 * [AccountInfoFragment] page; the generic screen's tab listener hands it the data of the selected
 * credit card, and its contracts and beneficiaries buttons read the account data kept here.
 */
class InfoAccountGenericNew : AccountInfoFragment() {

    /** The account's contracts, once the presenter delivered them. */
    val contractsArrayList: ArrayList<ContractsItem>?
        get() = getContracts()

    /** The account number, grouped for display. */
    val accountNumber: String
        @JvmName("getGroupedAccountNumber") get() = getAccountNumber()

    /** The address the movements presenter delivered. */
    var domicilio: Domicilio?
        @JvmName("getAddress") get() = getDomicilio()
        @JvmName("setAddress") set(value) {
            if (value != null) setDomicilio(value)
        }

    /** The account's name as the movements screen passed it ("NAME_ACCOUNT"). */
    fun getAccountName(): String = arguments?.getString("NAME_ACCOUNT") ?: ""

    /**
     * Shows the credit data of the selected card: its limit ([amount], formatted) and [state].
     * The other values describe the card the limit belongs to and are not shown on this page.
     */
    @Suppress("UNUSED_PARAMETER")
    fun updateCreditCard(
        amount: String,
        state: String?,
        name: String?,
        cardNumber: String?,
        montoLibreRetirar: Double,
        amountAval: Double?,
        creditNumber: String?
    ) {
        showCreditInfo(amount, state ?: "")
    }

    /** Loads the account's documents and credit details (product "07"). */
    fun showCreditList() {
        requestAccountInfo()
    }

    companion object {
        /**
         * Card types (the card's `personalizada`) that are personalised credit cards: the card
         * configuration screen records their validity date instead of asking for an activation.
         */
        @JvmField
        val personalizedTypes: List<String> = TorConstants.CREDIT_CARD_TYPES

        fun newInstance() = InfoAccountGenericNew()
    }
}
