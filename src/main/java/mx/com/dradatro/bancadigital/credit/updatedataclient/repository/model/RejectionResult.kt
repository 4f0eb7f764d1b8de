/*
 * Gson-mapped result with a description, folio, operation code and rejection list; unlike
 * RejectionResponse it has no token code, and its list holds RejectionItem values in an ArrayList
 * that starts empty.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model

import com.google.gson.annotations.SerializedName

class RejectionResult {
    @SerializedName("descripcion")
    val description: String = ""

    @SerializedName("folio")
    val folio: String = ""

    @SerializedName("codigoOperacion")
    val operationCode: String = ""

    @SerializedName("catalogoRechazos")
    val rejections: ArrayList<RejectionItem> = ArrayList()
}
