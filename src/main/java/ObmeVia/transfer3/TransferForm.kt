package ObmeVia.transfer3

import ObmeVia.model6.BaseRequest
import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Solicitud con los datos de la transferencia.
 */
class TransferForm : BaseRequest<BaseRequest<*>>() {
    /**
     * Request body for the transfer. Every field left null is handed to the JSON layer as is.
     */
    @SerializationFlags
    @SerializedName("canalCobro")
    var paymentChannel: String? = null

    /**
     * Nullable Boolean, so an unset value is distinct from false.
     */
    @SerializationFlags
    @SerializedName("isFrecuente")
    var frequent: Boolean? = null

    @SerializationFlags
    @SerializedName("alias")
    var alias: String? = null

    @SerializationFlags
    @SerializedName("descripcionBTS")
    var btsDescription: String? = null

    @SerializationFlags
    @SerializedName("codigoBTS")
    var btsCode: String? = null

    /**
     * Always serialized as false, because it is a private val with no setter.
     */
    @SerializationFlags
    @SerializedName("isTransaccionesSeparadas")
    private val separateTransactions: Boolean = false

    @SerializationFlags
    @SerializedName("cuentaCargo")
    var debitAccount: String? = null

    /**
     * Token value carried in the request as "token".
     */
    @SerializationFlags
    @SerializedName("token")
    var token: String? = null

    /**
     * Nombre del beneficiario en una transferencia.
     */
    @SerializationFlags
    @SerializedName("nombre")
    var firstName: String? = null

    /**
     * Apellido paterno del beneficiario en una transferencia.
     */
    @SerializationFlags
    @SerializedName("apPaterno")
    var paternalLastName: String? = null

    /**
     * Apellido materno del beneficiario en una transferencia.
     */
    @SerializationFlags
    @SerializedName("apMaterno")
    var maternalLastName: String? = null

    /**
     * Fecha de envio.
     */
    @SerializationFlags
    @SerializedName("fechaEnvio")
    var sendDate: String? = null

    /**
     * Expected to be a Relationship2 id, with relationshipDescription holding its text.
     */
    @SerializationFlags
    @SerializedName("parentesco")
    var relationshipId: String? = null

    /**
     * Parentesco del beneficiario.
     */
    @SerializationFlags
    @SerializedName("parentescoDesc")
    var relationshipDescription: String? = null

    @SerializationFlags
    @SerializedName("paisDestino")
    var destinationCountry: String? = null

    /**
     * Deccripción del país de destino.
     */
    @SerializationFlags
    @SerializedName("paisDescripcion")
    var countryDescription: String? = null

    @SerializationFlags
    @SerializedName("monedaDestino")
    var destinationCurrency: String? = null

    @SerializationFlags
    @SerializedName("negocio")
    var business: String? = null

    /**
     * Expected to be the operationId returned in QuoteResponse.
     */
    @SerializationFlags
    @SerializedName("idOperacion")
    var operationId: String? = null

    /**
     * reasonId and reason are expected to come from a TransactionReason's id and description.
     */
    @SerializationFlags
    @SerializedName("idMotivo")
    var reasonId: String? = null

    @SerializationFlags
    @SerializedName("motivo")
    var reason: String? = null

    /**
     * Latitud de creación.
     */
    @SerializationFlags
    @SerializedName("latitud")
    var latitude: Double? = null

    /**
     * Longitud de creación.
     */
    @SerializationFlags
    @SerializedName("longitud")
    var longitude: Double? = null

    /**
     * Monto del envió.
     */
    @SerializationFlags
    @SerializedName("montoEnvio")
    var amountSent: String? = null

    /**
     * Contiene el IVA respecto al cargo al cliente.
     */
    @SerializationFlags
    @SerializedName("montoIva")
    var iva: String? = null

    /**
     * Contiene el total de la transacción.
     */
    @SerializationFlags
    @SerializedName("montoTotal")
    var total: String? = null

    /**
     * Es la comisión al cliente.
     */
    @SerializationFlags
    @SerializedName("comision")
    var commission: String? = null

    /**
     * Referencia de la transacción.
     */
    @SerializationFlags
    @SerializedName("referencia")
    var reference: String? = null

    /**
     * Descripción de la transacción.
     */
    @SerializationFlags
    @SerializedName("descripcion")
    var description: String? = null

    /**
     * Estado destino.
     */
    @SerializationFlags
    @SerializedName("estadoDestino")
    var destinationState: String? = null

    /**
     * Ciudad destino.
     */
    @SerializationFlags
    @SerializedName("ciudadDestino")
    var destinationCity: Any? = null

    /**
     * Photo data is carried as a string in "foto".
     */
    @SerializationFlags
    @SerializedName("foto")
    var photo: String? = null
}
