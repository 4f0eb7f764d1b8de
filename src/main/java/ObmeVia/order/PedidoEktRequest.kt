package ObmeVia.order

import ObmeVia.model6.BaseRequest
import ObmeVia.t6.c

class PedidoEktRequest(@c("vtex") val pedidoToVtexEntity: PedidoToVtexEntity,
                       @c("lineaDeCredito") private val lineaDeCredito: String,
                       @c("abonoNormal") val abonoNormal: Double,
                       @c("ultimoAbono") private val ultimoAbono: Double,
                       @c("descuento") private val descuento: Double,
                       @c("importeFinanciar") private val importeFinanciar: Double,
                       @c("plazo") val plazo: Int,
                       @c("idTipoCliente") private val idTipoCliente: Int,
                       @c("idPeriodicidad") private val idPeriodicidad: Int,
                       @c("idOferta") private val idOferta: Int,
                       @c("idFlujoOnClick") private val idFlujoOnClick: Int,
                       @c("abonoPuntual") val abonoPuntual: Double,
                       @c("idLinea") private val idLinea: Int,
                       @c("idPromocionProducto") private val idPromocionProducto: Int,
                       @c("idEkt") private val idEkt: String,
                       @c("fechaEntrega") private val fechaEntrega: String,
                       @c("aliasDireccion") private val aliasDireccion: String,
                       @c("nombreProducto") private val nombreProducto: String,
                       @c("urlImagen") private val urlImagen: String) : BaseRequest<PedidoEktRequest>() {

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
