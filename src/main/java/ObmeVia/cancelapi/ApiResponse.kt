package ObmeVia.cancelapi

import ObmeVia.model6.BaseResponse

/** Answer to the app deactivation: operation code, description and folio. */
class ApiResponse : BaseResponse()
