/*
 * Describes one order with its products, delivery address, contact and status, as parsed by Gson
 * and passed between screens as a Parcelable. Products are parcelled as a typed list, and the
 * address and contact as nested Parcelables. The parcel constructor and writeToParcel must keep
 * the same field order.
 */
package mx.com.dradatro.bancadigital.elektra.account.data.model.response

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direccion
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.ContactInformation

class Pedido() : Parcelable {

    @SerializedName("productos")
    var productos: List<DetalleProducto> = listOf()

    @SerializedName("idPedido")
    var idPedido: String? = null

    @SerializedName("estatus")
    var estatus: String? = null

    @SerializedName("fechaCompra")
    var fechaCompra: String? = null

    @SerializedName("fechaEntrega")
    var fechaEntrega: String? = null

    @SerializedName("nombreCompletoReceptor")
    var nombreCompletoReceptor: String? = null

    @SerializedName("direccionEntrega")
    var direccionEntrega: Direccion? = null

    @SerializedName("contacto")
    var contacto: ContactInformation? = null

    @SerializedName("ultimoPedido")
    var ultimoPedido: Boolean = false

    override fun toString(): String {
        return "Pedido(idPedido=$idPedido, estatus=$estatus, fechaCompra=$fechaCompra, " +
                "fechaEntrega=$fechaEntrega, productos=$productos, direccionEntrega=$direccionEntrega, " +
                "contacto=$contacto, ultimoPedido=$ultimoPedido)"
    }

    constructor(parcel: Parcel) : this() {
        idPedido = parcel.readString()
        estatus = parcel.readString()
        fechaCompra = parcel.readString()
        fechaEntrega = parcel.readString()
        // A missing list in the parcel yields an empty list rather than null, so productos stays
        // non-null after unparceling.
        productos = parcel.createTypedArrayList(DetalleProducto.CREATOR) ?: listOf()
        nombreCompletoReceptor = parcel.readString()
        // Each nested object is read with its own class's loader so the parcel can resolve the
        // type, and a null written by writeParcelable reads back as null.
        direccionEntrega = parcel.readParcelable(Direccion::class.java.classLoader)
        contacto = parcel.readParcelable(ContactInformation::class.java.classLoader)
        // The flag travels as one byte, written as 1 for true and 0 for false, and any nonzero
        // byte reads back as true.
        ultimoPedido = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idPedido)
        parcel.writeString(estatus)
        parcel.writeString(fechaCompra)
        parcel.writeString(fechaEntrega)
        // This write order sets the read order in the parcel constructor, where productos also
        // comes right after the two dates.
        parcel.writeTypedList(productos)
        parcel.writeString(nombreCompletoReceptor)
        parcel.writeParcelable(direccionEntrega, flags)
        parcel.writeParcelable(contacto, flags)
        parcel.writeByte(if (ultimoPedido) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Pedido> {
            override fun createFromParcel(parcel: Parcel): Pedido {
                return Pedido(parcel)
            }

            override fun newArray(size: Int): Array<Pedido?> {
                return arrayOfNulls(size)
            }
        }
    }
}
