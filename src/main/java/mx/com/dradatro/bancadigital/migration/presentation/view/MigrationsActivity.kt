/*
 * Runs a multi-step account migration in one activity that swaps fragments inside
 * R.id.root_layout, acting as the listener for its step fragments and as the MigrationView2 that
 * MigrationPresenter reports back to. Three flags read from the launch intent (code, extra data,
 * token) plus isBienestar choose the first screen and the later branch points, so one class serves
 * several entry paths. Each step callback stores what the user entered in private fields, fires
 * tracking events, and replaces the current fragment with the next one, usually adding it to the
 * back stack. Address, credit and account values build up here until submitJobMigration hands them
 * to a new MigrationPresenter.
 */
package mx.com.dradatro.bancadigital.migration.presentation.view

import ObmeVia.aboutyou2.AboutYouFragment
import ObmeVia.aboutyou2.AboutYouFragment2
import ObmeVia.aboutyou2.AddressFragment
import ObmeVia.aboutyou2.BranchCodeFragment
import ObmeVia.aboutyou2.CreditMigrationFragment
import ObmeVia.aboutyou2.MigrationTermsFragment
import ObmeVia.aboutyou2.SignupMobileFragment
import ObmeVia.aboutyou2.SuccessFragment
import ObmeVia.aboutyou2.SuccessRegisterNDataFragment
import ObmeVia.aboutyou2.TokenInputFragment
import ObmeVia.aboutyou2.VerificationCodeFragment
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.confirmnip2.ConfirmNipFragment
import ObmeVia.confirmnip2.CreateNipFragment
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.interactor.ConfirmNipInteractor
import ObmeVia.presenter11.MigrationPresenter

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

import com.google.android.gms.maps.model.LatLng

import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSuccessFragmentDialog
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTracker
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTrackerImpl
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalEventTracker
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalTracker.BienestarDigitalEvent
import mx.com.dradatro.bancadigital.migration.data.model.datauser.Domicilio
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.SendAccountActivity
import mx.com.dradatro.bancadigital.signup.presentation.SignupSuccessFragment

/**
 * All migration state lives in plain fields that are never written to the instance state bundle.
 * After process death the fragment manager restores the fragments, but every field except the
 * launch flags, which onCreate reads again from the intent, goes back to its default.
 */
