package mx.com.dradatro.bancadigital.configuration.presentation

/**
 * Kinds of card limit edited in AmountLimitActivity. Each value travels as the "LIMIT_TYPE" extra
 * and is also the request code the limit editor is started with, so the values stay distinct from
 * the other request codes of the card configuration screens.
 */
object LimitType {
    /** Cash withdrawals at ATMs. */
    const val atm = 1

    /** Purchases in stores and online. */
    const val purchase = 2

    /** Credit line of a credit card (titanium limit). */
    const val credit = 3

    /** The limit a virtual debit card edits: it has no ATM use, only purchases. */
    fun get(): Int = purchase
}
