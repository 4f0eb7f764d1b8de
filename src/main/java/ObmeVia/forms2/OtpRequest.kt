package ObmeVia.forms2

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * otpToken is null until setOtpToken is called; calling it again replaces the token.
 */
class OtpRequest : BaseRequest<OtpRequest>() {

  @SerializationFlags
  @SerializedName("tokenOtp")
  private var otpToken: String? = null

  fun setOtpToken(tokenOtp: String): OtpRequest {
    otpToken = tokenOtp
    return this
  }

}
