package ObmeVia.savings

import android.view.View
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import net.grandcentrix.thirtyinch.TiView

/**
 * The screen that opens a savings or investment product: it shows the product's terms and
 * instructions, the minimum amount, the rates and the outcome of the opening.
 */
interface SavingsView : TiView {

    fun showLoading()

    fun hideLoading()

    fun showErrorDialog(title: String, message: String)

    /** A service answer that is not a success, with its folio and operation code. */
    fun showResultDialog(folio: String, message: String, operationCode: String, tittle: String,
                         buttonGreen: Boolean, btnCancel: Boolean)

    fun setRatesInfo(rate: String, gatNominal: String, gatReal: String, performance: String)

    /** The terms the product can be opened for. */
    fun replaceTermsList(listTerms: MutableList<ClsItemsAdapter>)

    /** The instructions for when the term ends. */
    fun replaceDueList(listDue: MutableList<ClsItemsAdapter>)

    /** The minimum amount the product can be opened with. */
    fun showCalculator(amount: String)

    /** The product was opened; programda tells whether it was scheduled. */
    fun showSuccess(message: String?, flags: String?, username: String, programda: Boolean)

    fun openContractDialog()

    /** The contract was sent to the customer's phone and e-mail. */
    fun showContractSuccess(cellPhone: String?, email: String?)

    /** The rates answered for the product (rate, nominal and real GAT, performance), as setRatesInfo shows them. */
    fun showPerformance(interestRate: String?, annualReturn: String?, earnings: String?, finalAmount: String?) =
        setRatesInfo(interestRate.orEmpty(), annualReturn.orEmpty(), earnings.orEmpty(), finalAmount.orEmpty())

    fun showError(title: String, message: String) = showErrorDialog(title, message)

    fun showServiceError(folio: String?, message: String?, operationCode: String?, title: String,
                         buttonGreen: Boolean, btnCancel: Boolean) =
        showResultDialog(folio ?: "", message ?: "", operationCode ?: "", title, buttonGreen, btnCancel)

    fun showProducts(products: MutableList<ClsItemsAdapter>) = replaceTermsList(products)

    fun showItems(items: MutableList<ClsItemsAdapter>) = replaceDueList(items)

    fun showMinimumAmount(amount: String?) = showCalculator(amount ?: "")

    fun showOperationSuccess(message: String?, flags: String?, username: String?, programda: Boolean) =
        showSuccess(message, flags, username ?: "", programda)

    /**
     * The instruction step hands the chosen instruction (what to do when the term ends) back to
     * the screen that hosts it.
     */
    interface OnClickChangeFragment {
        fun onInstructionSelected(ideInstruction: String)
    }

    /**
     * What the opening steps hand back to the screen that hosts them.
     */
    interface SavingsViewOnClickChangeFragment : OnClickChangeFragment {
        fun onAmountEntered(amount: String)
        fun helperRadioButton(view: View)
        fun onContinue(secondsIsZero: Boolean, isWebUrl: Boolean?)
        fun onAccountChosen(numAccount: String, flag: String)
        fun onOriginAccountRequested()
        fun onFormDataChanged(amount: String, days: String, newTypeAccount: String, rate: String,
                              gatNominal: String, gatReal: String, performance: String,
                              shouldSchedule: Boolean, numCuentaSit: String)

        /** The amount step confirmed an amount for a product without term (types 0 and 1). */
        fun onAmountConfirmed(amount: String) = onAmountEntered(amount)

        /** The amount step confirmed amount, term and rates for a term product. */
        fun onSavingConfirmed(amount: String, days: String, newTypeAccount: String, rate: String,
                              gatNominal: String, gatReal: String, performance: String,
                              shouldSchedule: Boolean, numCuentaSit: String) =
            onFormDataChanged(amount, days, newTypeAccount, rate, gatNominal, gatReal, performance,
                shouldSchedule, numCuentaSit)

        /** The product sheet asked to start the opening: it begins with the origin account. */
        fun onContinueOpening() = onOriginAccountRequested()

        /**
         * The product sheet's third button (actionButton3 of its page). None of the savings hosts
         * offers a secondary action, so by default it is ignored.
         */
        fun onSecondaryAction() {}
    }
}
