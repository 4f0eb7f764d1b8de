/*
 * Runs a collection campaign payment as a sequence of fragments swapped into
 * root_payment_experence, driven by presenter and fragment listener callbacks. A fresh start
 * requests location permission. onLocationSelected stores coordinates and loads the campaign,
 * onPromoSelected shows the promo and keeps the amount, and onAction opens account selection.
 * onAccountProductSelected stores the account and shows the summary, and onContinue authenticates
 * and submits the payment. showReceipt displays the ticket, and onTicketClosed or
 * finishWithSuccess ends with RESULT_OK. amount and originAccount are shared across steps and read
 * with !!, so each step relies on earlier ones having run.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.presentation.view

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.campaign4.CampaignPresenter
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.AuthTokenContracts.AuthResult
import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.fragments.ModalDirectDebitFragment
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CampaingTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CollectionEventTracker
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

class CollectionCampaingActivity :
    AppCompatActivity(),
    CollectionCampaingView,
    ModalDirectDebitFragment.IntroCallback,
    OriginAccountFragment.OriginAccountListener,
    ResumeFragment.ContinueListener,
    TicketFragment.TicketActionListener {

    /**
     * Holds only the latest loading dialog. showLoading replaces it, and hideLoading dismisses it
     * without clearing the reference.
     */
    private var progressDialog: LoadingDialogFragment? = null
    private var amount: String? = null
    /**
     * Coordinates stay at 0.0 until onLocationSelected replaces them, and they are sent as stored
     * with the payment submission.
     */
    private var latitude = "0.0"
    private var longitude = "0.0"
    /**
     * Set from the selected account in onAccountProductSelected. showReceipt and the successful
     * authentication branch both read it with !!.
     */
    private var originAccount: AccountAllowed? = null

    /**
     * Logs TAG_21, which CollectionEventTracker sends as paso cbf|aviso|bpagar. It then opens
     * account selection as step 1 of 2, with the campaign amount as the required balance and the
     * error texts to use for the generic error.
     */
    override fun onAction() {
        CollectionEventTracker(this).trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_21)
        val args = Bundle().apply {
            putString("TITLE_TOOLBAR", "Regularizaci\u00f3n de pagos")
            putString("SUBTITLE_QUESTION", "1. \u00bfDesde que\u0301 cuenta pagas?")
            putInt("COLOR_SB", R.color.bluish_green)
            putInt("COLOR_TB", R.color.sds_color_primary)
            putInt("COLOR_PB", R.color.sds_color_secondary2)
            putInt("TOTAL_STEP_PB", 2)
            putInt("NUM_STEP_PB", 1)
            putDouble("AMOUNT_REQUIRED", amount!!.toDouble())
            putString("ACCOUNT_FROM", CollectionCampaingActivity::class.java.canonicalName)
            putBoolean("NEED_GENERIC_ERROR", true)
            putString("GENERIC_ERROR_TITLE", getString(R.string.lbl_title_general_error))
            putString(
                    "GENERIC_ERROR_SUBTITLE",
                    getString(R.string.lbl_message_error_unavailable_amount_needed_campaing))
            putString("GENERIC_ERROR_DESC_GREEN_BTN", getString(R.string.btn_scratch_exit))
            putBoolean("IS_CAMPAING", true)
        }
        val originAccountFragment = OriginAccountFragment.newInstance().apply { arguments = args }
        // Added to the back stack, so going back pops this transaction and restores the promo
        // modal.
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_payment_experence, originAccountFragment, OriginAccountFragment.TAG)
                .addToBackStack(ModalDirectDebitFragment.TAG)
                .commit()
    }

    /**
     * Creates a new presenter on each call and asks it to load the campaign; it is reached from
     * onLocationSelected once coordinates are stored.
     */
    fun requestLocation() {
        CampaignPresenter(this, this).loadCampaign()
    }

    /**
     * Shows the promo URL in a ModalDirectDebitFragment. This transaction is not added to the back
     * stack, so later steps that are popped return to it.
     */
    fun showPromo(url_promo: String) {
        val args = Bundle().apply {
            putString("TITLE_TOOLBAR", "Avisos")

            // With the dark theme active, a url_promo of X?id=1 becomes X?id=1&colormode=1;
            // otherwise the URL is used unchanged.
            val theme = if (BadApplication.themePosition == ThemeHelper.darkMode()) "&colormode=1" else ""
            putString("URL_INFO", "$url_promo$theme")
            putInt("COLOR_TB", R.color.sds_color_primary)
            putString("MODAL_FROM", CollectionCampaingActivity::class.java.canonicalName)
        }

        val modalDirectDebit = ModalDirectDebitFragment().apply { arguments = args }
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_payment_experence, modalDirectDebit, ModalDirectDebitFragment.TAG)
                .commit()
    }

    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Builds the payment ticket from the returned folio and the stored amount and originAccount,
     * then shows it on the back stack.
     */
    override fun showReceipt(folio: String) {
        val creditUtils = CreditUtils()
        val resumeItems = Arrays.asList(
                ClsItemsResume()
                        .setTitleItem("Pago de mis cre\u0301ditos")
                        .setSubtitleOneConcept("Todos mis cre\u0301ditos")
                        .setSubtitleOneDescription("Tipo de pago: Otra cantidad")
                        .setSubtitleTwoDescription("Tu cre\u0301dito esta\u0301 al corriente"),
                ClsItemsResume()
                        .setTitleItem("Cuenta Origen")
                        .setSubtitleOneDescription("${originAccount!!.description} ${StringFormatter.maskAccountLast4(
                                AesBase64Cipher.decryptTrimmed(originAccount!!.accountNumber))}")
                        .setSubtitleTwoDescription("Folio $folio")
        )
        val resumes = ArrayList(resumeItems)
        val args = Bundle().apply {
            putString("TITLE", "Pago realizado")
            // amount is passed through decryptTrimmed before formatting here, while onContinue
            // passes the same field through encryptClean before submitting.
            putString(
                    "AMOUNT",
                    creditUtils.formatAmount(AesBase64Cipher.decryptTrimmed(amount)))
            // The timestamp is the device's current time in the default locale. Periods are
            // stripped before TextFormatter.formatDate, such as those some locales add after
            // abbreviated month names.
            putString(
                    "DATE",
                    TextFormatter.formatDate(SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(
                            Date()).replace(".", "")))
            putInt("ID_IMAGE_FLOW", R.drawable.pagar_cobrar)
            putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_primary)
            putParcelableArrayList("LIST_TICKET", resumes)
            putString("DESC_BTN", "LISTO")
            putBoolean("SHOW_LINEAR_REMINDER", false)
        }
        val ticketFragment = TicketFragment.newInstance().apply { arguments = args }
        ticketFragment.setOrigin(CollectionCampaingActivity::class.java.canonicalName)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_payment_experence, ticketFragment, TicketFragment.TAG)
                .addToBackStack(null)
                .commit()
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    /**
     * Dismisses any dialog still showing before creating a new one, so repeated calls leave one
     * visible and the field points at it.
     */
    override fun showLoading() {
        progressDialog?.dismiss()
        progressDialog = LoadingDialogFragment()
        progressDialog?.show(supportFragmentManager, null)
    }

    /**
     * Runs on the summary's continue callback; flag and value are not read. Any authentication
     * dialog already registered under the same tag is dismissed first so two never stack, then a
     * new one is shown at the HOTWORD stage.
     */
    override fun onContinue(flag: Boolean, value: Boolean?) {
        val authFragmentTemp =
                supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        authFragmentTemp?.dismiss()
        val authFragment = AuthenticateDialogFragment().apply {
            fragmentTag = CollectionCampaingActivity::class.java.canonicalName
            stage = AuthenticateDialogFragment.Stage.HOTWORD
            dialogInterface = object : AuthenticateCallback {
                override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                    when (status) {
                        // On success the dialog closes and a new presenter submits the payment.
                        // The amount, auth token and account number go through encryptClean, the
                        // coordinates go as stored, and product and subproduct come from
                        // originAccount. result must be non-null here because its token is read
                        // with !!.
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            this@apply.dismiss()
                            val mPresenter =
                                    CampaignPresenter(
                                            this@CollectionCampaingActivity,
                                            this@CollectionCampaingActivity)
                            mPresenter.submitCampaign(
                                    "0",
                                    AesBase64Cipher.encryptClean(this@CollectionCampaingActivity.amount),
                                    this@CollectionCampaingActivity.latitude,
                                    this@CollectionCampaingActivity.longitude,
                                    AesBase64Cipher.encryptClean(result!!.token),
                                    AesBase64Cipher.encryptClean(this@CollectionCampaingActivity.originAccount!!.accountNumber),
                                    true,
                                    0,
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    0,
                                    this@CollectionCampaingActivity.originAccount!!.product,
                                    this@CollectionCampaingActivity.originAccount!!.subProduct)
                        }
                        // Failure and cancellation only close the dialog; nothing is submitted and
                        // the summary fragment stays in place.
                        AuthenticateDialogFragment.Status.FAIL -> {
                            this@apply.dismiss()
                        }
                        AuthenticateDialogFragment.Status.CANCEL -> {
                            this@apply.dismiss()
                        }
                        else -> {
                            // Nothing to do
                        }
                    }
                }

                override fun onAuthenticationDismissed() {
                    // Nothing to do
                }
            }
        }
        authFragment.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }

    /**
     * Reapplies the theme through ThemeHelper after the configuration change has been passed to
     * the superclass.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.updateTheme(this)
    }

    /**
     * Like finishWithSuccess, this returns RESULT_OK to the caller and closes the activity.
     */
    override fun onTicketClosed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The theme is applied before setContentView so the layout inflates with it. Permission is
     * requested only on a fresh start, so recreation with saved state does not restart the flow
     * from the beginning.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_payment_experence)
        if (savedInstanceState == null) {
            CampaignPresenter(this, this).requestLocationPermission()
        }
    }

    /**
     * Stores the chosen account and shows the summary as step 2 of 2. It has one item for the
     * source account, with masked number and balance, and one for the credit payment, with the
     * formatted amount.
     */
    override fun onAccountProductSelected(product: AccountProduct?) {
        originAccount = product
        val resumeItems = Arrays.asList(
                ClsItemsResume()
                        .setTitleGroup("Desde que\u0301 cuenta pagas")
                        .setImageResource(R.drawable.sds_icons_card)
                        .setTitleItem("${originAccount!!.description} ${StringFormatter.maskAccountLast4(
                                AesBase64Cipher.decryptTrimmed(originAccount!!.accountNumber))}")
                        .setSubtitleOneDescription("${AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(originAccount!!.balance.toDouble()))}&")
                        .setTagFragment(OriginAccountFragment.TAG),
                ClsItemsResume()
                        .setTitleGroup("A que\u0301 cre\u0301dito pagas")
                        .setImageResource(R.drawable.sds_icons_resumen)
                        .setTitleItem("Todos mis cre\u0301ditos")
                        .setSubtitleOneDescription("Otra cantidad")
                        .setSubtitleTwoDescription(StringFormatter.formatUsdCurrency(amount!!.toDouble()))
        )
        val resumes = ArrayList(resumeItems)
        val args = Bundle().apply {
            putString("TITLE_TOOLBAR", "Regularizaci\u00f3n de pagos")
            putInt("COLOR_SB", R.color.bluish_green)
            putInt("COLOR_TB", R.color.sds_color_primary)
            putInt("COLOR_PB", R.color.sds_color_secondary2)
            putInt("TOTAL_STEP_PB", 2)
            putInt("NUM_STEP_PB", 2)
            putString("DESC_BTN_RESUME", "PAGAR")
            putBoolean("SHOW_NOTIFY", false)
            putParcelableArrayList("LIST_RESUME", resumes)
            putString("RESUME_FROM", CollectionCampaingActivity::class.java.canonicalName)
        }
        val resumeFragment = ResumeFragment.newInstance().apply { arguments = args }
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_payment_experence, resumeFragment, ResumeFragment.fragmentTag)
                .addToBackStack(OriginAccountFragment.TAG)
                .commit()
    }

    /**
     * Stores the coordinates and then loads the campaign, so each location update triggers a
     * campaign request.
     */
    override fun onLocationSelected(latitud: String, longitud: String) {
        latitude = latitud
        longitude = longitud
        requestLocation()
    }

    /**
     * Shows the modal first, then stores amount. amount is not read until onAction, so it is in
     * place before the user acts on the modal.
     */
    override fun onPromoSelected(url: String, amount: String) {
        showPromo(url)
        this.amount = amount
    }

    companion object {
        private val TAG = CollectionCampaingActivity::class.java.canonicalName
    }
}
