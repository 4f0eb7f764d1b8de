/*
 * Gson-mapped categories reply holding the same four status strings as other replies, plus an
 * advisor photo, advisor name and a list of Categorias rating records.
 */
package ObmeVia.creditadvisor

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing nombreAsesor key yields an empty string.
 */
data class GetCategoriesResponse(
    @SerializedName("codigoOperacion")
    val operationCode: String? = null,

    @SerializedName("descripcion")
    val description: String? = null,

    @SerializedName("folio")
    val folio: String? = null,

    @SerializedName("tokenCode")
    val tokenCode: String? = null,

    @SerializedName("fotoAsesor")
    val fotoAsesor: String? = null,

    @SerializedName("categorias")
    val categories: List<Categorias>? = null,

    @SerializedName("nombreAsesor")
    val nombreAsesor: String = ""
)
