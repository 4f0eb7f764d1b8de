/*
 * Turns each ClaveDeSeguridadEvent into one fixed call to sendEvent on the mTracker inherited from
 * AnalyticsTracker. The Context given to the constructor goes straight to the superclass, and
 * after that callers only pass enum values to trackEvent. Every case sends "seguridad" as the
 * first string and a per-event string as the second. The third string is "actualizar_claveseg_2"
 * except for TAG_6 and TAG_7, and each call sends exactly one event.
 */
package mx.com.dradatro.bancadigital.profile.data.analitics.claveseguridadtag;

import ObmeVia.analytics.AnalyticsTracker;

import android.content.Context;

public class ClaveDeSeguridadTracker extends AnalyticsTracker {

    /**
     * Each constant is matched by name in trackEvent, so a new constant without its own case sends
     * nothing, because the switch has no default branch.
     */
    public enum ClaveDeSeguridadEvent {
        ON_CLAVEDESEGURIDAD_TAG_1,
        ON_CLAVEDESEGURIDAD_TAG_2,
        ON_CLAVEDESEGURIDAD_TAG_3,
        ON_CLAVEDESEGURIDAD_TAG_4,
        ON_CLAVEDESEGURIDAD_TAG_5,
        ON_CLAVEDESEGURIDAD_TAG_6,
        ON_CLAVEDESEGURIDAD_TAG_7,
        ON_CLAVEDESEGURIDAD_TAG_8,
        ON_CLAVEDESEGURIDAD_TAG_9,
        ON_CLAVEDESEGURIDAD_TAG_10,
    }

    public ClaveDeSeguridadTracker(Context context) {
        super(context);
    }

    public void trackEvent( ClaveDeSeguridadEvent event ) {
        // A null event throws NullPointerException here, since a Java switch on an enum reads the
        // value's ordinal.
        switch (event) {
            case ON_CLAVEDESEGURIDAD_TAG_1:
                mTracker.sendEvent("seguridad", "actualizar_mi_clave_de_seguridad_boton", "actualizar_claveseg_2");
                break;

            case ON_CLAVEDESEGURIDAD_TAG_2:
                mTracker.sendEvent("seguridad", "pantalla_clave_de_seguridad", "actualizar_claveseg_2");
                break;

            case ON_CLAVEDESEGURIDAD_TAG_3:
                mTracker.sendEvent("seguridad", "clave_de_seguridad_recuperar", "actualizar_claveseg_2");
                break;

            case ON_CLAVEDESEGURIDAD_TAG_4:
                mTracker.sendEvent("seguridad", "clave_de_seguridad_token", "actualizar_claveseg_2");
                break;

            case ON_CLAVEDESEGURIDAD_TAG_5:
                mTracker.sendEvent("seguridad", "clave_de_seguridad_huella", "actualizar_claveseg_2");
                break;

            case ON_CLAVEDESEGURIDAD_TAG_6:
                // TAG_6 and TAG_7 differ from the other cases only in the third argument,
                // "errores_actualizar_claveseg_2", which keeps these two outcomes apart from the
                // normal flow in the collected events.
                mTracker.sendEvent("seguridad", "clave_de_seguridad_token_error", "errores_actualizar_claveseg_2");
                break;

            case ON_CLAVEDESEGURIDAD_TAG_7:
                mTracker.sendEvent("seguridad", "clave_de_seguridad_huella_error", "errores_actualizar_claveseg_2");
                break;

            case ON_CLAVEDESEGURIDAD_TAG_8:
                mTracker.sendEvent("seguridad", "confirma_clave_de_seguridad", "actualizar_claveseg_2");
                break;

            case ON_CLAVEDESEGURIDAD_TAG_9:
                mTracker.sendEvent("seguridad", "felicidades_clave_de_seguridad_actualizada", "actualizar_claveseg_2");
                break;

            case ON_CLAVEDESEGURIDAD_TAG_10:
                mTracker.sendEvent("seguridad", "felicidades_clave_de_seguridad_actualizada_continuar", "actualizar_claveseg_2");
                break;
        }
    }
}
