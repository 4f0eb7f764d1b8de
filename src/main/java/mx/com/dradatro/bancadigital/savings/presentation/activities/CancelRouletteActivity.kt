/*
 * Runs an account cancellation flow. On creation the activity reads an account number from the
 * intent extras and shows a confirmation dialog, or shows an error dialog if there are no extras.
 * Confirming swaps in an origin-account fragment. Picking an account there opens an authentication
 * dialog, and only a successful authentication asks the presenter to cancel, passing the source
 * account, the chosen destination account and the token. The presenter's answers arrive through
 * showError, showSuccessDialog or showResultDialog, and each of those ends the activity through
 * finishWithResult. numAccount and accountToTransfer are lateinit, so the steps must run in this
 * order before the authentication callback reads them.
 */
package mx.com.dradatro.bancadigital.savings.presentation.activities

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.PresenterContracts.CancelRoulettePresenter
import ObmeVia.ViewContracts.CancelRouletteView
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.card.ProductCodeLists
import ObmeVia.session.SessionDataRepositoryImpl
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.preference.PreferenceManager
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

class CancelRouletteActivity : TiActivity<CancelRoulettePresenter, CancelRouletteView>(), CancelRouletteView, OriginAccountFragment.OriginAccountListener {

    /**
     * Set in onCreate from the "num_account" extra, which becomes "" if the key is absent. Spaces
     * are stripped only when it is sent to the presenter.
     */
    private lateinit var numAccount: String

    /**
     * Assigned only in onAccountProductSelected, and only when the product is non-null.
     */
    private lateinit var accountToTransfer: AccountProduct
    /**
     * Replaced by a new fragment on every showLoading call, so hideLoading dismisses the most
     * recent one.
     */
    private lateinit var loadingDialog: LoadingDialogFragment
    /**
     * Created once per activity instance. showOriginAccountFragment resets its arguments before
     * each transaction.
     */
    private val originAccountFragment = OriginAccountFragment()

    override fun providePresenter(): CancelRoulettePresenter {
        // The presenter gets this activity as its second argument alongside a new session
        // repository.
        return CancelRoulettePresenter(SessionDataRepositoryImpl(), this)
    }

    /**
     * Colors are stored as resource ids, not resolved color values, and the step header is turned
     * off. A null qualifiers array is stored as null. For example, showOriginAccountFragment
     * passes numStep 1 and totalStep 1, so the bar shows a single step.
     */
    fun buildFragmentArguments(subtitleQuestion: String, numStep: Int, totalStep: Int, accountQualifiers: Array<String>?): Bundle {
        val args = Bundle()
        args.putInt("COLOR_SB", R.color.sds_color_secondary1)
        args.putInt("COLOR_TB", R.color.sds_color_primary)
        args.putInt("COLOR_PB", R.color.sds_color_secondary1)
        args.putString("TITLE_TOOLBAR", getString(R.string.lbl_option_cancel_roulette))
        args.putBoolean("SHOW_HEADER_STEP", false)
        args.putInt("TOTAL_STEP_PB", totalStep)
        args.putString("SUBTITLE_QUESTION", subtitleQuestion)
        args.putInt("NUM_STEP_PB", numStep)
        args.putStringArray("ACCOUNT_QUALIFIERS", accountQualifiers)
        return args
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this@CancelRouletteActivity)
        setContentView(R.layout.activity_cancel_roulette)

        val extras = intent.extras
        // Any non-null extras bundle takes this branch, even one without "num_account".
        if (extras != null) {
            numAccount = extras.getString("num_account", "")
            showCancelConfirmDialog()
        } else {
            // The error dialog has a single button, and it closes the activity.
            Utils.showDialog(this, getString(R.string.app_name),
                getString(R.string.lbl_message_error_opening),
                getString(R.string.label_continuar), { dialog, _ ->
                finishWithResult()
                dialog.dismiss() }, "", null, null)
        }
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateTheme(this@CancelRouletteActivity)
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    fun showLoading() {
        loadingDialog = LoadingDialogFragment()
        // The loading dialog is shown only when a fragment manager is available.
        supportFragmentManager?.let {
            loadingDialog.show(it, null)
        }
    }

    override fun showError(title: String, message: String) {
        Utils.showDialog(this, title, message, getString(R.string.scanner_action_ok), { dialog, _ ->
            finishWithResult()
            dialog.dismiss() }, "", null, null)
    }

