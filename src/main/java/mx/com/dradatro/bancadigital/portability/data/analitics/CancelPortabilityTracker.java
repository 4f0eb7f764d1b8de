package mx.com.dradatro.bancadigital.portability.data.analitics;

/**
 * Each constant maps to one fixed analytics event in CancelPortabilityAnalytics; a new constant
 * sends nothing until that switch gets a matching case.
 */
public interface CancelPortabilityTracker {
    enum CancelPortabilityEvent {

    ON_CANCEL_PORTABILITY_TAG,
    ON_CANCEL_PORTABILITY_TAG_1,
    ON_CANCEL_PORTABILITY_TAG_2,
    ON_CANCEL_PORTABILITY_TAG_3,
    ON_CANCEL_PORTABILITY_TAG_4,
    ON_CANCEL_PORTABILITY_TAG_5,
    ON_CANCEL_PORTABILITY_TAG_6,
    ON_CANCEL_PORTABILITY_TAG_7,
    ON_CANCEL_PORTABILITY_TAG_8,
    ON_CANCEL_PORTABILITY_TAG_9,
    ON_CANCEL_PORTABILITY_TAG_10,
    ON_CANCEL_PORTABILITY_TAG_11,
    ON_CANCEL_PORTABILITY_TAG_12,
    ON_CANCEL_PORTABILITY_TAG_13,
    ON_CANCEL_PORTABILITY_TAG_14
}
}
