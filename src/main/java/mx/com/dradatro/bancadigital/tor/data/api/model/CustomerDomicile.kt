/*
 * Address record that Gson reads and writes under snake_case keys, with extra getters that expose
 * the same values under English names. It is Serializable, and toString returns its JSON.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.GsonBuilder
import java.io.Serializable

/**
 * pais and colonia are val, so after construction only the other seven fields can change.
 */
class CustomerDomicile(

        @field:SerializedName("poblacion")
        @field:Expose
        var poblacion: String?,

        @field:SerializedName("calle")
        @field:Expose
        var calle: String?,

        @field:SerializedName("codigo_postal")
        @field:Expose
        var codigoPostal: String?,

        @field:SerializedName("estado")
        @field:Expose
        var estado: String?,

        @field:SerializedName("pais")
        @field:Expose
        val pais: String?,

        @field:SerializedName("numero_exterior")
        @field:Expose
        var numeroExterior: String?,

        @field:SerializedName("colonia")
        @field:Expose
        val colonia: String?,

        @field:SerializedName("numero_interior")
        @field:Expose
        var numeroInterior: String?,

        @field:SerializedName("asesor")
        @field:Expose
        var asesor: String?
) : Serializable {
    // The same address under the names the card replacement form reads; computed, so Gson
    // writes only the fields above.
    val street: String? get() = calle
    val outdoorNumber: String? get() = numeroExterior
    val interiorNumber: String? get() = numeroInterior
    val zipCode: String? get() = codigoPostal
    val state: String? get() = estado
    /**
     * delegation maps to poblacion and suburb maps to colonia; these two pairings don't follow
     * from the names.
     */
    val delegation: String? get() = poblacion
    val suburb: String? get() = colonia

    /**
     * Builds a new Gson on every call. With HTML escaping off, characters such as < and & stay
     * literal in the JSON. The output includes asesor.
     */
    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping()
                .create()
                .toJson(this)
    }
}
