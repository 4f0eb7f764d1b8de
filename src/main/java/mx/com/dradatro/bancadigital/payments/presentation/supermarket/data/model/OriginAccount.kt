package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model

import ObmeVia.t6.c
import ObmeVia.model6.BaseResponse

/**
 * If a value is not supplied, success defaults to false and cuentaOrigen to an empty string.
 */
class OriginAccount(
    @c("exitoFincado")
    var success: Boolean = false,
    @c("cuentaOrigen")
    var cuentaOrigen: String = ""
) : BaseResponse()
