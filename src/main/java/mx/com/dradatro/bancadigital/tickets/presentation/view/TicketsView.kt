/*
 * Contract for a tickets screen: it receives full or appended ticket lists, messages and a
 * position, and exposes ticket ids and refresh requests as Rx Observables.
 */
package mx.com.dradatro.bancadigital.tickets.presentation.view

import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelTicket
import rx.Observable

interface TicketsView {
    fun showTickets(tickets: List<ModelTicket>, isPaging: Boolean)

    fun appendTickets(tickets: List<ModelTicket>, isPaging: Boolean)

    fun getTicketIds(): Observable<List<String>>

    fun showMessage(title: String?, message: String)

    fun onRefreshRequested(): Observable<Unit>

    fun showPosition(position: Int)
}
