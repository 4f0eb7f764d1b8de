package mx.com.dradatro.bancadigital.payrolladvance.adapter

import ObmeVia.format2.StringFormatter
import ObmeVia.payfrequency.PayFrequency
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.payrolladvance.data.model.Montos
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The payroll advance amounts, one radio row each like the credit payroll terms: the advance, its
 * payments with their period, and the payment amount. The row at selectedPosition starts checked;
 * the screen checks the rows itself when one is tapped.
 */
class PayrollAdvanceAdapter(
    private val montos: ArrayList<Montos>,
    private val context: Context?,
    private val selectedPosition: Int
) : RecyclerView.Adapter<PayrollAdvanceAdapter.ViewHolderViewAmount>() {

    class ViewHolderViewAmount(view: View) : RecyclerView.ViewHolder(view) {
        var radioButton: RadioButton? = view.findViewById(R.id.rb_amount)
        val advanceText: TextView? = view.findViewById(R.id.tv_credit_amount)
        val payText: TextView? = view.findViewById(R.id.tv_week_pay)
        val paymentAmount: MoneyEditText? = view.findViewById(R.id.tv_week_pay_amount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderViewAmount =
        ViewHolderViewAmount(
            LayoutInflater.from(parent.context).inflate(R.layout.item_amount_creditpayroll, parent, false)
        )

    override fun getItemCount(): Int = montos.size

    override fun onBindViewHolder(holder: ViewHolderViewAmount, position: Int) {
        val monto = montos[position]
        val resources = (context ?: holder.itemView.context).resources
        holder.advanceText?.text = "Adelanto por " +
            StringFormatter.formatWholeCurrency((monto.topeMaximoPago ?: 0).toDouble())
        // The period name comes from its id, or from the service's own description when the id is
        // not a known period.
        val periodName = monto.idPeriodicidad?.let { PayFrequency.pluralPeriodName(it) }
            ?: monto.descripcionPeriodicidad.orEmpty()
        holder.payText?.text = String.format(
            resources.getString(R.string.cn_payment), (monto.plazoPeriodicidad ?: 0).toString(), periodName
        )
        holder.paymentAmount?.setDecimalDigits(0)
        holder.paymentAmount?.setText(StringFormatter.formatWholeCurrency(monto.cuota ?: 0.0))
        holder.radioButton?.isChecked = position == selectedPosition
    }
}
