/*
 * Sends ticket requests to the remote ticket service after stamping each one with the user-agent
 * string and the session token code. saveTicket fills in a request the caller built, while
 * getTickets builds its own request from the account, operation type and date. Both return the
 * service's Observable without subscribing to it.
 */
package ObmeVia.tickets

import rx.Observable
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.tickets.TicketsService
import ObmeVia.tickets.TicketsServiceImpl
import mx.com.dradatro.bancadigital.tickets.data.model.ResponseGetTickets
import mx.com.dradatro.bancadigital.tickets.data.model.SaveTicketResponse
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelSaveTicket
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsRequest

class TicketsRepositoryImpl : TicketsRepository {

    private val remoteService: TicketsService = TicketsServiceImpl()

    private val tokenProvider: SessionDataRepository = SessionDataRepositoryImpl()
    private val appConfig: UserAgentProvider = DefaultUserAgentProvider()

    /**
     * Changes the caller's request in place, setting the application and the token, before handing
     * it to the service.
     */
    override fun saveTicket(request: ModelSaveTicket): Observable<SaveTicketResponse> {
        request.setAplicacion(appConfig.userAgent)
        request.tokenCode = tokenProvider.tokenCode
        return remoteService.saveTicket(request)
    }

    override fun getTickets(account: String, typeOperation: String, date: String): Observable<ResponseGetTickets> {
        val request = TicketsRequest().apply {
            this.typeOperation = typeOperation
            this.account = account
            // The page is fixed at "1", so only the first page is ever requested here.
            page = "1"
            this.date = date
            aplicacion = appConfig.userAgent
            tokenCode = tokenProvider.tokenCode
        }
        return remoteService.fetchTickets(request)
    }


}
