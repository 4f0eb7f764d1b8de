/*
 * Offers the same save call as TicketsRepository, but fetching takes a single TicketsRequest
 * object, where TicketsRepository.getTickets takes account, operation type and date as separate
 * strings.
 */
package ObmeVia.tickets

import mx.com.dradatro.bancadigital.tickets.data.model.SaveTicketResponse
import mx.com.dradatro.bancadigital.tickets.data.model.ResponseGetTickets
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsRequest
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelSaveTicket
import rx.Observable

interface TicketsService {

    fun saveTicket(request: ModelSaveTicket): Observable<SaveTicketResponse>

    fun fetchTickets(request: TicketsRequest): Observable<ResponseGetTickets>
}
