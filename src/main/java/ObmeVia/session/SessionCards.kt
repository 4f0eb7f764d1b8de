package ObmeVia.session

/** Session card catalog as read from Java (`SessionCards.Companion.getCardTypes()`). */
class SessionCards {
    companion object {
        /** Prepaid card types: cards of these types go to the prepaid list. */
        val cardTypes: List<String>
            get() = ObmeVia.session.cards.SessionCards.prepaidCardTypes()
    }
}
