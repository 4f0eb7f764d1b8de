package mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

/**
 * Representa cada [tipificación][TypificationV2] que el servicio ofrece como motivo de aclaración.
 *
 * @property [description] [Descripción][String] de la tipificación ofrecida por el servicio que se despliega como motivo de aclaración.
 * @property [movementType] [String] que contiene el tipo de movimiento de la tipificación.
 * @property [applyCancelCard] [Bandera booleana][Boolean] que indica si la tipificación requiere cancelación de tarjeta.
 * @property [applyAccountLockout] [Bandera booleana][Boolean] que indica si la tipificación requiere bloquear la cuenta del cliente.
 * @property [idTypification] [Entero][Int] que indica el id de la tipificación.
 * @property [flowType] [Entero][Int] que indica el tipo de flujo de la tipificación.
 * @property [requireVoucher] [Bandera booleana][Boolean] que indica si la tipificación requiere comprobante.
 * @property [isSelected] [Bandera booleana][Boolean] que indica si la tipificación está seleccionada.
 * @property [sourceOperation] [Entero][Int] que indica el medio de operación.
 */
data class TypificationV2(
    @SerializedName("idTipoAclaracion")
    @Expose
    val idTypification: Int,

    @SerializedName("descripcion")
    @Expose
    val description: String,

    @SerializedName("tipoMovimiento")
    @Expose
    val movementType: String?,

    @SerializedName("cancelaTarjeta")
    @Expose
    val applyCancelCard: Boolean,

    @SerializedName("bloqueaCuenta")
    @Expose
    val applyAccountLockout: Boolean,

    @SerializedName("flujo")
    @Expose
    val flowType: Int,

    @SerializedName("medioOperacion")
    @Expose
    val sourceOperation: Int,

    @SerializedName("reqComprobante")
    @Expose
    val requireVoucher: Boolean,

): Parcelable, Comparable<TypificationV2> {
    /**
     * isSelected is declared outside the constructor, so equals, hashCode and copy ignore it, and
     * it is parcelled last, after the constructor fields.
     */
    var isSelected = false

    /**
     * The order must match writeToParcel; booleans are single bytes where any nonzero value reads
     * as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    ) {
        // Read after the eight constructor fields because writeToParcel writes it last.
        isSelected = parcel.readByte() != 0.toByte()
    }

    /**
     * Orders alphabetically by description through String.compareTo, which is case-sensitive, so
     * "Z" sorts before "a"; id and selection do not count.
     */
    override fun compareTo(other: TypificationV2): Int {
        return description.compareTo(other.description)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idTypification)
        parcel.writeString(description)
        parcel.writeString(movementType)
        parcel.writeByte(if (applyCancelCard) 1 else 0)
        parcel.writeByte(if (applyAccountLockout) 1 else 0)
        parcel.writeInt(flowType)
        parcel.writeInt(sourceOperation)
        parcel.writeByte(if (requireVoucher) 1 else 0)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TypificationV2> {
        override fun createFromParcel(parcel: Parcel): TypificationV2 {
            return TypificationV2(parcel)
        }

        override fun newArray(size: Int): Array<TypificationV2?> {
            return arrayOfNulls(size)
        }
    }
}
