/*
 * Response with no fields of its own beyond BaseResponse.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.model

import ObmeVia.model6.BaseResponse

class DirectDebitEmptyResponse: BaseResponse()
