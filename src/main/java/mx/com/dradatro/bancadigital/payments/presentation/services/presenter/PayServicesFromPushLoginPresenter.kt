/*
 * Logs the user back in with stored credentials and routes the result to a LoginView through
 * dialogs. reloginWithStoredCredentials reads the saved name and password, then hands them to
 * executeBackLogin. That method runs a location-checked login off the main thread, saves the
 * credentials again on success, and either hides the loading state or asks the user to sign in
 * again. Location failures and other failures each get their own dialog, and the general failure
 * leads to logout, which resets the view to step 0. The single loginSubscription is shared by
 * every login attempt and is cancelled in onDestroy.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.presenter

import android.app.Dialog
import android.content.Context
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func2
import ObmeVia.sendaccounts2.AccountsPresenter
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.profile.ProfileFetcher
import ObmeVia.payments3.LoginView
import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.service.exception.EmptyLocationError
import mx.com.dradatro.bancadigital.common.data.service.exception.FakeLocationError
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showErrorFragmentDialog
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * The context is cast to FragmentActivity wherever a dialog is shown, so callers must pass an
 * activity and not an application context.
 */
class PayServicesFromPushLoginPresenter(private val context: Context, view: LoginView): TiPresenter<LoginView>() {

    /**
     * Used here as the credential store: its name and password streams are read, and
     * saveName/savePassword write them back after a successful login.
     */
    private val mUserInteractor: AnalyticsHelper by lazy { AnalyticsHelperImpl() }
    /**
     * Obtained lazily from the view on first use, so the view must be able to supply the gateway
     * by the time executeBackLogin runs.
     */
    private val mLogInInteractor: LogInGateway by lazy { payServicesFromPushLoginView.getLoginInfo() }
    private val accountInteractor by lazy { AccountsPresenter(SessionDataRepositoryImpl()) }

    private val payServicesFromPushLoginView: LoginView by lazy { view }

