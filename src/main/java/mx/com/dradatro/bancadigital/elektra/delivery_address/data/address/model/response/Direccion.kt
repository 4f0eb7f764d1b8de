/*
 * Holds one delivery address that Gson fills from the service's JSON, with each property bound to
 * its key by SerializedName, and lets it travel between Android components as a Parcelable. Parcel
 * data carries no field names. So writeToParcel and the Parcel constructor must handle the fields
 * in the same order and with the same types, and CREATOR is what the framework calls to rebuild an
 * instance.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class Direccion() : Parcelable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("calle")
    var calle: String? = null

    @SerializedName("numeroExterior")
    var numeroExterior: String? = null

    @SerializedName("numeroInterior")
    var numeroInterior: String? = null

    @SerializedName("colonia")
    var colonia: String? = null

    @SerializedName("municipio")
    var municipio: String? = null

    @SerializedName("codigoPostal")
    var codigoPostal: String? = null

    @SerializedName("entidadFederativa")
    var entidadFederativa: String? = null

    @SerializedName("pais")
    var pais: String? = null

    @SerializedName("alias")
    var alias: String? = null

    @SerializedName("referencia")
    var referencia: String? = null

    @SerializedName("recepcionProductos")
    var recepcionProductos = false

    // The purchase summary reads these fields under other names: the kind of address (its alias,
    // "predefinida" for the default one), the state, the city and the delivery references.
    val tipo: String? get() = alias
    val estado: String? get() = entidadFederativa
    val ciudad: String? get() = municipio
    val referencias: String? get() = referencia

    /**
     * Reads the eleven strings and then the flag byte exactly as writeToParcel wrote them; a field
     * added or moved in one method must be matched in the other, or every later value shifts.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        calle = parcel.readString()
        numeroExterior = parcel.readString()
        numeroInterior = parcel.readString()
        colonia = parcel.readString()
        municipio = parcel.readString()
        codigoPostal = parcel.readString()
        entidadFederativa = parcel.readString()
        pais = parcel.readString()
        alias = parcel.readString()
        referencia = parcel.readString()
        // Any nonzero byte reads as true, while writeToParcel only writes 1 or 0.
        recepcionProductos = parcel.readByte() != 0.toByte()
    }

    /**
     * Null fields print as the text null, quoted like the rest except pais and the flag, so a
     * missing calle shows as calle='null'.
     */
    override fun toString(): String {
        return "Direccion(id='$id', calle='$calle', numeroExterior='$numeroExterior', " +
                "numeroInterior='$numeroInterior', colonia='$colonia', municipio='$municipio', codigoPostal='$codigoPostal', " +
                "entidadFederativa='$entidadFederativa', pais=$pais, alias='$alias', referencia='$referencia', " +
                "recepcionProductos=$recepcionProductos)"
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(calle)
        dest.writeString(numeroExterior)
        dest.writeString(numeroInterior)
        dest.writeString(colonia)
        dest.writeString(municipio)
        dest.writeString(codigoPostal)
        dest.writeString(entidadFederativa)
        dest.writeString(pais)
        dest.writeString(alias)
        dest.writeString(referencia)
        dest.writeByte(if (recepcionProductos) 1 else 0)
    }


    /**
     * No file descriptors are written, so the content mask is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Direccion> {
        override fun createFromParcel(parcel: Parcel): Direccion {
            return Direccion(parcel)
        }

        /**
         * Returns size nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<Direccion?> {
            return arrayOfNulls(size)
        }
    }
}
