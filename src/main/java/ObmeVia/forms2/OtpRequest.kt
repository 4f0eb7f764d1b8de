/*
 * Wraps an OTP token for a request body under tokenOtp. The chained setter is the only way to fill
 * it.
 */
package ObmeVia.forms2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class OtpRequest : BaseRequest<OtpRequest>() {

  @Expose
  @SerializedName("tokenOtp")
  private var otpToken: String? = null

  fun setOtpToken(tokenOtp: String): OtpRequest {
    otpToken = tokenOtp
    return this
  }

}
