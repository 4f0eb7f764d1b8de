/*
 * Carries thirteen strings and one integer status between Android components as a Parcelable.
 * Callers fill it through chained set methods, because the properties can only be written inside
 * the class. writeToParcel flattens the fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must change together.
 */
package mx.com.dradatro.bancadigital.boveda.data.models

import android.os.Parcel
import android.os.Parcelable

class BovedaDao : Parcelable {
    /**
     * Every string starts empty, so a fresh instance parcels empty strings rather than nulls.
     */
    var reference = ""
        private set
    var birthDate = ""
        private set
    var postalCode = ""
        private set
    var address = ""
        private set
    var email = ""
        private set
    var channel = ""
        private set
    var phone = ""
        private set
    var city = ""
        private set
    var folioNumber = ""
        private set
    var productCode = ""
        private set
    var orderRef = ""
        private set
    var accountKey = ""
        private set
    var token = ""
        private set

    var status = 0
        private set

    /**
     * Each setter takes a nullable argument but forces it with !!, so passing null throws a
     * NullPointerException and stores nothing. Returning this lets calls chain, e.g.
     * BovedaDao().setEmail(e).setPhone(p).
     */
    fun setAccountKey(accountKey: String?): BovedaDao {
        this.accountKey = accountKey!!
        return this
    }

    fun setBirthDate(birthDate: String?): BovedaDao {
        this.birthDate = birthDate!!
        return this
    }

    fun setPostalCode(postalCode: String?): BovedaDao {
        this.postalCode = postalCode!!
        return this
    }

    fun setAddress(address: String?): BovedaDao {
        this.address = address!!
        return this
    }

    fun setEmail(email: String?): BovedaDao {
        this.email = email!!
        return this
    }

    fun setFolioNumber(folioNumber: String?): BovedaDao {
        this.folioNumber = folioNumber!!
        return this
    }

    fun setReference(reference: String?): BovedaDao {
        this.reference = reference!!
        return this
    }

    fun setChannel(channel: String?): BovedaDao {
        this.channel = channel!!
        return this
    }

    fun setStatus(status: Int?): BovedaDao {
        this.status = status!!
        return this
    }

    fun setProductCode(productCode: String?): BovedaDao {
        this.productCode = productCode!!
        return this
    }

    fun setPhone(phone: String?): BovedaDao {
        this.phone = phone!!
        return this
    }

    fun setCity(city: String?): BovedaDao {
        this.city = city!!
        return this
    }

    fun setOrderRef(orderRef: String?): BovedaDao {
        this.orderRef = orderRef!!
        return this
    }

    fun setToken(token: String?): BovedaDao {
        this.token = token!!
        return this
    }

    /**
     * The write order is reference, channel, status, birthDate, email, address, phone, city,
     * postalCode, folioNumber, accountKey, token, productCode, orderRef. The int status sits
     * between string slots, so adding or moving a field here without the same change in the Parcel
     * constructor shifts every later value.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(
            reference
        )
        parcel.writeString(
            channel
        )
        parcel.writeInt(
            status
        )
        parcel.writeString(
            birthDate
        )
        parcel.writeString(
            email
        )
        parcel.writeString(
            address
        )
        parcel.writeString(
            phone
        )
        parcel.writeString(city)
        parcel.writeString(postalCode)
        parcel.writeString(folioNumber)
        parcel.writeString(accountKey)
        parcel.writeString(token)
        parcel.writeString(productCode)
        parcel.writeString(orderRef)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the companion compiles to the static CREATOR field that Android looks up
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<BovedaDao> {
        override fun createFromParcel(parcel: Parcel): BovedaDao {
            return BovedaDao(parcel)
        }

        override fun newArray(size: Int): Array<BovedaDao?> {
            return arrayOfNulls(size)
        }
    }

    constructor()
    /**
     * The Parcel constructor delegates to the empty one, then overwrites every field in write
     * order.
     */
    constructor(parcel: Parcel) : this() {
        // readString() yields a nullable String, and toString() on null gives the text "null", so
        // a null slot becomes that word rather than an empty string.
        reference = parcel.readString().toString()
        channel = parcel.readString().toString()
        status = parcel.readInt()
        birthDate = parcel.readString().toString()
        email = parcel.readString().toString()
        address = parcel.readString().toString()
        phone = parcel.readString().toString()
        city = parcel.readString().toString()
        postalCode = parcel.readString().toString()
        folioNumber = parcel.readString().toString()
        accountKey = parcel.readString().toString()
        token = parcel.readString().toString()
        productCode = parcel.readString().toString()
        orderRef = parcel.readString().toString()
    }
}
