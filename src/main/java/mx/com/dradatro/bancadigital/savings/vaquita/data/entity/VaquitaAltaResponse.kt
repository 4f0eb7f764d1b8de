/*
 * Wraps a VaquitaAltaId as the resultado of a service response that extends BaseResponse, and
 * makes it Parcelable. Only resultado is written to the parcel, after a presence flag. The nested
 * id object is written inline, so the reader calls VaquitaAltaId's CREATOR directly.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class VaquitaAltaResponse(
        @Expose
        @SerializedName("resultado")
        val resultado: VaquitaAltaId? = null
):BaseResponse(),Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val result = resultado
        if (result != null) {
            parcel.writeInt(1)
            // The nested write shares this parcel, so VaquitaAltaId's own flags and values follow
            // this flag directly.
            result.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VaquitaAltaResponse> {
            override fun createFromParcel(parcel: Parcel): VaquitaAltaResponse {
                return VaquitaAltaResponse(
                    if (parcel.readInt() != 0) VaquitaAltaId.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<VaquitaAltaResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
