package ObmeVia.view9

import net.grandcentrix.thirtyinch.TiView

/**
 * The payment-term screen's view: navigation and the price texts its presenter sends (the price
 * arrives through showError). Its presenter asks for no address, so it is not an address view.
 */
interface AddressConfirmView : TiView {
    fun onNext()
    fun onBack()
    fun showMessage3(message: String)    
    fun showError(message: String)
}
