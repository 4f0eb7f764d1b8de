/*
 * Declares how thank-you page analytics are logged: one method takes an event plus optional string
 * fields that default to empty, and two enums name the events for the general and the AppsFlyer
 * channels.
 */
package mx.com.dradatro.bancadigital.elektra.thank_you_page.data.analitics

interface ThankYouPageEktTracker {
    /**
     * Callers pass only the fields an event uses, and the rest stay empty strings.
     */
    fun trackerEvent(event: ThankYouPageEktEvent, error: String = "", elemento: String = "",categoria:String="",subcategoria:String="",posicion:String="",producto:String="")

    enum class ThankYouPageEktEvent {
        ON_THANK_YOU_PAGE_EKT_TAG_1,ON_THANK_YOU_PAGE_EKT_TAG_2,ON_THANK_YOU_PAGE_EKT_TAG_3,ON_THANK_YOU_PAGE_EKT_TAG_4,ON_THANK_YOU_PAGE_EKT_TAG_5,
        ON_THANK_YOU_PAGE_EKT_TAG_6,ON_THANK_YOU_PAGE_EKT_TAG_7,ON_THANK_YOU_PAGE_EKT_TAG_8,ON_THANK_YOU_PAGE_EKT_TAG_9,ON_THANK_YOU_PAGE_EKT_TAG_10,
        ON_THANK_YOU_PAGE_EKT_TAG_11,ON_THANK_YOU_PAGE_EKT_TAG_12,ON_THANK_YOU_PAGE_EKT_TAG_13,ON_THANK_YOU_PAGE_EKT_TAG_14,ON_THANK_YOU_PAGE_EKT_TAG_15,
        ON_THANK_YOU_PAGE_EKT_TAG_16
    }

    enum class ThankYouPageEktEventAppsFlyer {
        ON_THANK_YOU_PAGE_EKT_TAG_1,ON_THANK_YOU_PAGE_EKT_TAG_2,ON_THANK_YOU_PAGE_EKT_TAG_3
    }
}
