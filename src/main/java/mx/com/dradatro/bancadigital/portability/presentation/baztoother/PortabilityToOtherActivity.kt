/*
 * Runs the flow for moving a payroll deposit from this bank to another one, one screen at a time
 * inside root_layout. onCreate shows an info dialog. Its continue button creates the presenter and
 * asks it for allowed accounts, and showAccounts then swaps in the card/CLABE entry fragment. That
 * fragment reports back through onBankSelected, which opens a summary. The summary's continue
 * opens an authentication dialog, and a successful result submits the request through the
 * presenter. showHeader then shows a success card, and from that screen back or the finish button
 * ends the activity.
 */
package mx.com.dradatro.bancadigital.portability.presentation.baztoother

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.portability.PortabilityInfoDialog

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import java.util.Arrays

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToOtherAnalytics
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToOtherTracker
import mx.com.dradatro.bancadigital.portability.presentation.othertobaz.PortabilityCardOrClabeFragment
import mx.com.dradatro.bancadigital.portability.presentation.othertobaz.PortabilityView
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Activity where the user enters the card number or CLABE of another bank
 * to move their payroll deposit there.
 */
class PortabilityToOtherActivity : AppCompatActivity(),
    PortabilityCardOrClabeFragment.BankSelectionListener,
    ResumeFragment.ContinueListener, SuccessCardFragment.ButtonListener,
    PortabilityView {

    /**
     * Stays null until the user taps continue in the info dialog. The submit call in onContinue's
     * success branch dereferences it with !!, so that branch relies on this having happened first.
     */
    var presenter: BazToOtherPresenter? =   null

    private var infoDialog: PortabilityInfoDialog? = null
        private set

    private var loadingDialog: LoadingDialogFragment? = null
        private set

    private var accountList: List<AccountAllowed>? = null
        private set

    /**
     * Read-only view of the list stored by showAccounts. onContinue submits with its first
     * element, so that step needs a non-empty list.
     */
    val accounts: List<AccountAllowed>?
        get() = accountList

    private var bankName = ""
    private var cardOrClabeNumber = ""
    /**
     * Returns the value exactly as onBankSelected received it, before the decrypt-and-mask step
     * used for display; this raw value is what gets submitted.
     */
    val cardOrClabe: String
        get() = cardOrClabeNumber

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)


        // The fragment manager can restore a dialog under this tag after the activity is
        // recreated. Dismissing that one first keeps a second copy from stacking on the new dialog
        // built below.
        infoDialog = supportFragmentManager.findFragmentByTag(PortabilityInfoDialog.TAG) as? PortabilityInfoDialog
        if (this.infoDialog != null) {
            this.infoDialog!!.dismiss()
        }

        infoDialog = PortabilityInfoDialog.newInstance()
        infoDialog!!.title = "Portabilidad de nómina"
        infoDialog!!.setListener(object : PortabilityInfoDialog.PortabilityDialogListener {
            override fun onContinueClicked(dialog: Dialog) {
                PortabilityToOtherAnalytics(this@PortabilityToOtherActivity).trackPortabilityToOtherEvent(PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_2)
                // The presenter receives this activity twice, as in the constructor call. Its
                // answers come back through the PortabilityView methods showAccounts, showHeader
                // and setLoading.
                presenter = BazToOtherPresenter(this@PortabilityToOtherActivity, this@PortabilityToOtherActivity)
                presenter!!.fetchAllowedAccounts()
            }

            override fun onDismissed(dialog: Dialog) {
                dialog.dismiss()
                // Dismissing the info dialog ends the activity unless the card/CLABE fragment
                // already fills root_layout. Closing the dialog before accounts load therefore
                // leaves the flow, while dismissals after showAccounts keep the user on the entry
                // screen.
                if (supportFragmentManager.findFragmentById(R.id.root_layout) !is PortabilityCardOrClabeFragment) {
                    finish()
                }
            }
        })

        // Keys "0" and "1" label the two text rows of the dialog, a heading followed by the
        // requirement text.
        val items: MutableList<ClsItemsAdapter> = ArrayList()
        items.add(ClsItemsAdapter().withKey("0").withLabel("Solo necesitas"))
        items.add(
            ClsItemsAdapter().withKey("1")
                .withLabel("El número de tarjeta o la CLABE interbancaria de la cuenta a la que quieres pasar tu nómina.")
        )
        infoDialog!!.setItems(ArrayList(items))
        infoDialog!!.setSubTitle("Quiero pasar mi nómina a otro banco.")
        infoDialog!!.setButton(true, "Continuar")
        infoDialog!!.show(supportFragmentManager, PortabilityInfoDialog.TAG)
        PortabilityToOtherAnalytics(this).trackPortabilityToOtherEvent(PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_1)
    }

    /**
     * Keeps both values for the later submit, then builds a one-item summary. The number shown
     * there is the received value run through decryptTrimmed and then maskAccountLast4, so the
     * shown and submitted forms differ.
     */
    override fun onBankSelected(nameBank: String, numCardOrClabe: String) {
        bankName = nameBank
        cardOrClabeNumber = numCardOrClabe
        @Suppress("NAME_SHADOWING") val numCardOrClabe = StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(numCardOrClabe))
        val resume = ClsItemsResume()
            .setTitleGroup("Dónde quieres pasar tu nómina")
            .setImageText(nameBank)
            .setSubtitleOneDescription("$nameBank $numCardOrClabe")
        // ResumeFragment receives a list even though it holds a single tagged summary item.
        val resumes = ArrayList(Arrays.asList(resume.setTagFragment(ResumeFragment.TAG)))
        val bundle = Bundle()
        bundle.putString("TITLE_TOOLBAR", "Portabilidad de nómina")
        bundle.putInt("COLOR_SB", R.color.sds_color_primary_statusbar1)
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary2)
        // This is step 2 of 2; the card/CLABE screen, whose subtitle begins with "1.", is the
        // first step.
        bundle.putInt("NUM_STEP_PB", 2)
        bundle.putInt("TOTAL_STEP_PB", 2)
        bundle.putString("DESC_BTN_RESUME", "PORTAR NÓMINA")
        bundle.putParcelableArrayList("LIST_RESUME", resumes)
        val resumeFragment = ResumeFragment.newInstance()
        resumeFragment.arguments = bundle
        // Putting the summary on the back stack makes back return to the card/CLABE screen.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, resumeFragment, ResumeFragment.TAG)
            .addToBackStack(ResumeFragment.TAG)
            .commit()
        PortabilityToOtherAnalytics(this).trackPortabilityToOtherEvent(PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_5)
    }

    /**
     * The presenter calls this once allowed accounts arrive. The entry fragment replaces the
     * content without a back-stack entry, so back from that screen goes to super.onBackPressed and
     * leaves the activity.
     */
    override fun showAccounts(accountsPaysheet: List<AccountAllowed>) {
        accountList = accountsPaysheet
        val cardOrClabeFragment = PortabilityCardOrClabeFragment()
        val bundle = Bundle()
        bundle.putString("TITLE", "Portabilidad de nómina")
        bundle.putString("SUBTITLE", "1. ¿A dónde quieres pasar tu nómina?")
        bundle.putInt("TOTAL_STEP_PB", 2)
        bundle.putBoolean("SHOW_LINKS", true)
        cardOrClabeFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, cardOrClabeFragment, PortabilityCardOrClabeFragment.logTag)
            .commit()
        PortabilityToOtherAnalytics(this).trackPortabilityToOtherEvent(PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_3)
        // The info dialog is closed only after the replace is committed, which lets onDismissed
        // find the entry fragment in place.
        infoDialog!!.dismiss()
    }

    override fun onContinueClicked3() {
        PortabilityToOtherAnalytics(this).trackPortabilityToOtherEvent(PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_14)
        finish()
    }

    /**
     * Receives folio and nameUser; only nameUser is used, formatted into the success title.
     */
    override fun showHeader(folio: String, nameUser: String) {
        Utils.setStatusBarColor(this, R.color.sds_color_separator, 0)
        val successFragment = SuccessCardFragment.createBasic(
            getString(R.string.paysheet_portability_other_success_title, nameUser),
            getString(R.string.paysheet_portability_other_success_subtitle), R.drawable.ic_acerca_de_ti_exito_green)
        // The success screen goes on the back stack, but onBackPressed intercepts back here, so
        // the summary is never shown again after a successful submit.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, successFragment, SuccessCardFragment.logTag)
            .addToBackStack(SuccessCardFragment.logTag)
            .commit()
        PortabilityToOtherAnalytics(this).trackPortabilityToOtherEvent(PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_13)
    }

    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.root_layout) is SuccessCardFragment) {
            onFinishClicked()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 0 closes the current loading dialog and 1 replaces any open one with a fresh instance, so at
     * most one is tracked. Other values do nothing.
     */
    override fun setLoading(flag: Int) {
        when(flag) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Both parameters are ignored. Any authentication dialog left from an earlier tap is dismissed
     * before a new one is built, so repeated taps do not stack dialogs.
     */
    override fun onContinue(positiveClick: Boolean, closeOnClick: Boolean?) {
        var authenticateDialogFragment = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        authenticateDialogFragment?.dismiss()
        PortabilityToOtherAnalytics(this).trackPortabilityToOtherEvent(PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_6)
        authenticateDialogFragment = AuthenticateDialogFragment()
        authenticateDialogFragment!!.setFragmentTag(PortabilityToOtherActivity::class.java.canonicalName)
        authenticateDialogFragment!!.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialogFragment!!.setDialogInterface(object : AuthenticateCallback {
            override fun onStatusChanged(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                status?.let {
                    when (it) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            authenticateDialogFragment?.dismiss()
                            // On success the first allowed account's number and CLABE are sent
                            // together with the stored card/CLABE value and the auth token.
                            // authResult is assumed non-null on this branch.
                            presenter!!.submitPortability(
                                "01",
                                accounts!![0].accountNumber,
                                cardOrClabe,
                                "2",
                                "",
                                accounts!![0].accountClabe, // the account CLABE, which the cancel flow (CancelPortabilityPresenter) sends in this position
                                authResult!!.token
                            )
                        }
                        // Failure or cancel only closes the dialog. The user stays on the summary
                        // and can tap continue again to retry; any other status is ignored.
                        AuthenticateDialogFragment.Status.FAIL,
                        AuthenticateDialogFragment.Status.CANCEL -> {
                            authenticateDialogFragment?.dismiss()
                        }
                        else -> {
                        }
                    }
                }
            }
            override fun onDismiss() {

            }
        })
        // The dialog is shown after its callback is set, so no status change can arrive before a
        // handler exists.
        authenticateDialogFragment!!.show(supportFragmentManager, AuthenticateDialogFragment.tag)
        PortabilityToOtherAnalytics(this).trackPortabilityToOtherEvent(PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_7)
    }
}
