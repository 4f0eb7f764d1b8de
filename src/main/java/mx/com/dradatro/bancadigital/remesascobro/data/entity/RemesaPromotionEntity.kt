/*
 * Parcelable model of a promotion result, with a success flag and an amount kept as text, also
 * mapped from JSON by Gson.
 */
package mx.com.dradatro.bancadigital.remesascobro.data.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class RemesaPromotionEntity(
    @SerializedName("isSuccess") var isSuccess: Boolean = false,
    @SerializedName("amountPromotion") var amountPromotion: String = ""
) : Parcelable {

    /* implementation parcelable */
    private constructor(parcel: Parcel) : this(parcel.readInt() != 0, parcel.readString()!!)

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as the int 1 or 0, and the reader treats any nonzero int as true.
        // The amount string follows; readString()!! relies on it being non-null, which the
        // non-null property ensures.
        parcel.writeInt(if (isSuccess) 1 else 0)
        parcel.writeString(amountPromotion)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemesaPromotionEntity> {
            override fun createFromParcel(parcel: Parcel): RemesaPromotionEntity {
                return RemesaPromotionEntity(parcel)
            }

            override fun newArray(size: Int): Array<RemesaPromotionEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

}
