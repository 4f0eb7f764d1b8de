/*
 * Carries a reply with a code, a message, a result, an info string and a list of detail strings.
 * Gson fills it from the exposed fields, and it also travels between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must agree on one sequence: codigo,
 * mensaje, the resultado flag and body, info, then the detalles flag, count and items. A field
 * added or reordered on one side only makes every later read land on the wrong values.
 */
package mx.com.dradatro.bancadigital.afore.data.model.envioEstadoCuenta

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import android.os.Parcel
import android.os.Parcelable
import mx.com.dradatro.bancadigital.afore.data.model.parcialidades.Resultado

data class EnvioEstadoDeCuentaResponse(
    @Expose
    @SerializedName("codigo")
    private var codigo:String?=null,
    @Expose
    @SerializedName("mensaje")
    private var mensaje:String?=null,
    @Expose
    @SerializedName("resultado")
    private var resultado: Resultado?=null,
    @Expose
    @SerializedName("info")
    private var info:String?=null,
    @Expose
    @SerializedName("detalles")
    private var detalles: ArrayList<String>?=null
): BaseResponse(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codigo)
        parcel.writeString(mensaje)
        // nullable values are written as a presence flag followed by the value
        val resultado = resultado
        // The nested result writes itself with its own writeToParcel, so its layout is whatever
        // Resultado.CREATOR reads back.
        if (resultado != null) {
            parcel.writeInt(1)
            resultado.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(info)
        val detalles = detalles
        if (detalles != null) {
            parcel.writeInt(1)
            // The count comes before the items so the reader knows how many strings to pull. An
            // empty list writes flag 1 and count 0, which reads back as an empty list rather than
            // null.
            parcel.writeInt(detalles.size)
            for (detalle in detalles) {
                parcel.writeString(detalle)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnvioEstadoDeCuentaResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): EnvioEstadoDeCuentaResponse {
            val codigo = parcel.readString()
            val mensaje = parcel.readString()
            val resultado = if (parcel.readInt() != 0) Resultado.CREATOR.createFromParcel(parcel) else null
            val info = parcel.readString()
            var detalles: ArrayList<String?>? = null
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                detalles = ArrayList(size)
                while (size != 0) {
                    detalles.add(parcel.readString())
                    size--
                }
            }
            return EnvioEstadoDeCuentaResponse(codigo, mensaje, resultado, info, detalles as ArrayList<String>?)
        }

        override fun newArray(size: Int): Array<EnvioEstadoDeCuentaResponse?> {
            return arrayOfNulls(size)
        }
    }
}
