/*
 * Drives a NIP confirmation screen: it logs the user in and checks the NIP typed into the attached
 * view and its confirmation. Login goes through a chain of lazily built objects, from session data
 * through service, repository and location provider up to the gateway, so none of them exists
 * until logIn first touches the gateway. The location provider keeps whatever context is set at
 * that moment. Errors from login cast the context to FragmentActivity, so the presenter is
 * expected to be built with an activity through the secondary constructor. The two validation
 * methods only read the view's fields and report a result code back to it.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.presentation

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.service12.LoginService
import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl

import mx.com.dradatro.bancadigital.common.data.service.exception.FakeLocationError
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.ConfirmNipViewV3
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.ConfirmNipViewV3.CONFIRM_ERROR
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.ConfirmNipViewV3.INPUT_ERROR_V3
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.location.LocationProvider
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepository
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl

import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

class ConfirmNipPresenterV3(): TiPresenter<ConfirmNipViewV3>() {
    /**
     * Set only by the secondary constructor; when the no-argument constructor is used it stays
     * null, and the lazy location provider below will receive null.
     */
    var context: Context? = null
        private set

    val sessionData: SessionDataRepository by lazy { SessionDataRepositoryImpl() }
    val loginService: LoginService by lazy { LoginService.Builder(sessionData).build() }
    val loginRepo: LogInRepository by lazy { LogInRepositoryImpl(loginService) }
    val locationMemoryCache: LocationCache by lazy { LocationCache() }
    /**
     * Reads context on first access only, so setting it later has no effect on the provider
     * already built.
     */
    val locationRepo: LocationProvider by lazy { CombinedLocationProvider(context, locationMemoryCache) }
    val appRepo: UserAgentProvider by lazy { DefaultUserAgentProvider() }
    val mUserInteractor: AnalyticsHelper by lazy { AnalyticsHelperImpl() }

    /**
     * Its first access triggers the whole lazy chain above, building the session repository,
     * service and repository in that dependency order.
     */
    val loginInteractor: LogInGateway by lazy {
        LogInGatewayImpl(
            loginRepo,
            sessionData,
            locationRepo,
            appRepo
        )
    }

    constructor(context: Context) : this() {
        this.context = context
    }

    fun logIn(alias: String, password: String) {
        view?.hideLoading()
        // The login is subscribed on the IO scheduler and observed on the main thread, so every
        // view call and dialog in the callbacks below runs on the UI thread.
        loginInteractor.logInWithLocationForced(alias, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Action1 {
                // Keep the credentials once the login emits
                mUserInteractor.saveName(alias)
                mUserInteractor.savePassword(password)
            })
            .subscribe(Action1 {
                // On success the typed inputs are cleared from the view.
                view?.showLoading()
                view?.clearInputs()

            }, Action1 {
                view?.showLoading()
                // A FakeLocationError gets a location-permission dialog; every other error falls
                // to the generic service-error dialog.
                when(it) {
                     is FakeLocationError -> {
                        // Falls back to an empty message when no context is set.
                        var message = context?.getString(R.string.location_is_fake) ?: ""
                        Utils.showServiceErrorFragment(
                                (context as FragmentActivity).supportFragmentManager,
                                "Permiso de ubicación",
                                message,
                                "",
                                true,
                                "ACEPTAR",
                                false,
                                "",
                                object : DialogCallbacks{
                                    // Both callbacks dismiss the dialog and finish the activity,
                                    // so whichever one the dialog invokes closes the screen.
                                    override fun onShow(dialog: DialogInterface) {

                                        dialog.dismiss()
                                        (context as FragmentActivity).finish()
                                    }
                                    override fun onStart(dialog: Dialog) {
                                        dialog.dismiss()
                                        (context as FragmentActivity).finish()
                                    }
                                }
                        )
                    }
                     else -> {
                        var message = context?.getString(R.string.general_error_service) ?: ""
                        Utils.showServiceErrorFragment(
                                (context as FragmentActivity).supportFragmentManager,
                                "Operación no realizada",
                                message,
                                "",
                                true,
                                "Salir",
                                false,
                                "",
                                object : DialogCallbacks{
                                    // Only onStart is overridden here, and it finishes the
                                    // activity without dismissing the dialog first.
                                    override fun onStart(dialog: Dialog) {
                                        (context as FragmentActivity).finish()
                                    }
                                }
                        )
                    }
                }

            })
    }

    // A NIP needs six digits, without repeated or consecutive ones
    fun validateNip(): Boolean {
        // With no view attached nothing is shown and the NIP counts as invalid.
        view?.let {
            // Checks run in order and the first failure reports its own code and returns, e.g.
            // "12345" fails the length check and never reaches the digit checks.
            if (TextUtils.isEmpty(it.confirmNip)) {
                it.showNipError(INPUT_ERROR_V3.NIP_ERROR_EMPTY)
                return false
            }
            if (it.confirmNip.length != 6) {
                it.showNipError(INPUT_ERROR_V3.NIP_ERROR_SIZE)
                return false
            }
            if (NipValidator.hasRepeatedDigits(it.confirmNip)) {
                it.showNipError(INPUT_ERROR_V3.NIP_ERROR_HAS_EQUIAL)
                return false
            }
            if (NipValidator.hasConsecutiveDigits(it.confirmNip)) {
                it.showNipError(INPUT_ERROR_V3.NIP_ERROR_HAS_CONSECUTIVE)
                return false
            }
            // Success is reported to the view as well, not only failures.
            it.showNipError(INPUT_ERROR_V3.NIP_SUCCESS)
            return true
        }
        return false
    }

    /**
     * Reports a result to the view but returns nothing, unlike validateNip.
     */
    fun validateConfirmNip() {
        view?.let {
            // An empty first NIP is reported before any comparison, so the mismatch code is never
            // shown in that case.
            if (TextUtils.isEmpty(it.nip)) {
                it.showConfirmError(CONFIRM_ERROR.CONFIRM_ERROR_EMPTY)
            } else if (!it.confirmNip.contentEquals(it.nip)) {
                it.showConfirmError(CONFIRM_ERROR.CONFIRM_ERROR_NOT_MATCH)
            } else {
                it.showConfirmError(CONFIRM_ERROR.CONFIRM_SUCCESS)
            }
        }
    }

}
