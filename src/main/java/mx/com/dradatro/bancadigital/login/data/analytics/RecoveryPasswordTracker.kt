/*
 * Declares how recovery-password events are reported; implementers supply trackRecoveryPassword,
 * and the enum lists 30 events.
 */
package mx.com.dradatro.bancadigital.login.data.analytics

interface RecoveryPasswordTracker {
    /**
     * The defaulted category comes first, so a call that leaves it out must name the event
     * argument, as trackRecoveryEvent does.
     */
    fun trackRecoveryPassword(category: String = "", event: RecoveryPasswordEvent )

    /** The same report without a category. */
    fun trackRecoveryEvent(event: RecoveryPasswordEvent) = trackRecoveryPassword(event = event)



    enum class RecoveryPasswordEvent {
        RP_TAG_0, RP_TAG_1, RP_TAG_2, RP_TAG_3, RP_TAG_4, RP_TAG_5, RP_TAG_6, RP_TAG_7,
        RP_TAG_8, RP_TAG_9, RP_TAG_10, RP_TAG_11, RP_TAG_12, RP_TAG_13, RP_TAG_14, RP_TAG_15,
        RP_TAG_16, RP_TAG_17, RP_TAG_18, RP_TAG_19, RP_TAG_20, RP_TAG_21, RP_TAG_22, RP_TAG_23,
        RP_TAG_24, RP_TAG_25,RP_TAG_26,RP_TAG_27,RP_TAG_28,RP_TAG_SELECT_FACE
    }


}
