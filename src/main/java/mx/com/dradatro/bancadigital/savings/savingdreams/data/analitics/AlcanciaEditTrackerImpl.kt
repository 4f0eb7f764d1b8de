/*
 * Turns each step of the dream edit flow into exactly one analytics event. trackAlcanciaEditEvent
 * maps a TrackDreamEdit value to a step string and an EjecutionDream kind, adds them to a fresh
 * map of shared values and hands the map to the inherited mTracker. The branches for TAG_Edit_22
 * to TAG_Edit_26 send to errorEvent, and the other handled branches send to alcanciaEvent.
 * currentStep and execution persist between calls, but every handled branch assigns both before
 * reading them, so the order of calls does not change what is sent.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import ObmeVia.products.ProductCodes
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDreamEdit.*

class AlcanciaEditTrackerImpl(context: Context = BadApplication.getAppContext()) : AnalyticsTracker(context), AlcanciaEditTracker {

    // Holds the constructor's context, which is BadApplication.getAppContext() when the caller
    // passes none.
    private val appContext: Context = context

    private val category = "captacion"
    private val successEvent = "exito_ed_alcancia"
    // Event name for the screen, button and switch steps, TAG_Edit_1 through TAG_Edit_21.
    private val alcanciaEvent = "alcancia"
    // Event name for the TAG_Edit_22 to TAG_Edit_26 branches only.
    private val errorEvent = "errores_alcancia"
    // Reassigned in each handled branch and read only inside that same branch to fill paso.
    private var currentStep: String = ""
    private val entryPoint = "GN"
    // The getEjecution() text of this value becomes the ejecution entry.
    private var execution = EjecutionDream.BOTON
    // Evaluated once when the tracker is constructed, so this instance keeps the customer type it
    // saw then and sends it as tipoCliente on every call.
    private val customerType = ProductCodes.getCustomerType()


    // Builds the map with categoria, tipoCliente and an optional flujo, then lets the when branch
    // add paso, ejecution and whichever of origen or recordatorio that step uses. Exactly one
    // trackEvent call follows.
    override fun trackAlcanciaEditEvent(
        event: TrackDreamEdit,
        origen: String,
        recordatorio: String,
        mErrorT: String,
        tipoFlujo : String
    ) {
        // A new map on each call, so no key from an earlier event carries over.
        val params = hashMapOf<String, String>()
        params["categoria"] = category
        params["tipoCliente"] = customerType

        // An empty tipoFlujo leaves the flujo key out instead of sending it blank.
        if (tipoFlujo.isNotEmpty())
            params["flujo"] = tipoFlujo

        // Any event not listed below falls into the empty else, and nothing is sent.
        when (event) {
            // The last segment of the step decides the kind: p pairs with PANTALLA, a b... segment
            // with BOTON, and s with SWICH.
            TAG_Edit_1 -> {
                currentStep = "as|detalle|p"
                execution = EjecutionDream.PANTALLA
                params["origen"] = origen
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_Edit_2 -> {
                currentStep = "as|operaciones|p"
                execution = EjecutionDream.PANTALLA
                params["origen"] = origen
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_Edit_3 -> {
                currentStep = "as|operaciones|beditar"
                execution = EjecutionDream.BOTON
                params["origen"] = origen
                params["paso"] = currentStep
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_Edit_12 -> {
                currentStep = "as|edicion|p"
                execution = EjecutionDream.PANTALLA
                params["origen"] = origen
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_Edit_13 -> {
                currentStep = "as|edicion|bcontinuar"
                execution = EjecutionDream.BOTON
                params["origen"] = origen
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_Edit_16 -> {
                currentStep = "as|edicionresumen|p"
                execution = EjecutionDream.PANTALLA
                params["origen"] = origen
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_Edit_18 -> {
                currentStep = "as|edicionresumen|bcontinuar"
                execution = EjecutionDream.BOTON
                params["origen"] = origen
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_Edit_20 -> {
                currentStep = "as|suenoeditado|bcompartir"
                execution = EjecutionDream.BOTON
                params["origen"] = origen
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_Edit_21 -> {
                currentStep = "as|suenoeditado|bsalir"
                execution = EjecutionDream.BOTON
                params["origen"] = origen
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_Edit_23 -> {
                currentStep = " eas|suenoeditado|beditar"
                execution = EjecutionDream.BOTON
                params["origen"] = origen
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            TAG_Edit_24 -> {
                currentStep = "eas|suenoeditado|bsalir"
                execution = EjecutionDream.BOTON
                params["origen"] = origen
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            TAG_Edit_25 -> {
                currentStep = "eas|suenosagregados|bsalir"
                execution = EjecutionDream.BOTON
                params["origen"] = origen
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            // The reminder value is sent both as its own key and as the step's tail, so
            // recordatorio "1" gives paso "as|edicionrecordatorio|s1". Unlike its neighbours, this
            // branch sends no origen.
            TAG_Edit_17 -> {
                currentStep = "as|edicionrecordatorio|s$recordatorio"
                execution = EjecutionDream.SWICH
                params["recordatorio"] = recordatorio
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            TAG_Edit_19 -> {
                currentStep = "xas|suenoeditado|p"
                execution = EjecutionDream.PANTALLA
                params["origen"] = origen
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(alcanciaEvent, params)
            }
            // mErrorT is appended after a final bar. With the default empty mErrorT the step ends
            // in "|". TAG_Edit_26 builds the same step and event, so paso alone cannot tell the
            // two apart.
            TAG_Edit_22 -> {
                currentStep = "eas|suenosagregados|p|$mErrorT"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            TAG_Edit_26 -> {
                currentStep = "eas|suenosagregados|p|$mErrorT"
                execution = EjecutionDream.PANTALLA
                params["paso"] = currentStep
                params["ejecution"] = execution.getEjecution()
                mTracker.trackEvent(errorEvent, params)
            }
            else -> {}
        }

    }

}
