/*
 * Runs one of two flows, picked by the "type" extra read in onCreate. When type equals the cancel
 * option string, an authentication dialog opens first, and on success the presenter submits the
 * request with the account and the token. Otherwise the presenter loads instructions, and
 * showInstructions puts them into a ChangeInstructionFragment; that fragment's
 * onInstructionChanged stores keyInstruction and asks the presenter for the balance. The presenter
 * reports back through showSuccessDialog, showFolioDialog or showReceipt, and each of these ends
 * in goToNavigationButton. The fields type and keyInstruction are shared by all of these methods
 * and choose the dialog texts and the analytics events, so type must be set in onCreate before any
 * callback runs.
 */
package mx.com.dradatro.bancadigital.savings.presentation.activities

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.investment2.ChangeInstructionFragment
import ObmeVia.views.SavingsInstructionsView as CancelRouletteMvpView
import ObmeVia.session.SessionDataRepositoryImpl
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.model.investments.Instructions
import mx.com.dradatro.bancadigital.configuration.invesment.view.ChangeInstructionInvesmentView
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.savings.presentation.presenter.SavingsInstructionsPresenter
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

class EditInvestmentActivity : TiActivity<SavingsInstructionsPresenter, CancelRouletteMvpView>() , CancelRouletteMvpView, ChangeInstructionFragment.ChangeInstructionListener, ChangeInstructionInvesmentView {

    private val originAccountFragment = OriginAccountFragment()
    /**
     * Set only by showInstructionsFragment; onClickRadioButton dereferences it with !!, so radio
     * clicks must come after the instructions have been shown.
     */
    private var cancelRouletteFragment: ChangeInstructionFragment? = null
    /**
     * Replaced as a whole by showInstructions and handed to the fragment as a parcelable list.
     */
    private var instructions = ArrayList<Instructions>()
    /**
     * Empty until onInstructionChanged runs; an empty key falls to the else branch of
     * getSuccessMessage and trackTagEvent.
     */
    private var keyInstruction = ""
    /**
     * Each showLoading creates a new instance, so hideLoading dismisses only the latest one and
     * needs at least one earlier showLoading.
     */
    private lateinit var loadingDialog: LoadingDialogFragment
    /**
     * Compared with the btn_cancel_option string to tell the cancel flow from the change flow; set
     * only when the intent has extras.
     */
    private lateinit var type : String
    private lateinit var numAccount: String

    override fun providePresenter(): SavingsInstructionsPresenter {
        // The presenter gets a new session repository and this activity as its view.
        return SavingsInstructionsPresenter(SessionDataRepositoryImpl(), this)
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun showLoading() {
        // Creating a new dialog on every call drops the reference to any earlier one, which then
        // can no longer be dismissed through hideLoading.
        loadingDialog = LoadingDialogFragment()
        supportFragmentManager?.let {
            loadingDialog.show(it, null)
        }
    }



    override fun showFolioDialog(title: String, message: String, folio: String) {
        // The false event goes out when the dialog is shown; both callbacks below send it again.
        trackErrorEvent(false)
        val btnClose = getString(R.string.lbl_text_btn_close)
        Utils.showResultDialog(
            supportFragmentManager,
            success = false,
            title = title,
            message = message,
            folio = folio,
            primaryVisible = false,
            primaryText = "",
            secondaryVisible = true,
            secondaryText = btnClose,
            object : DialogCallbacks {
                // Both callbacks dismiss, leave for the navigation screen and track, so whichever
                // one the dialog helper calls closes this screen.
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    goToNavigationButton()
                    trackErrorEvent(true)
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    goToNavigationButton()
                    trackErrorEvent(true)
                }
            }
        )

    }

    override fun showInstructions(array: ArrayList<Instructions>) {
        instructions = array
        showInstructionsFragment()
    }

