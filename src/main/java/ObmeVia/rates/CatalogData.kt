/*
 * Wraps the "catalogoReinversion" list of CatalogItem entries from a reply, and compares and
 * hashes by that list alone.
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CatalogData {
    @SerializedName("catalogoReinversion") @Expose
    val catalog: List<CatalogItem>? = null

    /** The catalog's items; empty when the reply has no list. */
    val items: List<CatalogItem>
        get() = catalog.orEmpty()

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CatalogData) return false
        // Lists are compared element by element, so a null list and an empty one differ here even
        // though items returns empty for both.
        return this.catalog == o.catalog
    }

    override fun hashCode(): Int =
        this.catalog?.hashCode() ?: 0

    override fun toString(): String =
        "DataCat(catalogoReinversion=" + catalog + ")"

}
