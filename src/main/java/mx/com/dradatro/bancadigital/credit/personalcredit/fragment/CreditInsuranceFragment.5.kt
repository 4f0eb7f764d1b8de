package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import butterknife.ButterKnife
import ObmeVia.personalcredit2.AmountsView
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTracker.SegurosCreditPersonalEvent
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTrackerImpl
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.PersonalCreditPresenter4
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogActionListener
import net.grandcentrix.thirtyinch.e

class CreditInsuranceFragment : e<PersonalCreditPresenter4, AmountsView>(), AmountsView, SeekBar.OnSeekBarChangeListener, DialogActionListener, CompoundButton.OnCheckedChangeListener {


    /**
     * All fields below hold per-instance UI state; none is written to savedInstanceState here, so
     * they start over on recreation.
     */
    private var creditUtils: CreditUtils = CreditUtils()
    /**
     * Starts true so the first qualifying toggle can open the benefit dialog; never set back to
     * true in this class.
     */
    private var extraBenefitShown = true
    private var requestCode = 0
    /**
     * Written from the switch state on every editable toggle; no read of it appears in this class.
     */
    private var vidamaxChecked = true
    private var canEdit = true
    private var amountMoneyList: ArrayList<AmountMoney> = arrayListOf()

    /* Vista para mostrar un cambio de plazo por promoción */
    override fun showSpecialOffer(previousTerm: Int, newTerm: Int, previousTpc: Int, previousNpc: Int) {
        (findCachedViewById(ViewIds.ll_special_even_offer) as LinearLayout).visibility = View.VISIBLE
        (findCachedViewById(ViewIds.tv_offer_term) as TextView).text = String.format(getString(R.string.msg_new_term_offer), (previousTerm + 1).toString(), newTerm.toString())
        (findCachedViewById(ViewIds.edt_offer_pay_timely) as MoneyEditText).setText(SpannableStringBuilder(previousTpc.toString()))
        (findCachedViewById(ViewIds.edt_offer_pay_normal) as TextView).text = creditUtils.formatIntegerAmount(previousNpc)
    }

