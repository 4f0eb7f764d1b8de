/*
 * Drives the renewal confirmation screen: it reads the stored login to show the customer's email,
 * submits the renewal and fetches the executive's record, then turns each result into view calls,
 * analytics events or dialogs. Every request runs on the io scheduler, comes back on the main
 * thread and passes through deliverLatestToView. Its subscription is then handed to the
 * presenter's subscription handler. The only state kept between calls is errorCount, which
 * updateErrorCount sets and a failed renewal reports. Renewal failures open showDialog, which
 * needs the context to be a FragmentActivity and finishes that activity from its callbacks.
 */
package mx.com.dradatro.bancadigital.credit.renewal.presenter

import ObmeVia.credit3.CreditRepository
import ObmeVia.credit3.CreditRepositoryImpl
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.personalcredit.PersonalCreditService
import ObmeVia.personalcredit.PersonalCreditServiceImpl
import ObmeVia.renewal.RenewalConfirmView
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ClientData
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.PaymentStep
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalInfo
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalResponse
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Presenter for the renewal confirmation screen. Every callback dereferences the view with getView()!!,
 * so a result arriving while no view is attached would throw.
 */
class RenewalPresenter2(val context: Context) :
    TiPresenter<RenewalConfirmView>() {
    /**
     * Starts at 3 and is sent, as a string, in the analytics event for a failed renewal;
     * updateErrorCount replaces it.
     */
    private var errorCount=3
    /**
     * Subscriptions registered here through manageSubscription are tied to this presenter's
     * lifecycle instead of being held by each caller.
     */
    private val subscriptions: net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler = net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(this)
    /**
     * Each presenter builds its own service instances, so nothing here is shared with other
     * screens through injection.
     */
    private val ejecutiveRepository: PersonalCreditService = PersonalCreditServiceImpl()
    private val renewalRepository: CreditRepository = CreditRepositoryImpl()

    /**
     * Shows the stored email through showMessage; a null login, or a null or empty correo, leaves
     * the view untouched.
     */
    fun loadEmail() {
        subscriptions.manageSubscription(
            LogInGatewayImpl().observeLogIn()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(object : rx.functions.Action1<LogIn?> {
                    override fun call(logIn: LogIn?) {
                        if (logIn != null && logIn.correo != null && !TextUtils.isEmpty(logIn.correo)) {
                            getView()!!.showMessage(logIn.correo)
                        }
                    }
                })
        )
    }

    /**
     * The signature is encrypted with AesBase64Cipher.encryptClean before it leaves the presenter.
     * flowOrigin only matters on a failed renewal, where it picks the AppsFlyer origin.
     */
    fun submitRenewal(
        firma: String, email: String, informacionRenovacion: RenewalInfo,
        stepsPP: ArrayList<PaymentStep>, stepsSAZ: ArrayList<PaymentStep>, flowOrigin: Int
    ) {
        // Like loadEmail and loadExecutiveData, this chain delivers its result only while a view
        // is attached.
        subscriptions.manageSubscription(renewalRepository.renewCredit(
            email,
            AesBase64Cipher.encryptClean(firma),
            informacionRenovacion,
            stepsPP,
            stepsSAZ
        )
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this))
            .subscribe(object : rx.functions.Action1<RenewalResponse> {
                // The loading state is cleared first, so both the success and the failure branch
                // start from the same view state.
                override fun call(renewalResponse: RenewalResponse) {
                    getView()!!.showEmptyState()
                    // The server code arrives as a string and is parsed. For example, "0" or "00"
                    // parse to 0 and count as success, "12" takes the failure branch, and a
                    // non-numeric code makes toInt throw.
                    if (renewalResponse.operationCode.toInt() == 0) {
                        Utils.showRateDialogIfNeeded(context)
                        // The amount string is parsed with toInt, so "15000" becomes 15000, while
                        // a value with decimals such as "15000.50" would throw.
                        getView()!!.showRenewalRequest(
                            renewalResponse.amount.toInt(),
                            renewalResponse.folio,
                            renewalResponse
                        )
                    } else {

                        // The failure event carries the current errorCount and the raw server
                        // code.
                        val creditEventTracker = CreditPersonalAnalytics(context)
                        CreditPersonalTracker.sendPersonalCredit(
                            creditEventTracker,
                            CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_55,
                            "errores_personal_2",
                            errorCount.toString(),
                            renewalResponse.operationCode
                        )
                        // flowOrigin 1 reports NOTIFICACIONES and 2 reports PRODUCTOS_DISPONIBLES;
                        // any other value, 0 included, falls through to HOME.
                        if (flowOrigin == 1) {
                            BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                                TipoFlujo.RENOVACION,
                                OrigenFlujo.NOTIFICACIONES,
                                EventoAppsFlyer.CREDITO8_1_1
                            )
                        } else if (flowOrigin == 2) {
                            BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                                TipoFlujo.RENOVACION,
                                OrigenFlujo.PRODUCTOS_DISPONIBLES,
                                EventoAppsFlyer.CREDITO8_1_1
                            )
                        } else {
                            BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                                TipoFlujo.RENOVACION,
                                OrigenFlujo.HOME,
                                EventoAppsFlyer.CREDITO8_1_1
                            )
                        }
                        // Shows the server's description and folio with the folio visible and only
                        // the green button, so closing the dialog finishes the screen.
                        showDialog("Operación no realizada", renewalResponse.description, renewalResponse.folio, true, "ACEPTAR", false, "SALIR")
                    }
                }
            }, object : rx.functions.Action1<Throwable?> {
                // Runs for transport or parsing errors rather than server codes: it shows the
                // generic error_directdebit text with an empty folio.
                override fun call(throwable: Throwable?) {
                    getView()!!.showEmptyState()
                    val strText: String = context.getString(R.string.error_directdebit)
                    showDialog("Operación no realizada", strText, "", true, "ACEPTAR", false, "SALIR")
                }
            }))
    }

    fun loadExecutiveData(numberEjecutive: String) {
        subscriptions.manageSubscription(ejecutiveRepository.fetchRecord(numberEjecutive, 2).subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this))
            .subscribe(object : rx.functions.Action1<ClientData> {
                override fun call(clientData: ClientData) {
                    getView()!!.showEmptyState()
                    // A zero code advances the flow and fills in the executive's employee number,
                    // names and photo. Any other code shows the server description in an alert.
                    if (clientData.operationCode.toInt() == 0) {
                        getView()!!.showNextStep()
                        getView()!!.showConfirmationDetails(
                            clientData.employeeNumber,
                            clientData.name,
                            clientData.paternalSurname,
                            clientData.maternalSurname,
                            clientData.photo
                        )
                    } else {
                        // Unlike submitRenewal's failures, this goes through Utils.showAlertDialog
                        // rather than showDialog, so no callback here finishes the activity.
                        Utils.showAlertDialog(
                            context,
                            "Demo Bank",
                            clientData.description,
                            "ACEPTAR",
                            null,
                            "",
                            null,
                            null
                        )
                    }
                }
            }, object : rx.functions.Action1<Throwable?> {
                override fun call(throwable: Throwable?) {
                    getView()!!.showEmptyState()
                    Utils.showAlertDialog(
                        context,
                        "Operación no realizada",
                        context.getString(R.string.error_directdebit),
                        "ACEPTAR",
                        null,
                        "",
                        null,
                        null
                    )
                }
            }))
    }

    /**
     * The value is read only when a failed renewal is reported, so it must be set before that
     * response arrives to be included.
     */
    fun updateErrorCount(errorCount: Int) {
        this.errorCount = errorCount
    }

    /**
     * Every dialog callback below dismisses the dialog and then finishes the host activity, so any
     * of the three events ends the screen.
     */
    fun showDialog(
        strTitle: String, strSubTitle: String, strFolio: String?, showFolio: Boolean, strDescBtnGreen: String,
        showWhiteButton: Boolean, strDescBtnWhite: String
    ) {
        // The cast throws ClassCastException if the presenter was built with a context that is not
        // a FragmentActivity.
        val fragmentManager: androidx.fragment.app.FragmentManager =
            (context as FragmentActivity).getSupportFragmentManager()
        Utils.showResultDialog(
            fragmentManager,
            false,
            strTitle,
            strSubTitle,
            strFolio,
            showFolio,
            strDescBtnGreen,
            showWhiteButton,
            strDescBtnWhite,
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }
            })
    }
}
