/*
 * Runs a device-change flow for a ThirtyInch view: it submits an activation code, requests a phone
 * code, confirms the device change and uploads face images. Each call runs on the io scheduler, is
 * observed on the main thread and is delivered through deliverLatestToView. Each call maps the
 * server's codigoOperacion to view methods, with 0 as success. Calls share state:
 * requestPhoneVerification stores phone, which validateActivationCode later writes into the saved
 * login. A face-required activation stores the token that submitPhotoVerification sends.
 */
package mx.com.dradatro.bancadigital.devicechangeV2.presentation.presenter

import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.model6.BaseResponse as ComparationResponse
import ObmeVia.validation4.ButtonFlagsResponse as DeviceChangeResponseModelV2
import ObmeVia.interactor.ConfirmNipInteractor
import ObmeVia.navigation.Router
import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl

import android.content.Context

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse
import mx.com.dradatro.bancadigital.devicechangeV2.data.domain.DeviceChangeV2Interactor
import mx.com.dradatro.bancadigital.devicechangeV2.data.domain.DeviceChangeV2InteractorImpl
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.location.LocationService2
import mx.com.dradatro.bancadigital.location.LocationSource
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl as LogInInteractorImpl
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

/**
 * mContext is used only to look up the generic service error text; the location code uses the
 * application context instead.
 */
class DeviceChangePresenterV2(val mContext: Context) : TiPresenter<DeviceChangeView2>() {

    /**
     * Both coordinates start at 0.0, fall back to 0.0 on any location failure, and are sent as
     * doubleArrayOf(latitude, longitude) in that order.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private val locationSource: LocationSource = LocationCache()
    private val locationRepository: CombinedLocationProvider by lazy {
        CombinedLocationProvider(
            BadApplication.getAppContext(),
            locationSource
        )
    }
    private val deviceInteractor: DeviceChangeV2Interactor by lazy {
        DeviceChangeV2InteractorImpl()
    }
    private val mUserInteractor: AnalyticsHelper by lazy {
        AnalyticsHelperImpl()
    }
    /**
     * Empty until an activation succeeds with hasLiveFace true, so a photo upload made before that
     * sends an empty token.
     */
    private var token = ""
    /**
     * Empty until requestPhoneVerification runs; validateActivationCode writes this value into the
     * login, whatever it is at that moment.
     */
    private var phone = ""
    /**
     * Subscriptions passed to manageSubscription are bound to this presenter's lifecycle rather
     * than disposed by each method.
     */
    private val mRxSubscriptionHandler: net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler by lazy {
        net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(
            this
        )
    }
    private val loginInteractor: LogInGateway by lazy {
        LogInInteractorImpl()
    }

    /**
     * Location is read once at construction; if no location has been delivered before a code is
     * submitted, the 0.0 defaults are sent.
     */
    init {
        initLocation()
    }

    private fun initLocation() {
        // Reading the last location can throw SecurityException when location permission is
        // missing; that case and a stream error both reset the coordinates to 0.0.
        try {
            val provider = LocationService2(BadApplication.getAppContext())

            provider.getLastLocation()
                .subscribe ({ location ->
                    latitude  = location.latitude
                    longitude = location.longitude
                },{
                    latitude  = 0.0
                    longitude = 0.0
                })
        } catch (e: SecurityException) {
            latitude  = 0.0
            longitude = 0.0
        }
    }

