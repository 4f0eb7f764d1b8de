/*
 * Gives BaseResponse its own type here, adding no fields or behavior.
 */
package ObmeVia.debitrequest

import ObmeVia.model6.BaseResponse

class DebitRequestPayload : BaseResponse()
