/*
 * Pairs a day value with its description from the frequency catalog and makes the pair Parcelable.
 * Every constructor parameter has a default, so Gson can use the no-arg constructor and missing
 * keys stay empty strings.
 */
package mx.com.dradatro.bancadigital.envelopes.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

open class FrequencyCatalog(
    @SerializedName("dia") val day: String? = "",
    @SerializedName("descripcion") val description: String? = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(day)
        writeString(description)
    }

    class FrequencyCatalogCreator : Parcelable.Creator<FrequencyCatalog> {
        /**
         * Reads day before description, matching the order writeToParcel uses.
         */
        override fun createFromParcel(source: Parcel) = FrequencyCatalog(source.readString(), source.readString())
        override fun newArray(size: Int) = arrayOfNulls<FrequencyCatalog>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FrequencyCatalog> = FrequencyCatalogCreator()
    }
}
