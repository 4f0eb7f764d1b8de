/*
 * Declares the campaign tracking contract: one method that takes an event constant, an optional
 * element suffix, and a prize that defaults to an empty string.
 */
package mx.com.dradatro.bancadigital.digitalcampaings.data.analitics

interface DigitaCampaingsTracker {

    fun trackDigitaCampaingsEvent(event: DigitaCampaingsEvent, element: String?, premio: String? = "")

    companion object DigitaCampaingsTrackerCompanion {}

    /**
     * Implementations match these constants in when branches; TAG_6 and TAG_7 are only acted on by
     * the error path.
     */
    enum class DigitaCampaingsEvent{
        ON_DigitaCampaings_TAG,
        ON_DigitaCampaings_TAG_1,
        ON_DigitaCampaings_TAG_2,
        ON_DigitaCampaings_TAG_3,
        ON_DigitaCampaings_TAG_4,
        ON_DigitaCampaings_TAG_5,
        ON_DigitaCampaings_TAG_6,
        ON_DigitaCampaings_TAG_7,
        ON_DigitaCampaings_TAG_8,
        ON_DigitaCampaings_TAG_9,
        ON_DigitaCampaings_TAG_10,
        ON_DigitaCampaings_TAG_12,
        ON_DigitaCampaings_TAG_13,
        ON_DigitaCampaings_TAG_14,
        ON_DigitaCampaings_TAG_15
    }
}
