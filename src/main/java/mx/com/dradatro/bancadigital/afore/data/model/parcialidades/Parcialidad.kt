/*
 * Holds one installment as four non-null strings read by Gson from numeroParcialidad, fechaInicio,
 * fechaLimite and monto. Only monto has an accessor pair, getAmount and setAmount. Resultado
 * writes and reads each installment inline as four strings, in the order used by writeToParcel.
 */
package mx.com.dradatro.bancadigital.afore.data.model.parcialidades

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class Parcialidad(
    @field:Expose
    @field:SerializedName("numeroParcialidad")
    private var numeroParcialidad: String,
    @field:Expose
    @field:SerializedName("fechaInicio")
    private var fechaInicio: String,
    @field:Expose
    @field:SerializedName("fechaLimite")
    private var fechaLimite: String,
    @field:Expose
    @field:SerializedName("monto")
    private var monto: String
): Parcelable {
    /**
     * The !! on each read throws NullPointerException if a slot holds null, which also happens if
     * the parcel position is not at the start of an installment.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    fun getAmount(): String {
        return monto
    }

    fun setAmount(amount: String) {
        this.monto = amount
    }

    /**
     * This order must match the constructor's reads, because Resultado places installments back to
     * back with no separator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(numeroParcialidad)
        parcel.writeString(fechaInicio)
        parcel.writeString(fechaLimite)
        parcel.writeString(monto)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Parcialidad> {
        override fun createFromParcel(parcel: Parcel): Parcialidad {
            return Parcialidad(parcel)
        }

        override fun newArray(size: Int): Array<Parcialidad?> {
            return arrayOfNulls(size)
        }
    }
}
