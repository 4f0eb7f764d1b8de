package ObmeVia.prize

import ObmeVia.model6.BaseResponse
import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Both data and record may be null when the payload omits them.
 */
class PrizeResponse : BaseResponse() {
    @a_2
    @c("data")
    var data: PrizeData? = null
        private set

    @a_2
    @c("registro")
    var record: ResponseStatus? = null
        private set
}
