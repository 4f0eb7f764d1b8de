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
