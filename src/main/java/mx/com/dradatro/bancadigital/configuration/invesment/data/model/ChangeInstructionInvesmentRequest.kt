/*
 * Builds a request body for Gson that maps account, digital signature, longitude, latitude and key
 * onto the JSON names cuenta, firmaDigital, longitud, latitud and clave. Fields start null and are
 * set through chained with-methods, each of which returns the same instance, e.g.
 * ChangeInstructionInvesmentRequest().withAccount(a).withKey(k). The class is also Parcelable so
 * it can travel in a Bundle or Intent; writeToParcel and the Parcel constructor move the five
 * strings in one fixed order.
 */
package mx.com.dradatro.bancadigital.configuration.invesment.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import android.os.Parcel
import android.os.Parcelable

class ChangeInstructionInvesmentRequest() : BaseRequest<BaseRequest<*>>(), Parcelable {
    @SerializedName(value = "cuenta")
    @Expose
    private var account: String? = null

    @SerializedName(value = "firmaDigital")
    @Expose
    private var digitalSignature: String? = null

    @SerializedName(value = "longitud")
    @Expose
    private var longitude: String? = null

    @SerializedName(value = "latitud")
    @Expose
    private var latitude: String? = null

    @SerializedName(value = "clave")
    @Expose
    private var key: String? = null

    /**
     * Null is accepted, and with Gson's default settings a null field is left out of the JSON.
     */
    fun withKey(value: String?): ChangeInstructionInvesmentRequest {
        key = value
        return this
    }

    fun withAccount(value: String?): ChangeInstructionInvesmentRequest {
        account = value
        return this
    }
    fun withDigitalSignature(value: String?): ChangeInstructionInvesmentRequest {
        digitalSignature = value
        return this
    }
    fun withLatitude(value: String?): ChangeInstructionInvesmentRequest {
        latitude = value
        return this
    }

    fun withLongitude(value: String?): ChangeInstructionInvesmentRequest {
        longitude = value
        return this
    }

    /**
     * Reads in exactly the order writeToParcel writes (account, digitalSignature, longitude,
     * latitude, key); changing one order without the other swaps values between fields.
     */
    constructor(parcel: Parcel) : this() {
        account = parcel.readString()
        digitalSignature = parcel.readString()
        longitude = parcel.readString()
        latitude = parcel.readString()
        key = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account)
        parcel.writeString(digitalSignature)
        parcel.writeString(longitude)
        parcel.writeString(latitude)
        parcel.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChangeInstructionInvesmentRequest> {
        override fun createFromParcel(parcel: Parcel): ChangeInstructionInvesmentRequest {
            return ChangeInstructionInvesmentRequest(parcel)
        }

        override fun newArray(size: Int): Array<ChangeInstructionInvesmentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
