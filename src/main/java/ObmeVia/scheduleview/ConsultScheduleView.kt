package ObmeVia.scheduleview

import ObmeVia.appointment2.AppointmentDetails
import net.grandcentrix.thirtyinch.TiView

/**
 * Screen that shows a scheduled visit. The presenter hands it the appointment, asks for the
 * location permission and, on a failed query, either closes the flow (setFinishing) or asks for
 * the query again (retry). setFinishing and retry throw unless the screen overrides them.
 */
interface ConsultScheduleView : TiView {

    fun showScheduleData(consultScheduleDataResponse: AppointmentDetails)

    fun requestLocationPermission()

    fun hideLoading()

    fun setTransitionVisible(bVisible: Boolean)

    fun setFinishing(finishing: Boolean) {
        throw UnsupportedOperationException()
    }

    fun retry() {
        throw UnsupportedOperationException()
    }
}
