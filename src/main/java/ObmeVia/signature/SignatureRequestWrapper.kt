/*
 * Declares no members of its own; everything it has comes from BaseResponse.
 */
package ObmeVia.signature

import ObmeVia.model6.BaseResponse

class SignatureRequestWrapper : BaseResponse() {
}
