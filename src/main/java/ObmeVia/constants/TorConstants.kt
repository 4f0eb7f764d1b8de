package ObmeVia.constants

/**
 * Card-type lists for the TOR (credit card) screens. Each list holds the values of a card's
 * `personalizada` field (CardDetailResponse) that get the treatment the list is named after in
 * CardConfigurationFragment2.
 *
 * The tree gives no catalogue of these values; the entries below were chosen for this project,
 * after the card families the rest of the tree names (TOR, TOG, INFINITE, express cards).
 */
object TorConstants {

    /** Express TOR card: handed over unpersonalised at the branch. */
    const val TOR_EXPRESS = "TOR EXPRESS"

    /** Personalised TOR card, printed with the customer's name and delivered later. */
    const val TOR_PERSONALIZED = "TOR PERSONALIZADA"

    /** Instant-issue ("go") cards: the plastic is produced on the spot at the branch. */
    const val TOR_GO = "TOR GO"

    /** TOG card. */
    const val TOG = "TOG"

    /** Infinite card. */
    const val INFINITE = "INFINITE"

    /** Credit card types: reported as theft, shown as "being printed", no cancel switch. */
    @JvmField
    val CREDIT_CARD_TYPES: List<String> = listOf(TOR_EXPRESS, TOR_PERSONALIZED, TOR_GO, TOG, INFINITE)

    /** Express card types: a blocked express card stays inoperable until it is activated. */
    @JvmField
    val EXPRESS_CARD_TYPES: List<String> = listOf(TOR_EXPRESS)

    /** Instant-issue card types: get the express texts and the alert icon while being printed. */
    @JvmField
    val INST_GO: List<String> = listOf(TOR_EXPRESS, TOR_GO)

    /** Card types that expire: their expiry date (fechVig) is recorded when they are activated. */
    @JvmField
    val EXPIRING_CARD_TYPES: List<String> = listOf(TOG, INFINITE)

    /** Card types that carry a validity date: recorded (fechVig) when they are activated. */
    @JvmField
    val DATED_CARD_TYPES: List<String> = listOf(TOR_PERSONALIZED)
}
