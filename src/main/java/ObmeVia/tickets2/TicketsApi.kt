package ObmeVia.tickets2

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.sessiondata.SessionDataRepository
import mx.com.dradatro.bancadigital.tickets.data.model.ResponseGetTickets
import mx.com.dradatro.bancadigital.tickets.data.model.SaveTicketResponse
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsRequest
import rx.c

/**
 * Ticket endpoints share the same session-bound builder as the other APIs.
 */
interface TicketsApi {

    @o("bdm/clientes/tickets/guardarTicket")
    fun saveTicket(@a_2 request: TicketsEntity.ModelSaveTicket): c<SaveTicketResponse>

    @o("bdm/clientes/tickets/consultarTickets")
    fun fetchTickets(@a_2 request: TicketsRequest): c<ResponseGetTickets>

    /**
     * The session repository passed here decides which session the built client uses.
     */
    class Builder(sessionDataRepository: SessionDataRepository)
        : BaseApiBuilder<TicketsApi>(sessionDataRepository) {
        // Each call creates a fresh client from the shared builder.
        override fun build(): TicketsApi {
            return mBuilder.e().b(TicketsApi::class.java)
        }
    }
}
