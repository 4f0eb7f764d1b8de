/*
 * One catalogue entry with value, label and description strings. It is compared and hashed over
 * all three, so it behaves correctly as a map key or inside list equality.
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CatalogItem {
    @SerializedName("value") @Expose
    val value: String? = null
    @SerializedName("label") @Expose
    val label: String? = null
    @SerializedName("description") @Expose
    val description: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CatalogItem) return false
        return if (this.value != o.value) false else if (this.label != o.label) false else this.description == o.description
    }

    /**
     * Null fields add 0. For example, value "a" (hash 97) with the others null gives 31*97 = 3007,
     * then 31*3007 = 93217.
     */
    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Catalogo(value=" + value + ", label=" + label + ", description=" + description + ")"
    }
}
