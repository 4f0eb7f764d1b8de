package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Remittance details shown to the user; all values, including the amount and date, are unparsed
 * strings.
 */
class DatosRemesa {

    @Expose
    @SerializedName(value = "fchEnvio")
    private var fchEnvio: String? = null

    /**
     * The amount stays a string, so format and currency come only from monedaDestino and the
     * server.
     */
    @Expose
    @SerializedName(value = "mntoPago")
    private var mntoPago: String? = null

    @Expose
    @SerializedName(value = "monedaDestino")
    private var monedaDestino: String? = null

    @Expose
    @SerializedName(value = "msgRemitente")
    private var msgRemitente: String? = null

    @Expose
    @SerializedName(value = "negocio")
    private var negocio: String? = null

    @Expose
    @SerializedName(value = "paisOrigen")
    private var paisOrigen: String? = null

    @Expose
    @SerializedName(value = "remitente")
    private var remitente: String? = null

    fun getFchEnvio() = fchEnvio

    fun getMntoPago() = mntoPago

    fun getMonedaDestino() = monedaDestino

    fun getMsgRemitente() = msgRemitente

    fun getNegocio() = negocio

    fun getPaisOrigen() = paisOrigen

    fun getRemitente() = remitente

}
