package mx.com.dradatro.bancadigital.credit.renewal.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.RenovationValidation
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.credit.renewal.RenewalActivity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Quoting screen of the renewal ("personalizar crédito"): the client picks one of the amounts of
 * the renewal quote, sees its payments and, when the quote offers it, adds the insurance; then the
 * chosen amount goes to the summary through RenewalActivity.
 */
class QuotingRenewalFragment : Fragment() {

    companion object FACTORY {
        private val TAG: String = QuotingRenewalFragment::class.java.canonicalName ?: "QuotingRenewalFragment"

        fun getFragmentTag(): String = TAG

        fun newInstance(
            amountsResponse: AmountsResponse,
            renovationValidation: RenovationValidation,
            digitsCard: String,
            messageOrigin: Int,
            isOneClick: Boolean,
            origin: Int,
            amountInsurance: Offer
        ): QuotingRenewalFragment {
            val fragment = QuotingRenewalFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("amountsResponse", amountsResponse)
                putSerializable("renovationValidation", renovationValidation)
                putString("digitsCard", digitsCard)
                putInt("mensajeOrigen", messageOrigin)
                putBoolean("isOneClick", isOneClick)
                putInt("origen", origin)
                putSerializable("offerSeguro", amountInsurance)
            }
            return fragment
        }
    }

    private val formatter = CreditUtils()
    private var selected: AmountMoney? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_quoting_renewal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val amountsResponse = args.getSerializable("amountsResponse") as AmountsResponse
        val renovationValidation = args.getSerializable("renovationValidation") as RenovationValidation
        val insurance = args.getSerializable("offerSeguro") as? Offer
        val period = renovationValidation.period
        // Largest amount first, as the offer screen shows the best one.
        val amounts = amountsResponse.amountMoney.sortedByDescending { it.amountMoneyCredit }

        val insuranceCheck = view.findViewById<CheckBox>(R.id.cb_quoting_renewal_insurance)
        val offersInsurance = amountsResponse.seguros && insurance != null && insurance.productId != 0
        if (offersInsurance) {
            insuranceCheck.visibility = View.VISIBLE
            insuranceCheck.text = "Agregar seguro " + insurance!!.name + " por " + formatter.formatIntegerAmount(insurance.cost)
        }

        val payment = view.findViewById<TextView>(R.id.tv_quoting_renewal_payment)
        val punctual = view.findViewById<TextView>(R.id.tv_quoting_renewal_punctual)
        val spinner = view.findViewById<Spinner>(R.id.sp_quoting_renewal_amount)
        spinner.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            amounts.map { formatter.formatIntegerAmount(it.amountMoneyCredit) + " a " + it.plazo + " " + formatter.getPeriodUnits(period) }
        )
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                val amount = amounts[position]
                selected = amount
                payment.text = "Pago " + formatter.getPeriodFrequency(period) + ": " + formatter.formatIntegerAmount(amount.pagoNormal)
                punctual.text = "Pago " + formatter.getPeriodFrequency(period) + " con descuento: " + formatter.formatIntegerAmount(amount.pagoPuntual)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                selected = null
            }
        }

        view.findViewById<Button>(R.id.btn_quoting_renewal_continue).setOnClickListener {
            val amount = selected ?: return@setOnClickListener
            val host = activity as? RenewalActivity ?: return@setOnClickListener
            val digitsCard = args.getString("digitsCard", "")
            val isOneClick = args.getBoolean("isOneClick", false)
            val specificCat = amountsResponse.cat.toDoubleOrNull() ?: 0.0
            // As the offer screen does, the chosen amount carries the figures of the credit being renewed.
            amount.bonifica = renovationValidation.bonifica
            amount.pagando = renovationValidation.paying
            amount.cdpLiberar = renovationValidation.punctualSubscription
            if (offersInsurance && insuranceCheck.isChecked) {
                host.showResumeRenewalWithInsurance(amount, renovationValidation, digitsCard, true, isOneClick, specificCat, insurance!!)
            } else {
                host.showResumeRenewal(amount, renovationValidation, digitsCard, false, isOneClick, specificCat)
            }
        }
    }
}
