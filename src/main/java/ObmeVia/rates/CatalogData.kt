package ObmeVia.rates

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Equality and hashing rest only on the catalog list, which compares items in order.
 */
class CatalogData {
    @SerializedName("catalogoReinversion") @SerializationFlags
    val catalog: List<CatalogItem>? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CatalogData) return false
        return this.catalog == o.catalog
    }

    override fun hashCode(): Int =
        this.catalog?.hashCode() ?: 0

    override fun toString(): String =
        "DataCat(catalogoReinversion=" + catalog + ")"

}