    /**
     * Activation with location: code 0 either waits for a face check or goes straight to
     * confirmation, -1066 marks the code invalid without dismissing dialogs, and -5286 reports a
     * block.
     */
    fun submitActivationCode(activationCode: String) {
        view?.showLoading()
        mRxSubscriptionHandler.manageSubscription(
            deviceInteractor.activateDevice(activationCode, doubleArrayOf(latitude, longitude))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(
                net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this)
            )
                .subscribe({ response: DeviceChangeResponseModelV2 ->
                    view?.hideLoading()
                    when (response.codigoOperacion) {
                        0 -> {
                            view?.setNewDevice(response.numberChange ?: false)
                            view?.setFaceRequired(response.hasLiveFace ?: false)

                            // hasLiveFace is nullable, so null counts as false: a response with
                            // code 0 and null hasLiveFace calls setFaceRequired(false) and then
                            // validateActivationCode right away.
                            if (response.hasLiveFace == true) {
                                view?.dismissDialogs()
                                // The folio is kept as the token that submitPhotoVerification
                                // sends with the face images.
                                token = response.folioUpdate ?: ""
                                view?.navigateToConfirm(activationCode)
                            } else {
                                view?.dismissDialogs()
                                validateActivationCode(activationCode)
                            }
                        }
                        -1066 -> {
                            view?.showInvalidCode()
                        }
                        -5286 -> {
                            view?.dismissDialogs()
                            view?.showBlockedMessage(response.descripcion)
                        }
                        else -> {
                            view?.dismissDialogs()
                            view?.showErrorDialog(response.descripcion)
                        }
                    }
                }, {
                    // Transport or parsing failures show the generic service error instead of a
                    // server description.
                    view?.hideLoading()
                    view?.showErrorMessage(
                        mContext.getString(R.string.general_error_service)
                    )
                })
        )
    }

    fun requestPhoneVerification(phone: String, skipNavigation: Boolean = false) {
        view?.showLoading()
        // Stored before the request, so the number is kept even if sending the code fails.
        this.phone = phone
        mRxSubscriptionHandler.manageSubscription(
            deviceInteractor.sendWhatsappCode(phone)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(
                    net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this)
                )
                .subscribe({ response: ConfirmationResponse ->
                    view?.hideLoading()
                    when (response.codigoOperacion) {
                        0 -> {
                            // With skipNavigation true, as on a resend, a success leaves the user
                            // on the current screen.
                            if (!skipNavigation) view?.navigateToActivation(phone)
                        }
                        -5133, -1067 -> {
                            view?.showPhoneError(response.descripcion)
                        }
                        else -> {
                            view?.showErrorMessage(response.descripcion)
                        }
                    }
                }, {
                    view?.hideLoading()
                    view?.showErrorMessage(
                        mContext.getString(R.string.general_error_service)
                    )
                })
        )
    }

    /** Sends a code to [phone]; a resend ([isResend]) stays on the current screen. */
    fun requestNewCode(phone: String, isResend: Boolean = false) =
        requestPhoneVerification(phone, skipNavigation = isResend)

    /**
     * Confirms the seed locally through a new ConfirmNipInteractor, without any server call or
     * view update.
     */
    fun sendSeed(seed: String) {
        val accountIdProvider = AccountIdProviderImpl()
        val router: Router = ConfirmNipInteractor(accountIdProvider)
        router.confirm(seed)
    }

    /**
     * Confirms the device change with the current coordinates; isPhoneVerification only chooses
     * which success screen the view shows.
     */
    fun validateActivationCode(activationCode: String, isPhoneVerification: Boolean = false) {
        view?.showLoading()
        val accountIdProvider = AccountIdProviderImpl()
        val router: Router = ConfirmNipInteractor(accountIdProvider)
        mRxSubscriptionHandler.manageSubscription(
            deviceInteractor.confirmDeviceChange(activationCode, doubleArrayOf(latitude, longitude))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe({ response: ConfirmationResponse ->
                    view?.hideLoading()
                    when (response.codigoOperacion) {
                        0 -> {
                            // The login update runs inside the name callback, so it happens only
                            // when that stream emits a value.
                            mUserInteractor.name.subscribe {
                                // The stored name is replaced with phone only when it is ten
                                // characters long and NipValidator rejects it.
                                if (!NipValidator.isValid(it) && it.length == 10) {
                                    mUserInteractor.saveName(phone)
                                }
                                val logIn = loginInteractor.currentLogIn
                                logIn.telefono = phone
                                // The edited login is saved, then telefono is also set on the
                                // currentLogIn of a second, new gateway instance.
                                LogInInteractorImpl().saveLogIn(logIn)
                                LogInInteractorImpl().currentLogIn.telefono = phone
                            }
                            // The seed token from the response is confirmed before the view is
                            // told to move on.
                            router.confirm(response.seedToken)
                            if (isPhoneVerification) {
                                view?.showPhoneVerified()
                            } else {
                                view?.showNextStep()
                            }
                        }
                        -8125 -> {
                            // This code hands the whole response to the view instead of just its
                            // description.
                            view?.showConfirmationResponse(response)
                        }
                        else -> {
                            view?.showErrorDialog(response.descripcion)
                        }
                    }
                }, {
                    view?.hideLoading()
                    view?.showErrorMessage(
                        mContext.getString(R.string.general_error_service)
                    )
                })
        )
    }

    /**
     * Uploads face data with the stored token; unlike the other calls, it never shows or hides
     * loading.
     */
    fun submitPhotoVerification(
        photo: String,
        faceMap: String,
        userAgent: String,
        lowQualityImage: String
    ) {
        mRxSubscriptionHandler.manageSubscription(
            deviceInteractor.uploadFaceImages(
                photo,
                faceMap,
                userAgent,
                token,
                lowQualityImage
            )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(
                    net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this)
                )
                .subscribe({ response: ComparationResponse ->
                    when (response.codigoOperacion) {
                        0 -> {
                            view?.showSuccess()
                        }

                        -6507 -> {
                            view?.showErrorDialog(response.descripcion)
                        }

                        -1195 -> {
                            view?.showPhotoError(response.descripcion)
                        }

                        -1190 -> {
                            view?.showGenericError()
                        }

                        -6060, -4001 -> {
                            view?.showGenericError()
                        }

                        -5286 -> {
                            view?.showWarning(response.descripcion)
                        }

                        -5287 -> {
                            // -5287 asks the user to retry rather than showing an error.
                            view?.showRetryPrompt()
                        }
                        else -> {
                            view?.showGenericError()
                        }
                    }
                }, {
                    // Network or stream failures show the generic service error.
                    view?.showErrorMessage(
                        mContext.getString(R.string.general_error_service)
                    )
                })
        )
    }
}
