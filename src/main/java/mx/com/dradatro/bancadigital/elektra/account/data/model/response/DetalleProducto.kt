/*
 * Holds one product of an order: Gson fills each field from the JSON key in its SerializedName,
 * and the Parcelable members let the object travel through a Parcel, such as inside a Bundle. A
 * Parcel carries no field names, so the parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package mx.com.dradatro.bancadigital.elektra.account.data.model.response

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class DetalleProducto() : Parcelable {

    @SerializedName("nombre")
    var nombre: String? = null

    @SerializedName("precioFinal")
    var precioFinal: Double = 0.0

    @SerializedName("pagoSemanal")
    var pagoSemanal: Double = 0.0

    @SerializedName("descuentoPagoSemanal")
    var descuentoPagoSemanal: Double = 0.0

    @SerializedName("plazo")
    var plazo: Int = 0

    @SerializedName("urlImagen")
    var urlImagen: String? = null

    override fun toString(): String {
        return "DetalleProducto(nombre=$nombre, precioFinal=$precioFinal, pagoSemanal=$pagoSemanal, " +
                "pagoSemanalDescuento=$descuentoPagoSemanal, plazo=$plazo, urlImagen=$urlImagen)"
    }

    /**
     * Rebuilds an instance by reading values by position, so a new field must be added at the same
     * position here and in writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        nombre = parcel.readString()
        precioFinal = parcel.readDouble()
        pagoSemanal = parcel.readDouble()
        descuentoPagoSemanal = parcel.readDouble()
        plazo = parcel.readInt()
        urlImagen = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nombre)
        parcel.writeDouble(precioFinal)
        parcel.writeDouble(pagoSemanal)
        parcel.writeDouble(descuentoPagoSemanal)
        parcel.writeInt(plazo)
        parcel.writeString(urlImagen)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static CREATOR field when unparceling, and newArray
     * returns an array of nulls.
     */
    companion object CREATOR : Parcelable.Creator<DetalleProducto> {
        override fun createFromParcel(parcel: Parcel): DetalleProducto {
            return DetalleProducto(parcel)
        }

        override fun newArray(size: Int): Array<DetalleProducto?> {
            return arrayOfNulls(size)
        }
    }
}
