/*
 * Carries the remittance details nested in RemesaFormResponse: fchEnvio, mntoPago, monedaDestino,
 * msgRemitente, negocio, paisOrigen and remitente. All of them are nullable strings that stay null
 * when their key is absent.
 */
package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DatosRemesa {

    @Expose
    @SerializedName(value = "fchEnvio")
    @JvmField var fchEnvio: String? = null

    @Expose
    @SerializedName(value = "mntoPago")
    @JvmField var mntoPago: String? = null

    @Expose
    @SerializedName(value = "monedaDestino")
    @JvmField var monedaDestino: String? = null

    @Expose
    @SerializedName(value = "msgRemitente")
    @JvmField var msgRemitente: String? = null

    @Expose
    @SerializedName(value = "negocio")
    @JvmField var negocio: String? = null

    @Expose
    @SerializedName(value = "paisOrigen")
    @JvmField var paisOrigen: String? = null

    @Expose
    @SerializedName(value = "remitente")
    @JvmField var remitente: String? = null

    fun getFchEnvio() = fchEnvio

    fun getMntoPago() = mntoPago

    fun getMonedaDestino() = monedaDestino

    fun getMsgRemitente() = msgRemitente

    fun getNegocio() = negocio

    fun getPaisOrigen() = paisOrigen

    fun getRemitente() = remitente

}
