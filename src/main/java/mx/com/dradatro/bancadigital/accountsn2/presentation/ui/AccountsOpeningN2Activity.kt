/*
 * Runs an account-opening flow. On creation it applies the screen theme, sets the layout, starts
 * reading the logged-in user's first name, puts the information fragment into root_layout and
 * starts observing the view model's create-account result. The fragment calls back through
 * RequiredAuth: onAuthSuccess opens an authentication dialog, and a successful authentication asks
 * the view model to create the account with the current location and the returned token. The
 * observed result drives a loading dialog. It then shows either a congratulation dialog that
 * finishes with RESULT_OK or an error dialog from onAuthError that finishes the activity.
 * firstName is shared state that is filled asynchronously and read when the success dialog is
 * built.
 */
package mx.com.dradatro.bancadigital.accountsn2.presentation.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import rx.functions.Action1
import ObmeVia.result.ApiResult
import ObmeVia.openingapi.ApertureApi
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.openaccount.OpenNewAccountViewModelFactory
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.config.UserAgentProvider
import ObmeVia.config.DefaultUserAgentProvider
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.accountsn2.analitycs.AccountN2AnalyticsTracker
import mx.com.dradatro.bancadigital.accountsn2.analitycs.CreateAccountN2Tracker
import mx.com.dradatro.bancadigital.accountsn2.domain.repository.OpenNewAccountRepository
import mx.com.dradatro.bancadigital.accountsn2.domain.repository.OpenNewAccountRepositoryImpl
import mx.com.dradatro.bancadigital.accountsn2.presentation.viewmodel.OpenNewAccountViewModel
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.data.service.exception.DialogErrorException
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment

/**
 * Implements the information fragment's RequiredAuth callbacks, so authentication outcomes and
 * failures are handled here rather than in the fragment.
 */
class AccountsOpeningN2Activity : AppCompatActivity(), InformationAccountOpeningFragment.RequiredAuth {

    /**
     * Holds the loading dialog currently on screen so setLoading can dismiss it later; it stays
     * null until the first Idle result.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Stays empty until loadUserName's subscription delivers a non-null LogIn; a success dialog
     * built before that greets with no name.
     */
    var firstName: String = ""

    /**
     * Created on first access, which is observeViewModel during onCreate. The factory, and so
     * starRepository, runs only when the view model store has no instance yet, and that instance
     * survives configuration changes.
     */
    private val viewModelUnLock by viewModels<OpenNewAccountViewModel> {
        OpenNewAccountViewModelFactory(starRepository())
    }


    private fun observeViewModel() {
        // The activity is the lifecycle owner, so results arrive only while it is at least
        // started, and the observer is removed on destroy. Idle shows the loader; Success and
        // Failure hide it first; other states are ignored.
        viewModelUnLock.getCreateAccountResult().observe(this,
            Observer {
                when (it) {
                    is ApiResult.Idle -> setLoading(1)
                    is ApiResult.Success -> {
                        setLoading(0)
                        showSuccessDialog()
                    }
                    is ApiResult.Failure -> {
                        setLoading(0)
                        // Passing 2 makes onAuthError tag this failure with the create-account
                        // error events TAG_10 and TAG_11.
                        onAuthError(cause = it.exception, closeOn = 2)
                    }
                    else -> {}
                }
            })

    }

