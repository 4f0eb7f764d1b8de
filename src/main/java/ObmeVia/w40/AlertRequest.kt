package ObmeVia.w40

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The consumer credit's postal-code lookup request: the same catalogue query as
 * ObmeVia.zipcode.AlertRequest (country id, postal code, request date, application and session
 * token), built with with* calls that each return the request.
 */
class AlertRequest {

    @SerializedName("idPais")
    @Expose
    var id: Long = 0
        private set

    @SerializedName("codigoPostal")
    @Expose
    var postalCode: String? = null
        private set

    @SerializedName("fecha")
    @Expose
    var date: String? = null
        private set

    @SerializedName("aplicacion")
    @Expose
    var application: String? = null
        private set

    @SerializedName("tokenCode")
    @Expose
    var token: String? = null
        private set

    fun withId(id: Long): AlertRequest = apply { this.id = id }

    fun withPostalCode(postalCode: String?): AlertRequest = apply { this.postalCode = postalCode }

    fun withDate(date: String?): AlertRequest = apply { this.date = date }

    fun withApplication(application: String?): AlertRequest = apply { this.application = application }

    fun withToken(token: String?): AlertRequest = apply { this.token = token }
}
