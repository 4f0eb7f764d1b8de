/*
 * Request body holding a digital signature and an account, serialized by Gson under the keys
 * firmaDigital and cuenta. Both fields start empty, and each setter returns the same instance so
 * calls can be chained.
 */
package ObmeVia.signature

import ObmeVia.advisor2.BaseRequest
import com.google.gson.annotations.SerializedName

class SignatureRequest : BaseRequest<SignatureRequest>() {
    @SerializedName("firmaDigital")
    private var digitalSignature: String = ""

    @SerializedName("cuenta")
    private var account: String = ""


    fun setAccount(accountUser: String): SignatureRequest {
        this.account = accountUser
        return this
    }

    fun setDigitalSignature(firmaDigital: String): SignatureRequest {
        this.digitalSignature = firmaDigital
        return this
    }

}
