package ObmeVia.signature

import ObmeVia.base.BaseResponse

/**
 * Declares no members, so it behaves exactly like BaseResponse.
 */
class SignatureRequestWrapper : BaseResponse() {
}
