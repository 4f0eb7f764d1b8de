package mx.com.dradatro.bancadigital.bonus.data.analytics

/**
 * The credit-reward events of the Bonus flow; the flow's screens send one per step.
 */
interface BonusCreditRewardTracker {

    enum class BonusCreditRewardEvent {
        BON_TAG_0,
        BON_TAG_1,
        BON_TAG_2,
        BON_TAG_3
    }

    /** Sends [event]; the redeem button adds the reward's [alias]. */
    fun trackEvent(event: BonusCreditRewardEvent, alias: String? = null)

    companion object {
        /** Sends [event] through [tracker] (the presenter's call). */
        @JvmStatic
        fun track(tracker: BonusCreditRewardTracker, event: BonusCreditRewardEvent) = tracker.trackEvent(event)
    }
}
