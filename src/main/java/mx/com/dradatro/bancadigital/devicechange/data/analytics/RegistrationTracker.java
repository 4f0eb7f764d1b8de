/*
 * Turns each device-change registration step into one analytics hit on the inherited mTracker.
 * Callers pass a DeviceChangeTracker.DeviceChangeEvent to trackDeviceChangeEvent or track, and the
 * switch picks the action string. Every hit shares the same first and third arguments, "registro"
 * and "cambio_dispositivo_2". Nothing is stored between calls, so events can be sent in any order
 * and each call sends at most one hit.
 */
package mx.com.dradatro.bancadigital.devicechange.data.analytics;

import ObmeVia.analytics.AnalyticsTracker;

import android.content.Context;

/**
 * Gets its context handling and the mTracker field from AnalyticsTracker; the constructor only
 * hands the context on to it.
 */
public class RegistrationTracker extends AnalyticsTracker {

    public RegistrationTracker(Context context) {
        super(context);
    }

    /**
     * Adds no logic of its own and only delegates to track, so both entry points send identical
     * hits.
     */
    public void trackDeviceChangeEvent(DeviceChangeTracker.DeviceChangeEvent event) {
        track(event);
    }

    public void track(DeviceChangeTracker.DeviceChangeEvent event) {
        // Switching on an enum dereferences it, so a null event throws NullPointerException before
        // any hit is sent; a constant with no case here falls through the switch and sends
        // nothing.
        switch (event) {
            // Only the second argument changes from case to case and names the screen or button,
            // e.g. ON_DEVICECHANGE_TAG_1 sends ("registro", "introduccion_saltar",
            // "cambio_dispositivo_2").
            case ON_DEVICECHANGE_TAG:
                mTracker.sendEvent("registro", "introduccion", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_1:
                mTracker.sendEvent("registro", "introduccion_saltar", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_2:
                mTracker.sendEvent("registro", "bienvenida", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_3:
                mTracker.sendEvent("registro", "bienvenida_ya_soy_cliente", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_4:
                mTracker.sendEvent("registro", "bienvenida_empezar", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_5:
                mTracker.sendEvent("registro", "iniciar_sesion", "cambio_dispositivo_2");
                break;
            // TAG_5 to TAG_10 cover login and its side routes; each action string must stay
            // unique, since it is the only part of the hit that tells these steps apart.
            case ON_DEVICECHANGE_TAG_6:
                mTracker.sendEvent("registro", "iniciar_sesion_ingresar", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_7:
                mTracker.sendEvent("registro", "recuperar_datos", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_8:
                mTracker.sendEvent("registro", "activar_en_sucursal", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_9:
                mTracker.sendEvent("registro", "iniciar_sesion_usuario", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_10:
                mTracker.sendEvent("registro", "iniciar_sesion_contrasena", "cambio_dispositivo_2");
                break;
            // TAG_11 to TAG_16 cover phone verification: sending the code, changing the number,
            // and the message-access prompt with its accept and cancel answers, each with its own
            // action string.
            case ON_DEVICECHANGE_TAG_11:
                mTracker.sendEvent("registro", "verificacion_telefono", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_12:
                mTracker.sendEvent("registro", "enviar_codigo", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_13:
                mTracker.sendEvent("registro", "cambio_de_numero", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_14:
                mTracker.sendEvent("registro", "acceso_mensajes", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_15:
                mTracker.sendEvent("registro", "acceso_mensajes_aceptar", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_16:
                mTracker.sendEvent("registro", "acceso_mensajes_cancelar", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_17:
                mTracker.sendEvent("registro", "codigo_otp", "cambio_dispositivo_2");
                break;
            // TAG_18 to TAG_20 give each code-request channel (SMS, WhatsApp, phone) its own
            // action, while TAG_17 and TAG_21 mark the code screen and the code entry.
            case ON_DEVICECHANGE_TAG_18:
                mTracker.sendEvent("registro", "ingresa_codigo_otp_pedir_por_sms", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_19:
                mTracker.sendEvent("registro", "ingresa_codigo_otp_pedir_por_whatsapp", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_20:
                mTracker.sendEvent("registro", "ingresa_codigo_otp_pedir_por_telefono", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_21:
                mTracker.sendEvent("registro", "ingresa_codigo_otp", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_22:
                mTracker.sendEvent("registro", "verificacion_exitosa", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_23:
                mTracker.sendEvent("registro", "verificacion_exitosa_continuar", "cambio_dispositivo_2");
                break;
            // TAG_24 to TAG_26 track security-key creation, its input field and its confirmation;
            // TAG_27 and TAG_28 close the flow with the congratulations screen and its continue
            // button.
            case ON_DEVICECHANGE_TAG_24:
                mTracker.sendEvent("registro", "crea_tu_clave_de_seguridad", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_25:
                mTracker.sendEvent("registro", "crea_tu_clave_de_seguridad_campo", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_26:
                mTracker.sendEvent("registro", "confirma_tu_clave_de_seguridad", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_27:
                mTracker.sendEvent("registro", "felicidades", "cambio_dispositivo_2");
                break;
            case ON_DEVICECHANGE_TAG_28:
                mTracker.sendEvent("registro", "felicidades_continuar", "cambio_dispositivo_2");
                break;

        }
    }
}
