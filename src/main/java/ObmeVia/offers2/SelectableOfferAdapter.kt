/*
 * Binds quoted offers into rows of the same layout that OfferViewHolder uses, but does the binding
 * in the adapter and styles the highlight from a selection it stores itself. The owner passes the
 * chosen offer through setSelectedItem, and each onBindViewHolder compares the row's plan code
 * with it to pick the selected or inactive style. Row taps go to
 * ItemSelectionListener.onOfferSelected, which by default forwards to showItem.
 */
package ObmeVia.offers2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.TimeUnit

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import com.jakewharton.rxbinding.view.RxView as ViewObservables

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ItemQuotingEKT
import mx.com.dradatro.bazdigitalmovil.R

class SelectableOfferAdapter(
    private val array: List<ItemQuotingEKT>,
    val creditHandler: ItemSelectionListener,
    private val context: Context,
    private val installments: Int
) : RecyclerView.Adapter<SelectableOfferAdapter.SelectableOfferHolder>() {

    private var creditUtils = CreditUtils()

    /**
     * Starts as a default-constructed item, so until setSelectedItem is called, rows are compared
     * against that item's planCode.
     */
    private var selectedItem = ItemQuotingEKT()

    /**
     * Only caches the row's views; all values are set in onBindViewHolder.
     */
    inner class SelectableOfferHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val itemLayout = itemView.findViewById<LinearLayout>(R.id.item)
        val radioButton = itemView.findViewById<RadioButton>(R.id.rb_item)
        val termText = itemView.findViewById<TextView>(R.id.txt_plazo)
        val moreText = itemView.findViewById<TextView>(R.id.txt_subtitle_more_item)
        val moreTwoText = itemView.findViewById<TextView>(R.id.txt_subtitle_more_item_two)
        val punctualPaymentText = itemView.findViewById<TextView>(R.id.txt_punctual_payment)
        val punctualPaymentEdit = itemView.findViewById<EditText>(R.id.edt_punctual_payment)
        val optionsLayout = itemView.findViewById<LinearLayout>(R.id.ll_content_options)
    }

    interface ItemSelectionListener {
        /**
         * The default body forwards to showItem, so an implementation needs to supply only
         * showItem unless it overrides this.
         */
        fun onOfferSelected(item: ItemQuotingEKT) = showItem(item)

        /** Shows [item] as the selected offer. */
        fun showItem(item: ItemQuotingEKT)
    }

    override fun onBindViewHolder(holder: SelectableOfferHolder, position: Int) {

        val item = array[position]

        val itemSize = array.size

        // Example with five offers: row 0 shows moreText, row 2 shows moreTwoText because 5 > 3,
        // and rows 1, 3 and 4 hide both; row 0 of a one-offer list changes neither text, and row 2
        // of a list of at most three leaves moreTwoText as it was.
        when(position){
            0 -> {
                if(itemSize > 1) {
                    holder.moreText.visibility = View.VISIBLE
                    holder.moreTwoText.visibility = View.GONE
                }
            }
            2 -> {
                holder.moreText.visibility = View.GONE
                if(itemSize > 3){
                    holder.moreTwoText.visibility = View.VISIBLE

                }
            }
            else -> {
                holder.moreText.visibility = View.GONE
                holder.moreTwoText.visibility = View.GONE
            }
        }

        // With only one offer there is nothing to choose, so the radio button is hidden but keeps
        // its space.
        if(itemSize == 1){
            holder.radioButton.visibility = View.INVISIBLE

        }

        holder.termText.text = String.format("A " + item.planCode + " " + creditUtils.getPeriodUnits(installments))
        holder.punctualPaymentText.text = String.format("Pago " + creditUtils.getPeriodFrequency(installments) + " con descuento")

        // strips the trailing zero decimals from the amount
        var punctualPayment = item.punctualPaymentAmount.toString().removeSuffix(".0")
        // "300.00" skips the ".0" step and is cut to "300" here.
        punctualPayment = punctualPayment.removeSuffix(".00")
        holder.punctualPaymentEdit.setText(punctualPayment)
        holder.punctualPaymentEdit.isEnabled = false

        holder.radioButton.tag = item.planCode

        // highlights the offer that matches the selected item
        if(holder.radioButton.tag == selectedItem.planCode ?: 0){
            // Each state uses one drawable when themePosition is zero and its dark variant
            // otherwise.
            holder.optionsLayout.background = ContextCompat.getDrawable(context, if(BadApplication.themePosition == 0) R.drawable.sds_corner_radiobutton_selected else R.drawable.sds_corner_radiobutton_selected_dark)
            holder.radioButton.isChecked = true
        } else {
            holder.optionsLayout.background = ContextCompat.getDrawable(context, if(BadApplication.themePosition == 0) R.drawable.sds_corner_radiobutton_inactive else R.drawable.sds_corner_radiobutton_inactive_dark)
            holder.radioButton.isChecked = false
        }


        // Only the first tap in each 50 ms window reaches the listener, on the main thread,
        // carrying the offer bound at this position.
        ViewObservables.clicks(holder.itemLayout)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<Void> {
                    override fun call(v: Void?) {
                        creditHandler.onOfferSelected(item)
                    }
                })

    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): SelectableOfferHolder {
        // Inflates with the adapter's own context, not the parent's.
        val view = LayoutInflater.from(context).inflate(R.layout.item_three_offer, container, false)
        return SelectableOfferHolder(view)
    }

    override fun getItemCount(): Int = array.size

    /**
     * Only stores the item; rows show the new highlight when they are next bound, so the caller
     * has to trigger a rebind.
     */
    fun setSelectedItem(itemSelected: ItemQuotingEKT){
        this.selectedItem = itemSelected
    }
}
