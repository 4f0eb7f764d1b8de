/*
 * Declares the screen callbacks driven by AddressPresenter's catalog loading. There is one list
 * method per catalog, plus hooks for progress, messages and forwarding the user's address.
 */
package ObmeVia.creditcatalog2

import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.migration.data.model.datauser.Domicilio

import net.grandcentrix.thirtyinch.TiView

interface AddressView : TiView {

    /**
     * The first entry of this list is the placeholder keyed "-1".
     */
    fun showOccupations(items: List<ClsItemsAdapter>)

    fun hideProgress()

    fun showCivilStatus(items: List<ClsItemsAdapter>)

    fun showHousingTypes(items: List<ClsItemsAdapter>)

    fun showAntiquityOptions(items: List<ClsItemsAdapter>)

    fun showLoading()

    fun showMessage(message: String)

    /** Hands the user's address and birth-country description on to the address step. */
    fun forwardDomicilio(domicilio: Domicilio, fechaNac: String)

}
