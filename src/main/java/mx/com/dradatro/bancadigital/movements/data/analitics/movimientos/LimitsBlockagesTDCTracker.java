/*
 * Declares a limits and blockages tracking contract: 17 event constants and a single method that
 * takes one of them plus four strings.
 */
package mx.com.dradatro.bancadigital.movements.data.analitics.movimientos;

public interface LimitsBlockagesTDCTracker {
    /**
     * Constants are told apart only by their number; nothing here attaches a step or parameter to
     * any of them.
     */
    enum LimitsBlockagesEvent {
        ON_LIMITS_BLOCKAGES_TAG_1, ON_LIMITS_BLOCKAGES_TAG_2, ON_LIMITS_BLOCKAGES_TAG_3,
        ON_LIMITS_BLOCKAGES_TAG_4, ON_LIMITS_BLOCKAGES_TAG_5, ON_LIMITS_BLOCKAGES_TAG_6,
        ON_LIMITS_BLOCKAGES_TAG_7, ON_LIMITS_BLOCKAGES_TAG_8, ON_LIMITS_BLOCKAGES_TAG_9,
        ON_LIMITS_BLOCKAGES_TAG_10, ON_LIMITS_BLOCKAGES_TAG_11, ON_LIMITS_BLOCKAGES_TAG_12,
        ON_LIMITS_BLOCKAGES_TAG_13, ON_LIMITS_BLOCKAGES_TAG_14, ON_LIMITS_BLOCKAGES_TAG_15,
        ON_LIMITS_BLOCKAGES_TAG_16, ON_LIMITS_BLOCKAGES_TAG_17
    }

    /**
     * The fifth parameter is named flow here, while the card replacement method names it flujo.
     */
    void trackLimitsBlockages(LimitsBlockagesEvent event, String variable_uno, String variable_dos, String origin, String flow);
}
