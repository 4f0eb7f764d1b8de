/*
 * Hosts the CoDi payment flow in a single container and swaps fragments in and out of it. The
 * FROM_PATH_CODI extra picks the entry screen: the QR amount screen, the postponed-messages list
 * or a message detail. Fragment callbacks then carry the flow onward. onBundleReady opens account
 * selection, or skips it. onAccountProductSelected builds the confirmation summary, and onContinue
 * submits the payment through the presenter. The presenter answers through showStep, showTicket
 * and onLoginRequired. These methods share payNotificationModel, originAccount, titleToolbar,
 * needLogin and fromQr. payNotificationModel must be set in onBundleReady before the summary, the
 * ticket or the submit step read it.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybyqr

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import ObmeVia.card.ProductCodeLists
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.AuthTokenContracts.AuthResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.accounts.data.analytics.QRPaymentTrackerV2
import mx.com.dradatro.bancadigital.accounts.data.analytics.QrPaymentAnalyticsV2
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.presentation.paybynotification.fragment.CoDiNotificationDataFragment
import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.fragment.CoDiAmountQRFragment
import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.presenter.CoDiPayPresenter
import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.view.CoDiPayByQrView
import mx.com.dradatro.bancadigital.codi.util.CoDiSessionState
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.PostponedMessageDetailFragment
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.PostponedMessagesListFragment
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.replaceFragmentWithTransition
import mx.com.dradatro.bancadigital.common.util.authenticateDialogFragment
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

class CoDiPayActivity : CoDiPayActivityBase(), CoDiAmountQRFragment.PaymentNavigator
        , CoDiNotificationDataFragment.NavigationListener
        , OriginAccountFragment.OriginAccountListener
        , ResumeFragment.ContinueListener
        , TicketFragment.TicketActionListener, CoDiPayByQrView
        , PostponedMessageDetailFragment.StateListener {

    // Read from the "needLogin" intent extra on every creation. When true, the payment is sent
    // without the authentication dialog and finish logs out instead of closing.
    private var needLogin: Boolean = false

    // A value of 0.0 gives the amount row of the summary the OriginAccountFragment tag. Any other
    // value leaves that row's tag empty.
    private var amountOriginal: Double = 0.0

    // When true, the account step's header hides its back control.
    private var hasFixedAmount: Boolean = false

    // Assigned only in onBundleReady. Reading it earlier, for example in onContinue or showTicket,
    // throws UninitializedPropertyAccessException.
    private lateinit var payNotificationModel: CoDiPayNotificationModel

    // Starts as an empty AccountProduct and is replaced on selection. onContinue needs its
    // accountClabe to be non-null.
    private var originAccount: AccountProduct = AccountProduct()

    // Set only by openPaymentScreenForAccount. It makes onBundleReady skip the account picker and
    // leaves the summary's account row untagged.
    private var hasOnlyOneAccount = false

    // The presenter is created on first use. onDestroy touches it, so it is created there if
    // nothing used it earlier.
    private val presenter : CoDiPayPresenter by lazy { CoDiPayPresenter(this, this) }

    // Reused as the toolbar title for the account step and the summary, and as the first ticket
    // row.
    private var titleToolbar: String = ""

    // Set only in the "FromQr" branch of a fresh onCreate. While true, each bundle built here gets
    // QR_PAYMENT_ORIGIN = "CoDi".
    private var fromQr = false

    // Every screen goes into R.id.root_layout with the open transition. The tag and the optional
    // back-stack name are passed straight through.
    private fun showFragment(fragment: Fragment, tag: String? = null, backStackName: String? = null) {
        replaceFragmentWithTransition(
                        fragment,
            tag,
            R.id.root_layout,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
            backStackName
        )
    }

    // Reads the payment data, then builds arguments for the account step. The step shows a
    // two-part progress bar at step 1: the amount header, then the "which account" question.
    override fun onBundleReady(bundle: Bundle) {
        titleToolbar = bundle.getString("CODI_TOOLBAR_TITLE", "") as String
        amountOriginal = bundle.getDouble("AMOUNT_ORIGINAL", 0.0)
        // The !! throws NullPointerException if CODI_PAYMENT_MODEL is absent.
        payNotificationModel = bundle.getParcelable("CODI_PAYMENT_MODEL")!!
        hasFixedAmount = bundle.getBoolean("HAS_FIXED_AMOUNT", false)

        val originAccountBundle = Bundle()
        originAccountBundle.putBoolean("SHOW_HEADER_STEP", true)
        // The header's back control appears only when the amount is editable, that is, not fixed.
        originAccountBundle.putBoolean("SHOW_HEADER_STEP_BACK", !hasFixedAmount)
        originAccountBundle.putBoolean("FROM_CODI_QR", true)
        originAccountBundle.putString("HEADER_STEP_TITLE", "1. Cuánto vas a pagar")
        originAccountBundle.putBoolean("SHOW_HEADER_STEP_ISMONEY", true)
        originAccountBundle.putString(
            "HEADER_STEP_SUBTITLE_ONE",
            Utils.formatCurrency(payNotificationModel.amount)
        )

        originAccountBundle.putString("TITLE_TOOLBAR", titleToolbar)
        originAccountBundle.putString("SUBTITLE_QUESTION", "2. ¿Desde qué cuenta pagas?")

        originAccountBundle.putDouble("AMOUNT_REQUIRED", payNotificationModel.amount)
        originAccountBundle.run {
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            putInt("TOTAL_STEP_PB", 2)
            putInt("NUM_STEP_PB", 1)
            putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
        }

        if (fromQr) {
            originAccountBundle.putString(
                "QR_PAYMENT_ORIGIN", "CoDi"
            )
        }

        // If openPaymentScreenForAccount ran before this, the stored account goes straight to the
        // summary. In that case originAccountBundle is built but never used.
        if (hasOnlyOneAccount) {
            onAccountProductSelected(originAccount)
        } else {
            OriginAccountFragment.newInstance().let {
                it.arguments = originAccountBundle
                showFragment(it, OriginAccountFragment.TAG, OriginAccountFragment.TAG)
            }
        }
    }

    // Kept so that a later showStep call can dismiss the dialog it created.
    private var progressDialog: LoadingDialogFragment? = null

    // 1 shows the loading dialog, 0 hides it
    override fun showStep(step: Int) {
        // Values other than 1 and 0 do nothing.
        when(step){
            1 -> {
                // Any earlier dialog is dismissed first, so two calls to showStep(1) in a row
                // leave only one dialog on screen.
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                progressDialog?.show(supportFragmentManager, null)
            }
            0 -> {
               progressDialog?.dismiss()
            }
        }
    }

    // Logs analytics tag 13, then submits the payment. The !! on accountClabe throws if no account
    // with a CLABE has been chosen, as with the default empty AccountProduct.
    override fun onContinue(confirm: Boolean, asDomesticCurrency: Boolean?) {
        val clabe: String = originAccount.accountClabe!!
        QrPaymentAnalyticsV2(this).trackPaymentV2(
            QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_13)
        // With needLogin, an empty AuthResult is passed at once. Otherwise submission waits for
        // the authentication dialog's success callback, and nothing is sent if that callback never
        // fires.
        if (needLogin) {
            presenter.submitPayment(AuthResult(), clabe, payNotificationModel, needLogin)
        } else {
            authenticateDialogFragment(tagFragment = CoDiPayActivity::class.java.simpleName,
                listenerSuccess = { authResult ->
                    presenter.submitPayment(authResult, clabe, payNotificationModel, needLogin)
                })
        }
    }

    // Every finish call, including those from onTicketClosed and onBackPressed, passes through
    // here. With needLogin, closing is handed to presenter.logOut instead of super.finish().
    override fun finish() {
        if(needLogin){
            presenter.logOut()
        }else {
            super.finish()
        }
    }

    // Starts LoginActivity in a new, cleared task, which drops this activity's task.
    // HIDE_DIALOG_FINGER is set to true for the login screen.
    override fun onLoginRequired() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(intent)
    }

    // Only stores the account and sets the flag; the bundle is ignored. It changes the flow only
    // if it runs before onBundleReady.
    override fun openPaymentScreenForAccount(bundle: Bundle, accountOrigin: AccountProduct) {
        originAccount = accountOrigin
        hasOnlyOneAccount = true
    }

    // Logs analytics tag 16. RESULT_OK is set only when needLogin is false. Both branches call
    // finish, which logs out in the needLogin case.
    override fun onTicketClosed() {
        QrPaymentAnalyticsV2(this).trackPaymentV2(
            QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_16)
        if(!needLogin) {
            setResult(Activity.RESULT_OK)
            finish()
        }else{
            finish()
        }
    }

    // Builds the three summary rows (payee bank, amount, origin account) and shows ResumeFragment
    // as step 3 of 3. The !! throws if the account is null.
    override fun onAccountProductSelected(accountProduct: AccountProduct?) {
        originAccount = accountProduct!!
        // An empty tagFragment string leaves a row untagged. The amount row is tagged only when
        // amountOriginal is 0.0, and the account row only when there is more than one account. The
        // account number is decrypted and then masked before display.
        val listResume =
            arrayOf(
                ClsItemsResume()
                    .setTitleGroup("Pagas a")
                    .setImageText(payNotificationModel.bankName)
                    .setTitleItem(payNotificationModel.bankName)
                    .setSubtitleOneDescription(""),
                ClsItemsResume()
                    .setTitleGroup("Cuánto vas a pagar")
                    .setImageResource(R.drawable.sds_icons_enviar_recibir)
                    .setTitleItem(StringFormatter.formatUsdCurrency(payNotificationModel.amount) + "&")
                    .setTagFragment(if(amountOriginal == 0.0) OriginAccountFragment.TAG else ""),
                ClsItemsResume()
                    .setTitleGroup("Desde qué cuenta pagas")
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem(
                        "${accountProduct.description} " + StringFormatter.maskAccountLast4(
                            AesBase64Cipher.decrypt(accountProduct.accountNumber)
                        )
                    )
                    .setSubtitleOneDescription(
                        "${AesBase64Cipher.decrypt(
                            StringFormatter.formatUsdCurrency(accountProduct.balance.toDouble()))}&"
                    )
                    .setTagFragment(if(!hasOnlyOneAccount) ResumeFragment.fragmentTag else "")

            ).asList()
        val bundle = Bundle()
        bundle.putString("TITLE_TOOLBAR", titleToolbar)
        bundle.putString("DESC_BTN_RESUME", "PAGAR")
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
        bundle.putInt("COLOR_TB", R.color.sds_color_secondary2)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
        bundle.putInt("TOTAL_STEP_PB", 3)
        bundle.putInt("NUM_STEP_PB", 3)
        // The rows go in as a parcelable ArrayList, so ClsItemsResume must stay Parcelable.
        bundle.putParcelableArrayList("LIST_RESUME", ArrayList(listResume))
        if (fromQr) {
            bundle.putString(
                "QR_PAYMENT_ORIGIN", "CoDi"
            )
        }
        bundle.putString("RESUME_FROM", CoDiPayActivity::class.java.canonicalName)
        ResumeFragment.newInstance().let {
            it.arguments = bundle
            showFragment(it, ResumeFragment.fragmentTag, ResumeFragment.fragmentTag)
        }
    }

    // The ticket timestamp is the device clock at display time, formatted in the default locale.
    override fun showTicket(folio: String, claveRastreo: String) {
        val format = "dd/MMM/yyyy, HH:mm:ss"
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        val dateString =  dateFormat.format(Date())

        // Starts with two rows: payee bank with concept and reference, then origin account with
        // folio. The alias is shown when present; otherwise the description is used.
        val listTicket = arrayListOf(
            ClsItemsResume()
                .setTitleItem(titleToolbar)
                .setSubtitleOneConcept(payNotificationModel.bankName)
                .setSubtitleOneDescription("Concepto: ${payNotificationModel.countryCode}")
                .setSubtitleTwoDescription("Referencia: ${payNotificationModel.reference}"),
            ClsItemsResume()
                .setTitleItem("Cuenta origen")
                .setSubtitleOneDescription(
                    "${originAccount.alias ?: originAccount.description} ${StringFormatter.maskAccountLast4(
                        AesBase64Cipher.decrypt(originAccount.accountNumber)
                    )}"
                )
                .setSubtitleTwoConcept("Folio $folio")
        )

        // For any channelId other than 40127, a third row is added. It holds the tracking key
        // (claveRastreo), the bottom note and the decrypted account number.
        if (payNotificationModel.channelId != 40127) {
            listTicket.add(
                ClsItemsResume().setTitleItem("Consulta el estatus en:")
                    .setSubtitleOneConcept("http://www.banxico.org.mx/cep")
                    .setSubtitleOneDescription("Clave de rastreo: $claveRastreo")
                    .setSubtitleTwoConcept(getString(R.string.send_money_bottom_note))
                    .setExtraTitle(AesBase64Cipher.decrypt(originAccount.accountNumber))
                    .setExtraTitleItem(claveRastreo)
            )
        }

        val bundle = Bundle()
        bundle.putString("TITLE", "Pago realizado")
        bundle.putString("AMOUNT", StringFormatter.formatUsdCurrency(payNotificationModel.amount))
        // Periods are removed before TextFormatter.formatDate runs, such as those some locales add
        // to abbreviated month names.
        bundle.putString(
            "DATE",
            TextFormatter.formatDate(dateString.replace(".",""))
        )
        bundle.putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_pagar_con_qr)
        bundle.putParcelableArrayList("LIST_TICKET", listTicket)
        bundle.putString("DESC_BTN", "LISTO")
        bundle.putBoolean("SHOW_LINEAR_REMINDER", false)
        if (fromQr) {
            bundle.putString(
                "QR_PAYMENT_ORIGIN", "CoDi"
            )
        }

        // The amount is sent as Double.toString output, so 150.5 becomes "150.5".
        val dataMap = hashMapOf<String, String>()
        dataMap["monto"] = payNotificationModel.amount.toString()
        QrPaymentAnalyticsV2(this).trackPaymentV2(
            QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_14, extraData = dataMap)
        TicketFragment.newInstance().let {
            it.arguments = bundle
            // Added without a fragment tag but under the TicketFragment.TAG back-stack name.
            showFragment(it, null, TicketFragment.TAG)
        }
    }

    // Back behaviour depends on the fragment currently in root_layout. The amount screen closes,
    // the ticket acts like its close button, and the notification-data screen closes under
    // needLogin and otherwise pops.
    override fun onBackPressed() {
        val current = supportFragmentManager.findFragmentById(R.id.root_layout)
        val listMessage = supportFragmentManager.findFragmentByTag(PostponedMessagesListFragment.getTag())
        when(current){
            is CoDiAmountQRFragment ->  finish()
            is CoDiNotificationDataFragment -> {
                if(needLogin) finish() else supportFragmentManager.popBackStack()
            }
            is TicketFragment -> onTicketClosed()

            else -> {
                // A visible postponed-messages list closes the activity; every other case uses the
                // default back handling.
                if(listMessage != null && listMessage.isVisible) {
                    finish()
                } else {
                    super.onBackPressed()
                }
            }

        }
    }

    // Lets ThemeHelper refresh the theme after configuration changes that this activity handles
    // itself.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        // The first fragment is added only on a fresh start; after recreation the fragment manager
        // restores the stack. needLogin is read from the intent on every creation.
        with(intent.extras) {
            // A missing extras bundle or key leaves needLogin unchanged, so it stays false.
            this?.getBoolean("needLogin", false)?.let {
                needLogin = it
            }
        }
        if (savedInstanceState == null) {
            // The shared CoDi session counter is reset to -1 only on a fresh start, not after
            // recreation.
            CoDiSessionState.counter = -1
            // A missing or unrecognised FROM_PATH_CODI adds no fragment, so root_layout stays
            // empty.
            when (intent.getStringExtra("FROM_PATH_CODI")){
                "FromQr" -> {
                    fromQr = true
                    // The scanned QR text and needLogin are passed on as-is to the amount screen.
                    val qrResult = intent.extras?.getString("CODI_QR_RESULT")
                    val amountQRBundle = Bundle()
                    amountQRBundle.putString("CODI_QR_RESULT", qrResult)
                    amountQRBundle.putBoolean("needLogin", needLogin)
                    CoDiAmountQRFragment.newInstance().let {
                        it.arguments = amountQRBundle
                        showFragment(it, CoDiAmountQRFragment.TAG)
                    }
                }
                "FromMsg" -> {
                    PostponedMessagesListFragment.newInstance().let {
                        showFragment(it, PostponedMessagesListFragment.getTag())
                    }
                }
                "FromNotification" -> {
                    val dataNotification = intent.getStringExtra("NOTIFICATION_DATA")
                    val bundle = Bundle().also {
                        it.putString("CODI_MSG_RESULT", dataNotification)
                        it.putBoolean("CODI_MSG_NOTIF", true)
                    }
                    // The detail fragment gets the raw notification string and a flag marking it
                    // as coming from a notification.
                    PostponedMessageDetailFragment.newInstance().let {
                        it.arguments = bundle
                        // The detail fragment is registered under CoDiNotificationDataFragment's
                        // tag and back-stack name. onBackPressed checks its type, so it falls
                        // through to the default branch.
                        showFragment(it, CoDiNotificationDataFragment.getTag(), CoDiNotificationDataFragment.getTag())
                    }
                }

            }
        }
    }

    // The presenter's Realm is closed after super.onDestroy on every destruction, including
    // configuration-change recreation.
    override fun onDestroy() {
        super.onDestroy()
        presenter.closeRealm()
    }
}
