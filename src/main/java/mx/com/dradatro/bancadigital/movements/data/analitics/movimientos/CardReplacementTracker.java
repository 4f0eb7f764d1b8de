/*
 * Declares the card replacement tracking contract: a closed set of 25 event constants and one
 * method that takes a constant plus four strings.
 */
package mx.com.dradatro.bancadigital.movements.data.analitics.movimientos;

public interface CardReplacementTracker {
    /**
     * The implementing switch matches these constants one by one, so a new constant also needs a
     * new case there, or its calls send nothing.
     */
    enum CardReplacementEvent {
        ON_CARD_REPLACEMENT_TAG_1, ON_CARD_REPLACEMENT_TAG_2, ON_CARD_REPLACEMENT_TAG_3,
        ON_CARD_REPLACEMENT_TAG_4, ON_CARD_REPLACEMENT_TAG_5, ON_CARD_REPLACEMENT_TAG_6,
        ON_CARD_REPLACEMENT_TAG_7, ON_CARD_REPLACEMENT_TAG_8, ON_CARD_REPLACEMENT_TAG_9,
        ON_CARD_REPLACEMENT_TAG_10, ON_CARD_REPLACEMENT_TAG_11, ON_CARD_REPLACEMENT_TAG_12,
        ON_CARD_REPLACEMENT_TAG_13, ON_CARD_REPLACEMENT_TAG_14, ON_CARD_REPLACEMENT_TAG_15,
        ON_CARD_REPLACEMENT_TAG_16, ON_CARD_REPLACEMENT_TAG_17, ON_CARD_REPLACEMENT_TAG_18,
        ON_CARD_REPLACEMENT_TAG_19, ON_CARD_REPLACEMENT_TAG_20, ON_CARD_REPLACEMENT_TAG_21,
        ON_CARD_REPLACEMENT_TAG_22, ON_CARD_REPLACEMENT_TAG_23, ON_CARD_REPLACEMENT_TAG_24,
        ON_CARD_REPLACEMENT_TAG_25
    }

    /**
     * origin must be non-null for the shown implementation, which calls equals on it.
     */
    void trackCardReplacement(CardReplacementEvent event, String variable_uno, String variable_dos, String origin, String flujo);
}
