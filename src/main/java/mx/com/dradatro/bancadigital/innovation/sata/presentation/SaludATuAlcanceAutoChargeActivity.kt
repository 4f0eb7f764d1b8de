/*
 * Runs an auto-charge activation for a membership payment in three steps: an account picker, a
 * summary screen and an authentication dialog. `onCreate` reads the amount, end date and folio
 * values from the launching intent into fields. `onAccountProductSelected` stores the chosen
 * account and shows the summary. `onContinue` opens authentication, whose SUCCESS result passes
 * the token, that account and the stored intent values to `presenter.payMembership`. The presenter
 * answers through the `SendMoneyView` methods here (`showLoading`, `hideLoading`,
 * `showPaymentTicket`, `showErrorMessage`), so the account must be selected before either the
 * summary or the payment can run.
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
import ObmeVia.views.SendMoneyView
import android.app.Dialog
import android.os.Bundle
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.invokeIfNotNull
import mx.com.dradatro.bancadigital.innovation.sata.data.SataConfig
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

class SaludATuAlcanceAutoChargeActivity: TiActivity<SataPaymentPresenter, SendMoneyView>(), SendMoneyView,
    OriginAccountFragment.OriginAccountListener, ResumeFragment.ContinueListener {

    /**
     * Holds the dialog returned by the last `showLoading` call so `hideLoading` can dismiss it; if
     * `showLoading` runs twice, the reference is overwritten and only the newer dialog is
     * dismissed here.
     */
    private var loadingDialog:LoadingDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setFullScreen(this)
        invokeIfNotNull { ILocationObject.requestLocation() }
        setContentView(R.layout.activity_main)
        val bundle = intent
        // Missing string extras become empty strings and a missing amount becomes 0.0, so the flow
        // continues with those defaults instead of stopping.
        folio = bundle.getStringExtra(SataConfig.messageAmountKey) ?: ""
        amount = bundle.getDoubleExtra(SataConfig.amountKey, 0.0)
        endDate = bundle.getStringExtra(SataConfig.expirationDateKey) ?: ""
        membershipFolio = bundle.getStringExtra(SataConfig.folioKey) ?: ""

        // The picker is the first screen; its choice comes back through
        // `onAccountProductSelected`, which moves on to the summary.
        showOriginAccountFragment(amount)
    }

    private var amount: Double = 0.0

    /**
     * Assigned only in `onAccountProductSelected`; `showResumeFragment` and the SUCCESS branch
     * read it, so reaching either before a selection throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var mAccountOrigin: AccountProduct

    private var endDate: String = ""

    /**
     * Declared nullable but always given a non-null value in `onCreate`, which the SUCCESS branch
     * relies on through `!!`.
     */
    private var membershipFolio: String? = ""

    private var folio= ""

    private fun showOriginAccountFragment(accountAmount: Double) {
        val oFragmentOriginAccountChicharrito = OriginAccountFragment()
        val bOriginAccountFragment = Bundle()
        bOriginAccountFragment.putString(
            "TITLE_TOOLBAR",
            getString(R.string.sata_auto_charge_toolbar_title)
        )
        bOriginAccountFragment.putString(
            "SUBTITLE_QUESTION",
            "1. \u00BFDesde qu\u00E9 cuenta pagar\u00E1s?"
        )
        bOriginAccountFragment.putBoolean("SHOW_HEADER_STEP", false)
        bOriginAccountFragment.putBoolean("SHOW_HEADER_STEP_BACK", false)
        bOriginAccountFragment.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        bOriginAccountFragment.putInt("COLOR_TB", R.color.sds_color_secondary1)
        bOriginAccountFragment.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
        // Step 1 of 2 in the progress bar; the summary sets step 2 of the same total and reuses
        // the same three colors, so both screens look like one flow.
        bOriginAccountFragment.putInt("TOTAL_STEP_PB", 2)
        bOriginAccountFragment.putInt("NUM_STEP_PB", 1)
        bOriginAccountFragment.putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)

        oFragmentOriginAccountChicharrito.arguments = bOriginAccountFragment
        // Adding the picker to the back stack lets back from the summary return here to choose
        // another account.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, oFragmentOriginAccountChicharrito, OriginAccountFragment.TAG)
            .addToBackStack(OriginAccountFragment.TAG).commit()
    }

    override fun onCreditOriginSelected(paymentDetails: PaymentDetails?) {
        super.onCreditOriginSelected(paymentDetails)
    }

    override fun showAccounts(accountList: List<AccountProduct>?) {
        // no used
    }

    override fun providePresenter() = SataPaymentPresenter(this,this)

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun showLoading() {
        loadingDialog = LoadingDialogFragment.show2(supportFragmentManager)
    }

    override fun showPaymentTicket(
        folio: String,
        fechaOperacion: String,
        folioMembresia: String,
        fechaTerminoContratacion: String
    ) {
        // The success heading includes the user name only when `getUserName` returns non-empty
        // text; the dialog's `onStart` callback calls `finish()`, so this activity closes once the
        // dialog starts.
        val userName = presenter.getUserName()
        Utils.showSuccessDialog(supportFragmentManager,
            true,
            if (userName.isNotEmpty())
                "$userName, activaste el cargo automático de tu membresía"
            else
                "Activaste el cargo automático de tu membresía",
            "Tu próximo cargo se realizará automáticamente el siguiente mes.",
            "",
            true,
            "LISTO",
            false,
            "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog?) {
                    finish()
                }
            }
        )
    }

    override fun showErrorMessage(
        message: String,
        folio: String,
        error: String?
    ) {
        // An empty `message` falls back to the `general_error_service` string. `DismissListener`
        // only dismisses the dialog, so unlike the success path the activity stays open on the
        // current step.
        Utils.showServiceErrorFragment(supportFragmentManager, "Operación no realizada", if(message.isNotEmpty()) message else getString(R.string.general_error_service), folio,true,"ACEPTAR",false,"",DismissListener())
    }

    override fun onAccountProductSelected(product: AccountProduct?) {
        // A null product throws a `NullPointerException` here; otherwise the account is kept for
        // the summary and for the payment call.
        mAccountOrigin = product!!
        showResumeFragment()
    }

    override fun onContinue(
        flag: Boolean,
        optionalFlag: Boolean?
    ) {
        // Both flags are ignored; every continue from the summary opens authentication.
        showAuthenticationDialog()
    }

    override fun onRetry() {
        TODO("Not yet implemented")
    }

    private fun showResumeFragment() {
        val arrayLstItems = arrayListOf(
            ClsItemsResume()
                .setTitleGroup("Desde qué cuenta pagarás")
                .setImageResource(R.drawable.ic_sendmoney_card)
                .setTitleItem(
                    "${mAccountOrigin.description} ${StringFormatter.maskAccountLast4(
                        AesBase64Cipher.decryptTrimmed(
                            mAccountOrigin.accountNumber
                        )
                    )}"
                )
                .setSubtitleOneDescription(
                    "${StringFormatter.formatUsdCurrency(
                        AesBase64Cipher.decryptTrimmed(
                            mAccountOrigin.balance
                        ).toDouble()
                    )}&"
                )
                .setTagFragment(ResumeFragment.TAG),
            ClsItemsResume()
                .setTitleGroup("Monto de pago")
                .setImageResource(R.drawable.ic_amount_white)
                .setTitleItem(StringFormatter.formatUsdCurrency(amount) + "&"),
            ClsItemsResume()
                .setTitleGroup("Fecha de vencimiento")
                .setImageResource(R.drawable.ic_calendar)
                .setTitleItem("Hasta el $endDate"),
            ClsItemsResume()
                .setTitleGroup("Frecuencia de Pago")
                .setImageResource(R.drawable.ic_calendar)
                .setTitleItem("Mensual")
        );

        val bResumeFragment = Bundle()
        bResumeFragment.putString(
            "TITLE_TOOLBAR",
            getString(R.string.sata_auto_charge_toolbar_title)
        )
        bResumeFragment.putString("DESC_BTN_RESUME", "ACTIVAR")
        bResumeFragment.putBoolean("NEED_NOTIFY", true)
        bResumeFragment.putBoolean("NEED_NOTIFY_SHOW_BTN_CLOSE", false)
        bResumeFragment.putString(
            "STR_TITLE_NOTIFY",
            getString(R.string.sata_resume_warning_automatic_charge_activate)
        )
        bResumeFragment.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        bResumeFragment.putInt("COLOR_TB", R.color.sds_color_secondary1)
        bResumeFragment.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
        bResumeFragment.putInt("TOTAL_STEP_PB", 2)
        // Marks this as step 2 of 2, matching the picker's total.
        bResumeFragment.putInt("NUM_STEP_PB", 2)
        bResumeFragment.putString(
            "RESUME_FROM",
            SaludATuAlcancePaymentsActivity::class.java.canonicalName
        )
        // The rows travel to `ResumeFragment` as a parcelable list under `LIST_RESUME`, alongside
        // the button label and the warning text set above.
        bResumeFragment.putParcelableArrayList("LIST_RESUME", arrayLstItems)

        val resumeFragment = ResumeFragment.newInstance()
        resumeFragment.arguments = bResumeFragment

        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, resumeFragment, ResumeFragment.TAG)
            .addToBackStack(ResumeFragment.TAG)
            .commit()
    }

    private fun showAuthenticationDialog() {
        // Any dialog already registered under this tag is passed to dismiss() before a new one is shown
        // under the same tag.
        findAuthenticationDialog()?.dismiss()

        // The dialog is built with the `HOTWORD` stage and shown under
        // `AuthenticateDialogFragment.tag`, the same tag `findAuthenticationDialog` looks up.
        val stage = AuthenticateDialogFragment.Stage.HOTWORD
        AuthenticateDialogFragment().apply {
            this.stage = stage
            fragmentTag = this@SaludATuAlcanceAutoChargeActivity.getString(R.string.sata_payment_toolbar_title)
            setDialogInterface(object : AuthenticateCallback {
                override fun onResult(status: AuthenticateDialogFragment.Status?, token: AuthResult?) {
                    // A null status returns early without dismissing, leaving the dialog on
                    // screen.
                    status ?: return
                    when (status) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            // `accountNumber` is passed as stored, without the decryption the
                            // summary applies. `token!!` throws if SUCCESS arrives with no token.
                            // The payment request is started before the dialog is dismissed.
                            this@SaludATuAlcanceAutoChargeActivity.presenter.payMembership(
                                token!!.token,
                                mAccountOrigin.accountNumber,
                                membershipFolio!!,
                                endDate,
                                amount,
                                mAccountOrigin.accountClabe,
                                mAccountOrigin.card
                            )
                            dismiss()
                        }
                        // FAIL and CANCEL only close the dialog; no payment is requested and the
                        // summary stays visible, so the user can press continue again.
                        AuthenticateDialogFragment.Status.FAIL -> {
                            dismiss()
                        }
                        AuthenticateDialogFragment.Status.CANCEL -> {
                            dismiss()
                        }
                        else -> {}
                    }
                }
                override fun onDismissed() {

                }
            })
        }.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }

    /**
     * The safe cast yields null when no fragment has the tag or when the fragment under it is of
     * another type.
     */
    private fun findAuthenticationDialog(): AuthenticateDialogFragment? {
        return supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
    }

    private class DismissListener : DialogCallbacks {
        override fun onStart(dialog: Dialog) {
            dialog.dismiss()
        }
    }
}
