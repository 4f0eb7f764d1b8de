/*
 * A predicate over menu locations that is true only when the description exactly equals the
 * send-by-phone or send-by-account key, for use in filtering collections.
 */
package mx.com.dradatro.bancadigital.customization.customizeoperations.presentation.fragment

import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication

object PhoneOrAccountMenuItemFilter : (ItemButtonUbication) -> Boolean {
    override fun invoke(ubication: ItemButtonUbication): Boolean = ubication.run {
        // The match is exact and case-sensitive, so a key with extra characters after the trailing
        // underscore is rejected.
        description == "menu_send_phone_" || description == "menu_send_account_"
    }
}
