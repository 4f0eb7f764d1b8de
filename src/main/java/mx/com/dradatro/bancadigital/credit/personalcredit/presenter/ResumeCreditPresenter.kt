package mx.com.dradatro.bancadigital.credit.personalcredit.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.directdebit3.DirectDebitApi
import ObmeVia.directdebit3.DirectDebitRepository
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.payment4.PaymentService
import ObmeVia.payment4.PaymentServiceImpl
import ObmeVia.personalcredit.PersonalCreditService
import ObmeVia.personalcredit.PersonalCreditServiceImpl
import ObmeVia.personalcredit2.DebitNotificationView

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import java.util.Locale

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditSimulation
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditSummary
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ProductPlan
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ValoramosIngresos
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

class ResumeCreditPresenter(context: Context) : TiPresenter<DebitNotificationView>() {

    /**
     * Decides whether the onStart callback of the result dialog also finishes the activity. Every
     * error path sets it just before calling showMessageDialog, so its value reflects the latest
     * dialog shown.
     */
    private var finishOnDismiss = false
    var tor = false
    /**
     * Stays index-aligned with options, offset by one for the placeholder. loadCreditOptions
     * replaces it with each new catalog.
     */
    var plans: MutableList<ProductPlan> = mutableListOf<ProductPlan>()
    /**
     * Index 0 always holds "Selecciona", followed by one display label per plan, in catalog order.
     */
    val options: MutableList<String> = java.util.ArrayList()
    private var latitude = ""
    private var longitude = ""
    private var creditType = ""
    val mContext: Context? = context
    //Servicios y Subscribers
    private val lifecycleProvider = SubscriptionManager(this)
    private val creditService: PersonalCreditService = PersonalCreditServiceImpl()
    private val solicitudService: PaymentService = PaymentServiceImpl()
    private val dataStore: DirectDebitApi = DirectDebitRepository(context)

    fun setCreditType(tipoCredit: String) {
        creditType = tipoCredit
    }


    fun setLocation(latitude: String, longitud: String){
        this.latitude = latitude
        this.longitude = longitud
    }

    //Funcionalidad
    fun loadCreditOptions() {
        creditService.fetchSchedule(24)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe({ operationCatalog ->

                    view!!.showLoading()

                    if (operationCatalog.operationCode!!.toInt() == 0) {

                        plans.clear()
                        options.clear()

                        // After this line, plans refers to the response's own list, not the list
                        // cleared just above. options is refilled in place.
                        plans = operationCatalog.catalogDest
                        options.add("Selecciona")
                        for (i in operationCatalog.catalogDest.indices) {
                            val result = operationCatalog.catalogDest[i].name!!
                            // Shows the name with only its first letter uppercase, e.g. "PRESTAMO
                            // PERSONAL" becomes "Prestamo personal". Each name must be non-null
                            // and non-empty, or substring(0, 1) throws.
                            options.add(result.substring(0, 1).uppercase(Locale.getDefault()) + result.substring(1).lowercase(Locale.getDefault()))
                        }

                        // The view receives the full option list, including the placeholder at
                        // index 0.
                        view!!.showErrors(options)
                    } else {
                        //operationCode != 0 -> servicio fue exitoso pero el API arrojó error
                        finishOnDismiss = false
                        val message = mContext!!.getString(R.string.general_error_service)

                        showMessageDialog("Operación no realizada", message, "", false, "", true, "SALIR")
                    }


                }) { throwable ->
                    view!!.showLoading()
                    finishOnDismiss = false
                    val message = mContext!!.getString(R.string.general_error_service)
                    showMessageDialog("Operación no realizada", message, "", false, "", true, "SALIR")
                }


        //Termina Subscriber de Service

    }

