/*
 * Runs a full-screen authentication dialog that asks for a fingerprint or a typed hotword, can
 * then show waiting, success and failure result screens, and reports outcomes to an
 * AuthenticateCallback listener as a Status. The caller sets the fields through the setters, sets
 * a stage and a screen tag, then shows the dialog. onCreateView inflates the container, swaps
 * FINGERPRINT for HOTWORD when the app-level fingerprint setting is off, builds the stage's view
 * through createStageView and schedules showStage through refreshStage, which switches the three
 * layouts. The fingerprint, hotword and result helpers get this instance as their callback, so
 * their outcomes come back through overrides such as onAuthResult, handleStatus, onStatusUpdate,
 * showLoading and hideLoading. Most of these send one analytics event, chosen by matching
 * screenTag against canonical class names, string resources and literal tags, and the two success
 * paths also store a tokenTime preference before passing the status on.
 */
package mx.com.dradatro.bancadigital.security.authenticatedialog.ui

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.authdialog4.AuthStatusHandler
import ObmeVia.authdialog4.AuthenticateDialogCallback
import ObmeVia.authdialog4.AuthenticateDialogView
import android.os.Build
import android.os.Handler
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import mx.com.dradatro.bancadigital.common.util.AppLogger
import java.util.HashMap
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.cashout.view.FragmentCashoutAtmAmount
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditAnalytics
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker
import mx.com.dradatro.bancadigital.consumercredit.presentation.activities.ConsumerCreditActivity
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentTracker as CreditCardPaymentAnalytics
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
import ObmeVia.activation.CancelCardPresenter
import ObmeVia.activation.StatementPeriodPresenter
import ObmeVia.deeplink.DeepLinkFragment
import android.preference.PreferenceManager
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrAnalytics
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrTracker
import mx.com.dradatro.bancadigital.cashout.activity.CashOutActivity
import mx.com.dradatro.bancadigital.cashout.model.analytics.AccountsTracker
import mx.com.dradatro.bancadigital.cashout.model.analytics.AccountsTracker as AccountsTrackerImpl
import mx.com.dradatro.bancadigital.cashout.model.analytics.CashOutTracker
import mx.com.dradatro.bancadigital.cashout.model.analytics.CashOutTracker as CashOutTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker as ActivateCardTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTracker as CancelCardTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker as StatusAccountTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTrackerImpl
import mx.com.dradatro.bancadigital.configuration.presentation.AmountLimitActivity
import mx.com.dradatro.bancadigital.credit.disperse.fragment.DisperseFragment
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.renewal.fragment.ResumeRenewalFragment
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentTracker as CreditCardPaymentTrackerImpl
import mx.com.dradatro.bancadigital.deeplinks.data.analytics.DeepLinkCreditTracker
import mx.com.dradatro.bancadigital.deeplinks.data.analytics.DeepLinkCreditTracker as DeepLinkCreditTrackerImpl
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SATATracker
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SataTracker as SataTrackerImpl
import mx.com.dradatro.bancadigital.innovation.sata.presentation.SaludATuAlcancePaymentsActivity
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bancadigital.lendpledge.presentation.view.LendPledgeActivity
import mx.com.dradatro.bancadigital.login.data.analitics.TokenEventTracker
import mx.com.dradatro.bancadigital.login.data.analitics.TokenTracker
import mx.com.dradatro.bancadigital.movements.activity.CashProvisionTDCTAZActivity
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CashProvisionAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CashProvisionTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CampaingTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CollectionEventTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.presentation.view.CollectionCampaingActivity
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditOwnActivity
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.CreditPaymentsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker
import mx.com.dradatro.bancadigital.payroll.PayrollListFragment as PayrollFragment
import mx.com.dradatro.bancadigital.payroll.model.analytics.PayrollAnalyticsTracker
import mx.com.dradatro.bancadigital.payroll.model.analytics.PayrollTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityAnalytics
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToOtherAnalytics
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToOtherTracker
import mx.com.dradatro.bancadigital.portability.presentation.baztoother.PortabilityToOtherActivity
import mx.com.dradatro.bancadigital.portability.presentation.cancelPortability.CancelPortabilityFragment
import mx.com.dradatro.bancadigital.profile.ProfilePreferencePrivacyActivity
import mx.com.dradatro.bancadigital.profile.profileuser.data.analitics.UpdateEmailAnalyticsTracker
import mx.com.dradatro.bancadigital.profile.profileuser.data.analitics.UpdateEmailTracker
import mx.com.dradatro.bancadigital.profile.profileuser.fragment.UpdateEmailFragment
import mx.com.dradatro.bancadigital.receivemoney.ReceiverMoneyQRActivity
import mx.com.dradatro.bancadigital.remesas.data.analytics.NationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendNationalRemesasTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTrackerImpl
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentAnalytics
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker as DollarsTrackerImpl
import mx.com.dradatro.bancadigital.settings.analitics.PrivacyEventTracker
import mx.com.dradatro.bancadigital.settings.analitics.PrivacyTracker
import mx.com.dradatro.bancadigital.token.presentation.TokenActivity
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IConfigurationTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.ISolicitudTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.SolicitudTorAnalytics
import mx.com.dradatro.bancadigital.tor.data.analitics.TorConfigurationTracker
import android.content.SharedPreferences
import mx.com.dradatro.bancadigital.cashout.model.analytics.AccountsTracker as AccountsAnalytics
import mx.com.dradatro.bancadigital.cashout.model.analytics.CashOutTracker as CashOutAnalytics
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.deeplinks.data.analytics.DeepLinkCreditTracker as DeepLinkCreditAnalytics
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SataTracker as SataAnalytics
import mx.com.dradatro.bancadigital.movements.activity.LimitsBlockagesTDCTAZActivity
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CardReplacementAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CardReplacementTracker
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.LimitsBlockagesTDCTracker
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.LimitsBlockagesTdcAnalytics
import mx.com.dradatro.bancadigital.payroll.PayrollListFragment
import mx.com.dradatro.bancadigital.tor.coexistence.CoexistenceActivity
import mx.com.dradatro.bancadigital.tor.data.analitics.IModificationLCRTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.LcrModificationTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ActivateTorTracker as ActivateTorAnalytics
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ActivateTorTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ConsultNipTorTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.IConsultNIPTORTracker
import mx.com.dradatro.bancadigital.tor.nip.presentation.fragment.CvvTorFragment
import mx.com.dradatro.bancadigital.tor.web.SolicitudTorLCRActivity
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.deeplink.DeepLinkFragment as DeepLinkCreditScreen
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker as ActivateCardAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTracker as CancelCardAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker as StatusAccountAnalytics
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker as DollarsAnalytics
import mx.com.dradatro.bancadigital.unlockuser.data.analitycs.UnlockUserEventTracker
import mx.com.dradatro.bancadigital.unlockuser.data.analitycs.UnlockUserTracker
import mx.com.dradatro.bancadigital.unlockuser.view.UnlockUserFragment
import mx.com.dradatro.bancadigital.unlockuser.view.UnlockUserFragment2
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.gson.Gson
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.reset.presentation.ActivityReset

/**
 * Implements the library's view, dialog-callback and status-handler contracts plus
 * FingerprintUiHelperK.LocationVerifier, which is why createStageView can pass this same instance
 * as every callback argument of the helpers it builds.
 */
