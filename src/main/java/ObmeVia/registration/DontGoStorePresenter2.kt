/*
 * A presenter that runs a client lookup and a folio request for registration and turns each server
 * operation code into a call on the attached view. submitForm queries the client through the
 * catalog interactor, and on code 0 it chains into verifyOperation, which queries invalid fields
 * using the returned query folio. submitDontGoStore and submitDontGoStoreWithToken fill a
 * DatosBasicos and request a folio, with or without a token. Every request runs on the io
 * scheduler, is observed on the main thread and is held until a view is attached. Error paths end
 * in showError, which hides the loading indicator and shows a dialog.
 */
package ObmeVia.registration

import ObmeVia.agreement.InvalidFieldsResponse
import ObmeVia.agreement.QueryResponse
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.catalog.CatalogInteractor
import ObmeVia.catalog.CatalogInteractorImpl
import rx.functions.Action1
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.schedulers.Schedulers
import ObmeVia.consult2.ClientView
import android.content.Context
import android.content.DialogInterface
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker
import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractor
import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractorImpl
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DatosBasicos
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Tracker.NewRegisterN2Event
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * The context is used for string resources, the analytics trackers and the alert dialog built in
 * showError.
 */
class DontGoStorePresenter2(val context: Context) : TiPresenter<ClientView>() {

    /**
     * Each request stream is registered here through manageSubscription, so its lifetime is tied
     * to this presenter.
     */
    private val subscriptions = SubscriptionManager(this)
    /**
     * Serves only submitForm and verifyOperation, while the folio requests go through the
     * interactor.
     */
    private val repository: CatalogInteractor = CatalogInteractorImpl()
    /**
     * Set to a new DontGoStoreInteractorImpl at the start of each folio request, so no instance is
     * reused between calls.
     */
    private var interactor: DontGoStoreInteractor? = null
    private var lastMessage = ""

