/*
 * Groups a payment status code, an optional list of Parcialidad installments and a total amount.
 * Gson fills it from JSON, and it is written to a Parcel as codigoEstatusPagos, a list-presence
 * flag, the list size and each installment's four strings inline, and then montoTotal. Because
 * montoTotal comes after a list of variable length, the constructor can reach it only by reading
 * every installment first. setTotalAmount changes the stored total on its own and does not touch
 * the installments.
 */
package mx.com.dradatro.bancadigital.afore.data.model.parcialidades

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class Resultado(
    @field:Expose
    @field:SerializedName("codigoEstatusPagos")
    private var codigoEstatusPagos: String? = null,
    @field:Expose
    @field:SerializedName("parcialidades")
    private var parcialidades: ArrayList<Parcialidad>? = null,
    @field:Expose
    @field:SerializedName("montoTotal")
    private var montoTotal: String? = null
): Parcelable {
    /**
     * The reads mirror writeToParcel: status, flag, list, total.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        // A presence flag precedes the list
        if (parcel.readInt() != 0) {
            // Trace: two installments are written as 1, 2, then eight strings, then montoTotal;
            // this reads size 2 and calls the creator twice.
            val size = parcel.readInt()
            val list = ArrayList<Parcialidad>(size)
            // Each installment is rebuilt straight from the shared parcel position, so each call
            // consumes exactly four strings.
            repeat(size) { list.add(Parcialidad.CREATOR.createFromParcel(parcel)) }
            list
        } else {
            // With flag 0 no size was written, so the next read is montoTotal.
            null
        },
        parcel.readString()
    )

    fun getPaymentStatusCode(): String? {
        return codigoEstatusPagos
    }

    fun getTotalAmount(): String? {
        return montoTotal
    }

    fun getInstallments(): ArrayList<Parcialidad>? {
        return parcialidades
    }

    /**
     * The new value replaces montoTotal as given; it is not computed from parcialidades.
     */
    fun setTotalAmount(totalAmount: String?) {
        this.montoTotal = totalAmount
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codigoEstatusPagos)
        val list = parcialidades
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (parcialidad in list) {
                // Each installment writes itself inline with no per-item null marker, which pairs
                // with the creator calls in the constructor.
                parcialidad.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(montoTotal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Resultado> {
        override fun createFromParcel(parcel: Parcel): Resultado {
            return Resultado(parcel)
        }

        override fun newArray(size: Int): Array<Resultado?> {
            return arrayOfNulls(size)
        }
    }
}
