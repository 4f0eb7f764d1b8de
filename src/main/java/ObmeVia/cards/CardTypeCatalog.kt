package ObmeVia.cards

import ObmeVia.session.cards.SessionCards

/** Card product codes grouped for the card configuration screen. */
object CardTypeCatalog {
    /** Credit products (TOR) whose credit line can be blocked. */
    @JvmStatic fun blockedLineTypes(): List<String> = SessionCards.torCards()
    /** Products that can't be reported from the app. */
    @JvmStatic fun noReportTypes(): List<String> = SessionCards.cardsWithoutReport()
    @JvmStatic fun creditTypes(): List<String> = SessionCards.torCards()
    @JvmStatic fun primaryTypes(): List<String> = SessionCards.primaryTorCardIds()
    @JvmStatic fun secondaryTypes(): List<String> = SessionCards.secondaryTorCardIds()
}