    /**
     * The name and both last names are asserted non-null and trimmed before the call, so a null
     * there throws before any request starts. The other fields pass through untouched, and two
     * argument slots are filled with empty strings.
     */
    fun submitForm(name: String?, secondName: String?, paternalLastName: String?, maternalLastName: String?,
                           birthDate: String?, birthState: String?, gender: String?, voterKey: String?,
                           cic: String?) {
        // deliverToView holds back each emission until a view is attached, which is why the
        // handlers can dereference view.
        subscriptions.manageSubscription(
            repository.queryClient(name!!.trim(), secondName, paternalLastName!!.trim(),
                maternalLastName!!.trim(), birthDate, birthState, gender, "", cic, "", voterKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<QueryResponse>(LifecycleTransformers.deliverToView(this))
                .subscribe(Action1 { queryResponse ->
                    when (queryResponse.codigoOperacion) {
                        // Success shows nothing yet: it starts the second, invalid-fields request
                        // with this response's query folio.
                        0 -> verifyOperation(queryResponse)
                        -8090, -4148, -9606, -9605, -9603, -9602 -> {
                            // The six codes share one title and one tracking event, which carries
                            // the code as its last argument. For example, -9602 shows "Operación
                            // no realizada" and sends tag 31 with "-9602".
                            view!!.showConsultResult("Operación no realizada", queryResponse.descripcion, queryResponse.folio)
                            RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "", "", "", "", queryResponse.codigoOperacion.toString())
                        }
                        -9604 -> {
                            // Same handling as the group above with a different title. Code -6108
                            // below shows this title without tracking.
                            view!!.showConsultResult("Lo sentimos", queryResponse.descripcion, queryResponse.folio)
                            RegisterN2AnalyticsTracker(context)
                                    .trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "", "", "", "", queryResponse.codigoOperacion.toString())
                        }
                        -6108 -> view!!.showConsultResult("Lo sentimos", queryResponse.descripcion, queryResponse.folio)
                        -1190 -> {
                            // This title is spelled without the accent, unlike the six-code group.
                            view!!.showConsultResult("Operacion no realizada", queryResponse.descripcion, queryResponse.folio)
                            RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "", "", "", "", queryResponse.codigoOperacion.toString())
                        }
                        else -> showError(queryResponse.descripcion)
                    }
                }, Action1 {
                    // Any stream error, such as a network failure, shows the generic service error
                    // string instead of a server description.
                    showError(context.getString(R.string.general_error_service))
                })
        )
    }

    /**
     * The queryFolio of the first response drives the second lookup and is reused on success, so
     * the caller must pass a response that carries it.
     */
    fun verifyOperation(queryResponse: QueryResponse) {
        // Uses the same scheduler and view-delivery chain as submitForm.
        subscriptions.manageSubscription(repository.queryInvalidFields(queryResponse.queryFolio)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<InvalidFieldsResponse>(LifecycleTransformers.deliverToView(this))
                .subscribe(Action1 { invalidFieldsResponse ->
                    when (invalidFieldsResponse.codigoOperacion) {
                        -6506 -> view!!.showDetail(invalidFieldsResponse)
                        -9604 -> {
                            view!!.showConsultResult("Lo sentimos", invalidFieldsResponse.descripcion, invalidFieldsResponse.folio)
                            RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "", "", "", "", invalidFieldsResponse.codigoOperacion.toString())
                        }
                        -8090, -4148, -9606, -9605, -9603, -9602 -> {
                            view!!.showConsultResult("Operación no realizada", invalidFieldsResponse.descripcion, invalidFieldsResponse.folio)
                            RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "", "", "", "", invalidFieldsResponse.codigoOperacion.toString())
                        }
                        // Success here opens the default client flow with the folio from the first
                        // query, not from the invalid-fields response, and asserts that folio is
                        // non-null.
                        0 -> view!!.showClientDefault(queryResponse.queryFolio!!)
                        -1190 -> {
                            view!!.showConsultResult("Operacion no realizada", invalidFieldsResponse.descripcion, invalidFieldsResponse.folio)
                            RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "", "", "", "", invalidFieldsResponse.codigoOperacion.toString())
                        }
                        else -> showError(invalidFieldsResponse.descripcion)
                    }
                    // Runs after every handled code, so the loading indicator is cleared whichever
                    // branch was taken. On a stream error, showError clears it.
                    view!!.hideLoading()
                }, Action1 { throwable -> showError("Ocurrió un error de conexión, inténtalo de nuevo") }))
    }

    /**
     * The token defaults to null, so callers can omit it. Every other parameter is asserted
     * non-null below, except cic, which is asserted at the call.
     */
    fun submitDontGoStore(nombre: String?, cic: String?, primerApellido: String?, segundoApellido: String?,
                           sexo: String?, entidad: String?, date: String?, numeroEmision: String?,
                          claveElector: String?, token: String? = null) {
        // Clears the view before the new request.
        view?.showEmpty()
        interactor = DontGoStoreInteractorImpl()

        val basicData = DatosBasicos()
        basicData.name = nombre!!
        basicData.paternalLastName = primerApellido!!
        basicData.maternalLastName = segundoApellido!!
        basicData.birthDate = date!!
        basicData.birthState = entidad!!
        basicData.gender = sexo!!
        // The DatosBasicos cic field takes numeroEmision, while the cic parameter goes to the
        // interactor as a separate argument.
        basicData.cic = numeroEmision!!
        basicData.voterKey = claveElector!!

        // Arguments are passed in the order data, cic, token, and the token may be null.
        subscriptions.manageSubscription(interactor!!.generaFolioBasicos(basicData, cic!!, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<ZoomFolioResponse>(LifecycleTransformers.deliverToView(this))
                .subscribe(Action1 { zoomFolioResponse ->
                    when (zoomFolioResponse.codigoOperacion) {
                        // Code 0 hands folio3 and zoomComponent to the view. Loading is hidden by
                        // the call after the when.
                        0 -> view!!.showClient(zoomFolioResponse.folio3, zoomFolioResponse.zoomComponent)
                        -1190 -> {
                            view?.hideLoading()
                            view?.showClientResponse(zoomFolioResponse)
                        }
                        -6506 -> {
                            view?.hideLoading()
                            // The list view gets the raw numeroEmision and claveElector from the
                            // call alongside the invalid fields and folio3.
                            view?.showClientList(zoomFolioResponse.invalidFields, zoomFolioResponse.folio3, numeroEmision, claveElector)
                        }
                        -1 -> {
                            view?.hideLoading()
                            showError(zoomFolioResponse.descripcion)
                        }
                        else -> {
                            view!!.hideLoading()
                            // Any unlisted code is shown as a NIP error and tracked as event 47
                            // with the folio and the code. For example, -2 sends its folio with
                            // "-2".
                            view?.showNipError(zoomFolioResponse.descripcion, zoomFolioResponse.folio)
                            DontGoStoreAnalytics(context)
                                    .trackDontGoStoreEvent(DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_47, zoomFolioResponse.folio, zoomFolioResponse.codigoOperacion.toString())
                        }
                    }
                    // Runs for every code, including 0, where no branch hides loading itself.
                    view!!.hideLoading()
                }, Action1 { throwable ->
                    view?.hideLoading()
                    // Loading is hidden before showError, which hides it again through view!!.
                    showError(context.getString(R.string.general_error_service))
                }))
    }

    /**
     * This variant asserts the token non-null and calls the token endpoint with the argument order
     * data, token, cic. All view calls use safe access, so a detached view is skipped rather than
     * throwing.
     */
    fun submitDontGoStoreWithToken(nombre: String?, cic: String?, primerApellido: String?, segundoApellido: String?,
                       sexo: String?, entidad: String?, date: String?, numeroEmision: String?, claveElector: String?,
                       token: String?) {
        view?.showEmpty()
        interactor = DontGoStoreInteractorImpl()

        val basicData = DatosBasicos()
        basicData.name = nombre!!
        basicData.paternalLastName = primerApellido!!
        basicData.maternalLastName = segundoApellido!!
        basicData.birthDate = date!!
        basicData.birthState = entidad!!
        basicData.gender = sexo!!
        basicData.cic = numeroEmision!!
        basicData.voterKey = claveElector!!

        // The token and cic are asserted non-null here, so a null either way throws before any
        // request is made.
        subscriptions.manageSubscription(interactor!!.generaFolioBasicosToken(basicData, token!!, cic!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<ZoomFolioResponse>(LifecycleTransformers.deliverToView(this))
                .subscribe(Action1 { zoomFolioResponse ->
                    when (zoomFolioResponse.codigoOperacion) {
                        // Handled like code 0 in submitDontGoStore, but it does not throw if the
                        // view is missing.
                        0 -> view?.showClient(zoomFolioResponse.folio3, zoomFolioResponse.zoomComponent)
                        -1190 -> {
                            view?.hideLoading()
                            view?.showClientResponse(zoomFolioResponse)
                        }
                        -6506 -> {
                            view?.hideLoading()
                            view?.showClientList(zoomFolioResponse.invalidFields, zoomFolioResponse.folio3, numeroEmision, claveElector)
                        }
                        -1 -> {
                            view?.hideLoading()
                            showError(zoomFolioResponse.descripcion)
                        }
                        else -> {
                            view?.hideLoading()
                            view?.showNipError(zoomFolioResponse.descripcion, zoomFolioResponse.folio)
                            DontGoStoreAnalytics(context)
                                    .trackDontGoStoreEvent(DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_47, zoomFolioResponse.folio, zoomFolioResponse.codigoOperacion.toString())
                        }
                    }
                    // Runs after every branch of the when.
                    view?.hideLoading()
                }, Action1 { throwable ->
                    view?.hideLoading()
                    showError(context.getString(R.string.general_error_service))
                }))
    }

    /**
     * Shared error sink. It requires an attached view and shows a dialog with an empty title, the
     * message, and an "ACEPTAR" button that only dismisses it.
     */
    fun showError(message: String) {
        view!!.hideLoading()
        // Only the positive button is set: the negative label is empty and its listener is null.
        Utils.showAlertDialog(context, "", message, "ACEPTAR", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, "", null, null)
    }
}
