/*
 * A Serializable Gson model of one renewal order with four private string fields, each defaulting
 * to "" and with no accessors.
 */
package mx.com.dradatro.bancadigital.credit.renewal.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Values reach these private fields only through reflection, such as Gson, or Java serialization.
 */
class PedidosRenovacion : Serializable {
    @SerializedName("bonifica")
    private var bonifica = ""

    @SerializedName("pagando")
    private var pagando = ""

    @SerializedName("capacidadLiberar")
    private var capacidadLiberar = ""

    @SerializedName("pedido")
    private var pedido = ""
}
