/*
 * Gson target for the login reply, adding the EKT id, access token, expiry, contact data and
 * cdp/acceso fields to BaseResponse; expiresIn and the cdpMinima and access setters are private,
 * so outside code can't set them.
 */
package mx.com.dradatro.bancadigital.elektra.login.data.model.response

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class LoginResponse : BaseResponse() {
    @SerializedName("idEkt")
    var ektId: String? = null

    @SerializedName("accessToken")
    var accessToken: String? = null

    @SerializedName("expiresIn")
    private var expiresIn: Long = 0

    @SerializedName("contacto")
    var contact: ContactInformation? = null

    @SerializedName("cdpMinima")
    var cdpMinima: Boolean = false
        private set

    @SerializedName("cdp")
    var cdp: String = ""

    @SerializedName("acceso")
    var access: String = ""
        private set

}
