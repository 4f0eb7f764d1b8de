/*
 * Response carrying a list of RejectionItem entries plus an operation code, description and folio.
 * The list starts empty, so a missing key yields an empty list, not null.
 */
package ObmeVia.rejection

import com.google.gson.annotations.SerializedName

class RejectionResponse {
    @SerializedName("catalogoRechazos")
    var rejectionCatalog: MutableList<RejectionItem> = mutableListOf()
        private set

    @SerializedName("codigoOperacion")
    var operationCode: String = ""
        private set

    @SerializedName("descripcion")
    var description: String = ""
        private set

    @SerializedName("tokenCode")
    private var tokenCode: String = ""

    @SerializedName("folio")
    var folio: String? = null
        private set
}
