/*
 * Declares a subclass of BaseResponse that adds no fields or methods of its own.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay

import ObmeVia.model6.BaseResponse

class DirectDebitTotalplayResponse : BaseResponse() {

}
