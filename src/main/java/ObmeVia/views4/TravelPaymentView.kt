package ObmeVia.views4

import ObmeVia.dapp.DappPaymentEnvelope
import ObmeVia.dapp.ResponsePaymentServiceDappTaz
import mx.com.dradatro.bancadigital.credittravel.data.TravelDataToPay
import net.grandcentrix.thirtyinch.TiView

/**
 * Steps through travel payment; the presenter reads the payment data and availability back from
 * the view.
 */
interface TravelPaymentView: TiView {
    fun showStep(step: Int)
    fun showMessage(message: String)
    fun getTravelDataToPay(): TravelDataToPay
    fun getIsTravelAvailable(): Boolean
    /** The same answer as [getIsTravelAvailable], under the name the presenter reads. */
    fun isTravelAvailable(): Boolean = getIsTravelAvailable()
    fun showTravelOption(dappPaymentEnvelope: DappPaymentEnvelope)
    fun showTravelDetail(responsePaymentServiceDappTaz: ResponsePaymentServiceDappTaz)
    /**
     * Throws unless overridden, so implementations that are told to hide loading must supply their
     * own body.
     */
    fun hideLoading(): Unit{
        throw UnsupportedOperationException()
    }
    fun showDialog(title: String, message: String)
    /** The QR login was validated; the loading step is closed. */
    fun onAccessCodeSent() = showStep(0)
}
