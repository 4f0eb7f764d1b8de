package ObmeVia.views

import net.grandcentrix.thirtyinch.TiView

/**
 * The product sheet with the investment calculator: the rates of the chosen term and the balance
 * that caps the amount.
 */
interface DataSheetView : TiView {

    fun hideLoading()

    fun onRatesLoaded(rate: String, gatNominal: String, gatReal: String, performance: String)

    /** The largest amount that can be invested, the balance of the account. */
    fun updateAmountMax(amount: Double)

    /** A service answer that is not a success, with its folio. */
    fun showDialogMessage(title: String, message: String, folio: String)

    fun showErrorDialog(title: String, message: String)

    /** Rates missing from the answer are shown empty. */
    fun showDataSheet(rate: String?, gatNominal: String?, gatReal: String?, performance: String?) =
        onRatesLoaded(rate ?: "", gatNominal ?: "", gatReal ?: "", performance ?: "")

    fun showAlert(title: String, message: String?, folio: String) =
        showDialogMessage(title, message ?: "", folio)

    fun showError(title: String, message: String) = showErrorDialog(title, message)

    fun showBalance(balance: Double) = updateAmountMax(balance)
}
