/*
 * Declares an interface whose only member is a nested enum of twenty-two numbered configuration
 * tag constants. It has no methods.
 */
package mx.com.dradatro.bancadigital.tor.data.analitics

interface IConfigurationTORTracker {

    /**
     * Ordinals run from 0 for TAG_1 to 21 for TAG_22, so inserting a constant mid-list shifts
     * every later ordinal.
     */
    enum class ActivationTorEvent{
        ON_CONFIGURATION_TOR_TAG_1,
        ON_CONFIGURATION_TOR_TAG_2,
        ON_CONFIGURATION_TOR_TAG_3,
        ON_CONFIGURATION_TOR_TAG_4,
        ON_CONFIGURATION_TOR_TAG_5,
        ON_CONFIGURATION_TOR_TAG_6,
        ON_CONFIGURATION_TOR_TAG_7,
        ON_CONFIGURATION_TOR_TAG_8,
        ON_CONFIGURATION_TOR_TAG_9,
        ON_CONFIGURATION_TOR_TAG_10,
        ON_CONFIGURATION_TOR_TAG_11,
        ON_CONFIGURATION_TOR_TAG_12,
        ON_CONFIGURATION_TOR_TAG_13,
        ON_CONFIGURATION_TOR_TAG_14,
        ON_CONFIGURATION_TOR_TAG_15,
        ON_CONFIGURATION_TOR_TAG_16,
        ON_CONFIGURATION_TOR_TAG_17,
        ON_CONFIGURATION_TOR_TAG_18,
        ON_CONFIGURATION_TOR_TAG_19,
        ON_CONFIGURATION_TOR_TAG_20,
        ON_CONFIGURATION_TOR_TAG_21,
        ON_CONFIGURATION_TOR_TAG_22,
    }
}
