package mx.com.dradatro.bancadigital.savingsboxplus.data.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request with the customer's address (encrypted by the caller), postal code and location. The token code and application come from BaseRequest.
 */
class LocationRequest2 : BaseRequest<LocationRequest2>() {

    @Expose
    @SerializedName("domicilio")
    var address: String? = null

    @Expose
    @SerializedName("codigoPostal")
    var postalCode: String? = null

    @Expose
    @SerializedName("cp")
    var zipCode: String? = null

    @Expose
    @SerializedName("latitud")
    var latitude: String? = null

    @Expose
    @SerializedName("longitud")
    var longitude: String? = null

    fun withAddress(address: String?): LocationRequest2 {
        this.address = address
        return this
    }

    fun withPostalCode(postalCode: String?): LocationRequest2 {
        this.postalCode = postalCode
        return this
    }

    fun withZipCode(zipCode: String?): LocationRequest2 {
        this.zipCode = zipCode
        return this
    }

    fun withLatitude(latitude: String?): LocationRequest2 {
        this.latitude = latitude
        return this
    }

    fun withLongitude(longitude: String?): LocationRequest2 {
        this.longitude = longitude
        return this
    }
}
