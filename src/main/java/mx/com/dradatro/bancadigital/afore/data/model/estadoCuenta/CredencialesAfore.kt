package mx.com.dradatro.bancadigital.afore.data.model.estadoCuenta

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Credentials of the statement portal: password, user and account. They arrive encrypted with the
 * response token, and the statement screen replaces them with the decrypted values. Parcel order:
 * clave, usuario, cuenta.
 */
data class CredencialesAfore(
    @Expose
    @SerializedName("clave")
    var clave: String? = null,
    @Expose
    @SerializedName("usuario")
    var usuario: String? = null,
    @Expose
    @SerializedName("cuenta")
    var cuenta: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clave)
        parcel.writeString(usuario)
        parcel.writeString(cuenta)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CredencialesAfore> {
        override fun createFromParcel(parcel: Parcel): CredencialesAfore {
            return CredencialesAfore(
                clave = parcel.readString(),
                usuario = parcel.readString(),
                cuenta = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CredencialesAfore?> {
            return arrayOfNulls(size)
        }
    }
}
