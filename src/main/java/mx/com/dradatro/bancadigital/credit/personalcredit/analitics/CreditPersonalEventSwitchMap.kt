package mx.com.dradatro.bancadigital.credit.personalcredit.analitics

/**
 * Names the lookup tables of [CreditOthersConfirmFragment] (event ordinal -> case index) after the
 * tracker method whose `when` reads each one. 0 means no case for that event.
 */
object CreditPersonalEventSwitchMap {
    /** trackPersonalCredit. */
    @JvmField val personalCreditMap: IntArray = CreditOthersConfirmFragment.TAG_EVENT_MAP
    /** trackCallEvent. */
    @JvmField val callMap: IntArray = CreditOthersConfirmFragment.TAG_83_EVENT_MAP
    /** trackCotSuccess. */
    @JvmField val cotSuccessMap: IntArray = CreditOthersConfirmFragment.TAG_30_EVENT_MAP
    /** trackDepositSuccess. */
    @JvmField val depositMap: IntArray = CreditOthersConfirmFragment.TAG_51_EVENT_MAP
    /** trackVisitScheduled. */
    @JvmField val visitScheduledMap: IntArray = CreditOthersConfirmFragment.TAG_36_EVENT_MAP
    /** trackPersonalData. */
    @JvmField val personalDataMap: IntArray = CreditOthersConfirmFragment.TAG_9_EVENT_MAP
    /** trackAbExperiment. */
    @JvmField val abExperimentMap: IntArray = CreditOthersConfirmFragment.IFE_EVENT_MAP
    /** trackOptions. */
    @JvmField val optionsMap: IntArray = CreditOthersConfirmFragment.TAG_73_EVENT_MAP
}
