/*
 * Contract that a ThirtyInch presenter drives for the travel credit form screen. It toggles
 * progress, fills in the title and amount, reports analytics events and service calls, and reads
 * the destination held by the view.
 */
package mx.com.dradatro.bancadigital.credittravel.presentation.view

import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker
import mx.com.dradatro.bancadigital.credittravel.data.enums.ServicesCalled
import net.grandcentrix.thirtyinch.TiView

interface TravelCreditFormView: TiView {

    val destination: String?

    fun showTitle(title: String)

    fun showProgress()

    fun hideProgress()

    fun setAmount(amount: Double?)

    fun trackEvent(event: TravelCreditTracker.Event, label: String)

    fun onServicesCalled(servicesCalled: ServicesCalled)

    /**
     * Takes every search input in one call. trackingEvent may be null here, unlike the event
     * passed to trackEvent.
     */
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
