/*
 * Contract that a ThirtyInch presenter drives for the travel list screen: progress, the travels
 * with their loan strings, plain messages, analytics events and service-call notices. Its
 * showCreditSearch signature is identical to TravelCreditFormView's, so a presenter passes the
 * same arguments to either screen.
 */
package mx.com.dradatro.bancadigital.credittravel.presentation.view

import java.util.ArrayList
import mx.com.dradatro.bancadigital.credittravel.data.TravelToAdapter
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker
import mx.com.dradatro.bancadigital.credittravel.data.enums.ServicesCalled
import net.grandcentrix.thirtyinch.TiView

interface TravelCreditView: TiView {

    fun showProgress()

    fun hideProgress()

    /**
     * Both lists are nullable, so implementations have to cope with a null travels or loans
     * argument.
     */
    fun showTravels(travels: ArrayList<TravelToAdapter>?, loans: List<String>?)

    fun showMessage(message: String)

    fun trackEvent(event: TravelCreditTracker.Event, label: String)

    fun onServicesCalled(servicesCalled: ServicesCalled)

    fun showCreditSearch(
        folio: Int,
        amount: Int,
        destination: String?,
        insurance: Boolean,
        months: Int,
        isOfferPaymentMsi: Boolean,
        cantMsi: Int,
        trackingEvent: TravelCreditTracker.Event?,
        servicesCalled: ServicesCalled
    )
}
