/*
 * Adds no members of its own to BaseResponse, so every field comes from there.
 */
package ObmeVia.release

import ObmeVia.model6.BaseResponse

class ReleaseChargeRequestType: BaseResponse()
