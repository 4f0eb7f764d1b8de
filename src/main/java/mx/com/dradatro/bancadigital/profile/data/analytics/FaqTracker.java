/*
 * Sends one of three fixed help events through the mTracker inherited from AnalyticsTracker,
 * chosen by the FaqEvent passed to trackEvent; all three send "ayuda" as the first argument.
 */
package mx.com.dradatro.bancadigital.profile.data.analytics;

import ObmeVia.analytics.AnalyticsTracker;

import android.content.Context;

public class FaqTracker extends AnalyticsTracker {

    public enum FaqEvent {
        FAQ_TAG,
        FAQ_TAG_1,
        FAQ_TAG_2
    }

    public FaqTracker( Context context ) {
        super(context);
    }

    public void trackEvent( FaqEvent event ) {
        // A null event throws NullPointerException at this switch.
        switch( event ) {
            case FAQ_TAG:
                mTracker.sendEvent("ayuda", "ayuda_pantalla",  "ayuda_2");
                break;

            case FAQ_TAG_1:
                mTracker.sendEvent("ayuda", "preguntas_frecuentes_boton",  "preguntas_frecuentes_2");
                break;

            case FAQ_TAG_2:
                mTracker.sendEvent("ayuda", "preguntas_frecuentes " , "preguntas_frecuentes_2");
                break;
        }
    }
}
