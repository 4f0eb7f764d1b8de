/*
 * Carries the payload that VaquitaBusquedaResponse holds as resultado: piggy-bank entries with
 * their count, the type labels, the saving periods, the service date and a notification switch.
 * Gson maps it from JSON, and it is passed between components as a Parcelable. Nested Vaquitas,
 * TipoVaquita and Frecuencies objects are written inline through their own writeToParcel and read
 * back through their CREATORs. No class names are stored, so the reader must know each slot's
 * type. The field order in writeToParcel and createFromParcel has to match exactly, and any new
 * field must go at the same position in both.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MisVaquitas(
        @Expose
        @SerializedName("fichaTecnicaAndriod")
        val fichaTecnicaAndriod: String? = null,
        @Expose
        @SerializedName("totalVaquitas")
        val totalVaquitas: Int? = null,
        @Expose
        @SerializedName("vaquitas")
        val vaquitas: ArrayList<Vaquitas>? = null,
        @Expose
        @SerializedName("tipoVaquita")
        val tipoVaquita: TipoVaquita? = null,
        @Expose
        @SerializedName("periodoAhorro")
        val frecuencias: ArrayList<Frecuencies>? = null,
        @Expose
        @SerializedName("fechaActual")
        val fechaActual : String? = null,
        @Expose
        @SerializedName("showNotifications")
        val showNotifications: Boolean? = false
):Parcelable{
    /** The saving periods that can be chosen ("frecuencias"). */
    val savingPeriods: ArrayList<Frecuencies>?
        get() = frecuencias

    /** The service's current date ("fechaActual"). */
    val currentDate: String?
        get() = fechaActual

    /** URL of the product's technical sheet ("fichaTecnicaAndriod"). */
    val technicalSheet: String?
        get() = fichaTecnicaAndriod

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fichaTecnicaAndriod)
        // Nullable numbers and nested objects get an int presence flag, 1 for present and 0 for
        // absent, before their value. The reader branches on that flag, so a missing flag shifts
        // every later read.
        val total = totalVaquitas
        if (total != null) {
            parcel.writeInt(1)
            parcel.writeInt(total)
        } else {
            parcel.writeInt(0)
        }
        val vaquitaList = vaquitas
        if (vaquitaList != null) {
            parcel.writeInt(1)
            parcel.writeInt(vaquitaList.size)
            for (item in vaquitaList) {
                // Items are written back to back after the size with no separators, so each writer
                // must put in exactly what its CREATOR later consumes.
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        val type = tipoVaquita
        if (type != null) {
            parcel.writeInt(1)
            type.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val frecuenciesList = frecuencias
        if (frecuenciesList != null) {
            parcel.writeInt(1)
            parcel.writeInt(frecuenciesList.size)
            for (item in frecuenciesList) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(fechaActual)
        // A Boolean? takes two ints: the flag, then 1 or 0. For example, false writes 1, 0, and
        // null writes only 0.
        val notifications = showNotifications
        if (notifications != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (notifications) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MisVaquitas> {
            override fun createFromParcel(parcel: Parcel): MisVaquitas {
                val fichaTecnicaAndriod = parcel.readString()
                // The flag int is read first, so the second int is read as the value only when the
                // flag was non-zero.
                val totalVaquitas = if (parcel.readInt() != 0) parcel.readInt() else null
                val vaquitas = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<Vaquitas>(size).apply {
                        repeat(size) { add(Vaquitas.CREATOR.createFromParcel(parcel)) }
                    }
                } else {
                    null
                }
                val tipoVaquita = if (parcel.readInt() != 0) TipoVaquita.CREATOR.createFromParcel(parcel) else null
                val frecuencias = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<Frecuencies>(size).apply {
                        repeat(size) { add(Frecuencies.CREATOR.createFromParcel(parcel)) }
                    }
                } else {
                    null
                }
                val fechaActual = parcel.readString()
                // Reverses the two-int Boolean encoding, and any non-zero second int decodes as
                // true.
                val showNotifications = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                return MisVaquitas(fichaTecnicaAndriod, totalVaquitas, vaquitas, tipoVaquita, frecuencias,
                        fechaActual, showNotifications)
            }

            override fun newArray(size: Int): Array<MisVaquitas?> {
                return arrayOfNulls(size)
            }
        }
    }
}
