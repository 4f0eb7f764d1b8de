/*
 * Represents one entry of CatalogoRemesaResponse's parentescos list, an idParentesco with its
 * txtParentesco text. The public @JvmField properties sit next to explicit getters, and the class
 * implements Parcelable for Android bundles and intents.
 */
package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Parentesco : Parcelable {
    @Expose
    @SerializedName(value = "idParentesco")
    @JvmField var idParentesco: String? = null

    @Expose
    @SerializedName(value = "txtParentesco")
    @JvmField var txtParentesco: String? = null

    fun getIdParentesco() = idParentesco

    fun getTxtParentesco() = txtParentesco

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the int 1. createFromParcel reads it back and yields a fresh Parentesco when it
     * is non-zero or null when it is 0, with both properties null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Parentesco> = object : Parcelable.Creator<Parentesco> {
            override fun createFromParcel(parcel: Parcel): Parentesco? {
                return if (0 != parcel.readInt()) Parentesco() else null
            }
            override fun newArray(size: Int): Array<Parentesco?> = arrayOfNulls(size)
        }
    }
}
