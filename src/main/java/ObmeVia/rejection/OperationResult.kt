/*
 * Result model with a readable operation code, description, message and folio. tokenCode, status
 * and err are private with no accessor, so callers cannot read them.
 */
package ObmeVia.rejection

import com.google.gson.annotations.SerializedName

class OperationResult {
    @SerializedName("codigoOperacion")
    var operationCode: String = ""
        private set

    @SerializedName("descripcion")
    var description: String = ""
        private set

    @SerializedName("tokenCode")
    private var tokenCode: String = ""

    @SerializedName("status")
    private var status: String? = null

    @SerializedName("leyenda")
    var message: String = ""
        private set

    @SerializedName("err")
    private var err: Boolean = false

    @SerializedName("folio")
    var folio: String? = null
        private set
}
