/*
 * Declares how send-to-phone steps are reported. A caller passes one SendPhoneEvent and an error
 * id, and may add an amount and a sender, which default to empty strings. The implementation picks
 * the step label and event name for each event.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics

interface SendPhoneTracker {
    fun trackSendPhoneEvent(event: SendPhoneEvent, idError: String, monto: String = "", emisor: String = "")


    /**
     * A new constant also needs a branch in the implementation's when. Without one, the else
     * branch drops it without sending anything.
     */
    enum class SendPhoneEvent {
        ON_SENDPHONE_TAG,
        ON_SENDPHONE_TAG_1,
        ON_SENDPHONE_TAG_2,
        ON_SENDPHONE_TAG_3,
        ON_SENDPHONE_TAG_4,
        ON_SENDPHONE_TAG_5,
        ON_SENDPHONE_TAG_6,
        ON_SENDPHONE_TAG_7,
        ON_SENDPHONE_TAG_8,
        ON_SENDPHONE_TAG_9,
        ON_SENDPHONE_TAG_10,
        ON_SENDPHONE_TAG_11,
        ON_SENDPHONE_TAG_12,
        ON_SENDPHONE_TAG_13,
        ON_SENDPHONE_TAG_14,
        ON_SENDPHONE_TAG_15,
        ON_SENDPHONE_TAG_16,
        ON_SENDPHONE_TAG_17,
        ON_SENDPHONE_TAG_18,
        ON_SENDPHONE_TAG_19,
        ON_SENDPHONE_TAG_20,
    }
}
