package ObmeVia.cardtypes

import ObmeVia.session.cards.SessionCards as Catalog

/** Card product codes used by the card activation flow. */
class CardTypes {
    object SessionCards {
        @JvmStatic val g1Cards: List<String> get() = Catalog.g1Cards()
        @JvmStatic val specialCards: List<String> get() = Catalog.specialCards()
        @JvmStatic val torProducts: List<String> get() = Catalog.torCards()
    }
}
