/*
 * Request built by chained setters, each returning this, which Gson serialises using the Spanish
 * keys below. It holds an account, operation number, movement date, SPEI type and optional
 * coordinates. It is also Parcelable, so it can be passed through Bundles; writeToParcel and the
 * Parcel constructor must read and write the six fields in the same order.
 */
package mx.com.dradatro.bancadigital.movements.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import java.io.Serializable

class MovementsSpeiInfoRequest: BaseRequest<MovementsSpeiInfoRequest>, Serializable, Parcelable {

    @SerializedName("cuenta")
    @Expose
    private var cuenta: String? = null

    @SerializedName("numOper")
    @Expose
    private var numOper: String? = null

    @SerializedName("fecMov")
    @Expose
    private var fecMov: String? = null

    @SerializedName("latitud")
    @Expose
    private var latitud: Double ?= null

    @SerializedName("tipoSpei")
    @Expose
    private var tipoSpei: Int? = null

    @SerializedName("longitud")
    @Expose
    private var longitud: Double? = null


    /**
     * The setters return a nullable type, so a chain needs ?. between calls, as in
     * setCuenta(a)?.setFecMov(b).
     */
    fun setCuenta(cuenta: String): MovementsSpeiInfoRequest? {
        this.cuenta = cuenta
        return this
    }

    fun setFecMov(fecMov: String): MovementsSpeiInfoRequest? {
        this.fecMov = fecMov
        return this
    }

    fun setLatitud(latitud: Double): MovementsSpeiInfoRequest? {
        this.latitud = latitud
        return this
    }

    fun setLongitud(longitud: Double): MovementsSpeiInfoRequest? {
        this.longitud = longitud
        return this
    }

    /** Same as setLatitud. */
    fun setLatitude(latitude: Double): MovementsSpeiInfoRequest? = setLatitud(latitude)

    /** Same as setLongitud. */
    fun setLongitude(longitude: Double): MovementsSpeiInfoRequest? = setLongitud(longitude)

    fun setNumOper(numOper: String): MovementsSpeiInfoRequest? {
        this.numOper = numOper
        return this
    }

    fun setTipoSpei(tipoSpei: Int): MovementsSpeiInfoRequest? {
        this.tipoSpei = tipoSpei
        return this
    }

    /**
     * All fields start null, and Gson leaves null fields out of the JSON by default.
     */
    constructor() {

    }

    /**
     * The read order (cuenta, numOper, fecMov, latitud, tipoSpei, longitud) must match
     * writeToParcel exactly, or values land in the wrong fields. A null written by writeValue
     * reads back as null, and as? keeps it null.
     */
    constructor(parcel: Parcel) : this() {
        cuenta = parcel.readString()
        numOper = parcel.readString()
        fecMov = parcel.readString()
        latitud = parcel.readValue(Double::class.java.classLoader) as? Double
        tipoSpei = parcel.readValue(Int::class.java.classLoader) as? Int
        longitud = parcel.readValue(Double::class.java.classLoader) as? Double
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cuenta)
        parcel.writeString(numOper)
        parcel.writeString(fecMov)
        // writeValue is used for the nullable numbers because writeDouble and writeInt cannot
        // carry null.
        parcel.writeValue(latitud)
        parcel.writeValue(tipoSpei)
        parcel.writeValue(longitud)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Android looks up to
     * rebuild Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<MovementsSpeiInfoRequest> {
        override fun createFromParcel(parcel: Parcel): MovementsSpeiInfoRequest {
            return MovementsSpeiInfoRequest(parcel)
        }

        override fun newArray(size: Int): Array<MovementsSpeiInfoRequest?> {
            return arrayOfNulls(size)
        }
    }
}
