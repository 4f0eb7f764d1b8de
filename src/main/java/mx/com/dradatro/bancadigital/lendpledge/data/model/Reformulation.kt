/*
 * Describes whether a voucher is fit for reformulation and the balances involved. Gson fills the
 * annotated fields, while rate and totalBalance are decrypted and parsed to Double on every read.
 * The unannotated Double fields start at 0.0 until assigned. As a Serializable object it carries
 * all these fields, including the LegalLegend list, when passed whole.
 */
package mx.com.dradatro.bancadigital.lendpledge.data.model

import ObmeVia.crypto.EncryptWS as EncryptLendPledge
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Reformulation : Serializable {

    @SerializedName(value = "boletaAptaReformulacion")
    @Expose
    var isApt: Boolean? = null
        private set

    @SerializedName(value = "montoRemanente")
    @Expose
    var remainingAmount: String? = null
        private set

    // Not part of the JSON payload; set by callers
    var newCreditWithoutInterest: Double = 0.0
    var interest: Double = 0.0
    var paymentToSettle: Double = 0.0

    @SerializedName(value = "tasaPrestamoBoleta")
    @Expose
    private var rate: String? = null
    fun getRate(): Double = EncryptLendPledge.decryptSafeUrl(rate).toDouble()

    @SerializedName(value = "saldoTotal")
    @Expose
    private var totalBalance: String? = null
    fun getTotalBalance(): Double = EncryptLendPledge.decryptSafeUrl(totalBalance).toDouble()

    @SerializedName(value = "creditoLiquidar")
    @Expose
    var creditSettled: String? = null
        private set

    @SerializedName(value = "saldoCreditoLiquidar")
    @Expose
    private var creditBalanceSettled: String? = null

    var balance: Double = 0.0


    @SerializedName(value = "boletaRefrendada")
    @Expose
    var endorsedBallot: Boolean? = null
        private set

    @SerializedName(value = "plazo")
    @Expose
    var term: String? = null
        private set

    @SerializedName(value = "producto")
    @Expose
    private var product: String? = null

    @SerializedName(value = "leyendaLegal")
    @Expose
    var legalLegend: ArrayList<LegalLegend>? = null
        private set
}
