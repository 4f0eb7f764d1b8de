/*
 * Has the same fields and parcel layout as ZoomLicenseModel, but exposes only sessionToken,
 * through getSessionToken. The data is written as string, string, int, string, string, string, and
 * createFromParcel reads it back in the same sequence.
 */
package mx.com.dradatro.bancadigital.common.zoommvvm.data.model

import android.os.Parcel
import android.os.Parcelable

data class ZoomTokenModel constructor(
    private var licenseText: String? = "",
    private var sessionToken: String? = "",
    private var codigoOperacion: Int = -1,
    private var descripcion: String = "",
    private var folio: String = "",
    private var tokenCode: String = ""
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel below, or the values land in
     * the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(licenseText)
        parcel.writeString(sessionToken)
        parcel.writeInt(codigoOperacion)
        parcel.writeString(descripcion)
        parcel.writeString(folio)
        parcel.writeString(tokenCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns null if a null was written into the parcel or passed in, because the field is
     * nullable.
     */
    fun getSessionToken(): String? {
        return sessionToken
    }

    companion object CREATOR : Parcelable.Creator<ZoomTokenModel> {
        /**
         * Nulls are accepted for the first two strings. The descripcion, folio and tokenCode
         * values are forced non-null with !! and throw if they are missing.
         */
        override fun createFromParcel(parcel: Parcel): ZoomTokenModel {
            return ZoomTokenModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ZoomTokenModel?> {
            return arrayOfNulls(size)
        }
    }
}
