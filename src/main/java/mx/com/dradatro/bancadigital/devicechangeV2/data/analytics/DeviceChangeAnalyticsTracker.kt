package mx.com.dradatro.bancadigital.devicechangeV2.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap

class DeviceChangeAnalyticsTracker(ctx: Context) : AnalyticsTracker(ctx), DeviceChangeTrackerV2 {

    private var context = ctx
    /**
     * The map is one shared instance for every call, and keys are never removed. After TAG9 sets
     * "flujo", a later TAG1 event still sends that stale "flujo" and "origen" with it.
     */
    private var params = HashMap<String, String>()
    private val eventName = "cambio"

    override fun trackDeviceChangeEvent(
        event: DeviceChangeTrackerV2.DeviceChangeEventV2,
        text: String?,
        isCompleteDevice: Boolean,
        isForcedFlow: Boolean
    ) {
        // The screen's flags under the names the events report: the complete-device flag picks
        // the "flujo" value, the forced-flow flag the "origen" value.
        val flowNew = isCompleteDevice
        val originNumber = isForcedFlow
        // Every branch writes "categoria", "evento" and "paso" afresh, so those three always match
        // the current event. Only "origen" and "flujo" can carry over from an earlier call.
        when (event) {

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG1 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|celular|p"
                mTracker.trackEvent(eventName, params)
            }

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG2 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|celular|bcontinuar"
                mTracker.trackEvent(eventName, params)
            }

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG3 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|otp|p"
                mTracker.trackEvent(eventName, params)
            }

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG4 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|otpverificado|p"
                mTracker.trackEvent(eventName, params)
            }

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG5 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|otp|breenviar"
                mTracker.trackEvent(eventName, params)
            }

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG6 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|recomendaciones|p"
                // From TAG6 on, the origin is sent: originNumber true gives "numero", false gives
                // "dispositivo".
                params["origen"] = originLabel(originNumber)
                mTracker.trackEvent(eventName, params)
            }

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG7 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|recomendaciones|bcontinuar"
                params["origen"] = originLabel(originNumber)
                mTracker.trackEvent(eventName, params)
            }

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG8 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|fotocara|p"
                params["origen"] = originLabel(originNumber)
                mTracker.trackEvent(eventName, params)
            }

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG9 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|validacionexitosa|p"
                params["origen"] = originLabel(originNumber)
                // From TAG9 on, the flow is also sent: flowNew true gives "nuevo", false gives
                // "tradicional".
                params["flujo"] = flowLabel(flowNew)
                mTracker.trackEvent(eventName, params)
            }

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG10 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|validacionexitosa|bcontinuar"
                params["origen"] = originLabel(originNumber)
                params["flujo"] = flowLabel(flowNew)
                mTracker.trackEvent(eventName, params)
            }

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG11 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|tutorialclave|p"
                params["origen"] = originLabel(originNumber)
                params["flujo"] = flowLabel(flowNew)
                mTracker.trackEvent(eventName, params)
            }

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG12 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|tutorialclave|bcontinuar"
                params["origen"] = originLabel(originNumber)
                params["flujo"] = flowLabel(flowNew)
                mTracker.trackEvent(eventName, params)
            }

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG13 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|clave|p"
                params["origen"] = originLabel(originNumber)
                params["flujo"] = flowLabel(flowNew)
                mTracker.trackEvent(eventName, params)
            }

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG14 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                // This step value starts with "xcm" while every other one starts with "cm";
                // reports that group by prefix will not count it with the rest.
                params["paso"] = "xcm|felicidades|p"
                params["origen"] = originLabel(originNumber)
                params["flujo"] = flowLabel(flowNew)
                mTracker.trackEvent(eventName, params)
            }

            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG15 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|felicidades|bcontinuar"
                params["origen"] = originLabel(originNumber)
                params["flujo"] = flowLabel(flowNew)
                mTracker.trackEvent(eventName, params)
            }
        }
    }

    /**
     * Maps the caller's flag to the "origen" value; the default false reports "dispositivo".
     */
    private fun originLabel(isNumber: Boolean) = if (isNumber) "numero" else "dispositivo"

    /**
     * Maps the caller's flag to the "flujo" value; the default false reports "tradicional".
     */
    private fun flowLabel(isNew: Boolean) = if (isNew) "nuevo" else "tradicional"

}
