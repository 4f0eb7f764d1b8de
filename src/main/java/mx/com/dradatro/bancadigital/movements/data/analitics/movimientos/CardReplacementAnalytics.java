/*
 * Turns each card replacement event into exactly one analytics call. The caller passes an event
 * constant and four strings. The single method refills a reused map with a fixed category, event
 * and step chosen by the constant, adds a normalized origin and, for some constants, the flow or a
 * caller-supplied suffix. It then hands the event name and the map to the inherited tracker. The
 * map field is the only state kept between calls, and nothing beyond construction has to come
 * before a call.
 */
package mx.com.dradatro.bancadigital.movements.data.analitics.movimientos;

import android.content.Context;

import java.util.HashMap;

import ObmeVia.analytics.AnalyticsTracker;

/**
 * Implements the tracker interface on top of the context-bound tracking base; the inherited
 * mTracker field is the only sink used, and each call with a non-null event sends exactly one
 * event.
 */
public class CardReplacementAnalytics extends AnalyticsTracker implements CardReplacementTracker {
    /**
     * A single map is shared by every call to this instance, and it is cleared at the start of
     * each call before its entries are set.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Hands the context straight to the base class; the params map is already built by its field
     * initializer, so the instance can track as soon as this returns.
     */
    public CardReplacementAnalytics(Context context) {
        super(context);
    }

    /**
     * Every case writes categoria, evento, paso and origen. Cases differ in the paso text, in
     * whether evento is tarjeta or errores_tarjeta, in whether flujo is added and in whether
     * variable_uno is appended to paso. The name given to trackEvent always equals the evento
     * value put in the map, so changing one without the other makes the two disagree.
     */
    @Override
    public void trackCardReplacement(CardReplacementEvent event, String variable_uno, String variable_dos, String origin, String flujo) {
        // Clearing first matters because only constants 12 through 23 put flujo: without it, a
        // call for constant 8 that follows one for constant 15 would still carry the earlier flujo
        // value.
        params.clear();
        // Switching on a null event throws NullPointerException before any entry is set. All 25
        // constants have a case, so a constant added to the enum without a matching case would
        // send nothing and leave the map empty.
        switch (event) {
            // Constants 1 through 9 each send a tarjeta event with only the four common keys and a
            // fixed paso, with no flujo and no caller suffix.
            case ON_CARD_REPLACEMENT_TAG_1:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|acciones|tfisica");
                // Origin is compared case-sensitively: TOR gives tor, TAZ gives taz, and any other
                // text, such as tdc or Tor, falls through to tdc. A null origin throws
                // NullPointerException at the first equals, so callers must pass a value. The same
                // expression is repeated in every case and must be changed in each.
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_2:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|reporte|p");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_3:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|reporte|brobo");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_4:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|reporte|bextravio");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_5:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|reporte|breportar");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_6:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|reporte|bsalir");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_7:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|clave|preporte");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_8:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                // This paso starts with xta rather than ta, as does constant 22; the prefix is
                // fixed text and nothing here derives it.
                params.put("paso", "xta|reportada|p");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_9:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|reportada|bsolicitar");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                mTracker.trackEvent("tarjeta", params);
                break;
            // Constants 10 and 11 switch both evento and the event name to errores_tarjeta and
            // still leave out flujo.
            case ON_CARD_REPLACEMENT_TAG_10:
                params.put("categoria", "credito");
                params.put("evento", "errores_tarjeta");
                // variable_uno is appended after a pipe: with variable_uno 500 the paso becomes
                // eta|reportada|p|500, and a null variable_uno yields eta|reportada|p|null because
                // string concatenation prints null.
                params.put("paso", "eta|reportada|p|" + variable_uno);
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                mTracker.trackEvent("errores_tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_11:
                params.put("categoria", "credito");
                params.put("evento", "errores_tarjeta");
                params.put("paso", "eta|reportada|baceptar");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                mTracker.trackEvent("errores_tarjeta", params);
                break;
            // Constants 12 through 23 add a flujo entry taken from the argument as given; these
            // are the only cases that read that argument.
            case ON_CARD_REPLACEMENT_TAG_12:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|reposicion|p");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                // HashMap accepts null values, so a null flujo is stored as a key with a null
                // value instead of being left out.
                params.put("flujo", flujo);
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_13:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|reposicion|bentrega");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                params.put("flujo", flujo);
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_14:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|reposicionsaldo|m");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                params.put("flujo", flujo);
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_15:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|entrega|p");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                params.put("flujo", flujo);
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_16:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|entrega|bcontinuar");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                params.put("flujo", flujo);
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_17:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|resumen|p");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                params.put("flujo", flujo);
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_18:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|resumen|bdomeditar");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                params.put("flujo", flujo);
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_19:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|resumen|bdirextravio");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                params.put("flujo", flujo);
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_20:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|resumen|bcontinuar");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                params.put("flujo", flujo);
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_21:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|clave|preposicion");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                params.put("flujo", flujo);
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_22:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "xta|reposicion|p");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                params.put("flujo", flujo);
                mTracker.trackEvent("tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_23:
                params.put("categoria", "credito");
                params.put("evento", "tarjeta");
                params.put("paso", "ta|reposicion|blisto");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                params.put("flujo", flujo);
                mTracker.trackEvent("tarjeta", params);
                break;
            // Constants 24 and 25 return to errores_tarjeta without flujo, even though their paso
            // strings begin with ta| like the flow cases above.
            case ON_CARD_REPLACEMENT_TAG_24:
                params.put("categoria", "credito");
                params.put("evento", "errores_tarjeta");
                // Same suffix rule as constant 10: variable_uno of 500 gives ta|reposicion|p|500.
                params.put("paso", "ta|reposicion|p|" + variable_uno);
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                mTracker.trackEvent("errores_tarjeta", params);
                break;
            case ON_CARD_REPLACEMENT_TAG_25:
                params.put("categoria", "credito");
                params.put("evento", "errores_tarjeta");
                // This paso is the same text that constant 23 sends; the two events differ only in
                // evento, in the event name and in the absence of flujo.
                params.put("paso", "ta|reposicion|blisto");
                params.put("origen", origin.equals("TOR") ? "tor" : origin.equals("TAZ") ? "taz" : "tdc");
                mTracker.trackEvent("errores_tarjeta", params);
                break;
        }
    }
}
