/*
 * Submits an identification update to the remittance API and reacts to the reply by showing a
 * result dialog, tracking events and closing the attached view. The update carries the issue year,
 * validity year, encrypted folio and id type. Construction also starts a login observation that
 * keeps the latest LogIn in a field. submitCharge builds the request from the session token and
 * user agent and stores its subscription; onDestroy unsubscribes it. The context must be a
 * FragmentActivity, because every dialog is shown through its support fragment manager.
 */
package ObmeVia.remesas

import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import rx.schedulers.Schedulers
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.AesEncryptor
import ObmeVia.dialog.DialogCallbacks
import rx.functions.Action1
import ObmeVia.remittance5.RemittanceApiClient as ChargeRemesasRepositoryImpl
import ObmeVia.remittance5.RemittanceApi
import ObmeVia.service12.LoginService
import ObmeVia.session.SessionDataRepositoryImpl
import rx.android.schedulers.AndroidSchedulers
import rx.Subscription
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker.SendNewReceiveRemesasEvent
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.ActualizacionResponse
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.IdentificacionRequest
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.ChargeRemesasView as IdentificationFormView
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.RemesasActivity
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * The view type is nullable: getView() returns null when no view is attached, and the callbacks
 * use ?. for hideProgress but !! for close.
 */
class ChargeRemesasPresenter2(val context: Context) : TiPresenter<IdentificationFormView?>() {

    /**
     * Supplies the request token; it is a separate instance from the session repository that
     * createLoginUseCase builds for login.
     */
    private val sessionStore = SessionDataRepositoryImpl()
    private val applicationInfo = DefaultUserAgentProvider()
    /**
     * ChargeRemesasRepositoryImpl is an import alias for RemittanceApiClient, built over this
     * presenter's session store.
     */
    private val remittanceApi: RemittanceApi = ChargeRemesasRepositoryImpl(sessionStore)
    /**
     * Evaluated during construction, so createLoginUseCase runs here and reads context. That works
     * because the constructor property is assigned before any property initializer.
     */
    private val loginUseCase: LogInGateway = createLoginUseCase()
    private val eventLogger: AnalyticsHelper = AnalyticsHelperImpl()
    private var logIn: LogIn? = null
    private var updateSubscription: Subscription? = null
    var amount: Int = 0
    var fee: Int = 0


