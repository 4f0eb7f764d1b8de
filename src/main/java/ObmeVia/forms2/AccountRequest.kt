package ObmeVia.forms2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Both fields start as empty strings, so an unset one is sent as "" rather than left out.
 */
class AccountRequest : BaseRequest<AccountRequest>() {

  @Expose
  @SerializedName("cuenta")
  private var account = ""

  @Expose
  @SerializedName("brnacc")
  private var branchAccount = ""

  // Stores the value sent as "brnacc".
  fun setAccount(brnacc: String): AccountRequest {
    branchAccount = brnacc
    return this
  }

  // Stores the value sent as "cuenta".
  fun setBranchAccount(cuenta: String): AccountRequest {
    account = cuenta
    return this
  }
}
