/*
 * Gson fills these read-only fields from one plan's JSON keys, and the getters at the bottom
 * return the same values under the names the screens read. Nothing here parses or checks the
 * values.
 */
package mx.com.dradatro.bancadigital.seguros.data.model.response

import com.google.gson.annotations.SerializedName

class InsurancePlan {
    @SerializedName("nombreOferta")
    val offerName: String? = null

    @SerializedName("descripcionOferta")
    val offerDescription: String? = null

    /**
     * Price and coverage are kept as the received text, and this class does no number parsing or
     * formatting.
     */
    @SerializedName("precioOferta")
    val offerPrice: String? = null

    @SerializedName("montoCobertura")
    val coverageAmount: String? = null

    @SerializedName("descripcionCobertura")
    val coverageDescription: String? = null

    /**
     * If a list key is missing from the JSON, the initializer leaves an empty list in place.
     */
    @SerializedName("beneficios")
    val benefits: List<String> = emptyList()

    @SerializedName("requisitos")
    val requirements: List<String> = emptyList()

    @SerializedName("restricciones")
    val restrictions: List<String> = emptyList()

    // The insurance screens read the offer under these names; each is one of the fields above.
    val nombre: String? get() = offerName

    val costo: String? get() = offerPrice

    val sumaAsegurada: String? get() = coverageAmount

    val name: String? get() = offerName

    val price: String? get() = offerPrice

    val sumAssured: String? get() = coverageAmount
}
