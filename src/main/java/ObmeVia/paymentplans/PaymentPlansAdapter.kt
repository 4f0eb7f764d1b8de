/*
 * Shows a list of payment plans as radio-button rows and marks one of them as chosen. Binding a
 * row reads one plan from the list and fills either a single liquidation amount, when the term is
 * zero, or the initial payment, the payment count and amount, the next date and optional savings.
 * The fragment passed in supplies the periodicity name used in the payment label. The preselected
 * index given at construction decides which radio button starts checked.
 */
package ObmeVia.paymentplans

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.paymentplans3.SelectPaymentPlanFragment
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.ClsItemsPlans
import mx.com.dradatro.bazdigitalmovil.R

class PaymentPlansAdapter(private val objects: ArrayList<ClsItemsPlans>, private var mcontext: Context,
                          private val selectedPosition: Int,private val view: SelectPaymentPlanFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Matches the default view type of 0, since the adapter does not override getItemViewType, so
     * every row goes through the plan branch in onBindViewHolder.
     */
    private val itemViewType = 0

    init {
        notifyDataSetChanged()
    }

    /**
     * Returns selectedPosition only when it is a valid index of objects, otherwise -1; for
     * example, with three plans an index of 2 gives 2, while 3 or -1 gives -1.
     */
    private fun findSelectedPosition(): Int {
        for (i in objects.indices) {
            if (i == selectedPosition)
                return i

        }
        return -1
    }

    override fun getItemCount(): Int {

        return objects.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Recomputed on every bind, so the checked state follows only the index given at
        // construction.
        val positionSelected = findSelectedPosition()
        when(holder.itemViewType){
            itemViewType ->{
                holder as PlanViewHolder
                holder.radioButton.isChecked = false
                val data = objects[position]
                holder.numberText.text= data.concepto
                holder.paymentInitText.text= data.title

                // plazo must be non-null and parse as an integer; a term of 0 marks a plan paid
                // off in one amount, so only the liquidation text is shown.
                if (data.plazo!!.toInt()== 0){
                    holder.liquidationText.text= TextFormatter.formatAmount(data.abonoLiquidar!!)
                    holder.liquidationText.visibility = View.VISIBLE
                    holder.optionLayout.visibility = View.GONE
                }else{
                    // Both visibilities are set in each branch, because a recycled row keeps
                    // whatever was hidden before.
                    holder.liquidationText.visibility = View.GONE
                    holder.optionLayout.visibility = View.VISIBLE
                    holder.amountInitText.text = Utils.formatAmountSpans(data.pagoInicial!!)
                    // For plazo "12" and periodicityName "mes" this reads "12 pagos meses:".
                    holder.paymentWeekText.text= data.plazo + " pagos " + view.periodicityName +"es:"
                    holder.amountWeekText.text= Utils.formatAmountSpans(data.abonoPlan!!)
                    holder.nextPaymentsText.text=  "Próximo pago "+ data.fechaProximoPago

                    // Treats both null and empty savings text as absent and hides the text and the
                    // icon together.
                    if (!TextUtils.isEmpty(data.ahorro)){
                        holder.savingsText.text= data.ahorro
                        holder.savingsText.visibility = View.VISIBLE
                        holder.savingsIcon.visibility = View.VISIBLE
                    }else{
                        holder.savingsText.visibility = View.GONE
                        holder.savingsIcon.visibility = View.GONE
                    }
                }

                // Without a valid selection, the second plan is checked by default
                holder.radioButton.isChecked= when {
                        positionSelected == position -> true
                        // With a single plan and no valid selection, no row gets checked, since
                        // position 1 does not exist.
                        positionSelected == -1 && position==1 -> true
                        else -> false

                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_plans, parent,false)
        return PlanViewHolder(itemView)
    }

    /**
     * Looks up every child view once when a row is inflated, so rebinding a recycled row reuses
     * these references.
     */
    inner class PlanViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val numberText: TextView= itemView.findViewById(R.id.txv_num_plan_pp)
        val radioButton: RadioButton= itemView.findViewById(R.id.rb_paymentplans)
        val paymentInitText: TextView= itemView.findViewById(R.id.txv_payment_init)
        val amountInitText: TextView= itemView.findViewById(R.id.txv_amount_init)
        val paymentWeekText: TextView= itemView.findViewById(R.id.txv_payment_week)
        val amountWeekText: TextView= itemView.findViewById(R.id.txv_amount_week)
        val nextPaymentsText: TextView= itemView.findViewById(R.id.txv_next_payments_pp)
        val savingsText: TextView= itemView.findViewById(R.id.txv_ahorras)
        val liquidationText: TextView= itemView.findViewById(R.id.txv_payment_liquidation)
        val optionLayout: LinearLayout= itemView.findViewById(R.id.ll_planes_option)
        val savingsIcon: ImageView= itemView.findViewById(R.id.iv_ahorro_planes)

    }

}