    fun submitPersonalCredit(tipoCredito: Int,
                             datosCotizacion: CreditSimulation, firma: String,
                             idEmpleado: String, option: Int, email: String,
                             extra: Int,
                             planPosition: Int, diaDePago: String
    ) {

        // planPosition is 1-based because options[0] is the "Selecciona" placeholder, so options[i
        // + 1] matches plans[i]. A position of 0 would index -1 and throw.
        val planSelected = plans[planPosition -1]
        val idPlan = planSelected.id
        val term = planSelected.term

        var employeeNo = idEmpleado

        // The "-A" prefix applies only to the analytics value, e.g. "1234" becomes "-A1234". An
        // empty id stays empty. The service call below receives the unprefixed idEmpleado.
        if(employeeNo.isNotEmpty()){
            employeeNo = "-A$employeeNo"
        }

        // The signature goes out encrypted with AesBase64Cipher. Latitude and longitude are
        // whatever setLocation last stored, and stay empty strings if it was never called.
        creditService.submitRequest(tipoCredito, datosCotizacion, AesBase64Cipher.encryptClean(firma), latitude, longitude, idEmpleado, option, email, extra, idPlan, term, diaDePago)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe({informaProductoResponse ->

                    view!!.showLoading()

                    if (informaProductoResponse.operationCode.toInt() == 0) {
                        // When a branch appointment exists, the response's generateRequest is not
                        // read.
                        if (informaProductoResponse.appointment) {
                            // CITA DE SUCURSAL AGENDADA EXITOSAMENTE
                            val components = CreditPersonalAnalytics(mContext!!)
                            components.trackCotSuccess(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_30, "exito_personal_cot_2", creditType,datosCotizacion.plazo, datosCotizacion.amount.toString(), datosCotizacion.insurancePrice.toString(), employeeNo)


                            view!!.showCreditStatus(informaProductoResponse, false, true)
                        } else {

                            // A successful response without an appointment must carry
                            // generateRequest, or this throws.
                            val generateRequest = informaProductoResponse.generateRequest!!

                            // Instant credit moves on to the direct-debit lookup. That lookup
                            // always ends in showCreditSuccess, because chk_desc is true.
                            if(generateRequest.instantCredit){
                                view!!.hideLoading()
                                //VALORAMOS TU EXPERIENCIA
                                Utils.showRateDialogIfNeeded(mContext!!)
                                sendDirectDebitNotification(0, informaProductoResponse.folio, null, true, informaProductoResponse, extra, datosCotizacion,idEmpleado)
                            }else{

                                view!!.showMessage(informaProductoResponse.generateRequest!!.requestId!!)

                                // When a desk phone is shown, this branch skips the analytics
                                // events and showCreditStatus.
                                if(informaProductoResponse.showPhone && informaProductoResponse.deskPhone.isNotEmpty()) {
                                    view!!.showReference(informaProductoResponse.deskPhone);
                                }
                                else{
                                    // extra selects the flow origin: 1 is notifications, 2 is
                                    // available products, and any other value is home. The same
                                    // mapping repeats for every event in this class.
                                    when (extra) {
                                        1 -> BadApplication.requestManagerFrom(mContext).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.CREDITO17)
                                        2 -> BadApplication.requestManagerFrom(mContext).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.PRODUCTOS_DISPONIBLES, EventoAppsFlyer.CREDITO17)
                                        else -> BadApplication.requestManagerFrom(mContext).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.CREDITO17)
                                    }

                                    // "AD" tags a quote with a non-zero digitalPayment. Otherwise
                                    // the value is empty.
                                    val digPaymethods = if (datosCotizacion.digitalPayment != 0) "AD" else ""
                                    CreditPersonalAnalytics(mContext!!).trackCotSuccess(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_30_2, "exito_personal_cot_2", creditType, datosCotizacion.plazo, datosCotizacion.amount.toString(), datosCotizacion.insurancePrice.toString(), employeeNo, digPaymethods, if (tor) "TOR" else "")

                                    view!!.showCreditStatus(informaProductoResponse, false, false)
                                }

                            }

                        }

                    } else {
                        //operationCode != 0 -> ERROR DEL SERVICIO
                        finishOnDismiss = true

                        val traking_error_personal_Components = CreditPersonalAnalytics(mContext!!)
                        traking_error_personal_Components.trackPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_32, "errores_personal_2", creditType, informaProductoResponse.operationCode)


