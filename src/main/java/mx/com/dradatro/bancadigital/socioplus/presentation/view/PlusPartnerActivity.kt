/*
 * Runs the Socio Plus opening flow in one activity, swapping full-screen fragments in root_layout
 * through showFragment. The flow goes from an information web page to the amount screen
 * (showAmount), then to relationships and beneficiaries (showCalculatedAmount, showRelationships,
 * onRelationshipSelected) and to a summary (onBeneficiariesSelected). From the summary, onContinue
 * asks for authentication and then calls presenter.submitOpening. The account, amount, unit and
 * beneficiary fields are filled step by step and read by later steps, so each step relies on the
 * earlier callbacks having run. Every success or error dialog ends in finishWithOk, so the caller
 * gets RESULT_OK whatever the outcome.
 */
package mx.com.dradatro.bancadigital.socioplus.presentation.view

import ObmeVia.beneficiaries.BeneficiaryFormFragment
import ObmeVia.beneficiaries.BeneficiariesFragment
import ObmeVia.beneficiaries2.BeneficiaryContract
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.callback.PlusPartnerMainCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.benefits2.ContratoDialogFragment as ContractsFragment
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.CatRelat
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.Parentesco
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bancadigital.socioplus.presentation.presenter.PlusPartnerPresenter
import mx.com.dradatro.bancadigital.socioplus.presentation.view.WebViewPlusPartnerView.TypeContract
import mx.com.dradatro.bancadigital.socioplus.utils.analytics.PlusPartnerTracker
import mx.com.dradatro.bancadigital.socioplus.utils.analytics.SocioPlusTracker
import mx.com.dradatro.bazdigitalmovil.R

