/*
 * Carries only the fields inherited from BaseResponse.
 */
package ObmeVia.response2

import ObmeVia.model6.BaseResponse

class EmptyResponse : BaseResponse() {
}
