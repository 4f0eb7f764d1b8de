/*
 * Lists the flow kinds; reordering entries changes each ordinal.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.flows

enum class FlowsDreams {
    RegisterDream,
    UpdateDream,
    PayMoneyDream,
    VoluntaryRetirementDream,
    PauseDream,
    ActiveDream,
    ShareDream,
}
