package ObmeVia.debitrequest

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Request body for setting up a debit; each property is sent under the JSON key in its annotation,
 * so renaming a property leaves the wire format unchanged.
 */
class DebitRequest : BaseRequest<DebitRequest>() {
    @SerializationFlags
    @SerializedName("cuentaOrigen")
    var accountOrigin: String? = null

    @SerializationFlags
    @SerializedName("folioMembresia")
    var membershipFolio: String? = null

    @SerializationFlags
    @SerializedName("cuentaOrigenCifrado")
    var encryptedAccountOrigin: String? = null

    @SerializationFlags
    @SerializedName("folioMembresiaCifrado")
    var encryptedMembershipFolio: String? = null

    @SerializationFlags
    @SerializedName("cuentaClabe")
    var clabeAccount: String? = null

    @SerializationFlags
    @SerializedName("numeroTarjeta")
    var cardNumber: String? = null

    @SerializationFlags
    @SerializedName("montoFijo")
    var fixedAmount: String? = null

    /**
     * Unlike the other fields this is a non-null Double, so it is always serialized and defaults
     * to 0.0 when never set.
     */
    @SerializationFlags
    @SerializedName("montoMaximo")
    var maxAmount: Double = 0.0

    @SerializationFlags
    @SerializedName("vencimiento")
    var expiration: String? = null

    @SerializationFlags
    @SerializedName("latitud")
    var latitude: String? = null

    @SerializationFlags
    @SerializedName("longitud")
    var longitude: String? = null
}
