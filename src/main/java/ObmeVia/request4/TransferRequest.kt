package ObmeVia.request4

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

class TransferRequest : BaseRequest<TransferRequest>() {

    @SerializationFlags
    @SerializedName("latitud")
    var latitude = 0.0

    @SerializationFlags
    @SerializedName("longitud")
    var longitude = 0.0

    /**
     * Both amounts are strings that default to "0.0", while fixedAmount defaults to an empty
     * string.
     */
    @SerializationFlags
    @SerializedName("monto")
    var amount = "0.0"

    @SerializationFlags
    @SerializedName("montoTotal")
    var totalAmount = "0.0"

    @SerializationFlags
    @SerializedName("idUsuario")
    var userId = ""

    @SerializationFlags
    @SerializedName("referenciaPago")
    var paymentReference = ""

    @SerializationFlags
    @SerializedName("correoElectronico")
    var email = ""

    @SerializationFlags
    @SerializedName("cuentaCliente")
    var clientAccount = ""

    @SerializationFlags
    @SerializedName("token")
    var token = ""

    @SerializationFlags
    @SerializedName("icuCliente")
    var icu = ""

    @SerializationFlags
    @SerializedName("cuentaOrigen")
    var originAccount = ""

    @SerializationFlags
    @SerializedName("montoFijo")
    var fixedAmount = ""

    @SerializationFlags
    @SerializedName("cuentaClabe")
    var clabeAccount = ""

    /**
     * Card number, CLABE and account fields all default to empty strings, never null.
     */
    @SerializationFlags
    @SerializedName("numTarjeta")
    var cardNumber = ""
}
