package mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

import android.os.Parcel
import android.os.Parcelable

import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarificationshistorical.data.model.Clarification

/**
 * Representa la respuesta que provee el servicio al consumir el endpoint de obtención de las tipificaciones.
 *
 * @property [listTypification] Listado de [tipificaciones][TypificationV2] que ofrece el servicio.
 * @property [clarification] Objecto de tipo [Clarification] el cual contiene los datos de la aclaración recuperada desde el servicio.
 * @property [movementClarifications] Listado de movimientos tipo aclaración ([MovementClarification]) que ofrece el servicio.
 * @property [movementsLimit] Es un [entero][Int] que indica el límite de movimientos.
 */
data class TypificationResponse(
    @SerializedName("tipificaciones")
    @Expose
    val listTypification : List<TypificationV2>?,

    @SerializedName("aclaracion")
    @Expose
    val clarification: Clarification?,

    @SerializedName("movimientos")
    @Expose
    val movementClarifications: List<MovementClarification>?,

    @SerializedName("limiteMovimientos")
    @Expose
    val movementsLimit: Int
): BaseResponse(), Parcelable {
    /** The movements, under the name the clarification screen reads. */
    val movements: List<MovementClarification>?
        get() = movementClarifications

    /** The typifications, under the name the presenters read. */
    val typifications: List<TypificationV2>?
        get() = listTypification

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone
     * corrupts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(TypificationV2),
        parcel.readParcelable(Clarification::class.java.classLoader),
        parcel.createTypedArrayList(MovementClarification.CREATOR),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(listTypification)
        // The Clarification is written with the caller's flags and read back with its own class
        // loader, as the bundle may be read by a different loader.
        parcel.writeParcelable(clarification, flags)
        parcel.writeTypedList(movementClarifications)
        parcel.writeInt(movementsLimit)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android finds it by that field name through
     * reflection.
     */
    companion object CREATOR : Parcelable.Creator<TypificationResponse> {
        override fun createFromParcel(parcel: Parcel): TypificationResponse {
            return TypificationResponse(parcel)
        }

        override fun newArray(size: Int): Array<TypificationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
