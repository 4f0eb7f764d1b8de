package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseResponse

/**
 * Both values are nullable; a response missing resultado yields null, so callers must check before
 * reading plan data.
 */
data class PaymentPlansResponse(
    @a_2
    @c("url")
    val url: String? = null,
    @a_2
    @c("resultado")
    val resultado: PlanPayment? = null
): BaseResponse()
