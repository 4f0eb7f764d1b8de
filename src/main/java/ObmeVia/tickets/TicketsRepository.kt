/*
 * Declares the tickets contract: save one ticket, and fetch tickets for an account, an operation
 * type and a date, each as an Observable of the server's response.
 */
package ObmeVia.tickets

import rx.Observable
import mx.com.dradatro.bancadigital.tickets.data.model.ResponseGetTickets
import mx.com.dradatro.bancadigital.tickets.data.model.SaveTicketResponse
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelSaveTicket

interface TicketsRepository {

    fun saveTicket(request: ModelSaveTicket): Observable<SaveTicketResponse>

    fun getTickets(account: String, typeOperation: String, date: String): Observable<ResponseGetTickets>
}
