/*
 * Maps each unlock-user event to a fixed set of three strings and passes them to the inherited
 * tracker's sendEvent, with one call per event.
 */
package mx.com.dradatro.bancadigital.unlockuser.data.analitycs;

import ObmeVia.analytics.AnalyticsTracker;

import android.content.Context;

public class UnlockUserEventTracker extends AnalyticsTracker {

    /**
     * Only forwards the context to AnalyticsTracker; mTracker is not declared here, so it is
     * inherited from that class.
     */
    public UnlockUserEventTracker(Context context) {
        super(context);
    }

    /**
     * Every handled event sends "desbloqueo" first and a step-specific second string; the third
     * string differs only for the two error events.
     */
    public void trackEvent(UnlockUserTracker.UnlockUserEvent event) {
        // A null event throws NullPointerException here, as switching on a null enum does in Java.
        switch (event) {
            case ON_UNLOCKUSER_TAG:
                mTracker.sendEvent("desbloqueo", "desbloquear_usuario_pantalla", "desbloqueo_user_2");
                break;
            case ON_UNLOCKUSER_TAG_1:
                mTracker.sendEvent("desbloqueo", "desbloquear_usuario_continuar", "desbloqueo_user_2");
                break;
            case ON_UNLOCKUSER_TAG_2:
                mTracker.sendEvent("desbloqueo", "pantalla_clave_de_seguridad", "desbloqueo_user_2");
                break;
            case ON_UNLOCKUSER_TAG_3:
                mTracker.sendEvent("desbloqueo", "desbloquear_con_selfie", "desbloqueo_user_2");
                break;
            case ON_UNLOCKUSER_TAG_4:
                mTracker.sendEvent("desbloqueo", "clave_de_seguridad_token", "desbloqueo_user_2");
                break;
            case ON_UNLOCKUSER_TAG_5:
                mTracker.sendEvent("desbloqueo", "clave_de_seguridad_huella", "desbloqueo_user_2");
                break;
            case ON_UNLOCKUSER_TAG_6:
                // This case and TAG_7 alone send the errors third string.
                mTracker.sendEvent("desbloqueo", "clave_de_seguridad_token_error", "errores_desbloqueo_user_2");
                break;
            case ON_UNLOCKUSER_TAG_7:
                mTracker.sendEvent("desbloqueo", "clave_de_seguridad_huella_error", "errores_desbloqueo_user_2");
                break;
            case ON_UNLOCKUSER_TAG_8:
                mTracker.sendEvent("desbloqueo", "desbloqueo_exitoso", "desbloqueo_user_2");
                break;
            case ON_UNLOCKUSER_TAG_9:
                mTracker.sendEvent("desbloqueo", "desbloqueo_exitoso_continuar", "desbloqueo_user_2");
                break;
            // Any enum constant not listed above sends nothing.
            default:
                break;
        }
    }
}
