/*
 * Wraps the single "estadoSolicitud" string that Gson reads into a Parcelable value, and bases
 * equality, hashing and text on that one field. writeToParcel and ResultadoCreator must write and
 * read the same single nullable string, in the same way.
 */
package mx.com.dradatro.bancadigital.afore.data.model.validarTramite

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Resultado(
    @Expose
    @SerializedName("estadoSolicitud")
    private var status: String? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Resultado) return false
        return status == other.status
    }

    override fun hashCode(): Int {
        // When status is null, Kotlin's nullable hashCode extension returns 0, so two empty
        // results are both equal and hash alike.
        return status.hashCode()
    }

    override fun toString(): String {
        return "Resultado(estadoSolicitud=$status)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
    }

    class ResultadoCreator : Parcelable.Creator<Resultado> {
        override fun createFromParcel(parcel: Parcel): Resultado =
            Resultado(parcel.readString())

        override fun newArray(size: Int): Array<Resultado?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Resultado> = ResultadoCreator()
    }
}
