package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.accessbuttons.ButtonGroupAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.callback.ScreenGuard
import ObmeVia.legacy.BalanceView
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeAnalytics
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker.AccountStatusAforeEvent
import mx.com.dradatro.bancadigital.configuration.data.adapter.CustomViewPager
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter2
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter3
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.e

class MovementsFragmentV2 : e<MovementsPresenter3, BalanceView>(), BalanceView,
    ButtonGroupAdapter.GroupActionListener, ScreenGuard {

    private var movementsAdapter: MovementsAdapter2? = null
    private var balance: Double = 0.0
    /**
     * Compared against TypeAccount values; -1 matches no AFORE checks until set.
     */
    var accountType: Int = -1

    companion object {
        fun getTag(): String = MovementsFragmentV2::class.java.simpleName.toString()

        /**
         * The summary travels in the arguments bundle under the key "accountSummary", so it must
         * stay Serializable.
         */
        fun newInstance(accountSummary: AccountSummary): MovementsFragmentV2 {
            val movementsFragmentV2 = MovementsFragmentV2()
            val bundle = Bundle()
            bundle.putSerializable("accountSummary", accountSummary)
            movementsFragmentV2.arguments = bundle
            return movementsFragmentV2
        }
    }

    fun showDialogSendEmailAccountStatement(
        nameUser: String,
        email: String,
        paperless: Boolean,
        paperlessErr: Boolean
    ) {
        // Ref holders let the listener lambdas and the SendEmailDialogListener objects created
        // below share one mutable value, so a later switch toggle is seen by the next-button
        // listener.
        val sendPaperless = Ref.BooleanRef()
        sendPaperless.element = paperless
        // 1 while the dialog works with the saved email, 2 when a new email has to be entered
        val emailFlow = Ref.IntRef()
        emailFlow.element = 1

        // The gray overlay and slid-up panel open the dialog, and the flipper's children and pager
        // paging are disabled so the screen behind cannot be used while it is shown.
        getViewById(ViewIds.ll_viewgray_send_email).visibility = View.VISIBLE
        SlideAnimator.slideUpAndShow(getViewById(ViewIds.rl_paperless) as LinearLayout, context)
        (getViewById(ViewIds.vf_movements) as ViewFlipper).apply {
            setChildrenEnabled(this, false)
        }
        (getViewById(ViewIds.view_pager) as CustomViewPager).setPagingEnabled(false)

        // An empty string counts as having no saved email and leads to the entry layout instead of
        // the saved-address layout.
        if (email.isNotEmpty()) {
            var textStatusAccount: String = getString(R.string.config_status_email_title, nameUser)
            // Only AFORE accounts get analytics, their own title and the paperless campaign views;
            // other types keep the generic title built from nameUser.
            if (accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                StatusAccountAforeAnalytics(requireContext()).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_3)
                textStatusAccount = getString(R.string.afore_send_email_title)

                if (paperless) {
                    (getViewById(ViewIds.ll_campaña_cero_papel) as LinearLayout).visibility = View.GONE
                    (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.GONE
                    // For an account already paperless the campaign row is hidden, and the info
                    // bar only shows when there is no paperless error, even though the update text
                    // is still set.
                    if (paperlessErr) {
                        (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_paperless_update)
                    } else {
                        (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_send_email_info)
                        (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
                    }
                } else {
                    // Not yet paperless: on error the info bar follows the switch, otherwise it
                    // always shows with text chosen by the switch.
                    if (paperlessErr) {
                        (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_paperless_update)
                        (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = if ((getViewById(ViewIds.switch_afore_paperless) as Switch).isChecked) View.VISIBLE else View.GONE
                    } else {
                        (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = if ((getViewById(ViewIds.switch_afore_paperless) as Switch).isChecked)
                            getString(R.string.afore_campaign_cero_paper_true)
                        else
                            getString(R.string.afore_send_email_info)

                        (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
                    }
                    (getViewById(ViewIds.ll_campaña_cero_papel) as LinearLayout).visibility = View.VISIBLE
                }

                // Whatever the AFORE branches above decided, the initial paperless choice sent on
                // is the switch's current state whenever the campaign row ends up visible; when it
                // is hidden the value passed in as paperless is kept.
                if ((getViewById(ViewIds.ll_campaña_cero_papel) as LinearLayout).visibility == View.VISIBLE) {
                    sendPaperless.element = (getViewById(ViewIds.switch_afore_paperless) as Switch).isChecked
                }
            }
            (getViewById(ViewIds.tv_flashbar_email_title) as TextView).text = textStatusAccount
            (getViewById(ViewIds.tv_flashbar_email) as TextView).text = email
            (getViewById(ViewIds.ll_no_email) as LinearLayout).visibility = View.GONE
            (getViewById(ViewIds.ll_email) as LinearLayout).visibility = View.VISIBLE
            (getViewById(ViewIds.btn_other_email) as TextView).visibility = View.VISIBLE
            (getViewById(ViewIds.tv_flashbar_email) as TextView).visibility = View.VISIBLE
        } else {
            var textStatusAccount: String = getString(R.string.config_status_btn_other_no_email_, nameUser)
            if (accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                StatusAccountAforeAnalytics(requireContext()).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_10)
                // Without a saved email the AFORE dialog switches to flow 2, which changes the
                // events later reported by the switch and the other-email row; other account types
                // stay in flow 1.
                emailFlow.element = 2

                if (paperless) {
                    (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_send_email_info)
                } else {
                    (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = if ((getViewById(ViewIds.switch_afore_paperless) as Switch).isChecked) getString(R.string.afore_campaign_cero_paper_true) else getString(R.string.afore_send_email_info)
                }
                (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
                (getViewById(ViewIds.ll_update_email) as LinearLayout).visibility = View.GONE
                // Replaces the title set from nameUser for AFORE accounts, so the name is not
                // shown in this case.
                textStatusAccount = getString(R.string.afore_new_email_title)

                (getViewById(ViewIds.ll_campaña_cero_papel) as LinearLayout).visibility = if (paperless) View.GONE else View.VISIBLE
            }
            (getViewById(ViewIds.tv_flashbar_email) as TextView).visibility = View.INVISIBLE
            (getViewById(ViewIds.ll_no_email) as LinearLayout).visibility = View.VISIBLE
            (getViewById(ViewIds.btn_other_email) as TextView).visibility = View.GONE
            (getViewById(ViewIds.ll_email) as LinearLayout).visibility = View.VISIBLE
            (getViewById(ViewIds.tv_flashbar_email_title) as TextView).text = textStatusAccount
            (getViewById(ViewIds.et_modal_send_email_other_email) as EditText).setText("")
            (getViewById(ViewIds.ll_update_email) as LinearLayout).visibility = View.GONE
        }

        (getViewById(ViewIds.ll_show_menu_email_other) as LinearLayout).setOnClickListener {
            // The same click reports a different analytics event depending on whether the dialog
            // was opened with a saved email (flow 1) or without one (flow 2).
            if (emailFlow.element == 1) {
                StatusAccountAforeAnalytics(requireContext()).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_6)
            } else {
                StatusAccountAforeAnalytics(requireContext()).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_13)
            }
            showPaperlessView()
        }

        (getViewById(ViewIds.switch_afore_paperless) as Switch).setOnCheckedChangeListener { _, isChecked ->
            sendPaperless.element = isChecked

            // The second argument to StatusAccountAforeAnalytics is 1 when the switch turns on and
            // 2 when it turns off; the flow then picks the event.
            if (isChecked) {
                if (emailFlow.element == 1) {
                    StatusAccountAforeAnalytics(requireContext(), 1).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_7)
                    // With a pending paperless error the update notice replaces the campaign text,
                    // but only while the switch is on and the flow uses the saved email.
                    if (paperlessErr) {
                        (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_paperless_update)
                        (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
                    } else {
                        (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_campaign_cero_paper_true)
                        (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
                    }
                } else {
                    StatusAccountAforeAnalytics(requireContext(), 1).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_12)
                    (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_campaign_cero_paper_true)
                    (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
                }
            } else if (emailFlow.element == 1) {
                StatusAccountAforeAnalytics(requireContext(), 2).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_7)
                // In the saved-email flow an error hides the info bar when the switch goes off,
                // while without an error it shows the plain send-email info.
                if (paperlessErr) {
                    (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.GONE
                } else {
                    (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_send_email_info)
                    (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
                }
            } else {
                StatusAccountAforeAnalytics(requireContext(), 2).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_12)
                (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_send_email_info)
                (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
            }
        }

        (getViewById(ViewIds.btn_close_send_email_dialog) as ImageView).setOnClickListener(SendEmailDialogListener3(this))
        (getViewById(ViewIds.btn_other_email) as TextView).setOnClickListener(SendEmailDialogListener4(this, emailFlow, paperless))
        (getViewById(ViewIds.btn_next_send_email) as Button).setOnClickListener(SendEmailDialogListener5(this, emailFlow, sendPaperless))
        (getViewById(ViewIds.ll_update_email) as LinearLayout).setOnClickListener(SendEmailDialogListener6(this))
    }
}
