/*
 * Turns registration-flow events into analytics calls. One entry point takes an event value plus
 * folio, origin, flujo, asesor and error strings, builds a key-value map for that event, and hands
 * it with an event name to the inherited mTracker.trackEvent. A single HashMap field is cleared
 * and refilled on every call, so each event carries only the keys its own branch writes. A second
 * overload takes the top-level NewRegisterN2Event, converts it by name into the nested enum, and
 * delegates to the first. Every branch writes "categoria", "paso" and "evento"; which of folio,
 * origin, flujo and asesor also go out depends on the branch.
 */
package mx.com.dradatro.bancadigital.signup.data.analitics

import android.content.Context
import android.text.TextUtils

import java.util.HashMap

import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Tracker.NewRegisterN2Event

/**
 * Extends AnalyticsTracker and passes the context up to it; mTracker, which every branch below
 * calls, comes from that superclass. Callers call either trackNewRegisterN2Event overload once per
 * screen view, tap or error they want recorded.
 */
class RegisterN2AnalyticsTracker(context: Context) : AnalyticsTracker(context) {
    /**
     * This one map is reused across every call and cleared at the start of each, so keys set by
     * an earlier event do not go out with later events. For example, "folio" set by an error event
     * is not sent with the next "reg_n2" screen event.
     */
    private val eventParams = HashMap<String, String>()
    private var context = context
    /**
     * Each event name is used twice in a branch: as the "evento" value in the map and as the first
     * argument to trackEvent, so the two always agree within one event. registerEventName serves
     * the ordinary screen and button steps, registerErrorEventName the four error branches, and
     * registerSuccessEvent only EVENT_CLAVE_CONTINUAR.
     */
    private val registerEventName = "reg_n2"
    private val registerErrorEventName = "errores_reg_n2"
    /**
     * Only the EVENT_CAPTURA_INE_SUCCESS and EVENT_CAPTURA_INE_START branches use these two names.
     */
    private val ineCaptureSuccessEvent = "exito_capturaINE"
    private val ineCaptureStartEvent = "inicio_capturaINE"
    private val registerSuccessEvent = "exito_reg_n2"


