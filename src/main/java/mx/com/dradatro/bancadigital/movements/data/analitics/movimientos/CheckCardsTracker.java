package mx.com.dradatro.bancadigital.movements.data.analitics.movimientos;

/**
 * Top-level enum whose name contains a dollar sign; it is not nested inside any tracker type.
 */
public interface CheckCardsTracker {
    enum CheckCardsEvent {
    /**
     * The trailing comma after the last constant is legal Java and adds nothing.
     */
    ON_CHECK_CARDS_TAG_1,
    ON_CHECK_CARDS_TAG_2,
    ON_CHECK_CARDS_TAG_3,
    ON_CHECK_CARDS_TAG_4,
    ON_CHECK_CARDS_TAG_5,
    ON_CHECK_CARDS_TAG_6,
    ON_CHECK_CARDS_TAG_7,
    ON_CHECK_CARDS_TAG_8,
    ON_CHECK_CARDS_TAG_9,
    ON_CHECK_CARDS_TAG_10,
    ON_CHECK_CARDS_TAG_11,
    ON_CHECK_CARDS_TAG_12,
    ON_CHECK_CARDS_TAG_13,
    ON_CHECK_CARDS_TAG_14,
    ON_CHECK_CARDS_TAG_15,
    ON_CHECK_CARDS_TAG_16,
    ON_CHECK_CARDS_TAG_17,
    ON_CHECK_CARDS_TAG_18,
    ON_CHECK_CARDS_TAG_19,
}
}
