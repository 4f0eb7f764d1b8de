package ObmeVia.request4

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

class PaymentRequest : BaseRequest<PaymentRequest>() {

    @SerializationFlags
    @SerializedName("latitud")
    var latitude = 0.0

    @SerializationFlags
    @SerializedName("longitud")
    var longitude = 0.0

    @SerializationFlags
    @SerializedName("cuentaOrigen")
    var originAccount: String = ""

    /**
     * Amount is carried as text, not a number, and starts as "0.0" rather than empty.
     */
    @SerializationFlags
    @SerializedName("montoPago")
    var paymentAmount: String = "0.0"

    @SerializationFlags
    @SerializedName("referenciaOperacion")
    var operationReference = ""

    @SerializationFlags
    @SerializedName("folioMembresia")
    var membershipFolio = ""

    @SerializationFlags
    @SerializedName("icuCliente")
    var icu = ""

    @SerializationFlags
    @SerializedName("token")
    var token = ""
}
