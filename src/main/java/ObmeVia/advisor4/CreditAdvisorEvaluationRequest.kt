/*
 * Holds the fields Gson writes as a JSON request body: a score, category strings, two
 * descriptions, client and advisor identifiers, a record id and a location pair. Several JSON keys
 * differ from the Kotlin names, such as aplicacion for application and telefonoCliente for
 * telefono.
 */
package ObmeVia.advisor4

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so an empty instance can be built and then
 * filled field by field.
 */
data class CreditAdvisorEvaluationRequest constructor(
    @SerializedName("tokenCode") var tokenCode: String? = null,
    @SerializedName("aplicacion") var application: String? = null,
    @SerializedName("calificacion") var calificacion: Float? = null,
    @SerializedName("categorias") var categorias: List<String>? = null,
    @SerializedName("descripcionCalificacion") var descripcionCalificacion: String? = null,
    @SerializedName("descripcionEstrellas") var descripcionEstrellas: String? = null,
    @SerializedName("icuCliente") var icuCliente: String? = null,
    @SerializedName("numeroAsesor") var numeroAsesor: String? = null,
    @SerializedName("idRegistro") var idRegistro: Int? = null,
    @SerializedName("latitud") var latitud: String? = null,
    @SerializedName("longitud") var longitud: String? = null,
    @SerializedName("telefonoCliente") var telefono: String? = null
) {
    /**
     * The text uses Kotlin property names, so the phone appears as telefono rather than under its
     * JSON key.
     */
    override fun toString(): String {
        return "CreditAdvisorEvaluationRequest(tokenCode=$tokenCode, application=$application, calificacion=$calificacion, " +
                "categorias=$categorias, descripcionCalificacion=$descripcionCalificacion, descripcionEstrellas=$descripcionEstrellas, " +
                "icuCliente=$icuCliente, numeroAsesor=$numeroAsesor, idRegistro=$idRegistro, latitud=$latitud, " +
                "longitud=$longitud, telefono=$telefono)"
    }
}
