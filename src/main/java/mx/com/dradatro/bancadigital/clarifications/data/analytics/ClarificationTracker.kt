/*
 * Declares how clarification analytics are sent. Callers pick a ClarificationEvent and pass it to
 * track with optional string details. TrackerDefaults gives a static entry point that forwards an
 * event and origin to any implementation.
 */
package mx.com.dradatro.bancadigital.clarifications.data.analytics

interface ClarificationTracker {

    /**
     * The constant names keep their own numbers, which have gaps, so a name's number is not its
     * ordinal. TAG_3 has ordinal 2 and TAG_52 has ordinal 39.
     */
    enum class ClarificationEvent {

        ON_CLARIFICATION_TAG_0,
        ON_CLARIFICATION_TAG_1,
        ON_CLARIFICATION_TAG_3,
        ON_CLARIFICATION_TAG_4,
        ON_CLARIFICATION_TAG_7,
        ON_CLARIFICATION_TAG_8,
        ON_CLARIFICATION_TAG_10,
        ON_CLARIFICATION_TAG_11,
        ON_CLARIFICATION_TAG_13,
        ON_CLARIFICATION_TAG_14,
        ON_CLARIFICATION_TAG_15,
        ON_CLARIFICATION_TAG_16,
        ON_CLARIFICATION_TAG_17,
        ON_CLARIFICATION_TAG_18,
        ON_CLARIFICATION_TAG_19,
        ON_CLARIFICATION_TAG_20,
        ON_CLARIFICATION_TAG_23,
        ON_CLARIFICATION_TAG_24,
        ON_CLARIFICATION_TAG_25,
        ON_CLARIFICATION_TAG_26,
        ON_CLARIFICATION_TAG_30,
        ON_CLARIFICATION_TAG_32,
        ON_CLARIFICATION_TAG_33,
        ON_CLARIFICATION_TAG_35,
        ON_CLARIFICATION_TAG_36,
        ON_CLARIFICATION_TAG_38,
        ON_CLARIFICATION_TAG_39,
        ON_CLARIFICATION_TAG_40,
        ON_CLARIFICATION_TAG_41,
        ON_CLARIFICATION_TAG_42,
        ON_CLARIFICATION_TAG_43,
        ON_CLARIFICATION_TAG_44,
        ON_CLARIFICATION_TAG_45,
        ON_CLARIFICATION_TAG_46,
        ON_CLARIFICATION_TAG_47,
        ON_CLARIFICATION_TAG_48,
        ON_CLARIFICATION_TAG_49,
        ON_CLARIFICATION_TAG_50,
        ON_CLARIFICATION_TAG_51,
        ON_CLARIFICATION_TAG_52
    }

    /**
     * Every detail parameter defaults to an empty string, so track(event) is a complete call, and
     * implementations receive "" for anything left out.
     */
    fun track(
        event: ClarificationEvent,
        origin: String = "",
        flow: String = "",
        clarificationType: String = "",
        amount: String = "",
        folio: String = "",
        folioError: String = ""
    )

    /** Sends an event through the given tracker with only its origin. */
    object TrackerDefaults {
        // @JvmStatic lets Java call this as ClarificationTracker.TrackerDefaults.track, since
        // Kotlin default arguments are not available from Java. Every parameter after origin then
        // arrives as an empty string.
        @JvmStatic
        fun track(tracker: ClarificationTracker, event: ClarificationEvent, origin: String) {
            tracker.track(event, origin)
        }
    }
}
