/*
 * Request with no fields of its own beyond BaseRequest.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.model

import ObmeVia.model6.BaseRequest

class DirectDebitEmptyRequest: BaseRequest<DirectDebitEmptyRequest>()
