/*
 * Mutable Gson payload carrying a token, location, digital signature and email for an
 * authorization request. Nullable fields start as null, while tokenCode and application default to
 * empty strings.
 */
package ObmeVia.creditrequest

import com.google.gson.annotations.SerializedName

class AuthRequestData {

    @SerializedName("token")
    var token: String? = null

    @SerializedName("latitud")
    var latitude: String? = null

    /**
     * Serialized under the key longitud, while longitude below uses the key longtud, so both keys
     * are written when set.
     */
    @SerializedName("longitud")
    var longitudeSecondary: String? = null

    @SerializedName("longtud")
    var longitude: String? = null

    @SerializedName("firmaDigital")
    var digitalSignature: String? = null

    @SerializedName("correoMail")
    var email: String? = null

    @SerializedName("tokenCode")
    var tokenCode = ""

    @SerializedName("aplicacion")
    var application = ""
}
