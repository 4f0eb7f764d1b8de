package mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel

import androidx.lifecycle.ViewModel
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.MisVaquitas
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaState
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.Vaquitas
import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaFlows
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

/**
 * Holds one screen state for the vaquita screens. Every field is public and mutable except details
 * and amount, which only this class can reassign.
 */
class VaquitaViewModel2 : ViewModel() {

    /// VISUALIZACION VAQUITA EXISTENTES
    var misVaquitas: MisVaquitas? = null
    var vaquita: Vaquitas? = null
    var details: VaquitaState = VaquitaState()
        private set

    /** The vaquita being set up, as the frequency screen edits it; the same object as [details]. */
    val state: VaquitaState
        get() = details!!

    /// TRANSFER AMOUNT
    var amountText: String = ""
    var sourceAccount: AccountProduct? = null
    var targetAccount: AccountProduct? = null
    var reference: String = ""
    var description: String = ""
    var accountProducts: List<AccountProduct>? = null
    /**
     * Only this class sets it, and nothing here does, so it stays 0.0 unless a member added here
     * assigns it.
     */
    var amount: Double = (0.0)
        private set
    var maxAmount: Double? = null
    var title: String = ""

    var confirmed: Boolean? = null

    var balanceAvailable: Boolean? = null

    var loading: Boolean = false

    var flow: VaquitaFlows? = null

    /** How the vaquita is funded: "BAZ" by transfer, "QR" by CoDi; empty until the funding screen sets it. */
    var fundingType: String = ""
        private set

    @JvmName("assignFundingType")
    fun setFundingType(value: String) {
        fundingType = value
    }

    /** Whether the screens work on a vaquita chosen from the client's list, not a new one. */
    fun isExistingVaquita(): Boolean = vaquita != null

    /** The amount the QR asks for, in cents as the QR screens read it (0 when none is set). */
    val qrAmount: String
        get() = Math.round(amount * 100).toString()

    /// ERRORS
    private var errorMessage = ""

    /**
     * Starts at ERROR_CLOSE, so an error raised before anything sets this field takes that route.
     */
    var errorFlow: VaquitaFlows = VaquitaFlows.ERROR_CLOSE

    // Accessors under the names the dashboard screen calls.

    @JvmName("misVaquitasValue")
    fun getMisVaquitas(): MisVaquitas? = misVaquitas

    @JvmName("assignMisVaquitas")
    fun setMisVaquitas(value: MisVaquitas?) {
        misVaquitas = value
    }

    @JvmName("confirmedValue")
    fun getConfirmed(): Boolean? = confirmed

    @JvmName("balanceAvailableValue")
    fun getBalanceAvailable(): Boolean? = balanceAvailable

    @JvmName("assignBalanceAvailable")
    fun setBalanceAvailable(value: Boolean?) {
        balanceAvailable = value
    }

    @JvmName("assignFlow")
    fun setFlow(value: VaquitaFlows?) {
        flow = value
    }

    @JvmName("assignTargetAccount")
    fun setTargetAccount(value: AccountProduct?) {
        targetAccount = value
    }

    @JvmName("assignAccountProducts")
    fun setAccountProducts(value: List<AccountProduct>?) {
        accountProducts = value
    }
}