    /**
     * Passes the instruction list plus the NUMACCOUNT, KEYINSTRUCTION and REPORTOS intent extras;
     * REPORTOS defaults to false. These keys differ from the "num_account" key that onCreate
     * reads. A replace without a back stack entry means a second call swaps in a new fragment
     * rather than stacking one.
     */
    fun showInstructionsFragment() {
        val bunble = Bundle()
        bunble.putParcelableArrayList("INSTRUCTIONS", instructions)
        bunble.putString("NUMACCOUNT", intent.getStringExtra("NUMACCOUNT"))
        bunble.putString("KEYINSTRUCTION", intent.getStringExtra("KEYINSTRUCTION"))
        bunble.putBoolean("REPORTOS", intent.getBooleanExtra("REPORTOS", false))
        cancelRouletteFragment = ChangeInstructionFragment.newInstance()
        cancelRouletteFragment!!.arguments = bunble
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_cancel_roulette, cancelRouletteFragment!!, ChangeInstructionFragment.TAG).commit()
    }

    /**
     * Any authentication dialog already showing under the same tag is dismissed first, so only one
     * is open. SUCCESS leaves the dialog open, shows loading and submits, and needs a non-null
     * result for the token. FAIL and CANCEL dismiss and finish this activity without going to the
     * navigation screen. Any other status, including null, only dismisses.
     */
    fun showAuthenticateDialog() {
        val fragment = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag)
        (fragment as? AuthenticateDialogFragment)?.dismiss()

        val authDialog =  AuthenticateDialogFragment().apply {
            fragmentTag = "cancelInvMD"
            this.stage = AuthenticateDialogFragment.Stage.HOTWORD
            dialogInterface = object : AuthenticateCallback {
                override fun onAuthResult( status: AuthenticateDialogFragment.Status?,  result: AuthResult?) {
                    when (status) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            this@EditInvestmentActivity.showLoading()
                            // Spaces are stripped from the account, so "1234 5678" is sent as
                            // "12345678".
                            this@EditInvestmentActivity.presenter.submitRequest(this@EditInvestmentActivity.numAccount.replace(" ", ""), result!!.token)
                        }
                        AuthenticateDialogFragment.Status.FAIL -> {
                            dismiss()
                            finish()
                        }
                        AuthenticateDialogFragment.Status.CANCEL -> {
                            dismiss()
                            finish()
                        }
                        else -> {
                            dismiss()
                        }
                    }
                }

                // Dismissal needs no action here; each status branch above already handles
                // closing.
                override fun onDismissed() {

                }

            }

        }
        authDialog.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }


    override fun onInstructionChanged(account: String, instruction: String) {
        // Stored before the balance load so that the later success message and analytics tag match
        // the chosen instruction.
        keyInstruction = instruction
        presenter.loadBalance(account, instruction)
    }

    /**
     * In the cancel flow the username fills both the title and the message. In the change flow it
     * fills only the title, and the message comes from keyInstruction. The tag is tracked with
     * false on showing and with true when the dialog starts.
     */
    override fun showSuccessDialog(folio: String, username: String) {
        trackTagEvent(false)
        val succesTitle: String
        val message: String
        if(type ==  getString(R.string.btn_cancel_option)) {
            succesTitle = getString(R.string.lbl_title_success_cancel_investment, username)
            message = getString(R.string.lbl_txt_success_cancel_investment, username)
        } else {
            succesTitle = getString(R.string.lbl_title_success_change_investment, username)
            message = getSuccessMessage(keyInstruction)
        }

        // Passed by position as the primary button text.
        val aceptar = getString(R.string.ACEPTAR)
        Utils.showResultDialog(
            supportFragmentManager,
            success = true,
            title = succesTitle,
            message = message,
            folio = folio,
            primaryVisible = true,
            aceptar,
            secondaryVisible = false,
            secondaryText = "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    trackTagEvent(true)
                    goToNavigationButton()
                }
            }
        )

    }

    override fun showReceipt(title: String, message: String) {
        val ok = getString(R.string.scanner_action_ok)
        // Pressing OK leaves for the navigation screen and closes this activity.
        Utils.showAlertDialog(this, title, message, ok, DialogInterface.OnClickListener { dialog, _ ->
            goToNavigationButton()
            dialog.dismiss()
        }, "", null, null,
    )
    }


    override fun onClickRadioButton(view: View) {
        // Forwards the click to the instruction fragment, which must already exist.
        cancelRouletteFragment!!.selectOption(view)
    }

    fun onRadioButtonClicked(view: View) {
        // Delegates to the interface's default helper, with this activity as its view.
        ChangeInstructionInvesmentView.ViewDefaults.onRadioButtonClickedDefault(this, view)
    }

    override fun dismissLoading() {
        ChangeInstructionInvesmentView.ViewDefaults.dismissLoadingDefault(this)
    }

    override fun showDisplayView(displayView: ChangeInstructionInvesmentView.DisplayView) {
        ChangeInstructionInvesmentView.ViewDefaults.showDisplayViewDefault(this, displayView)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The theme is applied again after a configuration change so the screen keeps matching the
        // current mode.
        ScreenHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_cancel_roulette)
        val bundle = intent.extras
        // Without extras, only an error alert is shown, and type and numAccount stay unset; the
        // continue button goes to the navigation screen.
        if (bundle != null) {
            // Missing keys default to an empty string.
            numAccount = bundle.getString("num_account", "")
            type = bundle.getString("type", "")
            if(type == getString(R.string.btn_cancel_option))
                showAuthenticateDialog()
            else {
                showLoading()
                presenter.loadInstructions()
            }
        } else {
            val title = getString(R.string.app_name)
            val errorMessage = getString(R.string.lbl_message_error_opening)
            val ok = getString(R.string.label_continuar)
            Utils.showAlertDialog(this, title, errorMessage, ok, DialogInterface.OnClickListener {
                    dialog, _ ->
                goToNavigationButton()
                dialog.dismiss()
            }, "", null, null)
        }
    }

    fun getSuccessMessage(key: String): String {
        // "PTCI" and "RCI" have their own texts; any other key, empty included, gets the _rc text.
        return when (key) {
            "PTCI" -> getString(R.string.lbl_txt_success_change_investment_pt)
            "RCI" -> getString(R.string.lbl_txt_success_change_investment_ici)
            else -> getString(R.string.lbl_txt_success_change_investment_rc)
        }
    }


    // The same error event is sent whatever the value of isSuccess.
    fun trackErrorEvent(isSuccess: Boolean) {
        // The change flow sends ERROR_17 and the cancel flow sends ERROR_18.
        if(type != getString(R.string.btn_cancel_option)) {
            MoneyMarketTracker(BadApplication.getAppContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_17)
        } else {
            MoneyMarketTracker(BadApplication.getAppContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_18)
        }

    }

    fun trackTagEvent(isSuccess: Boolean) {
        // In the change flow the event depends on keyInstruction: RCI sends 38 or 39, PTCI sends
        // 42 or 43, and any other key sends 40 or 41, with the higher number for success. The
        // cancel flow sends 49 or 50.
        if(type != getString(R.string.btn_cancel_option)) {
            when (keyInstruction) {
                "RCI" -> if(isSuccess) MoneyMarketTracker(BadApplication.getAppContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_39)
                else MoneyMarketTracker(BadApplication.getAppContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_38)
                "PTCI" -> if(isSuccess) MoneyMarketTracker(BadApplication.getAppContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_43)
                else MoneyMarketTracker(BadApplication.getAppContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_42)
                else -> if(isSuccess) MoneyMarketTracker(BadApplication.getAppContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_41)
                else MoneyMarketTracker(BadApplication.getAppContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_40)
            }
        } else {
            if(isSuccess) MoneyMarketTracker(BadApplication.getAppContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_50)
            else MoneyMarketTracker(BadApplication.getAppContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_49)
        }
    }

    fun goToNavigationButton() {
        // Finishing after the start removes this activity, so back from the navigation screen does
        // not return here.
        startActivity(Intent(this, NavigationButtonActivity::class.java))
        finish()
    }

}