class PlusPartnerActivity : LocationPermissionActivity(),
    PlusPartnerMainCallback,
    PlusPartnerView,
    ResumeFragment.ContinueListener,
    BeneficiaryContract,
    BeneficiaryContract.BeneficiarySelectionListener,
    BeneficiaryContract.BeneficiariesLoadListener{

    /**
     * Kept from showAmount so onBackPressed can rebuild the amount screen with the same minimum.
     */
    private var minAmount: Double = 0.0
    /**
     * Alias if present, otherwise the product description; shown next to the masked account number
     * in the summary.
     */
    private var accountDescription = ""
    /**
     * Kept in the form the product supplied it; it is sent to submitOpening as is, and run through
     * decryptTrimmed only for display.
     */
    private var accountNumber = ""
    /**
     * lateinit: only set in showAmount, so reading it in onBackPressed before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountProduct: AccountProduct
    private lateinit var beneficiariesFragment: BeneficiariesFragment
    private val contractsFragment by lazy { ContractsFragment() }
    private val loadingDialog by lazy { LoadingDialogFragment() }
    /**
     * Lazy so the presenter is created on first use, after the activity exists; it receives this
     * activity as its view.
     */
    private val presenter by lazy { PlusPartnerPresenter(this) }
    private var valAmount: String = ""
    private var balanceOriginAccount: Double = 0.0
    private var adapterItems = ArrayList<ClsItemsAdapter>()
    private var catRelations: List<CatRelat> = emptyList()
    private var parentescos: List<Parentesco> = emptyList()
    /**
     * Replaced by each beneficiary callback; the last list set here is the one submitted in
     * onContinue.
     */
    private var beneficiaries: List<Beneficiary> = ArrayList()
    /**
     * Total from showCalculatedAmount; it goes into the beneficiary bundles and the summary, and
     * is the amount passed to submitOpening.
     */
    private var calculatedAmount: Double = 0.0
    private var units: Double = 0.0
    private var unitValue: Double = 0.0
    /**
     * Last idTip from onRelationshipSelected, reused by onBeneficiaryRemoved; it stays 0 until a
     * relationship has been selected.
     */
    private var maxPercentage = 0
    /**
     * Product information page loaded by the first screen in onCreate.
     */
    private val url = "https://servicios.bank.example:8443/content/CMS/app20/android/fichaProducto/Ficha_SocioPlus.html"

    @SuppressLint("StringFormatMatches")
    private fun buildResumeItems(beneficiaries: ArrayList<Beneficiary>): ArrayList<ClsItemsResume> {
        // The account number is passed through decryptTrimmed and then maskAccountLast4 before it
        // appears in the summary.
        val accountNumberDecrypt = StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(accountNumber))
        val accountDescription = "${this.accountDescription} $accountNumberDecrypt"
        val formattedAmount = StringFormatter.formatUsdCurrency(balanceOriginAccount)

        // The first three items are fixed: origin account with balance, final amount with units
        // and unit value, and a beneficiaries group. The beneficiaries group holds the first
        // beneficiary, so the list must have at least one entry. Null name parts of that first
        // entry fall back to S, N and nothing.
        val resume: ArrayList<ClsItemsResume> = arrayListOf(
            ClsItemsResume()
                .setTitleGroup(getString(R.string.title_item_resume_pp))
                .setImageResource(R.drawable.ic_green_card)
                .setSubtitleOneConcept(accountDescription)
                .setSubtitleTwoConcept(formattedAmount),

            ClsItemsResume()
                .setTitleGroup(getString(R.string.lbl_invest_final_amount_title_group))
                .setImageResource(R.drawable.ic_dream_money_res)
                .setSubtitleOneConcept(StringFormatter.formatUsdCurrency(calculatedAmount))
                .setSubtitleTwoConcept(getString(R.string.item_resume_total_units_pp, units))
                .setSubtitleThreeConcept(getString(R.string.item_resume_unit_value_pp, StringFormatter.formatUsdCurrency(unitValue)))
                .setTagFragment(BeneficiariesFragment.getFragmentTag()),

            ClsItemsResume()
                .setTitleGroup(getString(R.string.lbl_add_beneficiaries))
                .setImageResource(R.drawable.ic_beneficiario)
                .setTagFragment(ResumeFragment.getFragmentTag())
                .setTitleItem("${beneficiaries[0].names ?: "S"} ${beneficiaries[0].lastName ?: "N"} ${beneficiaries[0].secondLastName ?: ""}")
                .setSubtitleOneDescription("${beneficiaries[0].relationship} ${beneficiaries[0].percentage} %")
        )

        // Adds the remaining beneficiaries without a group title. With 3 beneficiaries, indexes 1
        // and 2 are appended, giving 5 summary items.
        for (i in 1 until beneficiaries.size) {
            resume.add(
                ClsItemsResume()
                    .setImageResource(R.drawable.ic_beneficiario)
                    .setTitleItem("${beneficiaries[i].names} ${beneficiaries[i].lastName} ${beneficiaries[i].secondLastName}")
                    .setSubtitleOneDescription("${beneficiaries[i].relationship} ${beneficiaries[i].percentage} %")
            )
        }

        return resume
    }

    /**
     * The when has no else branch, so every TypeContract value needs its own branch here for this
     * to compile.
     */
    private fun getContractTitle(typeContract: TypeContract): String =
        when (typeContract) {
            TypeContract.LETTER_AD -> getString(R.string.title_carta_adhesion)
            TypeContract.INFO_LEAFLET -> getString(R.string.title_prospecto_info)
            TypeContract.CONTRACT_F -> getString(R.string.title_contrato_fideicomiso)
        }

    private fun getOrDefaultError(msgServer: String?): String {
        // A null server message falls back to the generic service error text.
        return msgServer ?: getString(R.string.general_error_service)
    }

    /**
     * The result is set before finish so the calling screen receives RESULT_OK.
     */
    private fun finishWithOk() {
        setResult(RESULT_OK)
        finish()
    }

    private val initialStep = 1

    /**
     * Each screen replaces the one in root_layout and is pushed on the back stack under its tag,
     * so popBackStack returns to the previous screen.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Opens the beneficiaries screen already filled with the loaded list, as step 3 of 4, with the
     * same amount and unit value as showRelationships.
     */
    override fun onBeneficiariesLoaded(beneficiaresList: ArrayList<Beneficiary>) {
        beneficiaries = beneficiaresList
        val beneficiariesFragment = BeneficiariesFragment.newInstance()
        val bundle = Bundle().apply {
            putParcelableArrayList("BENEFICIARIOS_LIST", beneficiaresList)
            putParcelableArrayList("Parentescos", parentescos as ArrayList<Parentesco>)
            putString("TOOLBAR_TITLE", "Socio Plus")
            putBoolean("IS_OPENING", true)
            putDouble("OPENING_AMOUNT", calculatedAmount)
            putDouble("UNIT_VALUE", unitValue)
            putInt("TOTAL_STEP_PB", 4)
            putInt("NUM_STEP_PB", 3)
        }
        beneficiariesFragment.arguments = bundle

        showFragment(beneficiariesFragment, BeneficiariesFragment.getLogTag())
    }

    /**
     * Stores the chosen list for submission and opens the summary as step 4 of 4. RESUME_FROM
     * carries this class name so the summary can tell which flow opened it.
     */
    override fun onBeneficiariesSelected(listBeneficiares: ArrayList<Beneficiary>) {
        beneficiaries = listBeneficiares
        val fragmentResumen = ResumeFragment.newInstance()
        val bundle = Bundle()
        bundle.putString("TITLE_TOOLBAR", getString(R.string.lbl_main_plus_partner))
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary2)
        bundle.putInt("NUM_STEP_PB", 4)
        bundle.putInt("TOTAL_STEP_PB", 4)
        bundle.putString("RESUME_FROM", PlusPartnerActivity::class.java.canonicalName)
        bundle.putString("DESC_BTN_RESUME", getString(R.string.btn_open))
        bundle.putParcelableArrayList("LIST_RESUME", buildResumeItems(listBeneficiares))

        fragmentResumen.arguments = bundle

        showFragment(fragmentResumen, ResumeFragment.getFragmentTag())
    }

    override fun showCalculatedAmount(userAmount: String, calculatedAmount: String, units: String) {
        this.valAmount = userAmount
        this.calculatedAmount = calculatedAmount.toDouble()
        this.units = units.toDouble()
        presenter.loadRelationships()
    }

    /**
     * Caches every account and pricing value that later steps and back navigation need, then opens
     * the amount screen with the parsed minimum and unit value.
     */
    override fun showAmount(minAmount: String, unitValue: String, accountProduct: AccountProduct) {
        this.minAmount = minAmount.toDouble()
        this.unitValue = unitValue.toDouble()
        accountDescription = if (accountProduct.alias != null) {
            accountProduct.alias
        } else {
            accountProduct.description
        }
        accountNumber = accountProduct.accountNumber
        balanceOriginAccount = accountProduct.doubleBalance
        this.accountProduct = accountProduct
        showFragment(AmountPlusPartnerFragment.newInstance(accountProduct, minAmount.toDouble(), unitValue.toDouble()), "AmountPlusPartnerFragment")
    }

    /**
     * The lazy contractsFragment is one instance for the whole activity, so each call replaces its
     * arguments before showing it as a dialog with the new url and title.
     */
    override fun showContract(url: String, typeContract: TypeContract) {
        val newFragment = supportFragmentManager.beginTransaction()

        val bundle = Bundle()
        bundle.putString("url_contract", url)
        bundle.putString("title_toolbar_contract", getContractTitle(typeContract))

        contractsFragment.arguments = bundle
        contractsFragment.show(newFragment, ContractsFragment.getTag())
    }

    /**
     * Tracks the success screen, then shows an info dialog whose title includes the user name.
     * Both callbacks dismiss and finish with OK, and onStart first tracks the accept button event.
     */
    override fun showPartnerMessage(username: String, message: String) {
        SocioPlusTracker(this).trackPlusPartnerEvent(PlusPartnerTracker.PlusPartnerEvent.ON_SP_SCREEN_SUCCESS_OPENING_11)

        val title = getString(R.string.lbl_title_success_opening, username)
        val message = getString(R.string.message_success_opening_pp)
        val btnLbl = getString(R.string.btn_ok)

        Utils.showInfoDialog(
            supportFragmentManager,
            true,
            title,
            message,
            "", true, btnLbl, false, "",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    finishWithOk()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    SocioPlusTracker(this@PlusPartnerActivity).trackPlusPartnerEvent(
                        PlusPartnerTracker.PlusPartnerEvent.ON_SP_SCREEN_SUCCESS_OPENING_BTN_ACCEPT_12
                    )
                    finishWithOk()
                }
            }
        )
    }

    /**
     * Accept, cancel and dismissing the dialog all end the same way, closing the flow with
     * RESULT_OK.
     */
    override fun showError(msgServer: String?, typeError: PlusPartnerView.ErrorsPlusPartner) {
        val title = getString(R.string.app_name)
        val message = getOrDefaultError(msgServer)
        val btnLbl = getString(R.string.btn_accept)

        Utils.showAlertDialog(
            this, title, message, btnLbl,
            DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                finishWithOk()
            }, getString(R.string.btn_cancel),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                finishWithOk()
            },
            DialogInterface.OnCancelListener { dialog ->
                dialog.dismiss()
                finishWithOk()
            })
    }

    /**
     * Tracks the failed opening with the server message. The dialog uses code as its main text, or
     * the generic error when code is null, and shows msgServer as extra detail.
     */
    override fun showResult(code: String?, msgServer: String?) {
        SocioPlusTracker(this).trackPlusPartnerEvent(
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_ERROR_OPENING_ACCOUNT_10, msgServer.orEmpty()
        )

        val title = getString(R.string.lbl_title_general_error)
        val message = getOrDefaultError(code)
        val btnLbl = getString(R.string.btn_accept)

        Utils.showInfoDialog(
            getSupportFragmentManager(),
            false,
            title,
            message,
            msgServer,
            false, "", true, btnLbl,
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    finishWithOk()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    finishWithOk()
                }
            }
        )
    }

    /**
     * The theme is applied before setContentView so the layout inflates with it. The flow always
     * starts on the information web page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        showFragment(WebViewPlusPartnerFragment.newInstance(getString(R.string.lbl_main_plus_partner), url), "WebViewPlusPartnerFragment")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.onConfigurationChanged(this)
    }

    /**
     * Reopens the form in query or edit mode for the tapped beneficiary, passing its id, the
     * current list and the percentage limit stored by onRelationshipSelected.
     */
    override fun onBeneficiaryRemoved(beneficiario: Beneficiary, idBeneficiario: Int) {
        val fragment = BeneficiaryFormFragment()
        val bundle = Bundle()
        bundle.putParcelableArrayList("Parentescos", parentescos as ArrayList<Parentesco>)
        bundle.putParcelableArrayList("BENEFICIARIOS_LIST", beneficiaries as ArrayList<Beneficiary>)
        bundle.putParcelable("OBJ_BENEFICIARE", beneficiario)
        bundle.putString("TITLE_TOOLBAR", "Agregar beneficiario")
        bundle.putBoolean("IS_QUERY_OR_EDIT", true)
        bundle.putInt("MAX_PERCENTAGE", maxPercentage)
        bundle.putInt("ID_BENEFIT", idBeneficiario)
        fragment.arguments = bundle

        showFragment(fragment, BeneficiaryFormFragment.TAG)
    }

    /**
     * Tracks the continue button on the summary and then starts authentication.
     */
    override fun onContinue(isDialog: Boolean, isToken: Boolean?) {
        SocioPlusTracker(this).trackPlusPartnerEvent(
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_SCREEN_RESUME_BTN_CONTINUE_9
        )

        // Close an authentication dialog that may still be showing before opening a new one
        val existingFragment: Fragment? = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.getTag())
        // Dismissing any dialog still registered under the same tag keeps only one authentication
        // dialog on screen.
        if (existingFragment is AuthenticateDialogFragment) {
            existingFragment.dismiss()
        }

        val authenticateDialogFragment = AuthenticateDialogFragment()
        // The dialog starts at the HOTWORD stage.
        authenticateDialogFragment.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialogFragment.setDialogInterface(
            object : AuthenticateCallback {
                override fun onResult(authStatus: AuthenticateDialogFragment.Status?, arg: AuthResult?) {
                    // Only SUCCESS submits the opening, using the returned token (empty when arg
                    // is null) with the stored account, amount and beneficiaries. Any other status
                    // just closes the dialog and leaves the summary showing.
                    if (authStatus == AuthenticateDialogFragment.Status.SUCCESS) {
                        authenticateDialogFragment.dismiss()
                        presenter.submitOpening(
                            arg?.token ?: "",
                            accountNumber,
                            calculatedAmount,
                            beneficiaries
                        )
                    } else {
                        authenticateDialogFragment.dismiss()
                    }
                }

                override fun onDismiss() {
                }
            }
        )

        authenticateDialogFragment.show(supportFragmentManager, AuthenticateDialogFragment.getTag())
    }

    /**
     * Replaces the cached relationship list used by later beneficiary and form bundles.
     */
    override fun updateRelationships(relationShip: ArrayList<Parentesco>) {
        this.parentescos = relationShip
    }

    /**
     * Caches the relationships and opens an empty beneficiaries screen as step 3 of 4, carrying
     * the opening amount and unit value.
     */
    override fun showRelationships(list: List<Parentesco>) {
        this.parentescos = list
        this.beneficiariesFragment = BeneficiariesFragment.newInstance()
        val bundle = Bundle().apply {
            putBoolean("IS_OPENING", true)
            putParcelableArrayList("Parentescos", list as ArrayList<Parentesco>)
            putString("TEXT_BTN", getString(R.string.label_continuar))
            putDouble("OPENING_AMOUNT", calculatedAmount)
            putDouble("UNIT_VALUE", unitValue)
            putString("TOOLBAR_TITLE", "Socio Plus")
            putInt("TOTAL_STEP_PB", 4)
            putInt("NUM_STEP_PB", 3)
        }
        beneficiariesFragment.arguments = bundle
        showFragment(beneficiariesFragment, BeneficiariesFragment.getFragmentTag())
    }

    /**
     * idTip is passed as the form's MAX_PERCENTAGE and kept so onBeneficiaryRemoved can reuse the
     * same limit.
     */
    override fun onRelationshipSelected(listParentesco: ArrayList<Parentesco>, idTip: Int, listBeneficiares: List<Beneficiary>) {
        maxPercentage = idTip
        val fragment = BeneficiaryFormFragment()
        val bundle = Bundle().apply {
            putParcelableArrayList("Parentescos", listParentesco)
            putParcelableArrayList("BENEFICIARIOS_LIST", listBeneficiares as ArrayList<Beneficiary>)
            putString("TITLE_TOOLBAR", "Agregar beneficiario")
            putInt("MAX_PERCENTAGE", idTip)
            putBoolean("IS_OPENING", true)
        }
        fragment.arguments = bundle
        showFragment(fragment, BeneficiaryFormFragment.TAG)
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * One lazy dialog instance is shown without a tag and closed by hideLoading.
     */
    override fun showLoading() {
        loadingDialog.show(supportFragmentManager, null)
    }

    /**
     * Back is handled per screen. The web page and the amount screen close the activity. The
     * beneficiaries screen pushes a fresh amount screen instead of popping. The form pops only
     * when isFormFilled is true; otherwise it shows the save prompt if validateForm passes, and
     * does nothing if it fails. Any other screen uses the default back behavior.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        if (fragment is WebViewPlusPartnerFragment) {
            finish()
        } else if (fragment is AmountPlusPartnerFragment) {
            finish()
        } else if (fragment is BeneficiariesFragment) {
            // Rebuilt from the values cached in showAmount; accountProduct must already be set.
            showFragment(AmountPlusPartnerFragment.newInstance(accountProduct, minAmount, unitValue), "AmountPlusPartnerFragment")
        } else if (fragment is BeneficiaryFormFragment) {
            if ((supportFragmentManager.fragments[0] as BeneficiaryFormFragment).isFormFilled()) {
                supportFragmentManager.popBackStack()
            } else if ((supportFragmentManager.fragments[0] as BeneficiaryFormFragment).validateForm()) {
                (supportFragmentManager.fragments[0] as BeneficiaryFormFragment).showError("¿Quieres guardar los cambios?")
            }
        } else {
            super.onBackPressed()
        }
    }
}
