package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import ObmeVia.personalcredit2.AmountsView
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.PersonalCreditPresenter4
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOffersData
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogActionListener
import net.grandcentrix.thirtyinch.e

class CreditInsuranceFragment : e<PersonalCreditPresenter4, AmountsView>(), AmountsView,
    SeekBar.OnSeekBarChangeListener,
    DialogActionListener, CompoundButton.OnCheckedChangeListener {

    /**
     * productType2 decides whether pageIndex or selectedOffer feeds the digital-payment value.
     * Only the values 0, 9 and 10 select selectedOffer.
     */
    private var productType2 = 0
    private var paymentFrequency = 0
    private var hasExtraAmount = false
    private var discountEnabled = false
    /**
     * selectedTerm is null until the user moves the term bar. The insurance-bar branch asserts it
     * is non-null.
     */
    private var selectedTerm: CreditOffersData? = null
    private var insuranceText = ""
    private var insuranceTitle = ""
    /**
     * amountFormatter and creditUtils are separate CreditUtils instances. Labels use
     * amountFormatter, while the insurance texts use creditUtils.
     */
    private var amountFormatter = CreditUtils()
    private var isInitialAmount = true
    private var creditUtils = CreditUtils()
    /**
     * progressIndex holds the last user position on the term bar and indexes termsList.
     */
    private var progressIndex: Int = 0
    private var amountMoneyList = ArrayList<AmountMoney>()
    private var termsList = ArrayList<CreditOffersData>()

    // Refreshes the amount, payment and insurance texts for the seek bar the user moved.
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The moved bar is identified by comparing it with the cached views. Each view id selects
        // its own branch, and a bar not found in the cache matches none of them.
        if (seekBar == findCachedViewById(ViewIds.seek_amount) as SeekBar?) {
            if (fromUser) {
                // Position 0 is handled separately. Any progress of 1 or more indexes
                // amountMoneyList directly, so the list must have at least progress + 1 entries.
                if (progress >= 1) {
                    setAmountText(amountMoneyList[progress].amountMoneyCredit.toString())
                    // Once the user picks a non-initial amount, the fragment stops treating the
                    // amount as the initial one. Moving back to position 0 does not restore this
                    // flag.
                    isInitialAmount = false
                    // The offers of the chosen amount are rebound before the presenter reloads.
                    // The UI therefore shows local offers right away, while loadAmounts requests
                    // the data for the chosen amount and periodicity.
                    bindOffers(amountMoneyList[progress].offersList)
                    og().loadAmounts(
                        amountMoneyList[progress].idAmount,
                        amountMoneyList[progress].idPeriodicidad
                    )
                } else {
                    // At position 0 the first amount is shown and reloaded, but isInitialAmount
                    // and the bound offers are left as they were.
                    setAmountText(amountMoneyList[0].amountMoneyCredit.toString())
                    og().loadAmounts(
                        amountMoneyList[0].idAmount,
                        amountMoneyList[0].idPeriodicidad
                    )
                }
            }
        } else if (seekBar == findCachedViewById(ViewIds.seek_time) as SeekBar?) {
            // The visibility check ignores user moves while the term bar is hidden.
            if (fromUser && (findCachedViewById(ViewIds.seek_time) as SeekBar).visibility == View.VISIBLE) {
                // The position is stored so the term branches below index termsList through the
                // same value.
                progressIndex = progress

                if (progress >= 1) {
                    (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).visibility = View.VISIBLE
                    // With an extra amount, the label is the numeric offer count. Otherwise it is
                    // the product code. For example, offerCount 12 reads "a 12" followed by the
                    // period unit.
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

                    // When the discount is enabled and the term has offers, the first offer's
                    // values fill the payment fields. Otherwise the term's own fields are used.
                    if (discountEnabled) {
                        // The first offer supplies the payment values, the death-benefit sums and
                        // the insurance text for this term.
                        if (termsList[progressIndex].offers.count() > 0) {
                            if (hasExtraAmount) {
                                // The extra-amount case shows the special-promo payments and
                                // passes the offer's credit-run figures to the special-offer
                                // banner.
                                val offer = termsList[progressIndex].offers[0]
                                (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(offer.timelyPaymentSpecialPromo.toString())
                                updatePayLabels(offer.normalPaymentSpecialPromo)
                                (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                    amountFormatter.formatIntegerAmount(offer.timelyPaymentSpecialPromo)
                                (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                    amountFormatter.formatIntegerAmount(offer.normalPaymentSpecialPromo)
                                // contractId is converted with toInt, so a value outside the Int
                                // range or a non-numeric text would not convert cleanly.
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
                                // A pagoDigitalSeguro of zero means there is no digital payment,
                                // and the flashbar is hidden.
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

                            // The period word from getPeriodFrequency is followed by "es" to form
                            // the plural in the Spanish text. The double space after "de" is part
                            // of the displayed title.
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
                            // insuranceText is HTML markup with bold and colored spans. It is only
                            // stored here, not set on a view, so whatever renders it later must
                            // interpret the HTML. The three amounts are finalAmount,
                            // accidentalDeathSum and cost.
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
                            // Without discount offers in the extra-amount case, periods fills the
                            // timely payment and payment fills the normal payment, and term and
                            // installment are passed to the banner.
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
                            // In the plain case, minOffer is shown as the timely payment and
                            // monthlyIncome as the normal payment.
                            updatePayLabels(termsList[progressIndex].monthlyIncome)
                            (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].minOffer)
                            (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].monthlyIncome)
                            // A digital payment is treated as absent only when both selectedOffer
                            // and pageIndex are zero. A single non-zero field is enough to show
                            // the flashbar.
                            if (termsList[progressIndex].selectedOffer == 0 && termsList[progressIndex].pageIndex == 0) {
                                (findCachedViewById(ViewIds.lin_pay_digital) as LinearLayout).visibility = View.GONE
                                showDigitalPayFlashbar(0, false)
                            } else {
                                // The digital-payment figure depends on the product type. For any
                                // productType2 other than 0, 9 or 10, pageIndex is used, and for
                                // those three selectedOffer is used. For example, with
                                // productType2 = 3, pageIndex = 150 and selectedOffer = 90, the
                                // shown value is 150.
                                val pageRequisite =
                                    if (productType2 != 0 && productType2 != 9 && productType2 != 10) termsList[progressIndex].pageIndex else termsList[progressIndex].selectedOffer
                                showDigitalPayFlashbar(pageRequisite, true)
                                (findCachedViewById(ViewIds.tv_digital_payment) as TextView).text = amountFormatter.formatIntegerAmount(pageRequisite)
                            }
                        }
                        // The chosen term is stored for the insurance bar, which reads its offers.
                        // bindOffers then rebinds the insurance list to this term.
                        selectedTerm = termsList[progressIndex]
                        bindOffers(termsList[progressIndex].offers)
                    } else {
                        // With the discount off, this mirrors the discount-enabled fallback but
                        // writes the labels before the edit text.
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
                            // The labels are updated first, so they stay set even if the method
                            // returns early below.
                            updatePayLabels(termsList[progressIndex].monthlyIncome)
                            (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).setText(termsList[progressIndex].minOffer.toString())
                            (findCachedViewById(ViewIds.tv_timely_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].minOffer)
                            (findCachedViewById(ViewIds.tv_normal_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(termsList[progressIndex].monthlyIncome)
                            val pageRequisite =
                                if (termsList[progressIndex].selectedOffer == 0 && termsList[progressIndex].pageIndex == 0) {
                                    (findCachedViewById(ViewIds.lin_pay_digital) as LinearLayout).visibility = View.GONE
                                    showDigitalPayFlashbar(0, false)
                                    // The else branch of this expression is the only way
                                    // pageRequisite gets a value. When both selectedOffer and
                                    // pageIndex are zero, the method leaves early after hiding the
                                    // digital-payment row, so the flashbar and tv_digital_payment
                                    // are not updated.
                                    return
                                } else {
                                    // This uses the same product-type rule as the discount branch:
                                    // pageIndex unless productType2 is 0, 9 or 10, and
                                    // selectedOffer otherwise.
                                    if (productType2 != 0 && productType2 != 9 && productType2 != 10) termsList[progressIndex].pageIndex else termsList[progressIndex].selectedOffer
                                }
                            showDigitalPayFlashbar(pageRequisite, true)
                            (findCachedViewById(ViewIds.tv_digital_payment) as TextView).text = amountFormatter.formatIntegerAmount(pageRequisite)
                        }
                    }
                } else {
                    (findCachedViewById(ViewIds.edt_pay_at_time) as MoneyEditText).visibility = View.VISIBLE
                    // At position 0 the label always comes from the first term, whatever
                    // progressIndex holds.
                    val label =
                        hasExtraAmount
                            .let { if (it) "${termsList[0].offerCount}" else termsList[0].productCode }
                    (findCachedViewById(ViewIds.tv_discount_payment) as TextView).text =
                        "Tu pago con descuento a ${label} ${
                            creditUtils.getPeriodUnits(
                                paymentFrequency
                            )
                        }"
                    // This uses the same offer selection as the positive-position branch, read
                    // through progressIndex, which was set to 0 just above.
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
                            // A single non-zero field is enough to show the digital-payment
                            // flashbar. The row is hidden only when both selectedOffer and
                            // pageIndex are zero.
                            if (termsList[progressIndex].selectedOffer == 0 && termsList[progressIndex].pageIndex == 0) {
                                (findCachedViewById(ViewIds.lin_pay_digital) as LinearLayout).visibility = View.GONE
                                showDigitalPayFlashbar(0, false)
                            } else {
                                // The product-type rule picks pageIndex, or selectedOffer when
                                // productType2 is 0, 9 or 10.
                                val pageRequisite =
                                    if (productType2 != 0 && productType2 != 9 && productType2 != 10) termsList[progressIndex].pageIndex else termsList[progressIndex].selectedOffer
                                showDigitalPayFlashbar(pageRequisite, true)
                                (findCachedViewById(ViewIds.tv_digital_payment) as TextView).text = amountFormatter.formatIntegerAmount(pageRequisite)
                            }
                        }
                        // At position 0 the first term becomes the selected term, and its offers
                        // are bound for the insurance bar.
                        selectedTerm = termsList[0]
                        bindOffers(termsList[0].offers)
                    } else {
                        // With the discount off at position 0, the first term's fields are read
                        // directly.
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
                                    // This is the same early exit as the term-bar branch above.
                                    // When selectedOffer and pageIndex are both zero for the first
                                    // term, the method stops here, and the lines after this
                                    // expression do not run.
                                    return
                                } else {
                                    // This applies the product-type rule to the first term:
                                    // pageIndex unless productType2 is 0, 9 or 10, and
                                    // selectedOffer otherwise.
                                    if (productType2 != 0 && productType2 != 9 && productType2 != 10) termsList[0].pageIndex else termsList[0].selectedOffer
                                }
                            showDigitalPayFlashbar(pageRequisite, true)
                            (findCachedViewById(ViewIds.tv_digital_payment) as TextView).text = amountFormatter.formatIntegerAmount(pageRequisite)
                        }
                    }
                }
            }
        } else if (seekBar == findCachedViewById(ViewIds.seek_insurance) as SeekBar?) {
            if (fromUser) {
                // Progress values past the last offer of the selected term are ignored, so the
                // insurance bar may run longer than the offer list without indexing out of range.
                // This relies on selectedTerm having been set by a term change beforehand; the
                // non-null assertion throws if the insurance bar moves first.
                if (progress <= selectedTerm!!.offers.count() - 1) {
                    // The offers are copied into a list so that positional indexing by progress
                    // works.
                    val localList = selectedTerm!!.offers.toList()
                    // The extra-amount case uses the special-promo payments and the credit-run
                    // figures. Otherwise the insurance payments and the digital insurance payment
                    // are used.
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
                        // A pagoDigitalSeguro of zero hides the digital-payment row and the
                        // flashbar.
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
                    // The title follows the same format as in the term branches, using the cost of
                    // the offer at this position.
                    insuranceTitle =
                        "Tu seguro de  ${creditUtils.formatIntegerAmount(
                            localList[progress].cost
                        )} ${
                            creditUtils.getPeriodFrequency(
                                paymentFrequency
                            )
                        }es cubre:"
                    (findCachedViewById(ViewIds.tv_cubre_seguro) as TextView).text = buildSpannableText(insuranceTitle)
                    // The HTML insurance text is rebuilt for the offer at this position and stored
                    // without being displayed here.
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
}
