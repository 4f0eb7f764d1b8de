/*
 * Gives the retention call a response type that adds nothing to BaseResponse.
 */
package ObmeVia.retention

import ObmeVia.model6.BaseResponse

class RetentionRequestEntity : BaseResponse()
