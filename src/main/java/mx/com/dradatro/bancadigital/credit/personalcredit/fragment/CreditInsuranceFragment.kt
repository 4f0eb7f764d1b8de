package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.personalcredit2.AmountsView
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalActivity
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.PersonalCreditPresenter4
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOffersData
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogActionListener
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogModalFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.e

/**
 * Screen for choosing a credit amount and its insurance offer. It hands the chosen term and offer
 * to PersonalActivity for the summary.
 */
class CreditInsuranceFragment : e<PersonalCreditPresenter4, AmountsView>(),
        AmountsView, SeekBar.OnSeekBarChangeListener, DialogActionListener,
        CompoundButton.OnCheckedChangeListener {




    private var modalDialog1: DialogModalFragment? = null
    private lateinit var listener: LoadingDialogFragment
    private var amount: Int = 0
    private var discountEnabled: Boolean = false
    private var productType2: Int = 0
    private var insuranceType: Int = 0
    private var lastIndex: Int = 0
    private var progressIndex: Int = 0
    private var extraIndex: Int = 0
    private var selectedAmount: AmountMoney? = null
    private var hasExtraAmount: Boolean = false
    private var isMaxAmount: Boolean = false
    private var dialogVisible: Boolean = false
    private var paymentFrequency: Int = 0
    private var selectedTerm: CreditOffersData? = null
    private var viewCache: HashMap<Int, View>? = null




    private var flujoCredito = ""
    private var amountFormatter1: CreditUtils = CreditUtils()
    private var creditUtils: CreditUtils = CreditUtils()
    private var amountMoneyList: ArrayList<AmountMoney> = ArrayList()
    private var termsList: ArrayList<CreditOffersData> = ArrayList()
    private var amountsResponse2: AmountsResponse = AmountsResponse()

    private var insuranceText: String = ""
    private var insuranceTitle: String = ""

    private var optionsEnabled: Boolean = true
    private var flagRFC: Boolean = true
    private var canEdit: Boolean = true
    private var updatesEnabled: Boolean = true
    private var selectionEnabled: Boolean = true
    private var canContinue: Boolean = true


    var amountInput: String = ""


        /**
         * Returns the index of the first offer whose cost is 20, or -1 when none has it.
         */
        private fun findOfferIndexByCode(list: List<Offer>): Int {
            val size = list.size
            for (i1 in 0 until size) {
                if (list[i1].cost == 20) {

                    return i1
                }
            }
            return -1
        }


    /**
     * The primary colour spans the whole string, from 0 to its length.
     */
    private fun buildColoredText(s:String): SpannableString {
        val string = SpannableString(s)
        string.setSpan(
                ForegroundColorSpan(requireContext().resources.getColor(R.color.sds_color_primary)),
                0,
                s.length,
                0
        )
        return string
    }

    /**
     * Simulates the term at progressIndex, so progressIndex must be a valid index of termsList.
     * plazo must parse as an integer or parseInt throws.
     */
    override fun showEmptyState() {


        showLoading()
        val presenter = getPresenter()
        presenter.simulateCredit(
                termsList[progressIndex].requestedAmount,
                termsList[progressIndex].termMonths.toDouble(),
                termsList[progressIndex].monthlyIncome.toDouble(),
                Integer.parseInt(termsList[progressIndex].plazo),
                0,
                if (productType2 != 0 && productType2 != 9 && productType2 != 10) 1 else 0
        )
    }


    fun isDialogVisible(): Boolean {
        return dialogVisible
    }

    override fun setButtonEnabled(enabled: Boolean) {
        discountEnabled = enabled

    }

    fun isInsuranceSelected(): Boolean {
        return hasExtraAmount
    }

    override fun showAmount(value: Double) {

        var ofertasSeguros = AmountMoney()

            ofertasSeguros.idPlazo = termsList[progressIndex].contractId
            ofertasSeguros.plazo = termsList[progressIndex].plazo
            ofertasSeguros.idPeriodicidad = termsList[progressIndex].requestedAmount
            ofertasSeguros.periodicidad = termsList[progressIndex].frequency
            ofertasSeguros.idAmount = termsList[progressIndex].clientName
            ofertasSeguros.amountMoneyCredit = termsList[progressIndex].termMonths
            ofertasSeguros.montoTotal = termsList[progressIndex].approvedLimit
            ofertasSeguros.intereses = termsList[progressIndex].rate
            ofertasSeguros.pagoNormal = termsList[progressIndex].monthlyIncome
            ofertasSeguros.pagoPuntual = termsList[progressIndex].minOffer
            ofertasSeguros.pendingCount = termsList[progressIndex].pendingCount
            ofertasSeguros.pagoPuntualSeguro = termsList[progressIndex].score
            ofertasSeguros.pagoPuntualPromoEspecial =
                    termsList[progressIndex].periods
            ofertasSeguros.pagoNormalPromoEspecial =
                    termsList[progressIndex].payment
            ofertasSeguros.pagoPuntualPromo = termsList[progressIndex].term
            ofertasSeguros.pagoNormalPromo =
                    termsList[progressIndex].installment
            ofertasSeguros.numeroSemanasPromocionales =
                    termsList[progressIndex].offerCount
            ofertasSeguros.porcentajeLiquidacion =
                    termsList[progressIndex].interestRate
            ofertasSeguros.interesPromo = termsList[progressIndex].cat
            ofertasSeguros.montoTotalPromo =
                    termsList[progressIndex].tier
            ofertasSeguros.valoramosTusIngresos =
                    termsList[progressIndex].incomeValidation

            // Product types other than 0, 9 and 10 carry abonoDigital from pageIndex. A zero
            // pageIndex leaves the field at its default.
            if (productType2 == 0 || productType2 == 9 || productType2 == 10) {
            } else {
                if (termsList[progressIndex].pageIndex != 0) {
                    ofertasSeguros.abonoDigital =
                            termsList[progressIndex].pageIndex

                }
            }
            // Product types 0, 9 and 10 carry pagoDigital from selectedOffer instead. A zero value
            // is likewise skipped.
            if (productType2 == 0 || productType2 == 9 || productType2 == 10) {
                if (termsList[progressIndex].selectedOffer != 0) {
                    ofertasSeguros.pagoDigital =
                            termsList[progressIndex].selectedOffer
                }
            }



            // A null offers list counts as zero offers.
            var numberOffer = if (termsList[progressIndex].offers != null) {
                termsList[progressIndex].offers.size
            } else {
                0
            } // 0 = no offers as default

            var offerAux = Offer()
            // offerAux stays a fresh Offer() when no entry matches both the amount and the plazo.
            // When several entries match, the last one in iteration order wins.
            for (data in amountMoneyList) {
                // amountInput is parsed the same way as the screen amounts, so it must hold a
                // whole number, optionally with "$" and ",". A blank value throws.
                if (data.amountMoneyCredit == amountInput.replace("$","").replace(",", "").toInt()) {
                    if (termsList[progressIndex].plazo == data.idPlazo) {

                        for (ofertas in data.offersList) {



                            // The pick rule matches the one used below: the sole offer, or the one
                            // at the seek bar position. Offers are then compared by cost only.
                            val offerIndex = if (data.offersList.toList().size == 1) {
                                data.offersList.toList().first()
                            }   else {
                                data.offersList.toList()[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]
                            }

                            if(ofertas.cost == offerIndex.cost){

                                offerAux = ofertas



                            }

                        }




                    }


                }
            }



            // discountEnabled is the last value given to setButtonEnabled. It decides whether the
            // summary is shown with or without an insurance offer.
            if(discountEnabled){




                // Pago Puntual
                val offerselectedResume = offerAux
                // The on-screen amount is read as an Int by stripping "$" and ",". For example
                // "$1,250" gives 1250. A decimal point or an empty field makes toInt throw.
                offerselectedResume.timelyPaymentInsurance =requireView().findViewById<MoneyEditText>(ViewIds.edt_pay_at_time).text.toString().replace("$","").replace(",", "").toInt()
                offerselectedResume.normalPaymentInsurance =requireView().findViewById<TextView>(ViewIds.edt_pay_normal).text.toString().replace("$","").replace(",", "").toInt()


                val _offers = ArrayList<Offer>()
                // Copies every offer of the current term in order. The do-while adds index i and
                // then tests i++ < tam, so for size 3 (tam = 2) it adds indexes 0, 1 and 2. An
                // empty list adds nothing.
                if(termsList[progressIndex].offers.size > 0) {
                    var i = 0
                    var tam = (termsList[progressIndex].offers.size) - 1
                    if (i <= tam) {
                        do {
                            _offers.add(i, termsList[progressIndex].offers[i])
                        } while (i++ < tam)
                    }
                }

                // a single offer is taken as is, otherwise the one picked on the insurance seek bar
                val offerList = _offers.toList()
                // A single offer is always used whatever the seek bar shows. With several, the
                // seek bar progress indexes offerList, so progress must stay below offerList.size.
                offerselectedResume.cost = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).cost
                offerselectedResume.aboutPrice = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).aboutPrice
                offerselectedResume.productId = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).productId
                offerselectedResume.calculatedPrice = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).calculatedPrice
                offerselectedResume.accidentalDeathSum = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).accidentalDeathSum
                offerselectedResume.finalAmount = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).finalAmount
                offerselectedResume.name = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).name

                offerselectedResume.normalPaymentSpecialPromo = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).normalPaymentSpecialPromo
                offerselectedResume.timelyPaymentSpecialPromo = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).timelyPaymentSpecialPromo
                offerselectedResume.normalPaymentCreditRun = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).normalPaymentCreditRun
                offerselectedResume.timelyPaymentCreditRun = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).timelyPaymentCreditRun
                // These copies overwrite the two insurance payments just read from the screen with
                // the selected offer's own values.
                offerselectedResume.normalPaymentInsurance = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).normalPaymentInsurance
                offerselectedResume.timelyPaymentInsurance = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).timelyPaymentInsurance


                offerselectedResume.pedidoSeguro = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).pedidoSeguro
                offerselectedResume.pagoDigitalSeguro = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).pagoDigitalSeguro


                // Clearing first leaves exactly one offer, the selected one, in the object passed
                // to the summary.
                ofertasSeguros.offersList.clear()

                ofertasSeguros.offersList.add(offerselectedResume)

                (activity as PersonalActivity).showResumeWithOffer(ofertasSeguros,offerAux,0,discountEnabled,false,productType2,insuranceType,value)

            }else{

                (activity as PersonalActivity).showResumeWithoutOffer(ofertasSeguros,discountEnabled,false,productType2,insuranceType,value)


            }


        }


    fun showCatDescription() {
            requireView().findViewById<TextView>(ViewIds.tv_specific_cat_description)
                    .setText(getString(R.string.msg_cat_description))
        }



        fun updatePayLabels(i1: Int) {
            // The label reads "Pago" followed by the period name that CreditUtils gives for
            // paymentFrequency.
            val string = SpannableString("Pago " + creditUtils.getPeriodFrequency(paymentFrequency))
            requireView().findViewById<TextView>(ViewIds.TvPaymentFNS).text = string
            requireView().findViewById<TextView>(ViewIds.edt_pay_normal).text = creditUtils.formatIntegerAmount(i1)


        }

    override fun providePresenter(): PersonalCreditPresenter4 {
        val applicationContext = requireContext()
       return PersonalCreditPresenter4(applicationContext)


    }

        /**
         * The stored amountInput is what showAmount later parses to find the matching amount
         * entry.
         */
        fun setAmountText(monto: String) {
        amountInput = monto
            requireView().findViewById<MoneyEditText>(ViewIds.EAmountCredit).setText(monto)
        }


    fun updateInfoColor() {
        // Picks the info colour when launchCount is zero and the dark variant otherwise.
        val mainColor = if(BadApplication.launchCount==0) mx.com.dradatro.bazdigitalmovil.R.color.sds_color_system_info1
                else mx.com.dradatro.bazdigitalmovil.R.color.sds_color_system_info1_dark
            requireView().findViewById<ImageView>(ViewIds.ImbInsurance1).setColorFilter(ContextCompat.getColor(requireContext(), mainColor))
    }

        fun setAmountsResponse(response: AmountsResponse){
            amountsResponse2 = response
        }

        fun setCanEdit(z: Boolean) {
        canEdit = z

    }

        companion object {
            val TAG: String = CreditInsuranceFragment::class.java.canonicalName
        }





}
