/*
 * Holds a CoDi collection result with its charge string, message id and serial number. Gson maps
 * it to and from JSON by the keys shown, and it travels between Android components as a
 * Parcelable. writeToParcel and CoDiCollectionCreator have to stay in step. Each nullable
 * non-string value is preceded by a 1/0 presence flag, strings are written directly, and both
 * sides use the same field order. equals and hashCode both use all four fields.
 */
package mx.com.dradatro.bancadigital.codi.codibase.logic

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class CoDiCollectionData(
    @SerializedName("collectionModel")
    val collectionModel: CoDiProcessingResultModel? = null,
    @SerializedName("cobroStr")
    var cobroStr: String? = null,
    @SerializedName("mIdMessage")
    var mIdMessage: String? = null,
    @SerializedName("mSerialMessage")
    var mSerialMessage: Int? = null
) : Parcelable{
    /**
     * Checks the four fields one by one and returns false at the first mismatch, so nulls are
     * equal only to nulls.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is CoDiCollectionData -> false
        collectionModel != other.collectionModel -> false
        cobroStr != other.cobroStr -> false
        mIdMessage != other.mIdMessage -> false
        mSerialMessage != other.mSerialMessage -> false
        else -> true
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel){
        // nullable values are preceded by a presence flag (1 = present, 0 = null)
        if(collectionModel != null) {
            writeInt(1)
            // The nested model is written inline right after its flag, and the creator reads it
            // back at the same position. Nothing is written for a null model, so the next value in
            // the parcel is cobroStr.
            collectionModel.writeToParcel(this, 0)
        }else{
            writeInt(0)
        }
        writeString(cobroStr)
        writeString(mIdMessage)
        if(mSerialMessage != null){
            writeInt(1)
            writeInt(mSerialMessage!!)
        }else{
            writeInt(0)
        }
    }

    class CoDiCollectionCreator: Parcelable.Creator<CoDiCollectionData>{
        override fun createFromParcel(parcel: Parcel): CoDiCollectionData {
            return CoDiCollectionData(
                if (parcel.readInt() != 0) {
                    CoDiProcessingResultModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // A serial of 7 arrives as 1 followed by 7, while a lone 0 gives null. Without
                    // this flag, null and 0 could not be told apart.
                    parcel.readInt()
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<CoDiCollectionData?> = arrayOfNulls(size)

    }

    /**
     * Uses the usual 31-multiplier mix over the same fields as equals, with each null field
     * counting as 0.
     */
    override fun hashCode(): Int {
        var result = collectionModel?.hashCode() ?: 0
        result = 31 * result + (cobroStr?.hashCode() ?: 0)
        result = 31 * result + (mIdMessage?.hashCode() ?: 0)
        result = 31 * result + (mSerialMessage?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CoDiCollectionData> = CoDiCollectionCreator()
    }
}
