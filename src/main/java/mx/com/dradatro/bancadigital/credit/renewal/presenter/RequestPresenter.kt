package mx.com.dradatro.bancadigital.credit.renewal.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.personalcredit.PersonalCreditService
import ObmeVia.personalcredit.PersonalCreditServiceImpl
import ObmeVia.renewal.RenewalOfferView
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditQuery
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Presenter of the renewal offer screen (RenewalOfferFragment). It holds the renewal quote (passed
 * in by the activity or asked for again with validateRenewal), shows its best amount, and hands the
 * best amount to the summary (requestBestOffer) or the whole quote to the quoting screen
 * (sendRenewalRequest). The screen sets flowOrigin, initialValidation, isOffer and creditType
 * before the first call.
 */
class RequestPresenter(private val context: Context) : TiPresenter<RenewalOfferView>() {

    private val personalCreditService: PersonalCreditService = PersonalCreditServiceImpl()

    var flowOrigin = 0
    var initialValidation = InitialValidationResponse()
    var isOffer = false
    var creditType = RenewalPresenter.RENEWAL_QUOTE

    /** Last digits of the card the renewal is paid into; empty until a screen sets them. */
    var digitsCard = ""

    private var amountsResponse: AmountsResponse? = null

    fun setAmountsResponse(amountsResponse: AmountsResponse) {
        this.amountsResponse = amountsResponse
    }

    /** Asks again for the renewal quote of the credit in initialValidation, then shows its best amount. */
    fun validateRenewal() {
        val validation = initialValidation
        val renovation = validation.renovationValidation
        if (renovation == null) {
            view?.showEmptyState()
            view?.showNoOffers()
            return
        }
        var data = CreditQuery()
        data = data.withMinValue(renovation.minimumAmount)
        data = data.withMaxValue(renovation.maximumAmount)
        data = data.withRate(validation.rate)
        data = data.withChannel(validation.channelManager)
        data = data.withBranch(validation.branchManager)
        data = data.withCountry(validation.countryManager)
        data = data.withPeriod(renovation.period)
        data = data.withPaymentCapacity(renovation.totalPaymentCapacity)
        data = data.withInitialTerm(renovation.minimumTerm)
        data = data.withFinalTerm(renovation.maximumTerm)
        data = data.withInsurance(true)
        data = data.withInsuranceFivePesos(true)
        data = data.withFlowType(RenewalPresenter.RENEWAL_QUOTE)
        data = data.withBaseRate(validation.baseRate.toString())
        data = data.withCreditRunApplies(validation.hasCreditRun)
        data.managerCountry = validation.countryManager
        data.managerChannel = validation.channelManager
        data.managerBranch = validation.branchManager
        data.goodClient = validation.clienteBueno
        data.brand = validation.marca
        data.subBrand = validation.submarca
        data.level = validation.nivel
        data.creditTypeId = RenewalPresenter.RENEWAL_QUOTE
        data.renewalCountry = renovation.countryOrder
        data.renewalChannel = renovation.channelOrder
        data.renewalBranch = renovation.branchOrder
        data.order = renovation.order
        data.currentTerm = renovation.plazoActual
        data.financedTerm = renovation.plazoFincado
        data.financedPrice = renovation.precioFincado
        data.financedNormalPayment = renovation.abonoNormalFincado
        data.financedPunctualPayment = renovation.abonoPuntualFincado
        data.financedDigitalPayment = renovation.abonoDigitalFincado
        data.bonification = renovation.bonifica
        data.paying = renovation.paying
        data.cdpRelease = renovation.punctualSubscription

        personalCreditService.fetchAmounts(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe({ response ->
                view?.showEmptyState()
                if (response.codigoOperacion == "0") {
                    setAmountsResponse(response)
                    applyBestAmount()
                } else {
                    showErrorDialog(response.descriptionOperation, response.folio) { retryValidation() }
                }
            }, {
                view?.showEmptyState()
                showErrorDialog(context.getString(R.string.error_directdebit), "") { retryValidation() }
            })
    }

    /** Fills the screen with the best amount of the quote: amount, payments, digital payment and insurance. */
    fun applyBestAmount() {
        val view = view ?: return
        val amounts = amountsResponse ?: return
        val best = bestAmount(amounts)
        if (best == null) {
            view.showNoOffers()
            return
        }
        view.showDescription(best.amountMoneyCredit.toString())
        view.showDateRange(best.pagoPuntual.toString(), best.pagoNormal.toString())
        view.showFolio(best.pagoPuntual.toString())
        view.showSelectedOption(best.abonoDigital.toInt())
        val withInsurance = amounts.seguros && best.isSeguroRenovacion
        view.setSubmitEnabled(withInsurance)
        if (withInsurance) {
            view.showRange(best.pagoPuntualSeguro, best.pagoNormalSeguro, best.amountMoneyCredit)
        } else {
            view.hideSummary()
        }
        val bonification = initialValidation.renovationValidation?.bonifica ?: 0
        if (bonification > 0) {
            // Saving and total over every payment of the term, paying on time.
            val payments = best.plazo?.toIntOrNull() ?: 0
            view.showDetails(
                bonification,
                best.pagoPuntual,
                (best.pagoNormal - best.pagoPuntual) * payments,
                best.pagoPuntual * payments
            )
        }
        if (isOffer) {
            view.showTerms(amounts.amountMoney.indexOf(best), amounts.amountMoney.size, best.pagoPuntual, best.pagoNormal)
        }
    }

    /** Opens the summary with the best amount of the quote ("lo quiero"). */
    fun requestBestOffer(origin: Int) {
        val view = view ?: return
        view.showEmptyState()
        val amounts = amountsResponse
        val best = amounts?.let { bestAmount(it) }
        val renovation = initialValidation.renovationValidation
        if (amounts == null || best == null || renovation == null) {
            view.showNoOffers()
            return
        }
        creditType = origin
        view.showRenewalDetails(
            renovation, best, digitsCard, amounts.seguros,
            amounts.cat.toDoubleOrNull() ?: 0.0, insuranceOffer(best)
        )
    }

    /** Opens the quoting screen with the whole quote, so the client can choose another amount or term. */
    fun sendRenewalRequest() {
        val view = view ?: return
        val amounts = amountsResponse
        val renovation = initialValidation.renovationValidation
        if (amounts == null || renovation == null) {
            view.showNoOffers()
            return
        }
        val best = bestAmount(amounts)
        view.showRenewalResult(renovation, amounts, digitsCard, best?.let { insuranceOffer(it) } ?: Offer())
    }

    /** The highest amount the quote offers. */
    private fun bestAmount(amounts: AmountsResponse): AmountMoney? =
        amounts.amountMoney.maxByOrNull { it.amountMoneyCredit }

    /** The renewal insurance offered with an amount, or an empty offer when it has none. */
    private fun insuranceOffer(amount: AmountMoney): Offer =
        amount.seguroRenovar?.firstOrNull() ?: Offer()

    private fun retryValidation() {
        view?.showContentState()
        validateRenewal()
    }

    /** Error with a retry button and an exit button that closes the screen. */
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
}
