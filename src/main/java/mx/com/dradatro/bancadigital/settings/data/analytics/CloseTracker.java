package mx.com.dradatro.bancadigital.settings.data.analytics;

import ObmeVia.analytics.AnalyticsTracker;

import android.content.Context;

/**
 * CloseTracker
 *
 * Este componente define las etiquetas para el cierre de la app
 *
 */
public class CloseTracker extends AnalyticsTracker {

    /**
     * The context is handed unchanged to AnalyticsTracker, which provides the mTracker used below.
     */
    public CloseTracker(Context context) {
        super(context);
    }

    public enum CloseEvent {
        CLOSE_TAG,
        CLOSE_TAG_1,
        CLOSE_TAG_2,
        CLOSE_TAG_3,
    }

    /**
     * Método principal que recibe el evento a etiquetar.
     * @param event Evento de la enumeración CloseEvent.
     */
    public void trackCloseEvent(CloseEvent event){
        // A null event makes this switch throw NullPointerException. Every case sends category
        // "ajustes" and label "cerrar_sesion_2", so only the action tells the events apart.
        switch (event) {
            case CLOSE_TAG: mTracker.trackEvent("ajustes", "salir_de_la_aplicacion","cerrar_sesion_2"); break;
            case CLOSE_TAG_1: mTracker.trackEvent("ajustes", "cerrar_sesion","cerrar_sesion_2"); break;
            case CLOSE_TAG_2: mTracker.trackEvent("ajustes", "cerrar_sesion_cancelar","cerrar_sesion_2"); break;
            case CLOSE_TAG_3: mTracker.trackEvent("ajustes", "cerrar_sesion_aceptar","cerrar_sesion_2"); break;
        }
    }
}
