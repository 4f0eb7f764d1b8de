package ObmeVia.pn

import com.google.gson.annotations.SerializedName

data class Colonia(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("nombre")
        var nombre: String = "") {
    override fun toString(): String {
        return "Colonia(id=$id, nombre=$nombre)"
    }
}
