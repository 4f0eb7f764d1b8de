/*
 * Holds an optional UsuarioAfore, a list of PeriodosAfore and a CredencialesAfore, filled by Gson
 * from "usuario", "periodos" and "credenciales" and passed in parcels. Writing and reading walk
 * the fields in the same order, each behind a presence flag. Each nested object is written inline
 * by its own writeToParcel and rebuilt by its own CREATOR. The whole tree of UsuarioAfore,
 * PeriodosAfore and CuatrimestreAfore is flattened into one stream, so a layout change in any of
 * them shifts everything read after it.
 */
package mx.com.dradatro.bancadigital.afore.data.model.estadoCuenta

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ResultadoEstadoCuentaAfore(
    @Expose
    @SerializedName("usuario")
    val usuarioAfore: UsuarioAfore?=null,
    @Expose
    @SerializedName("periodos")
    val periodos:ArrayList<PeriodosAfore>?=null,
    @Expose
    @SerializedName("credenciales")
    val credenciales: CredencialesAfore?=null,
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // nullable values are written as a presence flag followed by the value
        if (usuarioAfore != null) {
            parcel.writeInt(1)
            usuarioAfore.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (periodos != null) {
            parcel.writeInt(1)
            // A list of two years is stored as 1, 2, then each PeriodosAfore with its own nested
            // flags and counts.
            parcel.writeInt(periodos.size)
            for (periodo in periodos) {
                periodo.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (credenciales != null) {
            parcel.writeInt(1)
            credenciales.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultadoEstadoCuentaAfore> {
        override fun createFromParcel(parcel: Parcel): ResultadoEstadoCuentaAfore {
            val usuarioAfore = if (parcel.readInt() != 0) UsuarioAfore.CREATOR.createFromParcel(parcel) else null
            var periodos: ArrayList<PeriodosAfore>? = null
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                periodos = ArrayList(size)
                while (size != 0) {
                    periodos.add(PeriodosAfore.CREATOR.createFromParcel(parcel))
                    size--
                }
            }
            // The credenciales flag is read only after every period has been consumed, so this
            // read depends on the periods being read back exactly as they were written.
            val credenciales = if (parcel.readInt() != 0) CredencialesAfore.CREATOR.createFromParcel(parcel) else null
            return ResultadoEstadoCuentaAfore(
                usuarioAfore = usuarioAfore,
                periodos = periodos,
                credenciales = credenciales
            )
        }

        override fun newArray(size: Int): Array<ResultadoEstadoCuentaAfore?> {
            return arrayOfNulls(size)
        }
    }
}
