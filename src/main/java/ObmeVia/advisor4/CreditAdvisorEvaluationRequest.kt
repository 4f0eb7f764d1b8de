package ObmeVia.advisor4

import ObmeVia.t6.c

/**
 * The strings given to c are the wire names, which differ from some property names, such as
 * aplicacion for application and telefonoCliente for telefono.
 */
data class CreditAdvisorEvaluationRequest constructor(
    @c("tokenCode") var tokenCode: String? = null,
    @c("aplicacion") var application: String? = null,
    @c("calificacion") var calificacion: Float? = null,
    @c("categorias") var categorias: List<String>? = null,
    @c("descripcionCalificacion") var descripcionCalificacion: String? = null,
    @c("descripcionEstrellas") var descripcionEstrellas: String? = null,
    @c("icuCliente") var icuCliente: String? = null,
    @c("numeroAsesor") var numeroAsesor: String? = null,
    @c("idRegistro") var idRegistro: Int? = null,
    @c("latitud") var latitud: String? = null,
    @c("longitud") var longitud: String? = null,
    @c("telefonoCliente") var telefono: String? = null
) {
    /**
     * Lists every field, token code and phone number included, so logging this prints them.
     */
    override fun toString(): String {
        return "CreditAdvisorEvaluationRequest(tokenCode=$tokenCode, application=$application, calificacion=$calificacion, " +
                "categorias=$categorias, descripcionCalificacion=$descripcionCalificacion, descripcionEstrellas=$descripcionEstrellas, " +
                "icuCliente=$icuCliente, numeroAsesor=$numeroAsesor, idRegistro=$idRegistro, latitud=$latitud, " +
                "longitud=$longitud, telefono=$telefono)"
    }
}
