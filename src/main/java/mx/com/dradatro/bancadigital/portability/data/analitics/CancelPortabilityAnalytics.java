/*
 * Turns steps of the cancel-portability flow into analytics events. The caller passes a
 * CancelPortabilityTracker.CancelPortabilityEvent constant, and the switch maps it to one fixed
 * trackEvent call on the inherited mTracker. That call takes three strings: "cuentas" in every
 * case, then a label for the step, then a group. The constructor only hands the Context to
 * AnalyticsTracker.
 */
package mx.com.dradatro.bancadigital.portability.data.analitics;

import android.content.Context;

import ObmeVia.analytics.AnalyticsTracker;

public class CancelPortabilityAnalytics extends AnalyticsTracker {

    /**
     * The Context goes straight to the superclass, and this class keeps no state of its own.
     */
    public CancelPortabilityAnalytics(Context context) {
        super(context);
    }

    /**
     * Sends at most one event per call. A null argument makes the switch throw
     * NullPointerException. A constant with no case below sends nothing.
     */
    public void trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent cancelPortabilityEvent) {
        switch (cancelPortabilityEvent) {
            // Every case ends in break, so only the matched event is sent; dropping a break would
            // also send the next case's event.
            case ON_CANCEL_PORTABILITY_TAG:
                mTracker.trackEvent("cuentas", "cuenta","configuracion_2");
                break;
            case ON_CANCEL_PORTABILITY_TAG_1:
                mTracker.trackEvent("cuentas", "cuenta_configuracion", "configuracion_2");
                break;
            case ON_CANCEL_PORTABILITY_TAG_2:
                mTracker.trackEvent("cuentas", "cancelar_portabilidad_boton", "configuracion_2");
                break;
            case ON_CANCEL_PORTABILITY_TAG_3:
                mTracker.trackEvent("cuentas", "cancelar_portabilidad", "configuracion_2");
                break;
            case ON_CANCEL_PORTABILITY_TAG_4:
                mTracker.trackEvent("cuentas", "formato_de_cancelacion_on", "configuracion_2");
                break;
            case ON_CANCEL_PORTABILITY_TAG_5:
                mTracker.trackEvent("cuentas", "formato_de_cancelacion_off", "configuracion_2");
                break;
            case ON_CANCEL_PORTABILITY_TAG_6:
                mTracker.trackEvent("cuentas", "cancelar_portabilidad_continuar", "configuracion_2");
                break;
            case ON_CANCEL_PORTABILITY_TAG_7:
                mTracker.trackEvent("cuentas", "pantalla_clave_de_seguridad", "configuracion_2");
                break;
            case ON_CANCEL_PORTABILITY_TAG_8:
                mTracker.trackEvent("cuentas", "clave_de_seguridad_recuperar", "configuracion_2");
                break;
            case ON_CANCEL_PORTABILITY_TAG_9:
                mTracker.trackEvent("cuentas", "clave_de_seguridad_token", "configuracion_2");
                break;
            case ON_CANCEL_PORTABILITY_TAG_10:
                mTracker.trackEvent("cuentas", "clave_de_seguridad_huella", "configuracion_2");
                break;
            // Tags 11 and 12 are the only cases filed under "errores_configuracion_2" instead of
            // "configuracion_2", which keeps their error labels in a separate group.
            case ON_CANCEL_PORTABILITY_TAG_11:
                mTracker.trackEvent("cuentas", "clave_de_seguridad_token_error", "errores_configuracion_2");
                break;
            case ON_CANCEL_PORTABILITY_TAG_12:
                mTracker.trackEvent("cuentas", "clave_de_seguridad_huella_error", "errores_configuracion_2");
                break;
            case ON_CANCEL_PORTABILITY_TAG_13:
                mTracker.trackEvent("cuentas", "portabilidad_cancelada", "configuracion_2");
                break;
            case ON_CANCEL_PORTABILITY_TAG_14:
                mTracker.trackEvent("cuentas", "portabilidad_cancelada_continuar", "configuracion_2");
                break;
        }

    }
}
