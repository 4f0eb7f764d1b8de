package ObmeVia.register

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer to the initial CoDi registration: the verifier digit assigned to the phone, the petition
 * state (0 when accepted), the Google token and the alias the registration is kept under.
 */
class RegisterInitialResponse(
    @SerializedName("digitoVerificador") @Expose var verifierDigit: Int = 0,
    @SerializedName("edoPet") @Expose var petStatus: Int = 0,
    @SerializedName("tokenGoogle") @Expose var tokenGoogle: String = "",
    @SerializedName("alias") @Expose var alias: String = ""
) : BaseResponse() {
    // The codimvvm enrollment's names, in the codiclean reading: the petition state, the verifier
    // digit (the registration id), the Google token (session token) and the alias (institution key).
    val errorCode: Int get() = petStatus
    val id: Int get() = verifierDigit
    val sessionToken: String get() = tokenGoogle
    val institutionKey: String get() = alias
}
