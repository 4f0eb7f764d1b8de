package ObmeVia.constants

import ObmeVia.card.ProductCodeLists

/** Account qualifier lists handed to the origin-account picker. */
object AccountConstants {
    /** Qualifiers of the accounts a charge (collect by QR from the login screen) may use. */
    @JvmField
    val CHARGE_QUALIFIERS: Array<String> = ProductCodeLists.codeSetB
}
