/*
 * Drives a two-step registration flow. submitRegistration sends the form data, and a zero result
 * code triggers handleResponse, which looks up the registration by the returned folio. Both
 * requests run on the IO scheduler and are observed on the main thread. Results wait until a view
 * is attached, and only the latest one is delivered. Each result code picks a view call, and some
 * codes also send an analytics event; failures go through showError, which hides the loading state
 * and opens a dismiss-only alert.
 */
package ObmeVia.registration

import ObmeVia.agreement.InvalidFieldsResponse
import ObmeVia.agreement.QueryResponse
import rx.functions.Action1
import ObmeVia.catalog.CatalogInteractor
import ObmeVia.catalog.CatalogInteractorImpl
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.consult2.ConsultDetailView2
import android.content.Context
import android.content.DialogInterface
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Tracker.NewRegisterN2Event
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Presenter bound to a ConsultDetailView2; the Context is used for string resources, alert dialogs
 * and analytics trackers.
 */
class RegisterN2Presenter(private val context: Context) :
    TiPresenter<ConsultDetailView2>() {

    /**
     * Holds every request started here, so the handler can unsubscribe it when the presenter is
     * destroyed.
     */
    private var requestManager: SubscriptionManager = SubscriptionManager(this)

    /**
     * One interactor serves both the register call and the follow-up consult call.
     */
    private var registrationService : CatalogInteractor = CatalogInteractorImpl()

    private var pendingMessage: String = ""

    fun getContext(): Context {
        return context
    }

    /**
     * The consultResponse must come from a successful register call, because its queryFolio is the
     * lookup key.
     */
    fun handleResponse(consultResponse: QueryResponse) {
        requestManager.manageSubscription(registrationService.consultRegistration(consultResponse.queryFolio)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(Action1<InvalidFieldsResponse> { consultetailResponse->
                when (consultetailResponse.codigoOperacion) {
                    // Code zero shows the original queryFolio, not a field of the consult result;
                    // a null folio here throws.
                    0 -> {
                        view!!.showMessage(consultResponse.queryFolio!!)
                    }
                    -6506 -> {
                        view!!.showDetail(consultetailResponse)
                    }
                    -1190 -> {
                        // Shows a result screen whose title depends on the code, plus the server's
                        // description and folio, and then records analytics.
                        this@RegisterN2Presenter.view!!.showConsultResult(
                            "Operacion no realizada",
                            consultetailResponse.descripcion,
                            consultetailResponse.folio
                        )

                        // The tracker gets the event tag, four empty strings and the result code
                        // as text, so a -1190 result is sent as "-1190".
                        RegisterN2AnalyticsTracker(getContext()).trackNewRegisterN2Event(
                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "", "", "", "",
                            consultetailResponse.codigoOperacion.toString()
                        )
                    }

                    -9604 -> {
                        this@RegisterN2Presenter.view!!.showConsultResult(
                            "Lo sentimos",
                            consultetailResponse.descripcion,
                            consultetailResponse.folio
                        )

                        RegisterN2AnalyticsTracker(getContext()).trackNewRegisterN2Event(
                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "", "", "", "",
                            consultetailResponse.codigoOperacion.toString()
                        )
                    }

                    -8090,
                    -4148,
                    -9606,
                    -9605,
                    -9603,
                    -9602 -> {

                        // These six codes share one title; for example, -9605 shows "Operación no
                        // realizada" and sends "-9605" to analytics.
                        this@RegisterN2Presenter.view!!.showConsultResult(
                            "Operación no realizada",
                            consultetailResponse.descripcion,
                            consultetailResponse.folio
                        )

                        RegisterN2AnalyticsTracker(getContext()).trackNewRegisterN2Event(
                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "", "", "", "",
                            consultetailResponse.codigoOperacion.toString()
                        )
                    }

                    else -> {
                        // Any unlisted code shows the server description in an alert; showError
                        // also hides loading, so the hideLoading call below runs a second time.
                        showError(consultetailResponse.descripcion)
                    }

                }
                // Runs after every branch of the when, so the loading state ends for every result
                // code that is delivered.
                view!!.hideLoading()
            },
                Action1<Throwable> { t ->
                    showError("Ocurrió un error de conexión, inténtalo de nuevo")
                })
        )
    }

    /**
     * name, lastName and motherLastName must be non-null, because they are force-unwrapped and
     * trimmed; the other nullable fields are passed through unchanged.
     */
    fun submitRegistration(
        name: String?,
        email: String?,
        lastName: String?,
        motherLastName: String?,
        dateBirthday: String?,
        place: String?,
        genero: String?,
        ifeEdtValue: String,
        cveEdtValue: String,
        numEmisionEdtValue: String
    ) {
        // The last register argument is always an empty string.
        requestManager.manageSubscription(
            registrationService.register(
                name!!.trim(),
                email,
                lastName!!.trim(),
                motherLastName!!.trim(),
                dateBirthday,
                place,
                genero,
                ifeEdtValue,
                cveEdtValue,
                numEmisionEdtValue,
                ""
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(Action1<QueryResponse> { consultResponse ->
                    when (consultResponse.codigoOperacion) {
                        // A zero code does not end the flow here; it starts the folio lookup in
                        // handleResponse.
                        0 -> {
                            handleResponse(consultResponse)
                        }
                        -6108 -> {
                            // This branch shows a result screen but sends no analytics event.
                            view!!.showConsultResult(
                            "Lo sentimos",
                            consultResponse.descripcion,
                            consultResponse.folio
                        )
                        }

                        -1190 -> {
                            this@RegisterN2Presenter.view!!.showConsultResult(
                                "Operacion no realizada",
                                consultResponse.descripcion,
                                consultResponse.folio
                            )

                            // This sends the same event tag as the matching branch in
                            // handleResponse, so analytics cannot tell which step produced the
                            // code.
                            RegisterN2AnalyticsTracker(getContext()).trackNewRegisterN2Event(
                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "", "", "", "",
                                consultResponse.codigoOperacion.toString()
                            )
                        }

                        -9604 -> {
                            this@RegisterN2Presenter.view!!.showConsultResult(
                                "Lo sentimos",
                                consultResponse.descripcion,
                                consultResponse.folio
                            )

                            RegisterN2AnalyticsTracker(getContext()).trackNewRegisterN2Event(
                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "", "", "", "",
                                consultResponse.codigoOperacion.toString()
                            )
                        }

                        -8090,
                        -4148,
                        -9606,
                        -9605,
                        -9603,
                        -9602 -> {

                            // Same six-code group and handling as in handleResponse, applied to
                            // the register response.
                            this@RegisterN2Presenter.view!!.showConsultResult(
                                "Operación no realizada",
                                consultResponse.descripcion,
                                consultResponse.folio
                            )

                            RegisterN2AnalyticsTracker(getContext()).trackNewRegisterN2Event(
                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "", "", "", "",
                                consultResponse.codigoOperacion.toString()
                            )
                        }
                        else -> {
                            // Unlisted register codes show the server description through the
                            // shared error alert.
                            showError(consultResponse.descripcion)
                        }
                    }
                },
                    Action1<Throwable> { t ->
                        showError(context.getString(R.string.general_error_service))
                    })
        )
    }

    /**
     * Needs an attached view, since view is force-unwrapped. Callbacks delivered through
     * deliverLatestToView run only while a view is attached.
     */
    fun showError(message: String) {
        view!!.hideLoading()
        // The alert has an empty title, a single "ACEPTAR" button wired to DismissListener, and
        // empty or null values for the second button.
        Utils.showAlertDialog(context, "", message, "ACEPTAR", DismissListener, "", null, null)
    }
    /**
     * Stateless singleton, so one instance can serve every alert this presenter opens.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // The dialog argument is force-unwrapped; this assumes the dialog framework always
            // passes the dialog that was clicked.
            dialog!!.dismiss()
        }

    }

}
