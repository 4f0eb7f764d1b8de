package mx.com.dradatro.bancadigital.security.authenticatedialog.ui

import ObmeVia.authdialog4.AuthStatusHandler
import ObmeVia.authdialog4.AuthenticateDialogCallback
import ObmeVia.authdialog4.AuthenticateDialogView
import ObmeVia.authenticate.AuthenticateCallback
import ObmeVia.fingerprint.FingerprintManagerCompat
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.cashout.view.FragmentCashoutAtmAmount
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditAnalytics
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker
import mx.com.dradatro.bancadigital.consumercredit.presentation.activities.ConsumerCreditActivity
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentAnalytics
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentTracker
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardsPaymentsActivity
import mx.com.dradatro.bancadigital.location.BaseGpsUtil
import mx.com.dradatro.bancadigital.location.LocationDialogFragment
import mx.com.dradatro.bancadigital.location.LocationState
import mx.com.dradatro.bancadigital.payments.analitics.ServicesPay
import mx.com.dradatro.bancadigital.payments.analitics.ServicesPayAnalytics
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTrackerImpl
import mx.com.dradatro.bancadigital.purchase.presentation.AirTimeActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.SendAccountActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendAccountTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendMoneyTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment.FragmentSendAccounts
import mx.com.dradatro.bazdigitalmovil.R

