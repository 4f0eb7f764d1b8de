/*
 * Gson-mapped catalog entry with a rejection id and description; the private catalog field
 * defaults to "catalogoParentesco" when the JSON omits it.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model

import com.google.gson.annotations.SerializedName

class CatalogItem {
    @SerializedName("idRechazo")
    val rejectionId: Int = 0

    @SerializedName("catalogo")
    private val catalog: String = "catalogoParentesco"

    @SerializedName("descripcion")
    val description: String? = null
}
