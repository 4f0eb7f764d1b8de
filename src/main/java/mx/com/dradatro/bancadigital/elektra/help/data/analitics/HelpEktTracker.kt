/*
 * Defines the help-section analytics contract: a single method reports one event from a fixed
 * enum, with optional error text that defaults to empty.
 */
package mx.com.dradatro.bancadigital.elektra.help.data.analitics

interface HelpEktTracker {
    fun trackerEvent(event: HelpEktEvent, error: String = "")

    enum class HelpEktEvent {
        ON_HELP_EKT_TAG_1,
        ON_HELP_EKT_TAG_2,
        ON_HELP_EKT_TAG_3,
        ON_HELP_EKT_TAG_4,
        ON_HELP_EKT_TAG_5,
        ON_HELP_EKT_TAG_6,
        ON_HELP_EKT_TAG_7,
        ON_HELP_EKT_TAG_8,
        ON_HELP_EKT_TAG_9,
        ON_HELP_EKT_TAG_10,
        ON_HELP_EKT_TAG_11,
        ON_HELP_EKT_TAG_12,
        ON_HELP_EKT_TAG_13,
        ON_HELP_EKT_TAG_14,
        ON_HELP_EKT_TAG_15,
        ON_HELP_EKT_TAG_16
    }
}