    /**
     * Replaces whatever sits in root_layout. commit() is asynchronous and throws if called after
     * the activity has saved its state.
     */
    private fun replaceFragment(fragment: Fragment, fragmentTag: String?) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment).commit()
    }

    fun loadUserName() {
        // Copies the user's nombre, with its first letter capitalised, into firstName on each
        // emission; a null LogIn keeps the previous value.
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn?> {
            override fun call(logIn: LogIn?) {
                logIn?.let {
                    firstName = Util.formatFirstLetterCap(it.nombre)
                }
            }
        })
    }

    fun showInformationFragment() {
        val information = InformationAccountOpeningFragment.newInstance().apply {
            // The fragment receives an empty arguments bundle, not a null one.
            arguments = Bundle()
        }
        replaceFragment(information, InformationAccountOpeningFragment.TAG)
    }

    /**
     * Builds a new graph on every call. A single session repository instance is shared by the
     * ApertureApi builder and the repository. The lazy delegates are read straight away, so they
     * add no deferral here.
     */
    fun starRepository(): OpenNewAccountRepository {
        val sessionDataRepository: SessionDataRepository by lazy { SessionDataRepositoryImpl() }
        val application: UserAgentProvider by lazy { DefaultUserAgentProvider() }
        val apiService = ApertureApi.ApertureApiBuilder(sessionDataRepository).build()
        return OpenNewAccountRepositoryImpl(apiService, sessionDataRepository, application)
    }

    fun showSuccessDialog() {
        // Records the AppsFlyer event for a new client coming from PARA_TI, then the TAG_8 account
        // event, both before the dialog appears.
        AccountN2AnalyticsTracker(BadApplication.getAppContext()).apply {
            trackAppsFlyerEvent(
                tipoFlujo = TipoFlujo.CLIENTE_NUEVO,
                origenFlujo = OrigenFlujo.PARA_TI,
                eventoAppsFlyer = EventoAppsFlyer.GUARDADITO_DIGITAL_3,
            )
        }

        AccountN2AnalyticsTracker(BadApplication.getAppContext()).trackNewAccountN2Event(
            CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_8,
            "guardadito_digital",
            "app2"
        )
        // Both callbacks track TAG_9 and finish with RESULT_OK, so whoever started this activity
        // sees success whichever callback fires.
        Utils.showDialog(
            supportFragmentManager!!,
            isSuccessOrError = true,
            "¡Felicidades, $firstName!",
            "Ya puedes usar tu cuenta Guardadito Digital para enviar y recibir dinero sin comisiones.\n\nRecoge tu tarjeta física en cualquier sucursal.",
            "",
            singleButton = true,
            positiveButton = "ACEPTAR",
            dataFragment = false,
            fragmentTag = "",
            callbacks = object : DialogCallbacks {

                override fun onStart(dialog: Dialog) {
                    AccountN2AnalyticsTracker(BadApplication.getAppContext()).trackNewAccountN2Event(
                        CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_9,
                        "guardadito_digital",
                        "app2"
                    )
                    dialog.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    AccountN2AnalyticsTracker(BadApplication.getAppContext()).trackNewAccountN2Event(
                        CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_9,
                        "guardadito_digital",
                        "app2"
                    )
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
    }

    // 1 shows a fresh loading dialog, 0 hides the current one
    fun setLoading(closeOn: Int) {
        // Other values do nothing. Dismissing the old dialog before replacing the reference means
        // two Idle results in a row still leave only one loader, and a later 0 hides that one.
        when (closeOn) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(supportFragmentManager, null)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes the change to ScreenHelper when the activity handles a configuration change
        // itself instead of being recreated.
        ScreenHelper.onConfigurationChanged(this@AccountsOpeningN2Activity)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so it takes effect ahead of any view inflation.
        ScreenHelper.applyTheme(this@AccountsOpeningN2Activity)
        setContentView(R.layout.activity_main)
        loadUserName()
        showInformationFragment()
        // Observing comes last, after the fragment has been requested; LiveData hands a newly
        // added observer its current value if one is set.
        observeViewModel()
    }

    // closeOn picks the analytics tags; 2 is used for account creation errors
    override fun onAuthError(cause: Throwable, closeOn: Int) {
        // Only DialogErrorException is handled; any other cause shows nothing and leaves the
        // activity open. With closeOn 1 it tracks TAG_6 and with 2 it tracks TAG_10, both sending
        // the operation code. Other values skip tracking but still show the dialog.
        if (cause is DialogErrorException) {
            when (closeOn) {

                1 -> {
                    AccountN2AnalyticsTracker(BadApplication.getAppContext()).trackNewAccountN2Event(
                        CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_6,
                        "errores_guardadito_digital",
                        "app2",
                        cause.codigoOperacion.toString()
                    )
                }
                2 -> {
                    AccountN2AnalyticsTracker(BadApplication.getAppContext()).trackNewAccountN2Event(
                        CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_10,
                        "errores_guardadito_digital",
                        "app2",
                        cause.codigoOperacion.toString()
                    )

                }
                else -> {}
            }
            // Shows the exception's title, descriptions and folio. Both callbacks finish without
            // setResult, so the caller receives RESULT_CANCELED.
            Utils.showDialog(
                this.supportFragmentManager, false,
                cause.title,
                cause.descriptions,
                cause.folio,
                singleButton = true,
                positiveButton = "ACEPTAR",
                dataFragment = false,
                fragmentTag = "",
                callbacks = object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        // The close event matches the earlier tag, 1 to TAG_7 and 2 to TAG_11, and
                        // sends no operation code.
                        when (closeOn) {
                            1 -> {
                                AccountN2AnalyticsTracker(BadApplication.getAppContext()).trackNewAccountN2Event(
                                    CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_7,
                                    "errores_guardadito_digital",
                                    "app2"
                                )
                            }
                            2 -> {
                                AccountN2AnalyticsTracker(BadApplication.getAppContext()).trackNewAccountN2Event(
                                    CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_11,
                                    "errores_guardadito_digital",
                                    "app2",
                                )
                            }
                            else -> {}
                        }
                        dialog.dismiss()
                        finish()
                    }
                    override fun onShow(dialog: DialogInterface) {
                        dialog.dismiss()
                        finish()
                    }
                })
        }
    }

    override fun onAuthSuccess(){
        // Dismisses any authentication dialog already registered under the same tag before showing
        // a new one, so repeated calls do not stack dialogs.
        with(this.supportFragmentManager) {
            (findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment)?.dismiss()
            AuthenticateDialogFragment().apply {
                fragmentTag = AccountsOpeningN2Activity::class.java.canonicalName!!
                // The new dialog opens directly at the HOTWORD stage.
                setStage(AuthenticateDialogFragment.Stage.HOTWORD)
                dialogInterface = object : AuthenticateCallback{
                    override fun onAlternativeAction() {
                    }

                    // A null status is ignored. On SUCCESS the dialog closes and account creation
                    // starts with longitude, then latitude, then the token, an encrypted fixed
                    // value and two fixed codes. Its outcome then reaches observeViewModel.
                    // authResult must be non-null on SUCCESS or the !! throws. FAIL and CANCEL
                    // only dismiss.
                    override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                        status?.let {
                            when (status) {
                                AuthenticateDialogFragment.Status.SUCCESS -> {
                                    dismiss()
                                    viewModelUnLock.createAccount(
                                        ILocationObject.getLongitude().toDouble(),
                                        ILocationObject.getLatitude().toDouble(),
                                        authResult!!.token,
                                        AesBase64Cipher.encryptClean("000000000000000"),
                                        "16",
                                        "0005")
                                }
                                AuthenticateDialogFragment.Status.FAIL -> dismiss()
                                AuthenticateDialogFragment.Status.CANCEL -> dismiss()
                                else -> Unit
                            }
                        }
                    }

                }
                // Uses the same TAG that the lookup at the start of this method searches for,
                // which lets the next call find and dismiss this dialog.
                show(supportFragmentManager, AuthenticateDialogFragment.TAG)
            }
        }
    }

}
