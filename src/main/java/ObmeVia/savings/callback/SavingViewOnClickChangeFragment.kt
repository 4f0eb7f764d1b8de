package ObmeVia.savings.callback

/**
 * Steps a savings web/amount screen reports to the activity that hosts it. Every step has a
 * default that does nothing, so a host overrides only the steps it acts on.
 */
interface SavingViewOnClickChangeFragment {
    fun onLoadRequested() {}

    fun onAmountSelected(amount: String) {}

    fun onInstructionReceived(ideInstruction: String) {}

    fun onSimulationConfirmed(
        amount: String, days: String, newTypeAccount: String, rate: String, gatNominal: String,
        gatReal: String, performance: String, isEnabled: Boolean, numCuentaSit: String
    ) {}

    fun onCancelled() {}
}
