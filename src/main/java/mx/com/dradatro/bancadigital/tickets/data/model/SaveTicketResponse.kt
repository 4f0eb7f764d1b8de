/*
 * Typed result of a ticket save request, with no fields beyond those it inherits from
 * BaseResponse.
 */
package mx.com.dradatro.bancadigital.tickets.data.model

import ObmeVia.model6.BaseResponse

class SaveTicketResponse: BaseResponse() {

}
