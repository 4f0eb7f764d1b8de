/*
 * Wraps a message and an optional Resultado of contract documents, mapped from JSON by
 * @SerializedName keys and parcelable between Android components. The parcel holds the message
 * string, then a presence int, then, when present, the Resultado written inline in its own layout.
 */
package mx.com.dradatro.bancadigital.afore.data.model.documentos

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class ContratoAforeResponse (
    @Expose
    @SerializedName("mensaje")
    private val mensaje : String? = null,
    @Expose
    @SerializedName("resultado")
    val resultado: Resultado? = null
) : BaseResponse(), Parcelable {

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<ContratoAforeResponse> = object : Parcelable.Creator<ContratoAforeResponse>{
            // The flag is read before deciding whether Resultado.CREATOR consumes the data that
            // follows, so a null resultado occupies one int and nothing more.
            override fun createFromParcel(parcel: Parcel) = ContratoAforeResponse(
                parcel.readString(),
                if(parcel.readInt() != 0) Resultado.CREATOR.createFromParcel(parcel) else null
            )

            override fun newArray(size: Int) = arrayOfNulls<ContratoAforeResponse>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Only mensaje and resultado are compared, hashed and parceled. State inherited from
     * BaseResponse plays no part in equality, hashing or the parcel.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContratoAforeResponse) return false

        if (mensaje != other.mensaje) return false
        if (resultado != other.resultado) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mensaje?.hashCode() ?: 0
        result = 31 * result + (resultado?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContratoAforeResponse(mensaje=$mensaje, resultado=$resultado)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mensaje)
        resultado?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: run { parcel.writeInt(0) }
    }
}
