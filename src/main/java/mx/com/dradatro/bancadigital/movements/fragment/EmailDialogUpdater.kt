/*
 * Reconfigures the movements fragment's send-email panel so the user can type a different address,
 * and runs as a delayed Runnable posted by OtherEmailAction. For AFORE accounts it first writes
 * option 2 into the emailOption holder, logs an analytics event and switches the title and
 * paperless-campaign texts. For every account it then shows the email entry rows, clears the
 * previous input and slides the panel back up.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref
import ObmeVia.animation.SlideAnimator
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker as StatusAccountAforeAnalyticsTracker
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker
import mx.com.dradatro.bazdigitalmovil.R

/**
 * emailOption is a mutable holder, so the value written in run outlives this object and can be
 * read by whoever passed it in. showPaperless is a plain snapshot taken when the Runnable was
 * created.
 */
internal class EmailDialogUpdater(
    private val fragment: MovementsFragmentV2,
    private val emailOption: Ref.IntRef,
    private val showPaperless: Boolean
) : Runnable {
    override fun run() {
        // This is the default title for non-AFORE accounts. The AFORE branch replaces it before it
        // is written to the flashbar title below.
        var status = fragment.getText(R.string.config_status_btn_other_no_email)

        if (fragment.accountType == TypeAccount.ACCOUNTS_AFORE.value) {
            // Value 2 is not the 1 that EmailSubmitAction checks for, so if the same holder
            // reaches it, submit logs TAG_11 rather than TAG_4.
            emailOption.element = 2

            // requireContext throws IllegalStateException if the fragment has been detached by the
            // time this delayed Runnable runs.
            val tracker = StatusAccountAforeAnalyticsTracker(context = fragment.requireContext())

            tracker.trackEvent(StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_10)

            (fragment.getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
            (fragment.getViewById(ViewIds.ll_update_email) as LinearLayout).visibility = View.GONE

            status = fragment.getString(R.string.afore_new_email_title)

            // When showPaperless is true, the campaign row is hidden and the info text is fixed.
            // Otherwise the row is shown and the text follows the paperless switch; a checked
            // switch selects the campaign-true message.
            if (showPaperless) {
                (fragment.getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = fragment.getString(R.string.afore_send_email_info)
                (fragment.getViewById(ViewIds.ll_campana_cero_papel) as LinearLayout).visibility = View.GONE
            } else {
                (fragment.getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = fragment.getString(
                    if ((fragment.getViewById(ViewIds.switch_afore_paperless) as Switch).isChecked) R.string.afore_campaign_cero_paper_true
                    else R.string.afore_send_email_info
                )

                (fragment.getViewById(ViewIds.ll_campana_cero_papel) as LinearLayout).visibility = View.VISIBLE
            }
        }

        (fragment.getViewById(ViewIds.ll_no_email) as LinearLayout).visibility = View.VISIBLE
        (fragment.getViewById(ViewIds.ll_email) as LinearLayout).visibility = View.VISIBLE
        (fragment.getViewById(ViewIds.tv_flashbar_email) as TextView).visibility = View.INVISIBLE
        (fragment.getViewById(ViewIds.tv_flashbar_email_title) as TextView).text = status
        (fragment.getViewById(ViewIds.btn_other_email) as TextView).visibility = View.GONE
        (fragment.getViewById(ViewIds.edt_email) as EditText).setText("")
        (fragment.getViewById(ViewIds.chk_update_email) as AppCompatCheckBox).isChecked = false
        (fragment.getViewById(ViewIds.til_email) as TextInputLayout).error = null

        // The panel slides up only after its contents are reset, so it appears with an empty
        // address field, an unchecked update box and no error. Afterwards the no-email row gets a
        // listener that hides the keyboard when tapped.
        SlideAnimator.slideUpAndShow(
            fragment.getViewById(ViewIds.ll_send_email_panel) as LinearLayout?,
            fragment.context
        )

        (fragment.getViewById(ViewIds.ll_no_email) as LinearLayout).setOnClickListener(HideKeyboardClickListener(fragment))
    }
}
