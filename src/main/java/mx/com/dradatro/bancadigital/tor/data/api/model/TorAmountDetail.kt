package mx.com.dradatro.bancadigital.tor.data.api.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Only montoTOR and cdpTOR are readable. The TAZ fields are parsed but private, so nothing outside
 * this class can use them.
 */
class TorAmountDetail {

    @SerializedName("montoTOR")
    @SerializationFlags
    val montoTOR: Int = 0

    @SerializedName("cdpTOR")
    @SerializationFlags
    val cdpTOR: Int = 0

    @SerializationFlags
    @SerializedName("montoTAZ")
    private val montoTAZ: Int = 0

    @SerializationFlags
    @SerializedName("pagoPuntualTAZ")
    private val pagoPuntualTAZ: Int = 0

    @SerializationFlags
    @SerializedName("pagoNormalTAZ")
    private val pagoNormalTAZ: Int = 0

    @SerializationFlags
    @SerializedName("cdpTAZ")
    private val cdpTAZ: Int = 0
}
