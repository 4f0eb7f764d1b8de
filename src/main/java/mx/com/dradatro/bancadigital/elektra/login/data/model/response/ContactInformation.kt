/*
 * Holds a user's email and mobile number, read from the JSON fields correo and numeroCelular, and
 * carries them across Android Parcels through the CREATOR companion.
 */
package mx.com.dradatro.bancadigital.elektra.login.data.model.response

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class ContactInformation() : Parcelable {

    @SerializedName("correo")
    var email: String? = null

    @SerializedName("numeroCelular")
    var phoneNumber: String? = null

    /**
     * Reads in the same order that writeToParcel writes, email then phone; swapping either side
     * would put each value in the other field.
     */
    constructor(parcel: Parcel) : this() {
        email = parcel.readString()
        phoneNumber = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(phoneNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ContactInformation(correo=$email, numeroCelular=$phoneNumber)"
    }

    companion object CREATOR : Parcelable.Creator<ContactInformation> {
        override fun createFromParcel(parcel: Parcel): ContactInformation {
            return ContactInformation(parcel)
        }

        override fun newArray(size: Int): Array<ContactInformation?> {
            return arrayOfNulls(size)
        }
    }

}
