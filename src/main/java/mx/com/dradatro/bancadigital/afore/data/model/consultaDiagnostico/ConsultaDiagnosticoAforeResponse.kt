/*
 * Gson response of the Afore diagnostic query, mapped field by field through @SerializedName,
 * which also extends BaseResponse and is Parcelable. Besides resultado and its result alias, the
 * fields are private and used here only for parceling. The parcel holds three strings, then a
 * flagged resultado, then a flagged list of details.
 */
package mx.com.dradatro.bancadigital.afore.data.model.consultaDiagnostico

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

import android.os.Parcel
import android.os.Parcelable

data class ConsultaDiagnosticoAforeResponse(@SerializedName("mensaje") @Expose private val mensaje: String? = null,
                                            @SerializedName("folioAfore") @Expose private val folioAfore: String? = null,
                                            @SerializedName("info") @Expose private val info: String? = null,
                                            @SerializedName("resultado") @Expose val resultado: ResultadoConsultaDiagnosticoAfore? = null,
                                            @SerializedName("detalles") @Expose private val detalles: ArrayList<String>? = null
) : BaseResponse(), Parcelable {
    /**
     * Strings are read without !!, so null values survive a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.let {
            // The flag written by writeToParcel decides whether a nested result follows.
            if (it.readInt() != 0) ResultadoConsultaDiagnosticoAfore.CREATOR.createFromParcel(it) else null
        },
        parcel.let {
            // createStringArrayList reads a count and then that many strings, which matches the
            // size and strings written below; ["a","b"] travels as 1, 2, "a", "b".
            if (it.readInt() != 0) it.createStringArrayList() else null
        }
    ) {
    }

    /** The diagnostic result, "resultado" in the answer. */
    val result: ResultadoConsultaDiagnosticoAfore?
        get() = resultado

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mensaje)
        parcel.writeString(folioAfore)
        parcel.writeString(info)
        if (resultado != null){
            parcel.writeInt(1 )
            // Writes the nested result into the same parcel, right after its flag.
            resultado.writeToParcel(parcel , 0)
        }else{
            parcel.writeInt(0)
        }
        if (detalles != null){
            parcel.writeInt(1 )
            parcel.writeInt( detalles.size)
            detalles.forEach { parcel.writeString(it) }
        }else{
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsultaDiagnosticoAforeResponse> {
        override fun createFromParcel(parcel: Parcel): ConsultaDiagnosticoAforeResponse {
            return ConsultaDiagnosticoAforeResponse(parcel)
        }

        override fun newArray(size: Int): Array<ConsultaDiagnosticoAforeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
