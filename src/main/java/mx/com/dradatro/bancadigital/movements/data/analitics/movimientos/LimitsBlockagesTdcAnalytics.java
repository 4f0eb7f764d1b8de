/*
 * Reports credit-card limit and blockage events to the inherited mTracker and implements the
 * LimitsBlockagesTDCTracker contract. trackLimitsBlockages picks a step string for each event
 * constant and sends it in a parameter map that lives as long as the instance. Alongside the step
 * it writes the category, the event name and a normalised card origin. Some steps append the
 * caller's amount or error detail, and the other cases do not read those arguments.
 */
package mx.com.dradatro.bancadigital.movements.data.analitics.movimientos;

import android.content.Context;

import java.util.HashMap;

import ObmeVia.analytics.AnalyticsTracker;

public class LimitsBlockagesTdcAnalytics extends AnalyticsTracker implements LimitsBlockagesTDCTracker {
    /**
     * Reused across calls. Every case writes the same four keys, so each send carries only the
     * current call's values.
     */
    private HashMap<String, String> trackingParams = new HashMap<>();

    /**
     * Runs only the parent setup. Unlike CheckCardsAnalytics, it loads no client data.
     */
    public LimitsBlockagesTdcAnalytics(Context context){
        super(context);
    }

    @Override
    public void trackLimitsBlockages(LimitsBlockagesEvent event, String errorDetail, String productId, String cardOrigen, String amount) {
        switch(event){
            case ON_LIMITS_BLOCKAGES_TAG_1:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                trackingParams.put("paso", "ta|acciones|blimites");
                // The mapping is case-sensitive: "TOR" gives "tor", "TAZ" gives "taz", and
                // anything else, including "tor" in lower case, gives "tdc". Every case repeats
                // this same expression.
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_2:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                // The amount becomes a fourth segment, so an amount of "5000" gives
                // "ta|limite|bretiro|5000". A null amount is concatenated as the text "null".
                // Cases 3, 4, 6, 7 and 8 append it the same way.
                trackingParams.put("paso", "ta|limite|bretiro|"+amount);
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_3:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                trackingParams.put("paso", "ta|limite|bfisico|"+amount);
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_4:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                trackingParams.put("paso", "ta|limite|bonline|"+amount);
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_5:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                // Cases 1, 5 and 9 to 16 build paso from constants only, so the amount has no
                // effect on them.
                trackingParams.put("paso", "ta|limite|bcontinuar");
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_6:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                trackingParams.put("paso", "ta|limite|bcajero|"+amount);
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_7:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                trackingParams.put("paso", "ta|limite|bcomprason|"+amount);
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_8:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                trackingParams.put("paso", "ta|limite|bcomprasin|"+amount);
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_9:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                trackingParams.put("paso", "ta|retiro|p");
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_10:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                trackingParams.put("paso", "ta|fisica|p");
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_11:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                trackingParams.put("paso", "ta|online|p");
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_12:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                trackingParams.put("paso", "ta|bloqueo|bcancelar");
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_13:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                trackingParams.put("paso", "ta|limite|baceptar");
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_14:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                trackingParams.put("paso", "ta|clave|plimite");
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_15:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                // Cases 15 and 16 are the only ones whose paso starts with "xta" instead of "ta".
                trackingParams.put("paso", "xta|listo|p");
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            case ON_LIMITS_BLOCKAGES_TAG_16:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","tarjeta");
                trackingParams.put("paso", "xta|listo|blisto");
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("tarjeta", trackingParams);
                break;
            // The error case is the only one that sets evento to "errores_tarjeta" and sends under
            // that name instead of "tarjeta". It is also the only one that reads errorDetail,
            // appending it like the amount, so a detail of "E01" yields "eta|bloqueo|p|E01".
            case ON_LIMITS_BLOCKAGES_TAG_17:
                trackingParams.put("categoria", "credito");
                trackingParams.put("evento","errores_tarjeta");
                trackingParams.put("paso", "eta|bloqueo|p|"+errorDetail);
                trackingParams.put("origen",cardOrigen.equals("TOR")?"tor":cardOrigen.equals("TAZ")?"taz":"tdc");
                mTracker.trackEvent("errores_tarjeta", trackingParams);
                break;
        }
    }
}
