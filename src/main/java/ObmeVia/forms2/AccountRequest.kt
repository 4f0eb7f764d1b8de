package ObmeVia.forms2

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Both fields start as empty strings, so an unset one is sent as "" rather than left out.
 */
class AccountRequest : BaseRequest<AccountRequest>() {

  @SerializationFlags
  @SerializedName("cuenta")
  private var account = ""

  @SerializationFlags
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
