/*
 * A key/value pair read from JSON by Gson and passed between Android components either as a
 * Parcelable or as a Serializable.
 */
package mx.com.dradatro.bancadigital.lendpledge.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class LegalLegend(
    @SerializedName(value = "Key")
    @Expose
    val key: String,
    @SerializedName(value = "Value")
    @Expose
    val value: String,
): Serializable, Parcelable {

    /**
     * Reads the two strings in the same order writeToParcel writes them, key then value; reversing
     * the order on one side would swap the two fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static field the Parcelable contract requires.
     */
    companion object CREATOR : Parcelable.Creator<LegalLegend> {
        override fun createFromParcel(parcel: Parcel): LegalLegend {
            return LegalLegend(parcel)
        }

        override fun newArray(size: Int): Array<LegalLegend?> {
            return arrayOfNulls(size)
        }
    }
}
