/*
 * Holds the fields of a period and tracking configuration request, all as nullable strings, which
 * Gson writes under the Spanish keys in each @SerializedName. @Expose marks each field for output
 * when Gson is set to honour it. Shared request fields come from BaseRequest. Callers fill the
 * object field by field through the setX functions, and nothing is checked before it is sent.
 */
package ObmeVia.exchange

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PeriodConfigRequest : BaseRequest<BaseRequest<*>>() {

    @Expose
    @SerializedName("uid")
    var uid: String? = null
    @Expose
    @SerializedName("idPais")
    var countryId: String? = null
    @Expose
    @SerializedName("idNegocio")
    var businessId: String? = null
    @Expose
    @SerializedName("tipoOperacion")
    var operationType: String? = null
    @Expose
    @SerializedName("latitud")
    var latitude: String? = null
    @Expose
    @SerializedName("longitud")
    var longitude: String? = null
    /**
     * Rates, limits and coordinates are all kept as text, so no number is parsed or checked here
     * and a caller may put any string, or null, in them.
     */
    @Expose
    @SerializedName("cambioBase")
    var baseExchangeRate: String? = null
    @Expose
    @SerializedName("cambioSeguimiento")
    var trackingExchangeRate: String? = null
    @Expose
    @SerializedName("limiteMaximo")
    var maxLimit: String? = null
    @Expose
    @SerializedName("limiteMinimo")
    var minLimit: String? = null
    /**
     * The key here is the plural "opcionesPlazo", while PeriodConfigResponse reads the singular
     * "opcionPlazo", so the two cannot be matched by key.
     */
    @Expose
    @SerializedName("opcionesPlazo")
    var termOptions: String? = null
    @Expose
    @SerializedName("plazoSeguimiento")
    var trackingTerm: String? = null
    @Expose
    @SerializedName("opcionTX")
    var txOption: String? = null
    @Expose
    @SerializedName("operacion")
    var operation: String? = null
    @Expose
    @SerializedName("intervaloSeguimiento")
    var trackingInterval: String? = null


    // Setter calls as the operation screens write them (the properties above, by their setter names).
    @JvmName("assignUid") fun setUid(value: String?) { uid = value }
    @JvmName("assignCountryId") fun setCountryId(value: String?) { countryId = value }
    @JvmName("assignBusinessId") fun setBusinessId(value: String?) { businessId = value }
    @JvmName("assignOperationType") fun setOperationType(value: String?) { operationType = value }
    @JvmName("assignLatitude") fun setLatitude(value: String?) { latitude = value }
    @JvmName("assignLongitude") fun setLongitude(value: String?) { longitude = value }
    @JvmName("assignBaseExchangeRate") fun setBaseExchangeRate(value: String?) { baseExchangeRate = value }
    @JvmName("assignTrackingExchangeRate") fun setTrackingExchangeRate(value: String?) { trackingExchangeRate = value }
    @JvmName("assignMaxLimit") fun setMaxLimit(value: String?) { maxLimit = value }
    @JvmName("assignMinLimit") fun setMinLimit(value: String?) { minLimit = value }
    @JvmName("assignTermOptions") fun setTermOptions(value: String?) { termOptions = value }
    @JvmName("assignTrackingTerm") fun setTrackingTerm(value: String?) { trackingTerm = value }
    @JvmName("assignTxOption") fun setTxOption(value: String?) { txOption = value }
    @JvmName("assignOperation") fun setOperation(value: String?) { operation = value }
    @JvmName("assignTrackingInterval") fun setTrackingInterval(value: String?) { trackingInterval = value }
}
