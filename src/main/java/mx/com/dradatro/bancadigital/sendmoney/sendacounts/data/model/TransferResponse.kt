/*
 * Holds a transfer result that Gson fills from JSON by the serialized names, on top of the
 * BaseResponse fields. The fields start as empty strings, so a key missing from the response
 * leaves "" rather than null.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class TransferResponse: BaseResponse() {
    /**
     * The sequence is read from "numSecuencia" or, failing that, from "numeroOperacion".
     */
    @Expose
    @SerializedName(value = "numSecuencia", alternate = ["numeroOperacion"])
    val operationSequence: String = ""
    @Expose
    @SerializedName("numReferencia")
    val operationRef: String = ""
    @Expose
    @SerializedName("codigoRetorno")
    private val statusCode: String = ""
    @Expose
    @SerializedName("claveRastreo")
    val keyTrailer: String = ""
    /** The tracking key (claveRastreo) under the name the send-to-phone presenter reads. */
    val trackingKey: String
        get() = keyTrailer
    @Expose
    @SerializedName("fechaAplicacion")
    private val appDate: String = ""
    @Expose
    @SerializedName("fechaOperacion")
    private val operationDate : String = ""
}
