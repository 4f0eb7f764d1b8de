package ObmeVia.tickets

import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.tickets2.TicketsApi
import mx.com.dradatro.bancadigital.tickets.data.model.SaveTicketResponse
import mx.com.dradatro.bancadigital.tickets.data.model.ResponseGetTickets
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsRequest
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelSaveTicket
import rx.Observable

/**
 * Creates its own SessionDataRepositoryImpl instead of taking one, so each instance builds a
 * separate session repository and TicketsApi. Calls are forwarded without mapping.
 */
class TicketsServiceImpl : TicketsService {
    private val sessionRepository: SessionDataRepository = SessionDataRepositoryImpl()
    private val service: TicketsApi = TicketsApi.Builder(sessionRepository).build()

    override fun saveTicket(request: ModelSaveTicket): Observable<SaveTicketResponse> = service.saveTicket(request)

    override fun fetchTickets(request: TicketsRequest): Observable<ResponseGetTickets> = service.fetchTickets(request)
}
