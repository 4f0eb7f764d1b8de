/*
 * Presents the credit amounts of a server response on an AmountsView, builds term offers for one
 * chosen amount and periodicity, and requests payment quotes. processAmountsResponse must run
 * first: it sorts the amounts, marks the insured ones and builds the deduplicated lists that
 * showAmountList displays. loadAmounts then passes each stored amount to buildTerm, which keeps
 * only those matching the chosen amount id and periodicity, and the offers are sorted by term.
 * simulateCredit calls the service on an IO thread and handles the result on the main thread,
 * opening a result dialog through showDialog when it fails. All of this shares the presenter's
 * fields, so each call works on the last response processed.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.presenter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import java.util.ArrayList
import java.util.Collections
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOffersData
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.OperationResult
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.personalcredit.PersonalCreditService
import ObmeVia.personalcredit.PersonalCreditServiceImpl
import ObmeVia.personalcredit2.AmountsView
import net.grandcentrix.thirtyinch.TiPresenter

class PayCreditPresenter(private val context: Context): TiPresenter<AmountsView>() {

    private val interactor = SubscriptionManager(this)
    private val service: PersonalCreditService = PersonalCreditServiceImpl()
    /**
     * Holds the amounts of the last processed response in ascending credit order; loadAmounts and
     * buildTerm read entries from it by index.
     */
    private var amounts: MutableList<AmountMoney> = mutableListOf()
    private var selectedTerms: ArrayList<CreditOffersData> = ArrayList()
    private var filteredTerms: ArrayList<CreditOffersData> = ArrayList()
    /**
     * True once any amount of the current response is collected as insured, and overwritten by
     * showAmountList; loadAmounts then uses only insured amounts.
     */
    private var preselected = false
    private var preselectedAmounts = ArrayList<AmountMoney>()
    private var selectedIndex = 0
    private var productType = 0
    private var numberOfPayments = 0
    private var isTor = false
    /**
     * A copy of every amount in the same order, scanned for duplicate credit values.
     */
    private var allAmounts = ArrayList<AmountMoney>()
    /**
     * uniqueAmounts and uniquePreselected are cleared and rebuilt on each call to
     * processAmountsResponse.
     */
    private var uniqueAmounts = ArrayList<AmountMoney>()
    private var uniquePreselected = ArrayList<AmountMoney>()
    /**
     * Set by loadAmounts and compared with each amount's idAmount in buildTerm.
     */
    private var selectedIdAmount = ""
    private var amountsResponse = AmountsResponse()

     fun getContext() = context

    fun setTor(q: Boolean) {
        isTor = q
    }

    /** Whether the client kept the credit insurance; the insurance screen sets it to false on decline. */
    private var keepInsurance = true

    fun setInsuranceSelected(selected: Boolean) {
        keepInsurance = selected
    }

     /**
      * Stores the response, rebuilds every derived list, then shows either the insured list or the
      * full list. An empty amountMoney list makes first() throw NoSuchElementException, so the
      * response must carry at least one amount.
      */
     fun processAmountsResponse(idProduct: String, amountsResponse: AmountsResponse, productType: Int, quoteType: Int,
                                        preselected: Boolean) {

        this.productType = productType
        view!!.showLoading()
        var amountList = amountsResponse.amountMoney as List<AmountMoney>
        // Amounts are kept in ascending order of credit amount
        amountList = if (amountList.first().amountMoneyCredit > amountList.last().amountMoneyCredit) amountList.reversed() else amountList
        amountsResponse.amountMoney = ArrayList(amountList)
        amounts.clear()
        // amounts now refers to the same list object as the response's amountMoney.
        amounts = amountsResponse.amountMoney
        this.amountsResponse = amountsResponse
        preselectedAmounts.clear()
        allAmounts.clear()
        uniqueAmounts.clear()
        uniquePreselected.clear()
        this@PayCreditPresenter.preselected = false

        // An amount is collected when it applies insurance and either the caller asked for
        // preselection or the response is isAptoSeguro; both branches do the same thing.
        for (i in 0..amountsResponse.amountMoney.size - 1) {
            if (preselected && amountsResponse.amountMoney[i].isAplicaSeguro) {
                // The flag is reset before this loop, so it reflects only the current response;
                // showAmountList may also change it.
                this@PayCreditPresenter.preselected = true
                preselectedAmounts.add(amountsResponse.amountMoney[i])
            } else if (amountsResponse.isAptoSeguro && amountsResponse.amountMoney[i].isAplicaSeguro) {
                this@PayCreditPresenter.preselected = true
                preselectedAmounts.add(amountsResponse.amountMoney[i])
            }
        }

        for (i in 0..amountsResponse.amountMoney.size - 1) {
            allAmounts.add(i, amountsResponse.amountMoney[i])
        }

        var count = 0
        // Keeps an amount only when no later entry has the same amountMoneyCredit, so the last
        // copy of each credit value survives. Example: credits [1000, 1000, 2000] give a count of
        // 1 at index 0 (dropped) and 0 at indexes 1 and 2, so uniqueAmounts holds indexes 1 and 2.
        for (i in allAmounts.indices) {
            count = 0
            for (j in i + 1 until allAmounts.size) {
                if (allAmounts[i].amountMoneyCredit == allAmounts[j].amountMoneyCredit) {
                    count++
                }
            }
            if (count < 1) {
                uniqueAmounts.add(allAmounts[i])

            }
        }

        count = 0
        // The same rule as above keeps the last copy of each credit value among the insured
        // amounts.
        for (i in preselectedAmounts.indices) {
            count = 0
            for (j in i + 1 until preselectedAmounts.size) {
                if (preselectedAmounts[i].amountMoneyCredit == preselectedAmounts[j].amountMoneyCredit) {
                    count++
                }
            }
            if (count < 1) {
                uniquePreselected.add(preselectedAmounts[i])
            }
        }

        view!!.showLoading()
        // If an insured amount exists, the insured list is shown with the button enabled;
        // otherwise the button is disabled and the full unique list is shown.
        if (this@PayCreditPresenter.preselected) {
            view!!.showFinished()
            showAmountList(true)
        } else {
            view!!.setButtonEnabled(this@PayCreditPresenter.preselected)
            view!!.showAmounts(uniqueAmounts, false)
        }
    }

     /**
      * Rebuilds the offers for one amount id and periodicity. When preselected is true, only
      * insured amounts are considered, and their offers lists are attached. Without a prior
      * processAmountsResponse, amounts is empty and the view gets an empty list.
      */
     fun loadAmounts(idAmount: String, idPeriod: Int) {
        selectedTerms.clear()
        filteredTerms.clear()
        selectedIdAmount = idAmount
        // Despite its name, selectedIndex holds the periodicity id; buildTerm compares it with
        // each amount's idPeriodicidad.
        this.selectedIndex = idPeriod
        for (i in 0 until amounts.size) {
            if (preselected) {
                if (amounts[i].isAplicaSeguro) {
                    buildTerm(true, amounts[i].idAmount, amounts[i].idPeriodicidad, i)
                }
            } else {
                buildTerm(false, amounts[i].idAmount, amounts[i].idPeriodicidad, i)
            }
        }
        // Orders offers by their numeric plazo, shortest term first.
        Collections.sort(selectedTerms, AmountTermComparator())
        // The safe call skips the update when no view is attached.
        view?.showOffers(selectedTerms)
    }

     /**
      * Requests a quote from the service. An operationCode of 0 shows punctualCat; any other code
      * opens a dialog with the server's description and folio plus a retry button, while a stream
      * error opens a generic service-error dialog with no folio and no retry.
      */
     fun simulateCredit(quoteType: Int, creditGroup: Double, amountRemoved: Double, amount: Int, term: Int,
                        frequency: Int) {
        service.calculateQuote(quoteType, creditGroup, amountRemoved, amount, term, frequency)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<OperationResult> {
                    override fun call(e: OperationResult?) {
                        view!!.hideLoading()
                        var resultCode = Integer.parseInt(e!!.operationCode)
                        if (resultCode == 0) {
                            view!!.showLoading()
                            view!!.showAmount(e.punctualCat)
                        } else {
                            view!!.showLoading()
                            showDialog("Operación no realizada",
                                    e.description,
                                    e.folio,
                                    true,
                                    "REINTENTAR",
                                    true,
                                    "SALIR")
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(t: Throwable?) {
                        view!!.hideLoading()
                        view!!.showLoading()
                        showDialog("Operación no realizada",
                                getContext().getString(R.string.general_error_service),
                                "",
                                false,
                                "",
                                true,
                                "SALIR")
                    }
                })
    }

    /**
     * Turns the amount at index into a CreditOffersData only when its periodicity and idAmount
     * equal those stored by loadAmounts. index must be valid in amounts. With withOffers,
     * offersList must hold at least one element because element 0 is read.
     */
    fun buildTerm(withOffers: Boolean, idAmount: String, periodicity: Int, index: Int) {
        if (selectedIndex == periodicity && selectedIdAmount == idAmount) {
            val creditTerm = CreditOffersData()
            creditTerm.clientName =  amounts[index].idAmount
            creditTerm.termMonths =  amounts[index].amountMoneyCredit
            creditTerm.approvedLimit =  amounts[index].montoTotal
            creditTerm.rate =  amounts[index].intereses
            creditTerm.requestedAmount =  amounts[index].idPeriodicidad
            creditTerm.frequency =  amounts[index].periodicidad
            creditTerm.contractId =  amounts[index].idPlazo
            creditTerm.plazo =  amounts[index].plazo
            creditTerm.productCode =  amounts[index].plazo
            creditTerm.monthlyIncome =  amounts[index].pagoNormal
            creditTerm.minOffer =  amounts[index].pagoPuntual
            if (withOffers) {
                creditTerm.offers = amounts[index].offersList
                var normalPaymentInsurance =  amounts[index].offersList[0].normalPaymentInsurance
                var timelyPaymentInsurance =  amounts[index].offersList[0].timelyPaymentInsurance
            }
            creditTerm.term =  amounts[index].pagoPuntualPromo
            creditTerm.installment =  amounts[index].pagoNormalPromo
            creditTerm.periods =  amounts[index].pagoPuntualPromoEspecial
            creditTerm.payment =  amounts[index].pagoNormalPromoEspecial
            creditTerm.offerCount =  amounts[index].numeroSemanasPromocionales
            creditTerm.interestRate =  amounts[index].porcentajeLiquidacion
            creditTerm.cat =  amounts[index].interesPromo
            creditTerm.tier =  amounts[index].montoTotalPromo

            // Product types 1, 9 and 10 take pagoDigital as the selected offer; every other type
            // takes abonoDigital as an integer page index and reports it to the view through
            // showProgress.
            if (productType == 1 || productType == 9 || productType == 10){
                creditTerm.selectedOffer =  amounts[index].pagoDigital
            }else{
                creditTerm.pageIndex =  amounts[index].abonoDigital.toInt()
                view!!.showProgress(creditTerm.pageIndex, true)
            }
            creditTerm.incomeValidation =  amounts[index].valoramosTusIngresos
            selectedTerms.add(creditTerm)
        }
    }

    fun setNumberOfPayments(o: Int) {
        numberOfPayments = o
    }

    /**
     * Opens the result dialog on the context's support fragment manager, so context must be a
     * FragmentActivity or the cast throws ClassCastException.
     */
    fun showDialog(strTitle: String, strSubTitle: String, description: String?, showCloseIcon: Boolean,
                           strDescBtnGreen: String, showGreenButton: Boolean, strDescBtnWhite: String) {
        Utils.showResultDialogInternal((context as FragmentActivity).getSupportFragmentManager(),
                false,
                strTitle,
                strSubTitle,
                description,
                showCloseIcon,
                strDescBtnGreen,
                showGreenButton,
                strDescBtnWhite,
                object : DialogCallbacks {
                    // Dismisses the dialog and finishes the hosting activity; onCancel below does
                    // the same.
                    override fun onShow(dialog: DialogInterface) {
                        dialog.dismiss()
                        (getContext() as Activity).finish()
                    }

                    // Dismisses the dialog and leaves the screen open in its empty state.
                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                        view!!.showEmptyState()
                    }

                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        (getContext() as Activity).finish()
                    }
                })
    }

    /**
     * Records the choice, sends analytics event CREDIT_TAG_17 for insured amounts or CREDIT_TAG_18
     * otherwise, labelled with the product type and with "TOR" when setTor was given true, then
     * shows the matching deduplicated list.
     */
    fun showAmountList(preselected: Boolean) {
        view!!.setButtonEnabled(preselected)
        this.preselected = preselected
        if (preselected) {
            var analytics = CreditPersonalAnalytics(context)
            analytics.trackPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_17,
                    "personal_2", productType.toString(), "", "", if (isTor) "TOR" else "")
            view!!.showAmounts(uniquePreselected, preselected)
        } else {
            var analytics = CreditPersonalAnalytics(context)
            analytics.trackPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_18,
                    "personal_2", productType.toString(), "", "", if (isTor) "TOR" else "")
            view!!.showAmounts(uniqueAmounts, preselected)
        }
    }

    /**
     * Compares plazo values as integers, so "6" sorts before "12", the reverse of string order. A
     * plazo that is not numeric makes parseInt throw NumberFormatException during the sort.
     */
    private class AmountTermComparator : Comparator<CreditOffersData> {  //ordena el array
        override fun compare(c1: CreditOffersData, c2: CreditOffersData): Int {
            return java.lang.Integer.compare(Integer.parseInt(c1.plazo),
                    Integer.parseInt(c2.plazo))
        }
    }

}
