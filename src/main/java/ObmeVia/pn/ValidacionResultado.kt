package ObmeVia.pn

import com.google.gson.annotations.SerializedName

/**
 * If "disponible" is missing from the response, it is read as false.
 */
data class ValidacionResultado(
        @SerializedName("disponible")
        var disponible: Boolean = false) {
    // The coverage flag under the name the zip-code and FAQ screens read.
    val available: Boolean get() = disponible

    override fun toString(): String {
        return "ValidacionResultado(disponible=$disponible)"
    }
}
