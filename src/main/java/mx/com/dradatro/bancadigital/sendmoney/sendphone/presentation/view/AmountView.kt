/*
 * Declares what a ThirtyInch presenter can ask of the amount screen. It can switch between form
 * and loading, show messages, and list the selectable accounts and account info. It can also read
 * the transfer details and bank catalog the screen holds.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.DestinationsRequest
import net.grandcentrix.thirtyinch.TiView

interface AmountView: TiView{

    /**
     * The two states that setDisplayView switches between.
     */
    enum class DisplayView{
        FORM_VIEW,
        LOADING_VIEW,
    }


    /**
     * Nullable, so a presenter must handle a screen that has no transfer details.
     */
    val transferDetails: DestinationsRequest?

    val banksCatalog: CatalogoBancos

    fun setDisplayView(displayView: DisplayView)
    fun showMessage(message: String)
    fun showAccounts(cuentaAuxExtranjeros: List<AccountProduct>?)

    /** The accounts allowed as origin are offered like any other list of alternative accounts. */
    fun showAllowedAccounts(cuentaAllowedsAux: MutableList<AccountProduct>) = showAccounts(cuentaAllowedsAux)
    fun showAccountInfo(accountNumber: String, isShowProduct: Boolean)


    class AmountViewHelper{

        companion object{
            @JvmStatic
            fun validateAccounts(view: AmountView, accountAllowedsAux: MutableList<AccountProduct>){
            }
        }
    }

}
