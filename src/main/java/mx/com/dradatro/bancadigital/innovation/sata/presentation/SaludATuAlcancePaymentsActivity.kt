/*
 * Runs a membership payment flow inside one activity. It opens on a message screen built from
 * launch extras. For two message ids it then asks the presenter for accounts and walks through an
 * account picker (step one of two), a summary (step two) and a hotword authentication dialog,
 * ending on a receipt. The presenter reaches the activity through the view methods, and the hosted
 * fragments reach it through the listener interfaces. Each fragment screen replaces the single
 * root_layout container, and fields such as amountText, amount, membershipFolio and mAccountOrigin
 * carry data between steps, so an account must be picked before authentication or the receipt.
 */
package mx.com.dradatro.bancadigital.innovation.sata.presentation

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.card.ProductCodeLists
import ObmeVia.salud.SataPaymentPresenter
import ObmeVia.sata.SataPaymentInfo
import ObmeVia.views.SendMoneyView
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.invokeIfNotNull
import mx.com.dradatro.bancadigital.innovation.sata.data.SATA
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SATATracker
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SataTracker as SataAnalyticsTracker
import mx.com.dradatro.bancadigital.innovation.sata.data.openLoginScreen
import mx.com.dradatro.bancadigital.innovation.sata.presentation.fragment.SaludAtuAlcanceMessageFragment
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiActivity

/**
 * Serves both as the Thirty Inch view for SataPaymentPresenter and as the callback target of every
 * fragment it hosts, so all navigation decisions for the flow are made here.
 */
