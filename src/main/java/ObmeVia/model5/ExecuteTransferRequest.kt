package ObmeVia.model5

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Body that executes a transfer. The field names must match the service keys exactly, including
 * mixed spellings such as "apellidoPatBenf" next to "apellidoMatBenef".
 */
class ExecuteTransferRequest : BaseRequest<BaseRequest<*>>() {

    @SerializationFlags
    @SerializedName("alias")
    var alias: String? = null

    /**
     * The only non-null flag. It defaults to false, so it is always serialized.
     */
    @SerializationFlags
    @SerializedName("isTransaccionesSeparadas")
    var separateTransactions: Boolean = false

    @SerializationFlags
    @SerializedName("cuentaOrigen")
    var sourceAccount: String? = null

    /**
     * The key is "apellidoPatBenf", not "apellidoPatBenef"; keep it as written.
     */
    @SerializationFlags
    @SerializedName("apellidoPatBenf")
    var beneficiaryPaternalName: String? = null

    @SerializationFlags
    @SerializedName("nombreBenef")
    var beneficiaryName: String? = null

    @SerializationFlags
    @SerializedName("apellidoMatBenef")
    var beneficiaryMaternalName: String? = null

    /**
     * The execution date is a free-form string, and its format is set by the caller.
     */
    @SerializationFlags
    @SerializedName("fechaEjecucion")
    var executionDate: String? = null

    @SerializationFlags
    @SerializedName("firmaDigital")
    var digitalSignature: String? = null

    @SerializationFlags
    @SerializedName("ciudadId")
    var cityId: String? = null

    @SerializationFlags
    @SerializedName("idPaisDestino")
    var destinationCountryId: String? = null

    @SerializationFlags
    @SerializedName("idMotivoTransaccion")
    var transactionReasonId: String? = null

    @SerializationFlags
    @SerializedName("idParentesco")
    var relationshipId: String? = null

    @SerializationFlags
    @SerializedName("estadoId")
    var stateId: String? = null

    @SerializationFlags
    @SerializedName("importe")
    var amount: String? = null

    /**
     * Coordinates go out as strings, so their precision is whatever the caller formats.
     */
    @SerializationFlags
    @SerializedName("latitud")
    var latitude: String? = null

    @SerializationFlags
    @SerializedName("longitud")
    var longitude: String? = null

    @SerializationFlags
    @SerializedName("monedaDestino")
    var destinationCurrency: String? = null

    @SerializationFlags
    @SerializedName("ciudad")
    var city: String? = null

    @SerializationFlags
    @SerializedName("paisDestino")
    var destinationCountry: String? = null

    @SerializationFlags
    @SerializedName("estado")
    var state: String? = null

    @SerializationFlags
    @SerializedName("telefono")
    var phone: String? = null

    /**
     * The quote is sent back as text, along with the separate tax figure in quoteTax.
     */
    @SerializationFlags
    @SerializedName("cotizacion")
    var quote: String? = null

    @SerializationFlags
    @SerializedName("cotizacionIva")
    var quoteTax: String? = null

    @SerializationFlags
    @SerializedName("motivoTransaccion")
    var transactionReason: String? = null

    @SerializationFlags
    @SerializedName("referencia")
    var reference: String? = null

    @SerializationFlags
    @SerializedName("parentesco")
    var relationship: String? = null

    @SerializationFlags
    @SerializedName("tipoEnvio")
    var shippingType: String? = null

    /**
     * Nullable, unlike separateTransactions, so it can be left unset.
     */
    @SerializationFlags
    @SerializedName("isFrecuente")
    var frequent: Boolean? = null
}
