/*
 * Sends dashboard, card-switch and digital-card events by turning each DashboardCuentasEvent
 * constant into one fixed triple of strings for the inherited mTracker's trackLabeledEvent. Unlike
 * the other trackers in this package, it keeps no parameter map and reads no client data, so
 * nothing carries over between calls. trackEvent is an alias that forwards to
 * trackDashboardCuentas.
 */
package mx.com.dradatro.bancadigital.movements.data.analitics.movimientos;

import android.content.Context;

import ObmeVia.analytics.AnalyticsTracker;

public class DashboardCuentasAnalytics extends AnalyticsTracker{

    /**
     * Runs only the parent setup and touches no database, so construction does not block on login
     * data.
     */
    public DashboardCuentasAnalytics(Context context) {
        super(context);
    }

    /**
     * Each case makes exactly one call. The first argument groups the events into "cuentas",
     * "apagar_tarjeta" and "tarjeta_digital", and every third argument ends in "_2". A constant
     * without a case sends nothing, and a null event throws NullPointerException at the switch.
     */
    public void trackDashboardCuentas(DashboardCuentasTracker.DashboardCuentasEvent event){
        switch (event){
            case ON_DASHBOARDCUENTAS_TAG_1:
                mTracker.trackLabeledEvent("cuentas", "estado_de_cuenta_boton", "edo_cuenta_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_2:
                mTracker.trackLabeledEvent("cuentas", "informacion_cuenta_efectivo_digital_informacion", "informacion_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_3:
                mTracker.trackLabeledEvent("cuentas", "cuenta_configuracion", "configuracion_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_4:
                mTracker.trackLabeledEvent("cuentas", "movimientos_boton", "movimientos_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_5:
                // Cases 5 to 8 share their first and third arguments and differ only in the
                // second. For example, TAG_6 sends ("apagar_tarjeta", "apagar_tarjeta_off",
                // "apagar_tarjeta_2").
                mTracker.trackLabeledEvent("apagar_tarjeta", "apagar_tarjeta_on", "apagar_tarjeta_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_6:
                mTracker.trackLabeledEvent("apagar_tarjeta", "apagar_tarjeta_off", "apagar_tarjeta_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_7:
                mTracker.trackLabeledEvent("apagar_tarjeta", "tarjeta_apagada", "apagar_tarjeta_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_8:
                mTracker.trackLabeledEvent("apagar_tarjeta", "tarjeta_apagada_continuar", "apagar_tarjeta_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_9:
                // Cases 9 to 12 use "configuracion_2" as the third argument, the same value case 3
                // sends.
                mTracker.trackLabeledEvent("cuentas", "configuracion_boton", "configuracion_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_10:
                mTracker.trackLabeledEvent("cuentas", "ocultar_cuenta", "configuracion_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_11:
                mTracker.trackLabeledEvent("cuentas", "cuenta_oculta", "configuracion_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_12:
                mTracker.trackLabeledEvent("cuentas", "cuenta_oculta_continuar", "configuracion_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_13:
                mTracker.trackLabeledEvent("tarjeta_digital", "tarjeta_digital_boton", "tarjeta_digital_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_14:
                mTracker.trackLabeledEvent("tarjeta_digital", "pantalla_clave_de_seguridad", "tarjeta_digital_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_15:
                mTracker.trackLabeledEvent("tarjeta_digital", "clave_de_seguridad_recuperar", "tarjeta_digital_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_16:
                mTracker.trackLabeledEvent("tarjeta_digital", "clave_de_seguridad_token", "tarjeta_digital_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_17:
                mTracker.trackLabeledEvent("tarjeta_digital", "clave_de_seguridad_huella", "tarjeta_digital_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_18:
                // The two error cases keep the category "tarjeta_digital" but switch the third
                // argument to "errores_tarjeta_digital_2". This keeps the failures apart from the
                // normal digital-card steps, which all use "tarjeta_digital_2".
                mTracker.trackLabeledEvent("tarjeta_digital", "clave_de_seguridad_token_error", "errores_tarjeta_digital_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_19:
                mTracker.trackLabeledEvent("tarjeta_digital", "clave_de_seguridad_huella_error", "errores_tarjeta_digital_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_20:
                mTracker.trackLabeledEvent("tarjeta_digital", "tarjeta_digital_codigo", "tarjeta_digital_2");
                break;
            case ON_DASHBOARDCUENTAS_TAG_21:
                mTracker.trackLabeledEvent("cuentas", "boton_flotante", "boton_flotante_2");
                break;
        }
    }

    /** {@link #trackDashboardCuentas} under the name the digital card screen uses. */
    public void trackEvent(DashboardCuentasTracker.DashboardCuentasEvent event) {
        trackDashboardCuentas(event);
    }
}
