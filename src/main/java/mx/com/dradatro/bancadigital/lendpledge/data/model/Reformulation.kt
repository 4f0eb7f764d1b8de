package mx.com.dradatro.bancadigital.lendpledge.data.model

import ObmeVia.crypto.EncryptLendPledge
import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import java.io.Serializable

/**
 * The annotated fields come from the response; the three Double fields plus balance are filled in
 * by callers.
 */
class Reformulation : Serializable {

    @SerializedName(value = "boletaAptaReformulacion")
    @SerializationFlags
    var isApt: Boolean? = null
        private set

    @SerializedName(value = "montoRemanente")
    @SerializationFlags
    var remainingAmount: String? = null
        private set

    // Not part of the JSON payload; set by callers
    var newCreditWithoutInterest: Double = 0.0
    var interest: Double = 0.0
    var paymentToSettle: Double = 0.0

    @SerializedName(value = "tasaPrestamoBoleta")
    @SerializationFlags
    private var rate: String? = null
    fun getRate(): Double = EncryptLendPledge.decryptSafeUrl(rate).toDouble()

    @SerializedName(value = "saldoTotal")
    @SerializationFlags
    private var totalBalance: String? = null
    /**
     * Same decrypt-then-parse path as getRate, with the same failure on non-numeric text.
     */
    fun getTotalBalance(): Double = EncryptLendPledge.decryptSafeUrl(totalBalance).toDouble()

    @SerializedName(value = "creditoLiquidar")
    @SerializationFlags
    var creditSettled: String? = null
        private set

    @SerializedName(value = "saldoCreditoLiquidar")
    @SerializationFlags
    private var creditBalanceSettled: String? = null

    /**
     * Has no serialized name, so it stays 0.0 until a caller sets it.
     */
    var balance: Double = 0.0


    @SerializedName(value = "boletaRefrendada")
    @SerializationFlags
    var endorsedBallot: Boolean? = null
        private set

    @SerializedName(value = "plazo")
    @SerializationFlags
    var term: String? = null
        private set

    @SerializedName(value = "producto")
    @SerializationFlags
    private var product: String? = null

    @SerializedName(value = "leyendaLegal")
    @SerializationFlags
    var legalLegend: ArrayList<LegalLegend>? = null
        private set
}
