/*
 * Holds the result of a jewelry sale, with fields filled by Gson through reflection. folioPP,
 * account and tag can be read but only set privately. amount and observations are kept as received
 * and passed through EncryptLendPledge.decryptSafeUrl on every read.
 */
package mx.com.dradatro.bancadigital.lendpledge.data.model

import ObmeVia.crypto.EncryptWS as EncryptLendPledge
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import java.io.Serializable

class JewelrySaleResponse : BaseResponse(), Serializable {
    @SerializedName(value = "monto")
    @Expose
    private var amount: String? = null
    /**
     * Decrypts again on each call, since the result is not cached.
     */
    fun getAmount(): String = EncryptLendPledge.decryptSafeUrl(amount)

    @SerializedName(value = "folioPP")
    @Expose
    var folioPP: String? = null
        private set

    @SerializedName(value = "cuenta")
    @Expose
    var account: String? = null
        private set

    @SerializedName(value = "folioObservaciones")
    @Expose
    private var observations: String? = null
    fun getObservations(): String = EncryptLendPledge.decryptSafeUrl(observations)

    @SerializedName(value = "tag")
    @Expose
    var tag: String? = null
        private set

}
