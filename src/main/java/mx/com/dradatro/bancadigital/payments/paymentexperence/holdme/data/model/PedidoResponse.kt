package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import java.io.Serializable

/**
 * One order line. sucursal and plazo are Long, while the amount fields are strings.
 */
data class PedidoResponse(
    @SerializationFlags
    @SerializedName("pais")
    private val pais: Int,
    @SerializationFlags
    @SerializedName("canal")
    private val canal: Int,
    @SerializationFlags
    @SerializedName("sucursal")
    private val sucursal: Long,
    @SerializationFlags
    @SerializedName("pedido")
    private val pedido: Int,
    @SerializationFlags
    @SerializedName("bonifMoras")
    var bonifMoras: String,
    @SerializationFlags
    @SerializedName("abonoMoras")
    var abonoMoras: String,
    @SerializationFlags
    @SerializedName("plazo")
    val plazo: Long,
    @SerializationFlags
    @SerializedName("descripcion")
    val descripcion: String?,
    @SerializationFlags
    @SerializedName("folioOperacion")
    val folioOperacion: String?,
    @SerializationFlags
    @SerializedName("abonoNormal")
    val abonoNormal: String?,
    @SerializationFlags
    @SerializedName("montoCapital")
    val montoCapital: String?,
    @SerializationFlags
    @SerializedName("periodicidad")
    val periodicidad: Int,
    @SerializationFlags
    @SerializedName("importe")
    var Importe: String
):Serializable
