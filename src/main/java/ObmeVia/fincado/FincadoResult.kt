/*
 * Holds a fincado result that Gson parses, and each SerializedName maps a Spanish JSON key onto
 * the property.
 */
package ObmeVia.fincado

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor. Keys missing from
 * the JSON therefore stay null, 0 or false.
 */
data class FincadoResult(
    @SerializedName("codigoOperacion")
    val operationCode: String? = null,
    @SerializedName("descripcion")
    val description: String? = null,
    @SerializedName("folio")
    val folio: String? = null,
    @SerializedName("tokenCode")
    val tokenCode: String? = null,
    @SerializedName("ordenId")
    val orderId: String? = null,
    @SerializedName("mensajeVtex")
    val vtexMessage: String? = null,
    @SerializedName("mensajePresupuesto")
    val budgetMessage: String? = null,
    @SerializedName("codigoVtex")
    val vtexCode: Int = 0,
    @SerializedName("fincado")
    val finished: Boolean = false
)
