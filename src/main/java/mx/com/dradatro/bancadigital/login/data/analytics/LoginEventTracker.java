/*
 * Turns login-flow events into fixed analytics event triples and hands each one to the tracker
 * inherited from the base class. The one tracking method switches on a LoginTracker.LoginEvent
 * constant, sends at most one event and returns. This class stores nothing of its own beyond what
 * the superclass holds.
 */
package mx.com.dradatro.bancadigital.login.data.analytics;

import android.content.Context;

import ObmeVia.analytics.AnalyticsTracker;

public class LoginEventTracker extends AnalyticsTracker {
    /**
     * The context goes straight to the superclass, which owns the mTracker used below.
     */
    public LoginEventTracker(Context context) {
        super(context);
    }

    // Sends the analytics event (category, action, label) mapped to the given login event.
    public void trackLoginEvent(LoginTracker.LoginEvent event) {
        // A null event throws NullPointerException here, because Java cannot switch on a null enum
        // value.
        switch (event) {
            // LOGIN_TAG through LOGIN_TAG_12 share the category "login" and the label
            // "inicio_sesion_2", so only the action tells these thirteen events apart.
            case LOGIN_TAG:
                this.mTracker.sendEvent("login", "inicio_primera_vez", "inicio_sesion_2");
                return;
            case LOGIN_TAG_1:
                this.mTracker.sendEvent("login", "ingresar_primera_vez", "inicio_sesion_2");
                return;
            case LOGIN_TAG_2:
                this.mTracker.sendEvent("login", "recuperar_datos_primera_vez", "inicio_sesion_2");
                return;
            case LOGIN_TAG_3:
                this.mTracker.sendEvent("login", "activacion_sucursal", "inicio_sesion_2");
                return;
            case LOGIN_TAG_4:
                this.mTracker.sendEvent("login", "inicio_recurrente", "inicio_sesion_2");
                return;
            case LOGIN_TAG_5:
                this.mTracker.sendEvent("login", "ingresar_recurrente", "inicio_sesion_2");
                return;
            case LOGIN_TAG_6:
                this.mTracker.sendEvent("login", "recuperar_contrasena", "inicio_sesion_2");
                return;
            case LOGIN_TAG_7:
                this.mTracker.sendEvent("login", "ingreso_huella", "inicio_sesion_2");
                return;
            case LOGIN_TAG_8:
                this.mTracker.sendEvent("login", "app_bloqueada", "inicio_sesion_2");
                return;
            case LOGIN_TAG_9:
                this.mTracker.sendEvent("login", "desbloquear_boton", "inicio_sesion_2");
                return;
            case LOGIN_TAG_10:
                this.mTracker.sendEvent("login", "acudir_sucursal", "inicio_sesion_2");
                return;
            case LOGIN_TAG_11:
                this.mTracker.sendEvent("login", "inicio_biometrico", "inicio_sesion_2");
                return;
            case LOGIN_TAG_12:
                this.mTracker.sendEvent("login", "inicio_contraseña", "inicio_sesion_2");
                return;
            // From LOGIN_TAG_13 on, the category is "app2" and the action is a pipe-separated
            // string. LOGIN_TAG_13 and LOGIN_TAG_14 use the label "login", and LOGIN_TAG_15 to
            // LOGIN_TAG_18 use a different label.
            case LOGIN_TAG_13:
                this.mTracker.sendEvent("app2", "log|menu|b", "login");
                return;
            case LOGIN_TAG_14:
                this.mTracker.sendEvent("app2", "log|elektra|b", "login");
                return;
            case LOGIN_TAG_15:
                this.mTracker.sendEvent("app2", "ekt|codigoqr|p", "login_elektra");
                return;
            case LOGIN_TAG_16:
                this.mTracker.sendEvent("app2", "ekt|qrenviado|p", "login_elektra");
                return;
            case LOGIN_TAG_17:
                this.mTracker.sendEvent("app2", "ekt|listo|p", "login_elektra");
                return;
            // This action differs from LOGIN_TAG_17's only in its last segment, "b" instead of
            // "p", so the two must not be swapped.
            case LOGIN_TAG_18:
                this.mTracker.sendEvent("app2", "ekt|listo|b", "login_elektra");
                return;
            // Any constant without a case sends nothing, so a new enum value needs its own case
            // here.
            default:
                return;
        }
    }
}
