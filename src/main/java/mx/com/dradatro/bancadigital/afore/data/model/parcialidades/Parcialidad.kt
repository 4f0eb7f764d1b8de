package mx.com.dradatro.bancadigital.afore.data.model.parcialidades

import ObmeVia.t6.a_2
import ObmeVia.t6.c

import android.os.Parcel
import android.os.Parcelable

/**
 * All four fields are non-null strings, including monto, which holds the amount as text.
 */
data class Parcialidad(
    @field:a_2
    @field:c("numeroParcialidad")
    private var numeroParcialidad: String,
    @field:a_2
    @field:c("fechaInicio")
    private var fechaInicio: String,
    @field:a_2
    @field:c("fechaLimite")
    private var fechaLimite: String,
    @field:a_2
    @field:c("monto")
    private var monto: String
): Parcelable {
    /**
     * The !! calls throw if the parcel holds a null string, so every field must be non-null when
     * written.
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

    /**
     * Replaces monto in place; equality and hashCode of this data class change with it.
     */
    fun setAmount(amount: String) {
        this.monto = amount
    }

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
