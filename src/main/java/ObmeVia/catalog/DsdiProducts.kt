package ObmeVia.catalog

import ObmeVia.products.ProductCatalog

/**
 * Destination account products that make a phone-mode transfer a DSDI one (the amount screen's
 * isDSDI flag): the primary and secondary products of ProductCatalog.
 */
enum class DsdiProducts(val value: String) {
    PRIMARY(ProductCatalog.primaryProduct().first),
    SECONDARY(ProductCatalog.secondaryProduct().first);

    companion object {
        @JvmStatic fun primary(): DsdiProducts = PRIMARY
        @JvmStatic fun secondary(): DsdiProducts = SECONDARY
    }
}
