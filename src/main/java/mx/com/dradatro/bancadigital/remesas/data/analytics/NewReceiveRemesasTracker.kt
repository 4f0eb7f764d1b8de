/*
 * Analytics contract for the remesas receive flow. A caller picks one SendNewReceiveRemesasEvent
 * constant and may add optional text details, and the implementation decides which event name and
 * fields each constant produces. Every detail parameter defaults to an empty string, so most calls
 * need only the event. The companion function forwards all of its arguments unchanged to a given
 * tracker instance.
 */
package mx.com.dradatro.bancadigital.remesas.data.analytics

interface NewReceiveRemesasTracker {

    enum class SendNewReceiveRemesasEvent {

        TAG_1,
        TAG_2,
        TAG_3,
        TAG_4,
        TAG_5,
        TAG_6,
        TAG_6_2,
        TAG_7,
        TAG_7_2,
        TAG_8,
        TAG_8_2,
        TAG_9,
        TAG_9_2,
        TAG_10,
        TAG_10_2,
        TAG_11,
        TAG_12,
        TAG_13,
        TAG_14,
        TAG_15,
        TAG_16,
        TAG_17,
        TAG_18,
        TAG_19,
        TAG_20,
        TAG_21,
        TAG_22,
        TAG_23,
        TAG_24,
        TAG_25,
        TAG_26,
        TAG_27,
        TAG_28,
        TAG_29,
        TAG_30,
        TAG_31,
        TAG_32,
        TAG_33,
        TAG_33_2,
        TAG_34,
        TAG_34_2,
        TAG_35,
        TAG_35_2,
        TAG_36,
        TAG_36_2,
        TAG_37,
        TAG_37_2,
        TAG_38,
        TAG_39,
        TAG_40,
        TAG_41,
        TAG_42,
        TAG_43,
        TAG_44,
        TAG_45,
        TAG_46,
        TAG_47,
        TAG_48,
        TAG_49,
        TAG_50,
        TAG_51,
        TAG_52,
        TAG_53_AB_TITLE,
        TAG_54_AB_TITLE
    }

    /**
     * Overrides cannot redeclare default values, so the defaults declared here apply to every call
     * made through this interface. Implementations receive the arguments in the order event,
     * folioError, montos, folio, emisor, entrada.
     */
    fun trackNewReceiveRemesasEvent(
        event: SendNewReceiveRemesasEvent,
        folioError: String = "",
        montos: String = "",
        folio: String = "",
        emisor: String = "",
        entrada: String = ""
    )

    companion object {
        /** Sends [event] through [tracker], with the same optional details as the member function. */
        fun trackNewReceiveRemesasEvent(
            tracker: NewReceiveRemesasTracker,
            event: SendNewReceiveRemesasEvent,
            folioError: String = "",
            montos: String = "",
            folio: String = "",
            emisor: String = "",
            entrada: String = ""
        ) = tracker.trackNewReceiveRemesasEvent(event, folioError, montos, folio, emisor, entrada)
    }
}
