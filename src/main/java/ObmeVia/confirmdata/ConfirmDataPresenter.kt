/*
 * Collects identity-document values through setters and sends them with submit() to the remittance
 * API for OCR-type confirmation, then drives UpdateN4RemView from the response. Construction wires
 * the session, user-agent, API, account and login collaborators, and subscribes to the login
 * stream so the latest LogIn is kept for the greetings in dialogs. A valid response shows a
 * success dialog that can open RemesasActivity. An invalid response or a non-zero operation code
 * goes to handleFailedAttempt, which offers a retry twice and then ends the screen. The setters
 * must run before submit(), and submit() needs an attached view.
 */
package ObmeVia.confirmdata

import ObmeVia.accounts2.AccountRepository
import ObmeVia.accounts2.AccountService
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.DialogCallbacks
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.service12.LoginService
import ObmeVia.ine.ConfirmDataRequest
import ObmeVia.ine.ConfirmDataResponse
import ObmeVia.remittance5.RemittanceApiClient as ChargeRemesasRepositoryImpl
import ObmeVia.remittance5.RemittanceApi
import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import java.util.Locale

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.view.BlockedAppFragment
import mx.com.dradatro.bancadigital.remesas.data.analytics.UpdateN4RemAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.UpdateN4RemTracker.UpdateN4RemEvent
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.RemesasActivity
import mx.com.dradatro.bancadigital.remesas.presentation.view.updateN4Rem.UpdateN4RemView
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

/**
 * context is cast to FragmentActivity whenever a result dialog is shown and to Activity for the
 * RemesasActivity intent, so it must be such an activity.
 */
