/*
 * Declares no fields beyond those of BaseResponse.
 */
package ObmeVia.membership

import ObmeVia.model6.BaseResponse

class EmptyMembershipResponse : BaseResponse()
