package ObmeVia.session.cards

/**
 * Card product codes (the two-letter type the card services return) grouped by how the card
 * screens treat them, plus the card numbers the session marks while a card flow is under way.
 */
object SessionCards {

    /** TOR credit cards: titular (primary) and additional (secondary) plastics. */
    private val PRIMARY_TOR = listOf("T1", "T3")
    private val SECONDARY_TOR = listOf("T2", "T4")
    private val TOR = PRIMARY_TOR + SECONDARY_TOR
    private val TOG = listOf("TG")
    private val INFINITE = listOf("EL")

    /** Credit products kept out of the ordinary card lists (same codes the movement presenters skip). */
    private val SESSION_CARDS = TOR + TOG + INFINITE + listOf("LD", "DP", "WZ", "BJ")

    /** Physical card types that have a digital counterpart, and those whose digital card is an S7. */
    private val DIGITAL_TYPES = listOf("TD", "PP")
    private val S7_TYPES = listOf("TD")

    /** Card numbers whose NIP request is pending in this session. */
    @JvmStatic
    val seekNipCards: MutableSet<String> = LinkedHashSet()

    /** Card numbers whose cancel switch was already set in this session. */
    @JvmStatic
    val switchCancelCards: MutableSet<String> = LinkedHashSet()

    @JvmStatic fun getCards(): List<String> = SESSION_CARDS

    @JvmStatic fun torCards(): List<String> = TOR

    @JvmStatic fun togCards(): List<String> = TOG

    @JvmStatic fun infiniteCards(): List<String> = INFINITE

    /** Products that get no digital card. */
    @JvmStatic fun cardsWithoutDigital(): List<String> = TOR + TOG

    /** Products that can't be reported as lost or stolen from the app. */
    @JvmStatic fun cardsWithoutReport(): List<String> = listOf("LD", "DP")

    /** Products activated by setting their NIP. */
    @JvmStatic fun nipActivationCards(): List<String> = TOR

    @JvmStatic fun digitalCardTypes(): List<String> = DIGITAL_TYPES

    @JvmStatic fun s7CardTypes(): List<String> = S7_TYPES

    @JvmStatic fun torCardIds(): List<String> = TOR

    @JvmStatic fun activationTorCardIds(): List<String> = TOR

    @JvmStatic fun primaryTorCardIds(): List<String> = PRIMARY_TOR

    @JvmStatic fun secondaryTorCardIds(): List<String> = SECONDARY_TOR

    /** Prepaid card types. */
    @JvmStatic fun prepaidCardTypes(): List<String> = listOf("PP")

    @JvmStatic fun g1Cards(): List<String> = listOf("G1")

    /** Special plastics handled like G1 cards on activation. */
    @JvmStatic fun specialCards(): List<String> = TOG + INFINITE
}
