/*
 * Starts each backend call of the card request flow, runs it on the io or main scheduler and hands
 * the result to the callback classes in this package, which hide loading and choose the view's
 * next screen. Most calls are registered with a SubscriptionManager tied to this presenter's
 * lifecycle and go through deliverLatestToView. The two open-market calls instead share one
 * subscription field, which onDestroy cancels. The view comes from an argument, from getView(), or
 * from the field set in onAttachView. Location is read after a permission request, and firstName
 * is reloaded on each attach.
 */
package ObmeVia.tor

import ObmeVia.activation.CancelCardPresenter
import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.catalog.CatalogInteractor
import ObmeVia.catalog.CatalogInteractorImpl
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.permissions.PermissionRequester
import ObmeVia.postalcode.NeighborhoodItem
import ObmeVia.postalcode.PostalCodeResponse
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.tor4.TorRepository
import rx.schedulers.Schedulers
import rx.subscriptions.Subscriptions
import android.Manifest
import android.app.Activity
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.tor.data.api.model.CapacityTermsResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CardPaymentRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.DomicileResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.NameRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscriber
import rx.Subscription

/**
 * The context must be an Activity for loadLocation. The repository serves every request except the
 * postal-code and adviser lookups, which use catalogInteractor.
 */
class TorRequestPresenter(mContext: Context, private val interactor: TorRepository) :
    TiPresenter<ISolicitudTorView>() {

    /**
     * locationSender is built from this property during construction, so it has to stay declared
     * above it.
     */
    private var context: Context = mContext
    /**
     * Collects the managed subscriptions and unsubscribes them when the presenter is destroyed.
     */
    private val subscriptions: SubscriptionManager = SubscriptionManager(this)
    /**
     * Starts empty, so the first unsubscribe in confirmOpenMarket and the one in onDestroy do
     * nothing. It holds at most one open-market request at a time.
     */
    private var subscription: Subscription = Subscriptions.empty()

    /**
     * Stays "" until loadCustomerName receives a non-null login.
     */
    var firstName = ""
    /**
     * Serves loadPostalCodeCatalog and loadAdviser.
     */
    private val catalogInteractor: CatalogInteractor = CatalogInteractorImpl()
    /**
     * Used only by sendAddressWithLocation to submit the address together with the coordinates.
     */
    private val locationSender = CancelCardPresenter(context)
    /**
     * Set in onAttachView and read only by sendAddressWithLocation. The other methods take the
     * view as an argument or call getView().
     */
    private var view: ISolicitudTorView? = null


    /**
     * Confirmar apertura mercado
     */
    fun confirmOpenMarket(
        id: String?, user: String?, isRequestError: Boolean?,
        requestRetry: Int?, AsesorNumero: Int?, sucursal: Int?, promotor: Int?, statusProducto: Int?,
        firmaAsesor: String?, nivelTasa: String?, tituloCalificacion: String?, idScreenSW: String?,
        isFactible: Boolean?, isTorForUpgrade: Boolean?, view: ISolicitudTorView
    ) {
        view.showTitle("")
        // Every nullable argument is forced with !!, so a null throws on the caller's thread
        // before any request is made. This is stored in the single subscription field rather than
        // the manager; a previous one is cancelled first and the field is released in onDestroy.
        subscription.unsubscribe()
        // The request runs on the io scheduler, and InformOpenMarketSubscriber gets the result on
        // the main thread, where it updates the view.
        subscription = interactor.registerAdvisorSignature(
            id!!, user!!, isRequestError!!,
            requestRetry!!, AsesorNumero!!, sucursal!!, promotor!!, statusProducto!!,
            firmaAsesor!!, nivelTasa!!, tituloCalificacion!!, idScreenSW!!,
            isFactible!!, isTorForUpgrade!!
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(InformOpenMarketSubscriber(view))
    }


    /**
     * Registers the signed product and shows the outcome. The subscription goes into the same
     * shared field as confirmOpenMarket, so onDestroy cancels it. The CardPaymentRequest result is
     * handled inline below.
     */
    fun confirmSendingOpenMarket(
        id: String?, user: String?, typeCardsWindows: String?, addressId: Int,
        asesorFirma: String?, terminalId: String?,
        isRequestError: Boolean, requestRetry: String?,
        pospromotor: Int, sucursalAsesor: Int, clavePosicion: Int,
        reference: Int, firma: String?, view: ISolicitudTorView
    ) {
        view.showTitle("")
        // view.getDomicile() is read once, when the call is made, so the request carries the
        // address the view holds at that moment.
        subscription = interactor
            .registerSignedProduct(
                id!!, user!!, typeCardsWindows!!, view.getDomicile(),
                addressId, asesorFirma!!, terminalId!!, isRequestError,
                requestRetry!!, pospromotor,
                sucursalAsesor, clavePosicion, reference, firma!!
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<CardPaymentRequest?>() {
                // Completion needs no action, because the view is updated in onNext or onError.
                override fun onCompleted() {
                }

                // A stream error gets the send error screen with a fixed retry-later message and
                // empty code and folio.
                override fun onError(e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    view.hideLoading()
                    view.showScreen(
                        ISolicitudTorView.DisplayView.ERROR_VIEW, "ERROR_FINCADO",
                        "Por el momento no podemos procesar tu solicitud, intenta más tarde.",
                        "", "", "envio"
                    )
                }

                override fun onNext(response: CardPaymentRequest?) {
                    view.hideLoading()
                    when {
                        // On code 0 the three fields are joined with "|" and passed to showError:
                        // amount "1500", contract "77" and card "4321" give "1500|77|4321".
                        response != null && response.codigoOperacion == 0 -> view.showError(
                            response.amount + "|" + response.contractNumber + "|" + response.cardNumber
                        )
                        // -4203 means the request was already approved before.
                        response?.codigoOperacion == -4203 -> view
                            .showScreen(
                                ISolicitudTorView.DisplayView
                                    .SCREEN_SOLICITUD_APROBADA_ANTERIORMENTE_VIEW, "", "", "", "", "envio"
                            )
                        else -> {
                            // Any other code shows the send error screen with the server's
                            // descripcion, the code as text and the folio.
                            view.showScreen(
                                ISolicitudTorView.DisplayView
                                    .ERROR_VIEW, "ERROR_FINCADO", response!!.descripcion,
                                response.codigoOperacion.toString(), response.folio, "envio"
                            )
                        }
                    }
                }
            })
    }

    /**
     * Fetches the domicile through interactor.getCatalog() for the approval flow. Both subscribeOn
     * and observeOn use the main thread, so the call starts there and delivers there.
     * AddressResponseCallback handles results and CommunicationErrorCallback handles errors.
     */
    fun loadAddress(view: ISolicitudTorView?) {
        subscriptions.manageSubscription(
            interactor.getCatalog()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView<DomicileResponse>(this))
                .subscribe(
                    AddressResponseCallback(view),
                    CommunicationErrorCallback(view)
                )
        )
    }

    /**
     * Makes the same domicile fetch as loadAddress, but AddressStepCallback moves the view to the
     * given step or to the address form, and errors go to AddressStepErrorCallback.
     */
    fun loadAddressStep(
        view: ISolicitudTorView,
        step: ISolicitudTorView.DisplayView
    ) {
        subscriptions.manageSubscription(
            interactor.getCatalog()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView<DomicileResponse>(this))
                .subscribe(
                    AddressStepCallback(view, step),
                    AddressStepErrorCallback(view)
                )
        )
    }

    /**
     * Moves the view to [step] once the customer's address is in (home delivery), as
     * [loadAddressStep] does.
     */
    fun showView(view: ISolicitudTorView, step: ISolicitudTorView.DisplayView) =
        loadAddressStep(view, step)

    /**
     * Looks up the neighborhoods for a postal code and shows them as cards. The list is created
     * fresh on each call, so entries from earlier calls never carry over: a response with three
     * entries in detalleCP shows exactly three cards.
     */
    fun loadPostalCodeCatalog(zipCode: String?, phoneNumber: Long) {
        val items: MutableList<NeighborhoodItem> = ArrayList()
        subscriptions.manageSubscription(
            catalogInteractor.getPostalCodes(zipCode, phoneNumber, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView<PostalCodeResponse>(this))
                .subscribe(
                    object : Action1<PostalCodeResponse> {
                        override fun call(catalogPostalCodeResponse: PostalCodeResponse) {
                            // A non-zero code shows the service's descripcion as a message, and no
                            // cards are shown.
                            if (catalogPostalCodeResponse.codigoOperacion == 0) {
                                items.addAll(catalogPostalCodeResponse.detalleCP!!)
                                getView()!!.showCards(items)
                            } else {
                                getView()!!.showMessage(catalogPostalCodeResponse.descripcion)
                            }
                        }
                    },
                    object : Action1<Throwable> {
                        override fun call(throwable: Throwable) {
                            FirebaseCrashlytics.getInstance().recordException(throwable)
                            // Errors are recorded in Crashlytics and shown with the generic
                            // service-error text from resources.
                            getView()!!.showWarning(context.getString(R.string.general_error_service))
                        }
                    }
                )
        )
    }

    /**
     * Requests the capacity terms, passing requestsCount unchanged to getDomicileDetail.
     * Subscription and delivery both run on the main thread. ConsultLcrCallback shows the offer or
     * an error screen, and ConsultLcrErrorCallback handles stream errors.
     */
    fun consultLcr(view: ISolicitudTorView, requestsCount: Int) {
        view.showTitle("")
        subscriptions.manageSubscription(
            interactor.getDomicileDetail(requestsCount)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView<CapacityTermsResponse>(this))
                .subscribe(
                    ConsultLcrCallback(view),
                    ConsultLcrErrorCallback(view)
                )
        )
    }

    /**
     * Sends userAccepted and customerResponse through updateProductOption. Both are forced with
     * !!, so they must be non-null. ConsultLcrStatusCallback passes codes 0 and -2128 to
     * showApplyResult and shows an error screen for the others.
     */
    fun checkLcrStatus(view: ISolicitudTorView, userAccepted: String?, customerResponse: String?) {
        view.showTitle("")
        subscriptions.manageSubscription(
            interactor.updateProductOption(userAccepted!!, customerResponse!!)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView<TorEligibilityResponse>(this))
                .subscribe(
                    ConsultLcrStatusCallback(view),
                    ConsultLcrStatusErrorCallback(view)
                )
        )
    }


    /**
     * Requests fine and coarse location permission and reports coordinates to view.showAlert as
     * strings. The presenter's context must be an Activity, otherwise the cast throws
     * ClassCastException. A denied permission, a SecurityException and a permission-stream error
     * each report "0.0", "0.0".
     */
    fun loadLocation(view: ISolicitudTorView) {
        PermissionRequester(context as Activity)
            .request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ).subscribe(object : Action1<Boolean?> {
                override fun call(granted: Boolean?) {
                    // New references starting at 0.0 are made for each permission result. Each
                    // location update overwrites them before showing them, so latitude 19.43
                    // arrives as "19.43".
                    val latitud = AtomicReference(0.0)
                    val longitud = AtomicReference(0.0)
                    // Only a granted result starts location updates. A refusal goes straight to
                    // the "0.0" fallback.
                    if (granted!!) {
                        try {
                            val manager =
                                CombinedLocationProvider(getContext(), LocationCache())
                            // Each location update calls showAlert again; this subscription is
                            // released when the presenter is destroyed.
                            subscriptions.manageSubscription(manager.observeLocation().subscribe(
                                object : Action1<SimpleLocation> {
                                    override fun call(simpleLocation: SimpleLocation) {
                                        latitud.set(simpleLocation.latitude)
                                        longitud.set(simpleLocation.longitude)
                                        view.showAlert(
                                            latitud.get().toString(),
                                            longitud.get().toString()
                                        )
                                    }
                                }
                            ))
                        } catch (ex: SecurityException) {
                            // The SecurityException is logged through AppLogger, and the view then
                            // gets the same "0.0" coordinates as the denied case.
                            AppLogger.logException(
                                "ConfigCardPresenterImpl",
                                ex.message,
                                ex.cause
                            )
                            view.showAlert("0.0", "0.0")
                        }
                    } else {
                        view.showAlert("0.0", "0.0")
                    }
                }
            }, LocationErrorCallback(view))
    }

    /**
     * Returns the constructor context. loadLocation passes it to CombinedLocationProvider.
     */
    fun getContext(): Context {
        return context
    }

    /**
     * On each login emission from LogInGatewayImpl, the nombre is formatted with
     * Util.formatFirstLetterCap and stored in firstName. A null login leaves firstName as it was,
     * and IgnoreErrorCallback drops errors. This subscription is not registered with the
     * SubscriptionManager.
     */
    fun loadCustomerName() {
        LogInGatewayImpl()
            .observeLogIn()
            .subscribe(object : Action1<LogIn?> {
                override fun call(login: LogIn?) {
                    if (login != null) {
                        firstName = Util.formatFirstLetterCap(login.nombre)
                    }
                }
            }, IgnoreErrorCallback)
    }

    /**
     * super runs first, then the view is stored for sendAddressWithLocation. firstName is reloaded
     * afterwards, so each attach starts a new login read.
     */
    override fun onAttachView(view: ISolicitudTorView) {
        super.onAttachView(view)
        this.view = view
        loadCustomerName()
    }

    /**
     * Cancels the single open-market subscription before the base destroy. The SubscriptionManager
     * releases the managed subscriptions.
     */
    override fun onDestroy() {
        subscription.unsubscribe()
        super.onDestroy()
    }

    /**
     * Solicita información de un asesor.
     *
     * @param promoterKey Clave del asesor necesitado.
     */
    fun loadAdviser(promoterKey: String?) {
        // Needs an attached view, because getView() is forced with !! here and in both callbacks.
        getView()!!.showTitle("")
        subscriptions.manageSubscription(
            catalogInteractor.getAdviserInfo(promoterKey, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView<AdviserInfoResponse>(this))
                .subscribe(
                    object : Action1<AdviserInfoResponse> {
                        override fun call(getInfoAdviserResponse: AdviserInfoResponse) {
                            getView()!!.hideLoading()
                            // Code 0 shows the adviser details. Any other code opens the "Asesor
                            // inexistente" dialog asking the user to check and retry, with the
                            // remaining dialog arguments null or empty.
                            if (getInfoAdviserResponse.codigoOperacion == 0) {
                                getView()!!.showAdviser(getInfoAdviserResponse)
                            } else {
                                getView()!!.showDialog(
                                    "Asesor inexistente",
                                    "El asesor no existe en el sistema. " +
                                            "Revisa e intenta de nuevo.", "ACEPTAR", null, "", null, null
                                )
                                getView()!!.hideLoading()
                            }
                        }
                    },
                    object : Action1<Throwable> {
                        // A stream error opens a dialog with the same title and a connection
                        // message, then logs through AppLogger with an empty tag. Crashlytics is
                        // not used on this path.
                        override fun call(e: Throwable) {
                            getView()!!.hideLoading()
                            getView()!!.showDialog(
                                "Asesor inexistente",
                                "Hay un problema de comunicación en este momento, " +
                                        "revisa por favor tu conexión a datos o Internet " +
                                        "para volver a intentarlo.", "Aceptar", null, "", null, null
                            )
                            AppLogger.logException("", e.message, e.cause)
                        }
                    }
                )
        )
    }

    /**
     * Envía la actualización del límite de crédito del cliente.
     */
    fun updateRequestCredit(
        view: ISolicitudTorView,
        operation: String?,
        productNumber: String?,
        detailResponse: String?,
        serviceUrl: Int,
        applyBarCode: Int,
        barCode: Int,
        applyLine: Int,
        requestId: Int,
        isRetry: String?,
        fromTransference: String?
    ) {
        // The title goes through getView(), as does the -4203 branch below. The other results go
        // to the view argument.
        getView()!!.showTitle("")
        // Nullable string arguments are forced with !!, and the int arguments pass unchanged to
        // requestCardOperation. Stream errors go to UpdateLcrErrorCallback, which shows both a
        // warning and an error screen.
        subscriptions.manageSubscription(
            interactor.requestCardOperation(
                operation!!, productNumber!!, detailResponse!!, serviceUrl,
                applyBarCode, barCode, applyLine, requestId,
                isRetry!!, fromTransference!!
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView<NameRequest>(this))
                .subscribe(object : Action1<NameRequest> {
                    override fun call(
                        updateRequestCreditTorResponse: NameRequest
                    ) {
                        view.hideLoading()
                        when {
                            // On code 0 the response's nombre is passed to showError.
                            updateRequestCreditTorResponse.codigoOperacion == 0 -> view.showError(
                                updateRequestCreditTorResponse.nombre
                            )
                            updateRequestCreditTorResponse.codigoOperacion == -4203 -> getView()!!
                                .showScreen(
                                    ISolicitudTorView.DisplayView
                                        .SCREEN_SOLICITUD_APROBADA_ANTERIORMENTE_VIEW, "", "", "", "", "envio"
                                )
                            // For -4222 a fixed message about the once-per-day limit adjustment
                            // replaces descripcion, while the response's code and folio are still
                            // shown.
                            updateRequestCreditTorResponse.codigoOperacion == -4222 -> view
                                .showScreen(
                                    ISolicitudTorView.DisplayView.
                                    ERROR_VIEW, "ERROR_FINCADO", "Ya hiciste un ajuste en tu " +
                                        "límite de crédito. " +
                                        "Recuerda que solo puedes modificarlo una vez por día",
                                    updateRequestCreditTorResponse.codigoOperacion.toString(),
                                    updateRequestCreditTorResponse.folio, "envio"
                                )
                            else -> {
                                // Any other code, for example -1, shows descripcion with code text
                                // "-1" and the folio on the send error screen.
                                view.showScreen(
                                    ISolicitudTorView.DisplayView
                                        .ERROR_VIEW, "ERROR_FINCADO", updateRequestCreditTorResponse.descripcion,
                                    updateRequestCreditTorResponse.codigoOperacion.toString(),
                                    updateRequestCreditTorResponse.folio, "envio"
                                )
                            }
                        }
                    }
                }, UpdateLcrErrorCallback(view))
        )
    }

    /**
     * Submits the address fields through locationSender, together with the coordinates currently
     * held by ILocationObject. It uses the view stored in onAttachView, which is forced with !!,
     * so it must run after an attach.
     */
    fun sendAddressWithLocation(token: String?, city: String?, district: String?, postalCode: String?, tabletId: String?, fromExistingAddress: Boolean?) {
        view!!.showTitle("")
        locationSender.submitRequest(
            token, ILocationObject.getLatitude(), ILocationObject.getLongitude(),
            city, district, postalCode, tabletId, fromExistingAddress, view
        )
    }

    companion object {
        /**
         * Log tag built from the canonical class name, giving
         * "TOR::ObmeVia.tor.TorRequestPresenter".
         */
        val TAG = "TOR::" + TorRequestPresenter::class.java.canonicalName
    }
}
