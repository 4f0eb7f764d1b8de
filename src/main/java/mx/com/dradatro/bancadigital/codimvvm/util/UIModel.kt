/*
 * Holds a fixed set of display values (three strings, a flag, five integers and an optional string
 * array) as a Parcelable, so the object can be written into a Parcel and rebuilt from it.
 * writeToParcel and the Parcel constructor must handle the ten fields in the same order. The
 * CREATOR companion sends unparceling to that constructor. equals, hashCode and toString each
 * cover every field and treat the array by its contents.
 */
package mx.com.dradatro.bancadigital.codimvvm.util

import android.os.Parcel
import android.os.Parcelable

import java.util.Arrays

class UIModel(
    private val titleToolbar: String,
    private val subtitleQuestion: String,
    val showBoxSearch: Boolean,
    val headerStepTitle: String,
    private val colorSB: Int,
    private val colorTB: Int,
    private val colorPB: Int,
    private val totalStepPB: Int,
    private val numberStepPB: Int,
    val accountQualifiers: Array<String>?
) : Parcelable {

    /**
     * Reads the fields back in exactly the order writeToParcel writes them. Any non-zero int
     * becomes true. A null string read here makes the !! throw NullPointerException. A null array
     * read by createStringArray stays null, which the nullable accountQualifiers allows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArray()
    )

    /** The account qualifiers, as the account selection asks for them. */
    @JvmName("accountQualifiersOf")
    fun getAccountQualifiers(): Array<String>? = accountQualifiers

    /**
     * Only the toolbar title and the three colour values get getters in this class;
     * subtitleQuestion, totalStepPB and numberStepPB leave the object only through the parcel,
     * equals, hashCode and toString.
     */
    fun getTitleToolbar(): String{
        return titleToolbar
    }

    fun getColorPB(): Int = colorPB

    fun getColorSB(): Int = colorSB

    fun getColorTB(): Int = colorTB

    /**
     * The order of these writes is the parcel format. Adding or reordering a field means changing
     * the Parcel constructor the same way, or each later read lands on the wrong value. flags is
     * not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titleToolbar)
        parcel.writeString(subtitleQuestion)
        // The flag goes out as 1 or 0 because the constructor reads an int and treats any non-zero
        // value as true.
        parcel.writeInt(if (showBoxSearch) 1 else 0)
        parcel.writeString(headerStepTitle)
        parcel.writeInt(colorSB)
        parcel.writeInt(colorTB)
        parcel.writeInt(colorPB)
        parcel.writeInt(totalStepPB)
        parcel.writeInt(numberStepPB)
        parcel.writeStringArray(accountQualifiers)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UIModel) return false

        if (titleToolbar != other.titleToolbar) return false
        if (subtitleQuestion != other.subtitleQuestion) return false
        if (showBoxSearch != other.showBoxSearch) return false
        if (headerStepTitle != other.headerStepTitle) return false
        if (colorSB != other.colorSB) return false
        if (colorTB != other.colorTB) return false
        if (colorPB != other.colorPB) return false
        if (totalStepPB != other.totalStepPB) return false
        if (numberStepPB != other.numberStepPB) return false
        // Arrays compare by content here, matching hashCode's use of contentHashCode.
        if (!Arrays.equals(accountQualifiers, other.accountQualifiers)) return false

        return true
    }

    /**
     * Folds the same ten fields that equals checks, multiplying the running result by 31 before
     * adding each one. A null array adds 0, while an empty array adds its contentHashCode of 1.
     * The two therefore hash differently, and Arrays.equals also treats them as unequal.
     */
    override fun hashCode(): Int {
        var result = titleToolbar.hashCode()
        result = 31 * result + subtitleQuestion.hashCode()
        result = 31 * result + (if (showBoxSearch) 1 else 0)
        result = 31 * result + headerStepTitle.hashCode()
        result = 31 * result + colorSB.hashCode()
        result = 31 * result + colorTB.hashCode()
        result = 31 * result + colorPB.hashCode()
        result = 31 * result + totalStepPB.hashCode()
        result = 31 * result + numberStepPB.hashCode()
        result = 31 * result + (accountQualifiers?.contentHashCode() ?: 0)
        return result
    }

    /**
     * Arrays.toString prints the array's items, or "null" when there is no array, rather than an
     * array identity.
     */
    override fun toString(): String {
        return "UIModel(titleToolbar=" + titleToolbar + ", subtitleQuestion=" + subtitleQuestion +
                ", showBoxSearch=" + showBoxSearch + ", headerStepTitle=" + headerStepTitle +
                ", colorSB=" + colorSB + ", colorTB=" + colorTB + ", colorPB=" + colorPB +
                ", totalStepPB=" + totalStepPB + ", numberStepPB=" + numberStepPB +
                ", accountQualifiers=" + Arrays.toString(accountQualifiers) + ")"
    }

    /**
     * Named CREATOR so the companion compiles to the static CREATOR field that Android looks up
     * when it unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<UIModel> {
        override fun createFromParcel(parcel: Parcel): UIModel {
            return UIModel(parcel)
        }

        override fun newArray(size: Int): Array<UIModel?> {
            return arrayOfNulls(size)
        }
    }
}
