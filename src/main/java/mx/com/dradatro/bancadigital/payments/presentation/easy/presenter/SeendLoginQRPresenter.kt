/*
 * Logs in again using a name and password read back from an AnalyticsHelper instance, and reports
 * the result to a LoginView. loginWithStoredCredentials pairs the stored name and password
 * observables and passes them to performLogin. performLogin runs the gateway's location-aware
 * login on the io scheduler and handles the outcome on the main thread. A success either clears
 * the "hasLock" preference or shows a device-change alert, and each failure type maps to its own
 * dialog. The loginSubscription field lets a new attempt or onDestroy cancel the one still
 * pending, and a failure to read the credentials leads to logOut.
 */
package mx.com.dradatro.bancadigital.payments.presentation.easy.presenter

import android.app.Dialog
import android.content.Context
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.profile.ProfileFetcher
import ObmeVia.views4.LoginView
import ObmeVia.sendaccounts2.AccountsContract
import ObmeVia.sendaccounts2.AccountsPresenter
import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.service.exception.EmptyLocationError
import mx.com.dradatro.bancadigital.common.data.service.exception.FakeLocationError
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showErrorFragmentDialogOptional
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.UnlockUserException
import mx.com.dradatro.bancadigital.login.domain.UpdateAppException
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Observable
import rx.Subscriber
import rx.Subscription

/**
 * The location-error branches and the credential-error path cast context to FragmentActivity, so
 * they require an activity context. The view passed here is used directly rather than through
 * TiPresenter's attached view.
 */
