package mx.com.dradatro.bancadigital.foryou.data.analytics

/**
 * Analytics for the For You screen; each event maps to one fixed paso value.
 */
interface ForYouTracker {

    enum class ForYouEvents {
        ON_FOR_YOU_TAG_1,
        ON_FOR_YOU_TAG_2,
        ON_FOR_YOU_TAG_3,
        ON_FOR_YOU_TAG_4,
        ON_FOR_YOU_TAG_5,
        ON_FOR_YOU_TAG_6,
    }

    /**
     * Track event using given [events]; [idu] is only sent with ON_FOR_YOU_TAG_4
     */
    fun trackerMoreOptionsEvent(events: ForYouEvents, idu: String = "")
}
