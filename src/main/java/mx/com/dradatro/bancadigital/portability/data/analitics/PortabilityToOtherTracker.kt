/*
 * Holds only the event enum of the second portability flow, with no methods.
 * PortabilityToOtherAnalytics switches on these constants.
 */
package mx.com.dradatro.bancadigital.portability.data.analitics

interface PortabilityToOtherTracker {

    enum class PortabilityToOtherEvent {
        ON_TAG,
        ON_TAG_1,
        ON_TAG_2,
        ON_TAG_3,
        ON_TAG_4,
        ON_TAG_5,
        ON_TAG_6,
        ON_TAG_7,
        ON_TAG_8,
        ON_TAG_9,
        ON_TAG_10,
        ON_TAG_11,
        ON_TAG_12,
        ON_TAG_13,
        ON_TAG_14
    }
}
