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
}
