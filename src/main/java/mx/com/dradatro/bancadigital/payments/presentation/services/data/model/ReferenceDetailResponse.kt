package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import ObmeVia.model6.BaseResponse

/**
 * The service's answer to a reference's detail request, as the reference screens receive it
 * (ReferenceView.showRequest / showRequestDetail). Only the common result fields of
 * [BaseResponse] are read.
 */
class ReferenceDetailResponse : BaseResponse()
