/*
 * Turns each sign-up screen or action, given as one RegisterN2Event constant, into a fixed set of
 * three literal strings and sends them through the inherited mTracker. It also forwards
 * flow-attribution data (a TipoFlujo, an OrigenFlujo and an EventoAppsFlyer) to that same tracker.
 * The class keeps no state of its own; every call goes to mTracker, which AnalyticsTracker
 * provides. The switch in trackRegisterN2Event is the whole mapping, so renaming or adding an
 * event is done there. The combined method sends the event strings first and then the flow data,
 * so callers can report both with one call.
 */
package mx.com.dradatro.bancadigital.signup.data.analitics;

import android.content.Context;

import ObmeVia.analytics.AnalyticsTracker;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo;

/**
 * Thin adapter over AnalyticsTracker: it adds no fields, and each public method turns its
 * arguments into one or two calls on the inherited mTracker.
 */
public class RegisterN2Analytics extends AnalyticsTracker {

    /**
     * Passes the context straight to AnalyticsTracker and stores nothing here, so whatever
     * mTracker becomes is decided by the superclass constructor.
     */
    public RegisterN2Analytics(Context context) {
        super(context);
    }

    /**
     * Makes at most one trackEvent call per invocation, chosen by the switch below; each case
     * passes three fixed string literals and nothing is computed from the event. Passing a null
     * event makes the enum switch throw a NullPointerException before anything is sent. The
     * strings are sent exactly as written, so changing any character changes the event that gets
     * recorded. The first argument is "registro" for the early welcome cases and "registro_n2" for
     * the later ones. The third argument is "registro_2" for normal steps and "errores_reg_2" for
     * error screens.
     */
    public void trackRegisterN2Event(final RegisterN2Tracker.RegisterN2Event event) {
        switch (event) {
            // The first six cases cover the intro and welcome screens and use "registro" as the
            // first argument. For example, TAG_2 sends ("registro", "introduccion_saltar",
            // "registro_2").
            case ON_REGISTRO_N2_TAG_1:
                mTracker.trackEvent("registro", "introduccion", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_2:
                mTracker.trackEvent("registro", "introduccion_saltar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_3:
                mTracker.trackEvent("registro", "bienvenida", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_4:
                mTracker.trackEvent("registro", "bienvenida_ya_soy_cliente", "registro_2");
                break;
            // This is the first error case: its third argument is "errores_reg_2" rather than
            // "registro_2", and every error case below follows the same pattern.
            case ON_REGISTRO_N2_TAG_5:
                mTracker.trackEvent("registro", "error_ya_soy_cliente", "errores_reg_2");
                break;
            case ON_REGISTRO_N2_TAG_6:
                mTracker.trackEvent("registro", "bienvenida_empezar", "registro_2");
                break;
            // From TAG_7 through TAG_110 the first argument is always "registro_n2". Only the
            // action text and the error-or-normal third argument vary.
            case ON_REGISTRO_N2_TAG_7:
                mTracker.trackEvent("registro_n2", "acerca_de_ti", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_8:
                mTracker.trackEvent("registro_n2", "acerca_de_ti_continuar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_9:
                mTracker.trackEvent("registro_n2", "acerca_de_ti_ya_tengo_cuenta", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_10:
                mTracker.trackEvent("registro_n2", "numero_celular", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_11:
                mTracker.trackEvent("registro_n2", "captura_celular", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_12:
                mTracker.trackEvent("registro_n2", "numero_celular_continuar", "registro_2");
                break;
            // A phone-number error, so it uses "errores_reg_2", while the neighbouring phone steps
            // TAG_10 to TAG_16 use "registro_2".
            case ON_REGISTRO_N2_TAG_13:
                mTracker.trackEvent("registro_n2", "numero_celular_error", "errores_reg_2");
                break;
            case ON_REGISTRO_N2_TAG_14:
                mTracker.trackEvent("registro_n2", "numero_registrado", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_15:
                mTracker.trackEvent("registro_n2", "numero_registrado_verificar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_16:
                mTracker.trackEvent("registro_n2", "numero_registrado_iniciar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_17:
                mTracker.trackEvent("registro_n2", "problemas_de_comunicacion", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_18:
                mTracker.trackEvent("registro_n2", "problemas_de_comunicacion_aceptar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_19:
                mTracker.trackEvent("registro_n2", "acceso_mensajes", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_20:
                mTracker.trackEvent("registro_n2", "acceso_mensajes_aceptar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_21:
                mTracker.trackEvent("registro_n2", "acceso_mensajes_cancelar", "registro_2");
                break;
            // TAG_22 to TAG_27 cover the code-entry screen. The three resend channels (SMS,
            // WhatsApp, phone call) each have their own constant and their own action string, so
            // callers must pass the constant for the channel actually chosen.
            case ON_REGISTRO_N2_TAG_22:
                mTracker.trackEvent("registro_n2", "codigo_otp", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_23:
                mTracker.trackEvent("registro_n2", "ingresa_codigo_otp", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_24:
                mTracker.trackEvent("registro_n2", "error_ingresa_codigo", "errores_reg_2");
                break;
            case ON_REGISTRO_N2_TAG_25:
                mTracker.trackEvent("registro_n2", "ingresa_codigo_otp_pedir_por_sms", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_26:
                mTracker.trackEvent("registro_n2", "ingresa_codigo_otp_pedir_por_whatsapp", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_27:
                mTracker.trackEvent("registro_n2", "ingresa_codigo_otp_pedir_por_telefono", "registro_2");
                break;
            // TAG_28 to TAG_38 each report one personal-data field. Only the two field errors,
            // TAG_37 (birth date) and TAG_38 (email), use "errores_reg_2".
            case ON_REGISTRO_N2_TAG_28:
                mTracker.trackEvent("registro_n2", "datos_personales", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_29:
                mTracker.trackEvent("registro_n2", "datos_personales_nombre", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_30:
                mTracker.trackEvent("registro_n2", "datos_personales_apellido_paterno", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_31:
                mTracker.trackEvent("registro_n2", "datos_personales_apellido_materno", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_32:
                mTracker.trackEvent("registro_n2", "datos_personales_fecha_nacimiento", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_33:
                mTracker.trackEvent("registro_n2", "datos_personales_lugar_de_nacimiento_combo", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_34:
                mTracker.trackEvent("registro_n2", "datos_personales_genero_combo", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_35:
                mTracker.trackEvent("registro_n2", "datos_personales_correo_electronico", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_36:
                mTracker.trackEvent("registro_n2", "datos_personales_confirmar_correo_electronico", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_37:
                mTracker.trackEvent("registro_n2", "datos_personales_fecha_nacimiento_error", "errores_reg_2");
                break;
            case ON_REGISTRO_N2_TAG_38:
                mTracker.trackEvent("registro_n2", "datos_personales_correo_electronico_error", "errores_reg_2");
                break;
            // TAG_39 to TAG_56 come in on/off pairs. Each odd tag sends an action ending "_on" and
            // the even tag after it sends the same action ending "_off". For example, TAG_47 sends
            // "..._transferencia_on" and TAG_48 sends "..._transferencia_off". The caller must
            // pass the constant that matches the checkbox's new state.
            case ON_REGISTRO_N2_TAG_39:
                mTracker.trackEvent("registro_n2", "informacion_legal_aviso_de_privacidad_on", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_40:
                mTracker.trackEvent("registro_n2", "informacion_legal_aviso_de_privacidad_off", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_41:
                mTracker.trackEvent("registro_n2", "informacion_legal_terminos_y_condiciones_on", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_42:
                mTracker.trackEvent("registro_n2", "informacion_legal_terminos_y_condiciones_off", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_43:
                mTracker.trackEvent("registro_n2", "informacion_legal_uso_de_la_aplicacion_on", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_44:
                mTracker.trackEvent("registro_n2", "informacion_legal_uso_de_la_aplicacion_off", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_45:
                mTracker.trackEvent("registro_n2", "informacion_legal_aviso_de_privacidad_finalidades_on", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_46:
                mTracker.trackEvent("registro_n2", "informacion_legal_aviso_de_privacidad_finalidades_off", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_47:
                mTracker.trackEvent("registro_n2", "informacion_legal_aviso_de_privacidad_transferencia_on", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_48:
                mTracker.trackEvent("registro_n2", "informacion_legal_aviso_de_privacidad_transferencia_off", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_49:
                mTracker.trackEvent("registro_n2", "informacion_legal_uso_de_la_aplicacion_credito_saldos_on", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_50:
                mTracker.trackEvent("registro_n2", "informacion_legal_uso_de_la_aplicacion_credito_saldos_off", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_51:
                mTracker.trackEvent("registro_n2", "informacion_legal_uso_de_la_aplicacion_credito_nomina_on", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_52:
                mTracker.trackEvent("registro_n2", "informacion_legal_uso_de_la_aplicacion_credito_nomina_off", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_53:
                mTracker.trackEvent("registro_n2", "informacion_legal_banca_electronica_on", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_54:
                mTracker.trackEvent("registro_n2", "informacion_legal_banca_electronica_off", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_55:
                mTracker.trackEvent("registro_n2", "informacion_legal_buro_de_credito_on", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_56:
                mTracker.trackEvent("registro_n2", "informacion_legal_buro_de_credito_off", "registro_2");
                break;
            // Sends exactly the same three strings as TAG_108, so the two constants cannot be told
            // apart once recorded.
            case ON_REGISTRO_N2_TAG_57:
                mTracker.trackEvent("registro_n2", "datos_personales_aceptar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_58:
                mTracker.trackEvent("registro_n2", "cliente_existente", "registro_2");
                break;
            // Same action text as TAG_63, but the third argument here is "registro_2" while TAG_63
            // uses "errores_reg_2". That third argument is the only thing separating the two
            // constants. TAG_60 to TAG_62 are error cases.
            case ON_REGISTRO_N2_TAG_59:
                mTracker.trackEvent("registro_n2", "datos_personales_error_boton", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_60:
                mTracker.trackEvent("registro_n2", "servicios_solicitados_error", "errores_reg_2");
                break;
            case ON_REGISTRO_N2_TAG_61:
                mTracker.trackEvent("registro_n2", "servicios_solicitados_error_boton", "errores_reg_2");
                break;
            case ON_REGISTRO_N2_TAG_62:
                mTracker.trackEvent("registro_n2", "datos_personales_error", "errores_reg_2");
                break;
            case ON_REGISTRO_N2_TAG_63:
                mTracker.trackEvent("registro_n2", "datos_personales_error_boton", "errores_reg_2");
                break;
            // TAG_64 to TAG_73 report the address form. Each field and each combo box has its own
            // constant, and TAG_73 covers the next-step action.
            case ON_REGISTRO_N2_TAG_64:
                mTracker.trackEvent("registro_n2", "domicilio", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_65:
                mTracker.trackEvent("registro_n2", "domicilio_avenida_calle", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_66:
                mTracker.trackEvent("registro_n2", "domicilio_numero_exterior", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_67:
                mTracker.trackEvent("registro_n2", "domicilio_numero_interior", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_68:
                mTracker.trackEvent("registro_n2", "domicilio_codigo_postal", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_69:
                mTracker.trackEvent("registro_n2", "domicilio_combo_estado", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_70:
                mTracker.trackEvent("registro_n2", "domicilio_combo_delegacion", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_71:
                mTracker.trackEvent("registro_n2", "domicilio_combo_colonia", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_72:
                mTracker.trackEvent("registro_n2", "domicilio_combo_pais", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_73:
                mTracker.trackEvent("registro_n2", "domicilio_siguiente", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_74:
                mTracker.trackEvent("registro_n2", "completaste_tu_perfil", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_75:
                mTracker.trackEvent("registro_n2", "completaste_tu_perfil_continuar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_76:
                mTracker.trackEvent("registro_n2", "crea_usuario_y_contrasena", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_77:
                mTracker.trackEvent("registro_n2", "crea_tu_usuario", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_78:
                mTracker.trackEvent("registro_n2", "crea_tu_contrasena", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_79:
                mTracker.trackEvent("registro_n2", "confirma_tu_contrasena", "registro_2");
                break;
            // Another on/off pair, for fingerprint sign-in. TAG_92/93 (branch advisor) and
            // TAG_97/98 (card pickup) follow the same pattern of an odd "_on" tag and an even
            // "_off" tag.
            case ON_REGISTRO_N2_TAG_80:
                mTracker.trackEvent("registro_n2", "sesion_con_huella_on", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_81:
                mTracker.trackEvent("registro_n2", "sesion_con_huella_off", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_82:
                mTracker.trackEvent("registro_n2", "crea_usuario_y_contrasena_continuar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_83:
                mTracker.trackEvent("registro_n2", "acceso_con_huella", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_84:
                mTracker.trackEvent("registro_n2", "acceso_con_huella_cancelar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_85:
                mTracker.trackEvent("registro_n2", "crea_tu_clave_de_seguridad", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_86:
                mTracker.trackEvent("registro_n2", "crea_tu_clave_de_seguridad_campo", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_87:
                mTracker.trackEvent("registro_n2", "confirma_tu_clave_de_seguridad", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_88:
                mTracker.trackEvent("registro_n2", "cuentra_creada", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_89:
                mTracker.trackEvent("registro_n2", "cuentra_creada_compartir", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_90:
                mTracker.trackEvent("registro_n2", "cuentra_creada_continuar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_91:
                mTracker.trackEvent("registro_n2", "felicidades", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_92:
                mTracker.trackEvent("registro_n2", "asesor_en_sucursal_on", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_93:
                mTracker.trackEvent("registro_n2", "asesor_en_sucursal_off", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_94:
                mTracker.trackEvent("registro_n2", "numero_asesor", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_95:
                mTracker.trackEvent("registro_n2", "felicidades_continuar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_96:
                mTracker.trackEvent("registro_n2", "guardadito_digital_pantalla", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_97:
                mTracker.trackEvent("registro_n2", "recoger_tarjeta_on", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_98:
                mTracker.trackEvent("registro_n2", "recoger_tarjeta_off", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_99:
                mTracker.trackEvent("registro_n2", "activa_codigo_qr", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_100:
                mTracker.trackEvent("registro_n2", "activa_codigo_qr_cancelar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_101:
                mTracker.trackEvent("registro_n2", "activa_codigo_qr_activar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_102:
                mTracker.trackEvent("registro_n2", "recoger_tarjeta", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_103:
                mTracker.trackEvent("registro_n2", "codigo_qr_activacion", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_104:
                mTracker.trackEvent("registro_n2", "codigo_qr_activacion_despues", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_105:
                mTracker.trackEvent("registro_n2", "datos_personales_curp", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_106:
                mTracker.trackEvent("registro_n2", "registrarme_sin_curp", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_107:
                mTracker.trackEvent("registro_n2", "datos_personales_curp_continuar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_108:
                mTracker.trackEvent("registro_n2", "datos_personales_aceptar", "registro_2");
                break;
            // These two actions spell the email word differently from TAG_35 and TAG_36, so they
            // are sent as different strings from those two constants.
            case ON_REGISTRO_N2_TAG_109:
                mTracker.trackEvent("registro_n2", "datos_personales_correo_electornico", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_110:
                mTracker.trackEvent("registro_n2", "datos_personales_correo_electornico_continuar", "registro_2");
                break;
            // The last three cases go back to "registro" as the first argument. TAG_112 sends the
            // same strings as TAG_6, and TAG_114 the same as TAG_4. TAG_113 is the only one with a
            // unique action.
            case ON_REGISTRO_N2_TAG_112:
                mTracker.trackEvent("registro", "bienvenida_empezar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_113:
                mTracker.trackEvent("registro", "bienvenida_activar_tarjeta_bienestar", "registro_2");
                break;
            case ON_REGISTRO_N2_TAG_114:
                mTracker.trackEvent("registro", "bienvenida_ya_soy_cliente", "registro_2");
                break;

            // Any constant without a case above ends up here and sends nothing, without an error.
            // A new RegisterN2Event constant therefore needs its own case, or tracking it has no
            // effect.
            default:
                break;

        }
    }

    /**
     * Passes the three enums through unchanged to mTracker.trackFlow; no event strings are sent
     * here.
     */
    public void trackFlow(final TipoFlujo flujo, final OrigenFlujo origenFlujo, final EventoAppsFlyer eventoAppsFlyer) {
        mTracker.trackFlow(flujo, origenFlujo, eventoAppsFlyer);
    }

    /**
     * Combines the event mapping and the flow forwarding. It calls mTracker.trackFlow directly
     * instead of this class's trackFlow, so a subclass override of trackFlow would not change what
     * this method does.
     */
    public void trackRegisterN2EventWithFlow(final RegisterN2Tracker.RegisterN2Event event, final TipoFlujo flujo, final OrigenFlujo origenFlujo, final EventoAppsFlyer eventoAppsFlyer) {
        // The event strings go out first, then the flow data. The flow data is sent even when the
        // event falls to the switch's default and produces no event call. A null event throws
        // here, so the flow call is then skipped.
        trackRegisterN2Event(event);
        mTracker.trackFlow(flujo, origenFlujo, eventoAppsFlyer);
    }
}
