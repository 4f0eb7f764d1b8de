/*
 * Declares a Retrofit service with two POST calls, one saving a ticket model and one querying
 * tickets, each returning an RxJava 1 Observable of the parsed reply.
 */
package ObmeVia.tickets2

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.tickets.data.model.ResponseGetTickets
import mx.com.dradatro.bancadigital.tickets.data.model.SaveTicketResponse
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsRequest
import rx.Observable

interface TicketsApi {

    @POST("bdm/clientes/tickets/guardarTicket")
    fun saveTicket(@Body request: TicketsEntity.ModelSaveTicket): Observable<SaveTicketResponse>

    @POST("bdm/clientes/tickets/consultarTickets")
    fun fetchTickets(@Body request: TicketsRequest): Observable<ResponseGetTickets>

    class Builder(sessionDataRepository: SessionDataRepository)
        : BaseApiBuilder<TicketsApi>(sessionDataRepository) {
        // Creates the proxy from the inherited mBuilder, so the base URL and client come from
        // BaseApiBuilder.
        override fun build(): TicketsApi {
            return mBuilder.build().create(TicketsApi::class.java)
        }
    }
}
