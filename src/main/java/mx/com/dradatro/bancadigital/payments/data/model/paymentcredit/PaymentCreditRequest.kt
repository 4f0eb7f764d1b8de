/*
 * Builds the body of a credit payment request. Its private fields are filled through chained
 * setters and, since there are no getters, leave the object only by serialization under their
 * SerializedName keys. The class passes itself as the type argument of BaseRequest.
 */
package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit

import com.google.gson.annotations.Expose as SFlags
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PaymentCreditRequest : BaseRequest<PaymentCreditRequest>(){

    @SerializedName("clienteUnico") @SFlags private var clienteUnico: String? = null
    @SerializedName("numCuenta") @SFlags private var numCuenta: String? = null
    @SerializedName("firmaDigital") @SFlags private var firmaDigital: String? = null
    @SerializedName("longitud") @SFlags private var longitud: String? = null
    @SerializedName("latitud") @SFlags private var latitud: String? = null
    @SerializedName("numTarjeta") @SFlags private var numTarjeta: String? = null
    @SerializedName("pedidos") @SFlags private var pedidos: ArrayList<ItemPedidosOrders>? = null

    /**
     * Each setter assigns one field and returns this, so calls chain, as in
     * PaymentCreditRequest().setClienteUnico(a).setNumCuenta(b); a field never set stays null, and
     * a non-null parameter means a set field cannot be reset to null.
     */
    fun setClienteUnico(clienteUnico: String): PaymentCreditRequest{
        this.clienteUnico = clienteUnico
        return this
    }

    fun setFirmaDigital(firmaDigital: String): PaymentCreditRequest{
        this.firmaDigital = firmaDigital
        return this
    }

    fun setLatitud(latitud: String): PaymentCreditRequest{
        this.latitud = latitud
        return this
    }

    fun setLongitud(longitud: String): PaymentCreditRequest{
        this.longitud = longitud
        return this
    }

    fun setNumCuenta(numCuenta: String): PaymentCreditRequest{
        this.numCuenta = numCuenta
        return this
    }

    fun setNumTarjeta(numTarjeta: String): PaymentCreditRequest{
        this.numTarjeta = numTarjeta
        return this
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list are seen
     * when the request is serialized.
     */
    fun setPedidos(pedidos: ArrayList<ItemPedidosOrders>):PaymentCreditRequest{
        this.pedidos = pedidos
        return this
    }
}
