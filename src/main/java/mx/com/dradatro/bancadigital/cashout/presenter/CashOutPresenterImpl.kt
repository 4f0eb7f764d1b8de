/*
 * Presenter for a cash-out screen that drives a CashOutView through loading, messages, dialogs and
 * navigation while it runs account-product requests, a login that replays stored credentials, a
 * lock-status check and a permission-gated location lookup. Each public method builds an RxJava 1
 * Subscriber or Action1 whose callbacks hide loading and send the result to the view or to a
 * generic alert. Most collaborators are created lazily on first use; the lock-status API is
 * created with the presenter. Device model, manufacturer and an encrypted device key are computed
 * once in init and later sent with the login call.
 */
package mx.com.dradatro.bancadigital.cashout.presenter

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func2
import ObmeVia.accountproducts.AccountProductLoader
import ObmeVia.atm.AccountFilterRequest
import ObmeVia.account5.AccountRequest
import ObmeVia.cardpayments.CardResponse
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import ObmeVia.service12.LoginService
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.analytics.AnalyticsHelperImpl
import ObmeVia.permissions.PermissionRequester
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.cashout.view.CashOutView
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.location.LocationService2
import mx.com.dradatro.bancadigital.lockSoft.LockSoftActivity
import mx.com.dradatro.bancadigital.lockSoft.domain.LockSoftApi
import mx.com.dradatro.bancadigital.lockSoft.domain.LockSoftImpl
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.utils.extensions.getDefaultPreferences
import rx.Observable
import rx.Subscriber