    /**
     * Runs after the property initializers above it, so loginUseCase already exists. Work is
     * subscribed on the io scheduler, and each emitted LogIn, null included, replaces the logIn
     * field on the main thread.
     */
    init {
        loginUseCase.observeLogIn()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<LogIn?> {
                override fun call(logIn: LogIn?) {
                    this@ChargeRemesasPresenter2.logIn = logIn
                }
            })
    }
    /**
     * Builds a new login gateway on each call, from its own session repository, login service,
     * repository, a combined location provider over a fresh LocationCache, and a user-agent
     * provider.
     */
    fun createLoginUseCase(): LogInGateway {
        val sessionDataRepository = SessionDataRepositoryImpl()
        val api = LoginService.Builder(sessionDataRepository).build()
        val repository = LogInRepositoryImpl(api)
        val locationProvider = CombinedLocationProvider(context, LocationCache())
        val applicationInfo = DefaultUserAgentProvider()

        return LogInGatewayImpl(repository, sessionDataRepository, locationProvider, applicationInfo)
    }


    /**
     * Every outcome, whether response or error, first hides the progress indicator; nothing here
     * shows it. A second call overwrites updateSubscription, so onDestroy only unsubscribes the
     * most recent request.
     */
    fun submitCharge(anioEmision: Int, anioVigencia: Int, folioID: String, tipoId: String) {
        val request = IdentificacionRequest()

        request.aplicacion = applicationInfo.getUserAgent()
        request.setTokenCode(sessionStore.getTokenCode())
        request.anioEmision = anioEmision
        request.anioVigencia = anioVigencia
        // The folio is trimmed before encryption, so stray leading or trailing spaces do not
        // change the value sent; the other two arguments are passed to the encryptor as given.
        request.folioID = AesEncryptor.encrypt(folioID.trim(), 22, 31)
        request.tipoId = tipoId
        // No schedulers are applied here, so the callbacks, which touch the view and show dialogs,
        // run on whatever scheduler the Observable from updateIdentification uses.
        updateSubscription = remittanceApi.updateIdentification(request)
            .subscribe(object : Action1<ActualizacionResponse> {
                override fun call(response: ActualizacionResponse) {
                    // The progress indicator is hidden first on every response path; this is
                    // skipped when no view is attached.
                    getView()?.hideProgress()
                    // Only code 0 leads to the success-flag check; any other code goes straight to
                    // the failure dialog, with the code attached to the tracked event.
                    if (response.getCodigoOperacion() == 0) {
                        // The flag is nullable and forced with !!, so a code-0 response without it
                        // throws inside this callback instead of reaching either dialog.
                        if (response.getActualizacionExitosa()!!) {
                            // Operacion exitosa
                            RemesasReceiveTracker(context).trackNewReceiveRemesasEvent(SendNewReceiveRemesasEvent.TAG_42)
                            // Shows the success dialog with a single continue button. Both
                            // callbacks end by closing the view, and only onStart also tracks a
                            // follow-up event and opens RemesasActivity.
                            Utils.Companion.showOperationDialog(
                                (context as FragmentActivity).getSupportFragmentManager()!!,
                                true,
                                "¡Felicidades!",
                                "Ahora puedes empezar a recibir tu dinero desde la App.",
                                "",
                                true,
                                "CONTINUAR ",
                                false,
                                "",
                                object : DialogCallbacks {
                                    override fun onShow(di: DialogInterface?) {
                                        di!!.dismiss()
                                        getView()!!.close()
                                    }

                                    override fun onStart(dialog: Dialog) {
                                        RemesasReceiveTracker(context).trackNewReceiveRemesasEvent(SendNewReceiveRemesasEvent.TAG_43)
                                        dialog.dismiss()
                                        // The new activity is started from the presenter's context
                                        // before the current view is closed.
                                        context.startActivity(Intent(context, RemesasActivity::class.java))
                                        getView()!!.close()
                                    }
                                })
                        } else {
                            // Code 0 with an unsuccessful update: the event is tracked without a
                            // code, and the dialog shows the service's description and folio.
                            RemesasReceiveTracker(context).trackNewReceiveRemesasEvent(SendNewReceiveRemesasEvent.TAG_38)
                            Utils.Companion.showOperationDialog(
                                (context as FragmentActivity).getSupportFragmentManager()!!,
                                false,
                                "Operación no realizada",
                                response.getDescripcion(), response.getFolio(),
                                true,
                                "CERRAR",
                                false,
                                "",
                                object : DialogCallbacks {
                                    override fun onShow(di: DialogInterface?) {
                                        di!!.dismiss()
                                        getView()!!.close()
                                    }

                                    override fun onStart(dialog: Dialog) {
                                        RemesasReceiveTracker(context).trackNewReceiveRemesasEvent(
                                            SendNewReceiveRemesasEvent.TAG_39
                                        )
                                        dialog.dismiss()
                                        getView()!!.close()
                                    }
                                })
                        }
                    } else {
                        // The same failure dialog as the unsuccessful-update branch, but the event
                        // also carries the operation code as text; for example, a code of 5 is
                        // tracked as "5".
                        RemesasReceiveTracker(context).trackNewReceiveRemesasEvent(
                            SendNewReceiveRemesasEvent.TAG_38,
                            response.getCodigoOperacion().toString()
                        )
                        Utils.Companion.showOperationDialog(
                            (context as FragmentActivity).getSupportFragmentManager()!!,
                            false,
                            "Operación no realizada",
                            response.getDescripcion(), response.getFolio(),
                            true,
                            "CERRAR",
                            false,
                            "",
                            object : DialogCallbacks {
                                override fun onShow(di: DialogInterface?) {
                                    di!!.dismiss()
                                    getView()!!.close()
                                }

                                override fun onStart(dialog: Dialog) {
                                    RemesasReceiveTracker(context).trackNewReceiveRemesasEvent(
                                        SendNewReceiveRemesasEvent.TAG_39
                                    )
                                    dialog.dismiss()
                                    getView()!!.close()
                                }
                            })
                    }
                }
            }, object : Action1<Throwable?> {
                // Reached when the request fails with no response. The dialog therefore shows the
                // generic service-error string and an empty folio, and closing it tracks TAG_9.
                override fun call(throwable: Throwable?) {
                    getView()?.hideProgress()
                    Utils.Companion.showOperationDialog(
                        (context as FragmentActivity).getSupportFragmentManager(),
                        false,
                        "Operación no realizada",
                        context.getString(R.string.general_error_service), "",
                        true,
                        "CERRAR",
                        false,
                        "",
                        object : DialogCallbacks {
                            override fun onShow(di: DialogInterface?) {
                                di!!.dismiss()
                                getView()!!.close()
                            }

                            override fun onStart(dialog: Dialog) {
                                RemesasReceiveTracker(context).trackNewReceiveRemesasEvent(
                                    SendNewReceiveRemesasEvent.TAG_9
                                )
                                dialog.dismiss()
                                getView()!!.close()
                            }
                        })
                }
            })
    }

    /**
     * Stops callbacks of the last submitted request before the presenter's own teardown runs, so a
     * late reply no longer opens dialogs on a destroyed screen.
     */
    override fun onDestroy() {
        updateSubscription?.unsubscribe()
        super.onDestroy()
    }
}
