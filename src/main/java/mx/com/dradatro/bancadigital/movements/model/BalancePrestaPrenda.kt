package mx.com.dradatro.bancadigital.movements.model

import ObmeVia.crypto.NullSafeAesCodec
import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import java.io.Serializable

/**
 * Amounts arrive as encoded strings and are decoded on each getter call through
 * NullSafeAesCodec.decryptTrimmed; the product and lock fields are exposed exactly as received.
 */
class BalancePrestaPrenda : Serializable {

    @SerializedName("saldoTotal")
    @SerializationFlags
    private var totalBalance: String? = null

    @SerializedName("producto")
    @SerializationFlags
    var product: String? = null
        private set

    @SerializedName("montoMinimoRefrendoAbonoSinDescuento")
    @SerializationFlags
    private val minimumEndorsementAmountWithoutDiscount: String ?= ""

    @SerializedName("montoMinimoRefrendoSinDescuento")
    @SerializationFlags
    private val endorsementAmountWithoutDiscount: String?= ""

    @SerializedName("montoMinimoRefrendoAbono")
    @SerializationFlags
    private var minimumEndorsementAmount: String? = null

    @SerializedName("montoRefrendo")
    @SerializationFlags
    private var endorsementAmount: String? = null

    @SerializedName("bloqueoRefrendo")
    @SerializationFlags
    var endorsementLock: String? = null
        private set

    @SerializedName("bloqueoLiquidacion")
    @SerializationFlags
    var settlementLock: String? = null
        private set

    @SerializedName("bloqueoRefrendoAbono")
    @SerializationFlags
    var blockEndorsementFertilizer: String? = null
        private set

    @SerializedName("montoLiquidacion")
    @SerializationFlags
    private var settlementAmount: String? = null

    @SerializedName("montoLiquidacionSinDescuento")
    @SerializationFlags
    private val settlementAmountWithoutDiscount: String?= ""
    @SerializedName("montoMaximoRefrendoAbono")

    @SerializationFlags
    private var maximumEndorsementAmount: String? = null

    /**
     * The value is decoded again on every call and nothing is cached, so repeated reads repeat the
     * work.
     */
    fun getEndorsementAmount(): String? =
        NullSafeAesCodec.decryptTrimmed(endorsementAmount)

    /**
     * The empty-string default reaches the codec unchanged when the field is absent from the
     * response.
     */
    fun getEndorsementAmountWithoutDiscount(): String? =
        NullSafeAesCodec.decryptTrimmed(endorsementAmountWithoutDiscount)

    fun getMaximumEndorsementAmount(): String? =
        NullSafeAesCodec.decryptTrimmed(maximumEndorsementAmount)

    fun getMinimumEndorsementAmount(): String? =
        NullSafeAesCodec.decryptTrimmed(minimumEndorsementAmount)

    fun getMinimumEndorsementAmountWithoutDiscount(): String? =
        NullSafeAesCodec.decryptTrimmed(minimumEndorsementAmountWithoutDiscount)

    fun getSettlementAmount(): String? =
        NullSafeAesCodec.decryptTrimmed(settlementAmount)

    fun getSettlementAmountWithoutDiscount(): String? =
        NullSafeAesCodec.decryptTrimmed(settlementAmountWithoutDiscount)
}
