/*
 * Carries the pais, canal, sucursal and idPedido values of one order as nullable Longs defaulting
 * to null, Serializable so it can nest inside Pedidos.
 */
package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit

import com.google.gson.annotations.Expose as SFlags
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Pedido(
    @SerializedName("pais") @SFlags val pais: Long? = null,
    @SerializedName("canal") @SFlags val canal: Long? = null,
    @SerializedName("sucursal") @SFlags val sucursal: Long? = null,
    @SerializedName("idPedido") @SFlags val idPedido: Long? = null
    ): Serializable
