/*
 * Screen contract for the beneficiary list: it shows entries with their adapter items, reports
 * validity and items, and handles selection and removal by position.
 */
package ObmeVia.view8

import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.Beneficiario
import net.grandcentrix.thirtyinch.TiView

interface BeneficiariesView : TiView {
    fun showEmptyList()
    fun showBeneficiaries(beneficiarios: List<Beneficiario>, itemBeneficiarios: List<ClsItemsAdapter>)
    fun isValid(): Boolean
    fun getItems(): List<ClsItemsAdapter>
    /**
     * Returns the position of the given account among the view's items.
     */
    fun indexOfAccount(cuenta: String): Int
    fun onBeneficiarySelected(position: Int)
    fun showRemoveDialog(position: Int)
    fun selectItem(position: Int)
}
