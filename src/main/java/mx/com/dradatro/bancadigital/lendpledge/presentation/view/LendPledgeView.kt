/*
 * Declares the view contract a ThirtyInch presenter drives for the LendPledge screen: status,
 * loading indicators, a map position with radius, and a message. Every default body throws
 * UnsupportedOperationException, so implementers override the calls they use.
 */
package mx.com.dradatro.bancadigital.lendpledge.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface LendPledgeView: TiView {
    fun showStatus(status: Int) {
        throw UnsupportedOperationException()
    }

    fun showLoading() {
        throw UnsupportedOperationException()
    }

    fun hideLoading() {
        throw UnsupportedOperationException()
    }

    fun dismissLoading() {
        throw UnsupportedOperationException()
    }

    fun showMapPosition(latitud: Double, longitud: Double, radio: Double, animar: Boolean) {
        throw UnsupportedOperationException()
    }

    fun showMessage(folio: String) {
        throw UnsupportedOperationException()
    }
}
