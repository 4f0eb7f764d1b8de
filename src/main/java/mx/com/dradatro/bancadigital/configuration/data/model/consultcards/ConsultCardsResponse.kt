package mx.com.dradatro.bancadigital.configuration.data.model.consultcards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Response of the card query; each field maps to the JSON key in its SerializedName, and lists or
 * objects stay null when the key is absent.
 */
class ConsultCardsResponse : BaseResponse() {

    @SerializedName("tarjetas")
    @Expose
    val cards: List<CardDetail>? = null

    @SerializedName("montosCompras")
    @Expose
    val purchaseAmounts: List<String>? = null

    @SerializedName("montosRetiros")
    @Expose
    val withdrawalAmounts: List<String>? = null

    @SerializedName("montosRetirosDLS")
    @Expose
    val withdrawalAmountsUSD: List<String>? = null

    @SerializedName("domicilio")
    @Expose
    val direction: Domicilio? = null

    @SerializedName("bines")
    @Expose
    val bins: List<String>? = null

    @SerializedName("lcrBloqueada")
    @Expose
    val isLCRBlocked: Boolean = false

    @SerializedName("nuevaTokenizacion")
    @Expose
    val isNewTokenization: Boolean = false

    @SerializedName("banderasTaz")
    @Expose
    val bandersTaz: BanderasTaz? = null

    /**
     * The getter turns a null from the JSON into an empty string, so readers never see null even
     * though the declared type allows it.
     */
    @SerializedName(value = "status")
    @Expose
    var status: String? = ""
        get() = if (field == null) {
            ""
        } else field
        private set

    @SerializedName(value = "bancoAnterior")
    @Expose
    val previousBank: String = ""

    @SerializedName(value = "cuentaAnterior")
    @Expose
    val previousAccount: String = ""

    @SerializedName(value = "statusDigital")
    @Expose
    val digitalStatus: String = ""

    @SerializedName(value = "feestDigi")
    @Expose
    val digitalFee: String = ""

    @SerializedName(value = "estModTDC")
    @Expose
    val cardModStatus: String = ""

    /** The TAZ flags (banderasTaz), under the name the movements presenter reads. */
    val cardFlags: BanderasTaz?
        get() = bandersTaz

    /** The holder's address (domicilio), under the name the movements presenter reads. */
    val address: Domicilio?
        get() = direction

    /** The USD withdrawal amounts (montosRetirosDLS), under the name the card settings read. */
    val withdrawalAmountsUsd: List<String>?
        get() = withdrawalAmountsUSD

    /** Whether the revolving credit line is blocked (lcrBloqueada). */
    val isLcrBlocked: Boolean
        get() = isLCRBlocked

    /** The holder's address (domicilio). */
    val domicilio: Domicilio?
        get() = direction

    /** The allowed card number prefixes (bines). */
    val allowedBins: List<String>?
        get() = bins

    /** The digital account status (statusDigital, e.g. ACTIVADA, PENDIENTE), as the movements presenter reads it. */
    val accountStatus: String
        get() = digitalStatus

    /**
     * The limit lists under the movements presenter's names, paired as the card settings pair them:
     * the withdrawal amounts (peso, and USD for divisas accounts) and the purchase amounts.
     */
    val pesoBuy: List<String>
        get() = withdrawalAmounts ?: emptyList()

    val divisasPesoBuy: List<String>
        get() = withdrawalAmountsUSD ?: emptyList()

    val dolarBuy: List<String>
        get() = purchaseAmounts ?: emptyList()

    /** The currency of the account behind the cards (divisa); null when the reply leaves it out. */
    @SerializedName("divisa")
    @Expose
    val currencyCode: String? = null

    /** The symbol of that currency (simboloDivisa); null when the reply leaves it out. */
    @SerializedName("simboloDivisa")
    @Expose
    val currencySymbol: String? = null
}
