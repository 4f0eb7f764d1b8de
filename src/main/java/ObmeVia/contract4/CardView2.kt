/*
 * ThirtyInch view contract that a presenter drives to toggle loading, report errors and display
 * NIP data.
 */
package ObmeVia.contract4

import ObmeVia.appointment2.AppointmentDetails
import net.grandcentrix.thirtyinch.TiView

interface CardView2 : TiView {
    fun setLoading(loading: Boolean)
    fun showError()
    fun showNipData(data: AppointmentDetails?)
    fun hideLoading()
}