class SeendLoginQRPresenter(private val context: Context, seendLoginQRView: LoginView) :
    TiPresenter<LoginView>() {

    /**
     * Used as the AppLogger tag in performLogin's error handler.
     */
    private val tag = javaClass.canonicalName
    private val credentialStore: AnalyticsHelper = AnalyticsHelperImpl()
    /**
     * Assigned in init from the view, so getLoginDomain must return a working gateway at
     * construction time.
     */
    private val LoginUseCase: LogInGateway
    private val accountsPresenter: AccountsContract =
        AccountsPresenter(SessionDataRepositoryImpl())
    private val loginView: LoginView = seendLoginQRView
    /**
     * Holds only the latest login attempt; performLogin replaces it and onDestroy clears it.
     */
    private var loginSubscription: Subscription? = null

    init {
        this.LoginUseCase = loginView.getLoginDomain()
    }

    private fun performLogin(user: String?, password: String?) {
        // Dropping the earlier subscription means a second call made while the first is in flight
        // discards the first call's result and error callbacks.
        loginSubscription?.unsubscribe()
        loginSubscription = LoginUseCase.logInWithLocation(user, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { logIn ->
                credentialStore.saveName(user)
                // This step follows observeOn, so it runs on the main thread. It runs only when
                // the gateway emits, so a failed login leaves the previously saved values
                // untouched.
                credentialStore.savePassword(password)
            }
            .subscribe({ logIn ->
                loginView.showStep(0)
                // Same device with an existing login: unlock directly, otherwise ask to sign in first
                if (!logIn.isChangeMobile && PreferenceManager.getDefaultSharedPreferences(
                        BadApplication.getAppContext()
                    ).getBoolean("EXIST_LOGIN", false)
                ) {
                    // This branch is reached only when isChangeMobile is false and EXIST_LOGIN is
                    // true. EXIST_LOGIN defaults to false when absent, so a device with no saved
                    // flag always gets the alert.
                    val editor = PreferenceManager.getDefaultSharedPreferences(
                        BadApplication.getAppContext()
                    ).edit()
                    // apply writes in the background, so a read made right after may still see the
                    // old value on disk but not in memory.
                    editor.putBoolean("hasLock", false)
                    editor.apply()
                    // Only this branch hides progress. The alert branch instead calls showLoading5
                    // from its button callback and from its last callback.
                    loginView.hideProgress()
                } else {
                    val dialogTitle = context.getString(R.string.app_name)
                    val negativeButtonTitle = context.getString(R.string.btn_accept)
                    val message =
                        "Detectamos que cambiaste de dispositivo, es necesario iniciar sesión antes de ingresar a esta opción."
                    Utils.showAlertDialog(context,
                        dialogTitle, message, negativeButtonTitle,
                        { dialog, id ->
                            loginView.showLoading5()
                        },
                        "", null,
                        { dialog -> loginView.showLoading5() })
                }
            }
            ) { throwable ->
                loginView.showStep(0)
                // The error is logged before the type dispatch, so every failure type is recorded.
                AppLogger.logException(tag, throwable.message, throwable.cause)
                // The first matching type wins, and any throwable not listed gets the generic
                // something_wrong title and message.
                when (throwable) {

                    is UnlockUserException -> {
                        val dialogTitle = context.getString(R.string.app_name)
                        val message = throwable.message!!
                        val positiveButtonTitle = context.getString(R.string.btn_accept)
                        Utils.showAlertDialog(context,
                            dialogTitle, message, positiveButtonTitle,
                            { dialog, id ->
                                loginView.showLoading5()
                            },
                            "", null, null)
                    }

                    is FakeLocationError -> {
                        // The cast throws if context is not a FragmentActivity, because
                        // showErrorFragmentDialogOptional needs an activity.
                        val activity = context as FragmentActivity
                        val message = context.getString(R.string.location_is_fake)
                        showErrorFragmentDialogOptional(
                            activity, "Permiso de ubicación",
                            message,
                            null,
                            true,
                            "ACEPTAR",
                            false,
                            null,
                            { d ->
                                d?.dismiss()
                                loginView.showLoading5()
                            },
                            { d -> d?.dismiss(); loginView.showLoading5() },
                            { d -> d?.dismiss(); loginView.showLoading5() })
                    }

                    is EmptyLocationError -> {
                        val activity = context as FragmentActivity
                        // EmptyLocationError shows the same location_is_fake text and the same
                        // three dismiss-then-showLoading5 callbacks as FakeLocationError.
                        val message = context.getString(R.string.location_is_fake)
                        showErrorFragmentDialogOptional(
                            activity, "Permiso de ubicación",
                            message,
                            null,
                            true,
                            "ACEPTAR",
                            false,
                            null,
                            { d ->
                                d?.dismiss()
                                loginView.showLoading5()
                            },
                            { d -> d?.dismiss(); loginView.showLoading5() },
                            { d ->
                                d?.dismiss(); loginView.showLoading5()
                            })
                    }

                    is ServiceError -> {
                        val title = context.getString(R.string.app_name)
                        // ServiceError and UpdateAppException both show the throwable's own
                        // message under the app name, with one accept button that calls
                        // showLoading5.
                        val message = throwable.message!!
                        val positiveButtonTitle = context.getString(R.string.btn_accept)
                        Utils.showAlertDialog(context,
                            title, message, positiveButtonTitle,
                            { dialog, id ->
                                loginView.showLoading5()
                            },
                            "", null, null
                        )
                    }

                    is UpdateAppException -> {
                        val title = context.getString(R.string.app_name)
                        val message = throwable.message!!
                        val positiveButtonTitle = context.getString(R.string.btn_accept)
                        Utils.showAlertDialog(context,
                            title, message, positiveButtonTitle,
                            { dialog, id ->
                                loginView.showLoading5()
                            },
                            "", null, null)
                    }

                    else -> {
                        val title = context.getString(R.string.something_wrong_title)
                        val message = context.getString(R.string.something_wrong_message)
                        // The button title is a literal here, while the other branches read
                        // btn_accept from resources.
                        val positiveButtonTitle = "Aceptar"
                        Utils.showAlertDialog(context,
                            title, message, positiveButtonTitle,
                            { dialog, id ->
                                loginView.showLoading5()

                            },
                            "", null, null)
                    }
                }

            }
    }

    override fun onDestroy() {
        // Stops a pending login from reaching the view after the presenter is destroyed; nulling
        // the field makes a later unsubscribe a no-op.
        loginSubscription?.unsubscribe()
        loginSubscription = null
        super.onDestroy()
    }

    fun logOut() {
        // A new ProfileFetcher is built on each call. Both onNext and onError end in showLoading5,
        // and onCompleted does nothing, so the view gets one showLoading5 call per emission or
        // error.
        val logoutUseCase = ProfileFetcher(SessionDataRepositoryImpl())
        logoutUseCase.execute(object : Subscriber<OperationInfo>() {
            override fun onCompleted() {}
            override fun onError(e: Throwable) {
                loginView.showLoading5()
            }

            override fun onNext(logOutResponse: OperationInfo) {
                loginView.showLoading5()
            }
        })
    }

    fun loginWithStoredCredentials() {
        // These are observables, not values; the credentials arrive only when they are subscribed
        // to through zip.
        val userNameObservable = credentialStore.name
        val passwordObservable = credentialStore.password
        // zip emits once both sources have emitted, pairing the first name with the first
        // password. If either source completes without emitting, no login is attempted and the
        // error callback is not called.
        Observable
            .zip(userNameObservable,
                passwordObservable) { username: String, passwordCredential: String ->
                val credentialMap = HashMap<String, String>()
                // The "user" and "pass" keys are read back by the success lambda below, so the two
                // places must match.
                credentialMap["user"] = username
                credentialMap["pass"] = passwordCredential
                credentialMap
            }
            .subscribe(
                { credentialMap -> performLogin(credentialMap["user"], credentialMap["pass"]) },
                { e ->
                    val activity = context as FragmentActivity
                    val fm = activity.supportFragmentManager
                    // Any error while reading either credential lands here and shows the
                    // general_error_service text.
                    val message = context.getString(R.string.general_error_service)

                        Utils.showServiceErrorFragment(
                            fm,
                            "Operación no realizada",
                            message,
                            "",
                            true,
                            "Salir",
                            false,
                            "",
                            object : DialogCallbacks {
                                // Logging out happens in onStart, as soon as the dialog starts,
                                // not when its "Salir" button is pressed. The dialog is dismissed
                                // first.
                                override fun onStart(dialog: Dialog) {
                                    dialog.dismiss()
                                    logOut()
                                }
                            })}
            )
    }

}
