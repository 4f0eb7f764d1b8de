package ObmeVia.savings.callback

import android.view.View
import ObmeVia.savings.SavingsView

/**
 * Steps a savings web/amount screen reports to the activity that hosts it. Every step has a
 * default that does nothing, so a host overrides only the steps it acts on.
 * The savings steps (WebViewSavingFragment, AmountSavingFragment) reach the host as a
 * [SavingsView.SavingsViewOnClickChangeFragment]; its steps hand on to these.
 */
interface SavingViewOnClickChangeFragment : SavingsView.SavingsViewOnClickChangeFragment {
    fun onLoadRequested() {}

    fun onAmountSelected(amount: String) {}

    fun onInstructionReceived(ideInstruction: String) {}

    fun onSimulationConfirmed(
        amount: String, days: String, newTypeAccount: String, rate: String, gatNominal: String,
        gatReal: String, performance: String, isEnabled: Boolean, numCuentaSit: String
    ) {}

    fun onCancelled() {}

    override fun onInstructionSelected(ideInstruction: String) = onInstructionReceived(ideInstruction)
    override fun onAmountEntered(amount: String) = onAmountSelected(amount)
    override fun onOriginAccountRequested() = onLoadRequested()
    override fun onFormDataChanged(amount: String, days: String, newTypeAccount: String, rate: String,
                                   gatNominal: String, gatReal: String, performance: String,
                                   shouldSchedule: Boolean, numCuentaSit: String) =
        onSimulationConfirmed(amount, days, newTypeAccount, rate, gatNominal, gatReal, performance, shouldSchedule, numCuentaSit)
    override fun helperRadioButton(view: View) {}
    override fun onContinue(secondsIsZero: Boolean, isWebUrl: Boolean?) {}
    override fun onAccountChosen(numAccount: String, flag: String) {}
}
