package ObmeVia.token

import ObmeVia.model.BaseResponse
import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Only these fields are readable from outside; the return code and its description stay private.
 */
class CardKeyResponse : BaseResponse() {

    @c("claveGenerada")
    @a_2
    var generatedKey: String? = null
        private set

    @c("estatus")
    @a_2
    var status: String? = null
        private set

    /**
     * The counter is kept as a string, not a number.
     */
    @c("contador")
    @a_2
    var counter: String? = null
        private set

    @c("codigoRetorno")
    @a_2
    private var returnCode: String? = null

    @c("descripcionCodigoRetorno")
    @a_2
    private var returnDescription: String? = null

    @c("tiempoCVV")
    @a_2
    var cvvTime: String? = null
        private set
}
