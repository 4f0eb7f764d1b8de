/*
 * Holds an operation code, a description and a folio, and carries them across Android parcels. The
 * fields travel as one int followed by two strings. createFromParcel has to read them back in
 * exactly the order writeToParcel writes them.
 */
package mx.com.dradatro.bancadigital.common.zoommvvm.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field has a default, so a no-argument instance holds -1 and two empty strings.
 */
data class AuthenticatePhotoModel constructor(
    private var codigoOperacion: Int = -1,
    private var descripcion: String = "",
    private var folio: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(codigoOperacion)
        parcel.writeString(descripcion)
        parcel.writeString(folio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthenticatePhotoModel> {
        /**
         * Reads the int first and then the two strings, matching the write order. A null string in
         * the parcel throws a NullPointerException through !!.
         */
        override fun createFromParcel(parcel: Parcel): AuthenticatePhotoModel {
            return AuthenticatePhotoModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AuthenticatePhotoModel?> {
            return arrayOfNulls(size)
        }
    }
}
