package ObmeVia.qualifiers

/**
 * Account qualifier codes sent with the sendable-accounts request to choose which of the user's
 * accounts are offered as origin.
 */
object AccountsQualifiers {
    /** The ordinary origin accounts. */
    @JvmField
    val DEFAULT_QUALIFIERS = arrayOf("1", "3", "6")

    /** Origin accounts without the partner (Socio Plus) account. */
    @JvmField
    val WITHOUT_SOCIOPLUS_QUALIFIERS = DEFAULT_QUALIFIERS

    /** Origin accounts including the partner (Socio Plus) account. */
    @JvmField
    val WITH_SOCIOPLUS_QUALIFIERS = arrayOf("1", "3", "6", "9")

    /** Every account that can send to a nearby phone or account. */
    @JvmField
    val WITH_PROXIMITY_QUALIFIERS = arrayOf("1", "3", "6", "7", "9")
}
