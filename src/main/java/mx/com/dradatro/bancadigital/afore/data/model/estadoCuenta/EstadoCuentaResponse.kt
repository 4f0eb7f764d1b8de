/*
 * Wraps a message, a folioAfore string and an optional ResultadoEstadoCuentaAfore, filled by Gson
 * and passed in parcels. The parcel layout is mensaje, folioAfore, then a presence flag and, when
 * that flag is 1, the nested result written by its own writeToParcel.
 */
package mx.com.dradatro.bancadigital.afore.data.model.estadoCuenta

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import android.os.Parcel
import android.os.Parcelable

data class EstadoCuentaResponse(
    @Expose
    @SerializedName("mensaje")
    private var mensaje:String?=null,
    @Expose
    @SerializedName("folioAfore")
    private var folioAfore:String?=null,
    @Expose
    @SerializedName("resultado")
    val resultado: ResultadoEstadoCuentaAfore?=null
):BaseResponse(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mensaje)
        parcel.writeString(folioAfore)
        // presence flag followed by the value
        if (resultado != null) {
            parcel.writeInt(1)
            // The nested object is written inline rather than through writeParcelable, so no class
            // name goes into the parcel. The reader must therefore call
            // ResultadoEstadoCuentaAfore.CREATOR directly, as createFromParcel does.
            resultado.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EstadoCuentaResponse> {
        override fun createFromParcel(parcel: Parcel): EstadoCuentaResponse {
            return EstadoCuentaResponse(
                mensaje = parcel.readString(),
                folioAfore = parcel.readString(),
                resultado = if (parcel.readInt() != 0) ResultadoEstadoCuentaAfore.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<EstadoCuentaResponse?> {
            return arrayOfNulls(size)
        }
    }
}
