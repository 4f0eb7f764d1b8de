package ObmeVia.face.request

import ObmeVia.model6.BaseResponse
import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * The liveness status stays private and defaults to an empty string.
 */
class LivenessResponse : BaseResponse() {
    @a_2
    @c("livenessStatus")
    private var livenessStatus: String = ""
}
