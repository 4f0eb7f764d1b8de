package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.view.AmountView2
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.PersonalCreditPresenter4
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogActionListener
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogModalFragment

class CreditInsuranceFragment : net.grandcentrix.thirtyinch.e<PersonalCreditPresenter4, AmountView2>(), AmountView2,
    SeekBar.OnSeekBarChangeListener, DialogActionListener , CompoundButton.OnCheckedChangeListener {

    private var modalDialog: DialogModalFragment? = null

    private var loadingDialog: LoadingDialogFragment? = null

    private var selectedValue : Int = 0

    private var isClicked = false

    private var paymentFrequency = 0

    private val amountFormatter: CreditUtils = CreditUtils()

    private val creditUtils = CreditUtils()

    private var amountRecompra = ""

    private var amountCoverage = ""

    private var flagEnabled = true

    private var firstLoad = true


    // Words containing "$" are styled through buildColoredText
    fun buildSpannableText(cadena: String): SpannableStringBuilder {
        // Splitting on single spaces turns a double space into an empty word, which is still
        // written back as one space. Trailing empty pieces are dropped.
        val palabras = cadena.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val builder = SpannableStringBuilder()
        // Every word gets a trailing space, so the result always ends with one extra space.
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
     * Two or more offers show the slider. Exactly one offer shows a fixed text instead. An empty
     * list leaves the views as they are.
     */
    fun bindOffers(lista: List<Offer>) {

        if (lista.size > 1) {

            val sbSeguros = requireView().findViewById<SeekBar>(ViewIds.sb_seguro)
            // Slider positions run from 0 to size - 1, one per offer. For example, 4 offers give
            // max = 3.
            sbSeguros.max = lista.size - 1


            // On the first bind the slider starts at position 2, and SeekBar clamps that to max.
            // With 2 offers, for example, it lands on 1. Later binds jump to the last position.
            if (firstLoad) {
                requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress = 2
                firstLoad = false
            } else requireView().findViewById<SeekBar>(ViewIds.sb_seguro).progress = lista.size - 1


            // The left label shows the last offer's cost and the right label shows the first
            // offer's cost.
            requireView().findViewById<TextView>(ViewIds.minDiscreteSeg).text =
                amountFormatter.formatIntegerAmount(lista.last().cost)

            requireView().findViewById<TextView>(ViewIds.maxDiscreteSeg).text =
                amountFormatter.formatIntegerAmount(lista.first().cost)

            // The slider views and the single-offer text are mutually exclusive. Each branch hides
            // one set and shows the other.
            requireView().findViewById<TextView>(ViewIds.txt_seguro_recompra).visibility = View.GONE
            requireView().findViewById<SeekBar>(ViewIds.sb_seguro).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.minDiscreteSeg).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.maxDiscreteSeg).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txt_bienestar).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_cubre_seguro).visibility = View.VISIBLE

        } else if (lista.isEmpty()) {
            return
        } else {
            // The prefix "Tu crédito cuenta con un seguro de " is 35 characters long, so the
            // amount begins at index 35. Changing the wording means changing that offset too.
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


    fun setRecompraText(text: String) {

        amountRecompra = text
    }

    /**
     * The dialog is dismissed only on CANCEL. Other statuses leave it open.
     */
    override fun onStatusSelected(status: DialogModalFragment.Status, alias: String) {

        if (DialogModalFragment.Status.CANCEL == status) {
            modalDialog!!.vg()
        }

    }

    fun setCoverageText(text: String) {
        amountCoverage = text
    }

    override fun dismissLoading() {
        loadingDialog?.vg()
    }

    override fun showLoading() {
        // A dialog is created only when no reference is held, so repeated calls do not stack
        // dialogs.
        if (loadingDialog == null) {
            loadingDialog =
                LoadingDialogFragment.showDialog(
                    requireFragmentManager()
                )
        }
    }

    fun getInsuranceFormatter() = creditUtils

    /**
     * The last argument is tagged "TOR" only when isClicked is set. The insurance switch is forced
     * on whenever this section is shown.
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

    public fun getInsuranceAmount():Int{
        return paymentFrequency
    }

    override fun showDigitalPayFlashbar(amount: Int, visibility: Boolean) {

        // The raw integer goes straight after "$" with no formatting. For example, 1250 reads as
        // "$1250", while the description field below uses the formatter.
        val textoDescripcion =
            "Si pagas puntual con la App, tu pago digital con descuento, será de $" + amount

        // The digital-pay views are shown only when the amount is nonzero and visibility is
        // requested. Any other case hides all four views.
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


}
