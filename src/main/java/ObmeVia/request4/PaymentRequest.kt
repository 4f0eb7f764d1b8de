/*
 * Gson serializes this payment request body, writing each property under the JSON key named in
 * @SerializedName. @Expose includes every property when Gson is configured to honor it, and the
 * class passes itself as BaseRequest's type argument.
 */
package ObmeVia.request4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PaymentRequest : BaseRequest<PaymentRequest>() {

    @Expose
    @SerializedName("latitud")
    var latitude = 0.0

    @Expose
    @SerializedName("longitud")
    var longitude = 0.0

    @Expose
    @SerializedName("cuentaOrigen")
    var originAccount: String = ""

    /**
     * The amount is carried as text defaulting to "0.0", not as a number like the coordinates.
     */
    @Expose
    @SerializedName("montoPago")
    var paymentAmount: String = "0.0"

    @Expose
    @SerializedName("referenciaOperacion")
    var operationReference = ""

    @Expose
    @SerializedName("folioMembresia")
    var membershipFolio = ""

    @Expose
    @SerializedName("icuCliente")
    var icu = ""

    @Expose
    @SerializedName("token")
    var token = ""
}
