/*
 * Wraps a MisVaquitas payload as the resultado of a service response that extends BaseResponse,
 * also exposes it as result, and makes it Parcelable. writeToParcel stores a presence flag and
 * then the whole MisVaquitas inline, and createFromParcel reverses that through
 * MisVaquitas.CREATOR.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class VaquitaBusquedaResponse(
        @Expose
        @SerializedName("resultado")
        val resultado: MisVaquitas? = null
):BaseResponse(),Parcelable{

    /** The same object as resultado. */
    val result: MisVaquitas? get() = resultado

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The local copy lets the nullable property be smart-cast to non-null for the nested
        // write. A null resultado writes only 0 and reads back as null.
        val result = resultado
        if (result != null) {
            parcel.writeInt(1)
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
        val CREATOR = object : Parcelable.Creator<VaquitaBusquedaResponse> {
            override fun createFromParcel(parcel: Parcel): VaquitaBusquedaResponse {
                return VaquitaBusquedaResponse(
                    if (parcel.readInt() != 0) MisVaquitas.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<VaquitaBusquedaResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
