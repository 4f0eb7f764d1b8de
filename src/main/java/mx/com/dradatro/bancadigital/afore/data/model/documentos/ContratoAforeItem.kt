/*
 * Describes one contract document of an afore account, mapped from JSON by @SerializedName keys
 * and passed between Android components as a Parcelable. writeToParcel writes the seven fields in
 * constructor order. CREATOR rebuilds the item by reading them positionally into the constructor,
 * so both sides must keep the same sequence. idExpediente, the only non-String field, travels
 * behind an int presence flag.
 */
package mx.com.dradatro.bancadigital.afore.data.model.documentos

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContratoAforeItem(
    @Expose
    @SerializedName("numeroContrato")
    private val numeroContrato: String? = null,
    @Expose
    @SerializedName("estatus")
    private val estatus: String? = null,
    @Expose
    @SerializedName("idExpediente")
    val idExpediente: Int? = null,
    @Expose
    @SerializedName("ruta")
    val ruta: String? = null,
    @Expose
    @SerializedName("fechaDigitalizacion")
    private val fechaDigitalizacion: String? = null,
    @Expose
    @SerializedName("producto")
    private val producto: String? = null,
    @Expose
    @SerializedName("nombre")
    val nombre: String? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContratoAforeItem> = object : Parcelable.Creator<ContratoAforeItem> {
            // Arguments are read in the order writeToParcel wrote them. The third argument
            // consumes the flag and, only when it is non-zero, the value. An idExpediente of 57
            // therefore reads as 1, 57, and a null reads as a single 0.
            override fun createFromParcel(parcel: Parcel) = ContratoAforeItem(
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ContratoAforeItem>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * All seven fields take part, including the four private ones. Two items are equal only when
     * every String matches and idExpediente is the same Int or both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContratoAforeItem) return false

        if (numeroContrato != other.numeroContrato) return false
        if (estatus != other.estatus) return false
        if (idExpediente != other.idExpediente) return false
        if (ruta != other.ruta) return false
        if (fechaDigitalizacion != other.fechaDigitalizacion) return false
        if (producto != other.producto) return false
        if (nombre != other.nombre) return false

        return true
    }

    override fun hashCode(): Int {
        var result = numeroContrato?.hashCode() ?: 0
        result = 31 * result + (estatus?.hashCode() ?: 0)
        // An Int's hash is its own value, so the number is added directly. A null idExpediente and
        // an idExpediente of 0 add the same amount, though equals still tells them apart.
        result = 31 * result + (idExpediente ?: 0)
        result = 31 * result + (ruta?.hashCode() ?: 0)
        result = 31 * result + (fechaDigitalizacion?.hashCode() ?: 0)
        result = 31 * result + (producto?.hashCode() ?: 0)
        result = 31 * result + (nombre?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContratoAforeItem(numeroContrato=$numeroContrato, estatus=$estatus, idExpediente=$idExpediente, ruta=$ruta, fechaDigitalizacion=$fechaDigitalizacion, producto=$producto, nombre=$nombre)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(numeroContrato)
        parcel.writeString(estatus)
        // presence flag, then the value when present
        idExpediente?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: run { parcel.writeInt(0) }
        parcel.writeString(ruta)
        parcel.writeString(fechaDigitalizacion)
        parcel.writeString(producto)
        parcel.writeString(nombre)
    }
}
