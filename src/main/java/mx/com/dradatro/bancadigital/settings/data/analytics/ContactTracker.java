/*
 * Sends one fixed analytics event for each ContactEvent constant through the inherited mTracker,
 * as a category, an action and a label. The constructor only hands the Context to
 * AnalyticsTracker, and trackContactEvent is the single entry point. It picks the three strings
 * with a switch on the constant.
 */
package mx.com.dradatro.bancadigital.settings.data.analytics;

import ObmeVia.analytics.AnalyticsTracker;

import android.content.Context;

/**
 * ContactTracker
 *
 * Este componente define las etiquetas para la sección de contacto de ajustes
 *
 */
public class ContactTracker extends AnalyticsTracker {
    public ContactTracker(Context context) {
        super(context);
    }

    /**
     * Each constant is matched by name in the switch, not by position, so their order does not
     * affect what is sent; a new constant with no case sends nothing.
     */
    public enum ContactEvent {
        CONTACT_TAG,
        CONTACT_TAG_1,
        CONTACT_TAG_2,
        CONTACT_TAG_3,
        CONTACT_TAG_4,
        CONTACT_TAG_5,
        CONTACT_TAG_6,
        CONTACT_TAG_7,
        CONTACT_TAG_8,
        CONTACT_TAG_9,
        CONTACT_TAG_10,
        CONTACT_TAG_11,
        CONTACT_TAG_12,
    }

    /**
     * Método principal que recibe el evento a etiquetar.
     * @param event Evento de la enumeración ContactEvent.
     */
    public void trackContactEvent(ContactEvent event){
        // With no default branch, an unmatched constant does nothing, and a null event throws
        // NullPointerException here because switching on an enum reads its ordinal.
        switch (event){
            // Only this case uses category "ajustes" and label "ayuda_2"; every other case uses
            // "ayuda" and "contactanos_2".
            case CONTACT_TAG: mTracker.trackEvent("ajustes", "ayuda_boton","ayuda_2"); break;
            case CONTACT_TAG_1: mTracker.trackEvent("ayuda", "contactanos_boton","contactanos_2"); break;
            // The action string ends with a space, which is passed on unchanged, so it differs
            // from any other action sent here.
            case CONTACT_TAG_2: mTracker.trackEvent("ayuda", "contactanos ","contactanos_2"); break;
            case CONTACT_TAG_3: mTracker.trackEvent("ayuda", "estado_combo","contactanos_2"); break;
            case CONTACT_TAG_4: mTracker.trackEvent("ayuda", "correo_electronico","contactanos_2"); break;
            case CONTACT_TAG_5: mTracker.trackEvent("ayuda", "facebook_boton","contactanos_2"); break;
            case CONTACT_TAG_6: mTracker.trackEvent("ayuda", "twitter_boton","contactanos_2"); break;
            case CONTACT_TAG_7: mTracker.trackEvent("ayuda", "facebook","contactanos_2"); break;
            case CONTACT_TAG_8: mTracker.trackEvent("ayuda", "facebook_cancelar","contactanos_2"); break;
            case CONTACT_TAG_9: mTracker.trackEvent("ayuda", "facebook_aceptar","contactanos_2"); break;
            case CONTACT_TAG_10: mTracker.trackEvent("ayuda", "twitter","contactanos_2"); break;
            case CONTACT_TAG_11: mTracker.trackEvent("ayuda", "twitter_cancelar","contactanos_2"); break;
            case CONTACT_TAG_12: mTracker.trackEvent("ayuda", "twitter_aceptar","contactanos_2"); break;
        }
    }

}
