/*
 * Reports the steps of the remittance receiving flow, together with its error screens, as
 * analytics events. trackUpdateError makes a new map with categoria "remesas" on each call, adds a
 * paso for the given UpdateN4RemEvent and sends it with mTracker.trackEvent. Despite the method's
 * name, only paso values starting with "vcre" or "ecre" go to "errores_recibir_remesas". Those
 * starting with "cre" or "xcre" go to "recibir_remesas".
 */
package mx.com.dradatro.bancadigital.remesas.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.remesas.data.analytics.UpdateN4RemTracker.UpdateN4RemEvent

/**
 * Implements UpdateN4RemTracker over AnalyticsTracker with a single overridden entry point.
 */
class UpdateN4RemAnalytics(context: Context) : AnalyticsTracker(context), UpdateN4RemTracker {
    private val context: Context

    init {
        // Keeps the constructor argument; the same instance is passed to AnalyticsTracker.
        this.context = context
    }

    /**
     * folioError is read only by TAG_17; unlisted events reach the empty else and nothing is sent.
     * No tipo_cliente key is added, so each map holds just categoria and paso.
     */
    override fun trackUpdateError(event: UpdateN4RemEvent, folioError: String) {


        val parametersValues: MutableMap<String, String> = HashMap<String, String>()
        parametersValues["categoria"] = "remesas"
        when (event) {
            UpdateN4RemEvent.TAG_1 -> {
                // TAG_1 to TAG_5 and TAG_19 use the "vcre" prefix and all report to
                // "errores_recibir_remesas".
                parametersValues["paso"] = "vcre|confirmaidentidad|p"
                mTracker.trackEvent("errores_recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_2 -> {
                parametersValues["paso"] = "vcre|confirmaidentidad|bconfirmar"
                mTracker.trackEvent("errores_recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_3 -> {
                parametersValues["paso"] = "vcre|confirmaidentidad|bsalir"
                mTracker.trackEvent("errores_recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_4 -> {
                parametersValues["paso"] = "vcre|usarapp|p"
                mTracker.trackEvent("errores_recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_5 -> {
                parametersValues["paso"] = "vcre|usarapp|bsalir"
                mTracker.trackEvent("errores_recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_6 -> {
                // From TAG_6 on, the ordinary steps use "cre" and the event name
                // "recibir_remesas".
                parametersValues["paso"] = "cre|identificacion|p"
                mTracker.trackEvent("recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_7 -> {
                parametersValues["paso"] = "cre|identificacion|bsi"
                mTracker.trackEvent("recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_8 -> {
                parametersValues["paso"] = "cre|identificacion|bno"
                mTracker.trackEvent("recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_9 -> {
                parametersValues["paso"] = "cre|clave|p"
                mTracker.trackEvent("recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_10 -> {
                parametersValues["paso"] = "cre|clave|bcontinuar"
                mTracker.trackEvent("recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_11 -> {
                parametersValues["paso"] = "cre|registro|p"
                mTracker.trackEvent("recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_12 -> {
                parametersValues["paso"] = "cre|registro|bcontinuar"
                mTracker.trackEvent("recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_13 -> {
                parametersValues["paso"] = "cre|emision|p"
                mTracker.trackEvent("recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_14 -> {
                parametersValues["paso"] = "cre|emision|bcontinuar"
                mTracker.trackEvent("recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_15 -> {
                // This "xcre" step is sent under "recibir_remesas" like the plain steps, not under
                // a separate success event name.
                parametersValues["paso"] = "xcre|datosconfirmados|p"
                mTracker.trackEvent("recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_16 -> {
                parametersValues["paso"] = "cre|datosconfirmados|bsalir"
                mTracker.trackEvent("recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_17 -> {
                // With folioError "E01" the paso becomes "ecre|datosconfirmados|p|E01"; TAG_18
                // reports bsalir on the same screen part without the folio part.
                parametersValues["paso"] = "ecre|datosconfirmados|p|$folioError"
                mTracker.trackEvent("errores_recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_18 -> {
                parametersValues["paso"] = "ecre|datosconfirmados|bsalir"
                mTracker.trackEvent("errores_recibir_remesas", parametersValues)
            }
            UpdateN4RemEvent.TAG_19 -> {
                parametersValues["paso"] = "vcre|datosconfirmados|p"
                mTracker.trackEvent("errores_recibir_remesas", parametersValues)
            }
            else -> {}
        }
    }
}
