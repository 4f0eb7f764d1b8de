/*
 * Request body sent to carry out a transfer, extending BaseRequest with mutable properties the
 * caller fills before serialization. It gathers the source account, beneficiary names, destination
 * place ids and names, amount, quote figures, reason, relationship, geolocation and flags. Every
 * property is a nullable String except two: separateTransactions, which defaults to false, and
 * frequent, a nullable Boolean.
 */
package ObmeVia.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class ExecuteTransferRequest : BaseRequest<BaseRequest<*>>() {

    @Expose
    @SerializedName("alias")
    var alias: String? = null

    /**
     * This property is non-null and defaults to false, so its key is written as false even when
     * never set. Nullable properties left null are omitted under Gson's default settings.
     */
    @Expose
    @SerializedName("isTransaccionesSeparadas")
    var separateTransactions: Boolean = false

    @Expose
    @SerializedName("cuentaOrigen")
    var sourceAccount: String? = null

    @Expose
    @SerializedName("apellidoPatBenf")
    var beneficiaryPaternalName: String? = null

    @Expose
    @SerializedName("nombreBenef")
    var beneficiaryName: String? = null

    @Expose
    @SerializedName("apellidoMatBenef")
    var beneficiaryMaternalName: String? = null

    @Expose
    @SerializedName("fechaEjecucion")
    var executionDate: String? = null

    @Expose
    @SerializedName("firmaDigital")
    var digitalSignature: String? = null

    @Expose
    @SerializedName("ciudadId")
    var cityId: String? = null

    @Expose
    @SerializedName("idPaisDestino")
    var destinationCountryId: String? = null

    @Expose
    @SerializedName("idMotivoTransaccion")
    var transactionReasonId: String? = null

    @Expose
    @SerializedName("idParentesco")
    var relationshipId: String? = null

    @Expose
    @SerializedName("estadoId")
    var stateId: String? = null

    @Expose
    @SerializedName("importe")
    var amount: String? = null

    /**
     * Coordinates are sent as text, not numbers, so the caller must format them before assigning.
     */
    @Expose
    @SerializedName("latitud")
    var latitude: String? = null

    @Expose
    @SerializedName("longitud")
    var longitude: String? = null

    @Expose
    @SerializedName("monedaDestino")
    var destinationCurrency: String? = null

    @Expose
    @SerializedName("ciudad")
    var city: String? = null

    @Expose
    @SerializedName("paisDestino")
    var destinationCountry: String? = null

    @Expose
    @SerializedName("estado")
    var state: String? = null

    @Expose
    @SerializedName("telefono")
    var phone: String? = null

    @Expose
    @SerializedName("cotizacion")
    var quote: String? = null

    @Expose
    @SerializedName("cotizacionIva")
    var quoteTax: String? = null

    @Expose
    @SerializedName("motivoTransaccion")
    var transactionReason: String? = null

    @Expose
    @SerializedName("referencia")
    var reference: String? = null

    @Expose
    @SerializedName("parentesco")
    var relationship: String? = null

    @Expose
    @SerializedName("tipoEnvio")
    var shippingType: String? = null

    /**
     * Unlike separateTransactions this is nullable, so leaving it unset drops the key from default
     * Gson output.
     */
    @Expose
    @SerializedName("isFrecuente")
    var frequent: Boolean? = null
}
