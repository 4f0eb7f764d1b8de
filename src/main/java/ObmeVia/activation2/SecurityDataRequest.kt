package ObmeVia.activation2

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The personal data a password reset is checked against: birth date (yyyy-MM-dd) and postal code.
 */
class SecurityDataRequest : BaseRequest<SecurityDataRequest>() {

    @SerializedName("fechaNacimiento")
    @Expose
    var birthDate: String? = null

    @SerializedName("codigoPostal")
    @Expose
    var postalCode: String? = null

    @SerializedName("timeStamp")
    @Expose
    var timeStamp: String? = null
}
