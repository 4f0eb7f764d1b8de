/*
 * Drives the personal-credit quote screen. initWithValidation stores the quote type, offer type
 * and validation response, reads a preference flag, then calls requestAmounts, which builds a
 * query from that response. Results arrive on the main thread through a ThirtyInch transformer
 * that waits for an attached view. A success may split off a separate light-payment copy and then
 * shows the amounts or the credit offer, while a failure opens a retry/exit dialog whose retry
 * calls requestAmounts again. checkOfferRenewal separately enables or disables the view's button
 * from the customer profile.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.personalcredit.PersonalCreditService
import ObmeVia.personalcredit.PersonalCreditServiceImpl
import ObmeVia.tor4.TorRepository
import ObmeVia.tor4.TorRepositoryImpl2 as TorRepositoryImpl
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalCreditView
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditQuery
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class PersonalCreditPresenter3(private val appContext: Context) : TiPresenter<PersonalCreditView?>() {

    /**
     * These defaults hold until initWithValidation overwrites them with the caller's values.
     */
    private var quoteType = 1
    private var offerType = 0
    private var initialValidationResponse: InitialValidationResponse? = null
    private var amounts: AmountsResponse? = null
    /**
     * This is set only when showLightPayment is true and the response carries a non-empty nested
     * amount list, and showResult checks it to choose which view method to call.
     */
    private var lightPaymentAmounts: AmountsResponse? = null
    /**
     * This is read from default shared preferences on each initWithValidation call and is false
     * when the key is absent.
     */
    private var showLightPayment = false

    /**
     * This is the same object as appContext. showDialog casts it to FragmentActivity and its
     * callbacks cast it to Activity, so the presenter must be built with an activity context or
     * those casts throw ClassCastException.
     */
    val activityContext: Context? = appContext

    private val subscriptionManager = SubscriptionManager(this)
    private val personalCreditService: PersonalCreditService = PersonalCreditServiceImpl()
    private val torRepository: TorRepository = TorRepositoryImpl(
        SessionDataRepositoryImpl(),
        DefaultUserAgentProvider()
    )

    fun initWithValidation(
        quoteType: Int,
        offerType: Int,
        initialValidationResponse: InitialValidationResponse
    ) {
        this.quoteType = quoteType
        this.offerType = offerType
        this.initialValidationResponse = initialValidationResponse

        val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        showLightPayment = prefs.getBoolean("androidShowLightPayment", false)

        // The response must be stored before this call, because requestAmounts dereferences it
        // with !!.
        requestAmounts()
    }

    fun checkOfferRenewal() {
        view!!.hideLoading()
        // deliverLatestToView holds the result until a view is attached and drops older emissions,
        // so the view!! calls below run only with a view present.
        torRepository.getCustomerProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe({ response ->
                if (response.codigoOperacion == 0) {
                    view!!.showLoading()
                    // The button is enabled only when the operation code is integer 0 and
                    // puedeContinuar is true. Any other code, or a stream error, leaves it
                    // disabled.
                    if (response.puedeContinuar) {
                        view!!.setButtonEnabled(true)
                    } else {
                        view!!.setButtonEnabled(false)
                    }
                } else {
                    view!!.showLoading()
                    view!!.setButtonEnabled(false)
                }
            }, {
                view!!.showLoading()
                view!!.setButtonEnabled(false)
            })
    }

    fun requestAmounts() {
        view!!.hideLoading()
        // This throws NullPointerException if initWithValidation has not run or the response lacks
        // rebuyValidation.
        val rebuyValidationResponse = initialValidationResponse!!.rebuyValidation!!
        var data = CreditQuery()
        data = data.withMinValue(rebuyValidationResponse.minimumAmount)
        data = data.withMaxValue(rebuyValidationResponse.maximunAmount)
        data = data.withRate(initialValidationResponse!!.rate)
        data = data.withChannel(initialValidationResponse!!.channelManager)
        data = data.withBranch(initialValidationResponse!!.branchManager)
        data = data.withCountry(initialValidationResponse!!.countryManager)
        data = data.withPeriod(rebuyValidationResponse.period)
        data = data.withPaymentCapacity(rebuyValidationResponse.availablePaymentCapacity)
        data = data.withInitialTerm(rebuyValidationResponse.minimumTerm)
        data = data.withFinalTerm(rebuyValidationResponse.maximunTerm)
        // Insurance, five-peso insurance, flow type 1 and credit type 1 are fixed values that do
        // not come from the response.
        data = data.withInsurance(true)
        data = data.withInsuranceFivePesos(true)
        data = data.withFlowType(1)
        data = data.withBaseRate(initialValidationResponse!!.baseRate.toString())
        data = data.withCreditRunApplies(initialValidationResponse!!.hasCreditRun)
        // The renewal and manager country fields both take countryManager.
        data.renewalCountry = initialValidationResponse!!.countryManager
        data.managerCountry = initialValidationResponse!!.countryManager
        data.managerChannel = initialValidationResponse!!.channelManager
        data.managerBranch = initialValidationResponse!!.branchManager
        data.goodClient = initialValidationResponse!!.clienteBueno
        data.creditTypeId = 1
        personalCreditService.fetchAmounts(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe({ response ->
                val operationCode = response.codigoOperacion
                // Success here is the string "0", while checkOfferRenewal compares an integer code
                // with 0.
                if (operationCode == "0") {
                    amounts = response

                    if (showLightPayment && response.amountMoneyResponse != null && response.amountMoneyResponse!!.amountMoney != null && response.amountMoneyResponse!!.amountMoney!!.size > 0) {
                        // JSON round trip gives an independent copy of the nested light payment amounts
                        val amountsJson = Gson().toJson(response, AmountsResponse::class.java)
                        val duplicatedAmounts =
                            Gson().fromJson(amountsJson, AmountsResponse::class.java)
                        lightPaymentAmounts = duplicatedAmounts.amountMoneyResponse
                        // After this, amounts keeps only the regular quote and the light-payment
                        // data lives in the independent copy, so changes to one don't reach the
                        // other.
                        amounts!!.amountMoneyResponse = null
                        // The copied nested response gets an explicit success code, because the
                        // nested value is used on its own from here on.
                        lightPaymentAmounts!!.codigoOperacion = "0"
                    }

                    view!!.showLoading()
                    showResult()
                } else {
                    view!!.showLoading()
                    // The event label embeds the server code. For example, code "5" is tracked as
                    // "cotizador_error_2_5", and the description goes with it.
                    val manager = BadApplication.requestManagerFrom(activityContext)
                    manager.trackEvent(
                        "credito",
                        "cotizador_error_2_$operationCode",
                        "errores_personal_2",
                        operationCode,
                        response.descriptionOperation
                    )
                    showDialog(
                        "Operaci\u00f3n no realizada",
                        response.descriptionOperation,
                        "",
                        true,
                        "REINTENTAR",
                        true,
                        "SALIR"
                    )
                }
            }, { throwable ->
                view!!.showLoading()
                // A stream error shows a string resource, because no server description exists in
                // that case.
                val message = activityContext!!.getString(R.string.error_directdebit)
                showDialog(
                    "Operaci\u00f3n no realizada",
                    message,
                    "",
                    true,
                    "REINTENTAR",
                    true,
                    "SALIR"
                )
            })
    }

    fun showDialog(
        strTitle: String,
        strSubTitle: String,
        detail: String?,
        hasGreenButton: Boolean,
        strDescBtnGreen: String,
        hasWhiteButton: Boolean,
        strDescBtnWhite: String,
        option: String = ""
    ) {
        val context = activityContext
        Utils.showResultDialogInternal(
            (context as FragmentActivity).supportFragmentManager,
            false,
            strTitle,
            strSubTitle,
            detail,
            hasGreenButton,
            strDescBtnGreen,
            hasWhiteButton,
            strDescBtnWhite,
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    (activityContext as Activity).finish()
                }

                // The green button retries. It dismisses the dialog and calls requestAmounts,
                // which rebuilds the query from the stored response, so a user can retry
                // repeatedly until a success or an exit.
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    view!!.hideLoading()
                    requestAmounts()
                }

                // Cancelling closes the whole screen by finishing the hosting activity.
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    (activityContext as Activity).finish()
                }
            }
        )
    }

    fun showResult() {
        // Suppose the flag was on and the response had two nested amounts. The copy then holds
        // both, so this branch passes both the regular and the light-payment responses to
        // showAmounts.
        if (lightPaymentAmounts != null && lightPaymentAmounts!!.amountMoney != null && lightPaymentAmounts!!.amountMoney!!.isNotEmpty()) {
            view!!.showAmounts(
                quoteType,
                offerType,
                initialValidationResponse!!,
                amounts!!,
                lightPaymentAmounts!!
            )
        } else {
            // Without light-payment data, the regular amounts go to showCreditOffer with fixed
            // arguments. Only offerType and the stored responses vary between calls.
            view!!.showCreditOffer(
                2, false, 0,
                offerType, initialValidationResponse!!, amounts!!, false, false
            )
        }
    }
}
