/*
 * Immutable screen configuration passed as a Parcelable with a hand-written creator. writeToParcel
 * and createFromParcel must keep the same field order, and the boolean travels as the int 1 or 0.
 */
package mx.com.dradatro.bancadigital.codiclean.util

import android.os.Parcel
import android.os.Parcelable

data class UIModel(
    val titleToolbar: String,
    val subtitleQuestion: String,
    val showBoxSearch: Boolean,
    val headerStepTitle: String,
    val colorSB: Int,
    val colorTB: Int,
    val colorPB: Int,
    val totalStepPB: Int,
    val numberStepPB: Int,
    val accountQualifiers: Array<String>?
): Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel wrote them. The three strings are expected
     * to be non-null, while accountQualifiers comes back null if null was written.
     */
    class UIModelCreator : Parcelable.Creator<UIModel> {
        override fun createFromParcel(parcel: Parcel): UIModel = with(parcel) {
            return UIModel(
                titleToolbar = readString()!!,
                subtitleQuestion = readString()!!,
                showBoxSearch = readInt() != 0,
                headerStepTitle = readString()!!,
                colorSB = readInt(),
                colorTB = readInt(),
                colorPB = readInt(),
                totalStepPB = readInt(),
                numberStepPB = readInt(),
                accountQualifiers = createStringArray()
            )
        }
        override fun newArray(size: Int): Array<UIModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = UIModelCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(titleToolbar)
        writeString(subtitleQuestion)
        // For example, showBoxSearch true is written as 1 and read back as true, because readInt()
        // != 0.
        writeInt(if (showBoxSearch) 1 else 0)
        writeString(headerStepTitle)
        writeInt(colorSB)
        writeInt(colorTB)
        writeInt(colorPB)
        writeInt(totalStepPB)
        writeInt(numberStepPB)
        writeStringArray(accountQualifiers)
    }

    override fun describeContents(): Int {
        return 0
    }
}
