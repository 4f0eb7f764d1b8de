/*
 * An address model that Gson fills from JSON and that is passed between Android components as a
 * Parcelable. Every annotated field is filled, including the nested status. Public getters exist
 * only for street, postal code, town, state, interior number and exterior number, and their
 * setters are private. The parcel constructor and writeToParcel must handle the fields in the same
 * order, because a Parcel stores values by position and keeps no keys.
 */
package mx.com.dradatro.bancadigital.migration.data.model.datauser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class Domicilio() : Parcelable {

    @Expose
    @SerializedName("calle")
    var street: String? = null
        private set

    @Expose
    @SerializedName("colonia")
    private var neighborhood: String? = null

    @Expose
    @SerializedName("codigoPostal")
    var postalCode: String? = null
        private set

    @Expose
    @SerializedName("poblacion")
    var town: String? = null
        private set

    @Expose
    @SerializedName("estado")
    var state: String? = null
        private set

    @Expose
    @SerializedName("pais")
    private var country: String? = null

    @Expose
    @SerializedName("numInterior")
    var interiorNumber: String? = null
        private set

    @Expose
    @SerializedName("status")
    private var status: DocumentStatus? = null

    @Expose
    @SerializedName("referenciaDomicilio")
    private var referenceAddress: Any? = null

    @Expose
    @SerializedName("tipo")
    private var addressType: String? = null

    @Expose
    @SerializedName("latitud")
    private var latitude: Float? = null

    @Expose
    @SerializedName("longitud")
    private var longitude: Float? = null

    @Expose
    @SerializedName("noExt")
    var exteriorNumber: String? = null
        private set

    /**
     * Reads the eleven values back in exactly the order writeToParcel wrote them; swapping two
     * lines would silently put the neighborhood into street, for example.
     */
    constructor(parcel: Parcel) : this() {
        street = parcel.readString()
        neighborhood = parcel.readString()
        postalCode = parcel.readString()
        town = parcel.readString()
        state = parcel.readString()
        country = parcel.readString()
        addressType = parcel.readString()
        // The safe cast keeps a coordinate written as null as null instead of throwing.
        latitude = parcel.readValue(Float::class.java.classLoader) as? Float
        longitude = parcel.readValue(Float::class.java.classLoader) as? Float
        interiorNumber = parcel.readString()
        exteriorNumber = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(street)
        parcel.writeString(neighborhood)
        parcel.writeString(postalCode)
        parcel.writeString(town)
        parcel.writeString(state)
        parcel.writeString(country)
        parcel.writeString(addressType)
        // writeValue records a type tag, so a null coordinate comes back as null, which writeFloat
        // cannot express.
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
        parcel.writeString(interiorNumber)
        parcel.writeString(exteriorNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field to rebuild instances, so the companion must keep
     * this name.
     */
    companion object CREATOR : Parcelable.Creator<Domicilio> {
        override fun createFromParcel(parcel: Parcel): Domicilio {
            return Domicilio(parcel)
        }

        override fun newArray(size: Int): Array<Domicilio?> {
            return arrayOfNulls(size)
        }
    }

}