class ConfirmDataPresenter constructor(private val context: Context) :
    TiPresenter<UpdateN4RemView>(), ConfirmDataContract {
    /**
     * Null until observeLogIn emits; getUserName dereferences it with !!, so a dialog built before
     * the first emission throws.
     */
    private var login: LogIn? = null
    private val tokenSession: SessionDataRepositoryImpl
    private val appInfo: DefaultUserAgentProvider
    private val confirmService: RemittanceApi
    private val dataSource: AccountService
    private val loginUseCase: LogInGateway
    /**
     * Counts rejected confirmations for the life of this presenter; handleFailedAttempt reads it
     * right after incrementing.
     */
    private var failedAttempts = 0

    /**
     * Empty until the matching setter runs; submit sends whatever value is present at that moment.
     */
    private var documentId = ""
    private var registerYear = ""
    private var issueYear = ""
    @JvmField var idNumber = ""

    private val eventTracker: AnalyticsHelper

    init {
        tokenSession = SessionDataRepositoryImpl()
        appInfo = DefaultUserAgentProvider()
        confirmService = ChargeRemesasRepositoryImpl(tokenSession)
        dataSource = AccountRepository(tokenSession)
        // createLoginUseCase reads context, which the constructor has already assigned, so calling
        // it from init works.
        loginUseCase = createLoginUseCase()
        eventTracker = AnalyticsHelperImpl()
        // Work runs on the io scheduler and results arrive on the main thread, so login is
        // replaced there with each emitted LogIn; the returned Subscription is not kept.
        loginUseCase.observeLogIn()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<LogIn> {
                override fun call(logIn: LogIn) {
                    login = logIn
                }
            })
    }

    /**
     * Trace: the first failure sets the count to 1 and shows the milder retry message, the second
     * sets 2 and shows the stronger one, and the third reaches 3 and shows the final dialog, which
     * only exits.
     */
    private fun handleFailedAttempt() {
        failedAttempts++
        if (failedAttempts < 3) {
            val message = if (failedAttempts == 2)
                "Ingresaste datos que no corresponden a la información que registraste anteriormente.\n\nInténtalo de nueva cuenta."
            else
                "Alguno de los datos que acabas de compartir no coincide con los que registraste.\n\nInténtalo de nuevo."

            val retryFragment = BlockedAppFragment.createGeneric(
                "Confirma tus datos.",
                message,
                "REINTENTAR"
            )

            // Pressing REINTENTAR logs TAG_18 and asks the view to show its error dialog; it does
            // not call submit itself.
            retryFragment.setNextListener(object : BlockedAppFragment.OnClickListener {
                override fun onNextClicked() {
                    UpdateN4RemAnalytics(context).event(UpdateN4RemEvent.TAG_18)
                    view!!.showErrorDialog()
                }
            })

            view!!.showFragment(retryFragment, "")

        } else {
            // Both callbacks dismiss the dialog and finish the screen, and onStart also logs
            // TAG_18; the title calls getUserName, so login must already be set.
            Utils.showResultDialog(
                (context as FragmentActivity).supportFragmentManager!!,
                false,
                "${getUserName()}, los datos que has ingresado no coinciden con tu identificación oficial.",
                "Por favor, visita una sucursal para recibir tu envío de dinero en ventanilla. De esta forma, después podrás recibirlos rápidamente en la App.",
                null, true,
                "SALIR",
                false, "",
                object : DialogCallbacks {
                    override fun onShow(dialog: DialogInterface?) {
                        dialog!!.dismiss()
                        view!!.finishScreen()
                    }

                    override fun onStart(alertDialog: Dialog) {
                        alertDialog.dismiss()
                        UpdateN4RemAnalytics(context).event(UpdateN4RemEvent.TAG_18)
                        view!!.finishScreen()
                    }
                }
            )
        }
    }


    /**
     * Assembles the login gateway from a fresh SessionDataRepositoryImpl, a login service, a
     * repository, a cached plus combined location provider and a user agent; this session object
     * is a different instance from tokenSession.
     */
    fun createLoginUseCase(): LogInGateway {
        val sessionData = SessionDataRepositoryImpl()
        val service = LoginService.Builder(sessionData).build()
        val data = LogInRepositoryImpl(service)
        val cachedLocationProvider = LocationCache()
        val locationProvider = CombinedLocationProvider(context, cachedLocationProvider)
        val userAgent = DefaultUserAgentProvider()
        return LogInGatewayImpl(data, sessionData, locationProvider, userAgent)
    }

    fun getContext(): Context {
        return context
    }

    fun setIdNumber(idNumber: String) {
        this.idNumber = idNumber
    }

    override fun showFragment(fragment: Fragment, tag: String) {
        view!!.showFragment(fragment, tag)
    }

    override fun submit() {
        // Progress is shown before the request is built, and each response or error path hides it
        // again.
        view!!.showProgress()
        val request = ConfirmDataRequest()
        request.setAplicacion(appInfo.getUserAgent())
        request.setTokenCode(tokenSession.getToken())
        request.setDocumentId(documentId)
        request.setIssueYear(issueYear)
        // Only the characters at positions 4 and 5 of the register year are sent
        request.setRegisterYear("" +  registerYear[4] + registerYear[5])
        request.setIdNumber(idNumber)
        request.setValidationType("OCR")

        // No scheduler is set here, so in RxJava 1 the callbacks run on whichever thread
        // confirmData emits on.
        confirmService
            .confirmData(request)
            .subscribe(object : Action1<ConfirmDataResponse> {
                override fun call(response: ConfirmDataResponse) {
                    // With a detached view the response is dropped: no dialog is shown and
                    // failedAttempts is not changed.
                    if (view != null) {
                        view!!.hideProgress()
                        // isValid is read only when codigoOperacion is 0, and a null isValid
                        // throws at the !!.
                        if (response.codigoOperacion == 0) {
                            if (response.isValid()!!) {
                                UpdateN4RemAnalytics(context).event(UpdateN4RemEvent.TAG_15)
                                Utils.showResultDialog(
                                    (context as FragmentActivity).supportFragmentManager!!,
                                    true,
                                    "${getUserName()}, confirmaste tus datos exitosamente",
                                    "Usa la App para realizar tus operaciones de forma rápida y segura.",
                                    null, true,
                                    "SALIR",
                                    false, "",
                                    object : DialogCallbacks {
                                        override fun onShow(dialog: DialogInterface?) {
                                            dialog!!.dismiss()
                                            view!!.finishScreen()
                                        }

                                        // Only this success callback opens RemesasActivity,
                                        // logging TAG_16 first; both success callbacks then
                                        // dismiss the dialog and finish the screen.
                                        override fun onStart(alertDialog: Dialog) {
                                            UpdateN4RemAnalytics(context).event(UpdateN4RemEvent.TAG_16)
                                            context.startActivity(
                                                Intent(context as Activity, RemesasActivity::class.java)
                                            )
                                            alertDialog.dismiss()
                                            view!!.finishScreen()
                                        }
                                    }
                                )
                            } else {
                                UpdateN4RemAnalytics(context).event(UpdateN4RemEvent.TAG_19)
                                view!!.hideProgress()
                                // Invalid data and a non-zero operation code each count as one
                                // failed attempt toward the limit of three.
                                handleFailedAttempt()
                            }
                        } else {
                            // The non-zero code is sent to analytics as text together with TAG_17.
                            UpdateN4RemAnalytics(context).trackUpdateError(UpdateN4RemEvent.TAG_17, response.codigoOperacion.toString())
                            view!!.hideProgress()
                            handleFailedAttempt()
                        }
                    }
                }
            }, object : Action1<Throwable> {
                // A thrown error hides progress only when a view is attached, yet it always shows
                // the generic error dialog and leaves failedAttempts unchanged; both dialog
                // callbacks then finish the screen.
                override fun call(throwable: Throwable) {
                    if (view != null) {
                        view!!.hideProgress()
                    }
                    Utils.showResultDialog(
                        (context as FragmentActivity).supportFragmentManager!!,
                        false,
                        "Operación no realizada",
                       context.getString(R.string.general_error_service),
                        null, true,
                        "SALIR",
                        false, "",
                        object : DialogCallbacks {
                            override fun onShow(dialog: DialogInterface?) {
                                dialog!!.dismiss()
                                view!!.finishScreen()
                            }

                            override fun onStart(alertDialog: Dialog) {
                                alertDialog.dismiss()
                                view!!.finishScreen()
                            }
                        }
                    )
                }
            })
    }

    override fun setDocumentId(documentId: String) {
        this.documentId = documentId;
    }

    override fun getIdNumber(): String {
        return idNumber
    }

    override fun setRegisterYear(registerYear: String) {
        this.registerYear = registerYear;
    }

    // Keeps only the last word of the name, lowercased and capitalized
    override fun getUserName(): String {
        // Depends on login having been emitted. Example: "JUAN CARLOS PEREZ" gives "Perez", while
        // a name ending in a space gives an empty string, because split leaves a trailing empty
        // element.
        val names = login!!.nombre.split(" ")
        var userName = ""
        for (name in names) {
            userName = name.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(
                Locale.getDefault()) }
        }
        return userName
    }

    override fun setIssueYear(issueYear : String){
        this.issueYear = issueYear
    }
}
