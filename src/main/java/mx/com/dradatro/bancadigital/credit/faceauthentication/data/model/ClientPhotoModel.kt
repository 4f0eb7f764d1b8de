/*
 * Holds the result of the client photo lookup and passes it between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order:
 * flag, code, description, folio. The defaults describe a client with no photo and an operation
 * code of -1.
 */
package mx.com.dradatro.bancadigital.credit.faceauthentication.data.model

import android.os.Parcel
import android.os.Parcelable

data class ClientPhotoModel(
    val tieneFoto: Boolean = false,
    private val codigoOperacion: Int = -1,
    private val descripcion: String = "",
    private val folio: String = ""
) : Parcelable {

    /** Whether the client has a registered face photo ("tieneFoto"). */
    val hasPhoto: Boolean
        get() = tieneFoto

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is written as an int, 1 or 0, and read back as true for any non-zero value.
        parcel.writeInt(if (tieneFoto) 1 else 0)
        parcel.writeInt(codigoOperacion)
        parcel.writeString(descripcion)
        parcel.writeString(folio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClientPhotoModel> {
        override fun createFromParcel(parcel: Parcel): ClientPhotoModel {
            // Reads the fields in the order they were written; the !! on each string throws if the
            // parcel holds a null there.
            return ClientPhotoModel(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ClientPhotoModel?> {
            return arrayOfNulls(size)
        }
    }
}
