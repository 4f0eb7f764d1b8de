/*
 * Base contract for the address, contact and product-details screens: showing an address, loading
 * toggles, a message hook and the next step.
 */
package ObmeVia.view9

import net.grandcentrix.thirtyinch.TiView

interface AddressFormView : TiView {

    /**
     * codigoPostal is the only nullable argument.
     */
    fun showAddress(
        street: String,
        colony: String,
        codigoPostal: String?,
        hasInternalNumber: Boolean,
        municipio: String,
        isChanging: Boolean,
        name: String
    )
    
    fun showLoading()
    fun hideLoading()
    /** Throws unless the screen overrides it. */
    fun showMessage(message: String?) {
        throw UnsupportedOperationException()
    }
    fun showNextStep()
}
