/*
 * Collects a person's basic identification data, sends it to a folio service or a catalog service
 * over RxJava, and turns each numeric operation code in the reply into a view call, an alert
 * dialog or an analytics event. The two basic-data submit methods share one path: they fill a
 * DatosBasicos, request a folio on the io scheduler, then branch on codigoOperacion on the main
 * thread. Registration runs in two steps, because submitRegistration calls confirmRegistration
 * only when registerN2 answers with code 0, and confirmRegistration then fetches invalid fields
 * for the returned query folio. Every request is registered with the shared subscription manager
 * and the same lifecycle transformer, and every alert dialog raised here goes through showMessage.
 */
package ObmeVia.registration

import ObmeVia.consult2.ClientListView
import ObmeVia.agreement.InvalidFieldsResponse
import ObmeVia.agreement.QueryResponse
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.catalog.CatalogInteractor
import ObmeVia.catalog.CatalogInteractorImpl
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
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
 * Presenter for the basic-data, folio and registration flow. The view is reached through getView(), and
 * mContext is required by showMessage, analytics and error strings.
 */
class DontGoStorePresenter3(context: Context) : TiPresenter<ClientListView>() {

    /**
     * Replaced with a new DontGoStoreInteractorImpl on each basic-data submit, so it stays null
     * until one of those methods runs; the registration methods use service instead.
     */
    private var interactor: DontGoStoreInteractor? = null
    /**
     * Set from the constructor and changed by nothing here, because the setter is private; the !!
     * dereferences in showMessage, in the analytics trackers and in the error-string lookups rely
     * on that.
     */
    var mContext: Context? = context
        private set
    /**
     * Every request in this class is handed to this manager, which ties its subscription to the
     * presenter's lifecycle instead of leaving it running on its own.
     */
    private var subscriptions: SubscriptionManager? = SubscriptionManager(this)
    /**
     * Backs confirmRegistration and submitRegistration; the folio requests go through interactor
     * instead.
     */
    private var service: CatalogInteractor? = CatalogInteractorImpl()

