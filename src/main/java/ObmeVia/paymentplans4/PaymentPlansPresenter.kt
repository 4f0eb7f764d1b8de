/*
 * Loads payment-plan offers, the user's accounts and the device location for a payment-plans
 * screen, and submits the plan the user picks. Plan fields arrive encrypted: each one is decrypted
 * with EncryptWS.decryptSafeUrl, parsed or formatted as currency, and packed into ClsItemsPlans
 * rows that go to the view with the summary amounts. Network work runs on Rx io or newThread
 * schedulers and is observed on the Android main thread; the plan requests are handed to the
 * ThirtyInch subscription handler. Failures go through showErrorDialog, which records analytics
 * and finishes the host activity, so the constructor's Context must be a FragmentActivity, and a
 * PaymentPlantsActivity on the save path.
 */
package ObmeVia.paymentplans4

import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.format2.formatWholeCurrency
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.paymentplans2.PaymentPlansService
import ObmeVia.paymentplans2.PaymentPlansServiceImpl
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import rx.schedulers.Schedulers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansAnalytics
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.ClsItemsPlans
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.ItemAbonoPlanes
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PaymentPlansResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PlansSendResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.presentation.view.PaymentPlansView
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.presentation.view.PaymentPlantsActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Two view references exist: the constructor's paymentPlansView, used by most callbacks, and the
 * ThirtyInch attached view, used only by loadAccounts. loadAccounts therefore needs a view to be
 * attached when its response arrives.
 */
class PaymentPlansPresenter(private val mContext: Context, var paymentPlansView: PaymentPlansView) : TiPresenter<PaymentPlansView>() {
    private val className: String = PaymentPlansPresenter::class.java.canonicalName!!
    /**
     * Subscriptions given to manageSubscription are bound to this presenter through the ThirtyInch
     * Rx handler. loadPaymentPlans and savePaymentPlan use it; loadAccounts and requestLocation
     * subscribe without it.
     */
    private val accountsUseCase: SubscriptionManager = SubscriptionManager(this)
    private val dataSource: FrequentPaymentsService = FrequentPaymentsRepository(mContext)
    private val abonoRepository: PaymentPlansService = PaymentPlansServiceImpl(mContext)

    /**
     * Passes index straight to fetchAccountsAbove and hands i back unchanged, with
     * accountAllowedsAux, to showAccountProducts. Status is reset to 0 on both success and error,
     * and each view!! throws if no view is attached when the callback runs.
     */
    fun loadAccounts(index: Double, i: Int) {
        dataSource.fetchAccountsAbove(object : rx.Subscriber<AccountListResponse>() {
            override fun onNext(accountsAvaliableMapper: AccountListResponse) {
                view!!.showPlanStatus(0)
                accountsAvaliableMapper.accountAllowedsAux
                view!!.showAccountProducts(accountsAvaliableMapper.accountAllowedsAux, i)
            }

            override fun onError(e: Throwable) {
                view!!.showPlanStatus(0)
            }

            override fun onCompleted() {
            }

        }, index)
    }

