/*
 * Gson-mapped order, the item type of ItemResponse.pedidos and of the list ConfirmationBuilder
 * sends. Amounts such as abonoNormal, montoCapital and importe arrive as Strings, and bonifMoras,
 * abonoMoras and importe are vars, so they can be changed on an instance.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * pais, canal, sucursal and pedido are private, so outside code meets them only through the
 * generated equals, hashCode, toString and copy.
 */
data class PedidoResponse(
    @Expose
    @SerializedName("pais")
    private val pais: Int,
    @Expose
    @SerializedName("canal")
    private val canal: Int,
    @Expose
    @SerializedName("sucursal")
    private val sucursal: Long,
    @Expose
    @SerializedName("pedido")
    private val pedido: Int,
    @Expose
    @SerializedName("bonifMoras")
    var bonifMoras: String,
    @Expose
    @SerializedName("abonoMoras")
    var abonoMoras: String,
    @Expose
    @SerializedName("plazo")
    val plazo: Long,
    @Expose
    @SerializedName("descripcion")
    val descripcion: String?,
    @Expose
    @SerializedName("folioOperacion")
    val folioOperacion: String?,
    @Expose
    @SerializedName("abonoNormal")
    val abonoNormal: String,
    @Expose
    @SerializedName("montoCapital")
    val montoCapital: String,
    @Expose
    @SerializedName("periodicidad")
    val periodicidad: Int,
    @Expose
    @SerializedName("importe")
    var importe: String
):Serializable
