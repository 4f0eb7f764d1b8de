package mx.com.dradatro.bancadigital.movements.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Response fields are filled by the JSON keys in each SerializedName, so renaming a Kotlin
 * property does not change the wire format.
 */
internal class TransferDetails : BaseResponse() {

    @SerializationFlags
    @SerializedName("urlCifrado")
    var encryptedUrl: String? = null

    @SerializationFlags
    @SerializedName("claveRastreo")
    var trackingKey: String? = null

    @SerializationFlags
    @SerializedName("bancoDestino")
    var destinationBank: String? = null

    @SerializationFlags
    @SerializedName("idBanco")
    var bankId: String? = null

    @SerializationFlags
    @SerializedName("nombreDestino")
    var destinationName: String? = null

    @SerializationFlags
    @SerializedName("entidadDestino")
    var destinationEntity: String? = null

    @SerializationFlags
    @SerializedName("noSerie")
    var serialNumber: String? = null

    @SerializationFlags
    @SerializedName("estatusBM")
    var statusBM: String? = null

    @SerializationFlags
    @SerializedName("fechaAcreditacion")
    var creditDate: String? = null

    @SerializationFlags
    @SerializedName("fechaLiquidacion")
    var settlementDate: String? = null

    @SerializationFlags
    @SerializedName("concepto")
    var concept: String? = null

    @SerializationFlags
    @SerializedName("referencia")
    var reference: String? = null

    @SerializationFlags
    @SerializedName("detalleEstatusBM")
    var statusDetail: String? = null

    /**
     * Unlike the other fields, this starts as an empty string, so it stays "" rather than null
     * when the key is absent.
     */
    @SerializationFlags
    @SerializedName("cuentaReceptor")
    var receiverAccount:String? = ""
}
