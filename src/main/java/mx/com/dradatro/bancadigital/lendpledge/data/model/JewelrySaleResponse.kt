package mx.com.dradatro.bancadigital.lendpledge.data.model

import ObmeVia.crypto.EncryptLendPledge
import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse
import java.io.Serializable

/**
 * Setters are private so only the deserializer fills these fields.
 */
class JewelrySaleResponse : BaseResponse(), Serializable {
    @SerializedName(value = "monto")
    @SerializationFlags
    private var amount: String? = null
    /**
     * The field holds the encrypted wire value; this getter returns it decrypted, so read the
     * amount only through here.
     */
    fun getAmount(): String = EncryptLendPledge.decryptSafeUrl(amount)

    @SerializedName(value = "folioPP")
    @SerializationFlags
    var folioPP: String? = null
        private set

    @SerializedName(value = "cuenta")
    @SerializationFlags
    var account: String? = null
        private set

    @SerializedName(value = "folioObservaciones")
    @SerializationFlags
    private var observations: String? = null
    /**
     * Decrypts on every call, the same way as getAmount; the raw field is never exposed.
     */
    fun getObservations(): String = EncryptLendPledge.decryptSafeUrl(observations)

    @SerializedName(value = "tag")
    @SerializationFlags
    var tag: String? = null
        private set

}