    /**
     * Returns nothing and works only by side effect: it picks one branch by event, fills
     * eventParams, and makes at most one trackEvent call. All five strings are non-null Kotlin
     * String, so callers must pass a value even when the chosen branch ignores it. folio reaches
     * the map only on the four error branches, and error appears only inside their paso text.
     * asesor is used only by the direccion branch, EVENT_CONTRATO_OCULTAR, and the manual clave,
     * seccion and numero branches.
     */
    fun trackNewRegisterN2Event(
        event: NewRegisterN2Event,
        folio: String,
        origin: String,
        flujo: String,
        asesor: String,
        error: String
    ) {
        // The clear also runs for an event that matches no branch and falls to the empty else, so
        // such an event sends nothing and leaves the map empty.
        eventParams.clear()
        when (event) {
            // The acerca de ti and landing branches send only the three common keys and ignore
            // flujo, origin and folio even when they are non-empty. For example,
            // EVENT_LANDING_REGISTER sends categoria=registro, evento=reg_n2 and
            // paso=re|registrarme|b under the event name reg_n2.
            NewRegisterN2Event.EVENT_LANDING_REGISTER -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = registerEventName
                eventParams["paso"] = "re|registrarme|b"
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_ACERCA_DE_TI -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = registerEventName
                eventParams["paso"] = "re|acercadeti|p"
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_ACERCA_DE_TI_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = registerEventName
                eventParams["paso"] = "re|acercadeti|bcontinuar"
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_ACERCA_DE_TI_YA_SOY_CLIENTE -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = registerEventName
                eventParams["paso"] = "re|acercadeti|bsoycliente"
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_PANTALLA_CELULAR -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = registerEventName
                eventParams["paso"] = "re|celular|p"
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_PANTALLA_CELULAR_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                // The keys are written in a different order here than in the branches above.
                // HashMap keeps no order, so the map still holds the same three keys.
                eventParams["paso"] = "re|celular|bcontinuar"
                eventParams["evento"] = registerEventName
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_PANTALLA_CELULAR_NO_RECIBI_MENSAJE -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = registerEventName
                eventParams["paso"] = "re|celular|pumensaje"
                mTracker.trackEvent(registerEventName, eventParams)

            }
            // The error text is placed into paso after a fixed prefix, and folio is added as its
            // own key. With error "timeout" and folio "123", paso is re|celular|pu|timeout and
            // folio=123, sent under errores_reg_n2. An empty error leaves paso ending in a bare
            // bar: re|celular|pu|.
            NewRegisterN2Event.EVENT_PANTALLA_CELULAR_ERROR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|celular|pu|$error"
                eventParams["evento"] = registerErrorEventName
                eventParams["folio"] = folio
                mTracker.trackEvent(registerErrorEventName, eventParams)
            }
            // The OTP steps, like the celular steps before them, send no flujo or origen.
            NewRegisterN2Event.EVENT_OTP -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|otp|p"
                eventParams["evento"] = registerEventName
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_OTP_RENVIAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|otp|brenviar"
                eventParams["evento"] = registerEventName
                mTracker.trackEvent(registerEventName, eventParams)
            }
            // EVENT_OTP_VERIFICADO changes the screen part of paso to otpverificada instead of
            // adding an action on the otp screen.
            NewRegisterN2Event.EVENT_OTP_VERIFICADO -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|otpverificada|p"
                eventParams["evento"] = registerEventName
                mTracker.trackEvent(registerEventName, eventParams)
            }
            // The four CURP branches send the caller's flujo but a fixed origen of "con_renapo",
            // so the origin argument is not used for these events.
            NewRegisterN2Event.EVENT_CURP -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|curp|p"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = "con_renapo"
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_CURP_SIN_CURP -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|curp|bsincurp"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = "con_renapo"
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_CURP_NECESITO_INFORMACION -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|curp|binfo"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = "con_renapo"
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_CURP_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|curp|bcontinuar"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = "con_renapo"
                mTracker.trackEvent(registerEventName, eventParams)
            }
            // From datos personales on, most registration steps send both flujo and origen from
            // the arguments. For example, origin "app" and flujo "INE" give origen=app and
            // flujo=INE alongside paso re|datospersonales|p.
            NewRegisterN2Event.EVENT_DATOS_PERSONALES -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|datospersonales|p"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["flujo"] = flujo
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_DATOS_PERSONALES_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|datospersonales|bcontinuar"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            // EVENT_IDENTIFICACION writes re|identicacion|p, while EVENT_MANUAL_IDENTIFICACION
            // further down writes re|identificacion|p, so the two report as separate steps. This
            // one also takes flujo from the caller instead of fixing it.
            NewRegisterN2Event.EVENT_IDENTIFICACION -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|identicacion|p"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_IDENTIFICACION_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|identicacion|bcontinuar"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            // The five datosidenticacion branches differ only in the action part of paso: p,
            // bcontinuar, bclave, bseccion or bnumero. Each sends the same five keys.
            NewRegisterN2Event.EVENT_DATOS_IDENTIFICACION -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|datosidenticacion|p"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_DATOS_IDENTIFICACION_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|datosidenticacion|bcontinuar"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_DATOS_IDENTIFICACION_CLAVE -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|datosidenticacion|bclave"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_DATOS_IDENTIFICACION_SECCION -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|datosidenticacion|bseccion"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_DATOS_IDENTIFICACION_NUMERO -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|datosidenticacion|bnumero"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            // The email, config cuenta, usuario and EVENT_CLAVE branches share this five-key
            // shape: the three common keys plus flujo and origen from the arguments.
            NewRegisterN2Event.EVENT_EMAIL -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|email|p"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_EMAIL_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|email|bcontinuar"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_DIRECCION -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|direccion|p"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                // On this screen "emisor" is written only when asesor is non-empty, and
                // TextUtils.isEmpty treats null as empty too. If asesor is empty, no "emisor"
                // is sent.
                if (!TextUtils.isEmpty(asesor)) {
                    eventParams["emisor"] = asesor
                }
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            // Unlike EVENT_DIRECCION, this continue branch never writes emisor, whatever asesor
            // holds.
            NewRegisterN2Event.EVENT_DIRECCION_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|direccion|bcontinuar"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_CONFIG_CUENTA -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|configcuenta|p"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_CONFIG_CUENTA_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|configcuenta|bcontinuar"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            // The validation and existing-client error steps use the prefix "ere" in paso, while
            // the celular and felicidades error steps keep "re". For example, error "curp" gives
            // paso ere|validacion|curp, and folio is sent as its own key.
            NewRegisterN2Event.EVENT_VALIDACION_FORAMTO -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "ere|validacion|$error"
                eventParams["evento"] = registerErrorEventName
                eventParams["folio"] = folio
                mTracker.trackEvent(registerErrorEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_CLIENTE_EXISTENTE_ERROR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "ere|clienteexistente|pu|$error"
                eventParams["evento"] = registerErrorEventName
                eventParams["folio"] = folio
                mTracker.trackEvent(registerErrorEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_USUARIO -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|usuario|p"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_USUARIO_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|usuario|bcontinuar"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_CLAVE -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|clave|p"
                eventParams["evento"] = registerEventName
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerEventName, eventParams)
            }
            // This is the clave continue tap, but both evento and the event name switch to
            // exito_reg_n2, and paso names the account-created screen with an "xre" prefix. Counts
            // of reg_n2 events therefore do not include this step.
            NewRegisterN2Event.EVENT_CLAVE_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "xre|cuentacreada|p"
                eventParams["evento"] = registerSuccessEvent
                eventParams["flujo"] = flujo
                eventParams["origen"] = origin
                mTracker.trackEvent(registerSuccessEvent, eventParams)
            }
            // This step has no "flujo" or "origen" of its own, so none are sent with it.
            NewRegisterN2Event.EVENT_SUCCESS_REGISTER -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|cuentacreada|bcontinuar"
                eventParams["evento"] = registerEventName
                mTracker.trackEvent(registerEventName, eventParams)
            }
            // Apart from the error branch, the felicidades branches send no flujo, origen or
            // folio. Only EVENT_CONTRATO_OCULTAR adds anything beyond the three common keys.
            NewRegisterN2Event.EVENT_CONTRATO_PRE -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|felicidades|p"
                eventParams["evento"] = registerEventName
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_CONTRATO_SET_ASESOR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|felicidades|sasesor"
                eventParams["evento"] = registerEventName
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_CONTRATO_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|felicidades|bcontinuar"
                eventParams["evento"] = registerEventName
                mTracker.trackEvent(registerEventName, eventParams)
            }
            // Here asesor goes under the key "asesor" and is written even when empty. The
            // direccion and manual identification branches use the key "emisor" instead.
            NewRegisterN2Event.EVENT_CONTRATO_OCULTAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|felicidades|blisto"
                eventParams["evento"] = registerEventName
                eventParams["asesor"] = asesor
                mTracker.trackEvent(registerEventName, eventParams)
            }
            // Same shape as the celular error: error becomes the last part of paso and folio
            // travels as its own key, under errores_reg_n2.
            NewRegisterN2Event.EVENT_CONTRATO_ERROR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|felicidades|pu|$error"
                eventParams["evento"] = registerErrorEventName
                eventParams["folio"] = folio
                mTracker.trackEvent(registerErrorEventName, eventParams)
            }
            // The INE capture events use category and step "ABExperiment" and their own event
            // names. Registration keys such as "flujo" or "folio" from earlier calls do not go out
            // with them.
            NewRegisterN2Event.EVENT_CAPTURA_INE_SUCCESS -> {
                eventParams["categoria"] = "ABExperiment"
                eventParams["paso"] = "ABExperiment"
                eventParams["evento"] = ineCaptureSuccessEvent
                mTracker.trackEvent(ineCaptureSuccessEvent, eventParams)
            }
            NewRegisterN2Event.EVENT_CAPTURA_INE_START -> {
                eventParams["categoria"] = "ABExperiment"
                eventParams["paso"] = "ABExperiment"
                eventParams["evento"] = ineCaptureStartEvent
                mTracker.trackEvent(ineCaptureStartEvent, eventParams)
            }
            // EVENT_CLAVE_AYUDA and EVENT_CLAVE_IDENTIFICACION_AYUDA send the same paso,
            // re|claveayuda|p. Only flujo tells them apart: here it is the caller's value, there
            // it is the fixed "INE". If a caller passes flujo "INE" here, the two events produce
            // identical maps.
            NewRegisterN2Event.EVENT_CLAVE_AYUDA -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|claveayuda|p"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["flujo"] = flujo
                mTracker.trackEvent(registerEventName, eventParams)
            }

            // Every EVENT_MANUAL_* branch and the three identificacion ayuda branches set flujo to
            // "INE" and ignore the flujo argument. They still take origen from origin.
            NewRegisterN2Event.EVENT_MANUAL_IDENTIFICACION -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|identificacion|p"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }

            NewRegisterN2Event.EVENT_MANUAL_IDENTIFICACION_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|identificacion|bcontinuar"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }

            NewRegisterN2Event.EVENT_MANUAL_DATOS_IDENTIFICACION_CLAVE -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|datosidentificacion|bclave"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }

            NewRegisterN2Event.EVENT_MANUAL_DATOS_IDENTIFICACION_SECCION -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|datosidentificacion|bseccion"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }

            NewRegisterN2Event.EVENT_MANUAL_DATOS_IDENTIFICACION_NUMERO -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|datosidentificacion|bnumero"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }

            // The three cicidentificacion branches share one shape and differ only in the action
            // part of paso: p, bnec or bcontinuar.
            NewRegisterN2Event.EVENT_MANUAL_CIC_IDENTIFICACION -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|cicidentificacion|p"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }

            NewRegisterN2Event.EVENT_MANUAL_CIC_IDENTIFICACION_NEC -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|cicidentificacion|bnec"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }

            NewRegisterN2Event.EVENT_MANUAL_CIC_IDENTIFICACION_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|cicidentificacion|bcontinuar"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }

            // The manual clave, seccion and numero branches add emisor from asesor
            // unconditionally, so an empty asesor goes out as an empty emisor value.
            // EVENT_DIRECCION leaves the key out in that case.
            NewRegisterN2Event.EVENT_MANUAL_CLAVE_IDENTIFICACION -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|claveidentificacion|p"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["emisor"] = asesor
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }

            NewRegisterN2Event.EVENT_MANUAL_CLAVE_IDENTIFICACION_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|claveidentificacion|bcontinuar"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["emisor"] = asesor
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }

            NewRegisterN2Event.EVENT_MANUAL_SECCION_IDENTIFICACION -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|seccionidentificacion|p"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["emisor"] = asesor
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }

            NewRegisterN2Event.EVENT_MANUAL_SECCION_IDENTIFICACION_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|seccionidentificacion|bcontinuar"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["emisor"] = asesor
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_MANUAL_NUMERO_IDENTIFICACION -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|numeroidentificacion|p"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["emisor"] = asesor
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }
            NewRegisterN2Event.EVENT_MANUAL_NUMERO_IDENTIFICACION_CONTINUAR -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|numeroidentificacion|bcontinuar"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["emisor"] = asesor
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }


            // The three ayuda branches report only screen steps, with action part p, and send no
            // emisor even though the manual branches above do.
            NewRegisterN2Event.EVENT_CLAVE_IDENTIFICACION_AYUDA -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|claveayuda|p"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }

            NewRegisterN2Event.EVENT_SECCION_IDENTIFICACION_AYUDA -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|seccionayuda|p"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }

            NewRegisterN2Event.EVENT_NUMERO_IDENTIFICACION_AYUDA -> {
                eventParams["categoria"] = "registro"
                eventParams["paso"] = "re|numeroayuda|p"
                eventParams["evento"] = registerEventName
                eventParams["origen"] = origin
                eventParams["flujo"] = "INE"
                mTracker.trackEvent(registerEventName, eventParams)
            }

            else -> {
            }
        }
    }

    /**
     * Callers that name the numbered tags through the top-level NewRegisterN2Event enum land here;
     * each tag maps by name to the tracker's own event.
     */
    fun trackNewRegisterN2Event(
        event: mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Event,
        folio: String,
        origin: String,
        flujo: String,
        asesor: String,
        error: String
    ) {
        // valueOf matches by constant name, so each top-level constant needs a same-named constant
        // in the nested enum. A name with no match makes valueOf throw IllegalArgumentException
        // before the delegate runs, so nothing is tracked and the map is not cleared. The
        // unqualified NewRegisterN2Event in this file resolves through the import to the nested
        // enum, which is why this parameter's type is written out in full.
        trackNewRegisterN2Event(NewRegisterN2Event.valueOf(event.name), folio, origin, flujo, asesor, error)
    }
}
