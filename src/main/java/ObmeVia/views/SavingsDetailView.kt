package ObmeVia.views

import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import net.grandcentrix.thirtyinch.TiView

/**
 * The amount step of a savings opening: the terms to choose from, the rates of the chosen term
 * and the simulated result with withholding.
 */
interface SavingsDetailView : TiView {

    fun hideLoading()

    fun showErrorDialog(title: String, message: String)

    /** A service answer that is not a success, with its folio. */
    fun showDialogMessage(title: String, message: String, folio: String)

    fun populateTerms(list: List<ClsItemsAdapter>?)

    fun onRatesLoaded(rate: String, gatNominal: String, gatReal: String, performance: String)

    /** The simulation of the investment: interest, withholding and final balance. */
    fun onSimulationResult(intereses: String, retension: String, saldoFinal: String,
                           hasInterest: Boolean, numCuenta: String)

    /** Whether the amount can be invested; sendCard continues to the next step when it can. */
    fun validateAmount(amount: Double, sendCard: Boolean = false, resetSpinnerAmount: Boolean = false): Boolean

    fun updateTermVisibility(show: Boolean, resetSpinnerAmount: Boolean = false)

    fun setSimulatorVisibility(visible: Boolean, description: String = "", amount: String = "")

    fun showError(title: String, message: String?, folio: String?) =
        showDialogMessage(title, message ?: "", folio ?: "")

    fun showGeneralError(title: String, message: String) = showErrorDialog(title, message)

    fun showList(list: List<ClsItemsAdapter>?) = populateTerms(list)

    fun showPerformance(rate: String?, gatNominal: String?, gatReal: String?, performance: String?) =
        onRatesLoaded(rate ?: "", gatNominal ?: "", gatReal ?: "", performance ?: "")

    fun showWithholdingResult(intereses: String?, retension: String?, saldoFinal: String?,
                              hasInterest: Boolean, numCuenta: String?) =
        onSimulationResult(intereses ?: "", retension ?: "", saldoFinal ?: "", hasInterest, numCuenta ?: "")
}
