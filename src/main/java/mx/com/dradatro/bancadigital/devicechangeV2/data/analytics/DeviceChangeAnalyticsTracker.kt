/*
 * Turns each device-change screen event into one analytics event named "cambio", sent through the
 * mTracker inherited from AnalyticsTracker. A call passes the event plus the two screen flags. The
 * when picks a branch, which fills a fresh params map with "categoria", "evento" and a "paso" step
 * id, mostly shaped "cm|<screen>|<action>", and sends it at once. Events 6 to 15 also report
 * "origen" from the forced-flow flag, and events 9 to 15 add "flujo" from the complete-device
 * flag. The map is the only state kept between calls, and no call depends on an earlier one.
 */
package mx.com.dradatro.bancadigital.devicechangeV2.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap

/**
 * Gets mTracker from AnalyticsTracker and the event contract from DeviceChangeTrackerV2. The
 * override inherits the interface's defaults, so callers can pass only the event and both flags
 * become false.
 */
class DeviceChangeAnalyticsTracker(ctx: Context) : AnalyticsTracker(ctx), DeviceChangeTrackerV2 {

    private var context = ctx
    /**
     * The map is replaced with a fresh instance at the start of every call, so keys set by an
     * earlier event are not sent with a later one.
     */
    private var params = HashMap<String, String>()
    /**
     * Used both as the name passed to trackEvent and as the "evento" parameter, so the two always
     * carry the same value.
     */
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
        params = HashMap()
        // Every branch writes "categoria", "evento" and "paso" afresh, so those three always match
        // the current event. The map starts empty, so "origen" and "flujo" go only with events that set them.
        when (event) {

            // Events 1 to 5 send only the three common keys, so both flags are ignored. For
            // example, TAG1 sends categoria "registro", evento "cambio" and paso "cm|celular|p".
            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG1 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|celular|p"
                // Each branch calls trackEvent exactly once and the when names every enum value,
                // so each call sends exactly one event.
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

            // From here through TAG8 the event carries "origen" but not "flujo": a call with
            // isForcedFlow true sends "numero", otherwise "dispositivo".
            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG6 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|recomendaciones|p"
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

            // From TAG9 on, both flags are reported; a call with isCompleteDevice true and
            // isForcedFlow false sends origen "dispositivo" and flujo "nuevo".
            DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG9 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "cm|validacionexitosa|p"
                params["origen"] = originLabel(originNumber)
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
                // The "x" before the flow's "cm" marks its success page view, as the other
                // trackers mark theirs (for example "xlen|felicidades|p").
                params["paso"] = "xcm|felicidades|p"
                // The labels are recomputed from the flags on every call, so successive events
                // agree on origen and flujo only if the caller passes the same flags each time.
                params["origen"] = originLabel(originNumber)
                params["flujo"] = flowLabel(flowNew)
                mTracker.trackEvent(eventName, params)
            }

            // Unlike TAG14, this button event keeps the plain "cm" prefix in its step id.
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
     * Maps the forced-flow flag; a caller relying on the interface default of false gets
     * "dispositivo".
     */
    private fun originLabel(isNumber: Boolean) = if (isNumber) "numero" else "dispositivo"

    /**
     * Maps the complete-device flag; the default false gives "tradicional".
     */
    private fun flowLabel(isNew: Boolean) = if (isNew) "nuevo" else "tradicional"

}
