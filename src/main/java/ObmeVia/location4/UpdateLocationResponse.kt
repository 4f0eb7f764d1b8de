package ObmeVia.location4

import ObmeVia.base.BaseResponse

/**
 * Carries only the common base response fields.
 */
class UpdateLocationResponse : BaseResponse()
