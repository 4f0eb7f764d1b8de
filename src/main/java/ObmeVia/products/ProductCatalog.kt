package ObmeVia.products

/**
 * The primary and secondary account products a send-to-account transfer treats as internal
 * (same-bank) accounts, as (product code, role) pairs; the codes are those of ProductCodes.
 */
object ProductCatalog {
    @JvmStatic fun primaryProduct(): Pair<String, String> = ProductCodes.primaryProduct
    @JvmStatic fun secondaryProduct(): Pair<String, String> = ProductCodes.secondaryProduct
}
