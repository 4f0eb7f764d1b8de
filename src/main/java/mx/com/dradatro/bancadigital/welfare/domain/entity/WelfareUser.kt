/*
 * Holds a welfare card holder's card credentials together with their personal, contact, account
 * and hotword data. The two constructor values are the only state written to a Parcel. Every other
 * field can only be filled through its setter group, so a copy recreated from a Parcel has those
 * fields at their defaults.
 */
package mx.com.dradatro.bancadigital.welfare.domain.entity

import android.os.Parcel
import android.os.Parcelable

class WelfareUser(val numberCard: String, val nipCard: String) : Parcelable {
    var firstName: String? = null
        private set
    var fatherLastName: String? = null
        private set
    var motherLastName: String? = null
        private set
    var birthday: String? = null
        private set
    var placeBirth: String? = null
        private set
    var enabled = false
        private set
    var email: String? = null
        private set
    var code: String? = null
        private set
    var mobile: String? = null
        private set
    var user: String? = null
        private set
    var account: String? = null
        private set
    var clabe: String? = null
        private set
    var hotword: String? = null
        private set
    var hotwordEnabled = false
        private set
    /**
     * Written by setNip and not exposed by any getter.
     */
    private var nip: String? = null
    /**
     * Set by both setHotwordData and setNip, so whichever of them runs last decides the value.
     */
    private var remembered = false

    /** The personal data a new password must not contain: names, birth date and mobile number. */
    val customerData: List<String?>
        get() = listOf(firstName, fatherLastName, motherLastName, birthday, mobile)

    /**
     * Replaces all six personal fields in one call; none of them can be updated alone.
     */
    fun setPersonalData(
        firstName: String,
        fatherLastName: String,
        motherLastName: String,
        birthday: String,
        placeBirth: String,
        enabled: Boolean
    ) {
        this.firstName = firstName
        this.fatherLastName = fatherLastName
        this.motherLastName = motherLastName
        this.birthday = birthday
        this.placeBirth = placeBirth
        this.enabled = enabled
    }

    fun setContact(code: String, mobile: String) {
        this.code = code
        this.mobile = mobile
    }

    fun setHotwordData(hotword: String, hotwordEnabled: Boolean, remembered: Boolean) {
        this.hotword = hotword
        this.hotwordEnabled = hotwordEnabled
        this.remembered = remembered
    }

    fun setAccountData(user: String, account: String, clabe: String) {
        this.user = user
        this.account = account
        this.clabe = clabe
    }

    fun updateEmail(email: String) {
        this.email = email
    }

    fun setNip(nip: String, remembered: Boolean) {
        this.nip = nip
        this.remembered = remembered
    }

    /**
     * No file descriptors are parcelled, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the card number and then the card NIP; createFromParcel must read them back in
     * this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(numberCard)
        parcel.writeString(nipCard)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WelfareUser> = object : Parcelable.Creator<WelfareUser> {
            override fun createFromParcel(parcel: Parcel): WelfareUser {
                // The !! holds for data written by writeToParcel, because both constructor values
                // are non-null strings.
                return WelfareUser(parcel.readString()!!, parcel.readString()!!)
            }

            // Gives the empty array that Parcelable.Creator requires for parcelled arrays.
            override fun newArray(size: Int): Array<WelfareUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
