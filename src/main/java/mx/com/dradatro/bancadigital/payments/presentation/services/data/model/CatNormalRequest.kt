package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import ObmeVia.t6.c
import ObmeVia.model6.BaseResponse

/**
 * Extends BaseResponse although named as a request, so it carries whatever fields that base
 * declares alongside catNormal.
 */
class CatNormalRequest(
    @c("catNormal")
    val catNormal: String? = null
) : BaseResponse()
