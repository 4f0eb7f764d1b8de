/*
 * Request body filled by chained with* calls and serialized by Gson under the @SerializedName
 * keys. Every field is private and starts null, so values can be set only through these methods,
 * and a method left uncalled leaves its field null.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class ConfirmationBuilder: BaseRequest<ConfirmationBuilder>() {
    @Expose
    @SerializedName("icu")
    private var icu: String? = null
    @Expose
    @SerializedName("cuenta")
    private var cuenta: String? = null
    @Expose
    @SerializedName("longitud")
    private var longitud: String? = null
    @Expose
    @SerializedName("latitud")
    private var latitud: String? = null
    @Expose
    @SerializedName("idFront")
    private var idFront: Int? = null
    @Expose
    @SerializedName("idCampana")
    private var idCampana: Int? = null
    @Expose
    @SerializedName("folioOperacion")
    private var folioOperacion: String? = null
    @Expose
    @SerializedName("firmaDigital")
    private var firmaDigital: String? = null
    /**
     * Serialized under the singular key "pedido"; holds the same PedidoResponse type that
     * ItemResponse.pedidos carries.
     */
    @Expose
    @SerializedName("pedido")
    private var pedidos: ArrayList<PedidoResponse>? = null

    /**
     * apply returns this same instance, so calls chain in any order and calling a method twice
     * keeps the last value.
     */
    fun withIcu(icu: String) = apply { this.icu = icu }
    fun withCuenta(cuenta: String) = apply { this.cuenta = cuenta }
    fun withLongitud(longitud: String) = apply { this.longitud = longitud }
    fun withLatitud(latitud: String) = apply { this.latitud = latitud }
    fun withIdFront(idFront: Int) = apply { this.idFront = idFront }
    fun withIdCampana(idCampana: Int) = apply { this.idCampana = idCampana }
    fun withFolioOperacion(folioOperacion: String) = apply { this.folioOperacion = folioOperacion }
    fun withFirmaDigital(firmaDigital: String) = apply { this.firmaDigital = firmaDigital }
    /**
     * Stores the given list itself, so later changes the caller makes to it show up in this
     * request.
     */
    fun withPedidos(pedido: ArrayList<PedidoResponse>) = apply { this.pedidos = pedido }
}
