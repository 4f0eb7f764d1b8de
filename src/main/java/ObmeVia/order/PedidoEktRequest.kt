package ObmeVia.order

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.SerializedName

class PedidoEktRequest(@SerializedName("vtex") val pedidoToVtexEntity: PedidoToVtexEntity,
                       @SerializedName("lineaDeCredito") private val lineaDeCredito: String,
                       @SerializedName("abonoNormal") val abonoNormal: Double,
                       @SerializedName("ultimoAbono") private val ultimoAbono: Double,
                       @SerializedName("descuento") private val descuento: Double,
                       @SerializedName("importeFinanciar") private val importeFinanciar: Double,
                       @SerializedName("plazo") val plazo: Int,
                       @SerializedName("idTipoCliente") private val idTipoCliente: Int,
                       @SerializedName("idPeriodicidad") private val idPeriodicidad: Int,
                       @SerializedName("idOferta") private val idOferta: Int,
                       @SerializedName("idFlujoOnClick") private val idFlujoOnClick: Int,
                       @SerializedName("abonoPuntual") val abonoPuntual: Double,
                       @SerializedName("idLinea") private val idLinea: Int,
                       @SerializedName("idPromocionProducto") private val idPromocionProducto: Int,
                       @SerializedName("idEkt") private val idEkt: String,
                       @SerializedName("fechaEntrega") private val fechaEntrega: String,
                       @SerializedName("aliasDireccion") private val aliasDireccion: String,
                       @SerializedName("nombreProducto") private val nombreProducto: String,
                       @SerializedName("urlImagen") private val urlImagen: String) : BaseRequest<PedidoEktRequest>() {

    /**
     * The order as the purchase summary sheet assembles it: the arguments fill the request's
     * fields in order (pedido the delivery data, clientCode the credit line, cuota the weekly
     * payment, numeroPedido the last payment, upc the discount, producto the amount to finance,
     * plazo the term, tipoTrx the customer type, impactaCredito the periodicity, telClienteRemplazo
     * the offer, modalidadSeguro the click flow, abonoSemanal the on-time payment, precio the
     * line, portafolio the store id, entrega the delivery date, canal the address alias,
     * seguroDescripcion the product name and productImage its image). [totalPagar] travels as
     * its own field; no promotion is named.
     */
    constructor(
        pedido: PedidoToVtexEntity,
        clientCode: String,
        cuota: Long,
        numeroPedido: Double,
        upc: Double,
        producto: Double,
        plazo: Int,
        tipoTrx: Int,
        impactaCredito: Int,
        telClienteRemplazo: Int,
        modalidadSeguro: Int,
        abonoSemanal: Double,
        precio: Int,
        totalPagar: Double,
        portafolio: String,
        entrega: String,
        canal: String,
        seguroDescripcion: String,
        productImage: String
    ) : this(
        pedido, clientCode, cuota.toDouble(), numeroPedido, upc, producto, plazo, tipoTrx,
        impactaCredito, telClienteRemplazo, modalidadSeguro, abonoSemanal, precio, 0, portafolio,
        entrega, canal, seguroDescripcion, productImage
    ) {
        this.totalPagar = totalPagar
    }

    /** The total the plan pays over its term, when the order was built by the summary sheet. */
    @SerializedName("totalPagar")
    var totalPagar: Double = 0.0
        private set

    // The thank-you page reads the order under these names; each is one of the fields above.
    /** The delivery data ([pedidoToVtexEntity]). */
    val datosEntrega: PedidoToVtexEntity get() = pedidoToVtexEntity

    val abonoSemanal: Double get() = abonoNormal

    /** The weekly payment when paid on time ([abonoPuntual]). */
    val abonoSemanalConDescuento: Double get() = abonoPuntual

    val numeroSemanas: Int get() = plazo

    /**
     * Every field takes part in equality, so adding a constructor field means updating equals,
     * hashCode and toString together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PedidoEktRequest) return false
    
        if (pedidoToVtexEntity != other.pedidoToVtexEntity) return false
        if (lineaDeCredito != other.lineaDeCredito) return false
        // Doubles are compared with compareTo instead of ==, so NaN equals NaN and 0.0 differs
        // from -0.0, which matches how Double.hashCode behaves.
        if (abonoNormal.compareTo(other.abonoNormal) != 0) return false
        if (ultimoAbono.compareTo(other.ultimoAbono) != 0) return false
        if (descuento.compareTo(other.descuento) != 0) return false
        if (importeFinanciar.compareTo(other.importeFinanciar) != 0) return false
        if (plazo != other.plazo) return false
        if (idTipoCliente != other.idTipoCliente) return false
        if (idPeriodicidad != other.idPeriodicidad) return false
        if (idOferta != other.idOferta) return false
        if (idFlujoOnClick != other.idFlujoOnClick) return false
        if (abonoPuntual.compareTo(other.abonoPuntual) != 0) return false
        if (idLinea != other.idLinea) return false
        if (idPromocionProducto != other.idPromocionProducto) return false
        if (idEkt != other.idEkt) return false
        if (fechaEntrega != other.fechaEntrega) return false
        if (aliasDireccion != other.aliasDireccion) return false
        if (nombreProducto != other.nombreProducto) return false
        if (urlImagen != other.urlImagen) return false
    
        return true
    }
    
    /**
     * Fields are folded in the same order as equals, using the usual multiply-by-31 scheme; Int
     * overflow simply wraps and is harmless here.
     */
    override fun hashCode(): Int {
        var result = pedidoToVtexEntity.hashCode()
        result = 31 * result + lineaDeCredito.hashCode()
        result = 31 * result + abonoNormal.hashCode()
        result = 31 * result + ultimoAbono.hashCode()
        result = 31 * result + descuento.hashCode()
        result = 31 * result + importeFinanciar.hashCode()
        result = 31 * result + plazo.hashCode()
        result = 31 * result + idTipoCliente.hashCode()
        result = 31 * result + idPeriodicidad.hashCode()
        result = 31 * result + idOferta.hashCode()
        result = 31 * result + idFlujoOnClick.hashCode()
        result = 31 * result + abonoPuntual.hashCode()
        result = 31 * result + idLinea.hashCode()
        result = 31 * result + idPromocionProducto.hashCode()
        result = 31 * result + idEkt.hashCode()
        result = 31 * result + fechaEntrega.hashCode()
        result = 31 * result + aliasDireccion.hashCode()
        result = 31 * result + nombreProducto.hashCode()
        result = 31 * result + urlImagen.hashCode()
        return result
    }
    
    override fun toString(): String {
        // The label reads PedidoEKTRequest, not the class name PedidoEktRequest, so searching logs
        // for the class name will miss it.
        return "PedidoEKTRequest(pedidoToVtexEntity=$pedidoToVtexEntity, lineaDeCredito=$lineaDeCredito, abonoNormal=$abonoNormal, ultimoAbono=$ultimoAbono, descuento=$descuento, importeFinanciar=$importeFinanciar, plazo=$plazo, idTipoCliente=$idTipoCliente, idPeriodicidad=$idPeriodicidad, idOferta=$idOferta, idFlujoOnClick=$idFlujoOnClick, abonoPuntual=$abonoPuntual, idLinea=$idLinea, idPromocionProducto=$idPromocionProducto, idEkt=$idEkt, fechaEntrega=$fechaEntrega, aliasDireccion=$aliasDireccion, nombreProducto=$nombreProducto, urlImagen=$urlImagen)"
    }
}
