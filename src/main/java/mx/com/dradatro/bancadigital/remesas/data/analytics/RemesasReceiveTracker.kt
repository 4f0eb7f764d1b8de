/*
 * Maps each SendNewReceiveRemesasEvent constant to one fixed analytics call. A call builds a fresh
 * string map tagged with the remesas category, and a single when branch then adds a pipe-separated
 * paso string and picks the event name handed to mTracker.trackEvent. The event name is
 * recibir_remesas, errores_recibir_remesas, exito_recibir_remesas or exito_recibir_remesas_qr. A
 * few branches also copy caller-supplied details into the map, and the two AB_TITLE constants
 * bypass the map and call trackAbTitle instead. mTracker comes from the BaseTracker superclass,
 * which receives the same context as this class.
 */
package mx.com.dradatro.bancadigital.remesas.data.analytics

import ObmeVia.analytics.AnalyticsTracker as BaseTracker
import android.content.Context

internal class RemesasReceiveTracker(private val context: Context) :
        BaseTracker(context),
        NewReceiveRemesasTracker{

    /**
     * Only the branch chosen by event decides which detail arguments are read. folioError goes
     * into four paso strings, and montos, folio and emisor into two success events. Any other
     * argument passed with any other constant is dropped.
     */
    override fun trackNewReceiveRemesasEvent(
        event: NewReceiveRemesasTracker.SendNewReceiveRemesasEvent,
        folioError: String,
        montos: String,
        folio: String,
        emisor: String,
        entrada: String
    ) {
        // A new map on each call means keys added for one event, such as monto for TAG_28, can
        // never carry over into the next event sent.
        val contextTracker = HashMap<String, String>()
        // This key is set before the branch, so every trackEvent call below sends categoria
        // alongside paso.
        contextTracker["categoria"] = "remesas"

        // The when has no else branch and every constant currently has its own case, so a constant
        // added to the enum needs a matching branch here before it produces any tracking.
        when(event){
            // Each paso is sent verbatim as three pipe-separated segments, so changing even one
            // character changes the step that gets reported.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_1 -> {
                contextTracker["paso"] = "cre|recibirremesa|b"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            // folioError is interpolated as a fourth segment, so folioError "E12" yields paso
            // "ecre|recibirremesa|p|E12".
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_2 -> {
                contextTracker["paso"] = "ecre|recibirremesa|p|$folioError"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            // This case shares TAG_2's first two segments but takes no caller data.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_3 -> {
                contextTracker["paso"] = "ecre|recibirremesa|bsalir"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_4 -> {
                contextTracker["paso"] = "cre|referencia|p"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_5 -> {
                contextTracker["paso"] = "cre|referencia|t"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_6 -> {
                contextTracker["paso"] = "cre|referencia|bcontinuar"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            // This paso is the only one that does not begin with cre, ecre, vcre or xcre. It still
            // goes to the plain recibir_remesas event, so anything that groups steps by prefix
            // must handle it separately.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_6_2 -> {
                contextTracker["paso"] = "RE|cobrar|botonContinuar"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            // Like TAG_2, the error detail is appended as a fourth segment, so folioError "R7"
            // gives "ecre|referencia|p|R7".
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_7 -> {
                contextTracker["paso"] = "ecre|referencia|p|$folioError"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            // Each _2 constant mirrors its base constant's last two segments, but uses the vcre
            // prefix and never appends folioError. Both variants share the errores_recibir_remesas
            // event, so only paso tells them apart.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_7_2 -> {
                contextTracker["paso"] = "vcre|referencia|p"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            // This pair is reported through the errores_recibir_remesas event even though it
            // records a button on that screen.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_8 -> {
                contextTracker["paso"] = "ecre|referencia|breintentar"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_8_2 -> {
                contextTracker["paso"] = "vcre|referencia|breintentar"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_9 -> {
                contextTracker["paso"] = "ecre|referencia|bsalir"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_9_2 -> {
                contextTracker["paso"] = "vcre|referencia|bsalir"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            // TAG_10 and TAG_10_2 close the referencia group of error steps, again differing only
            // in prefix.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_10 -> {
                contextTracker["paso"] = "ecre|referencia|m"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_10_2 -> {
                contextTracker["paso"] = "vcre|referencia|m"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            // The remaining cre steps all go to recibir_remesas and differ only in paso.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_11 -> {
                contextTracker["paso"] = "cre|monto|p"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            // TAG_12 and TAG_13 differ only in the last segment, son versus soff. The caller must
            // send whichever matches the new state of the setting.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_12 -> {
                contextTracker["paso"] = "cre|delcaracion|son"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_13 -> {
                contextTracker["paso"] = "cre|delcaracion|soff"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            // The terminos pair follows the same son and soff pattern as the pair above.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_14 -> {
                contextTracker["paso"] = "cre|terminos|son"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_15 -> {
                contextTracker["paso"] = "cre|terminos|soff"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_16 -> {
                contextTracker["paso"] = "cre|monto|bcontinuar"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_17 -> {
                contextTracker["paso"] = "cre|aquecuenta|p"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            // TAG_18 and TAG_19 record the same screen segment, first with p and then with
            // bcontinuar.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_18 -> {
                contextTracker["paso"] = "cre|seguridad|p"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_19 -> {
                contextTracker["paso"] = "cre|seguridad|bcontinuar"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_20 -> {
                contextTracker["paso"] = "cre|resumen|p"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_21 -> {
                contextTracker["paso"] = "cre|resumen|brecibir"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            // TAG_22 to TAG_25 all share the claveseguridad screen segment and differ only in the
            // last segment.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_22 -> {
                contextTracker["paso"] = "cre|claveseguridad|p"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_23 -> {
                contextTracker["paso"] = "cre|claveseguridad|brecuperar"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_24 -> {
                contextTracker["paso"] = "cre|claveseguridad|ctoken"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_25 -> {
                contextTracker["paso"] = "cre|claveseguridad|chuella"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            // These error steps mirror TAG_24 and TAG_25 with the ecre prefix, and unlike TAG_2
            // they append no folioError.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_26 -> {
                contextTracker["paso"] = "ecre|claveseguridad|ctoken"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_27 -> {
                contextTracker["paso"] = "ecre|claveseguridad|chuella"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            // This is one of only two branches that copy caller details into the map. montos is
            // stored under the singular key monto. For example, montos "500.00", folio "F1" and
            // emisor "X" produce a map with categoria, paso, monto=500.00, folio=F1 and emisor=X.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_28 -> {
                contextTracker["paso"] = "xcre|remesarecibida|p"
                contextTracker["monto"] = montos
                contextTracker["folio"] = folio
                contextTracker["emisor"] = emisor
                mTracker.trackEvent("exito_recibir_remesas", contextTracker)
            }
            // TAG_29 and TAG_30 record buttons on the screen whose success event is TAG_28.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_29 -> {
                contextTracker["paso"] = "cre|remesarecibida|bcompartiri"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_30 -> {
                contextTracker["paso"] = "cre|remesarecibida|bsalir"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            // This branch adds the same three detail keys as TAG_28 but uses a different paso, so
            // both success screens report identical fields.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_31 -> {
                contextTracker["paso"] = "xcre|remesaencamino|p"
                contextTracker["monto"] = montos
                contextTracker["folio"] = folio
                contextTracker["emisor"] = emisor
                mTracker.trackEvent("exito_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_32 -> {
                contextTracker["paso"] = "cre|remesaencamino|bcontinuar"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            // TAG_33 through TAG_37_2 use the same ecre and vcre pairing as the referencia errors.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_33 -> {
                contextTracker["paso"] = "ecre|remesarecibida|bcerrar"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_33_2 -> {
                contextTracker["paso"] = "vcre|remesarecibida|bcerrar"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            // Only the ecre variant carries folioError. TAG_34_2 below sends its paso without the
            // extra segment.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_34 -> {
                contextTracker["paso"] = "ecre|remesarecibida|p|$folioError"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_34_2 -> {
                contextTracker["paso"] = "vcre|remesarecibida|p"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_35 -> {
                contextTracker["paso"] = "ecre|verificacion|p"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_35_2 -> {
                contextTracker["paso"] = "vcre|verificacion|p"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_36 -> {
                contextTracker["paso"] = "ecre|verificacion|bconfirmar"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_36_2 -> {
                contextTracker["paso"] = "vcre|verificacion|bconfirmar"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_37 -> {
                contextTracker["paso"] = "ecre|verificacion|bsalir"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_37_2 -> {
                contextTracker["paso"] = "vcre|verificacion|bsalir"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            // TAG_38 is the last branch that appends folioError, as the fourth segment after p.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_38 -> {
                contextTracker["paso"] = "ecre|visitasucursal|p|$folioError"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_39 -> {
                contextTracker["paso"] = "ecre|visitasucursal|bsalir"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            // TAG_40 to TAG_43 cover two screens, each reported once with p and once with a button
            // segment.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_40 -> {
                contextTracker["paso"] = "cre|verificadatos|p"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_41 -> {
                contextTracker["paso"] = "cre|verificadatos|bconfirmar"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_42 -> {
                contextTracker["paso"] = "cre|datosverificados|p"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_43 -> {
                contextTracker["paso"] = "cre|datosverificados|bcontinuar"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            // TAG_44 and TAG_45 report two alternative buttons on the same screen, and TAG_46
            // reports its continue button.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_44 -> {
                contextTracker["paso"] = "cre|recibetudinero|bdeposito"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_45 -> {
                contextTracker["paso"] = "cre|recibetudinero|bventanilla"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_46 -> {
                contextTracker["paso"] = "cre|recibetudinero|bcontinuar"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            // This is the only branch that sends exito_recibir_remesas_qr. Unlike the other xcre
            // steps, it adds no monto, folio or emisor.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_47 -> {
                contextTracker["paso"] = "xcre|remesaventanilla|p"
                mTracker.trackEvent("exito_recibir_remesas_qr", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_48 -> {
                contextTracker["paso"] = "cre|remesarecibida|balcancia"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            // TAG_49 and TAG_50 share the clave screen segment, and TAG_51 and TAG_52 record vcre
            // steps that have no ecre counterpart.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_49 -> {
                contextTracker["paso"] = "cre|clave|b"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_50 -> {
                contextTracker["paso"] = "cre|clave|bsalir"
                mTracker.trackEvent("recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_51 -> {
                contextTracker["paso"] = "vcre|revisaclave|p"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_52 -> {
                contextTracker["paso"] = "vcre|revisaclave|bsalir"
                mTracker.trackEvent("errores_recibir_remesas", contextTracker)
            }
            // This branch and the next never send the map built above. Each one passes only a
            // fixed title name to trackAbTitle and ignores every detail argument.
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_53_AB_TITLE -> {
                mTracker.trackAbTitle("ab_remesas_title_inicio")
            }
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_54_AB_TITLE -> {
                mTracker.trackAbTitle("ab_remesas_title_exito")
            }
        }
    }
}
