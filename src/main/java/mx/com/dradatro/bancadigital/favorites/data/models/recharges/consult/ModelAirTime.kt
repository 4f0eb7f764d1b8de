/*
 * Holds one airtime recharge entry, read from JSON through Gson's @Expose and @SerializedName and
 * passed between Android components as a Parcelable. English-named properties read and write the
 * same backing fields, so changing either name changes the one value. writeToParcel and the Parcel
 * constructor must agree on field order and on the int presence flags placed before each nullable
 * list or Int. CREATOR rebuilds instances by calling that constructor.
 */
package mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.Frequency
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.CompanyAirtimeData

/**
 * The four header and type flags default to false, and monto and operadoraId default to 0. Every
 * other field defaults to null, so Gson leaves a value at null or at its default when its key is
 * missing.
 */
data class ModelAirTime(
    @Expose @SerializedName("addHeaderCharges") var addHeaderCharges: Boolean = false,
    @Expose @SerializedName("addHeaderReminder") var addHeaderReminder: Boolean = false,
    @Expose @SerializedName("isRecurrent") var isRecurrent: Boolean = false,
    @Expose @SerializedName("isReminder") var isReminder: Boolean = false,
    @Expose @SerializedName("listFrequencies") var listFrequencies: List<Frequency?>? = null,
    @Expose @SerializedName("lst") var listCompanies: List<CompanyAirtimeData?>? = null,
    @Expose @SerializedName("position") var position: Int? = null,

    @Expose
    @SerializedName("id")
    var id: String? = null,
    @Expose
    @SerializedName("alias")
    var alias: String? = null,
    @Expose
    @SerializedName("telefonoCifrado")
    var telefonoCifrado: String? = null,
    @Expose
    @SerializedName("frecuencia")
    var frecuencia: String? = null,
    @Expose
    @SerializedName("monto")
    var monto: Long = 0,
    @Expose
    @SerializedName("compania")
    var compania: String? = null,
    @Expose
    @SerializedName("operadoraId")
    var operadoraId: Long = 0,
    @Expose
    @SerializedName("opcion")
    var opcion: String? = null,
    @Expose
    @SerializedName("valor")
    var valor: Int? = null
) : Parcelable {

    // The same fields under the English names the favorites screens use.
    var encryptedPhone: String?
        get() = telefonoCifrado
        set(value) { telefonoCifrado = value }

    var frequency: String?
        get() = frecuencia
        set(value) { frecuencia = value }

    /** [listFrequencies] and [listCompanies] under the names the favorites screens use. */
    var frequencies: List<Frequency?>?
        get() = listFrequencies
        set(value) { listFrequencies = value }

    var companies: List<CompanyAirtimeData?>?
        get() = listCompanies
        set(value) { listCompanies = value }

    /** [isRecurrent] and [isReminder] as the favorites adapter reads them. */
    val recurrent: Boolean
        get() = isRecurrent

    val reminder: Boolean
        get() = isReminder

    var amount: Long
        get() = monto
        set(value) { monto = value }

    var company: String?
        get() = compania
        set(value) { compania = value }

    var operatorId: Long
        get() = operadoraId
        set(value) { operadoraId = value }

    var option: String?
        get() = opcion
        set(value) { opcion = value }

    var value: Int?
        get() = valor
        set(newValue) { valor = newValue }

    var isAddHeaderCharges: Boolean
        get() = addHeaderCharges
        /**
         * The JVM name is fixed because the default setter name for isAddHeaderCharges would be
         * setAddHeaderCharges, which clashes with the setter generated for the addHeaderCharges
         * constructor property.
         */
        @JvmName("setIsAddHeaderCharges") set(value) { addHeaderCharges = value }

    var isAddHeaderReminder: Boolean
        get() = addHeaderReminder
        /**
         * The JVM name is fixed for the same clash, here with the setter of addHeaderReminder.
         */
        @JvmName("setIsAddHeaderReminder") set(value) { addHeaderReminder = value }


    // Nullable values and lists are preceded by a presence flag
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.createTypedArrayList(Frequency.CREATOR) else null,
        if (parcel.readInt() != 0) parcel.createTypedArrayList(CompanyAirtimeData.CREATOR) else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    /**
     * Booleans are written as ints 1 or 0, and the constructor reads them back with != 0. Any
     * change in order here must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (addHeaderCharges) 1 else 0)
        parcel.writeInt(if (addHeaderReminder) 1 else 0)
        parcel.writeInt(if (isRecurrent) 1 else 0)
        parcel.writeInt(if (isReminder) 1 else 0)
        // A non-null list is written as flag 1, its size, then one presence int per element
        // followed by that element's own fields. This layout matches what createTypedArrayList
        // reads. For example, [f, null] writes 1, 2, 1, f's fields, 0, while a null list writes
        // only 0.
        if (listFrequencies != null) {
            parcel.writeInt(1)
            parcel.writeInt(listFrequencies!!.size)
            for (f in listFrequencies!!) {
                if (f != null) {
                    parcel.writeInt(1)
                    f.writeToParcel(parcel, 0)
                } else
                    parcel.writeInt(0)
            }
        } else
            parcel.writeInt(0)

        // The same layout as the frequency list, with each company written through its own
        // writeToParcel.
        if (listCompanies != null) {
            parcel.writeInt(1)
            parcel.writeInt(listCompanies!!.size)
            for (c in listCompanies!!) {
                if (c != null) {
                    parcel.writeInt(1)
                    c.writeToParcel(parcel, 0)
                } else
                    parcel.writeInt(0)
            }
        } else
            parcel.writeInt(0)

        // A null position writes a single 0, and 5 writes 1 then 5, so the reader knows whether a
        // value int follows.
        if (position != null) {
            parcel.writeInt(1)
            parcel.writeInt(position!!)
        } else
            parcel.writeInt(0)

        // Strings need no flag because writeString accepts null and readString returns it. The two
        // Longs are never null.
        parcel.writeString(id)
        parcel.writeString(alias)
        parcel.writeString(telefonoCifrado)
        parcel.writeString(frecuencia)
        parcel.writeLong(monto)
        parcel.writeString(compania)
        parcel.writeLong(operadoraId)
        parcel.writeString(opcion)

        // valor uses the same flag-then-value layout as position and is the last value read by the
        // constructor.
        if (valor != null) {
            parcel.writeInt(1)
            parcel.writeInt(valor!!)
        } else
            parcel.writeInt(0)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR becomes the static CREATOR field that Android looks up to
     * unparcel this type.
     */
    companion object CREATOR : Parcelable.Creator<ModelAirTime> {
        override fun createFromParcel(parcel: Parcel): ModelAirTime {
            return ModelAirTime(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, for Android to fill when reading arrays
         * of this type.
         */
        override fun newArray(size: Int): Array<ModelAirTime?> {
            return arrayOfNulls(size)
        }
    }
}
