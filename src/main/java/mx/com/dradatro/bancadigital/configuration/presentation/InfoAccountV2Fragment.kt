package mx.com.dradatro.bancadigital.configuration.presentation

import android.os.Bundle
import android.view.View
import java.util.ArrayList
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsItem
import mx.com.dradatro.bazdigitalmovil.R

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

    /** The account's contracts, once the presenter delivered them. */
    val contractsArrayList: ArrayList<ContractsItem>?
        get() = getContracts()

    /** The account number, grouped for display. */
    val accountNumber: String
        @JvmName("getGroupedAccountNumber") get() = getAccountNumber()

    /** The account's name as the movements screen passed it ("NAME_ACCOUNT"). */
    fun getAccountName(): String = arguments?.getString("NAME_ACCOUNT") ?: ""

    /** A socio plus account ("IS_SOCIO_PLS"): its beneficiaries are edited on the V2 screen. */
    fun isSocioPlsActive(): Boolean = arguments?.getBoolean("IS_SOCIO_PLS", false) ?: false

    /** The savings box update is active ("IS_UPDATE_SAVINGS_BOX"). */
    fun isUpdateSavingsBoxActive(): Boolean = arguments?.getBoolean("IS_UPDATE_SAVINGS_BOX", false) ?: false

    /** The account's contracts include the reportos ones ("IS_REPORTOS"). */
    fun isReportOsActive(): Boolean = arguments?.getBoolean("IS_REPORTOS", false) ?: false

    /** The beneficiaries row opens the screen [V2BeneficiariesClickListener] chooses. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.rl_addDestinationAccount).setOnClickListener(V2BeneficiariesClickListener(this))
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
