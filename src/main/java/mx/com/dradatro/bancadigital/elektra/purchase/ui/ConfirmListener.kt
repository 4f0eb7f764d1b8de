package mx.com.dradatro.bancadigital.elektra.purchase.ui

import ObmeVia.binding.PurchaseSummaryFragmentBinding
import android.view.View
import mx.com.dradatro.bancadigital.elektra.util.custom_views.ScrollButton

/**
 * The purchase swipe. While the sheet asks for a missing phone or e-mail (their inputs are
 * shown), the swipe saves what was typed; once the contact is complete it starts the purchase:
 * location check, authentication, order.
 */
class ConfirmListener(
    private val binding: PurchaseSummaryFragmentBinding,
    private val sheet: PurchaseSummaryBottomSheet
) : ScrollButton.OnConfirmedListener {
    override fun onConfirmed() {
        if (binding.tilPhoneNumber.visibility == View.VISIBLE || binding.tilEmail.visibility == View.VISIBLE) {
            sheet.forwardSaveContact(
                binding.txtPhoneNumber.text?.toString().orEmpty(),
                binding.txtEmail.text?.toString().orEmpty()
            )
        } else {
            sheet.forwardVerifyPermissionAndGps()
        }
    }
}
