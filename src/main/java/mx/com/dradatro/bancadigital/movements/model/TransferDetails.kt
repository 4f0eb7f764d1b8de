package mx.com.dradatro.bancadigital.movements.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Response fields are filled by the JSON keys in each SerializedName, so renaming a Kotlin
 * property does not change the wire format.
 */
class TransferDetails : BaseResponse() {

    @Expose
    @SerializedName("urlCifrado")
    var encryptedUrl: String? = null

    @Expose
    @SerializedName("claveRastreo")
    var trackingKey: String? = null

    @Expose
    @SerializedName("bancoDestino")
    var destinationBank: String? = null

    @Expose
    @SerializedName("idBanco")
    var bankId: String? = null

    @Expose
    @SerializedName("nombreDestino")
    var destinationName: String? = null

    @Expose
    @SerializedName("entidadDestino")
    var destinationEntity: String? = null

    @Expose
    @SerializedName("noSerie")
    var serialNumber: String? = null

    @Expose
    @SerializedName("estatusBM")
    var statusBM: String? = null

    @Expose
    @SerializedName("fechaAcreditacion")
    var creditDate: String? = null

    @Expose
    @SerializedName("fechaLiquidacion")
    var settlementDate: String? = null

    @Expose
    @SerializedName("concepto")
    var concept: String? = null

    @Expose
    @SerializedName("referencia")
    var reference: String? = null

    @Expose
    @SerializedName("detalleEstatusBM")
    var statusDetail: String? = null

    /**
     * Unlike the other fields, this starts as an empty string, so it stays "" rather than null
     * when the key is absent.
     */
    @Expose
    @SerializedName("cuentaReceptor")
    var receiverAccount:String? = ""

    /** The Banxico status ("estatusBM") under the name the movement detail reads, e.g. "LIQUIDADA". */
    val status: String?
        get() = statusBM

    /** The settlement date and time ("fechaLiquidacion"), a date and a time separated by a space. */
    val settlementDateTime: String?
        get() = settlementDate

    /** The bank's code ([bankId]), as the Banxico receipt link sends it. */
    val bankCode: String?
        get() = bankId

    /** The day the transfer was settled (the date part of [settlementDate]), as the Banxico receipt link sends it. */
    val operationDate: String?
        get() = settlementDate?.substringBefore(" ")
}
