/*
 * Creates an account for the sign-up view. When a location is required, it waits for a device
 * location, sends the account data with it to the registration service on the io scheduler and
 * handles the reply on the main thread. On success it stores the account number, token and account
 * id, writes a login record to Realm built from the session store, hands values to analytics and
 * clears the session, then shows the decrypted account numbers. createAccountN2 and validateField
 * call each other: an empty device id or phone restarts the flow without location.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.presentation

import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.service14.ApiServiceImpl as CatalogInteractorImpl
import ObmeVia.login.LogInRealmDataSource
import ObmeVia.qr.CustomerProfile
import ObmeVia.repository.RealmSessionStore
import ObmeVia.repository.SessionStore
import ObmeVia.store.AccountStore as TokenStore
import ObmeVia.store.AccountStoreImpl as TokenStoreImpl

import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat

import java.util.Date

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.SignUpAccountView
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.DefaultLogInConverter
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsObjCreateN2
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscription

/**
 * As a TiPresenter, view is null while no view is attached, and each view!! below throws in that
 * case.
 */
class AlmostPresenter : TiPresenter<SignUpAccountView>() {
    /**
     * Holds the most recent registration request; each location that passes the filters overwrites
     * it.
     */
    private var subscription: Subscription? = null
    /**
     * ThirtyInch's handler ties managed subscriptions to this presenter and unsubscribes them when
     * the presenter is destroyed.
     */
    private var interactor: net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler = net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(this)
    /**
     * Created on the first registration request and reused after that.
     */
    private val registerN2Interactor: CatalogInteractorImpl by lazy { CatalogInteractorImpl() }
    /**
     * The canonical class name, used as the log tag.
     */
    val tag: String = AlmostPresenter::class.java.canonicalName

    fun createAccountN2(requireLocation: Boolean, skipLocation: Boolean, mContext: Context, phone: String? = "", deviceId: String? = "",
                        accountData: ClsObjCreateN2? = null) {
        // Runs first on every call, whichever branch follows.
        view!!.onBack()
        // The location flow needs all three conditions; any other combination falls to the else
        // branch.
        if (requireLocation && !skipLocation && accountData != null) {
            val locationProvider = CombinedLocationProvider(mContext, LocationCache())
            // Every location that passes both filters starts its own registration request, and the
            // emitted value itself is ignored by the filters.
            interactor.manageSubscription(locationProvider.observeLocation()
                    .filter { location -> !validateField(mContext, skipLocation, deviceId) }
                    .filter {
                        // Checked only after the device id passes, so an empty device id restarts
                        // the flow once and the phone check never runs for that location.
                        !validateField(mContext, skipLocation, phone)
                    }
                    .subscribe { location ->
                        subscription = registerN2Interactor.submitLocationRequest(accountData.firstName, phone,
                                deviceId, location, accountData.secondLastName, accountData.birthDate, accountData.curp, accountData.rfc, accountData.gender, accountData.placeOfBirth, accountData.birthState,
                                accountData.registrationStep, accountData.contractNumber, accountData.cellPhone, accountData.acceptedTerms, accountData.email, accountData.street, accountData.neighborhood,
                                accountData.postalCode, accountData.city, accountData.state, accountData.exteriorNumber, accountData.interiorNumber, mContext, accountData.zone, "", false)
                                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this))
                                .subscribe({ createAccountN2Response ->
                                    when (createAccountN2Response.codigoOperacion) {
                                        // An operation code of 0 means success; any other code
                                        // shows the server's description with the code as text.
                                        0 -> {
                                            val tokenStore: TokenStore = TokenStoreImpl()
                                            tokenStore.setAccountNumber(createAccountN2Response.accountNumber)
                                            tokenStore.setToken(createAccountN2Response.token)
                                            val accountIdProvider = AccountIdProviderImpl()
                                            accountIdProvider.setAccountId(createAccountN2Response.accountId)
                                            // Its phone number, tokens, device id, user name and
                                            // user id are read into the profile below, and clear()
                                            // runs only after that.
                                            val sessionStore: SessionStore = RealmSessionStore()
                                            val logInConverter: rx.functions.Func1<CustomerProfile, LogIn> = DefaultLogInConverter()
                                            // Builds a profile with level "N2", the new client id
                                            // and the current time formatted as yyyy/MM/dd
                                            // kk:mm:ss, where kk is the hour from 1 to 24.
                                            val customerProfile: CustomerProfile = CustomerProfile(null, sessionStore.phoneNumber, false, false, false, false,
                                                    false, false, false, sessionStore.refreshToken, sessionStore.accessToken, sessionStore.deviceId, null, 0L, null, false, 0L, 100L,
                                                    DateFormat.format("yyyy/MM/dd kk:mm:ss", Date()) as String, "N2",
                                                    false, false, false, false, createAccountN2Response.clientId, sessionStore.userName, true, true, null, sessionStore.userId, 0, "", null, null,
                                                    "")
                                            // use closes the Realm after the insert, even if the
                                            // insert throws.
                                            RealmProvider.getRealm().use { realm ->
                                                LogInRealmDataSource(realm).insert(logInConverter.call(customerProfile))
                                            }
                                            val analyticsHelper : AnalyticsHelper = AnalyticsHelperImpl()
                                            analyticsHelper.saveName(phone)
                                            analyticsHelper.savePassword(deviceId)
                                            sessionStore.clear()
                                            // Each encrypted field is decrypted only when it is
                                            // not empty; null or "" becomes "", so decryptTrimmed
                                            // never receives empty input.
                                            view!!.showCreateSuccess(if (!TextUtils.isEmpty(createAccountN2Response.accountNumber)) AesBase64Cipher.decryptTrimmed(createAccountN2Response.accountNumber) else "",
                                                    if (!TextUtils.isEmpty(createAccountN2Response.clabe)) AesBase64Cipher.decryptTrimmed(createAccountN2Response.clabe) else "",
                                                    if (!TextUtils.isEmpty(createAccountN2Response.cardNumber)) AesBase64Cipher.decryptTrimmed(createAccountN2Response.cardNumber) else "",
                                                    createAccountN2Response.isNeedRenew)
                                        }
                                        else -> view!!.showMessage(createAccountN2Response.descripcion, createAccountN2Response.codigoOperacion.toString())
                                    }
                                    // Runs after both the success and the error code branches.
                                    view!!.showLoading()
                                }, { throwable ->
                                    AppLogger.logException(tag, throwable.message, throwable.cause)
                                    // On a failed call, the error is logged and the view shows the
                                    // generic service error with code "-1".
                                    view!!.showLoading()
                                    view!!.showMessage(mContext.getString(R.string.general_error_service), "-1")
                                })
                        // subscription was assigned on the line above, so the !! holds.
                        interactor.manageSubscription(subscription!!)
                    })
        }else {
            // Reached when a location is not required, skipping is requested, or there is no
            // account data; this branch runs hideLoading and then showLoading.
            view!!.hideLoading()
            view!!.showLoading()
        }
    }

    // When the value is empty the flow is restarted without location; returns whether it was empty.
    fun validateField(mContext: Context, skipLocation: Boolean, value: String?): Boolean {
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(value)) {
            // The restart passes requireLocation = false and omits the account data, so it goes
            // straight to the else branch and cannot re-enter the location filters. For example,
            // deviceId "" leads to onBack, hideLoading, showLoading, and the location is dropped.
            createAccountN2(false, skipLocation, mContext)
        }
        // Evaluates isEmpty again on the same value, so the result matches the check above.
        return TextUtils.isEmpty(value)
    }
}
