/*
 * Holds curp, correo, celular and a nullable impresionDigital boolean, filled by Gson and carried
 * in parcels. The three strings are written first and the boolean last, and createFromParcel reads
 * them by position in that order.
 */
package mx.com.dradatro.bancadigital.afore.data.model.estadoCuenta

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class UsuarioAfore(
    @Expose
    @SerializedName("curp")
    var curp:String?= null,
    @Expose
    @SerializedName("correo")
    var correo:String?= null,
    @Expose
    @SerializedName("celular")
    var celular:String?= null,
    @Expose
    @SerializedName("impresionDigital")
    val impresionDigital:Boolean?= null,
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(curp)
        parcel.writeString(correo)
        parcel.writeString(celular)
        // presence flag followed by the value as 1 or 0
        if (impresionDigital != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (impresionDigital) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UsuarioAfore> {
        override fun createFromParcel(parcel: Parcel): UsuarioAfore {
            // The arguments are positional, so they must follow the constructor order of curp,
            // correo, celular, impresionDigital, which is also the order of the writes.
            return UsuarioAfore(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<UsuarioAfore?> {
            return arrayOfNulls(size)
        }
    }

}
