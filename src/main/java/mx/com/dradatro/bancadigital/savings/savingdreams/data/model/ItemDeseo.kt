/*
 * Represents one saving dream as listed in a response, with its detail nested, and makes it
 * Parcelable so it can pass between Android components. writeToParcel and the Parcel constructor
 * must keep the same order: the id, three dates, the detail as Serializable, then numeroRetencion.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class ItemDeseo(
    @Expose @SerializedName("idDeseo") var idDeseo: Int? = null,
    @Expose @SerializedName("fechaRegistro") var fechaRegistro: String? = null,
    @Expose @SerializedName("fechaModificacion") var fechaModificacion: String? = null,
    @Expose @SerializedName("fechaCancelacion") private var fechaCancelacion: String? = null,
    @Expose @SerializedName("detalle") var detalle: DetalleSuenioResponseTo? = null,
    @Expose @SerializedName("numeroRetencion") var numeroRetencion: Int? = null,
    var prioridad: Int = 1,
) : Parcelable {

    /**
     * These computed amounts, along with estado, plazo and prioridad, are not written to the
     * Parcel, so after a round trip prioridad is back to 1 and the rest are null.
     */
    var montoPendiente: Double? = null
    var montoAcumulado: Double? = null
    var montoDisponible: Double? = null
    var estado: Int? = null
    var plazo: Int? = null

    /** The amount saved so far (montoAcumulado), as the withdrawal screen names it. */
    val amountNow: Double? get() = montoAcumulado

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as DetalleSuenioResponseTo?,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        // Both Ints are unwrapped with !!, so parceling an item whose idDeseo or numeroRetencion
        // is null throws a NullPointerException.
        parcel!!.writeInt(idDeseo!!)
        parcel.writeString(fechaRegistro)
        parcel.writeString(fechaModificacion)
        parcel.writeString(fechaCancelacion)
        parcel.writeSerializable(detalle)
        parcel.writeInt(numeroRetencion!!)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for a static field named CREATOR to rebuild instances; naming the companion
     * CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<ItemDeseo> {
        override fun createFromParcel(parcel: Parcel): ItemDeseo {
            return ItemDeseo(parcel)
        }

        override fun newArray(size: Int): Array<ItemDeseo?> {
            return arrayOfNulls(size)
        }
    }
}
