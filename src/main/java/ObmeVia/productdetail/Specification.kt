/*
 * Gson name–value pair read from "nombre" and "valor". It equals another only when both strings
 * match, with null matching only null, and hashCode combines the same two fields.
 */
package ObmeVia.productdetail

import com.google.gson.annotations.SerializedName

class Specification {

    @SerializedName("nombre")
    var name: String? = null
    @SerializedName("valor")
    var value: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Specification) return false
        val that = other as Specification?
        return if (if (name != null) name != that!!.name else that!!.name != null) false else !if (value != null) value != that.value else that.value != null
    }

    /**
     * With name "a" and value null, this gives 97 * 31 = 3007.
     */
    override fun hashCode(): Int {
        var result = if (name != null) name!!.hashCode() else 0
        result = 31 * result + if (value != null) value!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return ("Especificaciones("
                + "nombre=" + name + ", "
                + "valor=" + value
                + ")")
    }
}
