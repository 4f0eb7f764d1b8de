package ObmeVia.consult

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Request body for a performance query; each property is sent under the wire name given in its c
 * annotation.
 */
data class ConsultPerformanceRequest(
    @c("monto")
    @a_2()
    private val amount: String,
    @c("tipoInversion")
    @a_2()
    private val typeInvestment: String,
    @c("tokenCode")
    @a_2()
    private val tokenCode: String,
    @c("aplicacion")
    @a_2()
    private val application: String
    )
