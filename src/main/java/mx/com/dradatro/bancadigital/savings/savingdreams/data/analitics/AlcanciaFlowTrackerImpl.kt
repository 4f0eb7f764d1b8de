/*
 * Turns each step of the dream creation flow into exactly one analytics event.
 * trackAlcanciaFlowEvent first maps its nullable inputs to empty strings and fills a map with
 * values shared by every event. A when branch then sets the step string and EjecutionDream kind
 * and sends the map. Steps starting with eas go to errorEvent, the single xas step goes to
 * successEvent with the full dream details, and the rest go to alcanciaEvent. currentStep and
 * execution are kept between calls, but every handled branch assigns both before use.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import ObmeVia.products.ProductCodes
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDream.*

class AlcanciaFlowTrackerImpl(context: Context = BadApplication.getAppContext()) : AnalyticsTracker(context),
    AlcanciaFlowTracker {
    // Holds the constructor's context, which is BadApplication.getAppContext() when no context is
    // given.
    private val appContext: Context = context
    private val category = "captacion"
    // Event name sent only by TAG_29, the one branch that adds origen, plazo, monto, termino,
    // fecha, comercio, emisor and seguro.
    private val successEvent = "exito_alcancia"
    // Event name for the steps whose string starts with as.
    private val alcanciaEvent = "alcancia"
    // Event name for every step whose string starts with eas.
    private val errorEvent = "errores_alcancia"
    // Reassigned by each handled branch before being read into paso, so a stale value never
    // reaches the map.
    private var currentStep: String = ""
    private val entryPoint = "GN"
    // The getEjecution() text of this value becomes ejecution. Each handled branch picks it from
    // the step's last segment.
    private var execution = EjecutionDream.BOTON
    // Evaluated once at construction and sent unchanged as tipoCliente for the life of this
    // instance.
    private val customerType = ProductCodes.getCustomerType()
    private val tipoCuenta1 = ""
    // Unlike the nullable detail values, cat, subCat, tipoAlcancia and tipoFlujo must be non-null.
    // Of these, only tipoFlujo affects every event; the other three are read only by TAG_29.
    override fun trackAlcanciaFlowEvent(
        event: TrackDream,
        origen: String?,
        plazo: String?,
        monto: String?,
        termino: String?,
        fecha: String?,
        recordatorio: String?,
        mErrorT: String?,
        tipoFlujo: String,
        cat: String,
        subCat: String,
        tipoAlcancia: String
    ) {
        // Values the screen does not have are sent empty.
        val origen = origen ?: ""
        val plazo = plazo ?: ""
        val monto = monto ?: ""
        val termino = termino ?: ""
        val fecha = fecha ?: ""
        val recordatorio = recordatorio ?: ""
        val mErrorT = mErrorT ?: ""

        // A fresh map per call, so keys added by one step never leak into the next event.
        val params = hashMapOf<String, String>()
        params["categoria"] = category
        // entrada is the fixed value GN on every event of this flow.
        params["entrada"] = entryPoint
        params["tipoCliente"] = customerType

        // With an empty tipoFlujo the flujo key is omitted, not sent blank.
        if (tipoFlujo.isNotEmpty())
            params["flujo"] = tipoFlujo

        // Events not handled here reach the empty else, and nothing is sent.
        when (event) {
            // The last step segment decides the kind: p gives PANTALLA, m gives MENSAJE, s gives
            // SWICH, pu gives PUPUP, and any b... segment or puaceptar gives BOTON.
            TAG_2 -> {
                currentStep = "as|ficha|p"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_3 -> {
                currentStep = "as|ficha|bcomenzar"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            // TAG_4 and TAG_6 send the same step, kind and event, so paso does not separate them.
            TAG_4 -> {
                currentStep = "eas|ficha|p"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            // TAG_5 and TAG_7 likewise produce identical events.
            TAG_5 -> {
                currentStep = "eas|ficha|blisto"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            TAG_6 -> {
                currentStep = "eas|ficha|p"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            TAG_7 -> {
                currentStep = "eas|ficha|blisto"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            TAG_10 -> {
                currentStep = "eas|desdequecuenta|blisto"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            TAG_11 -> {
                currentStep = "as|desdequecuenta|p"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            // mErrorT follows a final bar, so "E1" gives "eas|desdequecuenta|p|E1". A null mErrorT
            // has become empty, leaving a trailing "|".
            TAG_12 -> {
                currentStep = "eas|desdequecuenta|p|$mErrorT"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            TAG_13 -> {
                currentStep = "as|nombresueno|p"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            // Message steps end in m and use MENSAJE. They are sent to errorEvent like the other
            // eas steps.
            TAG_15 -> {
                currentStep = "eas|nombre|m"
                execution = EjecutionDream.MENSAJE
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            TAG_16 -> {
                currentStep = "as|nombresueno|bcontinuar"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_17 -> {
                currentStep = "as|monto|p"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_19 -> {
                currentStep = "eas|montominimo|m"
                execution = EjecutionDream.MENSAJE
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            TAG_20 -> {
                currentStep = "as|monto|bcontinuar"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_21 -> {
                currentStep = "as|plazoalcancia|p"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_25 -> {
                currentStep = "as|plazoalcancia|bcontinuar"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_26 -> {
                currentStep = "as|resumen|p"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            // The reminder is sent as its own key and as the suffix after s. A null recordatorio
            // becomes "", giving paso "as|recordatorio|s" and an empty recordatorio entry.
            TAG_27 -> {
                currentStep = "as|recordatorio|s$recordatorio"
                execution = EjecutionDream.SWICH
                params["recordatorio"] = recordatorio
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_28 -> {
                currentStep = "as|resumen|bcontinuar"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            // The only branch sent to successEvent and the only one carrying the dream details.
            // Because nulls were mapped to "", all of origen, plazo, monto, termino and fecha are
            // always present here, even when blank. cat, subCat and tipoAlcancia go under the keys
            // comercio, emisor and seguro.
            TAG_29 -> {
                currentStep = "xas|suenocreado|p"
                execution = EjecutionDream.PANTALLA
                params["origen"] = origen
                params["plazo"] = plazo
                params["monto"] = monto
                params["termino"] = termino
                params["fecha"] = fecha
                params["paso"] = currentStep
                params["comercio"] = cat
                params["emisor"] =  subCat
                params["seguro"] = tipoAlcancia
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(successEvent, params)
            }
            TAG_30 -> {
                currentStep = "as|suenocreado|bcompartir"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_31 -> {
                currentStep = "as|suenocreado|bsalir"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_32 -> {
                currentStep = "as|suenosagregados|p"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_33 -> {
                currentStep = "as|nuevosueno|b"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            // The popup step uses the pu segment with PUPUP, and its accept button on TAG_35
            // switches back to BOTON.
            TAG_34 -> {
                currentStep = "as|limite|pu"
                execution = EjecutionDream.PUPUP
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_35 -> {
                currentStep = "as|limite|puaceptar"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            // The same error suffix rule as TAG_12 applies. The step is built from suenocreado but
            // sent to errorEvent rather than successEvent.
            TAG_45 -> {
                currentStep = "eas|suenocreado|p|$mErrorT"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            // A button press on the error screen, sent to errorEvent with BOTON.
            TAG_46 -> {
                currentStep = "eas|suenocreado|bcontinuar"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            TAG_47 -> {
                currentStep = "as|paraqueusarla|p"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_48 -> {
                currentStep = "as|paraqueusarla|bcontinuar"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_49 -> {
                currentStep = "as|compartealcancia|p"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_50 -> {
                currentStep = "as|compartealcancia|bcompartir"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_51 -> {
                currentStep = "as|compartealcancia|bsalir"
                execution = EjecutionDream.BOTON
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            // The last handled step, a message on the paraqueusarla screen, sent to errorEvent
            // with MENSAJE.
            TAG_52 -> {
                currentStep = "eas|paraqueusarla|m"
                execution = EjecutionDream.MENSAJE
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            else -> {}
        }
    }
}
