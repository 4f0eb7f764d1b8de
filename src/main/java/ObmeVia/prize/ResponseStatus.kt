package ObmeVia.prize

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * code is private and has no accessor; only status, message and detail are readable.
 */
class ResponseStatus {
    @a_2
    @c("codigo")
    private var code: String? = null

    @a_2
    @c("status")
    var status: String? = null
        private set

    @a_2
    @c("mensaje")
    var message: String? = null
        private set

    @a_2
    @c("detalle")
    var detail: String? = null
        private set
}
