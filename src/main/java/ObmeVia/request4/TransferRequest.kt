/*
 * Transfer request body that Gson serializes, with each property marked @Expose and mapped by
 * @SerializedName to its JSON key. The class gives itself as BaseRequest's type argument, and
 * every property defaults to zero or an empty string, so unset fields are still sent with those
 * values.
 */
package ObmeVia.request4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class TransferRequest : BaseRequest<TransferRequest>() {

    /**
     * Coordinates are doubles defaulting to 0.0, so an unset location is sent as zero rather than
     * omitted.
     */
    @Expose
    @SerializedName("latitud")
    var latitude = 0.0

    @Expose
    @SerializedName("longitud")
    var longitude = 0.0

    /**
     * Both amounts are strings defaulting to "0.0", whereas fixedAmount below defaults to an empty
     * string.
     */
    @Expose
    @SerializedName("monto")
    var amount = "0.0"

    @Expose
    @SerializedName("montoTotal")
    var totalAmount = "0.0"

    @Expose
    @SerializedName("idUsuario")
    var userId = ""

    @Expose
    @SerializedName("referenciaPago")
    var paymentReference = ""

    @Expose
    @SerializedName("correoElectronico")
    var email = ""

    @Expose
    @SerializedName("cuentaCliente")
    var clientAccount = ""

    @Expose
    @SerializedName("token")
    var token = ""

    @Expose
    @SerializedName("icuCliente")
    var icu = ""

    @Expose
    @SerializedName("cuentaOrigen")
    var originAccount = ""

    @Expose
    @SerializedName("montoFijo")
    var fixedAmount = ""

    @Expose
    @SerializedName("cuentaClabe")
    var clabeAccount = ""

    @Expose
    @SerializedName("numTarjeta")
    var cardNumber = ""
}
