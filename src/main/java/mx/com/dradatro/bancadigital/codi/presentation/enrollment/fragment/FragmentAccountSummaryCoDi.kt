/*
 * Shows a summary of a receiving account built from the fragment arguments: the account name with
 * its number masked, the amount, and a bank label. It also offers a default-app switch and a
 * submit button. Turning the switch off opens a confirmation dialog that can set it back on.
 * Submit passes the CLABE argument and the switch state to the presenter, which drives the loading
 * dialog through setDisplay and reports failures through the alert methods. Each user action logs
 * a CoDi event, and the presenter's Realm is closed in onDestroy.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter

import kotlinx.android.synthetic.main.fragment_codi_account_summary.*

import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiEventTracker
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiTracker.CoDiEvent.*
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.presenter.ValidationAccountCoDiPresenter
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.view.ValidationAccountView
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.view.ValidationAccountView.DisplayView
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class FragmentAccountSummaryCoDi :
    TiFragment<ValidationAccountCoDiPresenter, ValidationAccountView>(),
    ValidationAccountView {

    /**
     * Kept so that FORM_VIEW can dismiss the dialog that LOADING_VIEW opened; while it is null,
     * the safe call makes FORM_VIEW do nothing.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * One shared listener whose only job is to close the dialog; showAlert passes it to every
     * simple alert.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Accept leaves the switch off, while Cancel or cancelling the dialog sets it back on. Setting
     * it back to true changes the switch state, so the checked-change listener runs again and logs
     * ON_CODI_TAG_10 through the debounce.
     */
    private fun showDisableDefaultAppDialog() {
        CoDiEventTracker(context!!).trackEvent(ON_CODI_TAG_12)
        Utils.showAlertDialog(
            context!!,
            "Apagar App predeterminada",
            getString(R.string.codi_str_message_enrollment_app_default),
            getString(R.string.btn_accept),
            DialogInterface.OnClickListener { dialog, _ ->
                CoDiEventTracker(context!!).trackEvent(ON_CODI_TAG_13)
                dialog.dismiss()
                switch_set_default_app.isChecked = false
            },
            "Cancelar",
            DialogInterface.OnClickListener { dialog, _->
                CoDiEventTracker(context!!).trackEvent(ON_CODI_TAG_14)
                dialog.dismiss()
                switch_set_default_app.isChecked = true
            },
            DialogInterface.OnCancelListener { dialog ->
                dialog.dismiss()
                switch_set_default_app.isChecked = true
            }
        )
    }

    /**
     * A one-button alert with a fixed title. Only the positive button has a listener, and the
     * second button and cancel arguments carry no listener.
     */
    private fun showAlert(text: String) {
        Utils.showAlertDialog(
            context!!,
            getString(R.string.codi_str_alert_name),
            text,
            getString(R.string.scanner_action_ok),
            DismissClickListener,
            "",
            null,
            null
        )
    }

    /**
     * The title argument is ignored, and only the message is shown under the shared alert title.
     */
    override fun showValidationError(title: String, message: String) {
        showAlert(message)
    }

    /**
     * The presenter calls this to switch between the loading dialog and the form.
     */
    override fun setDisplay(displayView: DisplayView) {
        when (displayView) {
            DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
            DisplayView.LOADING_VIEW -> {
                loadingDialog  = LoadingDialogFragment.show2(fragmentManager!!)
            }
        }
    }

    override fun showDefaultAlert() {
        showAlert(getString(R.string.general_error_service))
    }

    /**
     * The layout is inflated and returned without calling super, which is why the lint check is
     * suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_codi_account_summary, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the presenter's Realm stays open for the whole fragment
        // lifecycle.
        presenter.closeRealm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(activity!!, R.color.bluish_green_two, 0)

        ivClose.setImageResource(R.drawable.ic_back_light_icon)
        CoDiEventTracker(context!!).trackEvent(ON_CODI_TAG_9)

        ivClose.setOnClickListener {
            fragmentManager!!.popBackStack()
        }

        tvBack.setOnClickListener {
            fragmentManager!!.popBackStack()
        }

        // Shows the account name, then a space, then the account number masked by
        // maskAccountLast4.
        TV_codi_accountSummary_account.text = with(arguments!!) {
            val accountName = getString("RECEIVER_ACCOUNT_NAME","")
            "$accountName "+ StringFormatter.maskAccountLast4(this.getString("RECEIVER_ACCOUNT_NUMBER"))
        }

        TV_codi_accountSummary_amount.text = with(arguments!!) {
            val amount = getString("RECEIVER_AMOUNT","0").toDouble()
            StringFormatter.formatUsdCurrency(amount)
        }

        TV_codi_accountSummary_bank.text = getString(R.string.codi_str_account_name)

        // The work runs through runDebounced. Only a change to off opens the confirmation dialog.
        switch_set_default_app.setOnCheckedChangeListener { _, isChecked ->
            Utils.runDebounced(context!!) {
                if (isChecked) {
                    CoDiEventTracker(context!!).trackEvent(ON_CODI_TAG_10)
                } else {
                    CoDiEventTracker(context!!).trackEvent(ON_CODI_TAG_11)
                    showDisableDefaultAppDialog()
                }
            }
        }

        btnSubmit.setOnClickListener {
            Utils.runDebounced(context!!) {
                CoDiEventTracker(context!!).trackEvent(ON_CODI_TAG_15)
                // The `as String` cast throws if the RECEIVER_CLABE argument is absent. The
                // current switch state goes with the CLABE to the presenter.
                presenter!!.validateClabe(arguments?.getString("RECEIVER_CLABE") as String, switch_set_default_app.isChecked)
            }
        }
    }

    override fun providePresenter(): ValidationAccountCoDiPresenter {
        // The presenter is built from the fragment's context, so this needs the fragment to be
        // attached.
        return ValidationAccountCoDiPresenter(context!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = FragmentAccountSummaryCoDi::class.java.canonicalName
        /**
         * Returns the class's canonical name, so all instances share the same tag.
         */
        fun getTag() = TAG
    }
}
