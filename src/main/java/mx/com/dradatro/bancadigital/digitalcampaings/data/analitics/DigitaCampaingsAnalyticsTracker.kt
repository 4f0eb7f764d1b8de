/*
 * Builds campaign analytics events and sends them through the inherited mTracker. Each call writes
 * "evento", "paso" and sometimes "premio" or "origen" into one map owned by the instance, then
 * passes that whole map to trackEvent. Keys written by earlier calls stay in the map for later
 * events unless they are overwritten. The constructor seeds "categoria", so it goes out with every
 * event. "paso" is a pipe-separated path that may end with the element argument.
 */
package mx.com.dradatro.bancadigital.digitalcampaings.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.application.BadApplication

/**
 * A null context falls back to BadApplication.getAppContext(), both as the parameter default and
 * through the elvis in the superclass call; category defaults to "credito".
 */
class DigitaCampaingsAnalyticsTracker(
    context: Context? = BadApplication.getAppContext(),
    category: String? = "credito"
) : AnalyticsTracker(context ?: BadApplication.getAppContext()), DigitaCampaingsTracker {

    /**
     * This map is shared by every tracking method and is never cleared, so one instance
     * accumulates keys across calls.
     */
    private val params = HashMap<String, String>()

    init {
        // A null category throws NullPointerException here, so the object is never constructed.
        params.put("categoria", category!!)
    }

    companion object DigitaCampaingsAnalyticsCompanion {}

    /**
     * Both premio and element are dereferenced with !!, so callers must pass non-null values and
     * use an empty string to mean "absent".
     */
    override fun trackDigitaCampaingsEvent(event: DigitaCampaingsTracker.DigitaCampaingsEvent, element: String?, premio: String?) {

        // An empty premio adds nothing, but any premio from an earlier call stays in the map.
        if(premio!! != ""){
            params.put("premio", premio)
        }

        // For example, element "promo1" gives "|promo1", so TAG_1 sends
        // "ryg|regalo|cdesliza|promo1"; an empty element sends "ryg|regalo|cdesliza".
        val pasoCampana = if (element!! != "") { "|$element" } else {""}

        // Constants without a branch here (ON_DigitaCampaings_TAG, TAG_6, TAG_7) send nothing;
        // TAG_6 and TAG_7 are handled by trackErrorEvent.
        when (event) {
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_1 -> {
                params.put("evento", "promociones")
                params.put("paso", "ryg|regalo|cdesliza$pasoCampana")
                mTracker.trackEvent("promociones", params)
            }
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_2 -> {//Boton de click here
                params.put("evento", "promociones")
                params.put("paso", "ryg|regalo|bver$pasoCampana")
                mTracker.trackEvent("promociones", params)
            }
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_3 -> {//Pop Up visualizacion
                params.put("evento", "promociones")
                params.put("paso", "ryg|salida|pu$pasoCampana")
                mTracker.trackEvent("promociones", params)
            }
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_4 -> {//BOTON ACEPTAR EN POP UP abandono
                params.put("evento", "promociones")
                params.put("paso", "ryg|salida|pubaceptar$pasoCampana")
                mTracker.trackEvent("promociones", params)
            }
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_5 -> {//BOTON CANCELAR EN POP UP abandono
                params.put("evento", "promociones")
                params.put("paso", "ryg|salida|pubcancelar$pasoCampana")
                mTracker.trackEvent("promociones", params)
            }
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_8 -> {//Boton Salir
                params.put("evento", "promociones")
                params.put("paso", "ryg|felicidades|bsalir$pasoCampana")
                mTracker.trackEvent("promociones", params)
            }
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_9 -> {//Dialog Informativo
                params.put("evento", "promociones")
                params.put("paso", "ryg|informacion|p$pasoCampana")
                mTracker.trackEvent("promociones", params)
            }
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_10 -> {//Boton Descubre tu suerte
                params.put("evento", "promociones")
                params.put("paso", "ryg|informacion|bdescubrir$pasoCampana")
                mTracker.trackEvent("promociones", params)
            }
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_12 -> {//Boton generar folio
                params.put("evento", "promociones")
                params.put("paso", "ryg|felicidades|bgenerarfolio$pasoCampana")
                mTracker.trackEvent("promociones", params)
            }
            // TAG_13 to TAG_15 add origen "173" and ignore pasoCampana; origen then remains in the
            // map for any later event.
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_13 -> {//Vista boveda
                params.put("evento", "promociones")
                params.put("origen", "173")
                params.put("paso", "ryg|premio|p")
                mTracker.trackEvent("promociones", params)
            }
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_14 -> {//Boton guardar
                params.put("evento", "promociones")
                params.put("origen", "173")
                params.put("paso", "ryg|premio|bguardar")
                mTracker.trackEvent("promociones", params)
            }
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_15 -> {//Boton salir
                params.put("evento", "promociones")
                params.put("origen", "173")
                params.put("paso", "ryg|premio|bsalir")
                mTracker.trackEvent("promociones", params)
            }
            else -> {}
        }
    }

    /**
     * This method is not declared in DigitaCampaingsTracker, so callers need the concrete class;
     * events are sent under "errores_promociones".
     */
    fun trackErrorEvent(event: DigitaCampaingsTracker.DigitaCampaingsEvent, idError:String, element: String?, premio: String?){

        if(premio!! != ""){
            params.put("premio", premio)
        }

        when (event) {
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_6 -> {//POP-UP Error
                params.put("evento", "errores_promociones")
                // For example, idError "42" gives paso "eryg|felicidades|p|42".
                params.put("paso", "eryg|felicidades|p|$idError")
                mTracker.trackEvent("errores_promociones", params)
            }
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_7 -> {//BOTON Cerrar error
                params.put("evento", "errores_promociones")
                // Unlike trackDigitaCampaingsEvent, element is inserted directly after a fixed
                // pipe without an emptiness check.
                params.put("paso", "eryg|felicidades|bcerrar|$element")
                mTracker.trackEvent("errores_promociones", params)
            }
            else -> {}
        }
    }

    /**
     * Sends "exito_promociones" regardless of which event constant is passed, and elemento must be
     * non-null because of !!.
     */
    fun trackSuccessEvent(event: DigitaCampaingsTracker.DigitaCampaingsEvent, elemento: String?, premio: String){

        // For example, an empty elemento gives paso "xryg|regalo|p", and "abc" gives
        // "xryg|regalo|p|abc".
        val pasoCampana = if (elemento!! != "") { "|$elemento" } else {""}

        params.put("evento", "exito_promociones")
        params.put("paso", "xryg|regalo|p$pasoCampana")
        // Unlike the other methods, premio is written unconditionally, even when it is an empty
        // string.
        params.put("premio", premio)
        mTracker.trackEvent("exito_promociones", params)
    }

}
