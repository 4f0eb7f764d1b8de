/*
 * Builds the Gson body of a QR request: setters and two properties write private fields that
 * serialize under their @SerializedName keys. The quotationId and description properties are
 * aliases. Each reads and writes the same field as setQuotationId, and as
 * setBusinessId/setDescription, so whichever call comes last decides the value sent.
 */
package ObmeVia.account2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class QrRequest : BaseRequest<BaseRequest<*>?>() {

    @Expose()
    @SerializedName("numeroOperacion")
    private var operationNumber: String? = null

    @Expose()
    @SerializedName("uid")
    private var userId: String? = null

    @Expose()
    @SerializedName("id_pais")
    private var countryId: String? = null

    @Expose()
    @SerializedName("id_negocio")
    private var businessId: String? = null

    @Expose()
    @SerializedName("id_cotizacion")
    private var quotationIdValue: String? = null

    /**
     * The key here is "numero_cuenta" with an underscore, unlike the "numeroCuenta" key of
     * CancelRequest.
     */
    @Expose()
    @SerializedName("numero_cuenta")
    private var accountNumber: String? = null

    @Expose()
    @SerializedName("latitud")
    private var latitude: String? = null

    @Expose()
    @SerializedName("longitud")
    private var longitude: String? = null

    @Expose()
    @SerializedName("radioBusqueda")
    private var searchRadius: String? = null

    @Expose()
    @SerializedName("operacion")
    private var operation: String? = null

    /**
     * The quotation id ("id_cotizacion") as a property; the same value setQuotationId writes.
     */
    var quotationId: String?
        get() = quotationIdValue
        /**
         * The JVM name is changed because the explicit setQuotationId below already takes the same
         * JVM signature, and the two would clash without it. Kotlin code writing quotationId = x
         * calls this setter, while Java code calls setQuotationId, and both end in
         * quotationIdValue.
         */
        @JvmName("assignQuotationId") set(value) {
            quotationIdValue = value
        }

    /**
     * The flow's code the callers set ("DIV" for the cash dollar operations), which the sibling
     * requests of the same operations send as the business id ("id_negocio").
     */
    var description: String?
        get() = businessId
        /**
         * This setter is renamed for the same clash with setDescription. Because it writes
         * businessId, setBusinessId("7") followed by description = "DIV" sends "id_negocio" as
         * "DIV".
         */
        @JvmName("assignDescription") set(value) {
            businessId = value
        }

    /**
     * This method is the third writer of businessId, together with the description property and
     * setBusinessId. The last of the three calls overwrites the others.
     */
    fun setDescription(description: String?) {
        this.businessId = description
    }

    fun setQuotationId(quotationIdValue: String?) {
        this.quotationIdValue = quotationIdValue
    }

    fun setBusinessId(businessId: String?) {
        this.businessId = businessId
    }

    fun setCountryId(countryId: String?) {
        this.countryId = countryId
    }

    fun setLatitude(latitude: String?) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: String?) {
        this.longitude = longitude
    }

    fun setAccountNumber(accountNumber: String?) {
        this.accountNumber = accountNumber
    }

    fun setOperation(operation: String?) {
        this.operation = operation
    }

    fun setSearchRadius(searchRadius: String?) {
        this.searchRadius = searchRadius
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }
}
