/*
 * Represents one entry of RemesaFormResponse's transaccionalidadMontos list: an id and a
 * descripcionTxMonto text. Gson fills it from JSON, and the class implements Parcelable so it can
 * be put into Android bundles and intents.
 */
package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MontoTransaccion : Parcelable {

    @Expose
    @SerializedName(value = "id")
    @JvmField var id: String? = null

    @Expose
    @SerializedName(value = "descripcionTxMonto")
    @JvmField var descripcionTxMonto: String? = null

    fun getId() = id

    fun getDescripcionTxMonto() = descripcionTxMonto

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the int 1 and nothing else. createFromParcel reads that int back and returns a new
     * MontoTransaccion when it is non-zero, or null when it is 0. The restored object therefore
     * has id and descripcionTxMonto both null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MontoTransaccion> = object : Parcelable.Creator<MontoTransaccion> {
            override fun createFromParcel(parcel: Parcel): MontoTransaccion? {
                return if (0 != parcel.readInt()) MontoTransaccion() else null
            }
            override fun newArray(size: Int): Array<MontoTransaccion?> = arrayOfNulls(size)
        }
    }
}
