/*
 * Holds the reply of a procedure-validation call parsed by Gson: a message, a folio, info text, a
 * nested Resultado and a list of detail strings. Only the folio has a public getter and setter.
 * Equality and hashing cover all five fields. The class is Parcelable, and writeToParcel and the
 * creator mirror each other field by field, so any change to one must be made in the same order in
 * the other.
 */
package mx.com.dradatro.bancadigital.afore.data.model.validarTramite

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class ValidarTramiteAforeResponse(
    @Expose
    @SerializedName("mensaje")
    private var message: String? = null,
    @Expose
    @SerializedName("folioAfore")
    private var folioAfore: String? = null,
    @Expose
    @SerializedName("info")
    private var info: String? = null,
    @Expose
    @SerializedName("resultado")
    private var result: Resultado? = null,
    @Expose
    @SerializedName("detalles")
    private var details: ArrayList<String?>? = null
) : BaseResponse(), Parcelable {

    fun getFolioAfore(): String? = folioAfore
    fun setFolioAfore(folioAfore: String?) {
        this.folioAfore = folioAfore
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidarTramiteAforeResponse) return false
        return message == other.message
                && folioAfore == other.folioAfore
                && info == other.info
                && result == other.result
                && details == other.details
    }

    override fun hashCode(): Int {
        // Every field is nullable, and a null field adds 0 through Kotlin's nullable hashCode, so
        // an all-null response hashes to 0. The local is named result1 so it does not shadow the
        // result field.
        var result1 = message.hashCode()
        result1 = 31 * result1 + folioAfore.hashCode()
        result1 = 31 * result1 + info.hashCode()
        result1 = 31 * result1 + result.hashCode()
        result1 = 31 * result1 + details.hashCode()
        return result1
    }

    override fun toString(): String =
        "ValidarTramiteAforeResponse(mensaje=$message, folioAfore=$folioAfore, info=$info, resultado=$result, detalles=$details)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(folioAfore)
        parcel.writeString(info)
        // Each nullable object is preceded by an int marker: 1 followed by the nested Resultado's
        // own string, or 0 alone. createFromParcel reads this marker to decide whether a nested
        // value follows.
        if (result != null) {
            parcel.writeInt(1)
            result!!.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        // The list is written as marker, size and then each element, so ["a", null] becomes 1, 2,
        // "a", null. Null entries survive because writeString accepts null.
        if (details != null) {
            parcel.writeInt(1)
            parcel.writeInt(details!!.size)
            for (detail in details!!) parcel.writeString(detail)
        } else parcel.writeInt(0)
    }

    class ValidarTramiteAforeResponseCreator : Parcelable.Creator<ValidarTramiteAforeResponse> {
        /**
         * Reads must follow the exact write order: three strings, the result marker and its value,
         * then the details marker, size and items. Any mismatch shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): ValidarTramiteAforeResponse {
            val message = parcel.readString()
            val folioAfore = parcel.readString()
            val info = parcel.readString()
            val hasResult = parcel.readInt()
            // Calls Resultado's creator directly, mirroring the direct writeToParcel call, so no
            // class name is read from or expected in the parcel.
            val result = if (hasResult != 0) Resultado.CREATOR.createFromParcel(parcel) else null
            val hasDetails = parcel.readInt()
            val details = if (hasDetails != 0) {
                val size = parcel.readInt()
                val list = ArrayList<String?>(size)
                // A size of 0 gives an empty list, which stays distinct from a null list after a
                // round trip.
                for (i in 0 until size) list.add(parcel.readString())
                list
            } else null
            return ValidarTramiteAforeResponse(message, folioAfore, info, result, details)
        }

        override fun newArray(size: Int): Array<ValidarTramiteAforeResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidarTramiteAforeResponse> = ValidarTramiteAforeResponseCreator()
    }
}
