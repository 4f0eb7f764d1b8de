/*
 * Represents one entry of CatalogoRemesaResponse's motivoTx list, with a descMtvTxn text and an
 * idMtvTxn. Gson fills the private fields, only the description has a getter, and the class
 * implements Parcelable for Android bundles.
 */
package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MotivoTx : Parcelable {
    @Expose
    @SerializedName(value = "descMtvTxn")
    private var descMtvTxn: String? = null

    @Expose
    @SerializedName(value = "idMtvTxn")
    private var idMtvTxn: String? = null

    fun getDescMtvTxn() : String? {
        return descMtvTxn
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the int 1. CREATOR reads that int and returns a fresh MotivoTx when it is
     * non-zero and null when it is 0, so both private fields come back null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MotivoTx> = object : Parcelable.Creator<MotivoTx> {
            override fun createFromParcel(parcel: Parcel): MotivoTx? {
                return if (0 != parcel.readInt()) MotivoTx() else null
            }
            override fun newArray(size: Int): Array<MotivoTx?> = arrayOfNulls(size)
        }
    }
}
