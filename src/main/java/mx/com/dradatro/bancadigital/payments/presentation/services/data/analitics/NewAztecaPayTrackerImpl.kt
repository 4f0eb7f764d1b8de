/*
 * Turns payment-flow events into analytics calls: trackNewAztecaPayEventV2 maps each handled event
 * constant to a fixed step string in a key-value map, then passes that map with an event name to
 * the inherited mTracker. Most branches report to credito_supermercados. Branches whose step
 * starts with ecs go to errores_credito_supermercados, and the one starting with xcs goes to
 * exito_credito_supermercados. Unhandled constants send nothing.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

/**
 * mTracker comes from AnalyticsTracker, which is built with the same Context. Only the V2 method
 * of the interface is overridden here, so the other one keeps its throwing default.
 */
class NewAztecaPayTrackerImpl(private val context: Context) : AnalyticsTracker(context),
    NewAztecaPayTracker {

    /**
     * These parameters declare no defaults; when callers omit arguments, Kotlin takes the defaults
     * from the interface declaration.
     */
    override fun trackNewAztecaPayEventV2(
        event: NewAztecaPayTracker.AztecaPayEvent,
        entrada: String,
        comercio: String,
        monto: String,
        folioError: String
    ) {
        // A new map per call means no detail from an earlier event can carry into the next one.
        val mapa = HashMap<String, String>()
        // It is set before the branch, so every sent map carries it.
        mapa["categoria"] = "transaccion"
        // Every handled branch sets paso, origen from entrada and comercio from comercio, then
        // makes exactly one trackEvent call. A new event needs a branch in the same shape.
        when (event) {
            NewAztecaPayTracker.AztecaPayEvent.TAG_050 -> {
                mapa["paso"] = "cs|cuentas|btaz"
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_061 -> {
                mapa["paso"] = "cs|cotizador|p"
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_062 -> {
                // monto is appended without a check, so monto "4" gives "cs|cotizador|rsemanas|4",
                // and an empty monto leaves a trailing pipe.
                mapa["paso"] = "cs|cotizador|rsemanas|" + monto
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_063 -> {
                mapa["paso"] = "cs|cotizador|bcontinuar"
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_051 -> {
                mapa["paso"] = "cs|resumen|p"
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_052 -> {
                mapa["paso"] = "cs|resumen|bpagar"
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_053 -> {
                // This is the only branch that also writes a monto key and the only one sent as
                // exito_credito_supermercados; folioError "F1" gives "xcs|disposicion|p|F1".
                mapa["paso"] = "xcs|disposicion|p|" + folioError
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mapa["monto"] = monto
                mTracker.trackEvent("exito_credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_054 -> {
                mapa["paso"] = "cs|disposicion|bcompartir"
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_055 -> {
                mapa["paso"] = "cs|disposicion|blisto"
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_056 -> {
                // Error display steps end with folioError and go to the error event name. The
                // matching button steps, such as the one for TAG_057, go to the general event
                // without a folio.
                mapa["paso"] = "ecs|errorfincado|p|" + folioError
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("errores_credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_057 -> {
                mapa["paso"] = "cs|errorfincado|baceptar"
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_058 -> {
                mapa["paso"] = "ecs|errorapipagos|p|" + folioError
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("errores_credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_059 -> {
                mapa["paso"] = "cs|errorapipagos|baceptar"
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_064 -> {
                mapa["paso"] = "ecs|errorqrleido|p|" + folioError
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("errores_credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_065 -> {
                mapa["paso"] = "cs|errorqrleido|baceptar"
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_066 -> {
                mapa["paso"] = "ecs|errorenintentarfincado|p|" + folioError
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("errores_credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_067 -> {
                mapa["paso"] = "cs|errorenintentarfincado|baceptar"
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("credito_supermercados", mapa)
            }
            NewAztecaPayTracker.AztecaPayEvent.TAG_068 -> {
                mapa["paso"] = "cs|resumen|pudescuento"
                mapa["origen"] = entrada
                mapa["comercio"] = comercio
                mTracker.trackEvent("credito_supermercados", mapa)
            }
            else -> {}
        }
    }
}
