/*
 * Gson model of an address lookup result: country, state and municipality ids and names, plus the
 * colonies found, each field bound to its JSON key by @SerializedName. Every constructor parameter
 * has a default, so Kotlin also emits a no-arg constructor. That lets a key missing from the JSON
 * keep 0, "" or an empty list rather than null. The read-only English properties just return the
 * Spanish fields.
 */
package ObmeVia.pn

import com.google.gson.annotations.SerializedName

data class CartografiaResultado(
        @SerializedName("idPais")
        var idPais: Int = 0,
        @SerializedName("pais")
        var pais: String = "",
        @SerializedName("idEstado")
        var idEstado: Int = 0,
        @SerializedName("estado")
        var estado: String = "",
        @SerializedName("idMunicipio")
        var idMunicipio: Int = 0,
        @SerializedName("municipio")
        var municipio: String = "",
        @SerializedName("colonias")
        var colonias: List<Colonia> = emptyList()) {

    // The address screens read the lookup under these names; each is the field above.
    val colonies: List<Colonia> get() = colonias

    val state: String get() = estado

    val municipality: String get() = municipio

    val country: String get() = pais

    /**
     * Colonies are printed through each Colonia's own toString.
     */
    override fun toString(): String {
        return "CartografiaResultado(idPais=$idPais, pais=$pais, idEstado=$idEstado, " +
                "estado=$estado, idMunicipio=$idMunicipio, municipio=$municipio, " +
                "colonias=$colonias)"
    }

}
