package mx.com.dradatro.bancadigital.bonus.data.analytics

/**
 * The Bonus events; the flow's tracker sends one per step.
 */
interface BonusTracker {

    enum class BonusEvent {
        BON_TAG_0,
        BON_TAG_1,
        BON_TAG_2,
        BON_TAG_3,
        BON_TAG_4,
        BON_TAG_5
    }
}