    /**
     * Subscribes on a new thread and observes on the main thread, so onNext can update the view
     * directly. Each emitted location reaches the view as latitude and longitude strings made with
     * toString.
     */
    fun requestLocation() {
        val subscriber = object : rx.Subscriber<SimpleLocation>() {
            override fun onNext(simpleLocation: SimpleLocation) {
                paymentPlansView.showCoordinates(simpleLocation.latitude.toString(), simpleLocation.longitude.toString())
            }

            override fun onError(e: Throwable) {
            }

            override fun onCompleted() {
            }
        }
        CombinedLocationProvider(mContext).observeLocation()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * Sets status 1 before the request, and the success action resets it to 0. Rows are built only
     * when codigoOperacion is 0 and resultado.plans is non-null. Any other code shows the server's
     * descripcion and folio with a "Salir" button and tracks ERROR_NOT_PLAN, labelled with the
     * code.
     */
    fun loadPaymentPlans() {

        paymentPlansView.showPlanStatus(1)

        val actionSuccess = object : Action1<PaymentPlansResponse> {

            override fun call(statusResponse: PaymentPlansResponse) {

                paymentPlansView.showPlanStatus(0)

                if (statusResponse.codigoOperacion == 0 && statusResponse.resultado!!.plans != null) {

                    val resultado = statusResponse.resultado!!
                    val list = ArrayList<ClsItemsPlans>()
                    // count numbers plans from 1 because it is incremented before each row is
                    // built. So the third plan of an offer with planType2 1 and a non-zero plazo
                    // is labelled "Alternativa 3".
                    var count = 0

                    resultado.plans?.forEach { item ->
                        val items: MutableList<ClsItemsPlans> = ArrayList()
                        count++
                        val clsItem = ClsItemsPlans()
                                .setConcepto(if (EncryptWS.decryptSafeUrl(item.plazo).toInt() == 0) {
                                    // For a single payment, planType2 11 gives "Liquida en un solo
                                    // pago" and any other value gives "Regularízate en un solo
                                    // pago".
                                    if (resultado.planType2 == 11)
                                        "Liquida en un solo pago"
                                    else
                                        "Regularízate en un solo pago"
                                } else {
                                    // For a multi-payment plan, planType2 1 gives the numbered
                                    // "Alternativa" label. Any other value gives "Paga solo" plus
                                    // saldoPlan, formatted by Utils.formatCurrencyTruncated.
                                    if (resultado.planType2 == 1)
                                        "Alternativa $count"
                                    else
                                        "Paga solo ${Utils.formatCurrencyTruncated(EncryptWS.decryptSafeUrl(item.saldoPlan).toDouble())}"
                                })
                                .setTitle(if (EncryptWS.decryptSafeUrl(item.plazo).toInt() == 0)
                                    "Pago único:" else "Pago Inicial:")
                                .setImporte(Utils.formatCurrencyTruncated(EncryptWS.decryptSafeUrl(item.pagoInicial).toDouble()))
                                .setPlazo(EncryptWS.decryptSafeUrl(item.plazo.toString()))
                                .setPagoInicial(Utils.formatCurrencyTruncated(EncryptWS.decryptSafeUrl(item.pagoInicial).toDouble()))
                                .setAbonoPlan(Utils.formatCurrencyTruncated(EncryptWS.decryptSafeUrl(item.abonoPlan).toDouble()))
                                .setSaldoPlan(Utils.formatCurrencyTruncated(EncryptWS.decryptSafeUrl(item.saldoPlan).toDouble()))
                                .setBonificacionMoratorios(Utils.formatCurrencyTruncated(EncryptWS.decryptSafeUrl(item.bonificacionMoratorios).toDouble()))
                                .setPorcentajeBonificacionMoratorios(EncryptWS.decryptSafeUrl(item.porcentajeBonificacionMoratorios))
                                .setBonificacionOrdinarios(Utils.formatCurrencyTruncated(EncryptWS.decryptSafeUrl(item.bonificacionOrdinarios).toDouble()))
                                .setPorcentajeBonificacionOrdinarios(EncryptWS.decryptSafeUrl(item.porcentajeBonificacionOrdinarios))
                                .setBeneficioPlan(Utils.formatCurrencyTruncated(EncryptWS.decryptSafeUrl(item.beneficioPlan).toDouble()))
                                .setFechaProximoPago(EncryptWS.decryptSafeUrl(resultado.fechaProximoPago!!))
                                .setAhorro(if (resultado.planType2 == 1 && resultado.planType == 0)
                                    ""
                                else if (EncryptWS.decryptSafeUrl(item.beneficioPlan).replace("$", "").replace(",", "").trim().toDouble() > 0) {
                                    "Ahorro total ${Utils.formatCurrencyTruncated(EncryptWS.decryptSafeUrl(item.beneficioPlan).toDouble())}"
                                } else {
                                    ""
                                })

                        // Only single-payment plans get the summary text. Amounts use whole
                        // currency, and the "y ahorra" part and its amount are filled only when
                        // beneficioPlan is above 0. themePosition picks between two string resources
                        // that take the same three arguments.
                        if (EncryptWS.decryptSafeUrl(item.plazo).toInt() == 0) {
                            items.add(clsItem.setAbonoLiquidar(mContext.getString(if (BadApplication.themePosition == 0)
                                R.string.payment_plans_payment
                            else R.string.payment_plans_payment_dark,
                                EncryptWS.decryptSafeUrl(item.pagoInicial).toDouble().formatWholeCurrency(),
                                if (EncryptWS.decryptSafeUrl(item.beneficioPlan).toDouble() > 0) "y ahorra" else "",
                                if (EncryptWS.decryptSafeUrl(item.beneficioPlan).toDouble() > 0) EncryptWS.decryptSafeUrl(item.beneficioPlan).toDouble().formatWholeCurrency() else "")))
                        } else {

                            items.add(clsItem.setAbonoLiquidar(""))

                        }

                        // Each plan adds exactly one row, so list keeps the server's plan order
                        // and length.
                        list.addAll(items)
                    }

                    // Sends the rows with the response url, the formatted saldoAtrasado and
                    // pagoNormal, the decrypted fechaProximoPago, planType2, planType and
                    // periodicity. Each !! throws if that field is missing from a code-0 response.
                    paymentPlansView.showPaymentPlans(list, statusResponse.url!!, Utils.formatCurrencyTruncated(EncryptWS.decryptSafeUrl(resultado.saldoAtrasado).toDouble()), Utils.formatCurrencyTruncated(EncryptWS.decryptSafeUrl(resultado.pagoNormal!!).toDouble()),
                            EncryptWS.decryptSafeUrl(resultado.fechaProximoPago!!), resultado.planType2!!, resultado.planType!!, resultado.periodicity!!)

                } else {
                    showErrorDialog(description = statusResponse.descripcion, folio = statusResponse.folio,
                            showPrimaryButton = true, primaryButtonText = "Salir",
                            showSecondaryButton = false, secondaryButtonText = "")

                    PaymentPlansAnalytics(mContext).trackPlanError(event = PaymentPlansTracker.PaymentPlansEvent.ERROR_NOT_PLAN, eventLabel = statusResponse.codigoOperacion.toString())
                }


            }
        }

        // A failed request shows general_error_service, because description is null, with a
        // "Salir" button. errorCode stays 0, so accepting the dialog is tracked as
        // ERROR_PLAN_ACEPTAR.
        val actionError = object : Action1<Throwable> {
            override fun call(it: Throwable?) {
                showErrorDialog(description = null, folio = null,
                        showPrimaryButton = true, primaryButtonText = "Salir",
                        showSecondaryButton = false, secondaryButtonText = "")
            }
        }

        accountsUseCase.manageSubscription(
                abonoRepository.fetchPaymentPlans()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(actionSuccess, actionError)
        )

    }

    override fun onAttachView(view: PaymentPlansView) {
        super.onAttachView(view)
    }

    /**
     * Forwards every argument unchanged, and in order, to requestPaymentPlan. Status is set to 1
     * first and reset to 0 only when a response arrives. itemAbonoPlanes is also read back for its
     * importe if the server answers -4200.
     */
    fun savePaymentPlan(
            porcentajeBonificacionMoratorios: String,
            periodicidad: String,
            pagoInicial: String,
            porcentajeBonificacionOrdinarios: String,
            abonoPlan: String,
            planType: Int,
            saldoPlan: String,
            plazo: String,
            planSubtype: Int,
            bonificacionMoratorios: String,
            bonificacionOrdinarios: String,
            itemAbonoPlanes: ItemAbonoPlanes) {

        paymentPlansView.showPlanStatus(1)

        accountsUseCase.manageSubscription(
                abonoRepository.requestPaymentPlan(
                        porcentajeBonificacionMoratorios, periodicidad, pagoInicial, porcentajeBonificacionOrdinarios,
                        abonoPlan, planType, saldoPlan, plazo, planSubtype,
                        bonificacionMoratorios, bonificacionOrdinarios, itemAbonoPlanes)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Action1<PlansSendResponse> {
                            override fun call(response: PlansSendResponse) {
                                paymentPlansView.showPlanStatus(0)
                                // Code 0 shows the returned folio. Code -4200 builds
                                // error_no_payment around itemAbonoPlanes.importe, decrypted and
                                // formatted, with a "Salir" button. Any other code shows the
                                // server's descripcion with "ACEPTAR". Both error branches track
                                // ERROR_SAVE_PLAN labelled with the code. They also pass errorCode
                                // 1 and the activity's stepNumber, so accepting the dialog is
                                // tracked as ERROR_SAVE_ACEPTAR for that step.
                                when (response.codigoOperacion) {
                                    -4200 -> {
                                        showErrorDialog(description = mContext.getString(R.string.error_no_payment,
                                                Utils.formatCurrencyTruncated(EncryptWS.decryptSafeUrl(itemAbonoPlanes.importe).toDouble())),
                                                folio = response.folio,
                                                showPrimaryButton = true, primaryButtonText = "Salir",
                                                showSecondaryButton = false, secondaryButtonText = "",
                                                errorCode = 1,
                                                trackingValue = (mContext as PaymentPlantsActivity).stepNumber.toString())

                                        PaymentPlansAnalytics(mContext).trackPlanError(event = PaymentPlansTracker.PaymentPlansEvent.ERROR_SAVE_PLAN, eventLabel = response.codigoOperacion.toString())
                                    }

                                    0 -> {
                                        paymentPlansView.showFolio(response.folio)
                                    }
                                    else -> {
                                        showErrorDialog(description = response.descripcion, folio = response.folio,
                                                showPrimaryButton = true, primaryButtonText = "ACEPTAR",
                                                showSecondaryButton = false, secondaryButtonText = "",
                                                errorCode = 1,
                                                trackingValue = (mContext as PaymentPlantsActivity).stepNumber.toString())
                                        PaymentPlansAnalytics(mContext).trackPlanError(event = PaymentPlansTracker.PaymentPlansEvent.ERROR_SAVE_PLAN, eventLabel = response.codigoOperacion.toString())
                                    }
                                }

                            }
                        }, object : Action1<Throwable> {
                    // A failed save request shows the generic service message with "ACEPTAR" and
                    // the same step label for accept tracking. No ERROR_SAVE_PLAN event is
                    // recorded here, because there is no response code.
                    override fun call(response: Throwable?) {
                        showErrorDialog(description = null, folio = null,
                                showPrimaryButton = true, primaryButtonText = "ACEPTAR",
                                showSecondaryButton = false, secondaryButtonText = "",
                                errorCode = 1,
                                trackingValue = (mContext as PaymentPlantsActivity).stepNumber.toString())
                    }
                })
        )

    }

