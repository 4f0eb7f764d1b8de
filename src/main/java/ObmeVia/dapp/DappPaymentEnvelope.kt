/*
 * Wraps an optional DappPaymentRequest under the JSON key "baz", on top of the fields BaseResponse
 * carries.
 */
package ObmeVia.dapp

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class DappPaymentEnvelope(@SerializedName("baz")
                          val baz: DappPaymentRequest? = null) : BaseResponse()
