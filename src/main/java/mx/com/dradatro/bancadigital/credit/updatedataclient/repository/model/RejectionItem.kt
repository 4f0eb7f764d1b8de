/*
 * Gson-mapped rejection reason with a numeric id, a description and a private catalog name,
 * defaulting to zero or empty.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model

import com.google.gson.annotations.SerializedName

class RejectionItem {
    @SerializedName("idRechazo")
    val rejectionId: Int = 0

    @SerializedName("descripcion")
    val description: String = ""

    @SerializedName("catalogo")
    private val catalog: String = ""
}
