package ObmeVia.creditcatalog2

import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter

import net.grandcentrix.thirtyinch.TiView

/**
 * Callbacks the presenter uses to show catalog lists and stop the progress indicator.
 */
interface AddressView : TiView {

    fun showOccupations(items: List<ClsItemsAdapter>)

    fun hideProgress()

    fun showCivilStatus(items: List<ClsItemsAdapter>)

    fun showHousingTypes(items: List<ClsItemsAdapter>)

    fun showAntiquityOptions(items: List<ClsItemsAdapter>)

}
