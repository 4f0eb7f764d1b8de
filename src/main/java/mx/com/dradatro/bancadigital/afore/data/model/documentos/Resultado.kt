/*
 * Holds the list of contract documents carried inside ContratoAforeResponse. It parcels the list
 * as a presence int, the list size, and then each ContratoAforeItem in its own layout. items
 * returns the same list reference as documentos.
 */
package mx.com.dradatro.bancadigital.afore.data.model.documentos

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Resultado (
    @Expose
    @SerializedName("documentos")
    val documentos: ArrayList<ContratoAforeItem>? = null,
) : Parcelable {

    /** The contract documents (documentos), as the payments screen lists them. */
    val items: ArrayList<ContratoAforeItem>?
        get() = documentos

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<Resultado> = object : Parcelable.Creator<Resultado> {
            // When the flag is non-zero, the size is read and exactly that many items are rebuilt
            // through ContratoAforeItem.CREATOR. An empty list, written as 1, 0, comes back empty
            // rather than null.
            override fun createFromParcel(parcel: Parcel) = Resultado(
                if(parcel.readInt() != 0) parcel.readInt().let { size ->
                    ArrayList<ContratoAforeItem>(size).also { list ->
                        repeat(size) { list.add(ContratoAforeItem.CREATOR.createFromParcel(parcel)) }
                    }
            } else null)

            override fun newArray(size: Int) = arrayOfNulls<Resultado>(size)
        }

    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Resultado) return false

        if (documentos != other.documentos) return false

        return true
    }

    /**
     * Delegates to the list hash, which depends on each item's hashCode and their order. A null
     * list hashes to 0.
     */
    override fun hashCode(): Int = documentos?.hashCode() ?: 0

    override fun toString(): String {
        return "Resultado(documentos=$documentos)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        documentos?.let { val documentos = it.toList(); parcel.writeInt(1); parcel.writeInt(documentos.size); documentos.forEach { it.writeToParcel(parcel, 0) } } ?: run { parcel.writeInt(0) }
    }
}