class AuthenticateDialogFragment : DialogFragment(), AuthenticateDialogView,
    AuthenticateDialogCallback, AuthStatusHandler, FingerprintUiHelperK.LocationVerifier {

    /**
     * HOTWORD and FINGERPRINT are input stages, drawn by PassDialogUiHelperK and
     * FingerprintUiHelperK. The other six are drawn by AuthenticateResultView: createStageView
     * builds it for them and showStage feeds it text and the stage value.
     */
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

    /**
     * Receives the results through onAuthenticateResult. It is set by setDialogInterface,
     * setListener or the dialogInterface property. When it is null, onDismiss() and the close
     * button dismiss the dialog themselves instead of reporting CANCEL.
     */
    private var listener: AuthenticateCallback? = null

    private var fingerprintUiHelper: FingerprintUiHelperK? = null

    /**
     * Created in createStageView only for the six result stages. showStage calls createStageView
     * for those stages right before using this helper with !!, so the helper always matches the
     * stage being drawn.
     */
    private var resultUiHelper: AuthenticateResultView? = null

    private val maxAttempts = 2

    /**
     * The layouts below are looked up once in onCreateView from dialog_authenticate_container.
     * showStage changes their visibility with !!, so it must not run before onCreateView has
     * assigned them.
     */
    private var hotwordLayout: LinearLayout? = null

    /**
     * Shown only in the FINGERPRINT stage. Every other stage branch in showStage sets it to GONE.
     */
    private var fingerprintContentLayout: LinearLayout? = null

    /**
     * Found by the relativelayout_dialog_pass_header_content id. The input stages make it visible,
     * the result stages hide it, and showStage hides it again at the end whenever showHeader is
     * false.
     */
    private var bottomLayout: RelativeLayout? = null


    /**
     * mainText, subText and amount fill the result view's info block through setInfo in the
     * success and fail stages. The hint slot is always passed as null there.
     */
    private var mainText: String? = null
    private var subText: String? = null
    private var amount = 0
    /**
     * errorTitle, errorMessage and errorCode reach the result view through setButtonLabels, and
     * only in the three fail stages.
     */
    private var errorTitle: String? = null
    private var errorMessage: String? = null
    private var errorCode: String? = null
    /**
     * Passed to setDetail in SUCCESS_OPERATION and the three fail stages. SUCCESS_OPERATION_PRINT
     * and WAITING_OPERATION do not show it.
     */
    private var date: String? = null
    /**
     * Set by setFingerprintEnabled and cleared by setSkipFingerprint(true). The hotword helper
     * receives it through setWaiting, and isPasswordEnabled returns it to pick the reset action of
     * the forgotten-password link.
     */
    private var fingerprintEnabled = false
    /**
     * Set by setCancelableDialog. In the code shown it is read in one place: createStageView
     * passes it to passDialogHelper.setDismissable when it builds the hotword view.
     */
    private var isCancelableOnBack = true
    /**
     * Pending text given to whichever input helper is built, fingerprint or hotword. It is passed
     * only when it is non-null.
     */
    private var message: SpannableStringBuilder? = null
    /**
     * hotword, hotwordHint and hotwordAmount are used only by the WAITING_OPERATION stage. They
     * fill the first, second and fourth setInfo arguments there.
     */
    private var hotword: String? = null
    private var hotwordHint: String? = null
    private var hotwordAmount = 0
    /**
     * Header text for the fingerprint helper. showStage applies it only when hasDialogInterface is
     * true.
     */
    private var fingerprintMessage: String? = null
    /**
     * Decides two things. In onStatusUpdate, true reports the failing status to the listener, and
     * false rebuilds the dialog in the HOTWORD stage. In showStage, true also makes the
     * FINGERPRINT stage apply fingerprintMessage as its header.
     */
    private var hasDialogInterface = false
    /**
     * The root view that onCreateView returns. Each helper constructor receives the current value,
     * and the view its setup method returns replaces it, so the helpers chain onto the same root.
     */
    private var contentView: View? = null
    /**
     * The setter is renamed to assignStage for the JVM. Without the rename, the generated setter
     * would clash with the explicit setStage(Stage?) method, which has the same JVM signature.
     */
    var stage: Stage? = null
        @JvmName("assignStage") set
    /**
     * Controls whether the unlook_face text is visible. It is read once in onViewCreated, and a
     * click on that text calls listener.onFaceUnlockRequested.
     */
    private var faceUnlockEnabled = false
    /**
     * Read once in onViewCreated. Together with lostPasswordVisible it decides whether the
     * forgotten-password link is shown.
     */
    private var isHotwordEnabled = true
    /**
     * Built by createStageView for the HOTWORD stage. When the dialog is dismissed in that stage,
     * onDismiss(DialogInterface) asks it to close its fingerprint dialog.
     */
    private var passDialogHelper: PassDialogUiHelperK? = null
    /**
     * Key for the seven tracking methods. It is set through setFragmentTag or fragmentTag and
     * compared by exact string equality, so the text the opener passes must match a branch
     * character for character, or no event is sent.
     */
    private var screenTag = ""
    private var isCancelable = true
    private var cache: HashMap<String, Any?>? = null

    /**
     * Draws the current stage onto the layouts found in onCreateView. It is called only from
     * refreshStage, and it reads the fields the setters filled, so setters called after it has run
     * have no effect until the next refresh.
     */
    private fun showStage() {
        // Leaves a dialog without a stage untouched. The stage!! dereferences in the branches
        // below rely on this check.
        if (stage == null) return

        when (stage) {
            // Builds the result view, blocks back and outside-touch cancelling, hides all three
            // layouts and shows the hotword values in the result view.
            Stage.WAITING_OPERATION -> {
                createStageView(stage!!)
                // The fragment flag is set as well as the dialog's own, because DialogFragment
                // applies its flag to the dialog again when it sets the dialog up.
                setCancelable(false)
                dialog!!.setCancelable(false)
                fingerprintContentLayout!!.visibility = View.GONE
                hotwordLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                resultUiHelper!!.setInfo(hotword, hotwordHint, null, hotwordAmount)
                resultUiHelper!!.showStage(stage)
            }
            // Does not call createStageView. It relies on the hotword view already built by
            // onCreateView or onStatusUpdate, and only switches layouts and turns cancelling back
            // on.
            Stage.HOTWORD -> {

                dialog!!.setCancelable(true)
                setCancelable(true)
                hotwordLayout!!.visibility = View.VISIBLE
                fingerprintContentLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.VISIBLE

            }
            // Relies on fingerprintHelper built by createStageView(FINGERPRINT). When that call
            // fell back to HOTWORD it also changed the stage field, so this branch is not reached
            // in that case.
            Stage.FINGERPRINT -> {

                dialog!!.setCancelable(true)
                setCancelable(true)
                fingerprintContentLayout!!.visibility = View.VISIBLE
                hotwordLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.VISIBLE

                // The header text is replaced only when hasDialogInterface is true. Otherwise the
                // helper keeps whatever header its setupView produced.
                if (hasDialogInterface) {
                    fingerprintHelper!!.setHeaderText(fingerprintMessage)
                }

                // Starts listening for a fingerprint with a null argument. Outcomes return through
                // the callback methods this class implements, because the helper was built with
                // this instance as its callbacks.
                fingerprintHelper!!.startAuthentication(null)

            }
            // Shows mainText, subText, amount and date, then closes itself after a delay without
            // asking the listener.
            Stage.SUCCESS_OPERATION -> {

                dialog!!.setCancelable(false)
                createStageView(stage!!)
                setCancelable(false)
                fingerprintContentLayout!!.visibility = View.GONE
                hotwordLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                resultUiHelper!!.setInfo(mainText, null, subText, amount)
                resultUiHelper!!.showStage(stage)


                resultUiHelper!!.setDetail(date)

                // The success screen stays up for 3000 ms before dismissAllowingStateLoss() runs; if the fragment is
                // already detached by then, the exception is only logged and the dialog is left
                // alone.
                Handler().postDelayed({
                    try {
                        dismissAllowingStateLoss()
                    } catch (e: Exception) {
                        AppLogger.logException("", e.message, e.cause)
                    }
                }, 3000)
            }
            // Like SUCCESS_OPERATION but without the date detail and without the timed dismissal,
            // so the screen stays until something else closes the dialog.
            Stage.SUCCESS_OPERATION_PRINT -> {

                dialog!!.setCancelable(false)
                createStageView(stage!!)
                setCancelable(false)
                fingerprintContentLayout!!.visibility = View.GONE
                hotwordLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                resultUiHelper!!.setInfo(mainText, null, subText, amount)
                resultUiHelper!!.showStage(stage)
            }
            // The three fail stages run the same steps and differ only in the Stage value passed
            // to resultUiHelper.showStage at the end.
            Stage.FAIL_OPERATION -> {

                dialog!!.setCancelable(false)
                createStageView(stage!!)
                setCancelable(false)
                fingerprintContentLayout!!.visibility = View.GONE
                hotwordLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                resultUiHelper!!.setInfo(mainText, null, subText, amount)
                // Error title, message and code become the result view's button labels. The
                // success stages never call this method.
                resultUiHelper!!.setButtonLabels(errorTitle, errorMessage, errorCode)
                resultUiHelper!!.setDetail(date)
                resultUiHelper!!.showStage(stage)
            }
            Stage.FAIL_OPERATION_NO_MONEY -> {

                dialog!!.setCancelable(false)
                createStageView(stage!!)
                setCancelable(false)
                fingerprintContentLayout!!.visibility = View.GONE
                hotwordLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                resultUiHelper!!.setInfo(mainText, null, subText, amount)
                resultUiHelper!!.setButtonLabels(errorTitle, errorMessage, errorCode)
                resultUiHelper!!.setDetail(date)
                resultUiHelper!!.showStage(stage)
            }
            Stage.FAIL_OPERATION_ClOCK -> {

                dialog!!.setCancelable(false)
                createStageView(stage!!)
                setCancelable(false)
                fingerprintContentLayout!!.visibility = View.GONE
                hotwordLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                resultUiHelper!!.setInfo(mainText, null, subText, amount)
                resultUiHelper!!.setButtonLabels(errorTitle, errorMessage, errorCode)
                resultUiHelper!!.setDetail(date)
                resultUiHelper!!.showStage(stage)
            }
            else -> {
            }
        }
        // Runs after every branch, including HOTWORD and FINGERPRINT, which have just made
        // bottomLayout visible. So showHeader false always wins. The safe call tolerates a missing
        // layout.
        if (!showHeader) bottomLayout?.visibility = View.GONE
    }

    /**
     * When the fragment is attached on API 21 or later, showStage is posted to the main looper
     * instead of run inline. Called from onCreateView, the post makes it run after the view has
     * been returned and handed to the dialog.
     */
    private fun refreshStage() {
        if (context != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                // Applies the stage on the main thread
                Handler(requireContext().mainLooper).post { showStage() }
            } else {
                // Below API 21 the stage is drawn inline, still inside the calling method.
                showStage()
            }
        } else {
            // Without a context, for example after detaching, showStage runs at once on the
            // calling thread.
            showStage()
        }
    }

    companion object {

        /**
         * The private setter means only this class can change TAG. Callers read it through the
         * companion.
         */
        var TAG = "AuthenticateDialogFragment"
            private set

        /**
         * Renamed to getTag2 for the JVM, because the tag property below already generates a
         * getTag() getter on the companion and the two would otherwise clash.
         */
        @JvmName("getTag2") fun getTag(): String? {
            return TAG;
        }
    

        /**
         * simpleName of this class, which is the same text TAG starts with.
         */
        val tag = AuthenticateDialogFragment::class.java.simpleName
    
    }

    /**
     * Created only in createStageView for FINGERPRINT on API 23 and later. showStage and
     * onStatusUpdate dereference it with !!, so they depend on the fingerprint view having been
     * built first.
     */
    private var fingerprintHelper: FingerprintUiHelperK? = null

    /**
     * Handed to the PassDialogUiHelperK constructor when the hotword view is built. It starts as
     * false.
     */
    private var dialogCancelable: Boolean = false

    private var secureMode = true

    /**
     * Sends the cancel event for the screen that opened the dialog. The close button calls it
     * before it reports CANCEL, outside that handler's try block.
     */
    fun trackCancel() {
        when (screenTag) {
            // Empty branch: this tag sends nothing, and because when stops at the first match, no
            // later branch is tried for it either.
            FragmentCashoutAtmAmount::class.java.canonicalName -> {
            }
            SendAccountActivity::class.java.canonicalName -> {
                // Passes the nullable context instead of requireContext(), so this branch does not
                // throw when the fragment is detached. The issuer is read at the moment of the
                // call.
                SendAccountTracker(context).trackEventWithIssuer(
                    SendMoneyTracker.SendMoneyEvent.TAG_BUTTON_CANCEL_SECURITY_KEY,
                    FragmentSendAccounts.getIssuer().toString()
                )
            }
            AirTimeActivity::class.java.canonicalName -> {
                // AirTimeTrackerImpl is the class imported under that name. Other methods in this
                // class use it with different AirTimeEvent tags for the same screen.
                AirTimeTrackerImpl(requireContext()).trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_19)
            }
            ConsumerCreditActivity::class.java.canonicalName -> {
                // The hosting activity's intent must carry a creditoPara string extra; the !!
                // throws a NullPointerException otherwise. isRenewal defaults to no when the
                // argument is missing, and is null when the fragment has no arguments bundle.
                ConsumerCreditAnalytics(
                    requireContext(),
                    requireActivity().intent.getStringExtra("creditoPara")!!
                ).trackEvent(
                    ConsumerCreditTracker.ConsumerCreditEvent.CANCEL_AUTHENTICATE,
                    isRenewal = arguments?.getString("isRenewal", "no")
                )
            }
            "PayServiceActivity" -> {
                // Matched against the literal PayServiceActivity text instead of a canonical name.
                // When getInstance() returns null, the safe call sends nothing.
                ServicesPayAnalytics.getInstance()?.trackEvent(ServicesPay.TAG_19)
            }
            CreditCardsPaymentsActivity::class.java.canonicalName -> {
                // CreditCardPaymentAnalytics and CreditCardPaymentTrackerImpl are both import
                // aliases of CreditCardPaymentTracker, so every credit-card-payment branch in this
                // class builds that same class.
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
     * Builds the view for the given stage on top of contentView and returns the result. A
     * FINGERPRINT request that cannot be met is turned into HOTWORD here, and both the local copy
     * and the stage field are changed.
     */
    private fun createStageView(stage: Stage?): View? {
        // The parameter is shadowed by a local var so the fallbacks below can rewrite it, which
        // redirects the later checks in this same call.
        var stage = stage
        // A null stage starts dismissal, but the method still goes on. Since no later check
        // matches null, it returns contentView unchanged.
        if (stage == null) {
            dismissAllowingStateLoss()
        }
        if (stage == Stage.FINGERPRINT) {
            // Fingerprint entry needs API 23 or later. Older devices go straight to the hotword
            // fallback below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The helper gets the current contentView to build on, this instance as both of
                // its callback arguments, and the fragment manager.
                fingerprintHelper = FingerprintUiHelperK(
                    context,
                    FingerprintManagerCompat.from(requireContext()),
                    contentView,
                    this,
                    this,
                    fragmentManager
                )
                // When the helper reports that it cannot authenticate, for example on a device
                // without usable fingerprint hardware, the stage becomes HOTWORD instead.
                if (fingerprintHelper!!.canAuthenticate()) {
                    if (message != null) {
                        fingerprintHelper!!.setPendingText(message)
                    }
                    // The helper's view replaces contentView, so it becomes the root that
                    // onCreateView returns.
                    contentView = fingerprintHelper!!.setupView()
                } else {
                    // Changes both the local stage and the field. Because the next check reads the
                    // local value, this same call goes on to build the hotword view, and showStage
                    // will later take the HOTWORD branch.
                    stage = Stage.HOTWORD
                    setStage(stage)
                }
            } else {
                stage = Stage.HOTWORD
                setStage(stage)
            }
        }
        // Example: a FINGERPRINT call on API 22 reaches this block with stage set to HOTWORD by
        // the fallback above, and returns the hotword view.
        if (stage == Stage.HOTWORD) {
            // Gets this instance as both of its callback arguments and dialogCancelable as its
            // last argument.
            passDialogHelper =
                PassDialogUiHelperK(requireContext(), contentView, this, this, dialogCancelable)
            if (message != null) {
                passDialogHelper!!.setPendingText(message)
            }
            // fingerprintEnabled is handed to setWaiting, while isCancelableOnBack goes to
            // setDismissable on the next line.
            passDialogHelper!!.setWaiting(fingerprintEnabled)
            passDialogHelper!!.setDismissable(isCancelableOnBack)
            // The hotword helper's view replaces contentView. A FINGERPRINT stage never reaches
            // this block unless it fell back above.
            contentView = passDialogHelper!!.initPassDialog()
        }
        // These stages share the result view. HOTWORD is not in this list, so it never gets a
        // result view here.
        if (stage == Stage.FAIL_OPERATION || stage == Stage.FAIL_OPERATION_NO_MONEY || stage == Stage.SUCCESS_OPERATION || stage == Stage.SUCCESS_OPERATION_PRINT || stage == Stage.WAITING_OPERATION || stage == Stage.FAIL_OPERATION_ClOCK) {
            // A new result view is created each time a result stage is drawn, bound on top of the
            // current contentView.
            resultUiHelper =
                AuthenticateResultView(context, contentView, this)
            contentView = resultUiHelper!!.bindViews()
        }
        // Returns contentView even when no branch ran, as for a null stage, so callers always get
        // the last root.
        return contentView
    }

    /**
     * Returns fingerprintEnabled. The forgotten-password link uses it to choose
     * resetSignatureAction over defaultResetAction.
     */
    fun isPasswordEnabled(): Boolean {
        return fingerprintEnabled
    }

    /**
     * Location check asked for by the fingerprint helper. On API 23 and later, gpsCallback gets
     * true only when GPS is on, and false when it is off. Permission states and mock locations
     * never invoke it, so the caller must not wait for a reply in those cases.
     */
    override fun observeResult(gpsCallback: (Boolean) -> Unit) {

        // A new BaseGpsUtil is made on each call, so no location state is kept between checks.
        val baseGpsUtil=BaseGpsUtil()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            baseGpsUtil.verifyPermissionAndGps { locationState ->
                when (locationState) {
                    is LocationState.PermissionState -> {
                        // Missing permission only opens the location dialog. The callback is not
                        // invoked for this state.
                        if (!locationState.isPermissionOn) {
                            LocationDialogFragment().show(
                                requireActivity().supportFragmentManager,
                                LocationDialogFragment.TAG
                            )
                        }
                    }
                    is LocationState.GpsState -> {
                        // GPS on answers true. GPS off answers false and then opens the location
                        // dialog, which needs an attached activity because of requireActivity().
                        if (locationState.isGpsOn) {
                            gpsCallback.invoke(true)
                        } else {
                            gpsCallback.invoke(false)
                            LocationDialogFragment().show(
                                requireActivity().supportFragmentManager,
                                LocationDialogFragment.TAG
                            )
                        }
                    }
                    is LocationState.MockLocation -> {

                    }
                    else -> {}
                }

            }


        } else {
            //lo que se hace en versiones anteriores a la 23
            gpsCallback.invoke(true)
        }
    }

    /**
     * Builds the window that DialogFragment later fills with the view from onCreateView. Every
     * visual setting here applies to the whole full-screen window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Placeholder content that fills the window. DialogFragment replaces it with the
        // onCreateView result when it sets the dialog up.
        val view = RelativeLayout(activity)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Overrides onKeyDown to return false for every key, so none of the handling in Dialog's
        // default onKeyDown runs for key presses on this dialog.
        val dialog: Dialog = object : Dialog(requireActivity()) {
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                return false
            }
        }
        // Must be requested before setContentView, as Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        // On the first launch (themePosition == 0) the window uses the pale status-bar grey, and
        // otherwise it uses black.
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context as FragmentActivity,
                    if (BadApplication.themePosition == 0) R.color.pale_grey_statusbar else R.color.color_black
                )
            )
        )
        // Both dimensions are MATCH_PARENT, so the dialog covers the whole screen instead of
        // wrapping its content.
        dialog.window!!.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // On Lollipop and later the window draws behind the system bars with a stable layout and
        // is anchored at the top, centred horizontally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialog.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            dialog.window?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }
        return dialog
    }

    /**
     * Only sends the screen's token-error analytics event through trackScreenError. It changes no
     * view.
     */
    override fun showLoading() {
        trackScreenError()
    }

    // Sends the recover-key analytics event that matches the screen the dialog was opened from.
    fun trackOrigin() {
        // Branches are tried in order and stop at the first match. The getString conditions are
        // resolved only when reached, and Fragment.getString needs the fragment attached.
        when (screenTag) {
            DeepLinkFragment::class.java.canonicalName ->
                DeepLinkCreditTrackerImpl(requireContext()).trackEvent(DeepLinkCreditTracker.DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_1, "")
            AirTimeActivity::class.java.canonicalName ->
                AirTimeTrackerImpl(requireContext()).trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_18)
            PayCreditOwnActivity::class.java.canonicalName -> {
                // statusCredito is read from the default shared preferences. 2 selects
                // ON_LATE_TAG_14, and any other value, including the default 0 when the key is
                // missing, selects ON_WITHOUT_DELAY_TAG_15.
                val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                val status = prefs.getInt("statusCredito", 0)
                CreditPaymentsTracker(requireContext()).trackCreditEvent(
                    if (status == 2) PaymentsTracker.PaymentsEvent.ON_LATE_TAG_14
                    else PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_15
                )
            }
            UpdateEmailFragment::class.java.canonicalName ->
                UpdateEmailAnalyticsTracker(requireContext()).trackUpdateEmailEvent(UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_7)
            // Reads FragmentSendAccounts.emisor directly, whereas the other tracking methods call
            // FragmentSendAccounts.getIssuer() for the same argument.
            SendAccountActivity::class.java.canonicalName ->
                SendAccountTracker(context).trackEventWithIssuer(SendMoneyTracker.SendMoneyEvent.TAG_BUTTON_RECOVERY_SECURITY_KEY, FragmentSendAccounts.emisor.toString())
            CancelPortabilityFragment::class.java.canonicalName ->
                CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_8)
            CreditCardsPaymentsActivity::class.java.canonicalName ->
                CreditCardPaymentTrackerImpl(requireContext()).trackEvent(CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_13, "")
            "SellDollar" -> DollarsTrackerImpl(context).trackDollarsEvent(DollarsTracker.DollarsEvent.SELL_DOLLAR_TAG_9)
            "BuyDollar" -> DollarsTrackerImpl(context).trackDollarsEvent(DollarsTracker.DollarsEvent.ON_DOLLARS_TAG_17)
            "TOR_CM" -> SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_RECUPERAR, "_CM")
            "TOR_BN" -> SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_RECUPERAR, "_BN")
            "TOR_DB" -> SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_RECUPERAR, "_DB")
            TokenActivity::class.java.canonicalName ->
                TokenEventTracker(requireContext()).trackTokenEvent(TokenTracker.TokenEvent.ON_TOKEN_TAG_2)
            // StatusAccountTrackerImpl, StatusAccountAnalytics, CancelCardTrackerImpl,
            // CancelCardAnalytics and the ActivateCard pair are import aliases of the tracker
            // classes they sit beside, so each pair builds one class.
            StatementPeriodPresenter::class.java.canonicalName ->
                StatusAccountTrackerImpl(requireContext()).trackEvent(StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_5)
            CancelCardPresenter::class.java.canonicalName ->
                CancelCardTrackerImpl(requireContext()).trackEvent(CancelCardTracker.CancelCardEvent.ON_TAG_3)
            "Configuration_ActivateCard" ->
                ActivateCardTrackerImpl(requireContext()).trackEvent(ActivateCardTracker.ActivateCardEvent.ON_TAG_4)
            PortabilityToOtherActivity::class.java.canonicalName ->
                PortabilityToOtherAnalytics(requireContext()).trackPortabilityToOtherEvent(PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_8)
            // PayrollFragment is an import alias of PayrollListFragment, so this branch and the
            // PayrollListFragment branches elsewhere compare against the same canonical name.
            PayrollFragment::class.java.canonicalName ->
                PayrollAnalyticsTracker(requireContext()).trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG8)
            // AccountsTrackerImpl and AccountsAnalytics are both aliases of AccountsTracker, and
            // CashOutTrackerImpl and CashOutAnalytics are both aliases of CashOutTracker.
            CashOutActivity::class.java.canonicalName ->
                AccountsTrackerImpl(requireContext()).trackEvent(AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG12)
            // Compares with the value returned by FragmentCashoutAtmAmount.getCanonicalName(), so
            // the opener has to pass exactly that text.
            FragmentCashoutAtmAmount.getCanonicalName() -> CashOutTrackerImpl(requireContext()).trackEvent(CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG7,"")
            ReceiverMoneyQRActivity::class.java.canonicalName ->
                CollectQrAnalytics(requireContext()).trackCollectQrEvent(CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_13)
            ProfilePreferencePrivacyActivity::class.java.canonicalName ->
                PrivacyEventTracker(requireContext()).trackEvent(PrivacyTracker.NewPrivacyEvent.NEW_PRIVACY_TAG_3)
            // The four savings tags are string resources compared in the current locale. An opener
            // that passes the resource text matches only while the same resource is in effect.
            getString(R.string.lbl_main_roulette) -> RouletteTracker(requireContext()).trackerRouletteEvent(
                SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_13
            )
            getString(R.string.lbl_main_partner_investment) -> PartnerInvestmentAnalytics(
                requireContext()
            ).trackerPartnerInvEvent(
                PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_10
            )
            getString(R.string.lbl_main_azteca_plazo_investment) -> ATermInvestmentTrackerImpl(requireContext()).trackerATermInvestmentEvent(
                ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_1
            )
            getString(R.string.lbl_main_azteca_mas_investment) -> MoneyMarketTracker(
                requireContext()
            ).trackerAztecaMasInvEvent(
                AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_12
            )
            "changeInvMD" -> MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(
                AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_34
            )
            "cancelInvMD" -> MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(
                AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_45
            )
            "solicitud" -> CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_25, "personal_2", "1", "")
            "solicitudVTIY" -> CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_25, "personal_2", "9", "")
            "solicitudVTIG" -> CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_25, "personal_2", "10", "")
            "recompra" -> CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_25, "personal_2", "2", "")
            // Matches ResumeRenewalFragment.getTag(). The credit-personal branches differ only in
            // the tag and the third argument; for example recompra sends 2 and this renewal branch
            // sends 3.
            ResumeRenewalFragment.getTag() -> CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_25, "personal_2", "3", "")
            // The disperse branch sends CREDIT_TAG_46 instead of CREDIT_TAG_25, with the same
            // personal_2 and 1 arguments as solicitud.
            DisperseFragment.TAG -> CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_46, "personal_2", "1", "")
            "SEND_NATIONAL" -> NationalSendRemesasAnalytics(requireContext()).trackNationalSendEvent(
                SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_26
            )
            "RECEIVE_REM" -> RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
                NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_23
            )
            CollectionCampaingActivity::class.java.canonicalName -> CollectionEventTracker(
                requireContext()
            ).trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_6)
            // The cash-provision event takes the card origin from CashProvision_isTAZ, defaulting
            // to TOR, and the account from CashProvision_AccountN2N4, defaulting to cuenta_n2.
            CashProvisionTDCTAZActivity::class.java.canonicalName -> {
                val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                CashProvisionAnalytics(requireContext()).trackCashProvision(
                    CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_24,
                    "", "",
                    prefs.getString("CashProvision_isTAZ", "TOR"), "", prefs.getString("CashProvision_AccountN2N4", "cuenta_n2"))
            }
            // Same creditoPara precondition as in trackCancel. Only the event, RECOVER_PASSWORD,
            // differs.
            ConsumerCreditActivity::class.java.canonicalName -> {
                ConsumerCreditAnalytics(
                    requireContext(), requireActivity().intent.getStringExtra("creditoPara")!!
                ).trackEvent(ConsumerCreditTracker.ConsumerCreditEvent.RECOVER_PASSWORD, isRenewal = arguments?.getString("isRenewal", "no"))
            }
            "PayServiceActivity" -> ServicesPayAnalytics.currentInstance?.trackEvent(
                ServicesPay.TAG_18
            )
            "MARKET_GREEN" -> {
                // Example: with VTI_TOR true, is_Tor_Capta false and no flujo or emisor keys
                // stored, the event carries si, personalizada, verde and tor_abierto.
                val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_17,
                    "",
                    if (prefs.getBoolean("VTI_TOR", false)) "si" else "no",
                    "",
                    "",
                    prefs.getString("flujo", "personalizada"),
                    prefs.getString("emisor", "verde"),
                    if (prefs.getBoolean("is_Tor_Capta", false)) "tor_capt" else "tor_abierto"
                )
            }
            "MARKET_YELLOW" -> {
                // The yellow-market event fills only the last field, from is_Tor_Capta, and leaves
                // the other six empty.
                val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_56,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    if (prefs.getBoolean("is_Tor_Capta", false)) "tor_capt" else "tor_abierto")
            }
            // The digital-card tag and AmountLimitActivity both use
            // TarjetaVirtualDebitoTrackerImpl, with TAG_6 and TAG_33 respectively for this
            // recover-key event.
            getString(R.string.tag_tarjeta_digital) -> TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_6)
            AmountLimitActivity::class.java.canonicalName -> TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_33)
            "Configuration_TOR" -> TorConfigurationTracker(requireContext()).trackActivationEvent(
                IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_9,
                "", "", "", "", "TOR")
            // The lend-pledge tracker records this event through its trackLendPledgeEventSuccess
            // method, with the FORGET event value.
            LendPledgeActivity::class.java.canonicalName -> LendPledgeTrackerImpl(requireContext()).trackLendPledgeEventSuccess(
                LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_FORGET
            )
            getString(R.string.sata_payment_toolbar_title) -> {
                // The event depends on the hosting activity: SaludATuAlcancePaymentsActivity gets
                // the payment variant, any other host the general one. SataTrackerImpl is an
                // import alias of SataTracker.
                val sataevent = if (activity is SaludATuAlcancePaymentsActivity) {
                    SATATracker.SATAEVENT.PAYMENT_AUTHENTICATE_FORGOT_KEY
                } else {
                    SATATracker.SATAEVENT.AUTHENTICATE_FORGOT_KEY
                }
                SataTrackerImpl(requireContext()).trackSATAEvent(
                    sataevent
                )

            }
        }
    }

    enum class Status {
        /**
         * The result values passed to the listener's onAuthenticateResult. Which one is sent is
         * decided by the helpers and by the close button and dismissal paths in this class.
         */
        SUCCESS, FAIL, TRY_AGAIN, EDIT_OP, CANCEL, PRINT, CLOSE;

        /** Other names screens use for a failed and a cancelled authentication. */
        companion object {
            /**
             * These are the same objects as FAIL and CANCEL, not new constants, so WRONG == ERROR
             * == FAIL holds and a listener cannot tell them apart.
             */
            @JvmField val WRONG = FAIL
            @JvmField val CANCELED = CANCEL
            @JvmField val ERROR = FAIL
        }
    }

    /**
     * Forwards the status with a null result and changes neither the stage nor the view, exactly
     * as showFeedback and showError do.
     */
    override fun showStatus(status: Status) {
        if (listener != null) {
            listener!!.onAuthenticateResult(status, null)
        }
    }

    /**
     * Same forwarding as showStatus.
     */
    override fun showFeedback(status: Status) {
        if (listener != null) {
            listener!!.onAuthenticateResult(status, null)
        }
    }

    /**
     * Screen-shown event, sent once from onViewCreated. A few tags appear only here, such as the
     * limits, card-replacement, coexistence, LCR and CVV branches.
     */
    fun trackScreenEvent() {
        when (screenTag) {
            // DeepLinkCreditAnalytics and DeepLinkCreditTrackerImpl are both import aliases of
            // DeepLinkCreditTracker.
            DeepLinkFragment::class.java.canonicalName -> {
                DeepLinkCreditAnalytics(requireContext()).trackEvent(DeepLinkCreditTracker.DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG, "")
            }

            CancelPortabilityFragment::class.java.canonicalName -> {
                CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_7)
            }

            PayrollListFragment::class.java.canonicalName -> {
                PayrollAnalyticsTracker(requireContext()).trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG7)
            }

            CashOutActivity::class.java.canonicalName -> {
                AccountsAnalytics(requireContext()).trackEvent(AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG11)
            }

            // Matches whatever FragmentCashoutAtmAmount.getCanonicalName() returns; changing that tag there
            // silently stops this event.
            FragmentCashoutAtmAmount.getCanonicalName() -> {
                CashOutAnalytics(requireContext()).trackEvent(CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG6, "")
            }

            "TOR_CM" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.PANTALLA_CLAVE_SEGURIDAD, "_CM")
            }

            "TOR_BN" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.PANTALLA_CLAVE_SEGURIDAD, "_BN")
            }

            "TOR_DB" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.PANTALLA_CLAVE_SEGURIDAD, "_DB")
            }

            "PayServiceActivity" -> {
                // Uses currentInstance with trackWithDefaults. A null instance sends nothing.
                ServicesPayAnalytics.currentInstance?.trackWithDefaults(ServicesPay.TAG_17)
            }

            getString(R.string.lbl_main_roulette) -> {
                RouletteTracker(requireContext()).trackerRouletteEvent(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_12)
            }

            getString(R.string.lbl_main_partner_investment) -> {
                PartnerInvestmentAnalytics(requireContext()).trackerPartnerInvEvent(PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_9)
            }

            getString(R.string.lbl_main_azteca_plazo_investment) -> {
                ATermInvestmentTrackerImpl(requireContext()).trackerATermInvestmentEvent(ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_9)
            }

            getString(R.string.lbl_main_azteca_mas_investment) -> {
                MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_11)
            }

            SendAccountActivity::class.java.canonicalName -> {
                // The issuer argument is FragmentSendAccounts.getIssuer() as text, read at the
                // moment of tracking, so it reflects the issuer current at that time rather
                // than when the dialog opened.
                SendAccountTracker(context).trackEventWithIssuer(SendMoneyTracker.SendMoneyEvent.TAG_SCREEN_SECURITY_KEY, FragmentSendAccounts.getIssuer().toString())
            }

            "SEND_NATIONAL" -> {
                NationalSendRemesasAnalytics(requireContext()).trackNationalSendEvent(SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_25)
            }

            "RECEIVE_REM" -> {
                RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_22)
            }

            CollectionCampaingActivity::class.java.canonicalName -> {
                CollectionEventTracker(requireContext()).trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_5)
            }

            CashProvisionTDCTAZActivity::class.java.canonicalName -> {
                // Same cash-provision preference keys and defaults as in trackOrigin, with event
                // TAG_23.
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                CashProvisionAnalytics(requireContext()).trackCashProvision(
                    CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_23, "", "", sharedPreferences.getString("CashProvision_isTAZ", "TOR"), "", sharedPreferences.getString("CashProvision_AccountN2N4", "cuenta_n2")
                )
            }

            ConsumerCreditActivity::class.java.canonicalName -> {
                // Same creditoPara precondition. The event here is AUTHENTICATE_SCREEN.
                ConsumerCreditAnalytics(requireContext(),
                    requireActivity().intent.getStringExtra("creditoPara")!!)
                    .trackEvent(ConsumerCreditTracker.ConsumerCreditEvent.AUTHENTICATE_SCREEN,
                        isRenewal = arguments?.getString("isRenewal", "no"))
            }

            CreditCardsPaymentsActivity::class.java.canonicalName -> {
                CreditCardPaymentAnalytics(requireContext()).trackEvent(CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_12, "")
            }

            "MARKET_GREEN" -> {
                // Reads the same preference keys and defaults as the green-market branch of
                // trackOrigin, but sends event TAG_16.
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                CreditTorTracker(requireContext()).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_16, "", if (sharedPreferences.getBoolean("VTI_TOR", false)) "si" else "no", "", "", sharedPreferences.getString("flujo", "personalizada"), sharedPreferences.getString("emisor", "verde"), if (sharedPreferences.getBoolean("is_Tor_Capta", false)) "tor_capt" else "tor_abierto")
                // The only branch in this class that also sends a second event, through
                // BadApplication.requestManagerFrom, with a fixed flow type, the NOTIFICACIONES
                // origin and a fixed event value.
                BadApplication.requestManagerFrom(requireContext()).sendEvent(TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR_MERCADO_ABIERTO17)
            }

            "MARKET_YELLOW" -> {
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                // As in trackOrigin, only the last field is filled, from is_Tor_Capta.
                CreditTorTracker(requireContext()).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_55, "", "", "", "", "", "", if (sharedPreferences.getBoolean("is_Tor_Capta", false)) "tor_capt" else "tor_abierto")
            }

            "changeInvMD" -> {
                MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_33)
            }

            "cancelInvMD" -> {
                MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_44)
            }

            // The digital-card tag sends TAG_3 and AmountLimitActivity sends TAG_30 here.
            getString(R.string.tag_tarjeta_digital) -> {
                TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_3)
            }

            AmountLimitActivity::class.java.canonicalName -> {
                TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_30)
            }

            "Configuration_TOR" -> {
                TorConfigurationTracker(requireContext()).trackActivationEvent(IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_8, "", "", "", "", "TOR")
            }

            LendPledgeActivity::class.java.canonicalName -> {
                LendPledgeTrackerImpl(requireContext())
                    .trackLendPledgeEventSuccess(LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SCREEN)
            }

            LimitsBlockagesTDCTAZActivity::class.java.canonicalName -> {
                // The limits event takes its origin from Origen_Limits, defaulting to TDC.
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                LimitsBlockagesTdcAnalytics(requireContext()).trackLimitsBlockages(
                    LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_14, "", "", sharedPreferences.getString("Origen_Limits", "TDC"), ""
                )
            }

            "CardReplacementFragmentCancel" -> {
                // Cancel and reposition differ in the event value, and only reposition fills the
                // last field, from Flujo_Reposicion, defaulting to robo. Both read
                // Origen_Reposicion, defaulting to TDC.
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                CardReplacementAnalytics(context).trackCardReplacement(
                    CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_7, "", "", sharedPreferences.getString("Origen_Reposicion", "TDC"), ""
                )
            }

            "CardReplacementFragmentReposition" -> {
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                CardReplacementAnalytics(context).trackCardReplacement(
                    CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_21, "", "", sharedPreferences.getString("Origen_Reposicion", "TDC"), sharedPreferences.getString("Flujo_Reposicion", "robo")
                )
            }

            // Reuses the same event as the green-market branch. requireArguments() throws when the
            // fragment has no arguments bundle. TYPE_CARD defaults to expres, emisor to
            // no_credito, and the last field is always tor_conv.
            CoexistenceActivity::class.java.canonicalName -> {
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_16, "", "", "", "", requireArguments().getString("TYPE_CARD", "expres"), requireArguments().getString("emisor", "no_credito"), "tor_conv"
                )
            }

            getString(R.string.sata_payment_toolbar_title) -> {
                // Picks the payment screen event when the host is SaludATuAlcancePaymentsActivity,
                // otherwise the general screen event. SataAnalytics is another alias of
                // SataTracker.
                val sataEvent = when (this.activity) {
                    is SaludATuAlcancePaymentsActivity -> SATATracker.SATAEVENT.SCREEN_PAYMENT_AUTHENTICATE
                    else -> SATATracker.SATAEVENT.SCREEN_AUTHENTICATE
                }
                SataAnalytics(requireContext()).trackSATAEvent(sataEvent)
            }

            SolicitudTorLCRActivity::class.java.canonicalName -> {
                // The flujo key is shared with the green-market branches but defaults here to
                // decremento instead of personalizada. origen defaults to OTRA.
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                LcrModificationTracker(requireContext()).trackModificationEvent(
                    IModificationLCRTracker.ModificationLCREvent.ON_MODIFICATION_LCR_TAG_7, "", sharedPreferences.getString("flujo", "decremento"), sharedPreferences.getString("origen", "OTRA")
                )
            }

            CvvTorFragment::class.java.canonicalName -> {
                // FLOW equal to 1 sends the TOR activation event. Any other value, including the
                // default 0, sends the NIP-consult event with ORIGEN, defaulting to TDC.
                // ActivateTorAnalytics is an alias of ActivateTorTracker.
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                if (sharedPreferences.getInt("FLOW", 0) == 1) {
                    ActivateTorAnalytics(context).trackActivation(ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_6)
                } else {
                    ConsultNipTorTracker(requireContext()).trackConsult(IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_6, "", "", "", "", sharedPreferences.getString("ORIGEN", "TDC"))
                }
            }
        }
    }

    /**
     * Success path that carries a token: sends the fingerprint-success event, stores when the
     * token's window ends, then passes status and token to the listener. It matches handleStatus
     * apart from the analytics event.
     */
    override fun onAuthResult(status: Status, token: AuthResult) {

        // Runs before the preference write and the listener call, so the event is sent even if a
        // later step throws.
        trackFingerprintSuccess()
        val gson = com.google.gson.Gson()
        gson.toJson(token)
        val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val editor: SharedPreferences.Editor  = preferences.edit()
        // Moment at which the token's 30-second validity window ends
        editor.putLong("tokenTime", System.currentTimeMillis() + (30 - token.elapsedSeconds) * 1000)
        editor.apply()
        editor.commit()
        // A null listener is skipped, so the token is dropped without error.
        listener?.onAuthenticateResult(status, token)
    }


    /**
     * Only assigns the field. Nothing is redrawn until refreshStage runs, which is why
     * onStatusUpdate calls it after this method.
     */
    fun setStage(stage: Stage?) {
        this.stage = stage
    }

    // Sends the fingerprint-success analytics event that matches the screen which opened the dialog.
    fun trackFingerprintSuccess() {
        // DeepLinkCreditScreen is an import alias of DeepLinkFragment, so this is the same tag the
        // other methods match.
        if (screenTag == DeepLinkCreditScreen::class.java.canonicalName) {
            DeepLinkCreditAnalytics(requireContext()).trackEvent(
                DeepLinkCreditTracker.DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_3, "")
        } else if (screenTag == AirTimeActivity::class.java.canonicalName) {
            AirTimeTrackerImpl(requireContext()).trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_21)
        } else if (screenTag == PayCreditOwnActivity::class.java.canonicalName) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            val status = prefs.getInt("statusCredito", 0)
            CreditPaymentsTracker(requireContext()).trackCreditEvent(
                if (status == 2)
                    PaymentsTracker.PaymentsEvent.ON_LATE_TAG_16
                else
                    PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_17
            )
        } else if (screenTag == UpdateEmailFragment::class.java.canonicalName) {
            UpdateEmailAnalyticsTracker(requireContext()).trackUpdateEmailEvent(
                UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_5)
        } else if (screenTag == SendAccountActivity::class.java.canonicalName) {
            SendAccountTracker(context).trackEventWithIssuer(
                SendMoneyTracker.SendMoneyEvent.TAG_EVENT_PASS_WITH_FINGERPRINT,
                FragmentSendAccounts.getIssuer().toString())
        } else if (screenTag == UnlockUserFragment::class.java.canonicalName) {
            UnlockUserEventTracker(context).trackEvent(
                UnlockUserTracker.UnlockUserEvent.ON_UNLOCKUSER_TAG_5)
        } else if (screenTag == CreditCardsPaymentsActivity::class.java.canonicalName) {
            CreditCardPaymentAnalytics(requireContext()).trackEvent(
                CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_15, "")
        } else if (screenTag == CancelPortabilityFragment::class.java.canonicalName) {
            CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(
                CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_10)
        } else if (screenTag == "BuyDollar") {
            DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.ON_DOLLARS_TAG_19)
        } else if (screenTag == "SellDollar") {
            DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.SELL_DOLLAR_TAG_11)
        } else if (screenTag == "TOR_CM") {
            SolicitudTorAnalytics(requireContext()).trackEvent(
                ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA, "_CM")
        } else if (screenTag == "TOR_BN") {
            SolicitudTorAnalytics(requireContext()).trackEvent(
                ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA, "_BN")
        } else if (screenTag == "TOR_DB") {
            SolicitudTorAnalytics(requireContext()).trackEvent(
                ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA, "_DB")
        } else if (screenTag == TokenActivity::class.java.canonicalName) {
            TokenEventTracker(requireContext()).trackTokenEvent(TokenTracker.TokenEvent.ON_TOKEN_TAG_4)
        } else if (screenTag == StatementPeriodPresenter::class.java.canonicalName) {
            StatusAccountAnalytics(requireContext()).trackEvent(
                StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_7)
        } else if (screenTag == CancelCardPresenter::class.java.canonicalName) {
            CancelCardAnalytics(requireContext()).trackEvent(
                CancelCardTracker.CancelCardEvent.ON_TAG_5)
        } else if (screenTag == "Configuration_ActivateCard") {
            ActivateCardAnalytics(requireContext()).trackEvent(
                ActivateCardTracker.ActivateCardEvent.ON_TAG_6)
        } else if (screenTag == PortabilityToOtherActivity::class.java.canonicalName) {
            PortabilityToOtherAnalytics(requireContext()).trackPortabilityToOtherEvent(
                PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_10)
        } else if (screenTag == ReceiverMoneyQRActivity::class.java.canonicalName) {
            CollectQrAnalytics(requireContext()).trackCollectQrEvent(
                CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_15)
        } else if (screenTag == ProfilePreferencePrivacyActivity::class.java.canonicalName) {
            PrivacyEventTracker(requireContext()).trackEvent(
                PrivacyTracker.NewPrivacyEvent.NEW_PRIVACY_TAG_5)
        } else if (screenTag == CashOutActivity::class.java.canonicalName) {
            AccountsAnalytics(requireContext()).trackEvent(
                AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG14)
        } else if (screenTag == PayrollFragment::class.java.canonicalName) {
            PayrollAnalyticsTracker(requireContext()).trackPayrollEvent(
                PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG10)
        } else if (screenTag == getString(R.string.lbl_main_roulette)) {
            // The savings trackers are called through track here, while the other methods call
            // their tracker-specific method names.
            RouletteTracker(requireContext()).track(
                SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_15)
        } else if (screenTag == getString(R.string.lbl_main_partner_investment)) {
            PartnerInvestmentAnalytics(requireContext()).track(
                PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_12)
        } else if (screenTag == getString(R.string.lbl_main_azteca_plazo_investment)) {
            ATermInvestmentTrackerImpl(requireContext()).trackerATermInvestmentEvent(
                ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_12)
        } else if (screenTag == getString(R.string.lbl_main_azteca_mas_investment)) {
            MoneyMarketTracker(requireContext()).track(
                AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_14)
        } else if (screenTag == "changeInvMD") {
            MoneyMarketTracker(requireContext()).track(
                AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_36)
        } else if (screenTag == "cancelInvMD") {
            MoneyMarketTracker(requireContext()).track(
                AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_47)
        } else if (screenTag == "solicitud") {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_27,
                "personal_2", "1", "")
        } else if (screenTag == "solicitudVTIY") {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_27,
                "personal_2", "9", "")
        } else if (screenTag == "solicitudVTIG") {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_27,
                "personal_2", "10", "")
        } else if (screenTag == "recompra") {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_27,
                "personal_2", "2", "")
        } else if (screenTag == ResumeRenewalFragment.TAG) {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_27,
                "personal_2", "3", "")
        } else if (screenTag == DisperseFragment.TAG) {
            // The disperse tag sends CREDIT_TAG_48 instead of CREDIT_TAG_27.
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_48,
                "personal_2", "1", "")
        } else if (screenTag == "SEND_NATIONAL") {
            NationalSendRemesasAnalytics(requireContext()).trackNationalSendEvent(
                SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_28)
        } else if (screenTag == "RECEIVE_REM") {
            RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
                NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_25)
        } else if (screenTag == CollectionCampaingActivity::class.java.canonicalName) {
            CollectionEventTracker(requireContext()).trackCampaingEvent(
                CampaingTracker.CampaingEvent.TAG_8)
        } else if (screenTag == CashProvisionTDCTAZActivity::class.java.canonicalName) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            CashProvisionAnalytics(requireContext()).trackCashProvision(
                CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_26,
                "",
                "",
                prefs.getString("CashProvision_isTAZ", "TOR"),
                "",
                prefs.getString("CashProvision_AccountN2N4", "cuenta_n2"))
        } else if (screenTag == ConsumerCreditActivity::class.java.canonicalName) {
            ConsumerCreditAnalytics(
                requireContext(),
                requireActivity().intent.getStringExtra("creditoPara")!!
            ).trackEvent(
                event = ConsumerCreditTracker.ConsumerCreditEvent.FINGERPRINT,
                isRenewal = arguments?.getString("isRenewal", "no")
            )
        } else if (screenTag == "PayServiceActivity") {
            // Uses getInstance() with event TAG_20_1. A null instance sends nothing.
            ServicesPayAnalytics.getInstance()?.trackEvent(ServicesPay.TAG_20_1)
        } else if (screenTag == FragmentCashoutAtmAmount.getCanonicalName()) {
            CashOutAnalytics(requireContext()).trackEvent(
                CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG9, "")
        } else if (screenTag == getString(R.string.tag_tarjeta_digital)) {
            TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_5)
        } else if (screenTag == AmountLimitActivity::class.java.canonicalName) {
            TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_32)
        } else if (screenTag == "Configuration_TOR") {
            // Sends the same ON_CONFIGURATION_TOR_TAG_9 event that trackOrigin and
            // trackScreenEvent2 send for this tag.
            TorConfigurationTracker(
                requireContext()
            ).trackActivationEvent(
                IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_9,
                "", "", "", "",
                "TOR"
            )
        } else if (screenTag == LendPledgeActivity::class.java.canonicalName) {
            LendPledgeTrackerImpl(requireContext()).trackLendPledgeEventSuccess(
                LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SUCCESS_FINGERPRINT)
        }
    }

    /**
     * Sends the fingerprint-error analytics event that belongs to the screen which opened the dialog.
     */
    fun trackFingerprintError() {
        // Copied into a local once. The PayServiceActivity branch below reads screenTag directly,
        // which holds the same value.
        val type = screenTag
        if (type == DeepLinkFragment::class.java.canonicalName) {
            // requireContext() throws IllegalStateException when the fragment is detached, so
            // these branches need an attached fragment, unlike those that pass the nullable
            // context.
            requireContext().let {
                DeepLinkCreditAnalytics(it).trackEvent(
                    DeepLinkCreditTracker.DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_5, ""
                )
            }
        } else if (type == AirTimeActivity::class.java.canonicalName) {
            requireContext().let {
                AirTimeTrackerImpl(it).trackAirTimeEvent(
                    AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_23
                )
            }
        }else if(type == PayCreditOwnActivity::class.java.canonicalName){
            // statusCredito equal to 2 selects ON_LATE_TAG_18. Anything else, including the
            // default 0, selects ON_WITHOUT_DELAY_TAG_19.
            val preference = PreferenceManager
                    .getDefaultSharedPreferences(BadApplication.getAppContext())
            requireContext().let {
                CreditPaymentsTracker(it).trackCreditEvent(
                        when (preference.getInt("statusCredito", 0) == 2) {
                            true -> PaymentsTracker.PaymentsEvent.ON_LATE_TAG_18
                            else -> PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_19
                        }
                )
            }
        }

        else if (type == UpdateEmailFragment::class.java.canonicalName) {
            requireContext().let {
                UpdateEmailAnalyticsTracker(it).trackUpdateEmailEvent(
                    UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_8
                )
            }
        } else if (type == SendAccountActivity::class.java.canonicalName) {
            // Uses the nullable context rather than requireContext(), so this branch does not
            // throw when detached. The tracker then receives null. The issuer becomes the text
            // "null" when no issuer has been resolved yet.
            SendAccountTracker(context).trackEventWithIssuer(
                SendMoneyTracker.SendMoneyEvent.TAG_EVENT_ERROR_WITH_FINGERPRINT,
                FragmentSendAccounts.getIssuer().toString())
        } else if (type == UnlockUserFragment2::class.java.canonicalName) {
            // Passes the nullable context, like the portability and dollar branches below.
            UnlockUserEventTracker(context)
                .trackEvent(UnlockUserTracker.UnlockUserEvent.ON_UNLOCKUSER_TAG_7)
        } else if (type == CreditCardsPaymentsActivity::class.java.canonicalName) {
            requireContext().let {
                CreditCardPaymentAnalytics(it).trackEvent(
                    CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_17,
                        "")
            }
        } else if (type == CancelPortabilityFragment::class.java.canonicalName) {
            CancelPortabilityAnalytics(context)
                .trackCancelPortabilityEvent(
                    CancelPortabilityTracker
                    .CancelPortabilityEvent
                    .ON_CANCEL_PORTABILITY_TAG_12)
        }else if (type == "BuyDollar"){
            DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.ON_DOLLARS_TAG_21)
        } else if (type == "SellDollar"){
            DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.SELL_DOLLAR_TAG_13)
        }else if (type == "TOR_CM") {
            requireContext().let {
                SolicitudTorAnalytics(it).trackEvent(
                    ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA_ERROR,
                    "_CM"
                )
            }
        } else if (type == "TOR_BN") {
            requireContext().let {
                SolicitudTorAnalytics(it).trackEvent(
                    ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA_ERROR,
                    "_BN"
                )
            }
        } else if (type == "TOR_DB") {
            requireContext().let {
                SolicitudTorAnalytics(it).trackEvent(
                    ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA_ERROR,
                    "_DB"
                )
            }
        } else if (type == TokenActivity::class.java.canonicalName) {
            requireContext().let {
                TokenEventTracker(it).trackTokenEvent(
                    TokenTracker.TokenEvent.ON_TOKEN_TAG_6
                )
            }
        }  else if (type == StatementPeriodPresenter::class.java.canonicalName){
            requireContext().let {
                StatusAccountAnalytics(it).trackEvent(
                    StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_9
                )
            }
        } else if (type == CancelCardPresenter::class.java.canonicalName){
            requireContext().let {
                CancelCardAnalytics(it).trackEvent(
                    CancelCardTracker.CancelCardEvent.ON_TAG_7
                )
            }
        } else if (type == "Configuration_ActivateCard"){
            requireContext().let {
                ActivateCardAnalytics(it).trackEvent(
                    ActivateCardTracker.ActivateCardEvent.ON_TAG_8
                )
            }
        } else if (type == PortabilityToOtherActivity::class.java.canonicalName ){
            requireContext().let {
                PortabilityToOtherAnalytics(it).trackPortabilityToOtherEvent(
                    PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_12
                )
            }
        } else if (type == ReceiverMoneyQRActivity::class.java.canonicalName){
            requireContext().let {
                CollectQrAnalytics(it).trackCollectQrEvent(
                    CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_17
                )
            }
        } else if (type == ProfilePreferencePrivacyActivity::class.java.canonicalName){
            requireContext().let {
                PrivacyEventTracker(it).trackEvent(
                    PrivacyTracker.NewPrivacyEvent.NEW_PRIVACY_TAG_7
                )
            }
        } else if (type == CashOutActivity::class.java.canonicalName){
            requireContext().let {
                AccountsAnalytics(it).trackEvent(
                    AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG16
                )
            }
        } else if(type == PayrollListFragment::class.java.canonicalName) {
            requireContext().let {
                PayrollAnalyticsTracker(it).trackPayrollEvent(
                    PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG12
                )
            }
        } else if ( type == getString(R.string.lbl_main_roulette) ) {
            requireContext().let {
                RouletteTracker(it).trackerRouletteEvent(
                    SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_17
                )
            }
        }else if ( type == getString(R.string.lbl_main_partner_investment) ) {
            requireContext().let {
                PartnerInvestmentAnalytics(it).trackerPartnerInvEvent(
                    PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_14
                )
            }
        }else if ( type == getString(R.string.lbl_main_azteca_plazo_investment) ) {
            requireContext().let {
                ATermInvestmentTrackerImpl(it).trackerATermInvestmentEvent(
                    ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_14
                )
            }
        }else if ( type == getString(R.string.lbl_main_azteca_mas_investment) ) {
            requireContext().let {
                MoneyMarketTracker(it).trackerAztecaMasInvEvent(
                    AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_5
                )
            }
        }else if ( type == "changeInvMD" ) {
            requireContext().let {
                MoneyMarketTracker(it).trackerAztecaMasInvEvent(
                    AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_12
                )
            }
        }else if ( type =="cancelInvMD" ) {
            requireContext().let {
                MoneyMarketTracker(it).trackerAztecaMasInvEvent(
                    AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_15
                )
            }
        }else if ( type == "solicitud"){
            requireContext().let {
                CreditPersonalAnalytics(it).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_29,"errores_personal_2","1","")
            }
        } else if ( type == "solicitudVTIY"){
            requireContext().let {
                CreditPersonalAnalytics(it).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_29,"errores_personal_2","9","")
            }
        } else if ( type == "solicitudVTIG"){
            requireContext().let {
                CreditPersonalAnalytics(it).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_29,"errores_personal_2","10","")
            }
        }else if ( type == "recompra"){
            requireContext().let {
                CreditPersonalAnalytics(it).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_29,"errores_personal_2","2","")
            }
        }else if ( type == ResumeRenewalFragment.getTag()){
            requireContext().let {
                CreditPersonalAnalytics(it).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_29,"errores_personal_2","3","")
            }
        }else if (type == DisperseFragment.TAG){
            requireContext().let {
                CreditPersonalAnalytics(it).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_50,"errores_personal_2","1","")
            }
        }else if ( type == "SEND_NATIONAL" ) {
            requireContext().let {
                NationalSendRemesasAnalytics(it).trackNationalSendEvent(
                    SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_30
                )
            }
        } else if ( type == "RECEIVE_REM" ) {
            requireContext().let {
                RemesasReceiveTracker(it).trackNewReceiveRemesasEvent(
                    NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_27
                )
            }
        } else if (type == CollectionCampaingActivity::class.java.canonicalName ){
            requireContext().let {
                CollectionEventTracker(it)
                    .trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_10)
        }
        } else if (type == CashProvisionTDCTAZActivity::class.java.canonicalName){
            val preference = PreferenceManager.getDefaultSharedPreferences(BadApplication
                .getAppContext())
            requireContext().let{
                CashProvisionAnalytics(it).trackCashProvision(
                    CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_28,
                    "",
                    "",
                    preference.getString("CashProvision_isTAZ", "TOR"),
                    "",
                    preference.getString("CashProvision_AccountN2N4", "cuenta_n2")
                )
            }
            } else if (type == ConsumerCreditActivity::class.java.canonicalName) {
            // Needs both an attached context and an activity whose intent carries creditoPara.
            // isRenewal is null when the fragment has no arguments.
            requireContext().let { context ->
                requireActivity().let { activity ->
                    ConsumerCreditAnalytics(context, activity.intent.getStringExtra("creditoPara")!!)
                        .trackEvent(
                            ConsumerCreditTracker.ConsumerCreditEvent.FINGERPRINT_ERROR,
                            isRenewal = arguments?.getString("isRenewal","no") ?: null
                        )
                }
            }
        }else if(screenTag =="PayServiceActivity"){
            // A null currentInstance sends nothing.
            ServicesPayAnalytics.currentInstance?.trackEvent(ServicesPay.TAG_22)
        }else if(type == FragmentCashoutAtmAmount.getCanonicalName()){
            requireContext().let {
                CashOutAnalytics(it).trackEvent(
                    CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG11,
                    ""
                )
            }
        }else if(type == getString(R.string.tag_tarjeta_digital)){
            requireContext().let {
                TarjetaVirtualDebitoTrackerImpl(it).trackEvent(
                    TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_8
                )
            }
        }else if (type == LendPledgeActivity::class.java.canonicalName) {
            // The error event goes through the tracker's trackLendPledgeEventSuccess method, with
            // three extra empty arguments.
            requireContext().let {
                LendPledgeTrackerImpl(it).trackLendPledgeEventSuccess(
                    LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_ERROR_FINGERPRINT,
                    "", "", "")
            }
        }
    }


    /**
     * Forwards the status with a null result, without changing stage or view.
     */
    override fun showError(status: Status) {
        if (listener != null) {
            listener!!.onAuthenticateResult(status, null)
        }
    }

    /**
     * Sets the key that all tracking methods match. Set it before the dialog is shown, because
     * onViewCreated sends the screen event with whatever value is set by then.
     */
    fun setFragmentTag(tagFragment: String) {
        screenTag = tagFragment
    }

    /**
     * The setter is renamed to assignFragmentTag for the JVM so it does not clash with
     * setFragmentTag(String).
     */
    var fragmentTag: String
        get() = screenTag
        @JvmName("assignFragmentTag") set(value) { screenTag = value }

    // Reports the token authentication analytics event of the screen that opened this dialog.
    fun trackScreenEvent2() {
        // Sent from handleStatus before the token is stored. Four tags appear only here:
        // recompra_c, recompra_s, renovacion_c and renovacion_s, which send 5, 6, 7 and 8 as the
        // third argument.
        when(screenTag) {
            DeepLinkFragment::class.java.canonicalName-> {
                DeepLinkCreditTrackerImpl(requireContext()).trackEvent(DeepLinkCreditTracker.DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_2, "") }
            (AirTimeActivity::class.java.canonicalName)-> {
                AirTimeTrackerImpl(requireContext()).trackAirTimeEvent(
                    AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_20)
            }
            (PayCreditOwnActivity::class.java.canonicalName)-> {
                // statusCredito equal to 2 selects ON_LATE_TAG_15. Any other value selects
                // ON_WITHOUT_DELAY_TAG_16.
                if(PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getInt("statusCredito",0) == 2) {
                    CreditPaymentsTracker(requireContext()).trackCreditEvent(PaymentsTracker.PaymentsEvent.ON_LATE_TAG_15)
                } else {
                    CreditPaymentsTracker(requireContext()).trackCreditEvent(PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_16)
                }
            }
            (UpdateEmailFragment::class.java.canonicalName)-> {
                UpdateEmailAnalyticsTracker(requireContext()).trackUpdateEmailEvent(UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_6)
            }
            (SendAccountActivity::class.java.canonicalName) -> {
                // The issuer is read through getIssuer() at the moment of tracking.
                SendAccountTracker(context).trackEventWithIssuer(SendMoneyTracker.SendMoneyEvent.TAG_EVENT_PASS_WITH_TOKEN, FragmentSendAccounts.getIssuer().toString())
            }
            (UnlockUserFragment2::class.java.canonicalName)-> {
                UnlockUserEventTracker(context).trackEvent(UnlockUserTracker.UnlockUserEvent.ON_UNLOCKUSER_TAG_4)
            }
            (CreditCardsPaymentsActivity::class.java.canonicalName)-> {
                CreditCardPaymentTrackerImpl(requireContext()).trackEvent(CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_14,"")
            }
            (CancelPortabilityFragment::class.java.canonicalName)-> {
                CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_9)
            }
            ("SellDollar")-> {
                DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.SELL_DOLLAR_TAG_10)
            }
            ("BuyDollar")-> {
                DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.ON_DOLLARS_TAG_18)
            }
            "TOR_CM" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN, "_CM")
            }
            "TOR_BN" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN, "_BN")
            }
            "TOR_DB" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN, "_DB")
            }
            (TokenActivity::class.java.canonicalName)-> {
                TokenEventTracker(requireContext()).trackTokenEvent(TokenTracker.TokenEvent.ON_TOKEN_TAG_3)
            }
            (StatementPeriodPresenter::class.java.canonicalName)-> {
                StatusAccountTrackerImpl(requireContext()).trackEvent(StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_6)
            }
            (CancelCardPresenter::class.java.canonicalName)-> {
                CancelCardTrackerImpl(requireContext()).trackEvent(CancelCardTracker.CancelCardEvent.ON_TAG_4)
            }
            ("Configuration_ActivateCard")-> {
                ActivateCardTrackerImpl(requireContext()).trackEvent(ActivateCardTracker.ActivateCardEvent.ON_TAG_5)
            }
            (PortabilityToOtherActivity::class.java.canonicalName)-> {
                PortabilityToOtherAnalytics(requireContext()).trackPortabilityToOtherEvent(PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_9)
            }
            (ReceiverMoneyQRActivity::class.java.canonicalName)-> {
                CollectQrAnalytics(requireContext()).trackCollectQrEvent(CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_14)
            }
            (ProfilePreferencePrivacyActivity::class.java.canonicalName)-> {
                PrivacyEventTracker(requireContext()).trackEvent(PrivacyTracker.NewPrivacyEvent.NEW_PRIVACY_TAG_4)
            }
            (CashOutActivity::class.java.canonicalName)-> {
                AccountsTrackerImpl(requireContext()).trackEvent(AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG13)
            }
            (PayrollListFragment::class.java.canonicalName)-> {
                PayrollAnalyticsTracker(requireContext()).trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG9)
            }
            (FragmentCashoutAtmAmount.getCanonicalName())-> {
                CashOutTrackerImpl(requireContext()).trackEvent(CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG8,"")
            }
            getString(R.string.lbl_main_roulette)-> {
                RouletteTracker(requireContext()).trackerRouletteEvent(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_14)
            }
            getString(R.string.lbl_main_partner_investment)-> {
                PartnerInvestmentAnalytics(requireContext()).trackerPartnerInvEvent(PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_11)
            }
            getString(R.string.lbl_main_azteca_plazo_investment)-> {
                ATermInvestmentTrackerImpl(requireContext()).trackerATermInvestmentEvent(ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_11)
            }
            getString(R.string.lbl_main_azteca_mas_investment)-> {
                MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_13)
            }
            "solicitud"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","1","")
            }
            "solicitudVTIY"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","9","")
            }
            "solicitudVTIG"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","10","")
            }
            "recompra"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","2","")
            }
            "recompra_c"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","5","")
            }
            "recompra_s"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","6","")
            }
            // The opener must pass ResumeRenewalFragment.getTag() itself for this branch to match,
            // and the same goes for DisperseFragment.TAG below.
            ResumeRenewalFragment.getTag()-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","3","")
            }
            "renovacion_c"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","7","")
            }
            "renovacion_s"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","8","")
            }
            DisperseFragment.TAG-> {
                // The third argument is empty here, while the other disperse branches send 1,
                // except trackScreenError, which also sends it empty.
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_47,"personal_2","","")
            }
            "SEND_NATIONAL"-> {
                NationalSendRemesasAnalytics(requireContext()).trackNationalSendEvent(SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_27)
            }
            ("RECEIVE_REM")-> {
                RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_24)
            }
            (CollectionCampaingActivity::class.java.canonicalName)-> {
                CollectionEventTracker(requireContext()).trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_7)
            }
            (CashProvisionTDCTAZActivity::class.java.canonicalName)-> {
                // Both preference values are read from a fresh default-preferences lookup each
                // time. The defaults are TOR and cuenta_n2.
                CashProvisionAnalytics(requireContext()).trackCashProvision(CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_25, "", "", PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getString("CashProvision_isTAZ", "TOR"), "", PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getString("CashProvision_AccountN2N4", "cuenta_n2"))
            }
            (ConsumerCreditActivity::class.java.canonicalName)-> {
                // Same creditoPara precondition. The event here is AUTHENTICATE_TOKEN.
                ConsumerCreditAnalytics(requireContext(), requireActivity().intent.getStringExtra("creditoPara")!!).trackEvent(ConsumerCreditTracker.ConsumerCreditEvent.AUTHENTICATE_TOKEN, isRenewal = arguments?.getString("isRenewal", "no"))
            }
            ("PayServiceActivity")-> {
                // Uses trackWithDefaults with TAG_20 on currentInstance. A null instance sends
                // nothing.
                ServicesPayAnalytics.currentInstance?.trackWithDefaults(ServicesPay.TAG_20)
            }
            "changeInvMD"-> {
                MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_35)
            }
            "cancelInvMD"-> {
                MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_46)
            }
            getString(R.string.tag_tarjeta_digital)-> {
                TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_4)
            }
            AmountLimitActivity::class.java.canonicalName-> {
                TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_31)
            }
            "Configuration_TOR"-> {
                TorConfigurationTracker(requireContext()).trackActivationEvent(IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_9, "", "", "", "", "TOR")
            }
            (LendPledgeActivity::class.java.canonicalName)-> {
                LendPledgeTrackerImpl(requireContext()).trackLendPledgeEventSuccess(LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SUCCESS_TOKEN)
            }
        }
    }

    // Maps the screen tag to the analytics event that is sent when authentication fails on that screen.
    fun trackScreenError() {
        // A when without a subject: each condition is a separate boolean test, tried in order.
        // Reached only through showLoading.
        when {
            screenTag == DeepLinkFragment::class.java.canonicalName -> {
                DeepLinkCreditAnalytics(requireContext()).trackEvent(DeepLinkCreditTracker.DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_4, "")
            }

            screenTag == AirTimeActivity::class.java.canonicalName -> {
                AirTimeTrackerImpl(requireContext()).trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_22)
            }

            screenTag == PayCreditOwnActivity::class.java.canonicalName -> {
                val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                // creditStatus equal to 2 selects ON_LATE_TAG_17. Anything else selects
                // ON_WITHOUT_DELAY_TAG_18.
                val creditStatus = preferences.getInt("statusCredito", 0)
                CreditPaymentsTracker(requireContext()).trackCreditEvent(if (creditStatus == 2) PaymentsTracker.PaymentsEvent.ON_LATE_TAG_17 else PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_18)
            }

            screenTag == UpdateEmailFragment::class.java.canonicalName -> {
                UpdateEmailAnalyticsTracker(requireContext()).trackUpdateEmailEvent(UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_9)
            }

            screenTag == SendAccountActivity::class.java.canonicalName -> {
                SendAccountTracker(context).trackEventWithIssuer(SendMoneyTracker.SendMoneyEvent.TAG_EVENT_ERROR_WITH_TOKEN, FragmentSendAccounts.getIssuer().toString())
            }

            screenTag == CancelPortabilityFragment::class.java.canonicalName -> {
                CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_11)
            }

            screenTag == UnlockUserFragment2::class.java.canonicalName -> {
                UnlockUserEventTracker(context).trackEvent(UnlockUserTracker.UnlockUserEvent.ON_UNLOCKUSER_TAG_6)
            }

            screenTag == CreditCardsPaymentsActivity::class.java.canonicalName -> {
                CreditCardPaymentAnalytics(requireContext()).trackEvent(CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_16, "")
            }

            screenTag == "BuyDollar" -> {
                DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.ON_DOLLARS_TAG_20)
            }

            screenTag == "SellDollar" -> {
                DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.SELL_DOLLAR_TAG_12)
            }

            screenTag == "TOR_CM" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN_ERROR, "_CM")
            }

            screenTag == "TOR_BN" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN_ERROR, "_BN")
            }

            screenTag == "TOR_DB" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN_ERROR, "_DB")
            }

            screenTag == TokenActivity::class.java.canonicalName -> {
                TokenEventTracker(requireContext()).trackTokenEvent(TokenTracker.TokenEvent.ON_TOKEN_TAG_5)
            }

            screenTag == StatementPeriodPresenter::class.java.canonicalName -> {
                StatusAccountAnalytics(requireContext()).trackEvent(StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_8)
            }

            screenTag == CancelCardPresenter::class.java.canonicalName -> {
                CancelCardAnalytics(requireContext()).trackEvent(CancelCardTracker.CancelCardEvent.ON_TAG_6)
            }

            screenTag == "Configuration_ActivateCard" -> {
                ActivateCardAnalytics(requireContext()).trackEvent(ActivateCardTracker.ActivateCardEvent.ON_TAG_7)
            }

            screenTag == PortabilityToOtherActivity::class.java.canonicalName -> {
                PortabilityToOtherAnalytics(requireContext()).trackPortabilityToOtherEvent(PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_11)
            }

            screenTag == ReceiverMoneyQRActivity::class.java.canonicalName -> {
                CollectQrAnalytics(requireContext()).trackCollectQrEvent(CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_16)
            }

            screenTag == ProfilePreferencePrivacyActivity::class.java.canonicalName -> {
                PrivacyEventTracker(requireContext()).trackEvent(PrivacyTracker.NewPrivacyEvent.NEW_PRIVACY_TAG_6)
            }

            screenTag == CashOutActivity::class.java.canonicalName -> {
                AccountsAnalytics(requireContext()).trackEvent(AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG15)
            }

            screenTag == PayrollListFragment::class.java.canonicalName -> {
                PayrollAnalyticsTracker(requireContext()).trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG11)
            }

            // Only the Azteca Mas savings resource has a branch here. The roulette, partner and
            // term-investment tags send no error event from this method.
            screenTag == getString(R.string.lbl_main_azteca_mas_investment) -> {
                MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_4)
            }

            screenTag == "changeInvMD" -> {
                MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_11)
            }

            screenTag == "cancelInvMD" -> {
                MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_14)
            }

            screenTag == "solicitud" -> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_28, "errores_personal_2", "1", "")
            }

            screenTag == "solicitudVTIY" -> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_28, "errores_personal_2", "9", "")
            }

            screenTag == "solicitudVTIG" -> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_28, "errores_personal_2", "10", "")
            }

            screenTag == "recompra" -> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_28, "errores_personal_2", "2", "")
            }

            // Matches ResumeRenewalFragment.getScreenTag(), which the opener must pass for this
            // branch to fire.
            screenTag == ResumeRenewalFragment.getScreenTag() -> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_28, "errores_personal_2", "3", "")
            }

            screenTag == DisperseFragment.TAG -> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_49, "errores_personal_2", "", "")
            }

            screenTag == "SEND_NATIONAL" -> {
                NationalSendRemesasAnalytics(requireContext()).trackNationalSendEvent(SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_29)
            }

            screenTag == "RECEIVE_REM" -> {
                RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_26)
            }

            screenTag == CollectionCampaingActivity::class.java.canonicalName -> {
                CollectionEventTracker(requireContext()).trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_9)
            }

            screenTag == CashProvisionTDCTAZActivity::class.java.canonicalName -> {
                val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                CashProvisionAnalytics(requireContext()).trackCashProvision(
                    CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_27,
                    "",
                    "",
                    preferences.getString("CashProvision_isTAZ", "TOR"),
                    "",
                    preferences.getString("CashProvision_AccountN2N4", "cuenta_n2")
                )
            }

            screenTag == ConsumerCreditActivity::class.java.canonicalName -> {
                // Read once into a local. The !! throws when the hosting intent has no creditoPara
                // extra.
                val creditoPara = requireActivity().intent.getStringExtra("creditoPara")!!
                ConsumerCreditAnalytics(requireContext(), creditoPara).trackEvent(ConsumerCreditTracker.ConsumerCreditEvent.TOKEN_ERROR,
                    isRenewal = arguments?.getString("isRenewal", "no")
                )
            }

            screenTag == "PayServiceActivity" -> {
                // Uses getInstance() with trackServicesPayEvent. A null instance sends nothing.
                ServicesPayAnalytics.getInstance()?.trackServicesPayEvent(ServicesPay.TAG_21)
            }

            // Here the tag must equal the class's canonical name, whereas the other tracking
            // methods compare it with FragmentCashoutAtmAmount.getCanonicalName().
            screenTag == FragmentCashoutAtmAmount::class.java.canonicalName -> {
                CashOutAnalytics(requireContext()).trackEvent(CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG10, "")
            }

            screenTag == getString(R.string.tag_tarjeta_digital) -> {
                TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_7)
            }

            screenTag == LendPledgeActivity::class.java.canonicalName -> {
                LendPledgeTrackerImpl(requireContext()).trackLendPledgeEventSuccess(LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_ERROR_TOKEN, "", "", "")
            }
        }
    }

    private var passportEnabled: Boolean = false

    private var passwordOptionEnabled: Boolean = false

    /**
     * Dismisses the dialog.
     */
    fun dismissFromParent() {
        // Goes straight to DialogFragment's dismissAllowingStateLoss, which may run after the host
        // has saved its state without throwing.
        super.dismissAllowingStateLoss()
    }

    /**
     * With a listener, reports CANCEL with a null result and leaves closing the dialog to the
     * listener. Without one, the dialog dismisses itself.
     */
    override fun onDismiss() {
        if (listener != null) {
            listener!!.onAuthenticateResult(Status.CANCEL, null)
        } else {
            dismissAllowingStateLoss()
        }

    }

    /**
     * Replaces any earlier listener. The other setters, the dialogInterface property and the Java
     * adapter below all end up in this field.
     */
    fun setDialogInterface(authenticateDialogInterface: AuthenticateCallback) {
        this.listener = authenticateDialogInterface
    }

    /** Same as [setDialogInterface]. */
    fun setListener(listener: AuthenticateCallback) = setDialogInterface(listener)

    /** Same as [setDialogInterface], for the Java presenters' [ObmeVia.authenticate.AuthenticateCallback]. */
    fun setDialogInterface(callback: ObmeVia.authenticate.AuthenticateCallback) = setDialogInterface(object : AuthenticateCallback {
        // Adapter: results go to the Java callback's onAuthenticate and dismissals to its
        // onDismiss, unchanged.
        override fun onAuthenticateResult(status: Status?, result: AuthResult?) = callback.onAuthenticate(status, result)
        override fun onDismiss() = callback.onDismiss()
    })

    /** Shows the dialog under [tag]. */
    fun showDialog(manager: androidx.fragment.app.FragmentManager, tag: String?) = show(manager, tag)

    /**
     * The setter is renamed to assignDialogInterface for the JVM so it does not clash with
     * setDialogInterface(AuthenticateCallback).
     */
    var dialogInterface: AuthenticateCallback?
        get() = listener
        @JvmName("assignDialogInterface") set(value) { listener = value }

    fun setPassportEnabled(passportEnabled: Boolean) {
        this.passportEnabled = passportEnabled
    }

    /**
     * Read when the hotword view is built and when the forgotten-password link is clicked, so a
     * change after the view exists affects only the link.
     */
    fun setFingerprintEnabled(fingerprintEnabled: Boolean) {
        this.fingerprintEnabled = fingerprintEnabled
    }

    /** Screens switch the one-time-password entry off; this dialog has none to switch. */
    fun setOtpEnabled(otpEnabled: Boolean) {
    }

    fun setPasswordOptionEnabled(passwordOptionEnabled: Boolean) {
        this.passwordOptionEnabled = passwordOptionEnabled
    }

    /**
     * Read once in onViewCreated, so changing it afterwards does not change the forgotten-password
     * link.
     */
    fun setHotwordEnabled(hotwordEnabled: Boolean) {
        this.isHotwordEnabled = hotwordEnabled
    }

    /**
     * Both flags are read once in onViewCreated, for the reset link and the close icon, and
     * default to visible.
     */
    private var lostPasswordVisible = true
    private var cancelVisible = true

    /** Whether the forgotten-password link may be shown; it also needs hotword entry enabled. */
    fun setLostPasswordVisible(visible: Boolean) {
        this.lostPasswordVisible = visible
    }

    /** Whether the close button is shown, so the user can leave without authenticating. */
    fun setCancelVisible(visible: Boolean) {
        this.cancelVisible = visible
    }

    /**
     * Read at the end of every showStage, so it takes effect on the next refresh.
     */
    private var showHeader = true

    /** Whether back press and an outside touch may dismiss the dialog. */
    fun setCancelableDialog(cancelable: Boolean) {
        // Read only when the hotword view is built, where it goes to setDismissable.
        this.isCancelableOnBack = cancelable
    }

    /** Whether the header part of each stage is shown; when off it stays hidden whatever the stage. */
    fun setShowHeader(show: Boolean) {
        this.showHeader = show
    }

    /** Whether the fingerprint step may be offered; false skips it (see setSkipFingerprint). */
    fun showFingerPrint(show: Boolean) {
        // Example: showFingerPrint(false) calls setSkipFingerprint(true) and clears
        // fingerprintEnabled, but showFingerPrint(true) changes nothing.
        setSkipFingerprint(!show)
    }

    /** Skipping the fingerprint turns it off, so the dialog asks for the password directly. */
    fun setSkipFingerprint(skip: Boolean) {
        // Only ever clears the flag. Passing false leaves fingerprintEnabled as it was.
        if (skip) {
            this.fingerprintEnabled = false
        }
    }


    override fun onAttach(activity: Activity) {
        super.onAttach(activity)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this instance across configuration changes, so the stage, listener, screen tag and
        // flags survive when the activity is recreated.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container. DialogFragment places the returned view in
        // the dialog built by onCreateDialog.
        contentView = inflater.inflate(R.layout.dialog_authenticate_container, container, false)
        // The dialog already exists here, because DialogFragment creates it before onCreateView.
        // Cancelling starts enabled, and showStage changes it later per stage.
        dialog!!.setCancelable(true)
        setCancelable(true)

        // The casts throw if the container layout is missing any of these ids or uses a different
        // view type for them.
        hotwordLayout = contentView!!.findViewById<View>(R.id.linearlayout_dialog_pass_content) as LinearLayout
        bottomLayout = contentView!!.findViewById<View>(R.id.relativelayout_dialog_pass_header_content) as RelativeLayout
        fingerprintContentLayout = contentView!!.findViewById<View>(R.id.linearlayout_dialog_fingeprint_content) as LinearLayout

        var tmpStage: Stage? = stage
        // Example: a caller sets FINGERPRINT while the app-level fingerprint setting is off, so
        // HOTWORD is stored and the hotword view is built instead.
        if (stage == Stage.FINGERPRINT) {
            val isFingerprintEnabled = AppUtils.getFingerprintEnabled(context)
            tmpStage = if (isFingerprintEnabled) stage else Stage.HOTWORD

        }

        // The stage is stored before the view is built, because createStageView is handed the
        // field and may rewrite it again.
        setStage(tmpStage)
        contentView = createStageView(stage)
        // Schedules showStage instead of running it here. This lets onCreateView return first, so
        // the layout switches apply to the view already in the dialog.
        refreshStage()
        return contentView
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Tells the listener the dialog is gone, after the super call, whatever the outcome was.
        // In the HOTWORD stage it also closes the hotword helper's fingerprint dialog.
        super.onDismiss(dialog)
        if (listener != null) {
            listener!!.onDialogDismissed()
        }
        if (stage == Stage.HOTWORD) {
            passDialogHelper?.dismissFingerprintDialog()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the screen event first, so it uses the screenTag set before the dialog was shown.
        trackScreenEvent()

        // Overwrites the bar title and subtitle for every stage, always hides button_cancel_pass,
        // and gives ivClose the close icon.
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).setText(R.string.title_segure_code)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).setText(R.string.subtitle_segure_code)
        requireView().findViewById<ImageButton>(ViewIds.button_cancel_pass).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                // The cancel event is sent outside the try below, so an exception from the tracker
                // is not caught there.
                trackCancel()
                try {
                    if (listener != null) {
                        // Unlike onDismiss(), this reports CANCEL with an empty AuthResult instead
                        // of null. Any exception the listener throws is caught, so it does not
                        // leave the click handler.
                        listener!!.onAuthenticateResult(Status.CANCEL, AuthResult())
                    } else {
                        dismissAllowingStateLoss()
                    }
                } catch (e: java.lang.Exception) {
                    e.message
                }
            }
        })

        // Visibility is fixed once here from faceUnlockEnabled, cancelVisible and the two
        // reset-link flags.
        requireView().findViewById<TextView>(ViewIds.unlook_face).visibility = if (faceUnlockEnabled) View.VISIBLE else View.GONE
        // The reset link is shown only when hotword entry is enabled and the caller allows it.
        requireView().findViewById<TextView>(ViewIds.textView_dialog_pass_lost_fam).visibility = if (isHotwordEnabled && lostPasswordVisible) View.VISIBLE else View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).visibility = if (cancelVisible) View.VISIBLE else View.GONE

        requireView().findViewById<TextView>(ViewIds.unlook_face).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                // Asks the listener to start face unlock. The dialog itself does nothing else on
                // this click.
                listener!!.onFaceUnlockRequested()
            }
        })

        requireView().findViewById<TextView>(ViewIds.textView_dialog_pass_lost_fam).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                // Sends the recover-key event, then opens ActivityReset with the signature-reset
                // action when fingerprintEnabled is true and the default action otherwise. The
                // dialog stays open.
                trackOrigin()
                if(isPasswordEnabled()) {
                    val intent = Intent(this@AuthenticateDialogFragment.context, ActivityReset::class.java)
                    intent.setAction(ActivityReset.resetSignatureAction)
                    requireContext().startActivity(intent)
                } else {
                    val intent = Intent(this@AuthenticateDialogFragment.context, ActivityReset::class.java)
                    intent.setAction(ActivityReset.defaultResetAction)
                    requireContext().startActivity(intent)
                }
            }
        })
    }

    /**
     * Token success path: sends the token analytics event, stores the end of the 30-second window,
     * then forwards status and token to the listener.
     */
    override fun handleStatus(status: Status, token: AuthResult) {
        trackScreenEvent2()
        Gson().toJson(token)
        val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        // Example: with elapsedSeconds 12 the stored time is now plus (30 - 12) * 1000 = 18000 ms.
        // With elapsedSeconds above 30 it lands in the past.
        prefs.putLong("tokenTime", System.currentTimeMillis() + (30 - token.elapsedSeconds) * 1000)
        prefs.apply()
        prefs.commit()
        listener?.onAuthenticateResult(status, token)
    }


    /**
     * Failure from the fingerprint flow: sends the fingerprint-error event, then either reports
     * the status to the listener or, when hasDialogInterface is false, switches the dialog to
     * hotword entry. Fingerprint listening is cancelled in both cases.
     */
    override fun onStatusUpdate(status: AuthenticateDialogFragment.Status) {
        trackFingerprintError()
        if (hasDialogInterface) {
            listener?.onAuthenticateResult(status, null)
        } else {
            val newStage = Stage.HOTWORD
            // The hotword view is built from the argument, not the field, so it can be built
            // before setStage, and refreshStage then draws the HOTWORD stage on it.
            contentView = createStageView(newStage)
            setStage(newStage)
            refreshStage()
        }
        // Runs after the switch. It needs fingerprintHelper to exist, which is the case once the
        // FINGERPRINT view has been built.
        fingerprintHelper!!.cancelAuthentication()
    }

    /**
     * Forwards the status with a null result and changes no stage.
     */
    override fun showWarning(status: AuthenticateDialogFragment.Status) {
        listener?.onAuthenticateResult(status, null)
    }

    /**
     * Only sends the fingerprint-error analytics event. It changes no view and calls no listener.
     */
    override fun hideLoading() {
        trackFingerprintError() }
}
