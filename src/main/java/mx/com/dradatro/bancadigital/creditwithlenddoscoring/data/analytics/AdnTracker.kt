/*
 * Analytics contract for named ADN events and for plain numeric event ids.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.analytics

interface AdnTracker {

    /**
     * The numbers in the names skip values, so ordinals don't match them. For example,
     * ADNAPP_TAG_12 has ordinal 8.
     */
    enum class AdnEvent {
        ADNAPP_TAG_1,
        ADNAPP_TAG_2,
        ADNAPP_TAG_3,
        ADNAPP_TAG_4,
        ADNAPP_TAG_5,
        ADNAPP_TAG_6,
        ADNAPP_TAG_7,
        ADNAPP_TAG_8,
        ADNAPP_TAG_12,
        ADNAPP_TAG_13,
        ADNAPP_TAG_15,
        ADNAPP_TAG_16,
        ADNAPP_TAG_17,
        ADNAPP_TAG_18,
        ADNAPP_TAG_19,
        ADNAPP_TAG_20,
        ADNAPP_TAG_21,
        ADNAPP_TAG_22,
        ADNAPP_TAG_23,
        ADNAPP_TAG_24,
        ADNAPP_TAG_25,
        ADNAPP_TAG_26,
        ADNAPP_TAG_27,
        ADNAPP_TAG_28,
        ADNAPP_TAG_29,
        ADNAPP_TAG_30,
        ADNAPP_TAG_31,
        ADNAPP_TAG_32,
        ADNAPP_TAG_33,
        ADNAPP_TAG_34,
        ADNAPP_TAG_35,
        ADNAPP_TAG_36,
        ADNAPP_TAG_37,
        ADNAPP_TAG_38,
        ADNAPP_TAG_39,
        ADNAPP_TAG_40,
        ADNAPP_TAG_41,
        ADNAPP_TAG_42,
        ADNAPP_TAG_43,
        ADNAPP_TAG_44,
        ADNAPP_TAG_45,
        ADNAPP_TAG_46,
        ADNAPP_TAG_47,
        ADNAPP_TAG_48,
        ADNAPP_TAG_49,
        ADNAPP_TAG_50
    }

    /**
     * The params string is optional, so callers may send just the event.
     */
    fun trackAdnEvent(event: AdnEvent, params: String = "")
    fun trackAdnAppEvent(eventId: Int)

}