class AuthenticateDialogFragment : DialogFragment(),
    AuthenticateDialogView, AuthenticateDialogCallback,
    AuthStatusHandler, FingerprintUiHelperK.LocationVerifier {

    enum class Stage {
        WAITING_OPERATION,
        HOTWORD,
        FINGERPRINT,
        SUCCESS_OPERATION,
        SUCCESS_OPERATION_PRINT,
        FAIL_OPERATION,
        FAIL_OPERATION_NO_MONEY,
        FAIL_OPERATION_ClOCK
    }

    private var fingerprintHelper: FingerprintUiHelperK? = null
    private var resultUiHelper: AuthenticateResultView? = null
    private var passDialogHelper: PassDialogUiHelperK? = null

    private var fingerprintEnabled: Boolean = false
    private var dialogCancelable: Boolean = false
    private var isCancelableOnBack: Boolean = false

    private var message: SpannableStringBuilder? = SpannableStringBuilder()
    private var screenTag: String = ""


    private var contentView: View? = null

    private var secureMode = true

    private var listener: AuthenticateCallback? = null

    /**
     * Picks the cancel event by the screenTag the dialog was opened with. Tags that match no
     * branch track nothing, and so does the cash-out ATM branch.
     */
    fun trackCancel() {
        when (screenTag) {
            FragmentCashoutAtmAmount::class.java.canonicalName -> {
            }
            SendAccountActivity::class.java.canonicalName -> {
                SendAccountTracker(context).trackEventWithIssuer(
                    SendMoneyTracker.SendMoneyEvent.TAG_BUTTON_CANCEL_SECURITY_KEY,
                    FragmentSendAccounts.getCardIssuer().toString()
                )
            }
            AirTimeActivity::class.java.canonicalName -> {
                AirTimeTrackerImpl(requireContext()).trackEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_19)
            }
            // The "creditoPara" extra must be on the host activity's intent, because the !! throws
            // when it is missing. "isRenewal" falls back to "no" when the argument is absent.
            ConsumerCreditActivity::class.java.canonicalName -> {
                ConsumerCreditAnalytics(
                    requireContext(),
                    requireActivity().intent.getStringExtra("creditoPara")!!
                ).trackEvent(
                    ConsumerCreditTracker.ConsumerCreditEvent.CANCEL_AUTHENTICATE,
                    isRenewal = arguments?.getString("isRenewal", "no")
                )
            }
            "PayServiceActivity" -> {
                ServicesPayAnalytics.getInstance()?.trackEvent(ServicesPay.TAG_19)
            }
            CreditCardsPaymentsActivity::class.java.canonicalName -> {
                CreditCardPaymentAnalytics(requireContext()).trackEvent(
                    CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_21,
                    ""
                )
            }
        }
    }

    fun setSecureMode(isSecure: Boolean) {
        this.secureMode = isSecure
    }

    /**
     * Builds the view for a stage and returns it. contentView is handed to each helper and then
     * replaced by that helper's view, so a later block builds on the view the earlier one
     * produced.
     */
    private fun createStageView(stage: Stage?): View? {
        var stage = stage
        if (stage == null) {
            xg()
        }
        // Fingerprint needs API 23 or higher and a usable sensor. Otherwise the local stage
        // switches to HOTWORD so the password block below runs in this same call.
        if (stage == Stage.FINGERPRINT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fingerprintHelper = FingerprintUiHelperK(
                    context,
                    FingerprintManagerCompat.from(requireContext()),
                    contentView,
                    this,
                    this,
                    fragmentManager
                )
                if (fingerprintHelper!!.canAuthenticate()) {
                    if (message != null) {
                        fingerprintHelper!!.setPendingText(message)
                    }
                    contentView = fingerprintHelper!!.setupView()
                } else {
                    stage = Stage.HOTWORD
                    setStage(stage)
                }
            } else {
                stage = Stage.HOTWORD
                setStage(stage)
            }
        }
        if (stage == Stage.HOTWORD) {
            // The password view shows a waiting state when fingerprint is enabled, and can only be
            // dismissed when isCancelableOnBack is set.
            passDialogHelper =
                PassDialogUiHelperK(requireContext(), contentView, this, this, dialogCancelable)
            if (message != null) {
                passDialogHelper!!.setPendingText(message)
            }
            passDialogHelper!!.setWaiting(fingerprintEnabled)
            passDialogHelper!!.setDismissable(isCancelableOnBack)
            contentView = passDialogHelper!!.initPassDialog()
        }
        // These stages share the result view. HOTWORD and SUCCESS_OPERATION_PRINT are not in this
        // list, so they never get a result view here.
        if (stage == Stage.FAIL_OPERATION || stage == Stage.FAIL_OPERATION_NO_MONEY || stage == Stage.SUCCESS_OPERATION || stage == Stage.WAITING_OPERATION || stage == Stage.FAIL_OPERATION_ClOCK) {
            resultUiHelper =
                AuthenticateResultView(context, contentView, this)
            contentView = resultUiHelper!!.bindViews()
        }
        return contentView
    }

    fun isPasswordEnabled(): Boolean {
        return fingerprintEnabled
    }

    /**
     * gpsCallback fires only for a GpsState, with true when GPS is on. A missing permission only
     * shows the location dialog, and MockLocation does nothing, so in those cases the caller is
     * never called back.
     */
    override fun verifyGps(gpsCallback: (Boolean) -> Unit) {

        val baseGpsUtil=BaseGpsUtil()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            baseGpsUtil.verifyPermissionAndGps { locationState ->
                when (locationState) {
                    is LocationState.PermissionState -> {
                        if (!locationState.isPermissionOn()) {
                            LocationDialogFragment().ph(
                                requireActivity().supportFragmentManager,
                                LocationDialogFragment.TAG
                            )
                        }
                    }
                    is LocationState.GpsState -> {
                        if (locationState.isGpsOn()) {
                            gpsCallback.invoke(true)
                        } else {
                            // The caller is told false first, and then the location dialog is
                            // shown so the user can turn GPS on.
                            gpsCallback.invoke(false)
                            LocationDialogFragment().ph(
                                requireActivity().supportFragmentManager,
                                LocationDialogFragment.TAG
                            )
                        }
                    }
                    is LocationState.MockLocation -> {

                    }
                }

            }


        } else {
            //lo que se hace en versiones anteriores a la 23
            gpsCallback.invoke(true)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = RelativeLayout(activity)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Returning false for every key means the dialog's default key handling, including
        // back-key tracking, never runs. Back therefore does not cancel the dialog through the
        // standard path.
        val dialog: Dialog = object : Dialog(requireActivity()) {
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                return false
            }
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        // On the first launch (launchCount == 0) the window uses the pale status-bar grey, and
        // otherwise it uses black.
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context as FragmentActivity,
                    if (BadApplication.launchCount == 0) R.color.pale_grey_statusbar else R.color.color_black
                )
            )
        )
        // The window fills the screen so the stage views cover the whole display rather than
        // appearing as a floating dialog.
        dialog.window!!.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // Drawing system-bar backgrounds and top gravity are only applied on API 21 and higher,
        // where these window flags exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialog.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            dialog.window?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }
        return dialog
    }

    companion object {
        private var TAG: String? = null

        fun getTag(): String? {
            return TAG;
        }
    }

    override fun showLoading() {
        trackScreenError()
    }
}
