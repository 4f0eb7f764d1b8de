/*
 * Drives the quote screen where a customer picks a personal-credit amount, a term and an optional
 * life-insurance offer, then hands the chosen combination to PersonalActivity for its summary.
 * newInstance puts the options in the argument bundle and the AmountsResponse in a field.
 * onViewCreated reads both, maps origin to creditType and passes the response to the presenter.
 * The overridden view methods, among them showAmounts, showOffers and showAmount, fill labels,
 * sliders and the digital-pay flashbar from AmountMoney, CreditOffersData and Offer objects.
 * onProgressChanged and onCheckedChanged repeat those fills when the user moves a slider or flips
 * the insurance switch. Shared state such as amountMoneyList, plazosList, termsList,
 * progressIndex, selectedTerm and hasExtraAmount links these paths, so a handler only works once
 * the lists it indexes have been filled.
 */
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
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalActivity
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.PayCreditPresenter as PersonalCreditPresenter4
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOffersData
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogActionListener
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogModalFragment
import mx.com.dradatro.bazdigitalmovil.R
import kotlinx.android.synthetic.main.fragment_quoting_personal.*
import net.grandcentrix.thirtyinch.TiFragment
import mx.com.dradatro.bancadigital.common.util.Utils
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import butterknife.ButterKnife
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTracker.SegurosCreditPersonalEvent
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTrackerImpl
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import rx.functions.Action1
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor

/**
 * Acts as its own listener for the amount, term and insurance seek bars, for the insurance switch
 * and for the tooltip dialog's status. TiFragment supplies the presenter through providePresenter,
 * and the code reaches it through getPresenter and presenter.
 */
