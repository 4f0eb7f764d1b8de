package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import net.grandcentrix.thirtyinch.e
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.PersonalCreditPresenter4
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOffersData
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogActionListener
import ObmeVia.personalcredit2.AmountsView

/**
 * Shows the credit amounts on offer, the payment figures and the insurance coverage text for one
 * chosen amount. It listens to the amount seek bar, dialog actions and checked-state changes.
 */
class CreditInsuranceFragment: e<PersonalCreditPresenter4, AmountsView>(), AmountsView,
    SeekBar.OnSeekBarChangeListener, DialogActionListener, CompoundButton.OnCheckedChangeListener {
    private var amount = 0
    private var productType2: Int = 0
    private var lastIndex: Int = 0
    private var selectedAmount: AmountMoney? = null
    private var selectedTerm: CreditOffersData? = null
    private var hasExtraAmount: Boolean  = false // has amount for Special promo
    private var isMaxAmount: Boolean = false
    private var paymentFrequency: Int = 0

    private var amountFormatter = CreditUtils()
    private var creditUtils = CreditUtils()
    private var amountMoneyList = ArrayList<AmountMoney>()
    private var plazosList = ArrayList<CreditOffersData>()
    private var insuranceText = ""
    private var insuranceTitle = ""

    /**
     * With preselect, the list is sorted in place before the search. Because amountMoneyList holds
     * the same list object, it sees that reordering too. Without preselect, the last element in
     * the received order is shown as the highest amount.
     */
    override fun showAmounts(amountsCredit: ArrayList<AmountMoney>, preselect: Boolean) {
        amountMoneyList = amountsCredit
        // A single amount needs no slider, so the range row is hidden and that amount is requested
        // directly.
        if(amountsCredit.size == 1){
            lin_content_amounts.visibility = View.GONE
            setAmountText(amountMoneyList[0].amountMoneyCredit.toString())
            og().loadAmounts(idAmount = amountMoneyList[0].idAmount, idPeriod = amountMoneyList[0].idPeriodicidad)
        }else{
            lin_content_amounts.visibility = View.VISIBLE
            setAmountText(amountMoneyList[amountMoneyList.size-1].amountMoneyCredit.toString())
            // The slider works in list positions, so a list of 5 amounts gives positions 0 to 4.
            seekbar_amount!!.max = amountMoneyList.size - 1
            // A flag for the maximum amount puts the slider at the last position. Otherwise it
            // goes back to the previously selected amount.
            if(isMaxAmount){
                seekbar_amount!!.progress = amountMoneyList.size - 1
            }else{
                seekbar_amount!!.progress = indexOfAmount(selectedAmount)
            }
            tw_min_amount.text = amountFormatter.formatIntegerAmount(amountMoneyList[0].amountMoneyCredit)
            tw_max_amount.text = amountFormatter.formatIntegerAmount(amountMoneyList[amountMoneyList.size-1].amountMoneyCredit)
        }
        // This is the last valid slider position, counted before any sorting. Sorting does not
        // change the size.
        lastIndex = amountMoneyList.size - 1
        if (preselect) {
            if(amountsCredit.size > 1){
                // Sorting is skipped for a single element because it would not change the order.
                amountsCredit.sortWith(AmountMoneyComparator())
            }

            // Stays -1 unless an element matches both the current amount and the product type. If
            // several match, the last one in sorted order wins, because the loop never stops
            // early.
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
                // The request is made for the matched amount before any label is filled. Every
                // label below reads from that same element, at the offer index found for the
                // product type.
                og().loadAmounts(amountsCredit[indice].idAmount, amountsCredit[indice].idPeriodicidad)
                sb_seguro.progress = 2
                val indexOffer = findIndexWithProductType(amountsCredit[indice].offersList)

                // This label takes the first offer's pagoNormalSeguro, not the product-type offer
                // at indexOffer that every later label uses.
                tv_pay_normal.text = "Pago ${creditUtils.getPeriodFrequency(paymentFrequency)} ${creditUtils.formatIntegerAmount(amountsCredit[indice].offersList[0].pagoNormalSeguro)}"
                setAmountText(amountsCredit[indice].amountMoneyCredit.toString())

                // Promo figures replace the insured figures when the special promo applies. The
                // digital-pay flashbar is only updated in the insured case.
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


                tv_muerte_nat.text =  Utils.formatCurrencyTruncated(amountsCredit[indice].offersList[indexOffer].finalAmount.toDouble())
                tv_muerte_acc.text =  Utils.formatCurrencyTruncated(amountsCredit[indice].offersList[indexOffer].accidentalDeathSum.toDouble())

                // Adds "es" to the frequency word to make it plural, so the title reads as a
                // per-period insurance cost.
                insuranceTitle  = "Tu seguro de  ${(creditUtils.formatAmount(amountsCredit[indice].offersList[indexOffer].costoSeguro))} " +
                        "${creditUtils.getPeriodFrequency(paymentFrequency)}es cubre:"
                val insuranceTitleFormatted = buildSpannableText(insuranceTitle)
                tv_cubre_seguro.text = insuranceTitleFormatted
                val finalAmountS = creditUtils.formatAmount(amountsCredit[indice].offersList[indexOffer].finalAmount)
                val accDeathSumS = creditUtils.formatAmount(amountsCredit[indice].offersList[indexOffer].accidentalDeathSum)
                val costoSeguroS =  creditUtils.formatAmount(amountsCredit[indice].offersList[indexOffer].costoSeguro)
                // HTML markup for rendering later. Amounts are shown in green with bold labels.
                // The text is built from the same three offer fields that fill the visible labels.
                insuranceText =  "<b>·</b> En caso de llegar a faltar, <b>protege a tu familia con</b> un beneficio de <b><font color=\"#42B47B\">$finalAmountS</font></b> pesos por muerte natural " +
                        "<b>o hasta</b> <b><font color=\"#42B47B\">$accDeathSumS</font></b>  por muerte accidental <b>por solo</b> <b><font color=\"#42B47B\">$costoSeguroS</font></b>  " +
                        "${creditUtils.getPeriodFrequency(paymentFrequency)}es."

                // Moves the seek bar to the matched position in the sorted list, overriding the
                // progress set before the sort.
                seekbar_amount.progress = indice
            } else {
                // else preselect highest Amount
                og().loadAmounts(amountsCredit[amountsCredit.size - 1].idAmount, amountsCredit[amountsCredit.size - 1].idPeriodicidad)
                // This branch uses selectedAmount, not the last element it just requested. Its
                // offersList must be non-null and non-empty, or the !! and the [0] index throw.
                val montoMasAlto = selectedAmount
                tv_pay_normal.text = "Pago ${creditUtils.getPeriodFrequency(paymentFrequency)} ${creditUtils.formatIntegerAmount(montoMasAlto?.offersList!![0].pagoNormalSeguro)}"
                setAmountText(montoMasAlto.amountMoneyCredit.toString())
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
                // The maximum-amount flag takes priority over restoring the old selection.
                // indexOfAmount is used only when that flag is off.
                if(isMaxAmount){
                    seekbar_amount.progress = amountMoneyList.size - 1
                }else{
                    seekbar_amount.progress = indexOfAmount(montoMasAlto)
                }
                // Puts the insurance bar on the last offer of the shown amount. With three offers
                // that is position 2, which matches the fixed value used in the matched branch.
                sb_seguro.progress = montoMasAlto.offersList.size - 1

                // Changes the first term in place so that it carries the shown amount's offers.
                // plazosList must not be empty at this point.
                val tempPlazoGeneral = plazosList[0]
                tempPlazoGeneral.offers = montoMasAlto.offersList
                selectedTerm = plazosList[0]
            }
        } else {
            // preselect highest Amount
            og().loadAmounts(amountsCredit[amountsCredit.size - 1].idAmount, amountsCredit[amountsCredit.size - 1].idPeriodicidad)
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
                    // For product types 0, 9 and 10 the whole-number pagoDigital is shown. Every
                    // other type shows abonoDigital cut to an int, so 152.9 displays as 152.
                    val digitalPayAmount = when(productType2){
                        0,9,10 -> amountsCredit[amountsCredit.size - 1].pagoDigital
                        else -> amountsCredit[amountsCredit.size - 1].abonoDigital.toInt()
                    }
                    showDigitalPayFlashbar(digitalPayAmount, true)
                    tw_digitalPayAmount.text = amountFormatter.formatIntegerAmount(digitalPayAmount)
                }
            }

            // Here progress is set from amountMoneyCredit, not from a list position like the other
            // branches use.
            seekbar_amount.progress = amountsCredit[amountsCredit.size - 1].amountMoneyCredit
        }
    }
}
