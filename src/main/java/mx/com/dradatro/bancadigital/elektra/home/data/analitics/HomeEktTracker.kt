/*
 * Declares the home-screen tracking contract. Two enums name the events, trackerEvent is the one
 * method implementers supply, and track forwards to it, so callers can leave out error and
 * element.
 */
package mx.com.dradatro.bancadigital.elektra.home.data.analitics

interface HomeEktTracker {
    enum class HomeEktEvent {
        ON_HOME_EKT_TAG_1,
        ON_HOME_EKT_TAG_2,
        ON_HOME_EKT_TAG_3,
        ON_HOME_EKT_TAG_4,
        ON_HOME_EKT_TAG_5,
        ON_HOME_EKT_TAG_6,
        ON_HOME_EKT_TAG_7,
        ON_HOME_EKT_TAG_8,
        ON_HOME_EKT_TAG_9,
        ON_HOME_EKT_TAG_10,
        ON_HOME_EKT_TAG_11,
        ON_HOME_EKT_TAG_12,
        ON_HOME_EKT_TAG_13,
        ON_HOME_EKT_TAG_14,
        ON_HOME_EKT_TAG_15,
        ON_HOME_EKT_TAG_16
    }

    enum class HomeEktEventAppsFlyer {
        ON_HOME_EKT_TAG_1,
        ON_HOME_EKT_TAG_2,
        ON_HOME_EKT_TAG_3,
        ON_HOME_EKT_TAG_4
    }

    /**
     * Overrides inherit these defaults and cannot declare their own, so both arguments default to
     * empty strings everywhere.
     */
    fun trackerEvent(event: HomeEktEvent, error: String = "", element: String = "")

    /** Same as [trackerEvent]. */
    fun track(event: HomeEktEvent, error: String = "", element: String = "") = trackerEvent(event, error, element)
}