class CreditInsuranceFragment : TiFragment<PersonalCreditPresenter4, AmountsView>(),
        AmountsView, SeekBar.OnSeekBarChangeListener, DialogActionListener,
        CompoundButton.OnCheckedChangeListener {




    private var modalDialog1: DialogModalFragment? = null
    private lateinit var listener: LoadingDialogFragment
    /**
     * Requested amount from the "monto" argument; getInt yields 0 when the key is absent. With
     * preselect, showAmounts looks for an amount entry equal to this value.
     */
    private var amount: Int = 0
    /**
     * Whether insurance pricing applies. It starts from the "haveVidamax" argument and
     * setButtonEnabled replaces it. When true, showAmount sends the summary with an offer, and the
     * term slider fills payments from the term's offers.
     */
    private var discountEnabled: Boolean = false
    /**
     * Product type compared against 0, 9 and 10 throughout. For those values the digital payment
     * comes from selectedOffer (pagoDigital); for any other value it comes from pageIndex
     * (abonoDigital). showEmptyState sends 0 instead of 1 as its last simulateCredit argument for
     * those three values.
     */
    private var productType2: Int = 0
    /**
     * Value of the "mensajeOrigen" argument. It picks the AppsFlyer flow origin (1 notifications,
     * 2 available products, anything else home) and is passed on to both summary calls.
     */
    private var insuranceType: Int = 0
    /**
     * Last valid index into amountMoneyList, set by showAmounts after it fills the amount slider.
     */
    private var lastIndex: Int = 0
    /**
     * Index of the selected term. showOffers sets it to 0 or to the last term, and the term slider
     * sets it to its progress. showEmptyState, showAmount and the continue button read the term at
     * this index.
     */
    private var progressIndex: Int = 0
    private var extraIndex: Int = 0
    /**
     * Amount from the "amountMoney" argument, null when none was passed. showAmounts uses it to
     * place the amount slider and as the fallback preselected amount.
     */
    private var selectedAmount: AmountMoney? = null
    /**
     * True when the first amount of the response has a non-zero numeroSemanasPromocionales. It
     * switches every payment fill to the special-promo fields and to showSpecialOffer.
     */
    private var hasExtraAmount: Boolean = false
    /**
     * Set only for origins 9 and 10. The amount slider then starts on the highest amount, and the
     * credit-run icon is shown.
     */
    private var isMaxAmount: Boolean = false
    /**
     * Holds the "isCreditPersonalByTOR" argument. isDialogVisible returns it, presenter.setTor
     * receives it, and analytics events carry the "TOR" label when it is true.
     */
    private var dialogVisible: Boolean = false
    /**
     * Period id from the "idPeriodo" argument, 0 when none was passed. Every label that names the
     * payment period hands it to CreditUtils.
     */
    private var paymentFrequency: Int = 0
    /**
     * Term whose offers back the insurance slider. The insurance slider and the benefit dialog's
     * accept button dereference it with !!, so they throw until showAmounts' fallback or the term
     * slider has set it.
     */
    private var selectedTerm: CreditOffersData? = null
    private var viewCache: HashMap<Int, View>? = null




    private var flujoCredito = ""
    private var amountFormatter1: CreditUtils = CreditUtils()
    /**
     * Formatter for amounts and period words; getInsuranceFormatter returns this same instance.
     */
    private var creditUtils: CreditUtils = CreditUtils()
    /**
     * Amount entries behind the amount slider, indexed by its progress. showAmounts stores the
     * caller's list itself, not a copy.
     */
    private var amountMoneyList: ArrayList<AmountMoney> = ArrayList()
    /**
     * Terms read through progressIndex by the term slider, showAmount and showEmptyState. With an
     * empty list, every such read throws IndexOutOfBoundsException.
     */
    private var termsList: ArrayList<CreditOffersData> = ArrayList()

    /**
     * HTML-styled coverage text that the insurance tooltip shows. It starts as the "textoSeguro"
     * argument and is rebuilt whenever an insurance offer is displayed.
     */
    private var insuranceText: String = ""
    /**
     * Plain coverage title, kept before buildSpannableText colours its amount.
     */
    private var insuranceTitle: String = ""

    private var optionsEnabled: Boolean = true
    private var flagRFC: Boolean = true
    /**
     * Gates the first-time path of onCheckedChanged. That path clears it, and only the benefit
     * dialog's accept button sets it back, through setCanEdit.
     */
    private var canEdit: Boolean = true
    private var updatesEnabled: Boolean = true
    private var selectionEnabled: Boolean = true
    private var canContinue: Boolean = true


    /**
     * Last text passed to setAmountText. showAmount strips "$" and "," from it and parses the rest
     * as an Int, so any other character, or an empty value, makes that parse throw
     * NumberFormatException.
     */
    var amountInput: String = ""


        /**
         * Scans the offers in order and returns the index of the first one whose cost equals 20.
         * It returns -1 when none matches or the list is empty. For costs [15, 20, 20] it returns
         * 1. showAmounts treats a non-negative result as a reason to preselect that amount.
         */
        private fun findOfferIndexByCode(list: List<Offer>): Int {
            val size = list.size
            for (index in 0 until size) {
                if (list[index].cost == 20) {

                    return index
                }
            }
            return -1
        }


    /**
     * Wraps the whole string in one foreground-colour span of sds_color_primary, so every
     * character shares the colour. The colour is read through requireContext, which throws while
     * the fragment is detached.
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
     * Shows the loading dialog, then asks the presenter to simulate the credit for the term at
     * progressIndex in termsList. The last argument is 1 for product types other than 0, 9 and 10
     * and 0 for those; for example, productType2 4 sends 1. plazo must be a decimal integer
     * string, or Integer.parseInt throws NumberFormatException.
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


    /**
     * Returns the TOR flag read from the arguments; the continue button uses it to label its
     * analytics event.
     */
    fun isDialogVisible(): Boolean {
        return dialogVisible
    }

    /**
     * Only stores the flag in discountEnabled; no view changes here. The flag takes effect the
     * next time showAmount or the term slider reads it.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        discountEnabled = enabled

    }

    /**
     * Returns hasExtraAmount, the promo-weeks flag. The benefit dialog's accept button uses it to
     * choose between the special-promo and the insurance payment fields.
     */
    fun isInsuranceSelected(): Boolean {
        return hasExtraAmount
    }

    /**
     * Builds the summary for the term at progressIndex and opens it in PersonalActivity. It copies
     * the term's fields into a new AmountMoney and finds the amount entry that matches both the
     * typed amount and the term's plazo. With discountEnabled it attaches the insurance offer
     * chosen on the slider; otherwise it sends the summary without an offer. value is passed
     * through untouched. The host activity must be a PersonalActivity, or the casts throw
     * ClassCastException.
     */
    override fun showAmount(value: Double) {

        // Summary handed to the activity. Every field below comes from the same term, so the
        // summary describes one selection.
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

            // For product types other than 0, 9 and 10, a non-zero pageIndex becomes abonoDigital;
            // a zero leaves the default value in place.
            if (productType2 == 0 || productType2 == 9 || productType2 == 10) {
            } else {
                if (termsList[progressIndex].pageIndex != 0) {
                    ofertasSeguros.abonoDigital =
                            termsList[progressIndex].pageIndex.toDouble()

                }
            }
            // For product types 0, 9 and 10, a non-zero selectedOffer becomes pagoDigital instead,
            // so at most one of the two digital fields is set.
            if (productType2 == 0 || productType2 == 9 || productType2 == 10) {
                if (termsList[progressIndex].selectedOffer != 0) {
                    ofertasSeguros.pagoDigital =
                            termsList[progressIndex].selectedOffer
                }
            }



            var numberOffer = if (termsList[progressIndex].offers != null) {
                termsList[progressIndex].offers.size
            } else {
                0
            } // 0 = no offers as default

            // Offer found among the matching amount's offers. It stays a fresh empty Offer when no
            // amount entry or term matches.
            var offerAux = Offer()
            // Looks for the amount entry whose amountMoneyCredit equals the typed amount and whose
            // idPlazo equals the term's plazo. For example, amountInput "$10,000" becomes 10000
            // before the comparison.
            for (data in amountMoneyList) {
                if (data.amountMoneyCredit == amountInput.replace("$","").replace(",", "").toInt()) {
                    if (termsList[progressIndex].plazo == data.idPlazo) {

                        for (ofertas in data.offersList) {



                            // The reference offer does not depend on the loop variable. It is the
                            // only offer when the list has one entry, otherwise the entry at the
                            // insurance slider's progress. offerAux ends as the last offer with
                            // the same cost, so when a cost appears twice, the later offer wins.
                            val offerIndex = if (data.offersList.toList().size == 1) {
                                data.offersList.toList().first()
                            }   else {
                                // The insurance slider's progress must be a valid index into this
                                // amount's offers, or the read throws IndexOutOfBoundsException.
                                data.offersList.toList()[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]
                            }

                            if(ofertas.cost == offerIndex.cost){

                                offerAux = ofertas



                            }

                        }




                    }


                }
            }



            // With insurance pricing on, the matched offer is filled in and sent along; otherwise
            // only the term summary goes to the activity.
            if(discountEnabled){




                // Pago Puntual
                val offerselectedResume = offerAux
                // offerselectedResume is the same object as offerAux, not a copy, so every field
                // set from here on also appears in the offer passed as the second argument. Both
                // screen values are parsed after removing "$" and ",".
                offerselectedResume.timelyPaymentInsurance =requireView().findViewById<MoneyEditText>(ViewIds.edt_pay_at_time).text.toString().replace("$","").replace(",", "").toInt()
                offerselectedResume.normalPaymentInsurance =requireView().findViewById<TextView>(ViewIds.edt_pay_normal).text.toString().replace("$","").replace(",", "").toInt()


                // Copies the term's offers into _offers in order. The do-while adds index 0 first
                // and stops after index tam, so a list of 3 offers yields indices 0, 1 and 2.
                val _offers = ArrayList<Offer>()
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
                // Every field below re-reads the chosen offer with the same expression, so the
                // slider position at this moment decides all of them. A term with no offers makes
                // the indexed read throw IndexOutOfBoundsException.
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
                offerselectedResume.normalPaymentInsurance = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).normalPaymentInsurance
                offerselectedResume.timelyPaymentInsurance = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).timelyPaymentInsurance


                offerselectedResume.pedidoSeguro = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).pedidoSeguro
                offerselectedResume.pagoDigitalSeguro = (if (offerList.size == 1) offerList.first() else offerList[requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress]).pagoDigitalSeguro


                // The summary carries exactly one offer: the list is emptied before the chosen
                // offer is added.
                ofertasSeguros.offersList.clear()

                ofertasSeguros.offersList.add(offerselectedResume)

                (activity as PersonalActivity).showResumeWithOffer(ofertasSeguros,offerAux,0,discountEnabled,false,productType2,insuranceType,value)

            }else{

                (activity as PersonalActivity).showResumeWithoutOffer(ofertasSeguros,discountEnabled,false,productType2,insuranceType,value)


            }


        }


    /**
     * Puts the CAT description string into its TextView. onViewCreated calls it only when the
     * "isRescate" argument is true.
     */
    fun showCatDescription() {
            requireView().findViewById<TextView>(ViewIds.tv_specific_cat_description)
                    .setText(getString(R.string.msg_cat_description))
        }



        /**
         * Writes the period label ("Pago " plus the frequency word for paymentFrequency) into
         * TvPaymentFNS and the formatted normal payment into edt_pay_normal. Every payment fill
         * calls it, so the last call in a path decides the normal payment shown.
         */
        fun updatePayLabels(normalPayment: Int) {
            val string = SpannableString("Pago " + creditUtils.getPeriodFrequency(paymentFrequency))
            requireView().findViewById<TextView>(ViewIds.TvPaymentFNS).text = string
            requireView().findViewById<TextView>(ViewIds.edt_pay_normal).text = creditUtils.formatIntegerAmount(normalPayment)


        }

    /**
     * Creates the presenter that TiFragment keeps for this fragment, built from the fragment's
     * context. requireContext throws if this runs before the fragment is attached.
     */
    override fun providePresenter(): PersonalCreditPresenter4 {
        val applicationContext = requireContext()
       return PersonalCreditPresenter4(applicationContext)


    }

        /**
         * Saves the raw text in amountInput before showing it, so showAmount later parses the
         * value last set here rather than reading the field.
         */
        fun setAmountText(monto: String) {
        amountInput = monto
            requireView().findViewById<MoneyEditText>(ViewIds.EAmountCredit).setText(monto)
        }


    /**
     * The chosen colour is applied as a colour filter on the ImbInsurance1 icon.
     */
    fun updateInfoColor() {
        // Picks the info colour when themePosition is zero and the dark variant otherwise.
        val mainColor = if(BadApplication.themePosition==0) mx.com.dradatro.bazdigitalmovil.R.color.sds_color_system_info1
                else mx.com.dradatro.bazdigitalmovil.R.color.sds_color_system_info1_dark
            requireView().findViewById<ImageView>(ViewIds.ImbInsurance1).setColorFilter(ContextCompat.getColor(requireContext(), mainColor))
    }

        /**
         * Keeps the response in a field only. It is not in the argument bundle, so it is not among
         * the arguments Android restores when it recreates the fragment; onViewCreated then reads
         * the default AmountsResponse.
         */
        fun setAmountsResponse(response: AmountsResponse){
            amountsResponse = response
        }

        /**
         * Re-opens the first-time path of onCheckedChanged; the benefit dialog's accept button
         * calls it.
         */
        fun setCanEdit(z: Boolean) {
        canEdit = z

    }

        /**
         * TAG holds the canonical class name and fragmentTag the simple name, for use as fragment
         * tags.
         */
        companion object {
            val TAG: String = CreditInsuranceFragment::class.java.canonicalName

        val fragmentTag: String = CreditInsuranceFragment::class.java.simpleName

        /**
         * Builds the fragment with the response stored directly and every other choice in the
         * argument bundle, under the keys onViewCreated reads. amountMoney may be null:
         * putSerializable accepts it, and onViewCreated then leaves selectedAmount null.
         */
        fun newInstance(amountsResponse: AmountsResponse, haveVidaMax: Boolean,
                origen: Int, textoSeguro: String, mensajeOrigen: Int, monto: Int,
                        amountMoney: AmountMoney?, isRescate: Boolean, isCreditPersonalByTOR: Boolean, idPeriodo: Int) =
            CreditInsuranceFragment().apply {
                setAmountsResponse(amountsResponse)
                arguments = Bundle().apply {
                    putBoolean("haveVidamax", haveVidaMax)
                    putInt("origen", origen)
                    putString("textoSeguro", textoSeguro)
                    putInt("mensajeOrigen", mensajeOrigen)
                    putInt("monto", monto)
                    putSerializable("amountMoney", amountMoney)
                    putBoolean("isRescate", isRescate)
                    putBoolean("isCreditPersonalByTOR", isCreditPersonalByTOR)
                    // The period is only passed on when one was chosen
                    if(idPeriodo > 0)
                        putInt("idPeriodo", idPeriodo)
                }
            }
    
        }





    /**
     * Formatter for the amount, payment and offer labels; getAmountFormatter returns this
     * instance.
     */
    private var amountFormatter = CreditUtils()
    /**
     * Terms received by showOffers. The continue button indexes it through progressIndex, and
     * showAmounts' fallback writes into its first entry.
     */
    private var plazosList = ArrayList<CreditOffersData>()
    /**
     * Fills the amount slider and the payment and insurance labels for one amount, and asks the
     * presenter to load that amount's terms through loadAmounts. With preselect, it first looks
     * for the requested amount carrying a cost-20 offer, and otherwise falls back to
     * selectedAmount or the highest amount. Without preselect, it reads the payment fields of the
     * last amount entry itself. An empty list throws at the first indexed read.
     */
    override fun showAmounts(amountsCredit: ArrayList<AmountMoney>, preselect: Boolean) {
        // Stores the caller's list itself, so the in-place sort further down also reorders
        // amountMoneyList, and later slider reads see the sorted order.
        amountMoneyList = amountsCredit
        // A single amount hides the amount slider and immediately loads that amount's terms.
        if(amountsCredit.size == 1){
            lin_content_amounts.visibility = View.GONE
            setAmountText(amountMoneyList[0].amountMoneyCredit.toString())
            getPresenter().loadAmounts(idAmount = amountMoneyList[0].idAmount, idPeriod = amountMoneyList[0].idPeriodicidad)
        }else{
            lin_content_amounts.visibility = View.VISIBLE
            // The slider spans 0..size-1. The initial text shows the last amount, and the end
            // labels show the first and last amounts in the order the list has when the call
            // arrives.
            setAmountText(amountMoneyList[amountMoneyList.size-1].amountMoneyCredit.toString())
            seekbar_amount!!.max = amountMoneyList.size - 1
            if(isMaxAmount){
                seekbar_amount!!.progress = amountMoneyList.size - 1
            }else{
                // indexOfAmount returns the list size when selectedAmount is null or not found,
                // and SeekBar clamps that to its max. With 3 amounts and no match, progress 3
                // becomes 2, the last amount.
                seekbar_amount!!.progress = indexOfAmount(selectedAmount)
            }
            tw_min_amount.text = amountFormatter.formatIntegerAmount(amountMoneyList[0].amountMoneyCredit)
            tw_max_amount.text = amountFormatter.formatIntegerAmount(amountMoneyList[amountMoneyList.size-1].amountMoneyCredit)
        }
        lastIndex = amountMoneyList.size - 1
        if (preselect) {
            if(amountsCredit.size > 1){
                // Sorts in place with AmountMoneyComparator; only lists with more than one entry
                // are sorted.
                amountsCredit.sortWith(AmountMoneyComparator())
            }

            // Index of the entry to preselect. forEachIndexed keeps overwriting it, so when
            // several entries match, the last one wins. For amounts [5000, 10000, 10000] with
            // amount 10000 and both later entries carrying a cost-20 offer, indice ends at 2.
            var indice = -1
            // current amount
            amountsCredit.forEachIndexed{ index, element ->
                if (element.amountMoneyCredit == amount &&
                    findIndexWithProductType(element.offersList) >= 0){
                    indice = index
                }
            }
            // if amount with productType exists, preselect it
            if (indice != -1) {
                getPresenter().loadAmounts(amountsCredit[indice].idAmount, amountsCredit[indice].idPeriodicidad)
                // SeekBar clamps this position to its current max, so with fewer than three offers
                // the thumb stops on the last one.
                sb_seguro.progress = 2
                // The search above only accepted this entry when findIndexWithProductType returned
                // a non-negative index, so the offer reads at indexOffer below stay in range.
                val indexOffer = findIndexWithProductType(amountsCredit[indice].offersList)

                tv_pay_normal.text = "Pago ${creditUtils.getPeriodFrequency(paymentFrequency)} ${creditUtils.formatIntegerAmount(amountsCredit[indice].offersList[0].pagoNormalSeguro)}"
                setAmountText(amountsCredit[indice].amountMoneyCredit.toString())

                // Under a promo, the fields show the special-promo payments and the term-change
                // box. Otherwise they show the insurance payments and, when it is non-zero, the
                // digital payment.
                if(hasExtraAmount){
                    // Amount has Special Promo
                    updatePayLabels(amountsCredit[indice].offersList[indexOffer].pagoNormalPromoEspecial)
                    usrSelected_insurance.setText(amountsCredit[indice].offersList[indexOffer].pagoPuntualPromoEspecial.toString())
                    tw_paylabel_seg_siniestros.text = amountFormatter.formatIntegerAmount(amountsCredit[indice].offersList[indexOffer].pagoPuntualPromoEspecial)
                    tw_paytotal_no_promo.text = amountFormatter.formatIntegerAmount(amountsCredit[indice].offersList[indexOffer].pagoNormalPromoEspecial)
                    showSpecialOffer(amountsCredit[indice].numeroSemanasPromocionales, amountsCredit[indice].idPlazo.toInt(),
                            amountsCredit[indice].offersList[indexOffer].pagoPuntualRunPromoEspecial,amountsCredit[indice].offersList[indexOffer].pagoNormalRunPromoEspecial)
                }else{
                    // Amount has no Special Promo
                    updatePayLabels(amountsCredit[indice].offersList[indexOffer].pagoNormalSeguro)
                    usrSelected_insurance.setText(amountsCredit[indice].offersList[indexOffer].pagoPuntualSeguro.toString())
                    tw_paylabel_seg_siniestros.text = amountFormatter.formatIntegerAmount(amountsCredit[indice].offersList[indexOffer].pagoPuntualSeguro)
                    tw_paytotal_no_promo.text = amountFormatter.formatIntegerAmount(amountsCredit[indice].offersList[indexOffer].pagoNormalSeguro)
                    // show Digital Pay Flashbar
                    if(amountsCredit[indice].offersList[indexOffer].pagoDigitalSeguro != 0){
                        showDigitalPayFlashbar(amountsCredit[indice].offersList[indexOffer].pagoDigitalSeguro, true)
                        tw_digitalPayAmount.text = amountFormatter.formatIntegerAmount(amountsCredit[indice].offersList[indexOffer].pagoDigitalSeguro)
                    }else{
                        lin_pay_digital.visibility = View.GONE
                        showDigitalPayFlashbar(0, false)
                    }
                }


                // Natural and accidental death benefits of the chosen offer, shown as truncated
                // currency.
                tv_muerte_nat.text =  Utils.formatCurrencyTruncated(amountsCredit[indice].offersList[indexOffer].finalAmount.toDouble())
                tv_muerte_acc.text =  Utils.formatCurrencyTruncated(amountsCredit[indice].offersList[indexOffer].accidentalDeathSum.toDouble())

                // The title and the HTML text that the insurance tooltip shows are built from the
                // same offer, so they agree.
                insuranceTitle  = "Tu seguro de  ${(creditUtils.formatAmount(amountsCredit[indice].offersList[indexOffer].costoSeguro))} " +
                        "${creditUtils.getPeriodFrequency(paymentFrequency)}es cubre:"
                val insuranceTitleFormatted = buildSpannableText(insuranceTitle)
                tv_cubre_seguro.text = insuranceTitleFormatted
                val finalAmountS = creditUtils.formatAmount(amountsCredit[indice].offersList[indexOffer].finalAmount)
                val accDeathSumS = creditUtils.formatAmount(amountsCredit[indice].offersList[indexOffer].accidentalDeathSum)
                val costoSeguroS =  creditUtils.formatAmount(amountsCredit[indice].offersList[indexOffer].costoSeguro)
                insuranceText =  "<b>·</b> En caso de llegar a faltar, <b>protege a tu familia con</b> un beneficio de <b><font color=\"#42B47B\">$finalAmountS</font></b> pesos por muerte natural " +
                        "<b>o hasta</b> <b><font color=\"#42B47B\">$accDeathSumS</font></b>  por muerte accidental <b>por solo</b> <b><font color=\"#42B47B\">$costoSeguroS</font></b>  " +
                        "${creditUtils.getPeriodFrequency(paymentFrequency)}es."

                // Moves the amount slider to the preselected index. A listener on it would get
                // fromUser false, and onProgressChanged ignores such changes.
                seekbar_amount.progress = indice
            } else {
                // else preselect highest Amount
                getPresenter().loadAmounts(amountsCredit[amountsCredit.size - 1].idAmount, amountsCredit[amountsCredit.size - 1].idPeriodicidad)
                // This branch uses selectedAmount, or the last element it just requested when none
                // was passed. Its offersList must be non-null and non-empty, or the !! and the [0]
                // index throw.
                val montoMasAlto = selectedAmount ?: amountsCredit[amountsCredit.size - 1]
                tv_pay_normal.text = "Pago ${creditUtils.getPeriodFrequency(paymentFrequency)} ${creditUtils.formatIntegerAmount(montoMasAlto?.offersList!![0].pagoNormalSeguro)}"
                setAmountText(montoMasAlto.amountMoneyCredit.toString())
                // Same fill as the matched path, but always from the first offer of the fallback
                // amount.
                if(hasExtraAmount){
                    // Amount has Special Promo
                    updatePayLabels(montoMasAlto.offersList[0].pagoNormalPromoEspecial)
                    usrSelected_insurance.setText(montoMasAlto.offersList[0].pagoPuntualPromoEspecial.toString())
                    tw_paylabel_seg_siniestros.text = amountFormatter.formatIntegerAmount(montoMasAlto.offersList[0].pagoPuntualPromoEspecial)
                    tw_paytotal_no_promo.text = amountFormatter.formatIntegerAmount(montoMasAlto.offersList[0].pagoNormalPromoEspecial)
                    showSpecialOffer(montoMasAlto.numeroSemanasPromocionales, montoMasAlto.idPlazo.toInt(),
                            montoMasAlto.offersList[0].pagoPuntualRunPromoEspecial,montoMasAlto.offersList[0].pagoNormalRunPromoEspecial)
                }else{
                    // Amount has no Special Promo
                    updatePayLabels(montoMasAlto.offersList[0].pagoNormalSeguro)
                    usrSelected_insurance.setText(montoMasAlto.offersList[0].pagoPuntualSeguro.toString())
                    tw_paylabel_seg_siniestros.text = amountFormatter.formatIntegerAmount(montoMasAlto.offersList[0].pagoPuntualSeguro)
                    tw_paytotal_no_promo.text = amountFormatter.formatIntegerAmount(montoMasAlto.offersList[0].pagoNormalSeguro)
                    // show Digital Pay Flashbar
                    if(montoMasAlto.offersList[0].pagoDigitalSeguro != 0){
                        showDigitalPayFlashbar(montoMasAlto.offersList[0].pagoDigitalSeguro, true)
                        tw_digitalPayAmount.text = amountFormatter.formatIntegerAmount(montoMasAlto.offersList[0].pagoDigitalSeguro)
                    }else{
                        lin_pay_digital.visibility = View.GONE
                        showDigitalPayFlashbar(0, false)
                    }
                }

                tv_muerte_nat.text =  Utils.formatCurrencyTruncated(montoMasAlto.offersList[0].finalAmount.toDouble())
                tv_muerte_acc.text =  Utils.formatCurrencyTruncated(montoMasAlto.offersList[0].accidentalDeathSum.toDouble())

                insuranceTitle  = "Tu seguro de  ${(creditUtils.formatAmount(montoMasAlto.offersList[0].costoSeguro))} " +
                        "${creditUtils.getPeriodFrequency(paymentFrequency)}es cubre:"
                val insuranceTitleFormatted = buildSpannableText(insuranceTitle)
                tv_cubre_seguro.text = insuranceTitleFormatted

                insuranceText =  "<b>·</b> En caso de llegar a faltar, <b>protege a tu familia con</b> un beneficio de " +
                        "<b><font color=\"#42B47B\">${creditUtils.formatAmount(montoMasAlto.offersList[0].finalAmount)}</font></b> " +
                        "pesos por muerte natural <b>o hasta</b> <b><font color=\"#42B47B\">${creditUtils.formatAmount(montoMasAlto.offersList[0].accidentalDeathSum)}</font></b>  " +
                        "por muerte accidental <b>por solo</b> <b><font color=\"#42B47B\">${creditUtils.formatAmount(montoMasAlto.offersList[0].costoSeguro)}</font></b>  " +
                        "${creditUtils.getPeriodFrequency(paymentFrequency)}es."
                if(isMaxAmount){
                    seekbar_amount.progress = amountMoneyList.size - 1
                }else{
                    seekbar_amount.progress = indexOfAmount(montoMasAlto)
                }
                // The insurance slider starts on the last offer of the chosen amount.
                sb_seguro.progress = montoMasAlto.offersList.size - 1

                // Needs plazosList to hold at least one term, as showOffers fills it, or [0]
                // throws. tempPlazoGeneral is the same object as plazosList[0], so its offers are
                // replaced in place, and selectedTerm then points at that changed term.
                val tempPlazoGeneral = plazosList[0]
                tempPlazoGeneral.offers = montoMasAlto.offersList
                selectedTerm = plazosList[0]
            }
        } else {
            // preselect highest Amount
            getPresenter().loadAmounts(amountsCredit[amountsCredit.size - 1].idAmount, amountsCredit[amountsCredit.size - 1].idPeriodicidad)
            // Without preselect, the amount entry's own payment fields are used instead of an
            // offer's, and the highest amount is loaded.
            tv_pay_normal.text = "Pago ${creditUtils.getPeriodFrequency(paymentFrequency)} ${creditUtils.formatIntegerAmount(amountsCredit[amountsCredit.size - 1].pagoNormal)}"
            setAmountText(amountsCredit[amountsCredit.size - 1].amountMoneyCredit.toString())
            if(hasExtraAmount){
                // Amount has Special Promo
                updatePayLabels(amountsCredit[amountsCredit.size - 1].pagoNormalPromoEspecial)
                usrSelected_insurance.setText(amountsCredit[amountsCredit.size - 1].pagoPuntualPromoEspecial.toString())
                tw_paylabel_seg_siniestros.text = amountFormatter.formatIntegerAmount(amountsCredit[amountsCredit.size - 1].pagoPuntualPromoEspecial)
                tw_paytotal_no_promo.text = amountFormatter.formatIntegerAmount(amountsCredit[amountsCredit.size - 1].pagoNormalPromoEspecial)
                showSpecialOffer(amountsCredit[amountsCredit.size - 1].numeroSemanasPromocionales, amountsCredit[amountsCredit.size - 1].idPlazo.toInt(),
                        amountsCredit[amountsCredit.size - 1].pagoPuntualPromo,amountsCredit[amountsCredit.size - 1].pagoNormalPromo)
            }else{
                // Amount has no Special Promo
                updatePayLabels(amountsCredit[amountsCredit.size - 1].pagoNormal)
                usrSelected_insurance.setText(amountsCredit[amountsCredit.size - 1].pagoPuntual.toString())
                tw_paylabel_seg_siniestros.text = amountFormatter.formatIntegerAmount(amountsCredit[amountsCredit.size - 1].pagoPuntual)
                tw_paytotal_no_promo.text = amountFormatter.formatIntegerAmount(amountsCredit[amountsCredit.size - 1].pagoNormal)
                // show Digital Pay Flashbar
                if(amountsCredit[amountsCredit.size - 1].pagoDigital == 0 && amountsCredit[amountsCredit.size - 1].abonoDigital == 0.0){
                    lin_pay_digital.visibility = View.GONE
                    showDigitalPayFlashbar(0, false)
                }else{
                    val digitalPayAmount = when(productType2){
                        0,9,10 -> amountsCredit[amountsCredit.size - 1].pagoDigital
                        else -> amountsCredit[amountsCredit.size - 1].abonoDigital.toInt()
                    }
                    showDigitalPayFlashbar(digitalPayAmount, true)
                    tw_digitalPayAmount.text = amountFormatter.formatIntegerAmount(digitalPayAmount)
                }
            }

            seekbar_amount.progress = amountsCredit[amountsCredit.size - 1].amountMoneyCredit
        }
    }

    /**
     * Tooltip dialog created by the insurance info icon and reached through tooltipFragment;
     * onStatusSelected dereferences it with !!.
     */
    private var modalDialog: DialogModalFragment? = null

    /**
     * Non-null while a loading dialog is held. showLoading opens one only when this is null, and
     * dismissLoading clears it, so a second showLoading before dismissLoading opens no second
     * dialog.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Sent as the value label of the CREDIT_TAG_17 event in showInsuranceSection.
     */
    private var selectedValue : Int = 0

    /**
     * When true, showInsuranceSection's analytics event carries the "TOR" label.
     */
    private var isClicked = false

    /**
     * HTML coverage sentence stored by setRecompraText from the benefit dialog.
     */
    private var amountRecompra = ""

    private var amountCoverage = ""

    private var flagEnabled = true

    /**
     * True until bindOffers first shows the insurance slider. On that first call the slider starts
     * at position 2; later calls start it on the last offer.
     */
    private var firstLoad = true


    // Words containing "$" are styled through buildColoredText
    fun buildSpannableText(cadena: String): SpannableStringBuilder {
        // Splits on single spaces and drops only trailing empty pieces, so double spaces inside
        // the text survive as empty words, and each piece is re-joined with one space after it.
        // "Tu seguro de  $150 mes" gives ["Tu","seguro","de","","$150","mes"] and rebuilds as the
        // same text plus a trailing space, with only "$150" coloured.
        val palabras = cadena.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val builder = SpannableStringBuilder()
        for (palabra in palabras) {
            if (palabra.contains("$")) {
                val cat = buildColoredText(palabra)
                builder.append(cat)
                builder.append(" ")
            } else {
                builder.append(palabra)
                builder.append(" ")
            }
        }
        return builder
    }

    fun getAmountFormatter() = amountFormatter

    /**
     * Shows the insurance choice for a list of offers: a slider for two or more, one bold sentence
     * for a single offer, and no change for none. The slider's max is size-1, so 4 offers give
     * positions 0..3. The min label takes the last offer's cost and the max label the first
     * offer's.
     */
    fun bindOffers(lista: List<Offer>) {

        if (lista.size > 1) {

            val sbSeguros = requireView().findViewById<SeekBar>(ViewIds.sb_seguro)
            sbSeguros.max = lista.size - 1


            // On the first call, position 2 is clamped by SeekBar to max; with 2 offers, max is 1
            // and the thumb lands on 1.
            if (firstLoad) {
                requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress = 2
                firstLoad = false
            } else requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress = lista.size - 1


            requireView().findViewById<TextView>(ViewIds.minDiscreteSeg).text =
                amountFormatter.formatIntegerAmount(lista.last().cost)

            requireView().findViewById<TextView>(ViewIds.maxDiscreteSeg).text =
                amountFormatter.formatIntegerAmount(lista.first().cost)

            requireView().findViewById<TextView>(ViewIds.txt_seguro_recompra).visibility = View.GONE
            requireView().findViewById<SeekBar>(ViewIds.sb_seguro).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.minDiscreteSeg).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.maxDiscreteSeg).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txt_bienestar).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_cubre_seguro).visibility = View.VISIBLE

        } else if (lista.isEmpty()) {
            return
        } else {
            // The sentence goes through buildSpannableText, so the amount word is coloured if it
            // contains "$". The prefix "Tu crédito cuenta con un seguro de " is 35 characters, so
            // the bold span set below starts exactly at the formatted cost.
            val builder  = SpannableString(
                buildSpannableText(
                    "Tu crédito cuenta con un seguro de " +
                            CreditUtils().formatIntegerAmount(lista.last().cost) +
                            "  " +
                            creditUtils.getPeriodFrequency(paymentFrequency) + "es y cubre:"
                )
            )
            // Bold from the amount onward
            builder.setSpan(
                StyleSpan(Typeface.BOLD), 35, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            requireView().findViewById<TextView>(ViewIds.txt_seguro_recompra).text = builder
            requireView().findViewById<TextView>(ViewIds.txt_seguro_recompra).visibility = View.VISIBLE
            requireView().findViewById<SeekBar>(ViewIds.sb_seguro).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.minDiscreteSeg).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.maxDiscreteSeg).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.txt_bienestar).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_cubre_seguro).visibility = View.GONE
        }
    }


    /**
     * Stores the HTML coverage sentence built by the benefit dialog's accept button.
     */
    fun setRecompraText(text: String) {

        amountRecompra = text
    }

    /**
     * Acts only on CANCEL, which dismisses the tooltip held in modalDialog and throws if none was
     * opened. Every other status is ignored.
     */
    override fun onStatusSelected(status: DialogModalFragment.Status, alias: String) {

        if (DialogModalFragment.Status.CANCEL == status) {
            modalDialog!!.dismiss()
        }

    }

    fun setCoverageText(text: String) {
        amountCoverage = text
    }

    // Coverage sentence built by the benefit dialog before it is styled into tv_cubre_seguro.
    private var coverageText = ""

    // The tooltip dialog is the modal that onStatusSelected dismisses on CANCEL.
    private var tooltipFragment: DialogModalFragment?
        get() = modalDialog
        set(value) { modalDialog = value }

    /** Shows the insurance offers of the selected term (slider or single-offer text). */
    fun showOffersList(offers: List<Offer>) = bindOffers(offers)

    /** Index of the offer that matches the product's insurance code, or -1. */
    private fun findIndexWithProductType(offers: List<Offer>): Int = findOfferIndexByCode(offers)

    @JvmName("creditTypeValue")
    fun getCreditType(): Int = creditType

    /**
     * Null until showAmounts' fallback or the term slider sets a term; callers in this class
     * dereference it with !!.
     */
    fun getSelectedTerm(): CreditOffersData? = selectedTerm

    /** Stores the formatted first name that userName returns. */
    fun updateUserName(name: String) {
        amountLabel = name
    }

    /**
     * Clearing the field lets the next showLoading open a fresh dialog.
     */
    override fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Opens the loading dialog through LoadingDialogFragment.show2 unless one is already held.
     */
    override fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog =
                LoadingDialogFragment.show2(
                    requireFragmentManager()
                )
        }
    }

    fun getInsuranceFormatter() = creditUtils

    /**
     * Logs CREDIT_TAG_17, reveals the insurance switch row, the coverage section and the slider,
     * then turns switch_seguro on.
     */
    override fun showInsuranceSection() {

        CreditPersonalAnalytics(requireContext())
                .trackPersonalCredit(
                        CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_17,
                        "personal_2",
                        selectedValue.toString(),
                        "",
                        "",
                        if (isClicked) "TOR" else ""
                )

        requireView().findViewById<LinearLayout>(ViewIds.rel_content_switch).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.txt_cubre_seguro).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.txt_bienestar).visibility = View.VISIBLE
        requireView().findViewById<SeekBar>(ViewIds.sb_seguro).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(ViewIds.txt_muerte_nat).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(ViewIds.txt_muerte_acc).visibility = View.VISIBLE
        requireView().findViewById<Switch>(ViewIds.switch_seguro).isChecked = true

    }

    /**
     * Returns paymentFrequency; the payment tooltips pass it to CreditUtils as the period id.
     */
    public fun getInsuranceAmount():Int{
        return paymentFrequency
    }

    /**
     * Shows the digital-payment box only when amount is non-zero and visibility is true; any other
     * combination hides all four views. The flashbar sentence appends the raw integer, so 250
     * gives "...será de $250", while edt_digital_description gets the formatted amount.
     */
    override fun showDigitalPayFlashbar(amount: Int, visibility: Boolean) {

        val textoDescripcion =
            "Si pagas puntual con la App, tu pago digital con descuento, será de $" + amount

        if (amount != 0 && visibility) {

            requireView().findViewById<LinearLayout>(ViewIds.lin_pay_digital).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_dig).visibility = View.VISIBLE

            requireView().findViewById<TextView>(ViewIds.tv_flashbar_dig).text = textoDescripcion
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_dig).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.edt_digital_description).visibility = View.VISIBLE

            requireView().findViewById<TextView>(ViewIds.edt_digital_description).text =
                amountFormatter.formatIntegerAmount(amount)
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_dig).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_dig).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.lin_pay_digital).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.edt_digital_description).visibility = View.GONE
        }
    }


    /**
     * In showOffers, chooses between filling payments from a term's first insurance offer (true)
     * and from the term's own fields (false).
     */
    private var discount = false
    /**
     * Term whose offers showOffers last passed to the insurance slider.
     */
    private var cumbreSelectedTerm: CreditOffersData? = null
    /**
     * HTML coverage text and plain title that showOffers builds for the term it displays.
     */
    private var whyText = ""
    private var whyTitle = ""


    /**
     * Stores the terms and shows the payments for the default term. With one term, the term slider
     * is disabled and hidden. With several, the slider spans all terms and starts on the last one.
     * progressIndex is left on that term, so the continue button simulates the term on screen. An
     * empty list throws at plazosList[0].
     */
    override fun showOffers(plazos: ArrayList<CreditOffersData>) {
        plazosList = plazos

        if (plazosList.size == 1) {
            // The discount label counts offerCount under a promo and productCode otherwise.
            if (hasExtraAmount) {
                (requireView().findViewById<View>(ViewIds.tv_discount_payment) as TextView).text =
                    "Tu pago con descuento a ${plazosList[0].offerCount} ${creditUtils.getPeriodUnits(paymentFrequency)}"
            } else {
                (requireView().findViewById<View>(ViewIds.tv_discount_payment) as TextView).text =
                    "Tu pago con descuento a ${plazosList[0].productCode} ${creditUtils.getPeriodUnits(paymentFrequency)}"
            }
            // The fill has three tiers: offer-based when discount is set and the term has offers,
            // then promo fields when hasExtraAmount, then the plain payment fields plus the
            // digital flashbar.
            if (discount) {
                if (plazosList[0].offersList.size > 0) {
                    if (hasExtraAmount) {
                        (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                            plazosList[0].offersList[0].timelyPaymentSpecialPromo.toString())
                        updatePayLabels(plazosList[0].offersList[0].normalPaymentSpecialPromo)
                        (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[0].offersList[0].timelyPaymentSpecialPromo)
                        (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[0].offersList[0].normalPaymentSpecialPromo)
                        showSpecialOffer(
                            plazosList[0].offerCount,
                            plazosList[0].idPlazo.toInt(),
                            plazosList[0].offersList[0].timelyPaymentCreditRun,
                            plazosList[0].offersList[0].normalPaymentCreditRun)
                    } else {
                        (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                            plazosList[0].offersList[0].timelyPaymentInsurance.toString())
                        updatePayLabels(plazosList[0].offersList[0].normalPaymentInsurance)
                        (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[0].offersList[0].timelyPaymentInsurance)
                        (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[0].offersList[0].normalPaymentInsurance)

                        // A zero pagoDigitalSeguro hides the digital row and the flashbar.
                        if (plazosList[0].offersList[0].pagoDigitalSeguro != 0) {
                            showDigitalPayFlashbar(plazosList[0].offersList[0].pagoDigitalSeguro, true)
                            (requireView().findViewById<View>(ViewIds.tv_digital_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(plazosList[0].offersList[0].pagoDigitalSeguro)
                        } else {
                            (requireView().findViewById<View>(ViewIds.lin_pay_digital) as LinearLayout).visibility =
                                View.GONE
                            showDigitalPayFlashbar(0, false)
                        }
                    }
                    (requireView().findViewById<View>(ViewIds.tv_muerte_nat) as TextView).text =
                        Utils.formatCurrencyTruncated(plazosList[0].offersList[0].finalAmount.toDouble())
                    (requireView().findViewById<View>(ViewIds.tv_muerte_acc) as TextView).text =
                        Utils.formatCurrencyTruncated(plazosList[0].offersList[0].accidentalDeathSum.toDouble())

                    whyTitle = "Tu seguro de  ${
                        creditUtils.formatAmount(plazosList[0].offersList[0].cost)}" +
                            " ${creditUtils.getPeriodFrequency(paymentFrequency)}es cubre:"

                    val spanWhyTitle: SpannableStringBuilder = buildSpannableText(whyTitle)
                    (requireView().findViewById<View>(ViewIds.tv_cubre_seguro) as TextView).text =
                        spanWhyTitle

                    whyText = "<b>·</b> En caso de llegar a faltar, <b>protege a tu familia con</b> un beneficio de <b><font color=\"#42B47B\">${
                        creditUtils.formatAmount(plazosList[0].offersList[0].finalAmount)}</font></b> pesos por muerte " +
                            "natural <b>o hasta</b> <b><font color=\"#42B47B\">${
                                creditUtils.formatAmount(plazosList[0].offersList[0].accidentalDeathSum)}</font></b>  por muerte accidental <b>por solo</b> <b><font color=\"#42B47B\">${
                                    creditUtils.formatAmount(plazosList[0].offersList[0].cost)}</font></b>  ${creditUtils.getPeriodFrequency(paymentFrequency)}es."
                } else {
                    if (hasExtraAmount) {
                        (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                            plazosList[0].periods.toString())
                        updatePayLabels(plazosList[0].payment)
                        (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[0].periods)
                        (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[0].payment)

                        showSpecialOffer(
                            plazosList[0].offerCount,
                            plazosList[0].idPlazo.toInt(),
                            plazosList[0].term,
                            plazosList[0].installment)
                    } else {
                        (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                            plazosList[0].minOffer.toString())
                        updatePayLabels(plazosList[0].monthlyIncome)
                        (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[0].minOffer)
                        (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[0].monthlyIncome)

                        // When both digital sources are zero, the flashbar is hidden. Otherwise
                        // types 0, 9 and 10 take selectedOffer and any other type takes pageIndex;
                        // type 3 with pageIndex 120 shows 120.
                        if (plazosList[0].selectedOffer == 0 && plazosList[0].pageIndex == 0) {
                            (requireView().findViewById<View>(ViewIds.lin_pay_digital) as LinearLayout).visibility =
                                View.GONE
                            showDigitalPayFlashbar(0, false)
                        } else {
                            val pagoDigital =
                                if (productType2 == 0 || productType2 == 9 || productType2 == 10) {
                                    plazosList[0].selectedOffer
                                } else {
                                    plazosList[0].pageIndex
                                }
                            showDigitalPayFlashbar(pagoDigital, true)
                            (requireView().findViewById<View>(ViewIds.tv_digital_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(pagoDigital)
                        }
                    }
                }
                // Only the discount path passes the term's offers to the insurance slider and
                // records the term in cumbreSelectedTerm.
                showOffersList(plazosList[0].offersList)
                cumbreSelectedTerm = plazosList[0]
            } else {
                if (hasExtraAmount) {
                    updatePayLabels(plazosList[0].payment)
                    (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                        plazosList[0].periods.toString())
                    (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                        amountFormatter.formatIntegerAmount(plazosList[0].periods)
                    (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                        amountFormatter.formatIntegerAmount(plazosList[0].payment)
                    showSpecialOffer(
                        plazosList[0].offerCount,
                        plazosList[0].idPlazo.toInt(),
                        plazosList[0].term,
                        plazosList[0].installment)
                } else {

                    updatePayLabels(plazosList[0].monthlyIncome)
                    (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                        plazosList[0].minOffer.toString())
                    (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                        amountFormatter.formatIntegerAmount(plazosList[0].minOffer)
                    (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                        amountFormatter.formatIntegerAmount(plazosList[0].monthlyIncome)

                    if (plazosList[0].selectedOffer == 0 && plazosList[0].pageIndex == 0) {
                        (requireView().findViewById<View>(ViewIds.lin_pay_digital) as LinearLayout).visibility =
                            View.GONE
                        showDigitalPayFlashbar(0, false)
                    } else {
                        val selectedOffer =
                            if (productType2 == 0 || productType2 == 9 || productType2 == 10) {
                                plazosList[0].selectedOffer
                            } else {
                                plazosList[0].pageIndex
                            }
                        showDigitalPayFlashbar(selectedOffer, true)
                        (requireView().findViewById<View>(ViewIds.tv_digital_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(selectedOffer)
                    }
                }
            }
            (requireView().findViewById<View>(ViewIds.seek_bar_plazos) as SeekBar).isEnabled = false
            (requireView().findViewById<View>(ViewIds.lin_content_plazo) as LinearLayout).visibility =
                View.GONE
            // With one term, index 0 is the only valid index.
            progressIndex = 0
        } else {
            (requireView().findViewById<View>(ViewIds.lin_content_plazo) as LinearLayout).visibility =
                View.VISIBLE
            (requireView().findViewById<View>(ViewIds.seek_bar_plazos) as SeekBar).isEnabled = true
            (requireView().findViewById<View>(ViewIds.seek_bar_plazos) as SeekBar).max =
                plazosList.size - 1
            (requireView().findViewById<View>(ViewIds.tv_min_plazo) as TextView).text =
                plazosList[0].productCode + " " + creditUtils.getPeriodAbbreviation(
                    paymentFrequency
                )
            (requireView().findViewById<View>(ViewIds.tv_max_plazo) as TextView).text =
                plazosList[plazosList.size - 1].productCode + " " + creditUtils.getPeriodAbbreviation(
                    paymentFrequency
                )
            (requireView().findViewById<View>(ViewIds.seek_bar_plazos) as SeekBar).progress =
                plazosList.size - 1
            // With several terms, the slider spans 0..size-1 with productCode labels at both ends
            // and starts on the last term, which supplies every value shown below.
            if (hasExtraAmount) {
                (requireView().findViewById<View>(ViewIds.tv_discount_payment) as TextView).text =
                    "Tu pago con descuento a ${
                        plazosList[plazosList.size - 1].offerCount} ${creditUtils.getPeriodUnits(paymentFrequency)}"
            } else {
                (requireView().findViewById<View>(ViewIds.tv_discount_payment) as TextView).text =
                    "Tu pago con descuento a ${
                        plazosList[plazosList.size - 1].productCode} ${creditUtils.getPeriodUnits(paymentFrequency)}"
            }
            // Same three-tier fill as the single-term case, applied to the last term.
            if (discount) {
                updatePayLabels(plazosList[plazosList.size - 1].pendingCount)
                // The check and the body both read the offersList of the last term, which needs an
                // entry for the [0] reads below to succeed.
                if (plazosList[plazosList.size - 1].offersList.size > 0) {
                    if (hasExtraAmount) {
                        (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                            plazosList[plazosList.size - 1].offersList[0].timelyPaymentSpecialPromo.toString())
                        updatePayLabels(plazosList[plazosList.size - 1].offersList[0].normalPaymentSpecialPromo)
                        (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].offersList[0].timelyPaymentSpecialPromo)
                        (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].offersList[0].normalPaymentSpecialPromo)
                        showSpecialOffer(
                                plazosList[plazosList.size - 1].offerCount,
                                plazosList[plazosList.size - 1].idPlazo.toInt(),
                                plazosList[plazosList.size - 1].offersList[0].timelyPaymentCreditRun,
                                plazosList[plazosList.size - 1].offersList[0].normalPaymentCreditRun)
                    } else {
                        (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                            plazosList[plazosList.size - 1].offersList[0].timelyPaymentInsurance.toString())
                        updatePayLabels(plazosList[plazosList.size - 1].offersList[0].normalPaymentInsurance)
                        (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].offersList[0].timelyPaymentInsurance)
                        (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].offersList[0].normalPaymentInsurance)
                        if (plazosList[plazosList.size - 1].offersList[0].pagoDigitalSeguro != 0) {
                            showDigitalPayFlashbar(
                                plazosList[plazosList.size - 1].offersList[0].pagoDigitalSeguro,
                                true
                            )
                            (requireView().findViewById<View>(ViewIds.tv_digital_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(
                                    plazosList[plazosList.size - 1].offersList[0].pagoDigitalSeguro
                                )
                        } else {
                            (requireView().findViewById<View>(ViewIds.lin_pay_digital) as LinearLayout).visibility =
                                View.GONE
                            showDigitalPayFlashbar(0, false)
                        }
                    }
                    (requireView().findViewById<View>(ViewIds.tv_muerte_nat) as TextView).text =
                        Utils.formatCurrencyTruncated(plazosList[plazosList.size - 1].offersList[0].finalAmount.toDouble())
                    (requireView().findViewById<View>(ViewIds.tv_muerte_acc) as TextView).text =
                        Utils.formatCurrencyTruncated(plazosList[plazosList.size - 1].offersList[0].accidentalDeathSum.toDouble())

                    whyTitle = "Tu seguro de  ${
                        creditUtils.formatAmount(plazosList[plazosList.size - 1].offersList[0].cost)}" +
                            " ${creditUtils.getPeriodFrequency(paymentFrequency)}es cubre:"

                    val spanWhyTitle: SpannableStringBuilder = buildSpannableText(whyTitle)
                    (requireView().findViewById<View>(ViewIds.tv_cubre_seguro) as TextView).text =
                        spanWhyTitle

                    whyText = "<b>·</b> En caso de llegar a faltar, <b>protege a tu familia con</b> un beneficio de <b><font color=\"#42B47B\">${
                        creditUtils.formatAmount(plazosList[plazosList.size - 1].offersList[0].finalAmount)}</font></b> pesos por muerte " +
                            "natural <b>o hasta</b> <b><font color=\"#42B47B\">${
                                creditUtils.formatAmount(plazosList[plazosList.size - 1].offersList[0].accidentalDeathSum)}</font></b>  por muerte accidental <b>por solo</b> <b><font color=\"#42B47B\">${
                                    creditUtils.formatAmount(plazosList[plazosList.size - 1].offersList[0].cost)}</font></b>  ${creditUtils.getPeriodFrequency(paymentFrequency)}es."
                } else {
                    // The fallback for the last term when it has no insurance offers.
                    if (hasExtraAmount) {
                        (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                            plazosList[plazosList.size - 1].periods.toString())
                        updatePayLabels(plazosList[plazosList.size - 1].payment)
                        (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].periods)
                        (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].payment)

                        showSpecialOffer(
                            plazosList[plazosList.size - 1].offerCount,
                            plazosList[plazosList.size - 1].idPlazo.toInt(),
                            plazosList[plazosList.size - 1].term,
                            plazosList[plazosList.size - 1].installment)
                    } else {
                        (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                            plazosList[plazosList.size - 1].minOffer.toString())
                        updatePayLabels(plazosList[plazosList.size - 1].monthlyIncome)
                        (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].minOffer)
                        (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].monthlyIncome)

                        if (plazosList[plazosList.size - 1].selectedOffer == 0 && plazosList[plazosList.size - 1].pageIndex == 0) {
                            (requireView().findViewById<View>(ViewIds.lin_pay_digital) as LinearLayout).visibility =
                                View.GONE
                            showDigitalPayFlashbar(0, false)
                        } else {
                            val pagoDigital =
                                if (productType2 == 0 || productType2 == 9 || productType2 == 10) {
                                    plazosList[plazosList.size - 1].selectedOffer
                                } else {
                                    plazosList[plazosList.size - 1].pageIndex
                                }
                            showDigitalPayFlashbar(pagoDigital, true)
                            (requireView().findViewById<View>(ViewIds.tv_digital_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(pagoDigital)
                        }
                    }
                }
                // Under discount, the last term's offers reach the insurance slider, and that term
                // becomes cumbreSelectedTerm.
                showOffersList(plazosList[plazosList.size - 1].offersList)
                cumbreSelectedTerm = plazosList[plazosList.size - 1]
                progressIndex = plazosList.size - 1
            } else {
                if (hasExtraAmount) {
                    (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                        plazosList[plazosList.size - 1].periods.toString())
                    updatePayLabels(plazosList[plazosList.size - 1].payment)
                    (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                        amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].periods)
                    (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                        amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].payment)
                    showSpecialOffer(
                        plazosList[plazosList.size - 1].offerCount,
                        plazosList[plazosList.size - 1].idPlazo.toInt(),
                        plazosList[plazosList.size - 1].term,
                        plazosList[plazosList.size - 1].installment)
                } else {
                    updatePayLabels(plazosList[plazosList.size - 1].monthlyIncome)
                    (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                        plazosList[plazosList.size - 1].minOffer.toString())
                    (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                        amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].minOffer)
                    (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                        amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].monthlyIncome)

                    if (plazosList[plazosList.size - 1].selectedOffer == 0 && plazosList[plazosList.size - 1].pageIndex == 0) {
                        (requireView().findViewById<View>(ViewIds.lin_pay_digital) as LinearLayout).visibility =
                            View.GONE
                        showDigitalPayFlashbar(0, false)
                    } else {
                        val pagoDigital =
                            if (productType2 == 0 || productType2 == 9 || productType2 == 10) {
                                plazosList[plazosList.size - 1].selectedOffer
                            } else {
                                plazosList[plazosList.size - 1].pageIndex
                            }
                        showDigitalPayFlashbar(pagoDigital, true)
                        (requireView().findViewById<View>(ViewIds.tv_digital_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(pagoDigital)
                    }
                }
                // Set in both paths, so the continue button simulates the last term until the user
                // moves the term slider.
                progressIndex = plazosList.size - 1
            }
        }
    }


    /**
     * True until onCheckedChanged first opens the benefit dialog. Nothing sets it back, so the
     * dialog opens at most once per fragment instance.
     */
    private var extraBenefitShown = true
    /**
     * Sent as the value label of the SEGURO_TAG_4 events.
     */
    private var requestCode = 0
    /**
     * Switch state captured on the first-time path of onCheckedChanged.
     */
    private var vidamaxChecked = true
    /* Vista para mostrar un cambio de plazo por promoción */
    override fun showSpecialOffer(previousTerm: Int, newTerm: Int, previousTpc: Int, previousNpc: Int) {
        (findCachedViewById(ViewIds.ll_special_even_offer) as LinearLayout).visibility = View.VISIBLE
        (findCachedViewById(ViewIds.tv_offer_term) as TextView).text = String.format(getString(R.string.msg_new_term_offer), (previousTerm + 1).toString(), newTerm.toString())
        (findCachedViewById(ViewIds.edt_offer_pay_timely) as MoneyEditText).setText(SpannableStringBuilder(previousTpc.toString()))
        (findCachedViewById(ViewIds.edt_offer_pay_normal) as TextView).text = creditUtils.formatIntegerAmount(previousNpc)
    }

    /**
     * Linear search for the first entry whose amountMoneyCredit equals money's. It returns that
     * index, or the list size when money is null or nothing matches. For amounts [5000, 10000,
     * 15000], 10000 gives 1 and null gives 3. Callers hand the result to a SeekBar, which clamps
     * the size to its max.
     */
    fun indexOfAmount(money: AmountMoney?): Int {
        var index = 0
        for (amountMoney in amountMoneyList) {
            // The null check sits inside the loop, so a null money walks the whole list and ends
            // on the size.
            if (money != null && amountMoney.getAmountMoneyCredit().equals(money.getAmountMoneyCredit()))
                break
            index++
        }
        return index
    }

    /**
     * Handles the insurance switch, logging SEGURO_TAG_4 on every call. While canEdit is set, it
     * takes the first-time path: if the amount under the slider has more than one offer and the
     * benefit dialog has not been shown, it opens that dialog instead of recording the choice.
     * Every other call shows or hides the coverage section and passes the switch state to
     * setInsuranceSelected.
     */
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        SegurosCreditPersonalTrackerImpl(requireContext()).trackSeguro(
            SegurosCreditPersonalEvent.SEGURO_TAG_4, "seguros", requestCode.toString()
        )
        // canEdit is cleared at once, so later toggles, including those made by the dialog's
        // handlers, skip this branch unless accept restores it first.
        if (canEdit) {
            canEdit = false
            (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = if (checked) View.VISIBLE else View.GONE
            vidamaxChecked = (findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked
            // Reads the offers of the amount under the amount slider; amountMoneyList must hold an
            // entry at that progress.
            val offersList = amountMoneyList[(findCachedViewById(ViewIds.seekbar_amount) as SeekBar).progress].getOffersList()
            if (offersList.size > 1 && extraBenefitShown) {
                extraBenefitShown = false
                SegurosCreditPersonalTrackerImpl(requireContext()).trackSeguro(
                    SegurosCreditPersonalEvent.SEGURO_TAG_4, "seguros", requestCode.toString()
                )
                // Inflates the benefit layout without a parent and shows it in an AlertDialog;
                // every text comes from a string resource run through TextFormatter.toStyledText.
                val view = requireActivity().layoutInflater.inflate(R.layout.fragment_beneficio_seguro, null)
                val dialog = AlertDialog.Builder(requireContext()).setView(view).show()
                view.findViewById<TextView>(ViewIds.tv_title_tooltip_benef).text = TextFormatter.toStyledText(resources.getString(R.string.beneficio_10))
                view.findViewById<TextView>(ViewIds.texto_beneficio).text = TextFormatter.toStyledText(resources.getString(R.string.beneficio))
                view.findViewById<TextView>(ViewIds.serv_funerario).text = TextFormatter.toStyledText(resources.getString(R.string.text_funeraria))
                view.findViewById<TextView>(ViewIds.serv_tanatologico).text = TextFormatter.toStyledText(resources.getString(R.string.text_tanatologico))
                view.findViewById<TextView>(ViewIds.serv_asesoria).text = TextFormatter.toStyledText(resources.getString(R.string.text_asesoria))
                view.findViewById<TextView>(ViewIds.tx_deuda).text = TextFormatter.toStyledText(resources.getString(R.string.texto_deuda))
                // Accept turns the insurance on. It re-opens canEdit, checks the switch, and
                // refills payments, death benefits and coverage texts from the first offer of
                // selectedTerm, whose !! throws when it is unset. Checking an unchecked switch
                // re-enters onCheckedChanged; with canEdit just restored, that call clears canEdit
                // again and records true with the presenter.
                view.findViewById<Button>(ViewIds.btn_accept_benefit).setOnClickListener {
                    setCanEdit(true)
                    SegurosCreditPersonalTrackerImpl(requireContext()).trackSeguro(
                        SegurosCreditPersonalEvent.SEGURO_TAG_5, "seguros", getCreditType().toString()
                    )
                    (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.VISIBLE
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked = true
                    // The offers come from selectedTerm, not from the amount whose offers were
                    // counted above.
                    val offerList = getSelectedTerm()!!.offers.toList()
                    setAmountText(amountMoneyList[(findCachedViewById(ViewIds.seekbar_amount) as SeekBar).progress].getAmountMoneyCredit().toString())
                    // isInsuranceSelected returns hasExtraAmount, so promo terms take the
                    // special-promo payments and the CreditRun pair for the term-change box.
                    if (isInsuranceSelected()) {
                        updatePayLabels(offerList[0].normalPaymentSpecialPromo)
                        (findCachedViewById(ViewIds.edt_pay_timely) as MoneyEditText).setText(offerList[0].timelyPaymentSpecialPromo.toString())
                        (findCachedViewById(ViewIds.tv_pay_timely) as TextView).text = getAmountFormatter().formatIntegerAmount(offerList[0].timelyPaymentSpecialPromo)
                        (findCachedViewById(ViewIds.edt_pay_normal) as TextView).text = getAmountFormatter().formatIntegerAmount(offerList[0].normalPaymentSpecialPromo)
                        showSpecialOffer(getSelectedTerm()!!.getOfferCount(), getSelectedTerm()!!.getContractId().toInt(), offerList[0].timelyPaymentCreditRun, offerList[0].normalPaymentCreditRun)
                    } else {
                        updatePayLabels(offerList[0].normalPaymentInsurance)
                        (findCachedViewById(ViewIds.edt_pay_timely) as MoneyEditText).setText(offerList[0].timelyPaymentInsurance.toString())
                        (findCachedViewById(ViewIds.tv_pay_timely) as TextView).text = getAmountFormatter().formatIntegerAmount(offerList[0].timelyPaymentInsurance)
                        (findCachedViewById(ViewIds.edt_pay_normal) as TextView).text = getAmountFormatter().formatIntegerAmount(offerList[0].normalPaymentInsurance)
                        if (offerList[0].pagoDigitalSeguro != 0) {
                            showDigitalPayFlashbar(offerList[0].pagoDigitalSeguro, true)
                            (findCachedViewById(ViewIds.edt_pay_digital) as TextView).text = getAmountFormatter().formatIntegerAmount(offerList[0].pagoDigitalSeguro)
                        } else {
                            (findCachedViewById(ViewIds.lin_pay_digital) as LinearLayout).visibility = View.GONE
                            showDigitalPayFlashbar(0, false)
                        }
                    }
                    val natural = findCachedViewById(ViewIds.tv_muerte_nat) as TextView
                    natural.text = Utils.formatCurrencyTruncated(offerList[0].finalAmount)
                    val accidental = findCachedViewById(ViewIds.tv_muerte_acc) as TextView
                    accidental.text = Utils.formatCurrencyTruncated(offerList[0].accidentalDeathSum)
                    // coverageText feeds only the title; the HTML sentence goes to
                    // setRecompraText.
                    coverageText = "Tu seguro de  " + getInsuranceFormatter().formatAmount(offerList[0].cost) + " " + getInsuranceFormatter().getPeriodFrequency(getInsuranceAmount()) + "es cubre:"
                    (findCachedViewById(ViewIds.tv_cubre_seguro) as TextView).text = buildSpannableText(coverageText)
                    setRecompraText("<b>·</b> En caso de llegar a faltar, <b>protege a tu familia con</b> un beneficio de <b><font color=\"#42B47B\">" + getInsuranceFormatter().formatAmount(offerList[0].finalAmount) + "</font></b> pesos por muerte natural <b>o hasta</b> <b><font color=\"#42B47B\">" + getInsuranceFormatter().formatAmount(offerList[0].accidentalDeathSum) + "</font></b>  por muerte accidental <b>por solo</b> <b><font color=\"#42B47B\">" + getInsuranceFormatter().formatAmount(offerList[0].cost) + "</font></b>  " + getInsuranceFormatter().getPeriodFrequency(getInsuranceAmount()) + "es.")
                    (findCachedViewById(ViewIds.sb_seguro) as SeekBar).progress = 0
                    dialog.dismiss()
                }
                // Decline turns the insurance off. Unchecking a checked switch re-enters
                // onCheckedChanged through the still-attached listener, with canEdit cleared. The
                // handler then records false with the presenter itself and disables the help icon.
                view.findViewById<TextView>(ViewIds.tv_decline_benefit).setOnClickListener {
                    SegurosCreditPersonalTrackerImpl(requireContext()).trackSeguro(
                        SegurosCreditPersonalEvent.SEGURO_TAG_6, "seguros", getCreditType().toString()
                    )
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked = false
                    // getPresenter() is the presenter accessor of the base class; it records the choice so
                    // later quotes exclude the insurance.
                    getPresenter().setInsuranceSelected(false)
                    (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.ic_help_vidamax) as ImageView).isEnabled = false
                    dialog.dismiss()
                }
                // Close keeps the insurance on without a callback. The listener is removed while
                // the switch is checked and attached again afterwards, so onCheckedChanged is not
                // re-entered. canEdit stays cleared, so later toggles take the plain path.
                view.findViewById<ImageView>(ViewIds.iv_close_benefit).setOnClickListener {
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).setOnCheckedChangeListener(null)
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked = true
                    dialog.dismiss()
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).setOnCheckedChangeListener(this)
                    (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.VISIBLE
                }
                // A back press or a touch outside cancels the dialog, and the same restore as the
                // close icon runs.
                dialog.setOnCancelListener {
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).setOnCheckedChangeListener(null)
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked = true
                    dialog.dismiss()
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).setOnCheckedChangeListener(this)
                    (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.VISIBLE
                }
            } else {
                // On the plain path, the switch's current state, not the checked parameter,
                // decides the visibility and what the presenter records.
                if ((findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked) {
                    (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.VISIBLE
                    (findCachedViewById(ViewIds.ic_help_vidamax) as ImageView).isEnabled = true
                    getPresenter().setInsuranceSelected((findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked)
                } else {
                    (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.ic_help_vidamax) as ImageView).isEnabled = false
                    getPresenter().setInsuranceSelected((findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked)
                }
            }
        } else {
            if ((findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked) {
                (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.ic_help_vidamax) as ImageView).isEnabled = true
                getPresenter().setInsuranceSelected((findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked)
            } else {
                (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.GONE
                (findCachedViewById(ViewIds.ic_help_vidamax) as ImageView).isEnabled = false
                getPresenter().setInsuranceSelected((findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked)
            }
        }
    }

    /**
     * Inflates the quote layout without attaching it and binds the ButterKnife fields to it; the
     * lint suppression covers the absent super call.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mView: View = inflater.inflate(R.layout.fragment_quoting_personal, container, false)
        ButterKnife.bind(this, mView)
        return mView
    }

    /**
     * Cleared once the user moves the amount slider past its first position.
     */
    private var isInitialAmount = true

    // Refreshes the amount, payment and insurance texts for the seek bar the user moved.
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Each branch compares the slider with a view looked up by id. When that view is absent
        // the lookup yields null and the comparison fails. Every branch acts only on user moves,
        // so progress set from code never refreshes the labels.
        if (seekBar == findCachedViewById(ViewIds.seek_amount) as SeekBar?) {
            if (fromUser) {
                // Positions from 1 up rebind the insurance choice to that amount's offers and
                // clear isInitialAmount. Position 0 only updates the text and reloads the first
                // amount's terms.
                if (progress >= 1) {
                    setAmountText(amountMoneyList[progress].amountMoneyCredit.toString())
                    isInitialAmount = false
                    bindOffers(amountMoneyList[progress].offersList)
                    getPresenter().loadAmounts(
                        amountMoneyList[progress].idAmount,
                        amountMoneyList[progress].idPeriodicidad
                    )
                } else {
                    setAmountText(amountMoneyList[0].amountMoneyCredit.toString())
                    getPresenter().loadAmounts(
                        amountMoneyList[0].idAmount,
                        amountMoneyList[0].idPeriodicidad
                    )
                }
            }
        } else if (seekBar == findCachedViewById(ViewIds.seek_time) as SeekBar?) {
            // Term slider moves count only while the slider is visible. progressIndex follows the
            // thumb, so showAmount and showEmptyState later use the term now shown.
            if (fromUser && (findCachedViewById(ViewIds.seek_time) as SeekBar).visibility == View.VISIBLE) {
                progressIndex = progress

                // Positions 1 and up and position 0 run the same fill. At 0, progressIndex is also
                // 0, so termsList[0] and termsList[progressIndex] name the same term.
                if (progress >= 1) {
                    (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).visibility = View.VISIBLE
                    val label = if (hasExtraAmount) {
                        "${termsList[progressIndex].offerCount}"
                    } else {
                        termsList[progressIndex].productCode
                    }
                    (findCachedViewById(ViewIds.tv_discount_payment) as TextView).text =
                        "Tu pago con descuento a ${label} ${
                            creditUtils.getPeriodUnits(
                                paymentFrequency
                            )
                        }"

                    // With insurance pricing on, the fill uses the term's first offer when it has
                    // one, else its promo or plain fields. In all three cases the term then
                    // becomes selectedTerm, and its offers rebind the insurance slider.
                    if (discountEnabled) {
                        if (termsList[progressIndex].offers.count() > 0) {
                            if (hasExtraAmount) {
                                val offer = termsList[progressIndex].offers[0]
                                (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(offer.timelyPaymentSpecialPromo.toString())
                                updatePayLabels(offer.normalPaymentSpecialPromo)
                                (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                    amountFormatter.formatIntegerAmount(offer.timelyPaymentSpecialPromo)
                                (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                    amountFormatter.formatIntegerAmount(offer.normalPaymentSpecialPromo)
                                showSpecialOffer(
                                    termsList[progressIndex].offerCount,
                                    termsList[progressIndex].contractId.toInt(),
                                    offer.timelyPaymentCreditRun,
                                    offer.normalPaymentCreditRun
                                )
                            } else {
                                (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(termsList[progressIndex].offers[0].timelyPaymentInsurance.toString())
                                updatePayLabels(termsList[progressIndex].offers[0].normalPaymentInsurance)
                                (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                    amountFormatter.formatIntegerAmount(termsList[progressIndex].offers[0].timelyPaymentInsurance)
                                (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                    amountFormatter.formatIntegerAmount(termsList[progressIndex].offers[0].normalPaymentInsurance)
                                if (termsList[progressIndex].offers[0].pagoDigitalSeguro != 0) {
                                    showDigitalPayFlashbar(
                                        termsList[progressIndex].offers[0].pagoDigitalSeguro,
                                        true
                                    )
                                    (findCachedViewById(ViewIds.tv_digital_payment) as TextView).text =
                                        amountFormatter.formatIntegerAmount(termsList[progressIndex].offers[0].pagoDigitalSeguro)
                                } else {
                                    showDigitalPayFlashbar(0, false)
                                }
                            }

                            (findCachedViewById(ViewIds.tv_muerte_nat) as TextView).text =
                                Utils.formatCurrencyTruncated(
                                    termsList[progressIndex].offers[0].finalAmount.toDouble()
                                )
                            (findCachedViewById(ViewIds.tv_muerte_acc) as TextView).text =
                                Utils.formatCurrencyTruncated(
                                    termsList[progressIndex].offers[0].accidentalDeathSum.toDouble()
                                )

                            insuranceTitle = "Tu seguro de  ${
                                creditUtils.formatIntegerAmount(
                                    termsList[progressIndex].offers[0].cost
                                )
                            } ${
                                creditUtils.getPeriodFrequency(
                                    paymentFrequency
                                )
                            }es cubre:"
                            (findCachedViewById(ViewIds.tv_cubre_seguro) as TextView).text = buildSpannableText(insuranceTitle)
                            insuranceText =
                                "<b>\u00b7</b> En caso de llegar a faltar, <b>protege a tu familia con</b> un beneficio de <b><font color=\"#42B47B\">${
                                    creditUtils.formatIntegerAmount(
                                        termsList[progressIndex].offers[0].finalAmount
                                    )
                                }</font></b> pesos por muerte natural <b>o hasta</b> <b><font color=\"#42B47B\">${
                                    creditUtils.formatIntegerAmount(
                                        termsList[progressIndex].offers[0].accidentalDeathSum
                                    )
                                }</font></b>  por muerte accidental <b>por solo</b> <b><font color=\"#42B47B\">${
                                    creditUtils.formatIntegerAmount(
                                        termsList[progressIndex].offers[0].cost
                                    )
                                }</font></b> ${
                                    creditUtils.getPeriodFrequency(
                                        paymentFrequency
                                    )
                                }es."
                        } else if (hasExtraAmount) {
                            (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(termsList[progressIndex].periods.toString())
                            updatePayLabels(termsList[progressIndex].payment)
                            (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].periods)
                            (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].payment)
                            showSpecialOffer(
                                termsList[progressIndex].offerCount,
                                termsList[progressIndex].contractId.toInt(),
                                termsList[progressIndex].term,
                                termsList[progressIndex].installment
                            )
                        } else {
                            (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(termsList[progressIndex].minOffer.toString())
                            updatePayLabels(termsList[progressIndex].monthlyIncome)
                            (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].minOffer)
                            (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].monthlyIncome)
                            if (termsList[progressIndex].selectedOffer == 0 && termsList[progressIndex].pageIndex == 0) {
                                (findCachedViewById(ViewIds.lin_pay_digital) as LinearLayout).visibility = View.GONE
                                showDigitalPayFlashbar(0, false)
                            } else {
                                // pageIndex for product types other than 0, 9 and 10,
                                // selectedOffer for those.
                                val pageRequisite =
                                    if (productType2 != 0 && productType2 != 9 && productType2 != 10) termsList[progressIndex].pageIndex else termsList[progressIndex].selectedOffer
                                showDigitalPayFlashbar(pageRequisite, true)
                                (findCachedViewById(ViewIds.tv_digital_payment) as TextView).text = amountFormatter.formatIntegerAmount(pageRequisite)
                            }
                        }
                        selectedTerm = termsList[progressIndex]
                        bindOffers(termsList[progressIndex].offers)
                    } else {
                        // Without insurance pricing, selectedTerm and the insurance slider are
                        // left as they were.
                        if (hasExtraAmount) {
                            updatePayLabels(termsList[progressIndex].payment)
                            (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(termsList[progressIndex].periods.toString())
                            (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].periods)
                            (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].payment)
                            showSpecialOffer(
                                termsList[progressIndex].offerCount,
                                termsList[progressIndex].contractId.toInt(),
                                termsList[progressIndex].term,
                                termsList[progressIndex].installment
                            )
                        } else {
                            updatePayLabels(termsList[progressIndex].monthlyIncome)
                            (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(termsList[progressIndex].minOffer.toString())
                            (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].minOffer)
                            (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].monthlyIncome)
                            // When both digital values are zero, the return leaves
                            // onProgressChanged right after hiding the flashbar; otherwise the
                            // chosen value is shown.
                            val pageRequisite =
                                if (termsList[progressIndex].selectedOffer == 0 && termsList[progressIndex].pageIndex == 0) {
                                    (findCachedViewById(ViewIds.lin_pay_digital) as LinearLayout).visibility = View.GONE
                                    showDigitalPayFlashbar(0, false)
                                    return
                                } else {
                                    if (productType2 != 0 && productType2 != 9 && productType2 != 10) termsList[progressIndex].pageIndex else termsList[progressIndex].selectedOffer
                                }
                            showDigitalPayFlashbar(pageRequisite, true)
                            (findCachedViewById(ViewIds.tv_digital_payment) as TextView).text = amountFormatter.formatIntegerAmount(pageRequisite)
                        }
                    }
                } else {
                    (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).visibility = View.VISIBLE
                    // The label reads termsList[0], the same term as termsList[progressIndex]
                    // here.
                    val label =
                        hasExtraAmount
                            .let { if (it) "${termsList[0].offerCount}" else termsList[0].productCode }
                    (findCachedViewById(ViewIds.tv_discount_payment) as TextView).text =
                        "Tu pago con descuento a ${label} ${
                            creditUtils.getPeriodUnits(
                                paymentFrequency
                            )
                        }"
                    if (discountEnabled) {
                        if (termsList[progressIndex].offers.count() > 0) {
                            if (hasExtraAmount) {
                                val offer = termsList[progressIndex].offers[0]
                                (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(offer.timelyPaymentSpecialPromo.toString())
                                updatePayLabels(offer.normalPaymentSpecialPromo)
                                (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                    amountFormatter.formatIntegerAmount(offer.timelyPaymentSpecialPromo)
                                (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                    amountFormatter.formatIntegerAmount(offer.normalPaymentSpecialPromo)
                                showSpecialOffer(
                                    termsList[progressIndex].offerCount,
                                    termsList[progressIndex].contractId.toInt(),
                                    offer.timelyPaymentCreditRun,
                                    offer.normalPaymentCreditRun
                                )
                            } else {
                                (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(termsList[progressIndex].offers[0].timelyPaymentInsurance.toString())
                                updatePayLabels(termsList[progressIndex].offers[0].normalPaymentInsurance)
                                (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                    amountFormatter.formatIntegerAmount(termsList[progressIndex].offers[0].timelyPaymentInsurance)
                                (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                    amountFormatter.formatIntegerAmount(termsList[progressIndex].offers[0].normalPaymentInsurance)
                                if (termsList[progressIndex].offers[0].pagoDigitalSeguro != 0) {
                                    showDigitalPayFlashbar(
                                        termsList[progressIndex].offers[0].pagoDigitalSeguro,
                                        true
                                    )
                                    (findCachedViewById(ViewIds.tv_digital_payment) as TextView).text =
                                        amountFormatter.formatIntegerAmount(termsList[progressIndex].offers[0].pagoDigitalSeguro)
                                } else {
                                    (findCachedViewById(ViewIds.lin_pay_digital) as LinearLayout).visibility = View.GONE
                                    showDigitalPayFlashbar(0, false)
                                }
                            }
                            (findCachedViewById(ViewIds.tv_muerte_nat) as TextView).text =
                                Utils.formatCurrencyTruncated(
                                    termsList[progressIndex].offers[0].finalAmount.toDouble()
                                )
                            (findCachedViewById(ViewIds.tv_muerte_acc) as TextView).text =
                                Utils.formatCurrencyTruncated(
                                    termsList[progressIndex].offers[0].accidentalDeathSum.toDouble()
                                )

                            insuranceTitle = "Tu seguro de  ${
                                creditUtils.formatIntegerAmount(
                                    termsList[progressIndex].offers[0].cost
                                )
                            } ${
                                creditUtils.getPeriodFrequency(
                                    paymentFrequency
                                )
                            }es cubre:"
                            (findCachedViewById(ViewIds.tv_cubre_seguro) as TextView).text = buildSpannableText(insuranceTitle)
                            insuranceText =
                                "<b>\u00b7</b> En caso de llegar a faltar, <b>protege a tu familia con</b> un beneficio de <b><font color=\"#42B47B\">${
                                    creditUtils.formatIntegerAmount(
                                        termsList[progressIndex].offers[0].finalAmount
                                    )
                                }</font></b> pesos por muerte natural <b>o hasta</b> <b><font color=\"#42B47B\">${
                                    creditUtils.formatIntegerAmount(
                                        termsList[progressIndex].offers[0].accidentalDeathSum
                                    )
                                }</font></b>  por muerte accidental <b>por solo</b> <b><font color=\"#42B47B\">${
                                    creditUtils.formatIntegerAmount(
                                        termsList[progressIndex].offers[0].cost
                                    )
                                }</font></b>  ${
                                    creditUtils.getPeriodFrequency(
                                        paymentFrequency
                                    )
                                }es."
                        } else if (hasExtraAmount) {
                            (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(termsList[progressIndex].periods.toString())
                            updatePayLabels(termsList[progressIndex].payment)
                            (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].periods)
                            (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].payment)
                            showSpecialOffer(
                                termsList[progressIndex].offerCount,
                                termsList[progressIndex].contractId.toInt(),
                                termsList[progressIndex].term,
                                termsList[progressIndex].installment
                            )
                        } else {
                            (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(termsList[progressIndex].minOffer.toString())
                            updatePayLabels(termsList[progressIndex].monthlyIncome)
                            (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].minOffer)
                            (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].monthlyIncome)
                            if (termsList[progressIndex].selectedOffer == 0 && termsList[progressIndex].pageIndex == 0) {
                                (findCachedViewById(ViewIds.lin_pay_digital) as LinearLayout).visibility = View.GONE
                                showDigitalPayFlashbar(0, false)
                            } else {
                                val pageRequisite =
                                    if (productType2 != 0 && productType2 != 9 && productType2 != 10) termsList[progressIndex].pageIndex else termsList[progressIndex].selectedOffer
                                showDigitalPayFlashbar(pageRequisite, true)
                                (findCachedViewById(ViewIds.tv_digital_payment) as TextView).text = amountFormatter.formatIntegerAmount(pageRequisite)
                            }
                        }
                        selectedTerm = termsList[0]
                        bindOffers(termsList[0].offers)
                    } else {
                        if (hasExtraAmount) {
                            updatePayLabels(termsList[0].payment)
                            (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(termsList[0].periods.toString())
                            (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[0].periods)
                            (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[0].payment)
                            showSpecialOffer(
                                termsList[0].offerCount,
                                termsList[0].contractId.toInt(),
                                termsList[0].term,
                                termsList[0].installment
                            )
                        } else {
                            updatePayLabels(termsList[0].monthlyIncome)
                            (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(termsList[0].minOffer.toString())
                            (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[0].minOffer)
                            (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[0].monthlyIncome)
                            val pageRequisite =
                                if (termsList[0].selectedOffer == 0 && termsList[0].pageIndex == 0) {
                                    (findCachedViewById(ViewIds.lin_pay_digital) as LinearLayout).visibility = View.GONE
                                    showDigitalPayFlashbar(0, false)
                                    return
                                } else {
                                    if (productType2 != 0 && productType2 != 9 && productType2 != 10) termsList[0].pageIndex else termsList[0].selectedOffer
                                }
                            showDigitalPayFlashbar(pageRequisite, true)
                            (findCachedViewById(ViewIds.tv_digital_payment) as TextView).text = amountFormatter.formatIntegerAmount(pageRequisite)
                        }
                    }
                }
            }
        } else if (seekBar == findCachedViewById(ViewIds.seek_insurance) as SeekBar?) {
            // Refreshes payments, death benefits and coverage texts from the offer at the thumb's
            // position within selectedTerm. Positions past the last offer are ignored, and
            // selectedTerm must be set, or the !! throws.
            if (fromUser) {
                if (progress <= selectedTerm!!.offers.count() - 1) {
                    // For 3 offers, positions 0..2 pass the check and map to localList[0..2].
                    val localList = selectedTerm!!.offers.toList()
                    if (hasExtraAmount) {
                        updatePayLabels(localList[progress].normalPaymentSpecialPromo)
                        (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(localList[progress].timelyPaymentSpecialPromo.toString())
                        (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(localList[progress].timelyPaymentSpecialPromo)
                        (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(localList[progress].normalPaymentSpecialPromo)
                        showSpecialOffer(
                            selectedTerm!!.offerCount,
                            selectedTerm!!.contractId.toInt(),
                            localList[progress].timelyPaymentCreditRun,
                            localList[progress].normalPaymentCreditRun
                        )
                    } else {
                        updatePayLabels(localList[progress].normalPaymentInsurance)
                        (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(localList[progress].timelyPaymentInsurance.toString())
                        (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(localList[progress].timelyPaymentInsurance)
                        (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(localList[progress].normalPaymentInsurance)
                        if (localList[progress].pagoDigitalSeguro != 0) {
                            showDigitalPayFlashbar(
                                localList[progress].pagoDigitalSeguro,
                                true
                            )
                            (findCachedViewById(ViewIds.tv_digital_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(localList[progress].pagoDigitalSeguro)
                        } else {
                            (findCachedViewById(ViewIds.lin_pay_digital) as LinearLayout).visibility = View.GONE
                            showDigitalPayFlashbar(0, false)
                        }
                    }
                    (findCachedViewById(ViewIds.tv_muerte_nat) as TextView).text =
                        Utils.formatCurrencyTruncated(localList[progress].finalAmount.toDouble())
                    (findCachedViewById(ViewIds.tv_muerte_acc) as TextView).text =
                        Utils.formatCurrencyTruncated(localList[progress].accidentalDeathSum.toDouble())
                    insuranceTitle =
                        "Tu seguro de  ${creditUtils.formatIntegerAmount(
                            localList[progress].cost
                        )} ${
                            creditUtils.getPeriodFrequency(
                                paymentFrequency
                            )
                        }es cubre:"
                    (findCachedViewById(ViewIds.tv_cubre_seguro) as TextView).text = buildSpannableText(insuranceTitle)
                    insuranceText =
                        "<b>\u00b7</b> En caso de llegar a faltar, <b>protege a tu familia con</b> un beneficio de <b><font color=\"#42B47B\">${
                            creditUtils.formatIntegerAmount(
                                localList[progress].finalAmount
                            )
                        }</font></b> pesos por muerte natural <b>o hasta</b> <b><font color=\"#42B47B\">${
                            creditUtils.formatIntegerAmount(
                                localList[progress].accidentalDeathSum
                            )
                        }</font></b>  por muerte accidental <b>por solo</b> <b><font color=\"#42B47B\">${creditUtils.formatIntegerAmount(
                            localList[progress].cost
                        )}</font></b> ${
                            creditUtils.getPeriodFrequency(
                                paymentFrequency
                            )
                        }es."
                }
            }
        }
    }

    /**
     * Response given by newInstance. onViewCreated reads its first amount and hands it to
     * processAmountsResponse.
     */
    private var amountsResponse: AmountsResponse = AmountsResponse()

    // Variables Strings
    private var amountLabel = ""

    private var flagY = true

    /**
     * Screen origin from "origen". onViewCreated rewrites 5 and 6 to 1 after copying them into
     * creditType, and only this class can set it.
     */
    var origin = 0
        private set

    /**
     * Term index that the continue button last simulated.
     */
    var progreso_time = 0
        private set

    /**
     * Credit type derived from origin in onViewCreated. It labels the analytics events and is
     * passed to processAmountsResponse.
     */
    var creditType = 0
        private set

    /**
     * Name stored by updateUserName; empty until the login observer supplies one.
     */
    val userName: String get() = amountLabel

    /**
     * Animates the header progress bar and sets the status-bar colour each time the screen
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        val pb = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        if (pb != null) {
            Utils.animateProgress(pb, 8, 4, false, false)
        }
        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
    }

    /**
     * Sets up the screen in order: header and toolbar colours, arguments into fields, origin
     * mapping, analytics, the user-name title, the first presenter request, then every slider,
     * switch and tooltip listener. origin must be mapped to creditType and isMaxAmount before
     * setNumberOfPayments and processAmountsResponse receive them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches this fragment as the presenter's view before any presenter call below.
        presenter.attachView(this)

        // The !! throws when the layout has no progressBar.
        val pb = requireView().findViewById<ProgressBar>(ViewIds.progressBar)!!
        pb.setProgressBarColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_primary_statusbar1
                ),
                ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )

        val rootContainer =
            requireView().findViewById<ConstraintLayout>(ViewIds.ll_toolbar_person)
        // The toolbar colour depends on BadApplication.themePosition: launch count 0 uses the
        // primary colour, any other value uses the dark navbar colour.
        rootContainer.background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
        )


        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        // The close icon finishes the whole activity, not just this fragment.
        ivClose.setOnClickListener { requireActivity().finish() }
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE

        if (requireArguments() != null) {
            origin = requireArguments().getInt("origen")
            insuranceType = requireArguments().getInt("mensajeOrigen", 0)
            insuranceText =
                requireArguments().getString("textoSeguro", "")
            // The "haveVidamax" argument seeds discountEnabled, which decides whether insurance
            // offers drive the payments and the summary.
            discountEnabled = requireArguments().getBoolean("haveVidamax")
            amount = requireArguments().getInt("monto")

            // Verifies if is called to TOR
            dialogVisible =
                requireArguments().getBoolean("isCreditPersonalByTOR", false)
            // The presenter gets the TOR flag before any simulation is requested.
            presenter.setTor(dialogVisible)

            // Without the key, paymentFrequency keeps 0; newInstance leaves the key out for an
            // idPeriodo of 0 or less.
            if (requireArguments().containsKey("idPeriodo")) {
                paymentFrequency = requireArguments().getInt("idPeriodo")
            }

            // Three labels get the period word for paymentFrequency: tv_pay_normal and
            // tv_normal_description use the normal-payment text, and tv_puntual_description uses
            // the timely-payment text.
            val tvPaymentFrequency = requireView().findViewById<TextView>(ViewIds.tv_pay_normal)
            tvPaymentFrequency.text = String.format(
                getString(R.string.msg_even_offer_normal_payments),
                creditUtils.getPeriodFrequency(paymentFrequency)
            )

            val tvFrequencyTitle = requireView().findViewById<TextView>(ViewIds.tv_normal_description)
            tvFrequencyTitle.text = String.format(
                getString(R.string.msg_even_offer_normal_payments),
                creditUtils.getPeriodFrequency(paymentFrequency)
            )

            val tvTimetableTitle = requireView().findViewById<TextView>(ViewIds.tv_puntual_description)
            tvTimetableTitle.text = String.format(
                getString(R.string.msg_even_offer_timely_pay),
                creditUtils.getPeriodFrequency(paymentFrequency)
            )

            // A null value leaves selectedAmount null.
            if (requireArguments().getSerializable("amountMoney") != null) {
                selectedAmount =
                    requireArguments().getSerializable("amountMoney") as AmountMoney
            }

            // Reads the amounts newInstance handed over; an empty list throws
            // IndexOutOfBoundsException here.
            if (amountsResponse.amountMoney[0].numeroSemanasPromocionales != 0) {
                // hasExtraAmount depends only on the first amount entry, and nothing in this class
                // clears it again.
                hasExtraAmount = true
            }
        }

        val tvTitle = requireView().findViewById<TextView>(ViewIds.tv_title_bar)
        tvTitle.text = getString(R.string.title_credit_rebuy_cot)

        // Maps the screen origin to the credit type used for tracking and offers
        when (origin) {
            // For example, origin 1 gives creditType 2. Origin 5 or 6 keeps its value as
            // creditType and origin becomes 1. Origin 0 gives creditType 1, and 9 or 10 keep their
            // value and set isMaxAmount; these three use the cot title. Any other origin leaves
            // creditType 0 and the rebuy title.
            1 -> creditType = 2

            5, 6 -> {
                creditType = origin
                origin = 1
            }

            0, 9, 10 -> {
                val tvTitle2 = requireView().findViewById<TextView>(ViewIds.tv_title_bar)
                tvTitle2.text = getString(R.string.title_credit_cot)

                if (origin == 0) {
                    creditType = 1
                } else {
                    creditType = origin
                    isMaxAmount = true
                }
            }
        }

        val credAnalytics = CreditPersonalAnalytics(requireContext())
        credAnalytics.trackPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_16, "personal_2",
                creditType.toString(), "", "", if (dialogVisible) "TOR" else ""
        )

        // Only creditType 5 sends the AppsFlyer rebuy event; insuranceType 1 marks notifications,
        // 2 available products and anything else home as the flow origin.
        if (creditType == 5) {
            val eventoAppsFlyer = EventoAppsFlyer.ESTAMOS_A_MANO_8
            val rm = BadApplication.requestManagerFrom(context)
            val origenFlujo =
                if (insuranceType == 1) OrigenFlujo.NOTIFICACIONES
                else if (insuranceType == 2) OrigenFlujo.PRODUCTOS_DISPONIBLES
                else OrigenFlujo.HOME
            rm.trackFlow(TipoFlujo.RECOMPRA, origenFlujo, eventoAppsFlyer)
        }

        // The loading dialog opens before the response is processed; dismissLoading closes it.
        showLoading()
        // When a LogIn arrives, the title greets the user by formatted first name. A null LogIn
        // gives the title without a name, prefixed by whatever userName already holds, which is
        // empty at first.
        LogInGatewayImpl().observeLogIn().subscribe(
            object : Action1<LogIn> {
                override fun call(arg: LogIn?) {
                    if (arg != null) {
                        updateUserName(Util.formatFirstLetterCap(arg.nombre))

                        requireView().findViewById<TextView>(ViewIds.tvAmountTermTitle).text =
                                userName + ", elige tu monto y plazo"
                    } else {
                        requireView().findViewById<TextView>(ViewIds.tvAmountTermTitle).text =
                                userName + "Elige tu monto y plazo"
                    }
                }
            }
        )

        if (isMaxAmount) {
            var ivExtraAmount = requireView().findViewById<ImageView>(ViewIds.iv_credit_run_icon)
            ivExtraAmount.visibility = View.VISIBLE
        }

        // setNumberOfPayments receives origin after the mapping, so origins 5 and 6 arrive as 1.
        presenter.setNumberOfPayments(origin)

        // Passes the stored response to the presenter together with the derived creditType,
        // insuranceType and isMaxAmount.
        presenter.processAmountsResponse(
            "24",
            amountsResponse, creditType, insuranceType, isMaxAmount
        )

        // This fragment listens to three seek bars; seekBarLocked is disabled, so users cannot
        // move it.
        val seekBarPlazo = requireView().findViewById<SeekBar>(ViewIds.seekBarTerm)!!
        seekBarPlazo.setOnSeekBarChangeListener(this)
        requireView().findViewById<SeekBar>(ViewIds.seekBarLocked).isEnabled = false
        requireView().findViewById<SeekBar>(ViewIds.seekBarLocked).setOnSeekBarChangeListener(this)
        requireView().findViewById<SeekBar>(ViewIds.seekBarSecondary).setOnSeekBarChangeListener(this)

        requireView().findViewById<TextView>(ViewIds.tvAuxiliaryText).visibility = View.GONE

        requireView().findViewById<LinearLayout>(ViewIds.llContentContainer)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))

        // Continue logs CREDIT_TAG_19, hides itself until hideLoading shows it again, and
        // simulates the term at progressIndex in plazosList. The last argument is 0 for origin 0,
        // 9 or 10 and 1 otherwise, so the rewritten origins 5 and 6 send 1. plazo must parse as an
        // Int.
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            val credAnalytics = CreditPersonalAnalytics(requireContext())
            credAnalytics.trackPersonalCredit(
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_19, "personal_2",
                    creditType.toString(), "", "", if (isDialogVisible()) "TOR" else ""
            )

            requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
            showLoading()

            progreso_time = progressIndex
            presenter.simulateCredit(
                plazosList[progreso_time].requestedAmount, plazosList[progreso_time].termMonths.toDouble(),
                plazosList[progreso_time].monthlyIncome.toDouble(), plazosList[progreso_time].plazo.toInt(),
                0, if (origin == 0 || origin == 9 || origin == 10) 0 else 1
            )

        }

        // The insurance info icon opens a DialogModalFragment tooltip with insuranceText.
        // configure(this, ...) makes this fragment receive its status, so onStatusSelected can
        // dismiss it on CANCEL.
        requireView().findViewById<ImageView>(ViewIds.ivInsuranceInfo).setOnClickListener {

            val segurosCredit = SegurosCreditPersonalTrackerImpl(requireContext())
            segurosCredit.trackSeguro(
                    SegurosCreditPersonalEvent.SEGURO_TAG_1,
                    "seguros", creditType.toString()
            )

            tooltipFragment = DialogModalFragment()
            tooltipFragment?.let {
                it.configure(this, "tooltip")
                it.setStage(DialogModalFragment.Stage.TOOLTIP)
                it.setOrigin(creditType.toString())
                it.setContent(
                        insuranceText,
                        "",
                        R.drawable.seguro_vida_max,
                        R.color.bluish_green_two
                )
                it.show(requireFragmentManager(), "DialogFragmentModalToolTip")
            }
        }

        // The three payment info icons open bottom-sheet tooltips. Their titles and subtitles
        // embed the period word for paymentFrequency, obtained through getInsuranceAmount.
        requireView().findViewById<ImageView>(ViewIds.ivDigitalPaymentInfo).setOnClickListener {
            val bundleDigitalPayment = Bundle()
            bundleDigitalPayment.putString(
                "titleTooltip",
                getString(R.string.msg_even_offer_digital_payments)
            )
            bundleDigitalPayment.putString("subtitleTooltip", String.format(getString(R.string.msg_renewal_digital_tooltip), getInsuranceFormatter().getPeriodFrequency(getInsuranceAmount())))
            val tooltipDigitalPayment = TooltipBottomSheetDialog()
            tooltipDigitalPayment.arguments = bundleDigitalPayment
            tooltipDigitalPayment.show(
                (requireContext() as FragmentActivity).supportFragmentManager,
                tooltipDigitalPayment.tag
            )
        }

        requireView().findViewById<ImageView>(ViewIds.ivTimelyPaymentInfo).setOnClickListener {
            val bundleTimelyPayment = Bundle()
            bundleTimelyPayment.putString(
                "titleTooltip",
                String.format(getString(R.string.msg_even_offer_timely_payments), getInsuranceFormatter().getPeriodFrequency(getInsuranceAmount()))
            )
            bundleTimelyPayment.putString("subtitleTooltip", String.format(getString(R.string.msg_renewal_puntual_toolperiods), getInsuranceFormatter().getPeriodFrequency(getInsuranceAmount())))
            val tooltipTimelyPayment = TooltipBottomSheetDialog()
            tooltipTimelyPayment.arguments = bundleTimelyPayment
            tooltipTimelyPayment.show(
                (requireContext() as FragmentActivity).supportFragmentManager,
                tooltipTimelyPayment.tag
            )
        }

        // The normal-payment subtitle uses getPeriodUnit, while the other tooltips use
        // getPeriodFrequency.
        requireView().findViewById<ImageView>(ViewIds.ivNormalPaymentInfo).setOnClickListener {
            val bundleNormalPayment = Bundle()
            bundleNormalPayment.putString(
                "titleTooltip",
                String.format(getString(R.string.msg_even_offer_normal_payments), getInsuranceFormatter().getPeriodFrequency(getInsuranceAmount()))
            )
            bundleNormalPayment.putString("subtitleTooltip", String.format(getString(R.string.msg_renewal_normal_toolperiods), getInsuranceFormatter().getPeriodUnit(getInsuranceAmount())))
            val tooltipNormalPayment = TooltipBottomSheetDialog()
            tooltipNormalPayment.arguments = bundleNormalPayment
            tooltipNormalPayment.show(
                (requireContext() as FragmentActivity).supportFragmentManager,
                tooltipNormalPayment.tag
            )
        }

        // From here on, onCheckedChanged runs for every change of switch_vidamax, including
        // changes made from code while the listener is attached.
        requireView().findViewById<Switch>(ViewIds.switch_vidamax).setOnCheckedChangeListener(this)

        updateInfoColor()

        // isRescate adds the CAT description.
        if (requireArguments().getBoolean("isRescate")) {
            showCatDescription()
        }
    }

    /**
     * Only brings back the continue button that its click hid; the loading dialog itself is closed
     * by dismissLoading.
     */
    override fun hideLoading() {
        requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
    }

    /**
     * Looks the view up on every call without caching. It returns null when the fragment has no
     * view or the id is absent, and the non-null casts at its call sites then throw.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Touch start and stop need no handling; all slider work happens in onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
