package mx.com.dradatro.bancadigital.seguros.analytics

/**
 * The Seguros_ events; the flow's tracker sends one per step.
 */
interface Seguros_Tracker {

    enum class SeguroEvent {
        SEGURO_TAG_0,
        SEGURO_TAG_16,
        SEGURO_TAG_17,
        SEGURO_TAG_18,
        SEGURO_TAG_1,
        SEGURO_TAG_19,
        SEGURO_TAG_2,
        SEGURO_TAG_20,
        SEGURO_TAG_3,
        SEGURO_TAG_4,
        SEGURO_TAG_5,
        SEGURO_TAG_6,
        SEGURO_TAG_7,
        SEGURO_TAG_8,
        SEGURO_TAG_9,
        SEGURO_TAG_10,
        SEGURO_TAG_11,
        SEGURO_TAG_12,
        SEGURO_TAG_13,
        SEGURO_TAG_14,
        SEGURO_TAG_15
    }
}
