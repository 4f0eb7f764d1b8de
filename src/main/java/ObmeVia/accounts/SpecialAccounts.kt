package ObmeVia.accounts

/**
 * Investment accounts whose movements are loaded filtered, as (product id, subproduct) pairs:
 * the savings box plus (98/0001) and its second variant (98/0002).
 */
object SpecialAccounts {
    @JvmField
    val firstAccount: Pair<String, String> = Pair("98", "0001")

    @JvmField
    val secondAccount: Pair<String, String> = Pair("98", "0002")
}
