/*
 * Gson model of one selection combo, with its titles, selected value and options, which can also
 * travel through a Parcel. The private constructor must read fields in exactly the order
 * writeToParcel writes them: position, type, comboTitle, resumeTitle, optionSelected, then the
 * option count followed by each option.
 */
package mx.com.dradatro.bancadigital.remesascobro.data.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter

data class ComboList(
    @SerializedName("position") var position: Int = -1,
    @SerializedName("type") var type: String = "",
    @SerializedName("comboTitle") var comboTitle: String = "",
    @SerializedName("resumeTitle") var resumeTitle: String = "",
    @SerializedName("optionSelected") var optionSelected: String = "",
    @SerializedName("options") var options: List<ClsItemsAdapter> = emptyList()
): Parcelable  {
    /**
     * readString()!! throws if a string slot holds null; writeToParcel writes only the non-null
     * String properties, so a parcel from this class never has one.
     */
    private constructor(`in`: Parcel) : this(
        `in`.readInt(),
        `in`.readString()!!,
        `in`.readString()!!,
        `in`.readString()!!,
        `in`.readString()!!,
        `in`.readInt().let { count ->
            val list = ArrayList<ClsItemsAdapter>(count)
            // A count of 3 allocates a list of capacity 3 and reads three ClsItemsAdapter
            // parcelables, resolving their class through ComboList's class loader.
            for (i in 0 until count) {
                list.add(`in`.readParcelable<ClsItemsAdapter>(ComboList::class.java.classLoader)!!)
            }
            list
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.also {
            it.writeInt(position)
            it.writeString(type)
            it.writeString(comboTitle)
            it.writeString(resumeTitle)
            it.writeString(optionSelected)
            it.writeInt(options.size)
            options.forEach { option ->
                it.writeParcelable(option, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ComboList> {

            override fun createFromParcel(parcel: Parcel): ComboList {
                return ComboList(parcel)
            }

            override fun newArray(size: Int): Array<ComboList?> {
                return arrayOfNulls(size)
            }
        }
    }


}
