/*
 * Holds one savings envelope as Gson maps it from the service and moves it between Android
 * components as a Parcelable, and also as Serializable. The Parcel constructor and writeToParcel
 * walk the same fourteen fields in one fixed order, so a new field must go in at the same place on
 * both sides. equals, hashCode and toString cover all sixteen properties, including the two that
 * are not parceled.
 */
package mx.com.dradatro.bancadigital.envelopes.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * color has no default, so Kotlin makes no no-arg constructor; Gson then allocates instances
 * without running this one, and keys absent from the JSON leave fields null, false or 0 rather
 * than the defaults shown. idType and wholeSumEnvelope have no SerializedName and map by their own
 * names.
 */
class Envelopes(
    @SerializedName("fechaCreacion")
    private val fechaCreacion: String? = "",

    @SerializedName("monto")
    val monto: String? = "",

    @SerializedName("descripcion")
    val descripcion: String? = "",

    @SerializedName("color")
    val color: Int?,

    @SerializedName("numeroSobre")
    val numeroSobre: String? = "",

    @SerializedName("numeroRetencion")
    val numeroRetencion: String? = "",

    @SerializedName("frecuencia")
    val frecuencia: String? = "",

    @SerializedName("fechaInicio")
    val fechaInicio: String? = "",

    @SerializedName("montoApartado")
    val montoApartado: String? = "",

    @SerializedName("fechaSigApartado")
    val fechaSigApartado: String? = "",

    @SerializedName("apartadoAut")
    val isApartadoAut: Boolean = false,

    @SerializedName("recordatorio")
    private val recordatorio: Boolean = false,

    @SerializedName("batch")
    val isBatch: Boolean = false,

    @SerializedName("editar")
    val isEditar: Boolean = false,

    val idType: Int = 0,

    val wholeSumEnvelope: Double? = 0.0,
) : Parcelable, Serializable {
    /**
     * Reads the fields in write order; idType and wholeSumEnvelope take their defaults.
     * Changing either side means keeping the order aligned.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Int::class.java.classLoader) as? Int,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readBoolean(),
        source.readBoolean(),
        source.readBoolean(),
        source.readBoolean()
    )

    /**
     * 0 declares no file descriptors among the written values.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(fechaCreacion)
        writeString(monto)
        writeString(descripcion)
        // writeValue stores a type tag before the number, so a null color survives and comes back
        // through readValue and the as? Int cast.
        writeValue(color)
        writeString(numeroSobre)
        writeString(numeroRetencion)
        writeString(frecuencia)
        writeString(fechaInicio)
        writeString(montoApartado)
        writeString(fechaSigApartado)
        // Parcel.writeBoolean and readBoolean exist only from Android API 29.
        writeBoolean(isApartadoAut)
        writeBoolean(recordatorio)
        writeBoolean(isBatch)
        writeBoolean(isEditar)
    }

    /**
     * The comparison stops at the first differing field; the private fechaCreacion and
     * recordatorio of other are reachable because the check runs inside the class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Envelopes) return false

        if (fechaCreacion != other.fechaCreacion) return false
        if (monto != other.monto) return false
        if (descripcion != other.descripcion) return false
        if (color != other.color) return false
        if (numeroSobre != other.numeroSobre) return false
        if (numeroRetencion != other.numeroRetencion) return false
        if (frecuencia != other.frecuencia) return false
        if (fechaInicio != other.fechaInicio) return false
        if (montoApartado != other.montoApartado) return false
        if (fechaSigApartado != other.fechaSigApartado) return false
        if (isApartadoAut != other.isApartadoAut) return false
        if (recordatorio != other.recordatorio) return false
        if (isBatch != other.isBatch) return false
        if (isEditar != other.isEditar) return false
        if (idType != other.idType) return false
        return wholeSumEnvelope == other.wholeSumEnvelope
    }

    /**
     * Equal envelopes give equal hashes because the same sixteen values feed the usual 31
     * multiplier; null strings and a null color add 0, and each boolean adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = fechaCreacion?.hashCode() ?: 0
        result = 31 * result + (monto?.hashCode() ?: 0)
        result = 31 * result + (descripcion?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (numeroSobre?.hashCode() ?: 0)
        result = 31 * result + (numeroRetencion?.hashCode() ?: 0)
        result = 31 * result + (frecuencia?.hashCode() ?: 0)
        result = 31 * result + (fechaInicio?.hashCode() ?: 0)
        result = 31 * result + (montoApartado?.hashCode() ?: 0)
        result = 31 * result + (fechaSigApartado?.hashCode() ?: 0)
        result = 31 * result + (if (isApartadoAut) 1 else 0)
        result = 31 * result + (if (recordatorio) 1 else 0)
        result = 31 * result + (if (isBatch) 1 else 0)
        result = 31 * result + (if (isEditar) 1 else 0)
        result = 31 * result + idType.hashCode()
        result = 31 * result + (wholeSumEnvelope?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Envelopes(fechaCreacion=$fechaCreacion, monto=$monto, descripcion=$descripcion, color=$color, numeroSobre=$numeroSobre, numeroRetencion=$numeroRetencion, frecuencia=$frecuencia, fechaInicio=$fechaInicio, montoApartado=$montoApartado, fechaSigApartado=$fechaSigApartado, apartadoAut=$isApartadoAut, recordatorio=$recordatorio, batch=$isBatch, editar=$isEditar, idType=$idType, wholeSumEnvelope=$wholeSumEnvelope)"
    }

    class EnvelopesCreator : Parcelable.Creator<Envelopes> {
        /**
         * Delegates to the Parcel constructor, which must read in the order writeToParcel wrote.
         */
        override fun createFromParcel(source: Parcel): Envelopes = Envelopes(source)
        override fun newArray(size: Int): Array<Envelopes?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: EnvelopesCreator = EnvelopesCreator()
    }

}
