package ObmeVia.view9

/**
 * Adds navigation and error display to the inherited address view.
 */
interface AddressConfirmView : AddressFormView {
    fun onNext()
    fun onBack()
    fun showMessage3(message: String)    
    fun showError(message: String)
}
