/*
 * Declares the contract for reporting analytics events chosen from a fixed set of enum values,
 * with an optional operation code and origin that both default to empty strings.
 */
package mx.com.dradatro.bancadigital.purchase.data.analitics

interface  AirTimeTracker {
    enum class AirTimeEvent {
        ON_AIRTIME_TAG, ON_AIRTIME_TAG_1, ON_AIRTIME_TAG_2, ON_AIRTIME_TAG_3, ON_AIRTIME_TAG_4, ON_AIRTIME_TAG_5, ON_AIRTIME_TAG_6, ON_AIRTIME_TAG_7, ON_AIRTIME_TAG_8, ON_AIRTIME_TAG_9, ON_AIRTIME_TAG_10, ON_AIRTIME_TAG_11, ON_AIRTIME_TAG_12, ON_AIRTIME_TAG_13, ON_AIRTIME_TAG_14, ON_AIRTIME_TAG_15, ON_AIRTIME_TAG_16, ON_AIRTIME_TAG_17, ON_AIRTIME_TAG_18, ON_AIRTIME_TAG_19, ON_AIRTIME_TAG_20, ON_AIRTIME_TAG_21, ON_AIRTIME_TAG_22, ON_AIRTIME_TAG_23, ON_AIRTIME_TAG_24, ON_AIRTIME_TAG_25, ON_AIRTIME_TAG_26, ON_AIRTIME_TAG_29, ON_AIRTIME_TAG_32, ON_TICKET_BTN_SHARE_TOP, ON_TICKET_BTN_SHARE_BOTTOM, ON_CLONE_APP, ON_NFC_AV, ON_UPDATE_RECEIVER, ON_TLS_TRACKER, ON_CHIPER_TLS
    }

    /**
     * Callers may omit codOperation and origin; an implementation then receives "" for each and
     * decides which events use them.
     */
    fun trackAirTimeEvent(event: AirTimeEvent, codOperation: String = "", origin: String = "")

}