    /**
     * Holds the in-flight login so that a newer attempt or onDestroy can cancel it; null until the
     * first login starts.
     */
    private var loginSubscription: rx.Subscription? = null

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops a late login result from showing dialogs or
        // calling the view after the presenter is gone.
        loginSubscription?.unsubscribe()
        super.onDestroy()
    }

    fun reloginWithStoredCredentials(): Unit {
        // zip pairs the first value of each stream, so the login starts only once both name and
        // password have emitted. For example, "ana" and "secret" become {user=ana, pass=secret}.
        // If either stream fails, the error branch runs instead.
        rx.Observable.zip(mUserInteractor.name, mUserInteractor.getPassword(),
                Func2 { user, pass ->
                    mapOf(Pair("user", user), Pair("pass", pass))
                }).subscribe(
                Action1 {
                    // Both keys are always put into the map built just above, so these lookups
                    // return the zipped values.
                    credentials ->
                    executeBackLogin(credentials["user"]!!, credentials["pass"]!!)
                },
                Action1 {
                    // Any failure while reading the stored credentials shows a service-error
                    // dialog whose only action dismisses it and logs out.
                    Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,
                            "Operación no realizada",
                            context.getString(R.string.general_error_service),
                            "", true, "Salir", false, "",
                            object : DialogCallbacks {
                        override fun onStart(dialog: Dialog) {
                            dialog.dismiss()
                            logout()
                        }
                    })
                })
    }

    /**
     * Sends the login request and turns each outcome into a view state or a dialog.
     */
    private fun executeBackLogin(user: String, pass: String){
        with(mLogInInteractor) {
            // Cancels any earlier attempt first, so only one login result can reach the view.
            loginSubscription?.unsubscribe()
            // The request runs on the IO scheduler and results arrive on the main thread, because
            // every callback below touches the view or opens dialogs.
            loginSubscription = logInWithLocation(user, pass)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(Action1 {
                        // Runs for each emitted login before the subscriber sees it, so the
                        // credentials are stored again only when the login succeeded.
                        mUserInteractor.saveName(user)
                        mUserInteractor.savePassword(pass)
                    }).subscribe(
                    Action1 {
                        logIn ->
                        // Same device with a previous login: no need to ask for a fresh sign-in
                        if (!logIn.isChangeMobile && PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getBoolean("EXIST_LOGIN", false)) {
                            payServicesFromPushLoginView.hideLoading()
                        }else{
                            // Reached when the device changed or the EXIST_LOGIN flag is absent
                            // (it defaults to false). Accept opens the login error with the
                            // returned name and phone, while cancel or back only shows loading
                            // again.
                            Utils.showAlertDialog(context as FragmentActivity,
                                context.getString(R.string.app_name),
                                "Detectamos que cambiaste de dispositivo, es necesario iniciar sesión antes de ingresar a esta opción.",
                                context.getString(R.string.btn_accept),
                                positiveListener = {
                                    dialog, _ ->
                                    dialog.dismiss()
                                    payServicesFromPushLoginView.showLoginError(logIn.nombre, logIn.telefono)
                                },
                                negativeText = context.getString(R.string.btn_cancel),
                                negativeListener = { dialog, _ ->
                                    dialog.dismiss()
                                    payServicesFromPushLoginView.showLoading()
                                }, cancelListener = {
                                    dialog ->
                                    dialog.dismiss()
                                    payServicesFromPushLoginView.showLoading()
                                }
                            )
                        }
                    },
                    Action1 {
                        // FakeLocationError and EmptyLocationError show the same location dialog,
                        // and both of its actions just dismiss it and restore the loading state
                        // without retrying.
                        error ->
                        when (error) {
                            is FakeLocationError -> {
                                (context as FragmentActivity).showErrorFragmentDialog(
                                        title = "Permiso de ubicación",
                                        subTitle = context.getString(R.string.location_is_fake),
                                        retryVisible = true, // the dialog is always cancelable with back
                                        retryText = "ACEPTAR",
                                        startListener = { dialog ->
                                            dialog?.dismiss()
                                            payServicesFromPushLoginView.showLoading()
                                        },
                                        cancelListener = {
                                            it?.dismiss()
                                            payServicesFromPushLoginView.showLoading()
                                        })
                            }
                            is EmptyLocationError -> {
                                (context as FragmentActivity).showErrorFragmentDialog(
                                        title = "Permiso de ubicación",
                                        subTitle = context.getString(R.string.location_is_fake),
                                        retryVisible = true, // the dialog is always cancelable with back
                                        retryText = "ACEPTAR",
                                        startListener = { dialog ->
                                            dialog?.dismiss()
                                            payServicesFromPushLoginView.showLoading()
                                        },
                                        cancelListener = {
                                            it?.dismiss()
                                            payServicesFromPushLoginView.showLoading()
                                        })
                            }
                            else -> {
                                // Every other error, such as a network or server failure, gets the
                                // general service-error dialog, and its button logs out.
                                Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,
                                        "Operación no realizada",
                                        context.getString(R.string.general_error_service),
                                        "", true, "Salir", false, "",
                                        object : DialogCallbacks {
                                    override fun onStart(dialog: Dialog) {
                                        dialog.dismiss()
                                        logout()
                                    }
                                })
                            }
                        }
                    })
        }
    }

    /**
     * Runs ProfileFetcher with a new session repository and resets the view the same way whether
     * the call succeeds or fails, so the user always ends at step 0 with loading shown.
     */
    fun logout(){
        ProfileFetcher(SessionDataRepositoryImpl()).execute(object: rx.Subscriber<OperationInfo>(){
            override fun onNext(logOutResponse: OperationInfo) {
                payServicesFromPushLoginView.showLoading()
                payServicesFromPushLoginView.showStep(0)
            }

            override fun onError(e: Throwable) {
                payServicesFromPushLoginView.showLoading()
                payServicesFromPushLoginView.showStep(0)
            }

            // Nothing is done on completion because onNext has already reset the view.
            override fun onCompleted() {}

        })
    }
}
