package ObmeVia.rejection

import ObmeVia.t6.c

/**
 * operationCode, description and message default to empty strings; folio and status may stay null.
 */
class OperationResult {
    @c("codigoOperacion")
    var operationCode: String = ""
        private set

    @c("descripcion")
    var description: String = ""
        private set

    @c("tokenCode")
    private var tokenCode: String = ""

    @c("status")
    private var status: String? = null

    @c("leyenda")
    var message: String = ""
        private set

    @c("err")
    private var err: Boolean = false

    @c("folio")
    var folio: String? = null
        private set
}
