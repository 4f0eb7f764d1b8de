/*
 * Gson model of prize data. Every field is filled only by deserialization, because the setters are
 * private. The @Expose marks matter only if the Gson instance is built to require them.
 */
package ObmeVia.prize

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PrizeData {
    @Expose
    @SerializedName("ganador")
    var winner: String? = null
        private set

    @Expose
    @SerializedName("mensaje")
    var message: String? = null
        private set

    @Expose
    @SerializedName("idCampania")
    var campaignId: String? = null
        private set

    @Expose
    @SerializedName("importePremio")
    var prizeAmount: String? = null
        private set

    @Expose
    @SerializedName("folioCupon")
    var couponFolio: String? = null
        private set

    @Expose
    @SerializedName("urlPremio")
    private var prizeUrl: String = ""
}
