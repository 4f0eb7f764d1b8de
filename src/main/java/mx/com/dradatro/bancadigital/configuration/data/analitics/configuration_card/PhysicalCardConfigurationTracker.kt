/*
 * Declares the single entry point for card configuration analytics, where each call is keyed by a
 * numbered event tag.
 */
package mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card

interface PhysicalCardConfigurationTracker {

    /**
     * Both strings default to empty, so callers can omit offOn for tags whose step code does not
     * embed it, and omit origen for tags that do not record it.
     */
    fun trackConfigurationCardEvent(event: ConfigurationCardEvent, offOn: String = "", origen: String = "")

    enum class ConfigurationCardEvent {
        ON_CONFIGURATIONCARD_TAG_1,
        ON_CONFIGURATIONCARD_TAG_2,
        ON_CONFIGURATIONCARD_TAG_3,
        ON_CONFIGURATIONCARD_TAG_4,
        ON_CONFIGURATIONCARD_TAG_5,
        ON_CONFIGURATIONCARD_TAG_6,
        ON_CONFIGURATIONCARD_TAG_7,
        ON_CONFIGURATIONCARD_TAG_8,
        ON_CONFIGURATIONCARD_TAG_9,
        ON_CONFIGURATIONCARD_TAG_10,
        ON_CONFIGURATIONCARD_TAG_11,
        ON_CONFIGURATIONCARD_TAG_12,
        ON_CONFIGURATIONCARD_TAG_13,
        ON_CONFIGURATIONCARD_TAG_14,
        ON_CONFIGURATIONCARD_TAG_15,
        ON_CONFIGURATIONCARD_TAG_16,
        ON_CONFIGURATIONCARD_TAG_17,
        ON_CONFIGURATIONCARD_TAG_18
    }
}
