/*
 * A predicate over menu locations that is true only when the description exactly equals the
 * send-money key.
 */
package mx.com.dradatro.bancadigital.customization.customizeoperations.presentation.fragment

import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication

object SendMoneyMenuItemFilter : (ItemButtonUbication) -> Boolean {
    override fun invoke(ubication: ItemButtonUbication): Boolean = ubication.description == "menu_send_money_"
}