class SaludATuAlcancePaymentsActivity : TiActivity<SataPaymentPresenter, SendMoneyView>(),
    SendMoneyView,
    SaludAtuAlcanceMessageFragment.CustomMessageListener,
    OriginAccountFragment.OriginAccountListener,
    ResumeFragment.ContinueListener,
    TicketFragment.TicketActionListener,
    TicketFragment.TicketCallbacks {
    /**
     * Assigned only in onAccountProductSelected; reading it earlier throws
     * UninitializedPropertyAccessException, which is why authentication and the receipt must come
     * after an account is chosen.
     */
    private lateinit var mAccountOrigin: AccountProduct
    /**
     * Created on first use; onCreate builds its own separate tracker for the launch event.
     */
    private val sataTracker by lazy {
        SataAnalyticsTracker(this)
    }
    /**
     * Stays "" when the launch intent has no message id, in which case the launch event lookup in
     * onCreate matches nothing.
     */
    private var messageId: String? = ""
    /**
     * Remains 0.0 until showOriginAccount runs; the summary, the receipt and the auto-charge
     * intent all read it afterwards.
     */
    private var amount: Double = 0.0
    private var amountText: String? = ""
    private var membershipFolio: String? = ""
    /**
     * A non-empty value is what turns on the automatic-charge option in the receipt; it is also
     * forwarded to the message screen and the auto-charge activity.
     */
    private var autoChargeInfo: String = ""

    /**
     * Holds only the most recently shown loading dialog, so hideLoading can dismiss just that one.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    companion object {
        /**
         * Passed to TicketFragment.setOrigin so the receipt knows which screen opened it.
         */
        private var TAG: String = "SaludATuAlcancePaymentsActivity"

        /** The tag that identify to the [SaludATuAlcancePaymentsActivity] class
         * @return [String]
         */
        val tag
            get() = TAG
    }

    /**
     * Stores the amount before building the arguments because both this bundle and the later
     * summary and receipt read the field. Marks the screen as step 1 of 2 for the progress bar;
     * the summary uses step 2 of 2.
     */
    private fun showOriginAccount(paymentAmount: Double) {
        amount = paymentAmount
        val fragment = OriginAccountFragment().apply {
            arguments = Bundle().apply {
                putString(
                    "TITLE_TOOLBAR",
                    this@SaludATuAlcancePaymentsActivity.getString(R.string.sata_payment_toolbar_title)
                )
                putString("HEADER_STEP_TITLE", "1. ¿Qué servicio pagas?")
                putString(
                    "HEADER_STEP_SUBTITLE_ONE",
                    "Membresía Por tu bienestar\n$membershipFolio"
                )
                putBoolean("SHOW_HEADER_STEP_ISMONEY", true)
                putString(
                    "HEADER_STEP_TITLE_TWO",
                    StringFormatter.formatUsdCurrency(amount)
                )
                putString("SUBTITLE_QUESTION", "2. ¿Desde qué cuenta pagas?")
                putBoolean("SHOW_HEADER_STEP", true)
                putBoolean("SHOW_HEADER_STEP_BACK", false)
                putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
                putInt("COLOR_TB", R.color.sds_color_secondary1)
                putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
                putInt("TOTAL_STEP_PB", 2)
                putInt("NUM_STEP_PB", 1)
                putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
                putDouble("AMOUNT_REQUIRED", amount)
            }
        }
        // Put on the back stack so that pressing back on the summary returns here through the
        // default back handling.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, OriginAccountFragment.TAG)
            .addToBackStack(OriginAccountFragment.TAG)
            .commit()
        sataTracker.trackSATAEvent(
            event = SATATracker.SATAEVENT.SCREEN_PAYMENT_PICK_ACCOUNT
        )

    }

    /**
     * Shows the hotword authentication dialog, closing a previous one if present.
     * On a successful authentication the membership is paid with the received token code.
     */
    private fun showAuthenticationDialog() {
        // Dismisses any dialog already registered under the same tag before showing a new one, so
        // repeated taps on the summary button don't stack two authentication dialogs.
        val existingDialog =
            supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
        existingDialog?.dismiss()
        AuthenticateDialogFragment().apply {
            setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            setFragmentTag(this@SaludATuAlcancePaymentsActivity.getString(R.string.sata_payment_toolbar_title))
            setDialogInterface(object :
                AuthenticateCallback {
                override fun onAuthenticateResult(
                    status: AuthenticateDialogFragment.Status?,
                    token: AuthResult?
                ) {
                    // A null status is ignored. Only SUCCESS starts the payment; FAIL and CANCEL
                    // just close the dialog and leave the summary screen in place so the user can
                    // try again.
                    status?.let {
                        when (it) {
                            AuthenticateDialogFragment.Status.SUCCESS -> {
                                dismiss()
                                val activityPresenter = this@SaludATuAlcancePaymentsActivity.presenter
                                // Pays using the token from the dialog, the payment info set in
                                // onCreate, the account chosen in onAccountProductSelected and the
                                // folio from the launch extras.
                                activityPresenter.payFromAccount(
                                    token = token!!.token,
                                    sataPaymentInfo = activityPresenter.paymentInfo,
                                    originAccount = mAccountOrigin,
                                    folioMembresia = membershipFolio!!
                                )
                            }
                            AuthenticateDialogFragment.Status.FAIL -> dismiss()
                            AuthenticateDialogFragment.Status.CANCEL -> dismiss()
                            else -> {}
                        }
                    }
                }

                override fun onDialogDismissed() {}
            })
            show(supportFragmentManager, AuthenticateDialogFragment.TAG)
        }
    }

    private fun finishWithResult() {
        // Hands the launching intent back as the result data together with RESULT_OK.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Not added to the back stack, so this message screen is the base of the flow and back on it
     * finishes the activity. The expiration value comes from the autoChargeInfo field rather than
     * from a parameter.
     */
    private fun showMessage(
        id: String,
        title: String,
        subtitle: String,
        message: String,
        amount: String,
        membership: String,
        labelButton: String
    ) {
        val fragment = SaludAtuAlcanceMessageFragment.newInstance()
        fragment.arguments = Bundle().apply {
            putString(SATA.KEY_SATA_MESSAGE_ID, id)
            putString(SATA.KEY_SATA_MESSAGE_TITLE, title)
            putString(SATA.KEY_SATA_MESSAGE_SUBTITLE, subtitle)
            putString(SATA.KEY_SATA_MESSAGE, message)
            putString(SATA.KEY_SATA_MESSAGE_AMOUNT, amount)
            putString(SATA.KEY_SATA_MESSAGE_MEMBERSHIP, membership)
            putString(SATA.KEY_EXPIRATION_DATE, autoChargeInfo)
            putString(SATA.KEY_LABEL_BUTTON, labelButton)
        }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, SaludAtuAlcanceMessageFragment.TAG)
            .commit()
    }

    /**
     * Maps each known message id to its button analytics event; unknown ids track nothing.
     */
    override fun onResumeClick(messageId: String) {
        when (messageId) {
            "BDMMensajes-002106" -> SATATracker.SATAEVENT.REMINDER_BEFORE_READY
            "BDMMensajes-002107" -> SATATracker.SATAEVENT.REMINDER_ON_TIME_PAY_BUTTON
            "BDMMensajes-002108" -> SATATracker.SATAEVENT.REMINDER_DUE_PAY_BUTTON
            "BDMMensajes-002109" -> SATATracker.SATAEVENT.REMINDER_FINAL_READY
            else -> null
        }?.let {
            sataTracker.trackSATAEvent(event = it)
        }

        // Only these two message ids continue into payment, with the amount parsed from amountText
        // again; every other id simply closes the activity.
        if (messageId == "BDMMensajes-002107" ||
            messageId == "BDMMensajes-002108"
        ) {
            presenter.loadAvailableAccounts(amountText!!.toDouble())
        } else {
            finish()
        }
    }

    /**
     * Closes the activity whatever message was shown.
     */
    override fun onCloseClick(messageId: String) {
        finish()
    }

    /**
     * Sends both the amount text and the numeric amount; the numeric one is still 0.0 if this runs
     * before showOriginAccount. Finishing here keeps back on the auto-charge screen from returning
     * to this flow.
     */
    override fun onAutoChargeClick() {
        val intent = Intent(this, SaludATuAlcanceAutoChargeActivity::class.java)
        intent.putExtra(SATA.KEY_SATA_MESSAGE_AMOUNT, amountText)
        intent.putExtra(SATA.KEY_AMOUNT, amount)
        intent.putExtra(SATA.KEY_EXPIRATION_DATE, autoChargeInfo)
        intent.putExtra(SATA.KEY_FOLIO, membershipFolio)
        startActivity(intent)
        finish()
    }

    override fun showPaymentTicket(
        folio: String,
        fechaOperacion: String,
        folioMembresia: String,
        fechaTerminoContratacion: String
    ) {
        // Builds two receipt rows. The origin account number is decrypted and then masked to its
        // last four digits next to the account description.
        val listTicket =
            arrayListOf(
                ClsItemsResume()
                    .setTitleItem("Pago a cuenta de")
                    .setSubtitleOneConcept(getString(R.string.sata_account_name)),
                ClsItemsResume()
                    .setTitleItem("Cuenta Origen")
                    .setSubtitleOneDescription(
                        "${mAccountOrigin.description} ${
                            StringFormatter.maskAccountLast4(
                                AesBase64Cipher.decryptTrimmed(
                                    mAccountOrigin.accountNumber
                                )
                            )
                        }"
                    )
                    .setSubtitleTwoConcept("Folio $folio")
            )
        val fragment = TicketFragment().apply {
            arguments = Bundle().apply {
                putString("TITLE", "Pago realizado")
                putString("AMOUNT", StringFormatter.formatUsdCurrency(amount))
                // Formats the current device time with the default locale and strips dots, which
                // some locales put in abbreviated month names, before passing it to
                // formatTicketDate.
                putString(
                    "DATE",
                    TextFormatter
                        .formatTicketDate(
                            SimpleDateFormat(
                                "dd/MMM/yyyy, HH:mm:ss",
                                Locale.getDefault()
                            ).format(Date()).replace(".", "")
                        )
                )
                putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_pagar_con_qr)
                putInt(
                    "ID_BACKGROUND_IMG_FLOW",
                    R.color.sds_color_secondary2
                )
                putParcelableArrayList("LIST_TICKET", listTicket)
                putString(
                    "DESC_BTN",
                    "LISTO"
                )
                putBoolean("SHOW_LINEAR_REMINDER", false)
                // The optional automatic-charge action is offered only when an expiration value
                // arrived with the launch intent.
                if (autoChargeInfo.isNotEmpty()) {
                    putBoolean("NEED_OPTIONAL_ACTION", true)
                    putInt(
                        "NEED_OPTIONAL_ACTION_ICON",
                        R.drawable.ic_automatic_charge
                    )
                    putString(
                        "NEED_OPTIONAL_ACTION_TITLE",
                        "Cargo automático"
                    )
                    putString(
                        "NEED_OPTIONAL_ACTION_SUBTITLE",
                        "¡Paga tu membresía más fácil!"
                    )
                    putString(
                        "NEED_OPTIONAL_ACTION_AUX",
                        "Activa ahora el cargo automático"
                    )
                    putString(
                        "NEED_OPTIONAL_ACTION_BUTTON_TITLE",
                        "Solicitar"
                    )
                }
            }
        }
        fragment.setOrigin(TAG)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment)
            .addToBackStack(TicketFragment.TAG)
            .commit()

        // Tracks the receipt screen with the original amount text under the "monto" key.
        val parameters = HashMap<String, String>()
        parameters["monto"] = amountText!!
        sataTracker.trackSATAEvent(
            event = SATATracker.SATAEVENT.SCREEN_PAYMENT_TICKET,
            extraData = parameters
        )
    }

    /**
     * Handles both the receipt button and back on the receipt, so either one tracks the same event
     * and ends the flow with RESULT_OK.
     */
    override fun onTicketClosed() {
        sataTracker.trackSATAEvent(
            event = SATATracker.SATAEVENT.PAYMENT_TICKET_BUTTON
        )
        finishWithResult()
    }

    /**
     * Chooses back behavior from the fragment in the container. The message screen finishes
     * without a result, the picker and summary pop the back stack, and the receipt behaves like
     * its button. Any other content, or none, ignores back.
     */
    override fun onBackPressed() {
        when (val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)) {
            is SaludAtuAlcanceMessageFragment -> finish()
            is OriginAccountFragment -> super.onBackPressed()
            is ResumeFragment -> super.onBackPressed()
            is TicketFragment -> onTicketClosed()
        }
    }

    /**
     * The theme is applied before setContentView so the layout inflates with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        invokeIfNotNull { ILocationObject.reset() }

        setContentView(R.layout.activity_main)
        // The message screen is shown only when the message id extra is present; otherwise the
        // container stays empty. Each missing extra falls back to "".
        intent?.let {
            if (it.hasExtra(SATA.KEY_SATA_MESSAGE_ID)) {
                messageId = it.getStringExtra(SATA.KEY_SATA_MESSAGE_ID) ?: ""
                val messageTitle = it.getStringExtra(SATA.KEY_SATA_MESSAGE_TITLE) ?: ""
                val messageSubtitle = it.getStringExtra(SATA.KEY_SATA_MESSAGE_SUBTITLE) ?: ""
                val message = it.getStringExtra(SATA.KEY_SATA_MESSAGE) ?: ""
                amountText = it.getStringExtra(SATA.KEY_SATA_MESSAGE_AMOUNT) ?: ""
                membershipFolio = it.getStringExtra(SATA.KEY_SATA_MESSAGE_MEMBERSHIP) ?: ""
                autoChargeInfo = it.getStringExtra(SATA.KEY_EXPIRATION_DATE) ?: ""
                val labelButton = it.getStringExtra(SATA.KEY_LABEL_BUTTON) ?: ""
                // The amount text is stored in the presenter's payment info here, and
                // showAuthenticationDialog later passes that info to payFromAccount.
                presenter.paymentInfo = SataPaymentInfo("NOTNeeded", amountText!!)
                showMessage(
                    id = messageId!!,
                    title = messageTitle,
                    subtitle = messageSubtitle,
                    message = message,
                    amount = amountText!!,
                    membership = membershipFolio!!,
                    labelButton = labelButton
                )
            }
        }

        // Tracks a launch event chosen by message id, separate from the button events in
        // onResumeClick.
        when (messageId) {
            "BDMMensajes-002106" -> SATATracker.SATAEVENT.MESSAGE_MEMBERSHIP_ENJOY
            "BDMMensajes-002107" -> SATATracker.SATAEVENT.MESSAGE_MEMBERSHIP_PAY
            "BDMMensajes-002108" -> SATATracker.SATAEVENT.MESSAGE_MEMBERSHIP_PAY_REMINDER
            "BDMMensajes-002109" -> SATATracker.SATAEVENT.MESSAGE_MEMBERSHIP_CANCELLED
            else -> null
        }?.let {
            SataAnalyticsTracker(this).trackSATAEvent(event = it)
        }
    }

    /**
     * Called by ThirtyInch to create the presenter for this view.
     */
    override fun providePresenter() = SataPaymentPresenter(this, this)

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Replaces the stored reference without dismissing an earlier loading dialog.
     */
    override fun showLoading() {
        loadingDialog = LoadingDialogFragment.show2(supportFragmentManager)
    }

    /**
     * Both flags are ignored; continuing from the summary always opens authentication.
     */
    override fun onContinue(autoChargeRequest: Boolean, accountRequestResult: Boolean?) {
        showAuthenticationDialog()
    }

    /**
     * A non-empty list opens the picker with the parsed amount. An empty list shows an
     * insufficient-funds error whose callback dismisses it and closes the activity.
     */
    override fun showAccounts(accountOriginList: List<AccountProduct>?) {
        if (accountOriginList!!.isNotEmpty()) {
            showOriginAccount(amountText!!.toDouble())
        } else {
            Utils.showServiceErrorFragment(
                supportFragmentManager,
                "Operación no realizada",
                getString(R.string.sata_purchase_error_message_no_money),
                "",
                true,
                "ACEPTAR",
                false,
                "",
                object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                        finish()
                    }
                }
            )
        }
    }

    /**
     * Sends the user to the login screen.
     */
    override fun onRetry() {
        openLoginScreen(this)
    }

    /**
     * Tracks the pick, keeps the chosen account for payment and the receipt, and then shows the
     * summary as step 2 of 2.
     */
    override fun onAccountProductSelected(mSelectAccountOrigin: AccountProduct?) {
        sataTracker.trackSATAEvent(event = SATATracker.SATAEVENT.PAYMENT_PICK_ACCOUNT)
        mAccountOrigin = mSelectAccountOrigin!!
        val fragment = ResumeFragment.newInstance()
        fragment.arguments = Bundle().apply {
            putString(
                "TITLE_TOOLBAR",
                getString(R.string.sata_payment_toolbar_title)
            )
            putString("DESC_BTN_RESUME", "PAGAR")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
            putInt("COLOR_TB", R.color.sds_color_secondary1)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
            putInt("TOTAL_STEP_PB", 2)
            putInt("NUM_STEP_PB", 2)
            putString(
                "RESUME_FROM",
                SaludATuAlcancePaymentsActivity::class.java.canonicalName
            )
            // Three summary groups: service with folio, amount, and origin account. The account
            // row shows the masked account number and the decrypted balance, which must parse as a
            // Double before it is formatted.
            val itemsList = arrayListOf(
                ClsItemsResume()
                    .setTitleGroup("Qué servicio pagas")
                    .setImageResource(R.drawable.ic_salud_wrapper)
                    .setTitleItem("Membresía Por tu bienestar\n$membershipFolio"),
                ClsItemsResume()
                    .setTitleGroup("Cuánto vas a pagar")
                    .setImageResource(R.drawable.sds_icons_enviar_recibir)
                    .setTitleItem("${StringFormatter.formatUsdCurrency(amount)}&"),
                ClsItemsResume()
                    .setTitleGroup("Desde qué cuenta pagas")
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem(
                        "${mSelectAccountOrigin.description} ${
                            StringFormatter.maskAccountLast4(
                                AesBase64Cipher.decryptTrimmed(
                                    mSelectAccountOrigin.accountNumber
                                )
                            )
                        }"
                    )
                    .setSubtitleOneDescription(
                        "${
                            StringFormatter.formatUsdCurrency(AesBase64Cipher.decryptTrimmed(mSelectAccountOrigin.balance).toDouble())
                        }&"
                    )
                    .setTagFragment(ResumeFragment.TAG)
            )
            putParcelableArrayList("LIST_RESUME", itemsList)
        }
        // Put on the back stack so back from the summary returns to the account picker.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, ResumeFragment.TAG)
            .addToBackStack(ResumeFragment.TAG)
            .commit()
    }

    /**
     * An empty message falls back to the generic service error text, and the folio is shown with
     * it. The error screen event carries errorCode as its step, and tapping the button tracks a
     * separate event without closing the activity.
     */
    override fun showErrorMessage(message: String, folio: String, errorCode: String?) {
        Utils.showServiceErrorFragment(
            supportFragmentManager,
            "Operación no realizada",
            message.ifEmpty { getString(R.string.general_error_service) },
            folio,
            true,
            "ACEPTAR",
            false,
            "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    sataTracker.trackSATAEvent(
                        event = SATATracker.SATAEVENT.PAYMENT_ERROR_BUTTON
                    )
                }
            }
        )
        sataTracker.trackSATAEvent(
            event = SATATracker.SATAEVENT.PAYMENT_ERROR_SCREEN,
            step = errorCode
        )
    }
}
