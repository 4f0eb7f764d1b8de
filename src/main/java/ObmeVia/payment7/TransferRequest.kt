/*
 * Gson request body for a transfer. It carries the mtcn, amount, business and operation id, each
 * nullable and sent under its SerializedName key.
 */
package ObmeVia.payment7

import ObmeVia.advisor2.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TransferRequest : BaseRequest<BaseRequest<*>>() {

    @Expose
    @SerializedName("mtcn")
    var mtcn: String? = null

    @Expose
    @SerializedName("monto")
    var amount: String? = null

    @Expose
    @SerializedName("negocio")
    var business: String? = null

    @Expose
    @SerializedName("idOperacion")
    var operationId: String? = null
}
