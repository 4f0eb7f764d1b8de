/*
 * Logs a user in through a gateway that also checks the device location, and logs out when that
 * fails. loadCredentials reads the stored name and password and zips them into a map keyed "user"
 * and "pass" with CredentialsMapper. It then passes the two values to doLogin. A successful login
 * saves the credentials back to the same store and shows the no-cards state. A failure shows a
 * location dialog or goes straight to doLogOut. Every subscriber is registered with one
 * subscription handler bound to this presenter.
 */
package mx.com.dradatro.bancadigital.paypal.presentation.presenter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.data.service.exception.EmptyLocationError
import mx.com.dradatro.bancadigital.common.data.service.exception.FakeLocationError
import mx.com.dradatro.bancadigital.common.util.showErrorFragmentDialog
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.location.LocationProvider
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.config.DefaultUserAgentProvider
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.profile.ProfileFetcher as LogOutUseCase
import ObmeVia.profile.ProfileFetcher
import ObmeVia.paypal.PayPalCardsExtendedView
import ObmeVia.service12.LoginService
import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscriber

/**
 * The context is cast to FragmentActivity whenever a location error dialog is shown, so it must be
 * one then.
 */
class EnrollPayPalPresenter(context: Context) : TiPresenter<PayPalCardsExtendedView>() {
    private val mContext: Context = context
    /**
     * Holds the saved user name and password: loadCredentials reads them, and doLogin writes them
     * after each successful login.
     */
    private val credentialStore : AnalyticsHelper = AnalyticsHelperImpl()
    /**
     * Registered subscribers are unsubscribed together with this presenter.
     */
    private val subscriptions = SubscriptionManager(this)

    //Use Cases
    private val locationValidator : LocationProvider
    private val logInUseCase     : LogInGateway
    private val logOutUseCase    : LogOutUseCase

    /**
     * Builds the login gateway from a service, a repository and the location provider. Three
     * separate SessionDataRepositoryImpl instances are created, one each for the service, the
     * gateway and the logout fetcher.
     */
    init {
        this.locationValidator = CombinedLocationProvider(mContext, LocationCache())

        val sessionProvider = DefaultUserAgentProvider()
        val retrofitClient  = LoginService.Builder(SessionDataRepositoryImpl()).build()
        val loginRepository = LogInRepositoryImpl(retrofitClient)
        val dataSource : SessionDataRepository = SessionDataRepositoryImpl()
        logInUseCase  = LogInGatewayImpl(loginRepository, dataSource, locationValidator, sessionProvider)
        logOutUseCase = ProfileFetcher(SessionDataRepositoryImpl())
    }

    //APP OPERATIONS
    fun doLogin(user : String?, password : String?) {
        val subscriber = object : Subscriber<LogIn>() {
            override fun onNext(login : LogIn?) {
                // Runs once per LogIn emitted, after the doOnNext step below has saved the
                // credentials.
                view?.showNoCards()
            }

            override fun onError(e : Throwable?) {
                view?.showLoading()

                // Fake and empty location errors get the same dialog, with the same title and
                // location_is_fake text, and both of its buttons dismiss it and log out. Any other
                // error logs out at once without a dialog.
                when(e) {
                    is FakeLocationError -> {
                        (mContext as FragmentActivity).showErrorFragmentDialog(
                                "Permiso de ubicación",
                                mContext.getString(R.string.location_is_fake),
                                retryVisible = true,
                                retryText = "ACEPTAR",
                                startListener = {
                                    it?.dismiss()
                                    doLogOut()
                                },
                                cancelListener = {
                                    it?.dismiss()
                                    doLogOut()
                                }
                        )
                    }

                    is EmptyLocationError -> {
                        (mContext as FragmentActivity).showErrorFragmentDialog(
                                "Permiso de ubicación",
                                mContext.getString(R.string.location_is_fake),
                                retryVisible = true,
                                retryText = "ACEPTAR",
                                startListener = {
                                    it?.dismiss()
                                    doLogOut()
                                },
                                cancelListener = {
                                    it?.dismiss()
                                    doLogOut()
                                }
                        )
                    }
                    else -> {
                        doLogOut()
                    }
                }
            }
            override fun onCompleted() {}
        }

        // The gateway call runs on the io scheduler and results arrive on the main thread. Because
        // doOnNext follows observeOn, the name and password are saved on the main thread before
        // the subscriber's onNext. A null user or password is passed through unchanged.
        logInUseCase.logInWithLocation(user, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(Action1 <LogIn>{ _ ->
                    credentialStore.saveName(user)
                    credentialStore.savePassword(password)
                })
                .subscribe(subscriber)

        subscriptions.manageSubscription(subscriber)

    }
    fun doLogOut() {
        // Both callbacks dereference view with !!, so a view that is detached when a result
        // arrives throws.
        val subscriber = object : Subscriber<OperationInfo>() {
            override fun onNext(logOutResponse: OperationInfo) {
                view!!.showLoading()
                view!!.hideLoading()
            }

            override fun onError(e: Throwable) {
                view!!.showLoading()
                view!!.hideLoading()
            }
            override fun onCompleted() { }
        }
        logOutUseCase.execute(subscriber)
        subscriptions.manageSubscription(subscriber)
    }
    fun loadCredentials() {
        val subscriber = object : Subscriber<MutableMap<String, String>>() {
            override fun onNext(map: MutableMap<String, String>) {
                // With stored name "u1" and password "p1", zip emits {"user"="u1", "pass"="p1"}
                // and this calls doLogin("u1", "p1"). A key that differs from those given to
                // CredentialsMapper yields null here.
                this@EnrollPayPalPresenter.doLogin(map["user"], map["pass"])
            }

            override fun onError(e: Throwable?) {
                view!!.showLoading()
                // If either stored value fails to load, zip errors and the user is logged out
                // instead of logged in.
                this@EnrollPayPalPresenter.doLogOut()
            }
            override fun onCompleted() { }
        }
        // Combines the stored user name and password into one map
        rx.Observable.zip(credentialStore.name,credentialStore.getPassword(), CredentialsMapper(
                "user",
                "pass"))
                .subscribe(subscriber)

        subscriptions.manageSubscription(subscriber)
    }
    //END LOGIC

}
