/*
 * One amount entry that Gson fills from JSON. Only montoTOR and cdpTOR are public. The four TAZ
 * values are private with no accessors, so they are read from JSON and kept through serialization
 * but cannot be reached from other code.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TorAmountDetail : Serializable {

    @SerializedName("montoTOR")
    @Expose
    val montoTOR: Int = 0

    @SerializedName("cdpTOR")
    @Expose
    val cdpTOR: Int = 0

    @Expose
    @SerializedName("montoTAZ")
    private val montoTAZ: Int = 0

    @Expose
    @SerializedName("pagoPuntualTAZ")
    private val pagoPuntualTAZ: Int = 0

    @Expose
    @SerializedName("pagoNormalTAZ")
    private val pagoNormalTAZ: Int = 0

    @Expose
    @SerializedName("cdpTAZ")
    private val cdpTAZ: Int = 0
}
