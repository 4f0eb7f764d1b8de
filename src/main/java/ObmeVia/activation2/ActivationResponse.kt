/*
 * Activation reply type that adds no fields to BaseResponse.
 */
package ObmeVia.activation2

import ObmeVia.model6.BaseResponse

class ActivationResponse : BaseResponse()
