package mx.com.dradatro.bancadigital.devicechangeV2.data.analytics

/**
 * Contrato de tracking para el flujo de cambio de dispositivo V2.
 */
interface DeviceChangeTrackerV2 {

    /**
     * Only the tracker implementation reads text; isCompleteDevice and isForcedFlow matter only for
     * the events that send "flujo" or "origen".
     */
    fun trackDeviceChangeEvent(
        event: DeviceChangeEventV2,
        text: String? = null,
        isCompleteDevice: Boolean = false,
        isForcedFlow: Boolean = false
    )

    /**
     * Each constant maps to one "paso" value in DeviceChangeAnalyticsTracker; adding a constant
     * needs a matching branch there, or the exhaustive when stops compiling.
     */
    enum class DeviceChangeEventV2 {
        ON_DEVICECHANGE_TAG1,
        ON_DEVICECHANGE_TAG2,
        ON_DEVICECHANGE_TAG3,
        ON_DEVICECHANGE_TAG4,
        ON_DEVICECHANGE_TAG5,
        ON_DEVICECHANGE_TAG6,
        ON_DEVICECHANGE_TAG7,
        ON_DEVICECHANGE_TAG8,
        ON_DEVICECHANGE_TAG9,
        ON_DEVICECHANGE_TAG10,
        ON_DEVICECHANGE_TAG11,
        ON_DEVICECHANGE_TAG12,
        ON_DEVICECHANGE_TAG13,
        ON_DEVICECHANGE_TAG14,
        ON_DEVICECHANGE_TAG15
    }
}
