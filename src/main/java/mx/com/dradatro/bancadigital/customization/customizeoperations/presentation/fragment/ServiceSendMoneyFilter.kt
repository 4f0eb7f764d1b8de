/*
 * A predicate over menu locations that accepts an item only when its description exactly matches
 * the send-money key.
 */
package mx.com.dradatro.bancadigital.customization.customizeoperations.presentation.fragment

import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication

object ServiceSendMoneyFilter : (ItemButtonUbication) -> Boolean {
    override fun invoke(ubication: ItemButtonUbication): Boolean =
        ubication.description == "menu_send_money_"
}
