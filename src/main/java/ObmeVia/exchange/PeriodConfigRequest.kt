package ObmeVia.exchange

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Period-configuration request; every field is an optional string and is serialised under the
 * Spanish key shown.
 */
class PeriodConfigRequest : BaseRequest<BaseRequest<*>>() {

    /**
     * Fields left null may be dropped or sent as null depending on the serializer setup.
     */
    @SerializationFlags
    @SerializedName("uid")
    var uid: String? = null
    @SerializationFlags
    @SerializedName("idPais")
    var countryId: String? = null
    @SerializationFlags
    @SerializedName("idNegocio")
    var businessId: String? = null
    @SerializationFlags
    @SerializedName("tipoOperacion")
    var operationType: String? = null
    @SerializationFlags
    @SerializedName("latitud")
    var latitude: String? = null
    @SerializationFlags
    @SerializedName("longitud")
    var longitude: String? = null
    @SerializationFlags
    @SerializedName("cambioBase")
    var baseExchangeRate: String? = null
    @SerializationFlags
    @SerializedName("cambioSeguimiento")
    var trackingExchangeRate: String? = null
    @SerializationFlags
    @SerializedName("limiteMaximo")
    var maxLimit: String? = null
    @SerializationFlags
    @SerializedName("limiteMinimo")
    var minLimit: String? = null
    @SerializationFlags
    @SerializedName("opcionesPlazo")
    var termOptions: String? = null
    @SerializationFlags
    @SerializedName("plazoSeguimiento")
    var trackingTerm: String? = null
    @SerializationFlags
    @SerializedName("opcionTX")
    var txOption: String? = null
    @SerializationFlags
    @SerializedName("operacion")
    var operation: String? = null
    @SerializationFlags
    @SerializedName("intervaloSeguimiento")
    var trackingInterval: String? = null

}
