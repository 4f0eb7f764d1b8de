/*
 * Turns each ComprobanteSATEvent into one analytics event, sent through the mTracker field
 * inherited from AnalyticsTracker as a fixed triple of strings for each constant. Callers build
 * the reporter with an Android Context, which passes straight to the superclass, then call
 * trackEvent once for each user action they want to report.
 */
package mx.com.dradatro.bancadigital.settings.analitics;

import android.content.Context;

import ObmeVia.analytics.AnalyticsTracker;

public class ComprobanteSATReporter extends AnalyticsTracker {

    /**
     * mTracker is not assigned here, so it depends wholly on what the superclass constructor sets
     * up.
     */
    public ComprobanteSATReporter(Context ctx) {
        super(ctx);
    }

    /**
     * Sends exactly one event per call. All twelve constants have a case, so none is silently
     * dropped, and a null event makes the enum switch throw NullPointerException before anything
     * is sent.
     */
    public void trackEvent(ComprobanteSATEvent event) {
        switch (event) {
            case ON_COMPROBANTESAT_TAG_1:
                // Only TAG_1 uses "ajustes" as its first string; every other case uses
                // "comprobantes_sat".
                mTracker.sendEvent("ajustes", "comprobantes_sat_boton", "comprobantes_sat_2");
                break;
            case ON_COMPROBANTESAT_TAG_2:
                mTracker.sendEvent("comprobantes_sat", "comprobantes_sat ", "comprobantes_sat_2");
                break;
            case ON_COMPROBANTESAT_TAG_3:
                mTracker.sendEvent("comprobantes_sat", "email_boton", "comprobantes_sat_2");
                break;
            case ON_COMPROBANTESAT_TAG_4:
                mTracker.sendEvent("comprobantes_sat", "email_enviar", "comprobantes_sat_2");
                break;
            case ON_COMPROBANTESAT_TAG_5:
                mTracker.sendEvent("comprobantes_sat", "pantalla_clave_de_seguridad", "comprobantes_sat_2");
                break;
            case ON_COMPROBANTESAT_TAG_6:
                mTracker.sendEvent("comprobantes_sat", "clave_de_seguridad_recuperar", "comprobantes_sat_2");
                break;
            case ON_COMPROBANTESAT_TAG_7:
                mTracker.sendEvent("comprobantes_sat", "clave_de_seguridad_token", "comprobantes_sat_2");
                break;
            case ON_COMPROBANTESAT_TAG_8:
                mTracker.sendEvent("comprobantes_sat", "clave_de_seguridad_huella", "comprobantes_sat_2");
                break;
            case ON_COMPROBANTESAT_TAG_9:
                // TAG_9 and TAG_10, the two "_error" actions, are the only cases whose third
                // string is "errores_sat_2" rather than "comprobantes_sat_2".
                mTracker.sendEvent("comprobantes_sat", "clave_de_seguridad_token_error", "errores_sat_2");
                break;
            case ON_COMPROBANTESAT_TAG_10:
                mTracker.sendEvent("comprobantes_sat", "clave_de_seguridad_huella_error", "errores_sat_2");
                break;
            case ON_COMPROBANTESAT_TAG_11:
                // TAG_11 and TAG_12 share the first and third strings and differ only in the
                // second.
                mTracker.sendEvent("comprobantes_sat", "envio_comprobante_exito", "comprobantes_sat_2");
                break;
            case ON_COMPROBANTESAT_TAG_12:
                mTracker.sendEvent("comprobantes_sat", "envio_comprobante_exito_aceptar", "comprobantes_sat_2");
                break;
        }
    }

}
