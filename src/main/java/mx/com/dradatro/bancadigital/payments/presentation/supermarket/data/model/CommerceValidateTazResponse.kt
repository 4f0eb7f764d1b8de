/*
 * Carries a validation response parsed by Gson from the keys in its SerializedName annotations,
 * plus a financingForm value set afterwards by a caller, and can travel through an Android Parcel.
 * The Parcel constructor reads values in the order writeToParcel writes them: credit as a byte,
 * client, payment date, the two ints, the quote list, then financingForm.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class CommerceValidateTazResponse(
    @SerializedName("credito")
    var credit: Boolean = false,
    @SerializedName("clienteUnico")
    var uniqueClient: String? = null,
    @SerializedName("fechaPago")
    var fechaPago: String = "",
    @SerializedName("ahorroTaz")
    private var savings: Int = 0,
    @SerializedName("idPeriodicidad")
    private var periodicityId: Int = 0,
    @SerializedName("cotizacionInicial")
    var initialQuotes: List<ItemQuotingTaz>? = null
) : BaseResponse(), Parcelable {

    /**
     * Readable anywhere but changed from outside only through setFinancingForm, which returns this
     * instance so it can be chained.
     */
    var financingForm: String = ""
        private set


    /**
     * SETTERS
     */
    fun setFinancingForm(formaFincado: String): CommerceValidateTazResponse {
        this.financingForm = formaFincado
        return this
    }


    /**
     * PARCELABLE
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(ItemQuotingTaz)
    ) {
        // Read after the constructor arguments because writeToParcel writes it last; a null read
        // falls back to an empty string.
        financingForm = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as one byte, 1 for true, and read back as true for any non-zero byte.
        parcel.writeByte(if (credit) 1 else 0)
        parcel.writeString(uniqueClient)
        parcel.writeString(fechaPago)
        parcel.writeInt(savings)
        parcel.writeInt(periodicityId)
        // Each quote is written by its own writeToParcel, matching createTypedArrayList with the
        // ItemQuotingTaz CREATOR on the way back.
        parcel.writeTypedList(initialQuotes)
        parcel.writeString(financingForm)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommerceValidateTazResponse> {
        override fun createFromParcel(parcel: Parcel): CommerceValidateTazResponse {
            return CommerceValidateTazResponse(parcel)
        }

        override fun newArray(size: Int): Array<CommerceValidateTazResponse?> {
            return arrayOfNulls(size)
        }
    }

}
