/*
 * ThirtyInch view contract for scheduling a visit: loading state, DispJVC availability, empty
 * state and chosen date.
 */
package ObmeVia.schedulevisit5

import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.DispJVC
import net.grandcentrix.thirtyinch.TiView

interface ScheduleVisitView : TiView {

    fun showLoading()
    fun hideLoading()
    fun showAvailability(dispJVC: DispJVC)
    fun showEmptyState()
    fun showDate(date: String)

    fun setLoading(loading: Boolean)
}
