/*
 * Holds the detail of one vaquita as Gson fills it from JSON, and lets Android pass it between
 * components as a Parcelable. writeToParcel and createFromParcel move the eleven fields in one
 * fixed order, with a presence flag before the only Int field. The English getters re-expose the
 * Spanish fields for the detail screen.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy cover only the eleven constructor fields; the alias
 * getters in the body add no state.
 */
data class VaquitasDetail (
    @Expose @SerializedName(value = "status") val status: String? = null,
    @Expose @SerializedName(value = "numeroRetencion") val numeroRetencion: Int? = null,
    @Expose @SerializedName(value = "montoVaquita") val montoVaquita: String? = null,
    @Expose @SerializedName(value = "nombreVaquita") val nombreVaquita: String? = null,
    @Expose @SerializedName(value = "cuenta") val cuenta: String? = null,
    @Expose @SerializedName(value = "fechaInicio") val fechaInicio: String? = null,
    @Expose @SerializedName(value = "fechaFin") val fechaFin: String? = null,
    @Expose @SerializedName(value = "duracion") val duracion: String? = null,
    @Expose @SerializedName(value = "frecuenciaAbono") val frecuenciaAbono: String? = null,
    @Expose @SerializedName(value = "montoAbono") val montoAbono: String? = null,
    @Expose @SerializedName(value = "montoMeta") val montoMeta: String? = null

) : Parcelable {
    /** The piggy bank's name ("nombreVaquita"). */
    val vaquitaName: String?
        get() = nombreVaquita

    // The other fields under the names the detail screen reads.
    val vaquitaAmount: String? get() = montoVaquita
    val account: String? get() = cuenta
    val startDate: String? get() = fechaInicio
    val endDate: String? get() = fechaFin
    val duration: String? get() = duracion
    val frequency: String? get() = frecuenciaAbono
    val paymentAmount: String? get() = montoAbono
    val goalAmount: String? get() = montoMeta

    override fun describeContents(): Int = 0
    /**
     * The write order must match the read order in createFromParcel field for field, since a
     * Parcel holds no names; adding a field means adding it in both places at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(status)
        // A presence flag precedes the optional retention number
        val retention = numeroRetencion
        // A retention number of 42 is written as 1 then 42, and null is written as 0 alone; the
        // reader uses that first int to decide whether to read a second one.
        writeInt(if (retention != null) 1 else 0)
        if (retention != null) writeInt(retention)
        writeString(montoVaquita)
        writeString(nombreVaquita)
        writeString(cuenta)
        writeString(fechaInicio)
        writeString(fechaFin)
        writeString(duracion)
        writeString(frecuenciaAbono)
        writeString(montoAbono)
        writeString(montoMeta)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<VaquitasDetail> {
        override fun createFromParcel(parcel: Parcel): VaquitasDetail = VaquitasDetail(
            status = parcel.readString(),
            numeroRetencion = if (parcel.readInt() != 0) parcel.readInt() else null,
            montoVaquita = parcel.readString(),
            nombreVaquita = parcel.readString(),
            cuenta = parcel.readString(),
            fechaInicio = parcel.readString(),
            fechaFin = parcel.readString(),
            duracion = parcel.readString(),
            frecuenciaAbono = parcel.readString(),
            montoAbono = parcel.readString(),
            montoMeta = parcel.readString()
        )

        override fun newArray(size: Int): Array<VaquitasDetail?> {
            return arrayOfNulls(size)
        }
    }
}
