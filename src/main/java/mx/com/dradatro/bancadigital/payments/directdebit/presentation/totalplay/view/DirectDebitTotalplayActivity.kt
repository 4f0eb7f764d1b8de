/*
 * Runs a two-step direct-debit signup: pick an origin account, review a summary, then confirm with
 * an authentication dialog. onCreate reads the request from the intent and opens the account
 * picker. The picker calls onAccountProductSelected, which stores the encrypted account number and
 * shows the summary screen. The summary calls onContinue, which opens the authentication dialog.
 * On success, the dialog's callback fills in the token and account on the stored request and hands
 * it to a new presenter. The presenter drives the loading dialog through setProgressState. An
 * account must be selected before onContinue, because the success branch reads accountNumber.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.presentation.totalplay.view

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult as AuthenticateUserData
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.card.ProductCodeLists
import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.replaceFragmentWithTransition
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.SendDirectDebitTotalplayRequest
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.totalplay.presenter.DirectDebitTotalplayPresenter
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

class DirectDebitTotalplayActivity : AppCompatActivity(), DirectDebitTotalplayView,
    OriginAccountFragment.OriginAccountListener, ResumeFragment.ContinueListener {

    /**
     * Encrypted account number, set when an account is picked and read only when authentication
     * succeeds.
     */
    private var accountNumber: String? = null
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Null when the "info_emitter" extra is missing or not this request type, because the cast
     * uses as?.
     */
    private var sendRequest: SendDirectDebitTotalplayRequest? = null

    /**
     * Stays null until authentication succeeds, so nothing is sent before the user confirms.
     */
    private var presenter: DirectDebitTotalplayPresenter? = null


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lets the theme helper re-apply its settings after a configuration change such as
        // switching between light and dark mode.
        ScreenHelper.themeHelper.onConfigChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before setContentView so the inflated layout picks up the theme.
        ScreenHelper.themeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)

        intent.extras?.let {
            sendRequest = it.getParcelable<Parcelable>("info_emitter") as? SendDirectDebitTotalplayRequest
        }

        // Every launch starts at the account picker; when there are no extras, sendRequest simply
        // stays null.
        showOriginAccountScreen()
    }

    override fun onAccountProductSelected(product: AccountProduct?) {

            // Keeps an encrypted copy of the selected account for the activation request.
            accountNumber = product?.accountNumber!!.let {
                AesBase64Cipher.encryptClean(it)
            }

        // First summary row: the chosen account's description with its number decrypted and masked
        // to the last four digits, followed by its balance.
        val resume = ClsItemsResume().apply {
            titleGroup = "Cuenta con la que pagarás"
            imageResource = R.drawable.sds_icons_card
            titleItem = "${product.description} ${product.accountNumber.let {
                StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(it))
            }}"
            subtitleOneDescription = "${product.balance.let{
                AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(it.toDouble()))
            }}&"
            tagFragment = ResumeFragment.TAG
        }

        // Second summary row, with a fixed monthly frequency.
        val resume6 = ClsItemsResume().apply {
            titleGroup = "Frecuencia de pago"
            subtitleTwoDescription = "Mensual"
            imageResource = R.drawable.ic_send_mail_btn
        }

        val listResume = ArrayList(listOf(resume, resume6))

        // Configures the summary screen as step 2 of 2, matching the picker's step 1 of 2, with an
        // activate button and the legal notice shown.
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Cargo Automático")
            putInt("COLOR_SB", R.color.bluish_green)
            putInt("COLOR_TB", R.color.sds_color_primary)
            putInt("COLOR_PB", R.color.sds_color_secondary2)
            putInt("TOTAL_STEP_PB", 2)
            putInt("NUM_STEP_PB", 2)
            putString("DESC_BTN_RESUME", "ACTIVAR")
            putBoolean("SHOW_BTN_INFO_LEGAL", true)
            putBoolean("SHOW_INFO_LEGAL_CA", true)
            putString(
                "STR_SUBTITLE_NOTIFY",
                "Al activar acepto la domiciliación, así como que se efectúe el cargo del monto total de la factura del periodo correspondiente."
            )
            putParcelableArrayList("LIST_RESUME", listResume)
        }

        // Replaces the picker in root_layout, so pressing back pops to the picker instead of
        // finishing the activity.
        replaceFragmentWithTransition(
            this,
            ResumeFragment.newInstance().apply {
                arguments = bundle
            },
            ResumeFragment.TAG,
            R.id.root_layout,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
            ResumeFragment.TAG
        )
    }

    /**
     * 1 dismisses any current dialog before showing a new one, so repeated calls do not stack
     * dialogs. 0 only dismisses. Other values are ignored.
     */
    override fun setProgressState(flag: Int) {
        when (flag) {
            0 ->  progressDialog?.dismiss()
            1 -> {
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment().apply {
                    show(supportFragmentManager, null)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Leaving from the picker finishes the activity with RESULT_OK; on any other screen, back
        // behaves normally.
        when (supportFragmentManager.findFragmentById(R.id.root_layout)) {
            is OriginAccountFragment -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> super.onBackPressed()
        }
    }

    override fun onContinue(isSuccess: Boolean, canContinue: Boolean?) {
        val authModalSec = supportFragmentManager
        var authFragment: AuthenticateDialogFragment? = null

        // Finds an authentication dialog left from an earlier tap, using the same tag passed to
        // show below.
        authFragment = authModalSec.findFragmentByTag(AuthenticateDialogFragment.tag) as?  AuthenticateDialogFragment
        // if an instance for this fragment is already added and visible
        // we try to dismiss it before showing the new one
        authFragment?.dismiss()
        authFragment = AuthenticateDialogFragment().apply {
            // Starts the dialog at the HOTWORD stage.
            setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            fragmentTag = DirectDebitTotalplayActivity::class.java.canonicalName

            setDialogInterface(object : AuthenticateCallback {
                override fun onAuthenticateResult(
                    authStatus: AuthenticateDialogFragment.Status?,
                    authUserData: AuthenticateUserData?
                ) {
                    // A null status is ignored, and so is any status other than the three handled
                    // here.
                    authStatus?.let {
                        when (authStatus) {
                            AuthenticateDialogFragment.Status.SUCCESS -> {
                                authFragment?.dismiss()
                                // The presenter gets this activity as its view, so its progress
                                // updates arrive at setProgressState.
                                presenter =
                                    DirectDebitTotalplayPresenter(requireContext(), this@DirectDebitTotalplayActivity)
                                // The returned token is encrypted before being placed on the
                                // request, just as the account number was encrypted on selection.
                                sendRequest?.setTokenAcces(
                                    AesBase64Cipher.encryptClean(authUserData?.token))
                                sendRequest?.setCuentaACargo(accountNumber)
                                // Sends the request after both fields are filled in; this is the
                                // only place the signup is submitted.
                                presenter?.activate(sendRequest!!)
                            }
                            AuthenticateDialogFragment.Status.FAIL -> {
                                authFragment?.dismiss()
                            }
                            AuthenticateDialogFragment.Status.CANCEL -> {
                                authFragment?.dismiss()
                            }
                            else -> {}
                        }
                    }
                }

                override fun onAuthenticateDismissed() {}
            })
        }

        // Shown under the shared tag so the lookup above can find it on the next tap.
        authFragment.show(authModalSec, AuthenticateDialogFragment.tag)
    }

    private fun showOriginAccountScreen() {
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Cargo Automático")
            putString("SUBTITLE_QUESTION", "1. ¿Con qué cuenta pagarás?")
            putInt("COLOR_SB", R.color.bluish_green)
            putInt("COLOR_TB", R.color.sds_color_primary)
            putInt("COLOR_PB", R.color.sds_color_secondary2)
            putInt("TOTAL_STEP_PB", 2)
            // Step 1 of 2 in the progress bar.
            putInt("NUM_STEP_PB", 1)
            putBoolean("ADD_BALANCE_ZERO", true)
            putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
        }


        val fragment: Fragment = OriginAccountFragment.newInstance().apply {
            arguments = bundle
        }
        // Shows the picker in root_layout under its tag; onBackPressed checks for this fragment
        // type to decide when to finish.
        replaceFragmentWithTransition(
            this,
            fragment,
            OriginAccountFragment.TAG,
            R.id.root_layout,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
            OriginAccountFragment.TAG
        )
    }

    companion object
}
