/*
 * Gson model of one colony: a numeric id and a name, defaulting to 0 and "" when the keys are
 * absent.
 */
package ObmeVia.pn

import com.google.gson.annotations.SerializedName

data class Colonia(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("nombre")
        var nombre: String = "") {
    /** The colony's name ([nombre]). */
    val name: String get() = nombre

    override fun toString(): String {
        return "Colonia(id=$id, nombre=$nombre)"
    }
}