class MigrationsActivity : AppCompatActivity(),AboutYouFragment.Listener,
    AboutYouFragment2.AboutYouListener,  MigrationTermsFragment.TermsListener,
    SignupMobileFragment.MobileNumberListener, VerificationCodeFragment.ValidationCallback,
    TokenInputFragment.TokenListener,
    CreditMigrationFragment.CreditSubmitListener, AddressFragment.AddressSubmitListener,
    SuccessFragment.SuccessListener, CreateNipFragment.CreateNipListener,
    ConfirmNipFragment.SetupNipListener, SuccessRegisterNDataFragment.OnContinueListener, MigrationView2 {

    /**
     * Launch flags read in onCreate. Together they pick the starting fragment and the screen shown
     * after the terms, and hasNeedExt also decides in onNipSetupDone whether the summary screen
     * opens or the presenter is asked for a phone code.
     */
    private var hasToken = false
    private var hasCode = false
    private var hasNeedExt = false

    /**
     * Read by submitWithLocation; while it is null, the fixed coordinate strings are sent instead.
     */
    private var location: LatLng? = null
    /**
     * Catalog ids from the credit step, null until onCreditDataSubmitted sets them.
     * submitJobMigration turns them into strings with toString(), so an id that was never set is
     * sent as the text "null".
     */
    private var typeHouseId: Int? = null
    private var antiquityAddressId: Int? = null
    private var civilStatusId: Int? = null
    private var occupationId: Int? = null
    private var isBienestar = false
    /**
     * Loading dialog reference; clearForm dismisses the dialog but leaves the field pointing at
     * it.
     */
    private var progressDialog: LoadingDialogFragment? =
        null
    private var userName = ""
    private var country = ""
    /**
     * Token from the verification or personal-data callback, passed to ConfirmNipInteractor right
     * after it is stored.
     */
    private var token: String? = ""
    private var nip = ""
    private var phoneNumber = ""
    private var nipFam = ""
    private var accountNumber = ""
    private var cardNumber = ""
    private var accountClabe = ""
    private var typeHouse = ""
    private var antiquityAddress = ""
    private var civilStatus = ""
    private var occupation = ""
    private var state = ""
    private var postalCode = ""
    private var delegationId = ""
    private var delegation = ""
    private var street = ""
    private var exteriorNumber = ""
    private var interiorNumber = ""
    private var block = ""
    private var lot = ""
    private var neighborhood = ""
    private var city = ""
    private var stateId = ""
    private var references = ""
    private var betweenStreets = ""
    private var yStreet = ""

    /**
     * One CreditMigrationFragment created together with the activity and reused: onTokenSubmitted
     * resets its arguments and shows this same object each time instead of building a new one.
     */
    private val genderFragment = CreditMigrationFragment.newInstance()

    /**
     * Opens SendAccountActivity with TRANSFER_BIENESTAR set, through sendAccountLauncher, so its
     * result comes back to the callback below. It is called only from the accept button of the
     * Bienestar success dialog.
     */
    private fun transferFromDialog() {
        val sendIntent = Intent(this, SendAccountActivity::class.java)
        sendIntent.putExtra("TRANSFER_BIENESTAR", true)
        sendAccountLauncher.launch(sendIntent)
    }

    /**
     * Finishes this activity after starting NavigationButtonActivity, so Back from there does not
     * return to the migration steps.
     */
    override fun goToNavigationButton() {
        startActivity(Intent(this, NavigationButtonActivity::class.java))
        finish()
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which the Activity Result API requires. RESULT_OK moves on to NavigationButtonActivity; any
     * other result, such as a cancel, leaves the user on the current screen.
     */
    private val sendAccountLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback { result ->
            when (result.resultCode) {
                RESULT_OK -> {
                    goToNavigationButton()
                }
            }
        })



    /**
     * Called only when the system hands a configuration change to the running activity instead of
     * recreating it; the theme is applied again so it follows the new configuration, for example a
     * night-mode switch.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateTheme(this)
    }

    /**
     * The theme is applied before setContentView so the layout inflates with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        // The extras bundle is dereferenced with !!, so the activity must be started with extras
        // or onCreate throws a NullPointerException; a missing key falls back to an empty string
        // or false.
        userName = intent.extras!!.getString("NAME_USER", "")
        hasToken = intent.extras!!.getBoolean("HAS_TOKEN", false)
        hasCode = intent.extras!!.getBoolean("HAS_CODE", false)
        hasNeedExt = intent.extras!!.getBoolean("HAS_NEEDEXT", false)
        this.isBienestar = intent.extras!!.getBoolean("isBienestar", false)

        // The first fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragments, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            when {
                // Branches are checked in order, and each of the first three needs exactly one
                // flag true. Example: hasCode=true, hasNeedExt=false, hasToken=false opens
                // BranchCodeFragment; hasCode=true together with hasToken=true matches none of
                // them and falls to the else branch.
                hasCode && !hasNeedExt && !hasToken -> {
                    val fragment = BranchCodeFragment.newInstance()

                    supportFragmentManager.beginTransaction().replace(R.id.root_layout, fragment, BranchCodeFragment.getTag())
                        .addToBackStack(BranchCodeFragment.getTag())
                        .commit()
                }

                // Only extra data is needed: AboutYouFragment2 gets all three flags plus
                // SECOND_TIME, which marks this entry apart from the first-time one.
                !hasCode && hasNeedExt && !hasToken -> {

                    val bundle = bundleOf(
                        "HAS_CODE" to hasCode,
                        "HAS_NEEDEXT" to hasNeedExt,
                        "HAS_TOKEN" to hasToken,
                        "SECOND_TIME" to true,
                        "isBienestar" to isBienestar,
                        "NAME_USER" to userName
                    )

                    // Added without a back stack entry, so it is the base screen; onBackPressed
                    // also blocks Back while it is on top.
                    val fragment = AboutYouFragment2.create().apply { arguments = bundle }
                    supportFragmentManager.beginTransaction()
                        .add(R.id.root_layout, fragment, AboutYouFragment2.tagName)
                        .commit()
                }

                // Only a token is needed: AboutYouFragment opens with no arguments.
                !hasCode && !hasNeedExt && hasToken ->
                    supportFragmentManager.beginTransaction()
                        .add(R.id.root_layout, AboutYouFragment.newInstance(), AboutYouFragment.TAG)
                        .commit()


                else -> {
                    // Covers all flags false and every mixed combination; AboutYouFragment2
                    // receives FIRST_TIME instead of the flag values.
                    val bundle = bundleOf(
                        "FIRST_TIME" to true,
                        "isBienestar" to isBienestar,
                        "NAME_USER" to userName
                    )

                    val fragment = AboutYouFragment2.create().apply { arguments = bundle }
                    supportFragmentManager.beginTransaction()
                        .add(R.id.root_layout, fragment, AboutYouFragment2.tagName)
                        .commit()
                }
            }
        }
    }


    /**
     * Keeps the number for the summary bundle in showDatePicker and forwards it to
     * VerificationCodeFragment with isPreactivation false. The tracking event below fires only on
     * the token path.
     */
    override fun onMobileNumberReady(phoneNumber: String) {
        this.phoneNumber = phoneNumber

        val bundle = bundleOf(
            "phone_number" to phoneNumber,
            "isPreactivation" to false,
            "HAS_TOKEN" to hasToken,
            "THIRD_TIME" to true,
            "isBienestar" to isBienestar
        )

        if (hasToken) {
            NewMigrationTrackerImpl(this).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_32)
        }

        val fragment = VerificationCodeFragment.newInstance().apply { arguments = bundle }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, VerificationCodeFragment.tag)
            .addToBackStack(VerificationCodeFragment.tag)
            .commit()
    }

    /**
     * Sends either the Bienestar event or the migration event, never both, then shows the terms
     * with isBienestar in their arguments.
     */
    override fun onLocationReady() {
        if (isBienestar) {
            BienestarDigitalEventTracker(this).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_1)
        } else {
            NewMigrationTrackerImpl(this).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_30)
        }
        val bundle = bundleOf(
            "isBienestar" to isBienestar
        )

        val fragment = MigrationTermsFragment.newInstance().apply { arguments = bundle }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, MigrationTermsFragment.TAG)
            .addToBackStack(MigrationTermsFragment.TAG)
            .commit()
    }

    /**
     * Goes straight to the phone number step with no arguments, unlike onTermsAccepted, which
     * passes the flags.
     */
    override fun onFirstStepReady() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, SignupMobileFragment.newInstance(), SignupMobileFragment.tag)
            .addToBackStack(SignupMobileFragment.tag)
            .commit()
    }

    override fun onTermsAccepted() {

        val bundle = bundleOf(
            "HAS_CODE" to hasCode,
            "isBienestar" to isBienestar,
            "hasToken" to hasToken
        )
        // Flags are tested in the same order as in onCreate. Example: all three false with
        // isBienestar=true goes to SignupMobileFragment; all three false with isBienestar=false,
        // or any mixed combination, goes to BranchCodeFragment.
        when {
            // These two states leave the current screen as it is
            hasCode && !hasNeedExt && !hasToken -> Unit

            !hasCode && hasNeedExt && !hasToken -> Unit

            !hasCode && !hasNeedExt && hasToken -> {
                val fragment = SignupMobileFragment.newInstance().apply { arguments = bundle }
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, fragment, SignupMobileFragment.tag)
                    .addToBackStack(SignupMobileFragment.tag)
                    .commit()
            }

            !hasCode && !hasNeedExt && !hasToken && isBienestar -> {
                val fragment = SignupMobileFragment.newInstance().apply { arguments = bundle }
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, fragment, SignupMobileFragment.tag)
                    .addToBackStack(SignupMobileFragment.tag)
                    .commit()
            }

            else -> {
                val fragment = BranchCodeFragment.newInstance().apply { arguments = bundle }
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, fragment, BranchCodeFragment.getTag())
                    .addToBackStack(BranchCodeFragment.getTag())
                    .commit()
            }

        }

    }

    /**
     * Account values arrive encrypted and are decoded with EncryptWS.decryptSafeUrl, then kept for
     * the summary bundle in showDatePicker. The token is confirmed through ConfirmNipInteractor
     * before the next screen opens.
     */
    override fun onVerificationSucceeded(numTarjeta: String?, accountNum: String?, accountCLABE: String?, tokenValue: String?) {
        cardNumber = EncryptWS.decryptSafeUrl(numTarjeta)
        accountNumber = EncryptWS.decryptSafeUrl(accountNum)
        accountClabe = EncryptWS.decryptSafeUrl(accountCLABE)
        token = tokenValue
        ConfirmNipInteractor(AccountIdProviderImpl()).confirm(token)

        val bundle = bundleOf(
            "HAS_CODE" to hasCode,
            "HAS_NEEDEXT" to hasNeedExt,
            "HAS_TOKEN" to hasToken,
            "THIRD_TIME" to true,
            "isBienestar" to isBienestar,
            "NAME_USER" to userName
        )



        // Replaces the current screen without a back stack entry and marks the arguments
        // THIRD_TIME, setting this return apart from the first and second entries.
        val fragment = AboutYouFragment2.create().apply { arguments = bundle }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, AboutYouFragment2.tagName)
            .commit()
    }

    /**
     * Stores both the id and the label of each choice; the ids are what submitJobMigration sends.
     * The two migration events fire only outside the Bienestar flow.
     */
    override fun onCreditDataSubmitted(
        typeHouseId: Int,
        typeHouse: String,
        civilStatusId: Int,
        civilStatus: String,
        antiquityAddressId: Int,
        antiquityAddress: String,
        occupationId: Int,
        ocupacion: String
    ) {

        if (!isBienestar) {
            NewMigrationTrackerImpl(this).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_36)
            NewMigrationTrackerImpl(this).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_37)
        }
        this.antiquityAddressId = antiquityAddressId
        this.typeHouseId = typeHouseId
        this.civilStatusId = civilStatusId
        this.occupationId = occupationId
        this.antiquityAddress = antiquityAddress
        this.typeHouse = typeHouse
        this.civilStatus = civilStatus
        this.occupation = ocupacion
        // No fragment is switched here; a new presenter gets this activity as its view, and the
        // next screen comes from whichever view method it calls back.
        MigrationPresenter(this).loadCatalogs(this)

    }

    /**
     * Copies the 15 address values into activity state for submitJobMigration, which later needs
     * delegationId and stateId to be numeric text, then shows SuccessFragment with the user name.
     */
    override fun submitAddress(estado: String, cp:String, idDelegacion:String, delegacion:String, calle:String, numExt:String, numInt:String, mz:String, lote:String, colonia:String, city:String, idEstado:String, entreCalle:String, ycalle:String,referencias:String) {
        this.state = estado
        this.postalCode = cp
        this.delegationId = idDelegacion
        this.delegation = delegacion
        this.street = calle
        this.exteriorNumber = numExt
        this.interiorNumber = numInt
        this.block = mz
        this.lot = lote
        this.neighborhood = colonia
        this.city = city
        this.stateId = idEstado
        this.references = referencias
        this.betweenStreets = entreCalle
        this.yStreet = ycalle
        val bundle = bundleOf("NAME_USER" to userName)
        val fragment = SuccessFragment.newInstance().apply { arguments = bundle }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, SuccessFragment.tag)
            .addToBackStack(SuccessFragment.tag)
            .commit()
    }

    /**
     * Keeps the entered NIP and hands it, with true as the second argument, to a new
     * ConfirmNipFragment.
     */
    override fun onNipEntered(nip: String) {
        this.nip = nip
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, ConfirmNipFragment.newInstanceWithUpdate(nip,true), ConfirmNipFragment.TAG)
            .addToBackStack(ConfirmNipFragment.TAG)
            .commit()
    }

    /**
     * Opens CreateNipFragment without the isBienestar argument that onSuccessContinue passes.
     */
    override fun onContinue() {

        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, CreateNipFragment.newInstance(), CreateNipFragment.tag)
            .addToBackStack(CreateNipFragment.tag)
            .commit()
    }

    /**
     * With hasNeedExt the summary screen opens directly; otherwise a new presenter is asked to
     * send the phone code and reports back through this view.
     */
    override fun onNipSetupDone() {
        if (hasNeedExt) {
            this.showDatePicker()
        } else {
            MigrationPresenter(this).sendPhoneCode(this)
        }
    }

    /**
     * Shows SignupSuccessFragment with IS_MIGRATION set; events 40 and 41 are tracked only outside
     * Bienestar.
     */
    override fun onContinueClicked2() {

        if (!isBienestar) {
            NewMigrationTrackerImpl(this).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_40)
            NewMigrationTrackerImpl(this).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_41)
        }
        val bundle = bundleOf(
            "NAME_USER" to userName,
            "IS_MIGRATION" to true
        )
        val fragment = SignupSuccessFragment.newInstance().apply { arguments = bundle }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, SignupSuccessFragment.tag)
            .addToBackStack(SignupSuccessFragment.tag)
            .commit()

    }

    /**
     * Shows SuccessRegisterNDataFragment with the decrypted card, account and CLABE values and the
     * phone number. Any of these is an empty string if no earlier callback has stored it.
     */
    override fun showDatePicker() {
        if (!isBienestar) {
            NewMigrationTrackerImpl(this).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_39)
        }
        val bundle = bundleOf(
            "NAME_USER" to userName,
            "NUM_CARD" to cardNumber,
            "ACCOUNT_14" to accountNumber,
            "ACCOUNT_CLABE" to accountClabe,
            "PHONE_NUMBER" to phoneNumber
        )
        val fragment = SuccessRegisterNDataFragment.newInstance().apply { arguments = bundle }
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_layout,
                fragment,
                SuccessRegisterNDataFragment.tag
            )
            .addToBackStack(SuccessRegisterNDataFragment.tag)
            .commit()

    }

    override fun onResend() {
        TODO("not implemented")
    }

    /**
     * Opens TokenInputFragment; neither argument affects which screen comes next.
     */
    override fun onCodeValidated(code: String, isValid: Boolean) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, TokenInputFragment.newInstance(), TokenInputFragment.tag)
            .addToBackStack(TokenInputFragment.tag)
            .commit()
    }

    /**
     * Both events fire only when the flow is not Bienestar and a token was required at launch.
     */
    override fun onTokenSubmitted(nipFAM:String) {
        if (!isBienestar && hasToken) {
            NewMigrationTrackerImpl(this).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_33)
            NewMigrationTrackerImpl(this).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_35)
        }
        nipFam = nipFAM
        val bundle = bundleOf(
            "IS_FEMALE" to false,
        )
        // The arguments on the shared genderFragment are reset to IS_FEMALE false before it is
        // shown under CreditMigrationFragment.CNAME.
        genderFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, genderFragment, CreditMigrationFragment.CNAME)
            .addToBackStack(CreditMigrationFragment.CNAME)
            .commit()
    }

    /**
     * Repeats the decryption and token confirmation of onVerificationSucceeded, then splits:
     * Bienestar users get a success dialog, and everyone else goes through submitWithLocation to
     * submitJobMigration.
     */
    override fun showPersonalData(numTarjeta: String?, accountNum: String?, accountCLABE: String?, tokenValue: String?, message: String?) {
        cardNumber = EncryptWS.decryptSafeUrl(numTarjeta)
        accountNumber = EncryptWS.decryptSafeUrl(accountNum)
        accountClabe = EncryptWS.decryptSafeUrl(accountCLABE)
        token = tokenValue
        ConfirmNipInteractor(AccountIdProviderImpl()).confirm(token)

        if (isBienestar) {
            BienestarDigitalEventTracker(this).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_26)
            // All three dialog callbacks log the same event and dismiss the dialog. Only the
            // accept button leads to the transfer screen; the other two open
            // NavigationButtonActivity. A null message is shown as empty text.
            showSuccessFragmentDialog(
                title = "¡Felicidades, ${Utils.formatNomina(userName)}!",
                message = message ?: "",
                isExit = true,
                btnAcceptText = "transferir",
                isCreateAccount = true,
                titleRetryButton = "en otro momento",
                callbackAcceptButton = { dialog ->
                    BienestarDigitalEventTracker(this).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_27)
                    dialog?.dismiss()
                    transferFromDialog()
                },
                callbackRetryButton = { dialog ->
                    BienestarDigitalEventTracker(this).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_27)
                    dialog?.dismiss()
                    goToNavigationButton()
                },
                callback = {
                    BienestarDigitalEventTracker(this).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_27)
                    it?.dismiss()
                    goToNavigationButton()
                }
            )
        } else {
            submitWithLocation()
        }
    }

    /**
     * Passes isBienestar to CreateNipFragment; onContinue opens the same screen without it.
     */
    override fun onSuccessContinue() {
        val bundle = bundleOf(
            "isBienestar" to isBienestar
        )
        val fragment = CreateNipFragment.newInstance().apply { arguments = bundle }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, CreateNipFragment.tag)
            .addToBackStack(CreateNipFragment.tag)
            .commit()
    }

    /**
     * Hands the Domicilio to AddressFragment under ADDRESS; the second argument is stored in
     * country and passed as PAIS.
     */
    override fun showDomicilioAndBirthDate(domicilio: Domicilio, fechaNac: String) {
        if (!isBienestar) {
            NewMigrationTrackerImpl(this).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_38)
        }
        country = fechaNac
        val bundle = bundleOf(
            "ADDRESS" to domicilio,
            "PAIS" to country
        )
        val fragment = AddressFragment.newInstance().apply { arguments = bundle }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, AddressFragment.tag)
            .addToBackStack(AddressFragment.tag)
            .commit()
    }

    /**
     * Dismisses the loading dialog when one exists. The reference is kept, so a later call
     * dismisses the same instance again.
     */
    override fun clearForm() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    override fun hideLoader() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        progressDialog = LoadingDialogFragment()
        progressDialog!!.show(supportFragmentManager, null)
    }

    /**
     * Shows the message in a plain alert with an empty title and the accept label from resources.
     */
    override fun showTitle(message: String) {
        val btn = getString(R.string.btn_accept)
        Utils.showAlertDialog(this, "", message, btn, null, "", null, null)
    }

    override fun goNext() {
        TODO("not implemented")
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the task, so LoginActivity becomes its only
     * activity and this one is removed without finish(); HIDE_DIALOG_FINGER is passed on to the
     * login screen.
     */
    override fun finishMigration() {
        val intent = Intent(this, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("HIDE_DIALOG_FINGER", true)
        }
        startActivity(intent)
    }

    /**
     * Blocks Back on the credit, summary and AboutYouFragment2 screens, finishes on the
     * branch-code screen, and otherwise runs the normal back action. Example: on
     * VerificationCodeFragment the keyboard mode is switched to adjust-resize, and then the back
     * stack pops as usual.
     */
    override fun onBackPressed() {
        var action = true
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)

        if (fragment is VerificationCodeFragment) {
            window?.apply {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
        if (fragment is CreditMigrationFragment) {
            action = false
        }

        if (fragment is SuccessRegisterNDataFragment) {
            action = false
        }

        if (fragment is AboutYouFragment2) {
            action = false
        }

        // finish() is called but action stays true, so super.onBackPressed still runs afterwards.
        if (fragment is BranchCodeFragment) {
           finish()
        }

        if (action) {
            super.onBackPressed()
        }
    }

    /**
     * Uses the stored location, formatted with Double.toString, when one exists; otherwise sends
     * the fixed coordinate strings.
     */
    override fun submitWithLocation() {
        if (location != null) {
            submitJobMigration(location!!.latitude.toString(), location!!.longitude.toString())
        } else {
            submitJobMigration("19.296533", "-99.185896")
        }
    }

    /**
     * The same coordinate pair is sent as both the migration and the authentication coordinates.
     */
    fun submitJobMigration(latitudAut: String, longitudAut: String) {
        MigrationPresenter(this).apply {
            // parseInt throws NumberFormatException when delegationId or stateId is empty or not
            // numeric, for example before submitAddress has run. The exception is raised while the
            // arguments are evaluated, so submitMigrationData is never called.
            try {
                submitMigrationData(
                    calle = street,
                    numInt = interiorNumber,
                    numExt = exteriorNumber,
                    colonia = neighborhood,
                    cp = postalCode,
                    idDelegacion = Integer.parseInt(delegationId),
                    delegacion = delegation,
                    idEstado = Integer.parseInt(stateId),
                    estado = this@MigrationsActivity.state,
                    latitudMigra = latitudAut,
                    longitudMigra = longitudAut,
                    latitudAut = latitudAut,
                    longitudAut = longitudAut,
                    ubicacion = 1,
                    entreCalles = references,
                    precission = 0.0,
                    isJobMigration = false,
                    codigoPostal = "isJobMigration",
                    civilStatus = civilStatusId.toString(),
                    houseType = typeHouseId.toString(),
                    antiquityAddres = antiquityAddressId.toString(),
                    isBienestar = false,
                    view = this@MigrationsActivity
                )
            } catch (exception: Exception) {
                // The failure is logged under this class name with its message and cause; the
                // catch does nothing else, so no screen changes.
                AppLogger.logException(MigrationsActivity::class.java.canonicalName, exception.message, exception.cause)
            }
        }
    }
}
