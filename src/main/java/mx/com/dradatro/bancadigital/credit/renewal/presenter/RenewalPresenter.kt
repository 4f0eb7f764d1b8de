package mx.com.dradatro.bancadigital.credit.renewal.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.personalcredit.PersonalCreditService
import ObmeVia.personalcredit.PersonalCreditServiceImpl
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditQuery
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import mx.com.dradatro.bancadigital.credit.renewal.RenewalView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Presenter of the renewal screen (RenewalActivity). It asks for the customer's initial validation
 * and, for a credit that can be renewed, the quote amounts of the renewal built from the credit
 * being renewed. As in the personal credit quote, a reply that carries a light payment set shows
 * both sets (the even offer); otherwise the renewal offer is shown with its insurance and
 * immediate-credit flags. The activity shows the loading dialog before fetchInitialValidation;
 * every answer closes it.
 */
class RenewalPresenter(private val context: Context) : TiPresenter<RenewalView>() {

    private val personalCreditService: PersonalCreditService = PersonalCreditServiceImpl()

    fun fetchInitialValidation() {
        personalCreditService.fetchInitialValidation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe({ response ->
                if (response.operationCode == 0 && response.renovationValidation != null) {
                    requestRenewalAmounts(response)
                } else {
                    view?.dismissDialog()
                    showErrorDialog(
                        response.description ?: context.getString(R.string.error_directdebit),
                        response.folio
                    ) { fetchInitialValidation() }
                }
            }, {
                view?.dismissDialog()
                showErrorDialog(context.getString(R.string.error_directdebit), "") { fetchInitialValidation() }
            })
    }

    /**
     * Quote of the renewal: the ranges of the renovation validation, the managers of the initial
     * validation and the figures of the credit being renewed (its order, terms, price and payments).
     */
    private fun requestRenewalAmounts(validation: InitialValidationResponse) {
        val renovation = validation.renovationValidation!!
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
        data = data.withFlowType(RENEWAL_QUOTE)
        data = data.withBaseRate(validation.baseRate.toString())
        data = data.withCreditRunApplies(validation.hasCreditRun)
        data.managerCountry = validation.countryManager
        data.managerChannel = validation.channelManager
        data.managerBranch = validation.branchManager
        data.goodClient = validation.clienteBueno
        data.brand = validation.marca
        data.subBrand = validation.submarca
        data.level = validation.nivel
        data.creditTypeId = RENEWAL_QUOTE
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
                view?.dismissDialog()
                if (response.codigoOperacion == "0") {
                    showAmounts(validation, response)
                } else {
                    showErrorDialog(response.descriptionOperation, response.folio) { retry() }
                }
            }, {
                view?.dismissDialog()
                showErrorDialog(context.getString(R.string.error_directdebit), "") { retry() }
            })
    }

    private fun showAmounts(validation: InitialValidationResponse, amounts: AmountsResponse) {
        val view = view ?: return
        val showLightPayment = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("androidShowLightPayment", false)
        val nested = amounts.amountMoneyResponse
        if (showLightPayment && nested != null && nested.amountMoney.isNotEmpty()) {
            // The light payment set travels inside the reply; a copy of it is shown next to the
            // traditional amounts, which no longer carry it.
            val copy = Gson().fromJson(Gson().toJson(amounts, AmountsResponse::class.java), AmountsResponse::class.java)
            val lightPayment = copy.amountMoneyResponse!!
            lightPayment.codigoOperacion = "0"
            amounts.amountMoneyResponse = null
            view.showOffers(validation, amounts, lightPayment)
        } else {
            view.showInitialValidation(validation, amounts, amounts.seguros, amounts.inmediato)
        }
    }

    private fun retry() {
        view?.showDialog()
        fetchInitialValidation()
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

    companion object {
        /** Quote and credit type of a renewal, the type the renewal screens are opened with. */
        const val RENEWAL_QUOTE = 2
    }
}
