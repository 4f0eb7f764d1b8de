package mx.com.dradatro.bancadigital.tor.data.api.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import com.google.gson.GsonBuilder
import java.io.Serializable

/**
 * Delivery address in snake_case wire names ("codigo_postal", "numero_exterior"). ApplyTorRequest
 * uses camelCase for the same data, so copying between them must map each name by hand.
 */
class CustomerDomicile(

        @field:SerializedName("poblacion")
        @field:SerializationFlags
        var poblacion: String?,

        @field:SerializedName("calle")
        @field:SerializationFlags
        var calle: String?,

        @field:SerializedName("codigo_postal")
        @field:SerializationFlags
        var codigo_postal: String?,

        @field:SerializedName("estado")
        @field:SerializationFlags
        var estado: String?,

        @field:SerializedName("pais")
        @field:SerializationFlags
        val pais: String?,

        @field:SerializedName("numero_exterior")
        @field:SerializationFlags
        var numero_exterior: String?,

        @field:SerializedName("colonia")
        @field:SerializationFlags
        val colonia: String?,

        @field:SerializedName("numero_interior")
        @field:SerializationFlags
        var numero_interior: String?,

        @field:SerializedName("asesor")
        @field:SerializationFlags
        var asesor: String?
) : Serializable {
    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping()
                .create()
                .toJson(this)
    }
}
