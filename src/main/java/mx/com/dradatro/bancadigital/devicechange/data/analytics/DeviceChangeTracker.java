package mx.com.dradatro.bancadigital.devicechange.data.analytics;

/**
 * Each constant selects one analytics event in RegistrationTracker.track. The suffix number is
 * only an ordinal and says nothing about the screen or action; the switch there is the single
 * mapping from constant to event.
 */
public interface DeviceChangeTracker {
    enum DeviceChangeEvent {
    ON_DEVICECHANGE_TAG,
    ON_DEVICECHANGE_TAG_1,
    ON_DEVICECHANGE_TAG_2,
    ON_DEVICECHANGE_TAG_3,
    ON_DEVICECHANGE_TAG_4,
    ON_DEVICECHANGE_TAG_5,
    ON_DEVICECHANGE_TAG_6,
    ON_DEVICECHANGE_TAG_7,
    ON_DEVICECHANGE_TAG_8,
    ON_DEVICECHANGE_TAG_9,
    ON_DEVICECHANGE_TAG_10,
    ON_DEVICECHANGE_TAG_11,
    ON_DEVICECHANGE_TAG_12,
    ON_DEVICECHANGE_TAG_13,
    ON_DEVICECHANGE_TAG_14,
    ON_DEVICECHANGE_TAG_15,
    ON_DEVICECHANGE_TAG_16,
    ON_DEVICECHANGE_TAG_17,
    ON_DEVICECHANGE_TAG_18,
    ON_DEVICECHANGE_TAG_19,
    ON_DEVICECHANGE_TAG_20,
    ON_DEVICECHANGE_TAG_21,
    ON_DEVICECHANGE_TAG_22,
    ON_DEVICECHANGE_TAG_23,
    ON_DEVICECHANGE_TAG_24,
    ON_DEVICECHANGE_TAG_25,
    ON_DEVICECHANGE_TAG_26,
    ON_DEVICECHANGE_TAG_27,
    ON_DEVICECHANGE_TAG_28
}
}
