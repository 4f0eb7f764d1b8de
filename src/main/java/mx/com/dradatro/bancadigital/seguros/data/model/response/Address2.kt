package mx.com.dradatro.bancadigital.seguros.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Address of an insured person. The forms and the services read it under several names; the
 * English and short names are the same fields as the service ones, read as empty text when unset.
 */
data class Address2(
    @SerializedName("calle")
    var calle: String? = "",
    @SerializedName("numeroExterior")
    var numeroExterior: String? = "",
    @SerializedName("numeroInterior")
    var numeroInterior: String? = "",
    @SerializedName("colonia")
    var colonia: String? = "",
    @SerializedName("codigoPostal")
    var codigoPostal: String? = "",
    @SerializedName("poblacion")
    var poblacion: String? = "",
    @SerializedName("estado")
    var estado: String? = "",
    @SerializedName("pais")
    var pais: String? = ""
) {
    var street: String
        get() = calle.orEmpty()
        set(value) { calle = value }

    var exteriorNumber: String
        get() = numeroExterior.orEmpty()
        set(value) { numeroExterior = value }

    var numExterior: String
        get() = numeroExterior.orEmpty()
        set(value) { numeroExterior = value }

    var interiorNumber: String
        get() = numeroInterior.orEmpty()
        set(value) { numeroInterior = value }

    var numInterior: String
        get() = numeroInterior.orEmpty()
        set(value) { numeroInterior = value }

    var postalCode: String
        get() = codigoPostal.orEmpty()
        set(value) { codigoPostal = value }

    var cp: String
        get() = codigoPostal.orEmpty()
        set(value) { codigoPostal = value }

    var delegation: String
        get() = poblacion.orEmpty()
        set(value) { poblacion = value }

    var delegacion: String
        get() = poblacion.orEmpty()
        set(value) { poblacion = value }

    var state: String
        get() = estado.orEmpty()
        set(value) { estado = value }

    var country: String
        get() = pais.orEmpty()
        set(value) { pais = value }

    var municipality: String
        get() = poblacion.orEmpty()
        set(value) { poblacion = value }

    var colony: String
        get() = colonia.orEmpty()
        set(value) { colonia = value }

    /**
     * The address on one line: street and numbers, colony, town, state and zip code, leaving out
     * the parts that are empty.
     */
    val fullAddress: String
        get() = listOf(
            listOf(calle, numeroExterior, numeroInterior).filterNot { it.isNullOrBlank() }.joinToString(" "),
            colonia, poblacion, estado, codigoPostal
        ).filterNot { it.isNullOrBlank() }.joinToString(", ")
}
