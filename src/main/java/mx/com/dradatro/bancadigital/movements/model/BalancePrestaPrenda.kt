/*
 * Gson model for a pledge balance block, holding amounts and lock flags as JSON strings. Amount
 * fields are private and are read only through getters that pass the stored value through
 * NullSafeAesCodec.decryptTrimmed on every call, with no caching. Product and lock flags are
 * exposed as received. It is Serializable so it can travel inside DetailTicketResponse.
 */
package mx.com.dradatro.bancadigital.movements.model

import ObmeVia.crypto.NullSafeAesCodec
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BalancePrestaPrenda : Serializable {

    @SerializedName("saldoTotal")
    @Expose
    private var totalBalance: String? = null

    @SerializedName("producto")
    @Expose
    var product: String? = null
        private set

    /**
     * The fields initialised to "" keep that value when the key is absent from the JSON, unlike
     * the null-initialised amounts; Gson still writes these private vals by reflection when the
     * key is present.
     */
    @SerializedName("montoMinimoRefrendoAbonoSinDescuento")
    @Expose
    private val minimumEndorsementAmountWithoutDiscount: String ?= ""

    @SerializedName("montoMinimoRefrendoSinDescuento")
    @Expose
    private val endorsementAmountWithoutDiscount: String?= ""

    @SerializedName("montoMinimoRefrendoAbono")
    @Expose
    private var minimumEndorsementAmount: String? = null

    @SerializedName("montoRefrendo")
    @Expose
    private var endorsementAmount: String? = null

    /**
     * The lock flags have a public getter and a private setter, so only Gson fills them, and they
     * are returned without decoding.
     */
    @SerializedName("bloqueoRefrendo")
    @Expose
    var endorsementLock: String? = null
        private set

    @SerializedName("bloqueoLiquidacion")
    @Expose
    var settlementLock: String? = null
        private set

    @SerializedName("bloqueoRefrendoAbono")
    @Expose
    var blockEndorsementFertilizer: String? = null
        private set

    @SerializedName("montoLiquidacion")
    @Expose
    private var settlementAmount: String? = null

    @SerializedName("montoLiquidacionSinDescuento")
    @Expose
    private val settlementAmountWithoutDiscount: String?= ""
    /**
     * This annotation still applies to maximumEndorsementAmount; the blank line does not detach it
     * from the property.
     */
    @SerializedName("montoMaximoRefrendoAbono")

    @Expose
    private var maximumEndorsementAmount: String? = null

    /**
     * Each call decodes the raw field again, and a null field is handed to the codec as is.
     */
    fun getEndorsementAmount(): String? =
        NullSafeAesCodec.decryptTrimmed(endorsementAmount)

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
