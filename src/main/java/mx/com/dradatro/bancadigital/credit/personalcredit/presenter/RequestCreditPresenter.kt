package mx.com.dradatro.bancadigital.credit.personalcredit.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.personalcredit.PersonalCreditService
import ObmeVia.personalcredit.PersonalCreditServiceImpl
import ObmeVia.personalcredit2.OfferSelectionView
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.fragment.AmountMoneyComparator
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditQuery
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Presenter of the credit request screen (RequestCreditFragment). It asks for the quote amounts of
 * the product (new, renewal or rebuy credit), keeps the highest authorised amount as the selected
 * one and hands the view the offer to take as it is ("LO QUIERO") or the amounts to customize.
 * As on the other personal credit screens, the view's showLoading closes the loading dialog.
 */
class RequestCreditPresenter(private val context: Context) : TiPresenter<OfferSelectionView>() {

    private val personalCreditService: PersonalCreditService = PersonalCreditServiceImpl()

    private var flowOrigin = 0
    private var torFlag = false
    private var periodicityIndex = 0
    private var productType = 0
    private var flowType = 0
    private var initialValidation: InitialValidationResponse? = null
    private var amounts: AmountsResponse? = null
    private var selectedAmount: AmountMoney? = null

    fun setFlowOrigin(flowOrigin: Int) {
        this.flowOrigin = flowOrigin
    }

    fun setTorFlag(torFlag: Boolean) {
        this.torFlag = torFlag
    }

    fun setPeriodicityIndex(periodicityIndex: Int) {
        this.periodicityIndex = periodicityIndex
    }

    fun setProductType(productType: Int) {
        this.productType = productType
    }

    fun setFlowType(flowType: Int) {
        this.flowType = flowType
    }

    fun setInitialValidation(initialValidation: InitialValidationResponse) {
        this.initialValidation = initialValidation
    }

    fun getSelectedAmount(): AmountMoney? = selectedAmount

    /**
     * Quote amounts of a product: its id, the requested amount (0 asks for every amount), the credit
     * type and the message origin of the flow.
     */
    fun requestAmountsForProduct(productId: String, amount: Int, creditType: Int, origin: Int) {
        subscribeAmounts(personalCreditService.fetchAmountsByCode(productId, amount, creditType, origin)) {
            requestAmountsForProduct(productId, amount, creditType, origin)
        }
    }

    /**
     * Offers of a renewal credit (types 9 and 10): the quote amounts of the personal credit
     * product for that credit type, in the periodicity of the credit being renewed.
     */
    fun requestCreditOffers(creditType: Int, renewalType: Int, period: Int) {
        flowType = creditType
        productType = renewalType
        periodicityIndex = period
        requestAmountsForProduct(PERSONAL_CREDIT_PRODUCT, 0, renewalType, flowOrigin)
    }

    /**
     * Rebuy quote built from the stored initial validation (setInitialValidation must run first).
     */
    fun sendCreditRequest() {
        val validation = initialValidation!!
        val rebuyValidation = validation.rebuyValidation!!
        var data = CreditQuery()
        data = data.withMinValue(rebuyValidation.minimumAmount)
        data = data.withMaxValue(rebuyValidation.maximunAmount)
        data = data.withRate(validation.rate)
        data = data.withChannel(validation.channelManager)
        data = data.withBranch(validation.branchManager)
        data = data.withCountry(validation.countryManager)
        data = data.withPeriod(rebuyValidation.period)
        data = data.withPaymentCapacity(rebuyValidation.availablePaymentCapacity)
        data = data.withInitialTerm(rebuyValidation.minimumTerm)
        data = data.withFinalTerm(rebuyValidation.maximunTerm)
        data = data.withInsurance(true)
        data = data.withInsuranceFivePesos(true)
        data = data.withFlowType(flowType)
        data = data.withBaseRate(validation.baseRate.toString())
        data = data.withCreditRunApplies(validation.hasCreditRun)
        data.renewalCountry = validation.countryManager
        data.managerCountry = validation.countryManager
        data.managerChannel = validation.channelManager
        data.managerBranch = validation.branchManager
        data.goodClient = validation.clienteBueno
        data.creditTypeId = productType
        subscribeAmounts(personalCreditService.fetchAmounts(data)) { sendCreditRequest() }
    }

    /**
     * Amounts the screen already has (a rebuy opened with them); a failed reply is asked for again
     * as a rebuy quote.
     */
    fun handleAmountsResponse(response: AmountsResponse) {
        showAmounts(response) { sendCreditRequest() }
    }

    /**
     * Keeps the amounts, selects the highest authorised amount and shows it with its payments,
     * the insurance text and the insurance and immediate-credit flags.
     */
    private fun showAmounts(response: AmountsResponse, retry: () -> Unit) {
        val view = view ?: return
        view.showLoading()
        if (response.codigoOperacion != "0") {
            showErrorDialog(response.descriptionOperation, response.folio, retry)
            return
        }
        amounts = response
        selectedAmount = response.amountMoney.maxWithOrNull(AmountMoneyComparator<AmountMoney>())
        view.showName(response.textoSeguro)
        view.setConfirmEnabled(response.seguros)
        view.setNextEnabled(response.inmediato)
        selectedAmount?.let {
            view.showUrl(CreditUtils().formatIntegerAmount(it.amountMoneyCredit))
            view.showDetail(it.plazo, it.periodicidad, it.pagoPuntual)
            view.showRecord(it.plazo, it.periodicidad, it.pagoNormal)
        }
    }

    /**
     * Takes the selected amount as offered. The selection picks the insurance offer of the amount
     * (0 for new and renewal credits, 1 for rebuys, the first one when there is no such offer);
     * without any offer the credit goes on without insurance.
     */
    fun simulateSelected(selection: Int) {
        val view = view ?: return
        val amount = selectedAmount
        val response = amounts
        view.showLoading()
        if (amount == null || response == null) {
            showErrorDialog(context.getString(R.string.error_directdebit), "") { view.hideLoading() }
            return
        }
        val offers = amount.offersList.orEmpty()
        val offer = offers.getOrNull(selection) ?: offers.firstOrNull()
        view.showOfferDetails(
            amount,
            offer ?: Offer(),
            amount.plazo?.toIntOrNull(),
            response.seguros && offer != null,
            response.inmediato,
            response.cat.toDoubleOrNull() ?: 0.0
        )
    }

    /** Opens the amounts to customize the credit, starting at the selected amount. */
    fun showSummary() {
        val response = amounts ?: return
        view?.showSimulation(response, response.seguros, selectedAmount)
    }

    private fun subscribeAmounts(request: Observable<AmountsResponse>, retry: () -> Unit) {
        request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe({ response ->
                showAmounts(response, retry)
            }, {
                view?.showLoading()
                showErrorDialog(context.getString(R.string.error_directdebit), "", retry)
            })
    }

    /**
     * Error with a retry button (which repeats the request) and an exit button that closes the
     * screen.
     */
    private fun showErrorDialog(message: String, folio: String?, retry: () -> Unit) {
        Utils.showResultDialogInternal(
            (context as FragmentActivity).supportFragmentManager,
            false,
            "Operaci\u00f3n no realizada",
            message,
            folio,
            true,
            "REINTENTAR",
            true,
            "SALIR",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    retry()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }
            }
        )
    }

    companion object {
        /** Product id of the personal credit quote, the one the request screen asks for. */
        const val PERSONAL_CREDIT_PRODUCT = "24"
    }
}
