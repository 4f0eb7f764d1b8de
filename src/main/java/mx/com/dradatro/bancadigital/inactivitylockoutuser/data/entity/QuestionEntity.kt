/*
 * Holds one security question read from JSON and makes it Parcelable, so it can travel between
 * Android components. writeToParcel and createFromParcel must handle the seven fields in the same
 * order; any change to one must be mirrored in the other. The boolean field is stored as an int.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuestionEntity(
    @SerializedName("descPreg")
    val descPreg: String,
    @SerializedName("idPreg")
    val idPreg: Int,
    @SerializedName("maxlength")
    val maxlength: String,
    @SerializedName("nivel")
    val nivel: Int,
    @SerializedName("placeholder")
    val placeholder: String,
    @SerializedName("secured")
    val secured: Boolean,
    @SerializedName("tipoDato")
    val tipoDato: String
)
    :Parcelable{

    /** The question screen's names for the data type and the length limit. */
    val dataType: String get() = tipoDato
    val maxLength: String get() = maxlength
    val questionId: Int get() = idPreg
    val description: String get() = descPreg

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeString(descPreg)
        writeInt(idPreg)
        writeString(maxlength)
        writeInt(nivel)
        writeString(placeholder)
        // secured is written as 1 or 0, and reading turns any nonzero int back into true.
        writeInt( if(secured) 1 else 0)
        writeString(tipoDato)
    }



    override fun describeContents()= 0

    companion object CREATOR : Parcelable.Creator<QuestionEntity> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them; each !! throws if a
         * string comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = QuestionEntity(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<QuestionEntity>(size)
    }
}
