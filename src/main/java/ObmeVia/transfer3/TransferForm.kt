package ObmeVia.transfer3

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Solicitud con los datos de la transferencia.
 */
class TransferForm : BaseRequest<BaseRequest<*>>() {
    /**
     * Request body for the transfer. Every field left null is handed to the JSON layer as is.
     */
    @Expose
    @SerializedName("canalCobro")
    var paymentChannel: String? = null

    /**
     * Nullable Boolean, so an unset value is distinct from false.
     */
    @Expose
    @SerializedName("isFrecuente")
    var frequent: Boolean? = null

    @Expose
    @SerializedName("alias")
    var alias: String? = null

    @Expose
    @SerializedName("descripcionBTS")
    var btsDescription: String? = null

    @Expose
    @SerializedName("codigoBTS")
    var btsCode: String? = null

    /**
     * Always serialized as false, because it is a private val with no setter.
     */
    @Expose
    @SerializedName("isTransaccionesSeparadas")
    private val separateTransactions: Boolean = false

    @Expose
    @SerializedName("cuentaCargo")
    var debitAccount: String? = null

    /**
     * Token value carried in the request as "token".
     */
    @Expose
    @SerializedName("token")
    var token: String? = null

    /**
     * Nombre del beneficiario en una transferencia.
     */
    @Expose
    @SerializedName("nombre")
    var firstName: String? = null

    /**
     * Apellido paterno del beneficiario en una transferencia.
     */
    @Expose
    @SerializedName("apPaterno")
    var paternalLastName: String? = null

    /**
     * Apellido materno del beneficiario en una transferencia.
     */
    @Expose
    @SerializedName("apMaterno")
    var maternalLastName: String? = null

    /**
     * Fecha de envio.
     */
    @Expose
    @SerializedName("fechaEnvio")
    var sendDate: String? = null

    /**
     * Expected to be a Relationship2 id, with relationshipDescription holding its text.
     */
    @Expose
    @SerializedName("parentesco")
    var relationshipId: String? = null

    /**
     * Parentesco del beneficiario.
     */
    @Expose
    @SerializedName("parentescoDesc")
    var relationshipDescription: String? = null

    @Expose
    @SerializedName("paisDestino")
    var destinationCountry: String? = null

    /**
     * Deccripción del país de destino.
     */
    @Expose
    @SerializedName("paisDescripcion")
    var countryDescription: String? = null

    @Expose
    @SerializedName("monedaDestino")
    var destinationCurrency: String? = null

    @Expose
    @SerializedName("negocio")
    var business: String? = null

    /**
     * Expected to be the operationId returned in QuoteResponse.
     */
    @Expose
    @SerializedName("idOperacion")
    var operationId: String? = null

    /**
     * reasonId and reason are expected to come from a TransactionReason's id and description.
     */
    @Expose
    @SerializedName("idMotivo")
    var reasonId: String? = null

    @Expose
    @SerializedName("motivo")
    var reason: String? = null

    /**
     * Latitud de creación.
     */
    @Expose
    @SerializedName("latitud")
    var latitude: Double? = null

    /**
     * Longitud de creación.
     */
    @Expose
    @SerializedName("longitud")
    var longitude: Double? = null

    /**
     * Monto del envió.
     */
    @Expose
    @SerializedName("montoEnvio")
    var amountSent: String? = null

    /**
     * Contiene el IVA respecto al cargo al cliente.
     */
    @Expose
    @SerializedName("montoIva")
    var iva: String? = null

    /**
     * Contiene el total de la transacción.
     */
    @Expose
    @SerializedName("montoTotal")
    var total: String? = null

    /**
     * Es la comisión al cliente.
     */
    @Expose
    @SerializedName("comision")
    var commission: String? = null

    /**
     * Referencia de la transacción.
     */
    @Expose
    @SerializedName("referencia")
    var reference: String? = null

    /**
     * Descripción de la transacción.
     */
    @Expose
    @SerializedName("descripcion")
    var description: String? = null

    /**
     * Estado destino.
     */
    @Expose
    @SerializedName("estadoDestino")
    var destinationState: String? = null

    /**
     * Ciudad destino.
     */
    @Expose
    @SerializedName("ciudadDestino")
    var destinationCity: Any? = null

    /**
     * Photo data is carried as a string in "foto".
     */
    @Expose
    @SerializedName("foto")
    var photo: String? = null
}
