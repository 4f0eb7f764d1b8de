/*
 * A predicate over menu locations that accepts an item only when its description exactly matches
 * the send-by-phone or send-by-account key.
 */
package mx.com.dradatro.bancadigital.customization.customizeoperations.presentation.fragment

import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication

object ServicePhoneOrAccountFilter : (ItemButtonUbication) -> Boolean {
    override fun invoke(ubication: ItemButtonUbication): Boolean =
        ubication.description == "menu_send_phone_" || ubication.description == "menu_send_account_"

}
