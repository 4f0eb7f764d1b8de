/*
 * Runs a three-step voluntary contribution flow inside one root layout. The steps are an origin
 * account fragment, then AforeContributionAmountFragment, then ResumeFragment, and each replaces
 * the last and reports back through a listener interface this activity implements. The destination
 * account, NSS and isAfore flag come from the launching intent. They are kept in fields with the
 * chosen origin account and amount, which onSaveInstanceState writes and onCreate reads back after
 * recreation. Confirming the summary opens an authentication dialog, and its success passes the
 * amount and token to the presenter. As the AforeView, the activity also shows loading, messages
 * and the final ticket, and closing the ticket ends with RESULT_OK.
 */
package mx.com.dradatro.bancadigital.sendmoney.afore.voluntarycontribution.presentation.view

import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback as Callback
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.presenter.AforeVoluntaryContributionPresenter
import ObmeVia.card.ProductCodeLists
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ResourceUtil
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import org.apache.commons.lang3.StringUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AforeVoluntaryContributionActivity : LocationPermissionActivity(), OriginAccountFragment.OriginAccountListener,
    AforeContributionAmountFragment.AmountSelectionListener,
    ResumeFragment.ContinueListener, TicketFragment.TicketActionListener, AforeView {

    /**
     * Created again in every onCreate with this activity as both arguments; the success path in
     * onContinue dereferences it with !!.
     */
    var presenter: AforeVoluntaryContributionPresenter? = null
        private set
    private var isAfore = false
    /**
     * Read from the NSS intent extra, sent with the contribution and shown masked on the ticket.
     */
    private var nss = ""
    /**
     * Built from the NAME_ACCOUNT and AMOUNT extras; its alias must be non-null by the time
     * showTicket runs.
     */
    private var destinationAccount = AccountProduct()
    /**
     * Set on account selection and by updateOriginAccount, then read by the summary rows, the
     * submission and the ticket.
     */
    var originAccount = AccountProduct()
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Null until onAmountSelected parses the chosen amount; showTicket reads it with !!, so that
     * step must have run or been restored.
     */
    var totalAmount: Double? = null
        private set

    /** The amount step changed the origin account (insufficient balance, another account chosen). */
    fun updateOriginAccount(account: AccountProduct) {
        // The summary, the submission and the ticket all read this field afterwards, so they
        // follow the newer account.
        originAccount = account
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.setupTheme(this)
        setContentView(R.layout.activity_main)

        // The presenter is created on every start; the first step is set up only on a fresh start,
        // and after recreation the fragment manager restores the current step and the flow state
        // is read back from the saved bundle.
        presenter = AforeVoluntaryContributionPresenter(this, this)
        if (savedInstanceState == null) {

            if (intent.hasExtra("NAME_ACCOUNT")) {
                isAfore = intent.getBooleanExtra("isAfore", false)
                nss = intent.getStringExtra("NSS")!!
                destinationAccount.isPending = 'a'
                destinationAccount.typeAccount = 3
                destinationAccount.balance = intent.getStringExtra("AMOUNT")
                destinationAccount.alias = intent.getStringExtra("NAME_ACCOUNT")
                destinationAccount.doubleBalance = intent.getStringExtra("AMOUNT")!!.toDouble()
                val accountFragment: Fragment = OriginAccountFragment()
                val bundle = Bundle()
                // Only the isAfore flow gets the step header. It shows the destination's alias, or
                // its description when the alias is empty, and its formatted balance.
                if (isAfore) {
                    bundle.putBoolean("SHOW_HEADER_STEP", isAfore)
                    bundle.putString("TITLE_TOOLBAR", "Ahorro en Afore Azteca")
                    bundle.putString("SUBTITLE_QUESTION", "1. ¿Desde qué cuenta ahorras?")
                    bundle.putString("HEADER_STEP_TITLE", "En qué cuenta ahorras")
                    bundle.putString("HEADER_STEP_SUBTITLE_ONE",
                        (if (StringUtils.isEmpty(destinationAccount.alias)) destinationAccount.description else destinationAccount.alias).toString())
                    bundle.putBoolean("SHOW_HEADER_STEP_ISMONEY", true)
                    bundle.putString("HEADER_STEP_TITLE_TWO",
                        AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(destinationAccount.doubleBalance)))
                    bundle.putBoolean("SHOW_HEADER_STEP_BACK", false)
                }

                bundle.putInt("COLOR_SB", R.color.sds_color_secondary1)
                bundle.putInt("COLOR_TB", R.color.sds_color_secondary1)
                bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
                // The progress bar starts at step 1 of 3; the summary later sets step 3 of 3.
                bundle.putInt("TOTAL_STEP_PB", 3)
                bundle.putInt("NUM_STEP_PB", 1)
                bundle.putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
                accountFragment.arguments = bundle
                // The first step is not put on the back stack, so a back press here reaches
                // super.onBackPressed and leaves the activity.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, accountFragment, OriginAccountFragment.TAG).commit()
            }
        } else {
            isAfore = savedInstanceState.getBoolean("isAfore", false)
            nss = savedInstanceState.getString("NSS", "")
            savedInstanceState.getParcelable<AccountProduct>("destinationSelected")?.let { destinationAccount = it }
            savedInstanceState.getParcelable<AccountProduct>("selectedOriginAccount")?.let { originAccount = it }
            // The containsKey check keeps totalAmount null when no amount had been chosen, rather
            // than the 0.0 that getDouble returns for a missing key.
            if (savedInstanceState.containsKey("TOTAL_AMOUNT")) totalAmount = savedInstanceState.getDouble("TOTAL_AMOUNT")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isAfore", isAfore)
        outState.putString("NSS", nss)
        outState.putParcelable("destinationSelected", destinationAccount)
        outState.putParcelable("selectedOriginAccount", originAccount)
        // Skipped while null, which is what the containsKey check in onCreate relies on.
        totalAmount?.let { outState.putDouble("TOTAL_AMOUNT", it) }
    }

    override fun onAccountProductSelected(accountProduct: AccountProduct?) {
        // A null selection throws here. The flow moves on to the amount step only when isAfore is
        // set; otherwise the account is stored and the screen stays as it is.
        originAccount = accountProduct!!
        val bundle = Bundle()
        if (isAfore) {
            bundle.putParcelable("selectedOriginAccount", accountProduct)
            bundle.putParcelable("destinationSelected", destinationAccount)
            bundle.putString("NSS", nss)
            val afFragment = AforeContributionAmountFragment.newInstance()
            afFragment.arguments = bundle
            // Added to the back stack, so back from the amount step returns to account selection.
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, afFragment, AforeContributionAmountFragment.TAG)
                .addToBackStack(AforeContributionAmountFragment.TAG)
                .commit()
        }
    }

    override fun onAmountSelected(amount: String) {
        totalAmount = amount.toDouble()
        val bundle = Bundle()
        val listItems = mutableListOf<ClsItemsResume>()

        // The summary has three rows: the origin account with its masked number and balance, the
        // amount, and today's date.
        listItems.add(
            ClsItemsResume()
                .setTitleGroup("Desde qué cuenta ahorras")
                .setImageResource(R.drawable.sds_icons_card)
                .setTitleItem("${originAccount.description} ${StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(originAccount.accountNumber))}")
                .setSubtitleOneDescription("${AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(originAccount.balance.toDouble()))}&")
                .setTagFragment(AforeContributionAmountFragment.TAG)
        )

        listItems.add(
            ClsItemsResume()
                .setTitleGroup("Cuánto quieres ahorrar")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setTitleItem(StringFormatter.formatUsdCurrency(totalAmount))
                .setTagFragment(ResumeFragment.TAG)
        )

        // Periods in the locale's month abbreviation are removed before TextFormatter formats the
        // date.
        listItems.add(
            ClsItemsResume()
                .setTitleGroup("Fecha de ahorro")
                .setImageResource(R.drawable.ic_calendar)
                .setTitleItem(TextFormatter.formatDateText(
                    SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault())
                        .format(Date()).replace(".", "")
                ))
        )

        // Copied into an ArrayList because putParcelableArrayList takes that type.
        val listResume = ArrayList(listItems)

        bundle.putString("TITLE_TOOLBAR", "Ahorro en Afore Azteca")
        bundle.putString("DESC_BTN_RESUME", "AHORRAR")
        bundle.putInt("COLOR_SB", R.color.sds_color_primary)
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary2)
        // The progress bar now shows step 3 of 3.
        bundle.putInt("NUM_STEP_PB", 3)
        bundle.putInt("TOTAL_STEP_PB", 3)
        bundle.putParcelableArrayList("LIST_RESUME", listResume)
        bundle.putBoolean("SHOW_NOTIFY", true)
        bundle.putBoolean("SHOW_TOP_FLASHBAR", false)
        bundle.putBoolean("SHOW_BTN_INFO_LEGAL", true)
        bundle.putString("STR_BTN_NOTIFY", getString(R.string.paycredit_message_btn_legal))
        bundle.putString("STR_SUBTITLE_NOTIFY", getString(R.string.afore_contribution_info_legal))
        bundle.putString("DESC_BTN_NOTIFY", "AHORRAR")
        val fragment: Fragment = ResumeFragment.newInstance()
        fragment.arguments = bundle
        // Added to the back stack, so back from the summary returns to the amount step.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, ResumeFragment.TAG)
            .addToBackStack(ResumeFragment.TAG)
            .commit()
    }

    override fun showMessage(message: String) {
        Utils.showAlertDialog(this, "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    /**
     * LOADING_VIEW dismisses any earlier loading dialog before showing a new one, so the field
     * refers to the latest. FORM_VIEW dismisses the current one and keeps the reference.
     */
    override fun showDisplayView(displayView: AforeView.DisplayView) {
        when (displayView) {
            AforeView.DisplayView.FORM_VIEW -> {
                if (loadingDialog != null) loadingDialog!!.dismiss()
            }

            AforeView.DisplayView.LOADING_VIEW -> {
                if (loadingDialog != null) loadingDialog!!.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(supportFragmentManager, null)
            }
        }
    }

    override fun onContinue(isBio: Boolean, isMfa: Boolean?) {
        // Any authentication dialog already shown under this tag is dismissed first, so at most
        // one is on screen.
        var dialogAuth = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.getTag()) as? AuthenticateDialogFragment
        if (dialogAuth != null) dialogAuth.dismiss()
        dialogAuth = AuthenticateDialogFragment()
        // The dialog always starts at the HOTWORD stage; isBio and isMfa are not read.
        dialogAuth.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        val finalDialogAuth: AuthenticateDialogFragment = dialogAuth
        finalDialogAuth.setDialogInterface(object : Callback {
            override fun onStatusChanged(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        finalDialogAuth.dismiss()
                        // Works from the Double's string form. For example, a totalAmount of
                        // 1234.5 gives "1234.5", which the two replacements leave as it is because
                        // it has no dollar sign, comma or plus.
                        val amountToWithdraw = totalAmount.toString()
                        val validateAmountFinished: String = amountToWithdraw.replace("[$,+]".toRegex(), "").replace("$", "")
                        // Amount in cents, zero-padded to 11 digits
                        val balance = Math.round(validateAmountFinished.toDouble() * 100).toInt().toString()
                        // Continuing the example, 1234.5 × 100 rounds to 123450 and is padded to
                        // "00000123450" before encryptClean. Rounding rather than truncating keeps
                        // a value like 0.29 × 100 = 28.999999999999996 at 29.
                        val amount = AesBase64Cipher.encryptClean(ResourceUtil.padLeftWithZeros(balance, 11))
                        // The token comes from the success result, so authResult must be non-null
                        // on this path.
                        presenter!!.submitContribution(nss, originAccount.accountNumber, amount, authResult!!.token, this@AforeVoluntaryContributionActivity)
                    }
                    // Failure and cancel only close the dialog and leave the summary on screen,
                    // where the user can confirm again.
                    AuthenticateDialogFragment.Status.FAIL -> finalDialogAuth.dismiss()
                    AuthenticateDialogFragment.Status.CANCEL -> finalDialogAuth.dismiss()
                    else -> {}
                }
            }

            override fun onDismissed() {}
        })
        finalDialogAuth.show(supportFragmentManager, AuthenticateDialogFragment.getTag())
    }

    override fun showTicket(folio: String) {
        val listTicket = mutableListOf<ClsItemsResume>()

        listTicket.add(
            ClsItemsResume()
                .setTitleItem("Ahorro en Afore Azteca")
                .setSubtitleOneConcept("Banco Azteca ${StringFormatter.maskAccountLast4(nss)}")
        )
        listTicket.add(
            ClsItemsResume()
                .setTitleItem("Cuenta origen")
                .setSubtitleOneDescription("${originAccount.description} ${StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(originAccount.accountNumber))}")
                .setSubtitleTwoConcept("Folio $folio")
        )

        val itemsTicket = ArrayList(listTicket)
        val bundle = Bundle()
        bundle.putString("TITLE", "Ahorro realizado")
        // The ticket's date is taken when the ticket is built, in the same dotless month format as
        // the summary plus the time.
        bundle.putString("AMOUNT", StringFormatter.formatUsdCurrency(totalAmount!!))
        bundle.putString(
            "DATE", TextFormatter.formatDateText(
                SimpleDateFormat(
                    "dd/MMM/yyyy, HH:mm:ss",
                    Locale.getDefault()
                )
                    .format(Date()).replace(".", "")
            )
        )
        bundle.putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_enviar_recibir)
        bundle.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary1)
        bundle.putParcelableArrayList("LIST_TICKET", itemsTicket)
        bundle.putString("DESC_BTN", "LISTO")
        bundle.putBoolean("SHOW_LINEAR_REMINDER", false)
        // The !! requires the alias set from the NAME_ACCOUNT extra, or one restored from saved
        // state.
        bundle.putString("PRODUCTO_ALIAS", destinationAccount.alias!!)
        val fragment = TicketFragment()
        fragment.arguments = bundle
        val mActivityName = AforeVoluntaryContributionActivity::class.java.canonicalName
        // The activity's canonical class name is handed to the ticket as its origin.
        fragment.setOrigin(mActivityName)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, TicketFragment.TAG)
            .addToBackStack(TicketFragment.TAG)
        fragmentTransaction.commit()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the theme setup through ScreenHelper after a configuration change, matching
        // the setupTheme call in onCreate.
        ScreenHelper.ThemeHelper.onConfigChanged(this)
    }

    override fun onTicketClosed() {
        // Returns RESULT_OK to the caller whether this was reached from the ticket's button or
        // from a back press.
        setResult(RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // Checks the fragment currently in the root layout, so only the ticket step ends the flow;
        // every earlier step uses normal back-stack handling.
        if (supportFragmentManager.findFragmentById(R.id.root_layout) is TicketFragment) {
            onTicketClosed()
        } else super.onBackPressed()
    }
}
