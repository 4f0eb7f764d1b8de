package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import ObmeVia.personalcredit2.AmountsView
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.PersonalCreditPresenter4
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOffersData
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogActionListener
import net.grandcentrix.thirtyinch.e

class CreditInsuranceFragment: e<PersonalCreditPresenter4, AmountsView>(), AmountsView, SeekBar.OnSeekBarChangeListener, DialogActionListener, CompoundButton.OnCheckedChangeListener{
    private var discount = false
    private var productType2 = 0
    private var paymentFrequency = 0
    private var progressIndex = 0
    private var hasExtraAmount = false
    private var cumbreSelectedTerm: CreditOffersData? = null
    private var amountFormatter = CreditUtils()
    private var creditUtils = CreditUtils()
    private var plazosList = ArrayList<CreditOffersData>()
    private var whyText = ""
    private var whyTitle = ""


    /**
     * Fills the amounts screen from the term list. A single term hides the term slider. Several
     * terms show the slider preselected on the last entry. An empty list falls into the
     * several-terms branch, where indexing size - 1 throws, so callers must pass at least one
     * term.
     */
    override fun showOffers(plazos: ArrayList<CreditOffersData>) {
        // Keeps the caller's list itself, not a copy, so later slider callbacks read whatever the
        // caller's list holds at that time.
        plazosList = plazos

        // With exactly one term there is nothing to slide between. The slider is disabled and
        // hidden below, and progressIndex is reset to 0.
        if (plazosList.size == 1) {
            // With an extra amount, the discount label counts offerCount periods. Otherwise it
            // counts productCode periods. The several-terms branch follows the same rule for its
            // header label.
            if (hasExtraAmount) {
                (requireView().findViewById<View>(ViewIds.tv_discount_payment) as TextView).text =
                    "Tu pago con descuento a ${plazosList[0].offerCount} ${creditUtils.getPeriodUnits(paymentFrequency)}"
            } else {
                (requireView().findViewById<View>(ViewIds.tv_discount_payment) as TextView).text =
                    "Tu pago con descuento a ${plazosList[0].productCode} ${creditUtils.getPeriodUnits(paymentFrequency)}"
            }
            // In discount mode, the shown amounts come from the first entry of offersList when it
            // has one, and from fields on the term itself when it does not.
            if (discount) {
                // An empty offersList skips the insurance block below, so the insurance coverage
                // labels and whyText keep their earlier values.
                if (plazosList[0].offersList.size > 0) {
                    // The extra-amount path shows the special-promo payments and the credit-run
                    // values. The other path shows the insurance payments and the digital-payment
                    // amount.
                    if (hasExtraAmount) {
                        (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                            plazosList[0].offersList[0].timelyPaymentSpecialPromo.toString())
                        // updatePayLabels gets the normal payment, while the edit field and the
                        // timely label get the timely payment, so both amounts of the same offer
                        // are on screen.
                        updatePayLabels(plazosList[0].offersList[0].normalPaymentSpecialPromo)
                        (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[0].offersList[0].timelyPaymentSpecialPromo)
                        (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[0].offersList[0].normalPaymentSpecialPromo)
                        // idPlazo is converted with toInt(), so it must hold an
                        // integer-convertible value or this call fails.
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

                        // A pagoDigitalSeguro of 0 means there is no digital payment. The digital
                        // row is hidden and the flashbar is dismissed instead of showing a zero
                        // amount.
                        if (plazosList[0].offersList[0].pagoDigitalSeguro != 0) {
                            showDigitalPayFlashbar(plazosList[0].offersList[0].pagoDigitalSeguro, true)
                            (requireView().findViewById<View>(ViewIds.tv_digital_payment) as TextView).text =
                                amountFormatter.formatIntegerAmount(plazosList[0].offersList[0].pagoDigitalSeguro)
                        } else {
                            (requireView().findViewById<View>(ViewIds.lin_pay_digital) as LinearLayout).visibility =
                                View.GONE
                            // Called with (0, false) so that a flashbar left showing from an
                            // earlier term is turned off.
                            showDigitalPayFlashbar(0, false)
                        }
                    }
                    (requireView().findViewById<View>(ViewIds.tv_muerte_nat) as TextView).text =
                        Utils.formatCurrencyTruncated(plazosList[0].offersList[0].finalAmount.toDouble())
                    (requireView().findViewById<View>(ViewIds.tv_muerte_acc) as TextView).text =
                        Utils.formatCurrencyTruncated(plazosList[0].offersList[0].accidentalDeathSum.toDouble())

                    // Stored in a field as well as shown, so other members can use the title after
                    // this call. The same holds for whyText.
                    whyTitle = "Tu seguro de  ${
                        creditUtils.formatAmount(plazosList[0].offersList[0].cost)}" +
                            " ${creditUtils.getPeriodFrequency(paymentFrequency)}es cubre:"

                    // Built as a spannable so the title can carry styling that a plain string
                    // cannot.
                    val spanWhyTitle: SpannableStringBuilder = buildSpannableText(whyTitle)
                    (requireView().findViewById<View>(ViewIds.tv_cubre_seguro) as TextView).text =
                        spanWhyTitle

                    // HTML markup with inline colour tags. It is stored rather than set on a view
                    // here, so it must go through an HTML-aware renderer before display.
                    whyText = "<b>·</b> En caso de llegar a faltar, <b>protege a tu familia con</b> un beneficio de <b><font color=\"#42B47B\">${
                        creditUtils.formatAmount(plazosList[0].offersList[0].finalAmount)}</font></b> pesos por muerte " +
                            "natural <b>o hasta</b> <b><font color=\"#42B47B\">${
                                creditUtils.formatAmount(plazosList[0].offersList[0].accidentalDeathSum)}</font></b>  por muerte accidental <b>por solo</b> <b><font color=\"#42B47B\">${
                                    creditUtils.formatAmount(plazosList[0].offersList[0].cost)}</font></b>  ${creditUtils.getPeriodFrequency(paymentFrequency)}es."
                } else {
                    // Without insurance offers, the same term fields feed both modes. With an
                    // extra amount: periods is the timely value, payment the normal one, and
                    // term/installment go to the special offer. Without: minOffer is timely and
                    // monthlyIncome normal.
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

                        // The digital row is hidden only when selectedOffer and pageIndex are both
                        // 0. If either one is non-zero, the row is shown.
                        if (plazosList[0].selectedOffer == 0 && plazosList[0].pageIndex == 0) {
                            (requireView().findViewById<View>(ViewIds.lin_pay_digital) as LinearLayout).visibility =
                                View.GONE
                            showDigitalPayFlashbar(0, false)
                        } else {
                            // For productType2 values 0, 9 and 10 the digital amount is read from
                            // selectedOffer. For any other product it is read from pageIndex. This
                            // choice can therefore show 0 when only the other field is set.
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
                // Runs after every discount-mode path. cumbreSelectedTerm records the term now on
                // screen so later handlers act on the same term.
                showOffersList(plazosList[0].offersList)
                cumbreSelectedTerm = plazosList[0]
            } else {
                // The non-discount path never sets cumbreSelectedTerm and never calls
                // showOffersList, so both keep whatever the previous call left.
                if (hasExtraAmount) {
                    // Here updatePayLabels runs before the edit field is set, the reverse of the
                    // discount paths. If either call has side effects on the other view, this
                    // order matters.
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

                    // The same minOffer / monthlyIncome pairing as in the discount fallback,
                    // without the insurance labels.
                    updatePayLabels(plazosList[0].monthlyIncome)
                    (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                        plazosList[0].minOffer.toString())
                    (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                        amountFormatter.formatIntegerAmount(plazosList[0].minOffer)
                    (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                        amountFormatter.formatIntegerAmount(plazosList[0].monthlyIncome)

                    // The same hide-when-both-zero rule and product-type choice as in the discount
                    // fallback.
                    if (plazosList[0].selectedOffer == 0 && plazosList[0].pageIndex == 0) {
                        (requireView().findViewById<View>(ViewIds.lin_pay_digital) as LinearLayout).visibility =
                            View.GONE
                        showDigitalPayFlashbar(0, false)
                    } else {
                        // The productType2 values 0, 9 and 10 read selectedOffer. All other values
                        // read pageIndex.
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
            // Keeps progressIndex in step with the hidden slider, so a later read never points
            // past the single entry.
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
            // The slider's max is size - 1 and its progress is set to the last index. Example:
            // with 4 terms, max is 3, progress is 3, and every value below is read from
            // plazosList[3].
            if (hasExtraAmount) {
                (requireView().findViewById<View>(ViewIds.tv_discount_payment) as TextView).text =
                    "Tu pago con descuento a ${
                        plazosList[plazosList.size - 1].offerCount} ${creditUtils.getPeriodUnits(paymentFrequency)}"
            } else {
                (requireView().findViewById<View>(ViewIds.tv_discount_payment) as TextView).text =
                    "Tu pago con descuento a ${
                        plazosList[plazosList.size - 1].productCode} ${creditUtils.getPeriodUnits(paymentFrequency)}"
            }
            // Discount mode with several terms mirrors the single-term branch, but reads the last
            // term throughout.
            if (discount) {
                // This early label update is overwritten by every updatePayLabels call further
                // down this branch, so it remains only if none of them runs.
                updatePayLabels(plazosList[plazosList.size - 1].pendingCount)
                // The check reads the offersList of the first term, while the body reads the
                // offersList of the last term. Both lists need an entry for the [0] reads below to
                // succeed.
                if (plazosList[0].offersList.size > 0) {
                    // With an extra amount, the special-promo payments and credit-run values of
                    // the last term are shown.
                    if (hasExtraAmount) {
                        (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                            plazosList[plazosList.size - 1].offersList[0].timelyPaymentSpecialPromo.toString())
                        updatePayLabels(plazosList[plazosList.size - 1].offersList[0].normalPaymentSpecialPromo)
                        (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].offersList[0].timelyPaymentSpecialPromo)
                        (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].offersList[0].normalPaymentSpecialPromo)
                        // The credit-run pair of the last term's first offer is passed, the same
                        // as in the single-term special offer.
                        showSpecialOffer(
                                plazosList[plazosList.size - 1].offerCount,
                                plazosList[plazosList.size - 1].idPlazo.toInt(),
                                plazosList[plazosList.size - 1].offersList[0].timelyPaymentCreditRun,
                                plazosList[plazosList.size - 1].offersList[0].normalPaymentCreditRun)
                    } else {
                        (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                            plazosList[plazosList.size - 1].offersList[0].timelyPaymentInsurance.toString())
                        // Insurance payments of the last term. The normal payment goes to
                        // updatePayLabels and the timely payment goes to the edit field.
                        updatePayLabels(plazosList[plazosList.size - 1].offersList[0].normalPaymentInsurance)
                        (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].offersList[0].timelyPaymentInsurance)
                        (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].offersList[0].normalPaymentInsurance)
                        // A pagoDigitalSeguro of 0 hides the digital row and dismisses the
                        // flashbar, the same as in the single-term branch.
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
                            // Clears any flashbar left showing from an earlier selection.
                            showDigitalPayFlashbar(0, false)
                        }
                    }
                    (requireView().findViewById<View>(ViewIds.tv_muerte_nat) as TextView).text =
                        Utils.formatCurrencyTruncated(plazosList[plazosList.size - 1].offersList[0].finalAmount.toDouble())
                    (requireView().findViewById<View>(ViewIds.tv_muerte_acc) as TextView).text =
                        Utils.formatCurrencyTruncated(plazosList[plazosList.size - 1].offersList[0].accidentalDeathSum.toDouble())

                    // The title carries the last term's cost followed by the frequency word from
                    // paymentFrequency.
                    whyTitle = "Tu seguro de  ${
                        creditUtils.formatAmount(plazosList[plazosList.size - 1].offersList[0].cost)}" +
                            " ${creditUtils.getPeriodFrequency(paymentFrequency)}es cubre:"

                    // Styled through buildSpannableText before it is set on tv_cubre_seguro.
                    val spanWhyTitle: SpannableStringBuilder = buildSpannableText(whyTitle)
                    (requireView().findViewById<View>(ViewIds.tv_cubre_seguro) as TextView).text =
                        spanWhyTitle

                    // The coverage text for the last term, kept in whyText for later display as
                    // HTML.
                    whyText = "<b>·</b> En caso de llegar a faltar, <b>protege a tu familia con</b> un beneficio de <b><font color=\"#42B47B\">${
                        creditUtils.formatAmount(plazosList[plazosList.size - 1].offersList[0].finalAmount)}</font></b> pesos por muerte " +
                            "natural <b>o hasta</b> <b><font color=\"#42B47B\">${
                                creditUtils.formatAmount(plazosList[plazosList.size - 1].offersList[0].accidentalDeathSum)}</font></b>  por muerte accidental <b>por solo</b> <b><font color=\"#42B47B\">${
                                    creditUtils.formatAmount(plazosList[plazosList.size - 1].offersList[0].cost)}</font></b>  ${creditUtils.getPeriodFrequency(paymentFrequency)}es."
                } else {
                    // The fallback for the last term when the first term has no insurance offers.
                    if (hasExtraAmount) {
                        (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                            plazosList[plazosList.size - 1].periods.toString())
                        updatePayLabels(plazosList[plazosList.size - 1].payment)
                        (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].periods)
                        (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].payment)

                        // The term and installment of the last entry feed the special offer.
                        showSpecialOffer(
                            plazosList[plazosList.size - 1].offerCount,
                            plazosList[plazosList.size - 1].idPlazo.toInt(),
                            plazosList[plazosList.size - 1].term,
                            plazosList[plazosList.size - 1].installment)
                    } else {
                        (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                            plazosList[plazosList.size - 1].minOffer.toString())
                        // minOffer is the timely value and monthlyIncome the normal value for the
                        // last term.
                        updatePayLabels(plazosList[plazosList.size - 1].monthlyIncome)
                        (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].minOffer)
                        (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                            amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].monthlyIncome)

                        // Hidden only when both selectedOffer and pageIndex of the last term are
                        // 0.
                        if (plazosList[plazosList.size - 1].selectedOffer == 0 && plazosList[plazosList.size - 1].pageIndex == 0) {
                            (requireView().findViewById<View>(ViewIds.lin_pay_digital) as LinearLayout).visibility =
                                View.GONE
                            showDigitalPayFlashbar(0, false)
                        } else {
                            // Products 0, 9 and 10 use selectedOffer. All others use pageIndex.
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
                // Records the last term as the selected one, matching the slider's preselected
                // position.
                showOffersList(plazosList[plazosList.size - 1].offersList)
                // Later handlers act on this stored term, not on the slider position.
                cumbreSelectedTerm = plazosList[plazosList.size - 1]
                // Equals the slider progress set above, so a later read starts from the shown
                // term.
                progressIndex = plazosList.size - 1
            } else {
                // Non-discount mode with several terms. It uses the last term and leaves
                // cumbreSelectedTerm and the offers list unchanged.
                if (hasExtraAmount) {
                    (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                        plazosList[plazosList.size - 1].periods.toString())
                    // updatePayLabels runs after the edit field here, but before it in the path
                    // without an extra amount.
                    updatePayLabels(plazosList[plazosList.size - 1].payment)
                    (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                        amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].periods)
                    (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                        amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].payment)
                    // The special offer for the last term, built from its term and installment.
                    showSpecialOffer(
                        plazosList[plazosList.size - 1].offerCount,
                        plazosList[plazosList.size - 1].idPlazo.toInt(),
                        plazosList[plazosList.size - 1].term,
                        plazosList[plazosList.size - 1].installment)
                } else {
                    // updatePayLabels runs before the edit field is set.
                    updatePayLabels(plazosList[plazosList.size - 1].monthlyIncome)
                    (requireView().findViewById<View>(ViewIds.edt_amount) as MoneyEditText).setText(
                        plazosList[plazosList.size - 1].minOffer.toString())
                    (requireView().findViewById<View>(ViewIds.tv_timely_payment) as TextView).text =
                        amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].minOffer)
                    (requireView().findViewById<View>(ViewIds.tv_normal_payment) as TextView).text =
                        amountFormatter.formatIntegerAmount(plazosList[plazosList.size - 1].monthlyIncome)

                    // The same hide-when-both-zero rule for the last term.
                    if (plazosList[plazosList.size - 1].selectedOffer == 0 && plazosList[plazosList.size - 1].pageIndex == 0) {
                        (requireView().findViewById<View>(ViewIds.lin_pay_digital) as LinearLayout).visibility =
                            View.GONE
                        showDigitalPayFlashbar(0, false)
                    } else {
                        // The digital amount comes from selectedOffer for products 0, 9 and 10,
                        // and from pageIndex for all others.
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
                // Matches the slider progress, which is set to the last index.
                progressIndex = plazosList.size - 1
            }
        }
    }


}
