/*
 * Runs a client onboarding flow in which each public method starts one remote request through an
 * interactor and turns the reply's codigoOperacion into a single call on the attached
 * ClientOcrView. Every request runs on the IO scheduler, switches to the Android main thread, and
 * goes through deliverToView so results reach the view only while one is attached. Each
 * subscription is handed to compositeSubscription, which ties its lifetime to this presenter.
 * Except in queryFolioStatus, hideLoading is called before the request starts, and showLoading is
 * called on every reply, including the error callback.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.presentation

import android.content.Context

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.catalog.CatalogInteractor
import ObmeVia.catalog.CatalogInteractorImpl
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.contact.ContactResponse

import mx.com.dradatro.bancadigital.common.util.ClsItemAdapterDark
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker
import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractor
import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractorImpl
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DatosBasicos
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ClientAliasResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.IdentityScanResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.ClientOcrView
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscription

class InfoPersonPresenter : TiPresenter<ClientOcrView>() {

    /**
     * Owns every subscription started here so that all of them are released together with the
     * presenter; each method must register its subscription with it.
     */
    private val compositeSubscription = SubscriptionManager(this)
    /**
     * Holds only the most recent subscription from fetchPersonInfo, generateFolio, updateData,
     * getRegistrationStatus or queryFolioStatus, and each call overwrites it. Reading it before
     * one of these has run throws, because it is lateinit.
     */
    private lateinit var subscription: Subscription
    /**
     * Created on first use, then shared by every folio-related request in this presenter.
     */
    private val dontGoImplement: DontGoStoreInteractor by lazy { DontGoStoreInteractorImpl() }
    /**
     * Created on first use and used only by loadCatalog.
     */
    private val registerN2Interactor: CatalogInteractor by lazy { CatalogInteractorImpl() }

    /**
     * Looks up the data held for folio and correo, then shows either the client, a phone prompt,
     * or the name fields, depending on the reply code.
     */
    fun fetchPersonInfo(folio: String, correo: String) {
        // The !! makes this method require an attached view; when none is attached it throws
        // before any request is made.
        view!!.hideLoading()
        subscription = dontGoImplement.fetchFolioData(folio, correo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverToView(this))
                .subscribe(object : Action1<IdentityScanResponse> {
                    override fun call(response: IdentityScanResponse) {
                        // Code 0 shows the client with its invalid fields, and -1 shows the
                        // reply's description through showPhone. Any other code, for example -5,
                        // falls through to showNameFields with the description and folio.
                        when (response.codigoOperacion) {
                            -1 -> {
                                view!!.showLoading()
                                view!!.showPhone(response.descripcion)
                            }
                            0 -> {
                                view!!.showLoading()
                                view!!.showClient(response.client, response.invalidFields)
                            }
                            else -> {
                                view!!.showLoading()
                                view?.showNameFields(response.descripcion, response.folio)
                            }
                        }
                    }
                }, object : Action1<Throwable> {
                    // Network or mapping failures end here. The user sees the general service
                    // error string, and the throwable itself is not used.
                    override fun call(throwable: Throwable) {
                        view!!.showLoading()
                        view!!.showStep(R.string.general_error_service)
                    }
                })
        // Without this registration the request would keep running after the presenter is
        // destroyed.
        compositeSubscription.manageSubscription(subscription)
    }

    /**
     * Fetches the catalog named noCatalog, filtered by value, and builds the selectable items for
     * a picker.
     */
    fun loadCatalog(noCatalog: String, value: String?) {
        view?.hideLoading()
        // Both lists are new on each call, so results from an earlier catalog load never mix into
        // this one.
        val items = ArrayList<ClsItemsAdapter>()
        val items2 = ArrayList<ClsItemAdapterDark>()
        compositeSubscription.manageSubscription(registerN2Interactor.fetchCatalog(noCatalog, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverToView(this))
                .subscribe(object : Action1<ContactResponse> {
                    override fun call(modelConfiguratorResponse: ContactResponse) {
                        // Only an operation code of 0 builds items, and any other code shows the
                        // general service error.
                        if (modelConfiguratorResponse.codigoOperacion.toInt() == 0) {
                            view!!.showLoading()
                            // A placeholder entry with id "-1" always comes first, so a catalog
                            // with no items still yields a one-entry list.
                            items.add(ClsItemsAdapter()
                                    .withLabel("Selecciona")
                                    .withIdItem("-1"))
                            items2.add(ClsItemAdapterDark()
                                    .withLabel("Selecciona")
                                    .withIdItem("-1"))
                            // Each catalog item keeps its description as the label and its origin
                            // as the id, in the order the reply gives them.
                            for (item in modelConfiguratorResponse.items) {
                                items.add(ClsItemsAdapter()
                                        .withLabel(item.description)
                                        .withIdItem(item.origin))
                                items2.add(ClsItemAdapterDark()
                                        .withLabel(item.description)
                                        .withIdItem(item.origin))
                            }
                            // Only the "ESTADOS" catalog reaches the view, as the dark-item list;
                            // for any other catalog name the lists are built but nothing is shown.
                            when (noCatalog) {
                                "ESTADOS" -> view?.showItems(items2)
                            }
                        } else {
                            view?.showLoading()
                            view?.showStep(R.string.general_error_service)
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        view?.showLoading()
                        view?.showStep(R.string.general_error_service)
                    }
                }))
    }

    /**
     * Sends the basic data with correo to create a folio. The context is used only to record an
     * analytics error for reply codes that no other branch handles.
     */
    fun generateFolio(datosBasicos: DatosBasicos, correo: String, context: Context) {
        view?.hideLoading()
        subscription = dontGoImplement.generaFolioBasicos(datosBasicos, correo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverToView(this))
                .subscribe(object : Action1<ZoomFolioResponse> {
                    override fun call(response: ZoomFolioResponse) {
                        // -9604 and -6507 both lead to showOcrData with the code passed as text,
                        // -1190 offers a retry, -6061 shows the RFC message, and both -6060 and -1
                        // show the phone message. On 0, folio3 becomes "" if it is null before it
                        // is passed to showValidation with false and the zoom component.
                        when (response.codigoOperacion) {
                            -9604, -6507 -> {
                                view?.showLoading()
                                view?.showOcrData(response.descripcion, response.folio, response.codigoOperacion.toString())
                            }
                            -1190 -> {
                                view?.showLoading()
                                view!!.showRetry()
                            }
                            -6061 -> {
                                view?.showLoading()
                                view?.showRfc(response.descripcion)
                            }
                            -6060 -> {
                                view?.showLoading()
                                view?.showPhone(response.descripcion)
                            }
                            -1 -> {
                                view?.showLoading()
                                view?.showPhone(response.descripcion)
                            }
                            0 -> {
                                view?.showLoading()
                                view?.showValidation(response.folio3.orEmpty(), false, response.zoomComponent)
                            }
                            else -> {
                                // An unmatched code, for example -42, shows the name fields and
                                // also logs event 47 carrying the folio and "-42".
                                view!!.showLoading()
                                view?.showNameFields(response.descripcion, response.folio)
                                val analytics = DontGoStoreAnalytics(context)
                                analytics.trackError(DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_47, response.folio, response.codigoOperacion.toString())
                            }
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        view?.showLoading()
                        view?.showStep(R.string.general_error_service)
                    }
                })
        compositeSubscription.manageSubscription(subscription)
    }

    /**
     * Sends corrected basic data for an existing folio and shows the CURP step when it succeeds.
     */
    fun updateData(datosBasicos: DatosBasicos, folio: String, correo: String) {
        view?.hideLoading()
        subscription = dontGoImplement.updateBasicData(datosBasicos, folio, correo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverToView(this))
                .subscribe(object : Action1<ZoomFolioResponse> {
                    override fun call(response: ZoomFolioResponse) {
                        // Here the view call comes before showLoading, which is the reverse of the
                        // order used in fetchPersonInfo and generateFolio. On 0, a null folio3 is
                        // passed as "".
                        when (response.codigoOperacion) {
                            -1 -> {
                                view?.showPhone(response.descripcion)
                                view?.showLoading()
                            }
                            0 -> {
                                view?.showCurp(response.folio3.orEmpty())
                                view?.showLoading()
                            }
                            else -> {
                                view!!.showLoading()
                                view?.showNameFields(response.descripcion, response.folio)
                            }
                        }
                    }
                }, object : Action1<Throwable> {
                    // Shows the error string first and then calls showLoading, the same order as
                    // the branches above.
                    override fun call(throwable: Throwable) {
                        view?.showStep(R.string.general_error_service)
                        view?.showLoading()
                    }
                })
        compositeSubscription.manageSubscription(subscription)
    }

    /**
     * Uses updateIneData rather than updateBasicData, but the reply handling is the same as in
     * updateData, so code 0 also leads to showCurp.
     */
    fun getRegistrationStatus(datosBasicos: DatosBasicos, folio: String, correo: String) {
        view?.hideLoading()
        subscription = dontGoImplement.updateIneData(datosBasicos, folio, correo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverToView(this))
                .subscribe(object : Action1<ZoomFolioResponse> {
                    override fun call(response: ZoomFolioResponse) {
                        when (response.codigoOperacion) {
                            -1 -> {
                                view?.showPhone(response.descripcion)
                                view?.showLoading()
                            }
                            0 -> {
                                view?.showCurp(response.folio3.orEmpty())
                                view?.showLoading()
                            }
                            else -> {
                                view!!.showLoading()
                                view?.showNameFields(response.descripcion, response.folio)
                            }
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        view?.showStep(R.string.general_error_service)
                        view?.showLoading()
                    }
                })
        compositeSubscription.manageSubscription(subscription)
    }

    /**
     * Checks the folio's status. Unlike the other requests, it calls no hideLoading first, so it
     * can run without any loading call made beforehand.
     */
    fun queryFolioStatus(folio: String) {
        subscription = dontGoImplement.fetchFolioStatus(folio)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverToView(this))
                .subscribe(object : Action1<ClientAliasResponse> {
                    override fun call(response: ClientAliasResponse) {
                        // -7416 shows the invalid-field warnings, -7415 shows the client with its
                        // alias, -6506 opens the camera, -5237 shows OCR data with the code as
                        // text, -1190 offers a retry, and -1 shows the phone message.
                        when (response.codigoOperacion) {
                            -7416 -> {
                                view?.showLoading()
                                view!!.showWarnings(response.invalidFields)
                            }
                            -7415 -> {
                                view?.showLoading()
                                // A null alias is passed as "", but a null client throws because
                                // of the !!.
                                view!!.showClientData(response.alias.orEmpty(), response.client!!)
                            }
                            -6506 -> {
                                view?.showLoading()
                                view!!.showCamera()
                            }
                            -5237 -> {
                                view?.showLoading()
                                view?.showOcrData(response.descripcion, response.folio, response.codigoOperacion.toString())
                            }
                            -1190 -> {
                                view?.showLoading()
                                view!!.showRetry()
                            }
                            -1 -> {
                                view?.showLoading()
                                view?.showPhone(response.descripcion)
                            }
                            0 -> {
                                // This is the only branch in this method that does not call
                                // showLoading before acting on the view.
                                view!!.showContinue()
                            }
                            else -> {
                                // An unmatched code shows the date screen with the description and
                                // folio, not the name fields used by the other methods.
                                view!!.showLoading()
                                view?.showDate(response.descripcion, response.folio)
                            }
                        }
                    }
                }, object : Action1<Throwable> {
                    // Any failure shows the general service error, the same as the other requests.
                    override fun call(throwable: Throwable) {
                        view!!.showLoading()
                        view?.showStep(R.string.general_error_service)
                    }
                })
        compositeSubscription.manageSubscription(subscription)
    }
}
