/*
 * Handles submission of the email panel. It logs one analytics event, chosen by account type and,
 * for AFORE accounts, by emailOption, and then hands an address to the fragment. Which address is
 * used depends on whether the no-email entry row is visible. If it is, the typed address is sent,
 * but only after the fragment reports it valid. If not, the address already shown in the flashbar
 * is sent. AFORE accounts go through showStatusWithDelay with the paperless flag, and other
 * accounts go through showEmailStatus.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker as StatusAccountAforeAnalyticsTracker
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker as StatusAccountAnalyticsTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker

/**
 * showPaperless is a Ref here, so the value used is whatever the holder contains when invoke runs,
 * not when this action was built.
 */
internal class EmailSubmitAction(
    private val fragment: MovementsFragmentV2,
    private val emailOption: Ref.IntRef,
    private val showPaperless: Ref.BooleanRef
) : Function0<Unit> {
    override fun invoke() {
        if (fragment.accountType == TypeAccount.ACCOUNTS_AFORE.value) {
            // Only value 1 selects TAG_4. Any other value, including the 2 written by
            // EmailDialogUpdater, selects TAG_11.
            if (emailOption.element == 1) {
                fragment.requireContext().let {
                    StatusAccountAforeAnalyticsTracker(it)
                        .trackEvent(StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_4)
                }
            } else {
                fragment.requireContext().let {
                    StatusAccountAforeAnalyticsTracker(it)
                        .trackEvent(StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_11)
                }
            }
        } else {
            fragment.requireContext().let {
                StatusAccountAnalyticsTracker(it)
                    .trackStatusEvent(StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_2)
            }
        }

        // Visibility of the no-email row decides the source of the address. EmailDialogUpdater
        // makes this row visible when the user chooses to enter a different email.
        if ((fragment.getViewById(ViewIds.ll_no_email) as LinearLayout).visibility == View.VISIBLE) {
            val emailValid = fragment.isEmailValid

            // An invalid typed address ends the action here, with no status call on either account
            // type.
            if (emailValid) {
                if (fragment.accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                    // The input is trimmed so that surrounding spaces typed by the user are not
                    // sent.
                    val otherEmail = (fragment.getViewById(ViewIds.edt_email) as EditText).text.toString().trim()
                    fragment.showStatusWithDelay(otherEmail, showPaperless.element)
                } else {
                    // For non-AFORE accounts, the update-email checkbox state is passed as the
                    // second argument. The flashbar branch below fixes that argument to false.
                    val checkBoxEmailDefault = (fragment.getViewById(ViewIds.chk_update_email) as AppCompatCheckBox).isChecked
                    val email = (fragment.getViewById(ViewIds.edt_email) as EditText).text.toString().trim()
                    fragment.showEmailStatus(true, checkBoxEmailDefault, email)
                }
            }
        } else {
            if (fragment.accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                fragment.showStatusWithDelay(
                    email = (fragment.getViewById(ViewIds.tv_flashbar_email) as TextView).text.toString().trim(),
                    isEnabledCampaign0Paper = showPaperless.element
                )
            } else {
                // showStatusSheet is true, as in the typed branch, but isStatement is fixed to
                // false because the checkbox is not read on this path.
                fragment.showEmailStatus(
                    showStatusSheet = true,
                    isStatement = false,
                    email = (fragment.getViewById(ViewIds.tv_flashbar_email) as TextView).text.toString().trim()
                )
            }
        }
    }
}
