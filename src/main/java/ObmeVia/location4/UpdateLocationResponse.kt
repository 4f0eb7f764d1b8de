/*
 * Response type with no fields beyond those inherited from BaseResponse.
 */
package ObmeVia.location4

import ObmeVia.model6.BaseResponse

class UpdateLocationResponse : BaseResponse()
