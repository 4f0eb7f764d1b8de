package ObmeVia.legacy

import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrdersResponse

import net.grandcentrix.thirtyinch.TiView

/**
 * View contract for an order list, with an empty state separate from the order payload.
 */
interface MovementsView: TiView {

    companion object

    fun showOrders(ordersR: OrdersResponse)
    fun showEmptyState()
    fun showProgress()
    fun hideProgress()

    /** Opens the loading dialog, which this contract's screens do in hideProgress (the two are swapped). */
    fun showLoading() = hideProgress()
}