    // A non-zero errorCode marks a failed plan save, tracked with trackingValue when the dialog is accepted
    private fun showErrorDialog(description: String? = null, folio: String? = null,
                                showPrimaryButton: Boolean = true, primaryButtonText: String = "",
                                showSecondaryButton: Boolean = true, secondaryButtonText: String = "",
                                errorCode: Int = 0, trackingValue: String = "") {

        // This cast smart-casts mContext to FragmentActivity for the rest of the function, which
        // lets the dialog callbacks call setResult and finish. A Context that is not a
        // FragmentActivity throws here, before any dialog is shown.
        Utils.showResultDialogInternal((mContext as androidx.fragment.app.FragmentActivity).supportFragmentManager, success = false,
                title = "Operación no realizada",
                message = description ?: mContext.getString(R.string.general_error_service), folio = folio ?: "",
                primaryVisible = showPrimaryButton, primaryText = primaryButtonText,
                secondaryVisible = showSecondaryButton, secondaryText = secondaryButtonText,
                callbacks = object : DialogCallbacks {
                    // Cancelling reports RESULT_OK to the calling activity before finishing. This
                    // is the only callback that sets a result.
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        mContext.setResult(Activity.RESULT_OK)
                        mContext.finish()
                    }


                    override fun onShow(dialog: DialogInterface) {
                        dialog.dismiss()
                        mContext.finish()
                    }

                    // After the event is chosen by errorCode and tracked, the dialog is dismissed
                    // and the activity is finished. Every callback of this dialog ends the screen,
                    // so the user cannot retry from it.
                    override fun onStart(dialog: Dialog) {
                        if (errorCode != 0)
                            PaymentPlansAnalytics(mContext).trackPlanError(event = PaymentPlansTracker.PaymentPlansEvent.ERROR_SAVE_ACEPTAR, eventLabel = trackingValue)
                        else
                            PaymentPlansAnalytics(mContext).trackPlanError(event = PaymentPlansTracker.PaymentPlansEvent.ERROR_PLAN_ACEPTAR, eventLabel = "")

                        dialog.dismiss()
                        mContext.finish()
                    }
                })
    }

}
