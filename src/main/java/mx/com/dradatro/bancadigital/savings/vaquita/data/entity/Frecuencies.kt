/*
 * Holds one saving period that Gson maps from the JSON keys in the annotations, with English-named
 * getters over the same fields, and lets it travel between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must stay in step: both handle periodo, numDias, then
 * the reminder list, in that order.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Frecuencies(
    @Expose
    @SerializedName("periodo")
    val periodo : String? = null,
    @Expose
    @SerializedName("numDias")
    val numDias: String? = null,
    @Expose
    @SerializedName("recordatorios")
    val recordatorios: ArrayList<String>? = null
):Parcelable{
    /** The saving period's key ("periodo"). */
    val period: String?
        get() = periodo

    /** The period's length in days ("numDias"). */
    val numDays: String?
        get() = numDias

    /** The reminder options of the period ("recordatorios"). */
    val reminders: ArrayList<String>?
        get() = recordatorios


    /**
     * Strings are written directly because Parcel stores and returns a null String as null, so
     * only the list needs an explicit flag. For example, reminders ["a","b"] write int 1, int 2,
     * "a", "b". An empty list writes 1, 0 and reads back as an empty list rather than null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(periodo)
        parcel.writeString(numDias)
        // Nullable list: presence flag, then size and items
        val list = recordatorios
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) {
                parcel.writeString(item)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Frecuencies> {
            override fun createFromParcel(parcel: Parcel): Frecuencies {
                val periodo = parcel.readString()
                val numDias = parcel.readString()
                // Each item is asserted non-null because the list's element type is a non-null
                // String.
                val recordatorios = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<String>(size).apply {
                        repeat(size) { add(parcel.readString()!!) }
                    }
                } else {
                    null
                }
                return Frecuencies(periodo, numDias, recordatorios)
            }

            override fun newArray(size: Int): Array<Frecuencies?> {
                return arrayOfNulls(size)
            }
        }
    }
}