    /**
     * A single shared button handler for showMessage dialogs; it only closes the dialog, so the
     * button has no other effect.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }

    /**
     * Makes the same request and code dispatch as submitBasicData, but requires a view from the
     * start: getView()!! on the first line throws if none is attached, and userId has no default.
     * Every argument except userId is force-unwrapped, so a null field throws before any request
     * is made, after the empty state has been shown.
     */
    fun submitBasicDataStrict(name: String?, folio: String?, paternalLastName: String?, maternalLastName: String?, birthDate: String?, birthState: String?, gender: String?, ocr: String?, voterKey: String?, emission: String?, userId: String?) {
        getView()!!.showEmpty()
        interactor = DontGoStoreInteractorImpl()
        val basicos = DatosBasicos()
        basicos.nombre = name!!
        basicos.apellidoPaterno = paternalLastName!!
        basicos.apellidoMatern = maternalLastName!!
        basicos.fechaNacimiento = birthDate!!
        basicos.entidad = birthState!!
        basicos.genero = gender!!
        basicos.ocr = ocr!!
        basicos.claveElector = voterKey!!
        basicos.emision = emission!!
        // folio is passed beside the DatosBasicos rather than inside it, and userId is passed
        // through even when it is null.
        val folioObservable = interactor!!.generaFolioBasicos(basicos, folio!!, userId)
        // The request runs on the io scheduler and its results come back on the main thread;
        // deliverLatestToView passes results on to the view, and the branches below call
        // getView()!! on the expectation that a view is attached when a result arrives.
        subscriptions!!.manageSubscription(folioObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<ZoomFolioResponse> {
                    override fun call(response: ZoomFolioResponse) {
                        // Codes are handled as follows: 0 shows the client, -1 shows the
                        // description in a dialog, -1190 hands the whole response to the view,
                        // -6506 lists invalid fields, and any other code, for example -42, shows
                        // the consult result and logs error event 47 with the text "-42".
                        when (response.codigoOperacion) {
                            // This branch does not hide loading itself; the hideLoading call after
                            // the when covers it.
                            0 -> getView()!!.showClient(response.folio3, response.zoomComponent)

                            -1 -> {
                                getView()?.hideLoading()
                                showMessage(response.descripcion)
                            }

                            -1190 -> {
                                getView()?.hideLoading()
                                getView()?.showClientResponse(response)
                            }

                            -6506 -> {
                                getView()?.hideLoading()
                                // voterKey, emission and ocr come from this method's own
                                // arguments, captured by the callback, and not from the response;
                                // folio3 and invalidFields come from the response.
                                getView()?.showClientList(response.invalidFields, response.folio3, voterKey, emission, ocr)
                            }

                            else -> {
                                getView()!!.hideLoading()
                                getView()?.showConsultResult(response.descripcion, response.folio)
                                // A new analytics object is built for each unmatched code, and the
                                // code is sent as text next to the response folio.
                                val analytics = DontGoStoreAnalytics(mContext!!)

                                analytics.trackError(
                                        DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_47, response.folio, response.codigoOperacion.toString()
                                )

                            }
                        }
                        // Runs after every branch, so loading is hidden on success as well;
                        // branches that already hid it call it a second time.
                        getView()!!.hideLoading()
                    }
                }, object : Action1<Throwable> {
                    // Any error emitted by the stream, as opposed to a non-zero code, ends here
                    // and shows the generic service-error string from resources.
                    override fun call(e: Throwable) {
                        getView()?.hideLoading()
                        showMessage(mContext!!.getString(R.string.general_error_service))
                    }
                }))
    }

    /**
     * userId defaults to null, so callers may omit it. Unlike the strict variant, showEmpty is
     * skipped instead of throwing when no view is attached, though the result branches still use
     * getView()!!.
     */
    fun submitBasicData(
            name: String?, folio: String?,
            paternalLastName: String?,
            maternalLastName: String?,
            birthDate: String?,
            birthState: String?,
            gender: String?,
            ocr: String?,
            voterKey: String?,
            emission: String?,
            userId: String? = null
    ) {
        getView()?.showEmpty()
        interactor = DontGoStoreInteractorImpl()
        val basicos = DatosBasicos()

        // Each required field is force-unwrapped, so a null value throws NullPointerException
        // here, after the empty state was requested and before any network call.
        basicos.nombre = name!!
        basicos.apellidoPaterno = paternalLastName!!
        basicos.apellidoMatern = maternalLastName!!
        basicos.fechaNacimiento = birthDate!!
        basicos.entidad = birthState!!
        basicos.genero = gender!!
        basicos.ocr = ocr!!
        basicos.claveElector = voterKey!!
        basicos.emision = emission!!


        val registerObservable = interactor!!.generaFolioBasicos(basicos, folio!!, userId)
        subscriptions!!.manageSubscription(registerObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<ZoomFolioResponse> {
                    override fun call(response: ZoomFolioResponse) {
                        when (response.codigoOperacion) {
                            0 -> getView()!!.showClient(response.folio3, response.zoomComponent)

                            -1 -> {
                                getView()?.hideLoading()
                                showMessage(response.descripcion)
                            }

                            -1190 -> {
                                getView()?.hideLoading()
                                getView()?.showClientResponse(response)
                            }

                            -6506 -> {
                                getView()?.hideLoading()
                                getView()?.showClientList(response.invalidFields, response.folio3, voterKey, emission, ocr)
                            }

                            else -> {
                                getView()!!.hideLoading()
                                getView()?.showConsultResult(response.descripcion, response.folio)

                                val analytics = DontGoStoreAnalytics(mContext!!)

                                analytics.trackError(
                                        DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_47, response.folio, response.codigoOperacion.toString()
                                )
                            }
                        }
                        getView()!!.hideLoading()
                    }
                }, object : Action1<Throwable> {
                    override fun call(e: Throwable) {
                        getView()?.hideLoading()
                        showMessage(mContext!!.getString(R.string.general_error_service))
                    }
                }))

    }

    /**
     * The second registration step, called by submitRegistration on code 0 and callable on its
     * own; it asks the catalog service for the invalid fields of response.queryFolio.
     */
    fun confirmRegistration(response: QueryResponse) {

        subscriptions!!.manageSubscription(service!!.fetchInvalidFields(response.queryFolio)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<InvalidFieldsResponse> {
                    override fun call(result: InvalidFieldsResponse) {

                        // 0 opens the client for the query folio that was passed in. The listed
                        // rejection codes and -1190 show an operation-not-done result, and -9604
                        // shows an apology title. All of these codes except 0 log
                        // ON_REGISTRO_N2_TAG_31 with the code as text, for example "-9602". Any
                        // other code goes to a dialog.
                        when (result.codigoOperacion) {
                            0 -> {
                                // Uses the folio from the QueryResponse passed in, not from
                                // result; queryFolio!! throws if that response had none. false is
                                // passed as the second argument.
                                getView()!!.showClient(response.queryFolio!!, false)
                            }
                            -8090,
                            -4148,
                            -9606, -9605,
                            -9603,
                            -9602 -> {
                                getView()!!.showOperationResult("Operación no realizada", result.descripcion, result.folio)
                                RegisterN2AnalyticsTracker(mContext!!)
                                        .trackNewRegisterN2Event(
                                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_31,
                                                "",
                                                "",
                                                "",
                                                "",
                                                result.codigoOperacion.toString()
                                        )
                            }

                            -1190 -> {
                                getView()!!.showOperationResult("Operacion no realizada", result.descripcion, result.folio)
                                RegisterN2AnalyticsTracker(mContext!!)
                                        .trackNewRegisterN2Event(
                                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_31,
                                                "",
                                                "",
                                                "",
                                                "",
                                                result.codigoOperacion.toString()
                                        )
                            }
                            -9604 -> {
                                getView()!!.showOperationResult("Lo sentimos", result.descripcion, result.folio)
                                RegisterN2AnalyticsTracker(mContext!!)
                                        .trackNewRegisterN2Event(
                                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_31,
                                                "",
                                                "",
                                                "",
                                                "",
                                                result.codigoOperacion.toString()
                                        )
                            }

                            else -> {
                                showMessage(result.descripcion)
                            }
                        }
                        // Hides loading after every coded result; the error callback below relies
                        // on nothing but its dialog.
                        getView()!!.hideLoading()
                    }
                }, object : Action1<Throwable> {
                    override fun call(e: Throwable) {
                        // The message here is a fixed literal, unlike the resource string used by
                        // the other error handlers.
                        showMessage("Ocurrió un error de conexión, inténtalo de nuevo")
                    }
                }))
    }

    /**
     * The first registration step: it trims the username, email and phone (the password is sent as
     * given), calls registerN2 with an empty final argument, and on code 0 chains into
     * confirmRegistration.
     */
    fun submitRegistration(username: String?, password: String?, email: String?, phone: String?,
                           clientId: String?, branch: String?, agent: String?, product: String?,
                           channel: String?, source: String?) {

        // username, email and phone are force-unwrapped before trimming, so a null value among
        // them throws before the request is made.
        val user = username!!.trim()
        val mail = email!!.trim()
        val number = phone!!.trim()

        subscriptions!!.manageSubscription(service!!.registerN2(user, password, mail, number, clientId, branch, agent, product, channel, source, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<QueryResponse> {
                    override fun call(result: QueryResponse) {
                        when (result.codigoOperacion) {
                            0 -> {
                                // Loading stays visible here; confirmRegistration hides it once
                                // its own result or error arrives.
                                confirmRegistration(result)
                            }
                            -8090,
                            -4148,
                            -9606, -9605,
                            -9603,
                            -9602 -> {
                                getView()!!.showOperationResult("Operación no realizada", result.descripcion, result.folio)
                                RegisterN2AnalyticsTracker(mContext!!)
                                        .trackNewRegisterN2Event(
                                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_31,
                                                "",
                                                "",
                                                "",
                                                "",
                                                result.codigoOperacion.toString()
                                        )
                            }

                            -6108 -> {
                                // -6108 shows a result screen but, unlike the branches around it,
                                // sends no analytics event.
                                getView()!!.showOperationResult("Lo sentimos", result.descripcion, result.folio)
                            }
                            -1190 -> {
                                getView()!!.showOperationResult("Operacion no realizada", result.descripcion, result.folio)
                                RegisterN2AnalyticsTracker(mContext!!)
                                        .trackNewRegisterN2Event(
                                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_31,
                                                "",
                                                "",
                                                "",
                                                "",
                                                result.codigoOperacion.toString()
                                        )
                            }
                            -9604 -> {
                                getView()!!.showOperationResult("Lo sentimos", result.descripcion, result.folio)
                                RegisterN2AnalyticsTracker(mContext!!)
                                        .trackNewRegisterN2Event(
                                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_31,
                                                "",
                                                "",
                                                "",
                                                "",
                                                result.codigoOperacion.toString()
                                        )
                            }
                            else -> {
                                // Unlisted codes show the service description in a dialog, and
                                // showMessage hides loading first.
                                showMessage(result.descripcion)
                            }
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(e: Throwable) {
                        showMessage(mContext!!.getString(R.string.general_error_service))
                    }
                }))
    }

    /**
     * Every dialog in this class comes through here. It hides the loading indicator first, so it
     * needs an attached view (getView()!! throws otherwise). It then shows an alert with an empty
     * title, the message and an ACEPTAR button that only dismisses the dialog.
     */
    fun showMessage(message: String) {
        getView()!!.hideLoading()
        Utils.showAlertDialog(mContext!!, "", message, "ACEPTAR", DontGoStorePresenter3.DismissClickListener, "", null, null)
    }
}
