package mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar;

/**
 * Events tracked in the Bienestar Digital registration flow. BienestarDigitalEventTracker maps
 * each constant to an "evento"/"paso" pair. A new constant with no case there is sent with
 * whatever values the last tracked event left in the map.
 */
public interface BienestarDigitalTracker {
    enum BienestarDigitalEvent {
    ON_BienestarDigital_TAG,
    ON_BienestarDigital_TAG_1,
    ON_BienestarDigital_TAG_2,
    ON_BienestarDigital_TAG_3,
    ON_BienestarDigital_TAG_4,
    ON_BienestarDigital_TAG_5,
    ON_BienestarDigital_TAG_6,
    ON_BienestarDigital_TAG_7,
    ON_BienestarDigital_TAG_8,
    ON_BienestarDigital_TAG_9,
    ON_BienestarDigital_TAG_10,
    ON_BienestarDigital_TAG_11,
    ON_BienestarDigital_TAG_12,
    ON_BienestarDigital_TAG_13,
    ON_BienestarDigital_TAG_14,
    ON_BienestarDigital_TAG_15,
    ON_BienestarDigital_TAG_16,
    ON_BienestarDigital_TAG_17,
    ON_BienestarDigital_TAG_18,
    ON_BienestarDigital_TAG_19,
    ON_BienestarDigital_TAG_20,
    ON_BienestarDigital_TAG_21,
    ON_BienestarDigital_TAG_22,
    ON_BienestarDigital_TAG_23,
    ON_BienestarDigital_TAG_24,
    ON_BienestarDigital_TAG_25,
    ON_BienestarDigital_TAG_26,
    ON_BienestarDigital_TAG_27,
}
}