class CashOutPresenterImpl(val mContext: Context,
                           private val view: CashOutView?):
    CashOutPresenter2{

    /**
     * Each Lazy is built on its first value access. The getters at the end of the class go through
     * these fields.
     */
    private val sessionDataRepo : Lazy<SessionDataRepositoryImpl> = lazy { SessionDataRepositoryImpl() }
    private val loginInteractor : Lazy<LogInGateway> = lazy { createLoginInteractor() }
    /**
     * This loader gets its own new SessionDataRepositoryImpl, not the instance held by
     * sessionDataRepo.
     */
    private val toAtmInteractor : Lazy<AccountProductLoader> = lazy { AccountProductLoader(SessionDataRepositoryImpl()) }
    private val mUserInteractor : Lazy<AnalyticsHelperImpl> = lazy { AnalyticsHelperImpl() }
    private val lockSoftInteractor : LockSoftApi =  LockSoftImpl()

    /**
     * All three fields stay empty until loadDeviceInfo runs in init, so loginAndCashOut always
     * sends computed values.
     */
    private var deviceKey : String = ""
    private var model: String =  ""
    private var manufacturer: String = ""

    init {
        loadDeviceInfo()
    }


    //region CashOut
    override fun fetchCancelation(requestGetCancelation: AccountRequest) {
        // showLoading runs before the request and hideLoading in every callback, so the same
        // pairing must be kept in each subscriber.
        view?.showLoading()
        val subscriber = object : Subscriber<BaseResponse>() {
            override fun onError(e: Throwable) {
                // Errors hide the loading dialog and show a connection message to the user.
                view?.hideLoading()
                view?.showMessage("Error de Conexión")
            }

            // Every response reaches showTransferError, whatever its code, and both calls need a
            // non-null view.
            override fun onNext(sessionResponse: BaseResponse) {
                view!!.hideLoading()
                view!!.showTransferError(sessionResponse)
            }

            override fun onCompleted() {}
        }
        // No schedulers are applied here, so threading depends on loadProducts.
        getToAtmInteractor().loadProducts(subscriber,requestGetCancelation)
    }

    /**
     * zip pairs the first name emission with the first password emission and emits nothing until
     * both have arrived. If either source errors, ErrorPrintSubscriber only prints the stack trace
     * and no login is attempted.
     */
    override fun validateLogin(option: Int) {
        Observable.zip(mUserInteractor.value.name,
            getUserInteractor().getPassword(),
            PairToListFunction)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<List<String>> {
                override fun call(login: List<String>) {
                    // Index 0 is the name and index 1 is the password, matching the order in
                    // PairToListFunction.
                    loginAndCashOut(login[0], login[1], option,)
                }
            }, ErrorPrintSubscriber)
    }

   override fun requestCashOut(requestGetCashOut: AccountFilterRequest) {
        // The !! means requestCashOut needs an attached view, unlike its callbacks, which tolerate
        // null.
        view!!.showLoading()
        val subscriber = object : Subscriber<CardResponse>() {
            override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showMessage("Error de Conexión")
            }

            override fun onNext(baseSessionResponse: CardResponse) {
                view?.hideLoading()
                // A codigoOperacion of 0 opens the dialog with the whole response. Any other code,
                // for example -1, shows only descripcion.
                if (baseSessionResponse.codigoOperacion != 0) {
                    view?.showMessage(baseSessionResponse.descripcion)
                } else {
                    view?.showDialog(baseSessionResponse)
                }
            }

            override fun onCompleted() {}
        }

        getToAtmInteractor().loadByType(subscriber,requestGetCashOut)
    }
    //endregion

    //region LockSoft
    override fun checkLock() {
        // checkLock never calls showLoading itself, but both callbacks still hide loading.
        val subscriber = object : Subscriber<BaseResponse>() {

            override fun onError(e: Throwable) {
                // If the view is null, this throws NullPointerException inside the callback,
                // before any alert is shown.
                val view = view ?: throw NullPointerException()
                view.hideLoading()

                val title = mContext.getString(R.string.something_wrong_title)
                val message = mContext.getString(R.string.something_wrong_message)
                Utils.showAlertDialog(mContext, title , message ,
                    "Aceptar", null, "", null, null)

            }

            override fun onNext(t: BaseResponse) {
                val view = view ?: throw NullPointerException()
                view.hideLoading()

                // A code of 0 navigates back. -1204 or -1205 opens LockSoftActivity with the code,
                // description and folio. Any other code only hides loading.
                if (t.codigoOperacion == 0) {
                    view.navigateBack()
                } else if(t.codigoOperacion == -1204 || t.codigoOperacion == -1205){
                    val lockSoftIntent = Intent(mContext, LockSoftActivity::class.java)
                    lockSoftIntent.putExtra("operationCode", t.codigoOperacion)
                    lockSoftIntent.putExtra("description", t.descripcion)
                    lockSoftIntent.putExtra("folio", t.folio)
                    // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called on a
                    // Context that is not an Activity.
                    lockSoftIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext.startActivity(lockSoftIntent)
                }
            }

            override fun onCompleted() {}
        }

        lockSoftInteractor.subscribeLockStatus(subscriber)
    }
    //endregion

    //region Location Service
    override fun getLocation() {
        // PermissionRequester is given the view's context cast to Activity, so the view must be
        // backed by an Activity.
        PermissionRequester((view!!.getContext() as Activity?)!!).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe(object : Action1<Boolean> {
                override fun call(guaranteedGranted: Boolean) {
                    // When permission is refused, nothing reaches the view and no loading state
                    // changes.
                    if (guaranteedGranted) {
                        try {
                            // A new LocationService2 is created on each grant. A null location
                            // fails the !! inside onNext.
                            LocationService2(view!!.getContext()).currentLocation
                                .subscribe(
                                    { location -> view?.showLocation(location!!) },
                                    { error -> error.printStackTrace() }
                                )
                        } catch (ex: SecurityException) {
                            // no location is shown when access is denied
                        }
                    }
                }
            }, { error -> error.printStackTrace() })
    }
    //endregion

    //region Helpers


    private object ErrorPrintSubscriber : Action1<Throwable> {
        override fun call(e: Throwable) {
            e.printStackTrace()
        }
    }

    private object PairToListFunction : Func2<String, String, List<String>> {
        /**
         * The order a, b becomes list indexes 0 and 1, which validateLogin reads as name and
         * password.
         */
        override fun call(a : String, b : String): List<String> {
            return listOf(a, b)
        }
    }

    /**
     * The third argument is always an empty string and both flags are false. The device fields
     * come from loadDeviceInfo.
     */
    private fun loginAndCashOut(userId : String, passwd: String, transactionType: Int, ) {
        getLoginInteractor()
            .logInFull(
                userId,
                passwd,
                "",
                false,
                false,
                deviceKey,
                model,
                manufacturer
            )
            .subscribeOn(Schedulers.io())
            .doOnNext { logIn ->
                getUserInteractor().saveName(userId)
                // Running inside doOnNext, on the io thread, the credentials are saved again only
                // after logInFull emits a result.
                getUserInteractor().savePassword(passwd)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<LogIn?> {
                override fun call(logIn: LogIn?) {
                    val preferences = getDefaultPreferences()
                    val hasLock = preferences.getBoolean("hasLock",false)

                    // A successful login only hides loading and clears the fields; it does not
                    // navigate or start a cash-out request.
                    if(view != null){
                        view.hideLoading()
                        view.clearFields()
                    }

                }
            }, Action1<Throwable> { error: Throwable ->
                if (view != null){
                    view.hideLoading()
                }
                // The error is recorded to Crashlytics before the same generic alert that
                // checkLock uses.
                FirebaseCrashlytics.getInstance().recordException(error)
                val title = mContext.getString(R.string.something_wrong_title)
                val message = mContext.getString(R.string.something_wrong_message)
                Utils.showAlertDialog(mContext, title , message ,
                    "Aceptar", null, "", null, null)
            })
    }


    /**
     * The repository and the gateway both get the single lazy sessionDataRepo instance. The
     * location provider gets a fresh LocationCache.
     */
    private fun createLoginInteractor(): LogInGateway {

        return  LogInGatewayImpl(
            LogInRepositoryImpl(LoginService.Builder(getSessionDataRepo()).build()),
            getSessionDataRepo(),
            CombinedLocationProvider(mContext, LocationCache()),
            DefaultUserAgentProvider())
    }

    /**
     * These getters force the lazy initialisation of their fields on first call.
     */
    private fun getLoginInteractor() : LogInGateway {return loginInteractor.value}

    private fun getUserInteractor() : AnalyticsHelperImpl {return mUserInteractor.value}

    private fun getSessionDataRepo() : SessionDataRepositoryImpl {return sessionDataRepo.value}

    private fun getToAtmInteractor() : AccountProductLoader{return toAtmInteractor.value}

    /**
     * This is public, and calling it again recomputes all three device fields.
     */
    fun loadDeviceInfo() {
        model = DeviceInfo.getModel()
        manufacturer = DeviceInfo.getManufacturer()
        // An app-specific suffix is appended to the Android ID before encryption.
        val androidId = DeviceInfo.getAndroidId() + "-mx.com.dradatro.bancadigitalv2"
        // deviceKey is the output of CodiCrypto's encryptWithKeysBase64 over model, manufacturer
        // and the suffixed ID. It is passed to logInFull together with model and manufacturer.
        deviceKey = CodiCrypto().encryptWithKeysBase64(
            model, manufacturer, androidId
        )
    }

    //endregion
}