    /**
     * Returns the position of the first entry whose credit amount equals that of money. On a null
     * argument or no match it returns amountMoneyList.size, one past the last index, so callers
     * using it as a seekbar position or list index must check for that.
     */
    fun indexOfAmount(money: AmountMoney?): Int {
        var index = 0
        for (amountMoney in amountMoneyList) {
            if (money != null && amountMoney.getAmountMoneyCredit().equals(money.getAmountMoneyCredit()))
                break
            index++
        }
        return index
    }

    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        SegurosCreditPersonalTrackerImpl(requireContext()).trackSeguro(
            SegurosCreditPersonalEvent.SEGURO_TAG_4, "seguros", requestCode.toString()
        )
        // canEdit is cleared before the dialog opens and is set back only by the accept button, so
        // after a decline, close or cancel every later toggle takes the plain branch below and the
        // dialog is never offered again.
        if (canEdit) {
            canEdit = false
            (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = if (checked) View.VISIBLE else View.GONE
            vidamaxChecked = (findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked
            // The seekbar progress is used directly as an index into amountMoneyList, so the list
            // must hold at least progress + 1 entries or this throws IndexOutOfBoundsException.
            val offersList = amountMoneyList[(findCachedViewById(ViewIds.seekbar_amount) as SeekBar).progress].getOffersList()
            // The benefit dialog opens only when the selected amount has more than one offer and
            // only once per fragment instance, because extraBenefitShown is cleared before the
            // dialog is built.
            if (offersList.size > 1 && extraBenefitShown) {
                extraBenefitShown = false
                SegurosCreditPersonalTrackerImpl(requireContext()).trackSeguro(
                    SegurosCreditPersonalEvent.SEGURO_TAG_4, "seguros", requestCode.toString()
                )
                val view = requireActivity().layoutInflater.inflate(R.layout.fragment_beneficio_seguro, null)
                val dialog = AlertDialog.Builder(requireContext()).setView(view).show()
                view.findViewById<TextView>(ViewIds.tv_title_tooltip_benef).text = TextFormatter.toStyledText(resources.getString(R.string.beneficio_10))
                view.findViewById<TextView>(ViewIds.texto_beneficio).text = TextFormatter.toStyledText(resources.getString(R.string.beneficio))
                view.findViewById<TextView>(ViewIds.serv_funerario).text = TextFormatter.toStyledText(resources.getString(R.string.text_funeraria))
                view.findViewById<TextView>(ViewIds.serv_tanatologico).text = TextFormatter.toStyledText(resources.getString(R.string.text_tanatologico))
                view.findViewById<TextView>(ViewIds.serv_asesoria).text = TextFormatter.toStyledText(resources.getString(R.string.text_asesoria))
                view.findViewById<TextView>(ViewIds.tx_deuda).text = TextFormatter.toStyledText(resources.getString(R.string.texto_deuda))
                view.findViewById<Button>(ViewIds.btn_accept_benefit).setOnClickListener {
                    setCanEdit(true)
                    SegurosCreditPersonalTrackerImpl(requireContext()).trackSeguro(
                        SegurosCreditPersonalEvent.SEGURO_TAG_5, "seguros", getCreditType().toString()
                    )
                    (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.VISIBLE
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked = true
                    // getSelectedTerm() is force-unwrapped and offers[0] is read without a size
                    // check, so a missing term or an empty offer list crashes the accept handler.
                    val offerList = getSelectedTerm()!!.offers.toList()
                    setAmountText(amountMoneyList[(findCachedViewById(ViewIds.seekbar_amount) as SeekBar).progress].getAmountMoneyCredit().toString())
                    // With insurance already selected the special-promo payments are shown;
                    // otherwise the insurance payments are shown.
                    if (isInsuranceSelected()) {
                        updatePayLabels(offerList[0].normalPaymentSpecialPromo)
                        (findCachedViewById(ViewIds.edt_pay_timely) as MoneyEditText).setText(offerList[0].timelyPaymentSpecialPromo.toString())
                        (findCachedViewById(ViewIds.tv_pay_timely) as TextView).text = getAmountFormatter().formatIntegerAmount(offerList[0].getTimelyPaymentSpecialPromo())
                        (findCachedViewById(ViewIds.edt_pay_normal) as TextView).text = getAmountFormatter().formatIntegerAmount(offerList[0].getNormalPaymentSpecialPromo())
                        // The special-offer banner shows previousTerm + 1, so an offer count of 5
                        // is displayed as 6 next to the contract id used as the new term.
                        showSpecialOffer(getSelectedTerm()!!.getOfferCount(), getSelectedTerm()!!.getContractId().toInt(), offerList[0].getTimelyPaymentCreditRun(), offerList[0].getNormalPaymentCreditRun())
                    } else {
                        updatePayLabels(offerList[0].getNormalPaymentInsurance())
                        (findCachedViewById(ViewIds.edt_pay_timely) as MoneyEditText).setText(offerList[0].getTimelyPaymentInsurance().toString())
                        (findCachedViewById(ViewIds.tv_pay_timely) as TextView).text = getAmountFormatter().formatIntegerAmount(offerList[0].getTimelyPaymentInsurance())
                        (findCachedViewById(ViewIds.edt_pay_normal) as TextView).text = getAmountFormatter().formatIntegerAmount(offerList[0].getNormalPaymentInsurance())
                        // A digital payment of 0 hides the digital-pay row and the flashbar
                        // instead of showing a zero amount.
                        if (offerList[0].getPagoDigitalSeguro() != 0) {
                            showDigitalPayFlashbar(offerList[0].getPagoDigitalSeguro(), true)
                            (findCachedViewById(ViewIds.edt_pay_digital) as TextView).text = getAmountFormatter().formatIntegerAmount(offerList[0].getPagoDigitalSeguro())
                        } else {
                            (findCachedViewById(ViewIds.lin_pay_digital) as LinearLayout).visibility = View.GONE
                            showDigitalPayFlashbar(0, false)
                        }
                    }
                    val natural = findCachedViewById(ViewIds.tv_muerte_nat) as TextView
                    natural.text = Utils.formatCurrencyTruncated(offerList[0].getFinalAmount())
                    val accidental = findCachedViewById(ViewIds.tv_muerte_acc) as TextView
                    accidental.text = Utils.formatCurrencyTruncated(offerList[0].getAccidentalDeathSum())
                    // getPeriodFrequency returns a period word and "es" is appended for the
                    // plural, so a result like "mes" becomes "meses".
                    coverageText = "Tu seguro de  " + getInsuranceFormatter().formatDecimalAmount(offerList[0].getCost()) + " " + getInsuranceFormatter().getPeriodFrequency(getInsuranceAmount()) + "es cubre:"
                    (findCachedViewById(ViewIds.tv_cubre_seguro) as TextView).text = buildSpannableText(coverageText)
                    // The text is HTML markup, so any value inserted here is read as markup when
                    // rendered.
                    setRecompraText("<b>·</b> En caso de llegar a faltar, <b>protege a tu familia con</b> un beneficio de <b><font color=\"#42B47B\">" + getInsuranceFormatter().formatDecimalAmount(offerList[0].getFinalAmount()) + "</font></b> pesos por muerte natural <b>o hasta</b> <b><font color=\"#42B47B\">" + getInsuranceFormatter().formatDecimalAmount(offerList[0].getAccidentalDeathSum()) + "</font></b>  por muerte accidental <b>por solo</b> <b><font color=\"#42B47B\">" + getInsuranceFormatter().formatDecimalAmount(offerList[0].getCost()) + "</font></b>  " + getInsuranceFormatter().getPeriodFrequency(getInsuranceAmount()) + "es.")
                    (findCachedViewById(ViewIds.sb_seguro) as SeekBar).progress = 0
                    dialog.dismiss()
                }
                // Declining turns the switch off while canEdit is still false, so the listener
                // re-enters and takes the outer else branch, which hides the coverage panel and
                // stores the unselected state again.
                view.findViewById<TextView>(ViewIds.tv_decline_benefit).setOnClickListener {
                    SegurosCreditPersonalTrackerImpl(requireContext()).trackSeguro(
                        SegurosCreditPersonalEvent.SEGURO_TAG_6, "seguros", getCreditType().toString()
                    )
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked = false
                    // og() is the presenter accessor of the base class; it records the choice so
                    // later quotes exclude the insurance.
                    og().setInsuranceSelected(false)
                    (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.ic_help_vidamax) as ImageView).isEnabled = false
                    dialog.dismiss()
                }
                // The listener is removed while the switch is forced back on, so closing the
                // dialog does not re-enter onCheckedChanged and reopen it, and is then restored.
                view.findViewById<ImageView>(ViewIds.iv_close_benefit).setOnClickListener {
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).setOnCheckedChangeListener(null)
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked = true
                    dialog.dismiss()
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).setOnCheckedChangeListener(this)
                    (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.VISIBLE
                }
                // Back press and outside tap keep the insurance selected the same way as the close
                // icon, again without firing the toggle listener.
                dialog.setOnCancelListener {
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).setOnCheckedChangeListener(null)
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked = true
                    dialog.dismiss()
                    (findCachedViewById(ViewIds.switch_vidamax) as Switch).setOnCheckedChangeListener(this)
                    (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.VISIBLE
                }
            } else {
                // Without the dialog the panel and help icon simply follow the switch, and the
                // presenter gets the same value.
                if ((findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked) {
                    (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.VISIBLE
                    (findCachedViewById(ViewIds.ic_help_vidamax) as ImageView).isEnabled = true
                    og().setInsuranceSelected((findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked)
                } else {
                    (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.ic_help_vidamax) as ImageView).isEnabled = false
                    og().setInsuranceSelected((findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked)
                }
            }
        } else {
            // Same handling as the branch above, used while a dialog flow holds canEdit false.
            if ((findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked) {
                (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.ic_help_vidamax) as ImageView).isEnabled = true
                og().setInsuranceSelected((findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked)
            } else {
                (findCachedViewById(ViewIds.txt_cubre_seguro) as LinearLayout).visibility = View.GONE
                (findCachedViewById(ViewIds.ic_help_vidamax) as ImageView).isEnabled = false
                og().setInsuranceSelected((findCachedViewById(ViewIds.switch_vidamax) as Switch).isChecked)
            }
        }
    }

    /**
     * The lint check is suppressed because super.onCreateView is not called; the view is inflated
     * and bound here directly.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mView: View = inflater.inflate(R.layout.fragment_quoting_personal, container, false)
        // Binds the annotated views of this fragment against the inflated layout before it is
        // returned.
        ButterKnife.bind(this, mView)
        return mView
    }
}