    /**
     * Only this success path clears the stored roulette flag, and it does so before the activity
     * finishes. The title string is formatted with the username.
     */
    override fun showSuccessDialog(folio: String, username: String) {
        Utils.showResultDialogInternal(supportFragmentManager!!, true,
            getString(R.string.lbl_title_success_cancel_roulette, username), "", folio, true, getString(R.string.label_continuar), false, "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    clearRouletteAccount()
                    finishWithResult()
                }

            })
    }

    /**
     * The dialog is built with a close button, and both of its callbacks dismiss it and end the
     * activity.
     */
    override fun showResultDialog(title: String, message: String, folio: String) {
        Utils.showResultDialogInternal(supportFragmentManager!!, false,
            title, message, folio, false,
            "", true, getString(R.string.lbl_text_btn_close),
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    finishWithResult()
                }
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    finishWithResult()
                }

            })
    }

    /**
     * Every exit in this class goes through here, so callers always receive RESULT_OK whatever the
     * outcome.
     */
    fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    fun clearRouletteAccount() {
        // Writes the flag to the default shared preferences of the application context, not of
        // this activity.
        val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val edit = preferences.edit()
        edit.putBoolean("hasRouletteAccount", false)
        edit.apply()
        edit.commit()

    }

    fun showOriginAccountFragment() {
        originAccountFragment.arguments = buildFragmentArguments(getString(R.string.lbl_question_oaf_cancel_roulette),
            1,
            1,
            ProductCodeLists.codeSetB)
        // The fragment is added to the back stack, so pressing back pops the account picker and
        // returns to the empty container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_cancel_roulette, originAccountFragment, OriginAccountFragment.TAG)
            .addToBackStack(OriginAccountFragment.TAG)
            .commit()
    }

    /**
     * onStart continues to account selection. onShow and onCancel both abandon the flow by
     * finishing the activity.
     */
    fun showCancelConfirmDialog() {
        Utils.showResultDialogInternal(supportFragmentManager!!, false,
            getString(R.string.lbl_option_cancel_roulette), getString(R.string.lbl_message_finish_dialog_cancel_roulette), "",
            true, getString(R.string.lbl_button_green_confirm_cancel_roulette), true, getString(R.string.lbl_button_white_cancel_roulette),
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    finishWithResult()
                }

                override fun onStart(dialog: Dialog) {
                    showOriginAccountFragment()
                    dialog.dismiss()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    finishWithResult()
                }
            })
    }

    fun showAuthenticateDialog() {
        // Any authentication dialog already showing under the same tag is dismissed first, so at
        // most one is left from this method.
        val existingDialog = (supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment)
        existingDialog?.dismiss()
        val authenticateDialog = AuthenticateDialogFragment()
        authenticateDialog.fragmentTag = CancelRouletteActivity::class.java.canonicalName
        authenticateDialog.stage = AuthenticateDialogFragment.Stage.HOTWORD
        authenticateDialog.dialogInterface = object : AuthenticateCallback {
            override fun onResult(status: AuthenticateDialogFragment.Status?, data: AuthResult?) {
                // Only SUCCESS triggers the cancellation request. FAIL, CANCEL, null and any other
                // status just close the dialog.
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        showLoading()

                        // Spaces are removed from the account number, so "1234 5678" is sent as
                        // "12345678".
                        val account = numAccount.replace(" ", "")
                        val to = accountToTransfer.accountNumber

                        // The token comes from the authentication result, and the loading dialog
                        // is already showing when the request starts.
                        presenter.cancelRoulette(account, to, data!!.token)

                        authenticateDialog.dismiss()
                    }
                    AuthenticateDialogFragment.Status.FAIL -> authenticateDialog.dismiss()
                    AuthenticateDialogFragment.Status.CANCEL -> authenticateDialog.dismiss()
                    else -> authenticateDialog.dismiss()
                }
            }

            override fun onDismiss() {}
        }

        authenticateDialog.show(supportFragmentManager!!, AuthenticateDialogFragment.tag)
    }

    override fun onAccountProductSelected(product: AccountProduct?) {
        // A null product leaves any earlier selection in place, but the authentication dialog
        // opens either way.
        product?.let { this.accountToTransfer = it }
        showAuthenticateDialog()
    }
}