                        when (extra) {
                            1 -> BadApplication.requestManagerFrom(mContext).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.CREDITO11_1_1)
                            2 -> BadApplication.requestManagerFrom(mContext).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.PRODUCTOS_DISPONIBLES, EventoAppsFlyer.CREDITO11_1_1)
                            else -> BadApplication.requestManagerFrom(mContext).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.CREDITO11_1_1)
                        }

                        showMessageDialog("Operación no realizada", informaProductoResponse.description, informaProductoResponse.folio, true, "ACEPTAR", false, "SALIR")
                    }


                }) { throwable ->
                    view!!.showLoading()
                    finishOnDismiss = true
                    val message = mContext!!.getString(R.string.general_error_service)
                    showMessageDialog("Operación no realizada", message, "", true, "ACEPTAR", false, "SALIR")
                }
    }

    fun submitIncome(tipoCredito: Int,
                     datosCotizacion: CreditSimulation, firma: String,
                     idEmpleado: String, option: Int, email: String,
                     extra: Int, step: Int,
                     valoramosTusIngresos: ValoramosIngresos) {

        creditService.submitIncome(tipoCredito, datosCotizacion, AesBase64Cipher.encryptClean(firma), latitude, longitude, idEmpleado, option, email, step, valoramosTusIngresos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ creditSummary ->

                    if (creditSummary.operationCode.toInt() == 0) {

                        Utils.showRateDialogIfNeeded(mContext!!)


                        // Only credit types 21 and 24 continue to the direct-debit lookup. For
                        // other types, a successful response triggers nothing after the rate
                        // dialog.
                        if (tipoCredito == 21 || tipoCredito == 24) {

                            // chk_desc is false here, so the lookup ends in showTerms and needs a
                            // non-null creditSummary.
                            sendDirectDebitNotification(creditSummary.amount, creditSummary.folio, creditSummary, false, null, extra, null,"")

                        }

                    } else {
                        // On an error here, finishOnDismiss is set before the dialog, so
                        // dismissing it also closes the screen.
                        finishOnDismiss = true
                        view!!.showLoading()
                        val components = CreditPersonalAnalytics(mContext!!)
                        components.trackPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_55, "errores_personal_2", creditType, creditSummary.operationCode)
                        when (extra) {
                            1 -> BadApplication.requestManagerFrom(mContext).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.CREDITO12_1_1)
                            2 -> BadApplication.requestManagerFrom(mContext).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.PRODUCTOS_DISPONIBLES, EventoAppsFlyer.CREDITO12_1_1)
                            else -> BadApplication.requestManagerFrom(mContext).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.CREDITO12_1_1)
                        }

                        showMessageDialog("Operación no realizada", creditSummary.description, creditSummary.folio, true, "ACEPTAR", false, "SALIR")
                    }

                }) { throwable ->
                    view!!.showLoading()
                    finishOnDismiss = true
                    val message = mContext!!.getString(R.string.general_error_service)
                    showMessageDialog("Operación no realizada", message, "", true, "ACEPTAR", false, "SALIR")
                }

    }


    fun checkRequestStatus(idSolicitud: String) {
        solicitudService.getCreditDetail(idSolicitud)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe({ applicationResult ->

                    view!!.showLoading()

                    // On success the screen goes back. On failure a dialog shows instead, and
                    // finishOnDismiss keeps whatever value an earlier call left.
                    if (applicationResult.operationCode!!.toInt() == 0) {
                        val component = CreditPersonalAnalytics(mContext!!)
                        component.trackPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_81, "personal_2", creditType, "")
                        view!!.goBack()
                    } else {
                        val components = CreditPersonalAnalytics(mContext!!)
                        components.trackPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_81_2, "errores_personal_2", creditType, applicationResult.operationCode)
                        showMessageDialog("Operación no realizada", applicationResult.description, applicationResult.folio, false, "", true, "SALIR")
                    }


                }) { throwable ->
                    view!!.showLoading()
                    val message = mContext!!.getString(R.string.general_error_service)
                    showMessageDialog("Operación no realizada", message, "", false, "", true, "SALIR")
                }

    }

    fun requestExecutiveCall(numberEjecutive: String) {

        // Looks up the executive by number. The second argument is passed as given.
        creditService.fetchRecord(numberEjecutive, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe({ clientData ->

                    view!!.showLoading()

                    if (clientData.operationCode.toInt() == 0) {

                        // showEmpty runs before the executive's details are filled in.
                        view!!.showEmpty()
                        view!!.showDebitDetails(clientData.employeeNumber,
                                clientData.name, clientData.paternalSurname, clientData.maternalSurname, clientData.photo)

                    } else {
                        // These alerts go through Utils.showAlertDialog, not showMessageDialog, so
                        // they never finish the activity.
                        Utils.showAlertDialog(mContext!!, "Grupo Nova", clientData.description, "ACEPTAR", null, "", null, null)
                    }

                }) { throwable ->
                    view!!.showLoading()
                    val message = mContext!!.getString(R.string.general_error_service)
                    Utils.showAlertDialog(mContext!!, "Operación no realizada", message, "ACEPTAR", null, "", null, null)
                }


    }

    //Funciones Extras

    fun showMessageDialog(strTitle: String, strSubTitle: String, strExtraMessage: String?, isGreen: Boolean,
                          strDescBtnGreen: String, isWhite: Boolean, strDescBtnWhite: String) {

        // mContext must be a FragmentActivity, or this cast throws. The callbacks below also cast
        // it to Activity.
        val componente = mContext as FragmentActivity
        Utils.showResultDialogInternal(componente.supportFragmentManager!!, false, strTitle, strSubTitle, strExtraMessage, isGreen, strDescBtnGreen, isWhite, strDescBtnWhite, object : DialogCallbacks {

            // Whenever this callback fires, it dismisses the dialog and finishes the activity,
            // whatever finishOnDismiss holds.
            override fun onShow(dialog: DialogInterface) {

                dialog.dismiss()
                (mContext as Activity).finish()
            }

            // This is the only callback that respects finishOnDismiss. When the flag is false, the
            // dialog closes and the screen stays open.
            override fun onStart(dialog: Dialog) {

                dialog.dismiss()
                if (finishOnDismiss) {
                    (mContext as Activity).finish()
                }

            }

            // Like onShow, this always finishes the activity.
            override fun onCancel(dialog: Dialog) {

                dialog.dismiss()
                (mContext as Activity).finish()
            }
        })
    }


    /**
     * Shares its employee-number and "AD" tagging rules with submitPersonalCredit. The second
     * argument to showCreditStatus is true only on this path.
     */
    fun showCreditSuccess(informaProductoResponse: CreditResponse, extra: Int,datosCotizacion: CreditSimulation,idEmpleado: String) {
        var employeeNo = idEmpleado

        if(employeeNo.isNotEmpty()){
            employeeNo = "-A$employeeNo"
        }

        val digitalPayment = if(datosCotizacion.digitalPayment != 0) "AD" else ""


        when (extra) {
            1 -> BadApplication.requestManagerFrom(mContext).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.CREDITO16)
            2 -> BadApplication.requestManagerFrom(mContext).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.PRODUCTOS_DISPONIBLES, EventoAppsFlyer.CREDITO16)
            else -> BadApplication.requestManagerFrom(mContext).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.CREDITO16)
        }

        val components = CreditPersonalAnalytics(mContext!!)
        components.trackCotSuccess(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_30_1, "exito_personal_cot_2", creditType, datosCotizacion.plazo, datosCotizacion.amount.toString(), datosCotizacion.insurancePrice.toString(), employeeNo, digitalPayment, if (tor) "TOR" else "")


        view!!.showCreditStatus(informaProductoResponse, true, false)
    }


    /**
     * chk_desc decides which arguments must be non-null. When true, creditResponse and
     * datosCotizacion are required and the method ends in showCreditSuccess. When false, summary
     * is required and it ends in showTerms. amount and folio are used only when chk_desc is false.
     */
    fun sendDirectDebitNotification(amount: Int, folio: String, summary: CreditSummary?, chk_desc: Boolean, creditResponse: CreditResponse?, extra: Int, datosCotizacion: CreditSimulation?,idEmpleado: String) {
        dataStore.getNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe({ statusResponse ->

                    view!!.showLoading()

                    // A status code of 0 only adds showNotification. The next step is the same
                    // whether the code is 0, non-zero or an error.
                    if (statusResponse.codigoOperacion == 0) {
                        view!!.showNotification(statusResponse)
                        if (chk_desc) {
                            //SyncCredit
                            showCreditSuccess(creditResponse!!, extra, datosCotizacion!!, idEmpleado)
                        } else {
                            view!!.showTerms(amount, folio, summary!!)
                        }

                    } else {
                        if (chk_desc) {
                            //SyncCredit
                            showCreditSuccess(creditResponse!!, extra, datosCotizacion!!, idEmpleado)
                        } else {
                            view!!.showTerms(amount, folio, summary!!)
                        }
                    }
                }) {
                    // Even if the notifications request fails, the flow still moves on to the same
                    // next step.
                    view!!.showLoading()
                    if (chk_desc) {
                        //SyncCredit
                        showCreditSuccess(creditResponse!!, extra, datosCotizacion!!, idEmpleado)
                    } else {
                        view!!.showTerms(amount, folio, summary!!)
                    }
                }
    }


}
