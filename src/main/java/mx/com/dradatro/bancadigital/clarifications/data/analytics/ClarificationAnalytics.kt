/*
 * Turns each clarification event into an event name plus a three-entry parameter map, and hands
 * both to the inherited mTracker through trackEvent. A caller invokes track with one
 * ClarificationEvent. A single when picks that event's branch, which fills categoria, paso and
 * origen in the shared params map and sends one of three event names. The map gets origin on every
 * call, and gets folioError on two error events. The rest of the paso string is fixed for each
 * event. No call order is needed, but every call writes into the same map instance.
 */
package mx.com.dradatro.bancadigital.clarifications.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationTracker.ClarificationEvent.*

class ClarificationAnalytics(context: Context) :
    AnalyticsTracker(context),
    ClarificationTracker
{

    // One map instance lives as long as the object and is passed to trackEvent on every call.
    // Every branch writes the same three keys, so after any call the map holds exactly categoria,
    // paso and origen, with the values of the last event tracked.
    private val params = HashMap<String, String>();

    // The parameters declare no defaults here, because Kotlin takes the defaults from
    // ClarificationTracker. A call may therefore pass the event alone, and origin then arrives as
    // an empty string and is still stored under origen.
    override fun track(
        event: ClarificationTracker.ClarificationEvent,
        origin: String,
        flow: String,
        clarificationType: String,
        amount: String,
        folio: String,
        folioError: String
    ) {
        // Each of the 40 constants has its own branch, so a constant added to ClarificationEvent
        // needs a matching branch here before it sends anything. The branches differ only in the
        // paso value and the event name.
        when(event){

            // Most branches send the event name aclaracion with a paso of the form ac|step|suffix,
            // which gives ac|solicitar|b here.
            ON_CLARIFICATION_TAG_0 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|solicitar|b"
                params["origen"] = origin
                // mTracker comes from AnalyticsTracker and is handed the shared map instance
                // itself, not a new map built for this call.
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_1 -> {
                params["categoria"] = "aclaraciones"
                // TAG_1 and TAG_3 share the middle field and differ only in the last one, p versus
                // b. Most later consecutive tags repeat this pairing.
                params["paso"] = "ac|motivo|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_3 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|motivo|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_4 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|procesada|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_7 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|correo|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_8 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|correo|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_10 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|canceltar|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_11 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|canceltar|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_13 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|confirmar|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_14 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|confirmar|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            // TAG_15 is the only branch with the xac prefix and the only one that sends
            // exito_aclaracion. Its partner TAG_16 keeps the usual ac prefix and aclaracion name.
            ON_CLARIFICATION_TAG_15 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "xac|listo|p"
                params["origen"] = origin
                mTracker.trackEvent("exito_aclaracion", params)
            }
            ON_CLARIFICATION_TAG_16 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|listo|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_17 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|retorspei|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_18 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|retorspei|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            // TAG_19, TAG_20, TAG_38 and TAG_39 are the only branches that send
            // errores_aclaracion, and each uses the eac prefix.
            ON_CLARIFICATION_TAG_19 -> {
                params["categoria"] = "aclaraciones"
                // folioError is added as a fourth field. With folioError "E1", paso becomes
                // eac|solicitar|p|E1. With the default empty string it ends in a bare pipe,
                // eac|solicitar|p|.
                params["paso"] = "eac|solicitar|p|${folioError}"
                params["origen"] = origin
                mTracker.trackEvent("errores_aclaracion", params)
            }
            ON_CLARIFICATION_TAG_20 -> {
                params["categoria"] = "aclaraciones"
                // Unlike TAG_19, this b step adds no folioError field, so its paso is always the
                // same three fields whatever the caller passes.
                params["paso"] = "eac|solicitar|b"
                params["origen"] = origin
                mTracker.trackEvent("errores_aclaracion", params)
            }
            ON_CLARIFICATION_TAG_23 -> {
                params["categoria"] = "aclaraciones"
                // No branch sends an exeditar step ending in p. This b step stands apart from the
                // editar pair of TAG_24 and TAG_25.
                params["paso"] = "ac|exeditar|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_24 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|editar|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_25 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|editar|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_26 -> {
                params["categoria"] = "aclaraciones"
                // TAG_26, TAG_30 and TAG_49 are the only branches whose last field is po rather
                // than p or b.
                params["paso"] = "ac|oppagada|po"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_30 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|existente|po"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_32 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|opexito|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_33 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|opsolicitar|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_35 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|bloqueoc|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_36 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|bloqueoc|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_38 -> {
                params["categoria"] = "aclaraciones"
                // This uses the same folioError rule as TAG_19: folioError "X9" yields
                // eac|confirmar|p|X9, and an omitted folioError leaves a trailing pipe.
                params["paso"] = "eac|confirmar|p|${folioError}"
                params["origen"] = origin
                mTracker.trackEvent("errores_aclaracion", params)
            }
            ON_CLARIFICATION_TAG_39 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "eac|confirmar|b"
                params["origen"] = origin
                mTracker.trackEvent("errores_aclaracion", params)
            }
            ON_CLARIFICATION_TAG_40 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|canrecu|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_41 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|canrecu|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_42 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|canceldom|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_43 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|canceldom|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_44 -> {
                params["categoria"] = "aclaraciones"
                // TAG_44 is a p step with no b partner, so the next branch starts a new pair with
                // a different middle field.
                params["paso"] = "ac|retenlibe|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_45 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|caposel|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_46 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|caposel|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_47 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|captura|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_48 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|captura|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_49 -> {
                params["categoria"] = "aclaraciones"
                // Here the po step pairs with the b step of TAG_50, which shares its middle field.
                params["paso"] = "ac|aclarar|po"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_50 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|aclarar|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_51 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|elegmov|p"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
            ON_CLARIFICATION_TAG_52 -> {
                params["categoria"] = "aclaraciones"
                // TAG_52 is both the last constant of ClarificationEvent and the last branch. Like
                // the others, it only sets the three keys and sends aclaracion.
                params["paso"] = "ac|elegmov|b"
                params["origen"] = origin
                mTracker.trackEvent("aclaracion", params)
            }
        }
    }

    companion object{}
}
