/*
 * Holds license text, a session token, an operation code and three more strings, and carries them
 * across Android parcels. Only licenseText is readable from outside through getLicenseText. The
 * parcel layout is string, string, int, string, string, string, and the write and read steps must
 * keep that order.
 */
package mx.com.dradatro.bancadigital.common.zoommvvm.data.model

import android.os.Parcel
import android.os.Parcelable

data class ZoomLicenseModel constructor(
    private var licenseText: String? = "",
    private var sessionToken: String? = "",
    private var codigoOperacion: Int = -1,
    private var descripcion: String = "",
    private var folio: String = "",
    private var tokenCode: String = ""
) : Parcelable {

    /**
     * Writes the fields in constructor order. Changing this order without changing
     * createFromParcel would shift every later field.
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
     * This is the only accessor, because all the constructor properties are private.
     */
    fun getLicenseText(): String? {
        return licenseText
    }

    companion object CREATOR : Parcelable.Creator<ZoomLicenseModel> {
        /**
         * The first two strings may come back null, since licenseText and sessionToken are
         * nullable. The last three use !!, so a null in any of them throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): ZoomLicenseModel {
            return ZoomLicenseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ZoomLicenseModel?> {
            return arrayOfNulls(size)
        }
    }
}
