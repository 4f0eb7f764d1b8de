/*
 * Turns steps of the TOR request flow into analytics calls: a caller passes an ActivationTorEvent
 * with optional detalle, folio, asesor, monto and portabilidad values, and trackRequest fills the
 * shared eventParams map and hands it to mTracker.trackEvent, which this class gets from
 * AnalyticsTracker. Every branch of the when writes categoria, evento, paso and origen. Most
 * branches also add folio, asesor and monto, and TAG_25 adds flujo. Because eventParams is one
 * instance field that each call clears and refills, two overlapping calls on the same tracker
 * would write into the same map.
 */
package mx.com.dradatro.bancadigital.tor.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.tor.data.analitics.IRequestTORTracker.ActivationTorEvent

/**
 * Sends the analytics events of the TOR card request flow.
 */
class TorActivationTracker(context: Context):AnalyticsTracker(context),IRequestTORTracker {
    /**
     * The one map is reused for every call and cleared at the start of each call, so keys from an
     * earlier event are not sent with later ones.
     */
    private val eventParams = hashMapOf<String,String?>()

    /**
     * Sends at most one event per call. portabilidad must be non-null for every branch except
     * TAG_25 to TAG_29: the other branches apply !! to it, and a null value throws
     * NullPointerException before trackEvent runs. detalle is read only by TAG_9, TAG_19, TAG_21
     * and TAG_25, and asesor, folio and monto only by TAG_1 to TAG_24.
     */
    override fun trackRequest(event: ActivationTorEvent?, detalle: String?, folio: String?, asesor: String?, monto: String?,portabilidad:Boolean?) {
        eventParams.clear()
        // event is nullable, so null reaches the empty else, as does any enum constant without a
        // branch, and nothing is sent; the map has already been cleared by then.
        when(event) {
            // TAG_1 to TAG_24 share one shape: fixed categoria and evento, a paso made of
            // pipe-separated parts, origen chosen by portabilidad (true gives "tor_portabilidad",
            // false gives "tor"), then the three optional keys.
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_1->{
                // categoria is "credito" in every branch.
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|ficha|p"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                // The check skips only the empty string. A null folio is not equal to "", so it is
                // stored as a null value under "folio", which the String? value type of
                // eventParams allows. For example, folio = null, asesor = "" and monto = "1500"
                // send folio as null, leave asesor out and send monto as "1500".
                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                // Every branch passes the same string here that it stored under evento, so
                // renaming one without the other would make the event name and the evento value
                // differ.
                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_2->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|ficha|chk"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_3->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                // The last part of paso depends on portabilidad: true gives
                // "tor|ficha|bcontinuar", false gives "tor|ficha|bautorizar". The !! here throws
                // on null before origen is written.
                eventParams["paso"]="tor|ficha|"+if(portabilidad!!)"bcontinuar" else "bautorizar"
                // No !! is needed here, because the !! on the previous line smart-casts
                // portabilidad to Boolean for the rest of this branch.
                eventParams["origen"]=if(portabilidad)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_4->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|contrato|p"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_5->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|contrato|pu"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_6->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|contrato|pubaceptar"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_7->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|aprobado|p"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_8->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|aprobado|bcontinuar"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_9->{
                eventParams["categoria"]="credito"
                // Error events use evento "errores_solicitud_2" and a paso that starts with "etor"
                // instead of "tor".
                eventParams["evento"]="errores_solicitud_2"
                // detalle is appended as a fourth part. A Kotlin string template writes a null
                // detalle as the text "null", so detalle = "404" gives "etor|solicitud|p|404", and
                // detalle = null gives "etor|solicitud|p|null".
                eventParams["paso"]="etor|solicitud|p|$detalle"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("errores_solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_10->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="errores_solicitud_2"
                // Unlike TAG_9, this paso has no detalle part, so detalle is ignored.
                eventParams["paso"]="etor|solicitud|bcerrar"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("errores_solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_11->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|domicilio|p"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_12->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|domicilio|bcontinuar"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_13->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|cp|m"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_14->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|cp|mbaceptar"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_15->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|resumen|p"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_16->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|resumen|beditar"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_17->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|resumen|sasesor"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_18->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                // Here true gives "bconfirmar" and false gives "bcontinuar", the opposite pairing
                // to TAG_3, where true gives "bcontinuar". The same smart cast lets origen on the
                // next line skip the !!.
                eventParams["paso"]="tor|resumen|"+if(portabilidad!!)"bconfirmar" else "bcontinuar"
                eventParams["origen"]=if(portabilidad)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_19->{
                eventParams["categoria"]="credito"
                // TAG_19 is the only branch that sends exito_solicitud_2.
                eventParams["evento"]="exito_solicitud_2"
                // The prefix is "tor" only when portabilidad is true and detalle is not "0"; every
                // other case gives "xtor". Examples: true with "2" gives "tor|felicidades|p", true
                // with "0" gives "xtor|felicidades|p", and false with any detalle gives
                // "xtor|felicidades|p". A null detalle counts as not "0". Because && evaluates
                // portabilidad!! first, a null portabilidad throws before detalle is compared.
                eventParams["paso"]="${if(portabilidad!! && "0"!=detalle)"tor" else "xtor"}|felicidades|p"
                eventParams["origen"]=if(portabilidad)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("exito_solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_20->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                // true ends paso with "blisto", false with "bvertarjeta".
                eventParams["paso"]="tor|felicidades|"+if(portabilidad!!)"blisto" else "bvertarjeta"
                eventParams["origen"]=if(portabilidad)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_20_0->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                // Both outcomes of the if are "bsalir", so paso is "tor|felicidades|bsalir" for
                // either value. The !! still makes a null portabilidad throw here.
                eventParams["paso"]="tor|felicidades|"+if(!portabilidad!!)"bsalir" else "bsalir"
                eventParams["origen"]=if(portabilidad)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_21->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="errores_solicitud_2"
                // The detalle rule is the same as in TAG_9: detalle = "timeout" gives
                // "etor|envio|p|timeout", and a null detalle gives "etor|envio|p|null".
                eventParams["paso"]="etor|envio|p|$detalle"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("errores_solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_22->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="errores_solicitud_2"
                // As in TAG_10, this closing step carries no detalle part.
                eventParams["paso"]="etor|envio|bcerrar"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("errores_solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_23->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|enviada|p"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|enviada|bcerrar"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                if (folio!="") eventParams["folio"] = folio
                if (asesor!="") eventParams["asesor"] = asesor
                if (monto!="") eventParams["monto"] = monto

                mTracker.trackEvent("solicitud_2", eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_25->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|felicidades|p"
                // From this branch through TAG_29, "origen" is fixed and the folio, asesor and
                // monto arguments are not read, so those keys are not sent.
                eventParams["origen"]="tor_portabilidad"
                // detalle sets flujo, a key that only this branch writes: exactly "1" gives
                // "con_portabilidad", and any other value, including "0", "" or null, gives
                // "sin_portabilidad". This branch and TAG_19 both end paso with "felicidades|p",
                // but they send different event names and choose origen differently.
                eventParams["flujo"]=if("1"==detalle)"con_portabilidad" else "sin_portabilidad"

                mTracker.trackEvent("solicitud_2",eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_26->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|cerrar|b"
                // With no !! anywhere in TAG_26 to TAG_29, these branches run even when
                // portabilidad is null.
                eventParams["origen"]="tor_portabilidad"

                mTracker.trackEvent("solicitud_2",eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_27->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|abandonar|pu"
                eventParams["origen"]="tor_portabilidad"

                mTracker.trackEvent("solicitud_2",eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_28->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|abandonar|baceptar"
                eventParams["origen"]="tor_portabilidad"

                mTracker.trackEvent("solicitud_2",eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_29->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|abandonar|bcanelar"
                eventParams["origen"]="tor_portabilidad"

                mTracker.trackEvent("solicitud_2",eventParams)
            }
            // From here to TAG_32, "origen" again depends on portabilidad, so null throws. folio,
            // asesor and monto are not written, so those keys are not sent with these events.
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_30->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|entrega|p"
                // This is the first !! after TAG_25 to TAG_29, so a null portabilidad throws again
                // from this branch onward.
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                mTracker.trackEvent("solicitud_2",eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_31->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|entrega|bpersonalizada"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                mTracker.trackEvent("solicitud_2",eventParams)
            }
            ActivationTorEvent.ON_ACTIVATION_TOR_TAG_32->{
                eventParams["categoria"]="credito"
                eventParams["evento"]="solicitud_2"
                eventParams["paso"]="tor|entrega|bexpres"
                eventParams["origen"]=if(portabilidad!!)"tor_portabilidad" else "tor"

                // As in TAG_26 to TAG_31, the map sent here holds exactly four keys: categoria,
                // evento, paso and origen.
                mTracker.trackEvent("solicitud_2",eventParams)
            }
            else->{}
        }
    }
    companion object{

    }
}
