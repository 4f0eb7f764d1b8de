/*
 * Represents one entry of RemesaFormResponse's transaccionalidadOperaciones list: an id and a
 * descripcionTxOperacion text. Gson fills it from JSON, and the class implements Parcelable so
 * instances can be passed in Android bundles and intents.
 */
package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NumeroOperaciones : Parcelable {

    @Expose
    @SerializedName(value = "id")
    @JvmField var id: String? = null

    @Expose
    @SerializedName(value = "descripcionTxOperacion")
    @JvmField var descripcionTxOperacion: String? = null

    fun getId() = id

    fun getDescripcionTxOperacion() = descripcionTxOperacion

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the single int 1. createFromParcel reads one int and returns a new NumeroOperaciones
     * if it is non-zero or null if it is 0, so the restored id and description are null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NumeroOperaciones> = object : Parcelable.Creator<NumeroOperaciones> {
            override fun createFromParcel(parcel: Parcel): NumeroOperaciones? {
                return if (0 != parcel.readInt()) NumeroOperaciones() else null
            }
            override fun newArray(size: Int): Array<NumeroOperaciones?> = arrayOfNulls(size)
        }
    }
}
