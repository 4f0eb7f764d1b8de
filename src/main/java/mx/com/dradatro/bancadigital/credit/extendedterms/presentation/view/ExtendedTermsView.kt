/*
 * The contract ExtendedTermsActivity implements, letting its presenter open the information or
 * options screens and hide loading.
 */
package mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view

import ObmeVia.model.ExtendedOption
import net.grandcentrix.thirtyinch.TiView

interface ExtendedTermsView : TiView {
    fun showOptions(newOffers: ArrayList<ExtendedOption>)
    fun hideLoading()
    fun showInformation(newOffers: ArrayList<ExtendedOption>)
}
