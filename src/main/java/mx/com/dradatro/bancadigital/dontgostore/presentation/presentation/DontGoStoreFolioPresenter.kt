/*
 * Drives a ThirtyInch view through three remote operations: updating an address, looking up the
 * neighborhoods of a postal code, and querying the status of a folio. Each method runs its
 * interactor call on the io scheduler and observes on the Android main thread. deliverLatestToView
 * holds results until a view is attached, and the subscription is registered with the shared
 * handler so it ends with the presenter. Results are routed by codigoOperacion to different view
 * methods, and every stream error ends with showLoading and the same fixed message.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.presentation

import android.text.TextUtils
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.catalog.CatalogInteractor
import ObmeVia.catalog.CatalogInteractorImpl
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.postalcode.NeighborhoodItem
import ObmeVia.postalcode.PostalCodeResponse
import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractor
import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractorImpl
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ClientAliasResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.ErrorLandingView
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscription

class DontGoStoreFolioPresenter : TiPresenter<ErrorLandingView>() {
    /**
     * Holds only the most recent subscription; each call overwrites it, while earlier ones stay
     * tracked by subscriptions.
     */
    private lateinit var subscription: Subscription
    /**
     * Collects every subscription started here so they are unsubscribed together when the
     * presenter is destroyed.
     */
    private val subscriptions = SubscriptionManager(this)
    /**
     * interactor serves the address update and the folio query; registerInteractor serves only the
     * postal code lookup.
     */
    private val interactor: DontGoStoreInteractor = DontGoStoreInteractorImpl()
    private val registerInteractor: CatalogInteractor = CatalogInteractorImpl()

    fun submitAddress(
        folioConsulta: String,
        calle: String,
        numeroExterior: String,
        numeroInterior: String?,
        codigoPostal: String,
        colonia: String,
        idDelegacion: String,
        delegacion: String,
        idEstado: String,
        estado: String,
        numTelefono: String) {
        // view is dereferenced with !!, so this must be called while a view is attached; the alert
        // is cleared before the new request starts.
        view!!.hideAlert()
        subscription = interactor.updateAddress(folioConsulta, calle, numeroExterior,  numeroInterior,  codigoPostal,  colonia,  idDelegacion,  delegacion,  idEstado,  estado,  numTelefono)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView<ClientAliasResponse>(this))
            .subscribe(Action1 { response: ClientAliasResponse? ->
                when (response!!.codigoOperacion) {
                    // On success a non-empty alias is shown as the title, while a null or empty
                    // alias falls back to showEmpty.
                    0 -> {
                        view!!.showLoading()
                        if (!TextUtils.isEmpty(response.alias)) {
                            view!!.showTitle(response.alias.orEmpty())
                        } else {
                            view!!.showEmpty()
                        }
                    }
                    -1 -> {
                        // Code -1 shows the server description as an error.
                        view!!.showLoading()
                        view!!.showError(response.descripcion)
                    }
                    else -> {
                        // Any other code, for example 3, passes both the description and the folio
                        // to showInfo.
                        view!!.showLoading()
                        view!!.showInfo(response.descripcion, response.folio)
                    }
                }
            }) { _ ->
                view!!.showLoading()
                // The throwable is discarded; only the fixed message reaches the view.
                view!!.showError("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.")
            }
        // Registration ties the request's lifetime to the presenter rather than to this call.
        subscriptions.manageSubscription(subscription)
    }

    /**
     * The arguments 1L and false are passed to the catalog interactor unchanged.
     */
    fun loadPostalCode(cp: String) {
        view!!.hideLoading()
        subscription = registerInteractor.getPostalCode(cp, 1L, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView<PostalCodeResponse>(this))
                .subscribe(Action1 { response: PostalCodeResponse? ->
                    view!!.showLoading()
                    // Only code 0 with a non-null neighborhoods list reaches showList; code 0 with
                    // a null list and any non-zero code both show the server description as an
                    // error.
                    if (response!!.codigoOperacion == 0) {
                        if (response.neighborhoods != null) {
                            view!!.showList(response.neighborhoods as ArrayList<NeighborhoodItem>)
                        } else {
                            view!!.showError(response.descripcion)
                        }
                    } else {
                        view!!.showError(response.descripcion)
                    }
                }) { _ ->
                    view!!.showLoading()
                    view!!.showError("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.")
                }
        subscriptions.manageSubscription(subscription)
    }

    /**
     * Safe calls on view mean this does not throw if no view is attached when the request starts.
     */
    fun queryFolio(folio: String) {
        view?.hideLoading()
        subscription = interactor.fetchFolioStatus(folio)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView<ClientAliasResponse>(this))
            .subscribe(Action1 { response: ClientAliasResponse? ->
                when (response!!.codigoOperacion) {
                    // These codes open the error landing showing the operation code
                    -9604, -9602, -8090, -6507,  -6506, -6505, -4001 -> {
                        // For example, code -6506 calls showErrorLanding with the description, the
                        // folio and the string "-6506".
                        view!!.showLoading()
                        view!!.showErrorLanding(response.descripcion, response.folio, response.codigoOperacion.toString())
                    }
                    -7415 -> {
                        // orEmpty turns a null alias into an empty title instead of passing null.
                        view!!.showTitle(response.alias.orEmpty())
                        view!!.showLoading()
                    }
                    -5237 -> {
                        // Both icu and alias default to empty strings when null.
                        view!!.showAlert(response.icu.orEmpty(), response.alias.orEmpty())
                        view!!.showLoading()
                    }
                    -1190 -> {
                        // Code -1190 shows the description through showMessage, not as an error.
                        view?.showMessage(response.descripcion)
                        view?.showLoading()
                    }
                    -1 -> {
                        view?.showLoading()
                        view?.showError(response.descripcion)
                    }
                    // Code 0 only calls showRetry; it is the one branch that skips showLoading.
                    0 -> {
                        view?.showRetry()
                    }
                    else -> {
                        view!!.showLoading()
                        // Unlisted codes use the two-argument showErrorLanding, so no operation
                        // code reaches the view.
                        view!!.showErrorLanding(response.descripcion, response.folio)
                    }
                }
            }) { _ ->
                view?.showLoading()
                view?.showError("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.")
            }
        subscriptions.manageSubscription(subscription)
    }
}
