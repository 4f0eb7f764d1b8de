/*
 * Gson-mapped response carrying an operation code, description, folio and a list of CatalogItem
 * rejections; the list starts empty, so a reply without "catalogoRechazos" leaves it non-null, and
 * the private token code cannot be read by other classes.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model

import com.google.gson.annotations.SerializedName

class RejectionResponse {
    @SerializedName("codigoOperacion")
    val operationCode: String = ""

    @SerializedName("catalogoRechazos")
    val rejections: List<CatalogItem> = ArrayList()

    @SerializedName("descripcion")
    val description: String = ""

    @SerializedName("tokenCode")
    private val tokenCode: String = ""

    @SerializedName("folio")
    val folio: String = ""
}
