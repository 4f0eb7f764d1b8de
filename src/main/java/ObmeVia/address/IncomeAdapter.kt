/*
 * Shows a list of RejectionItem descriptions as rows, each with a radio button, and lets the user
 * pick exactly one row. The chosen adapter position is kept in selectedPosition. A click on a
 * row's radio button updates that field and then walks the view holders the RecyclerView currently
 * has, checking only the clicked button. Rows bound later take their checked state from
 * selectedPosition during binding. The recyclerView passed in must be the one showing this
 * adapter, because the click handler looks up view holders through it.
 */
package ObmeVia.address

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.RejectionItem
import mx.com.dradatro.bazdigitalmovil.R

class IncomeAdapter(private var context: Context, private var incomeList: ArrayList<RejectionItem>, var recyclerView: RecyclerView)
    : RecyclerView.Adapter<IncomeAdapter.IncomeViewHolder>() {

    /**
     * Adapter position of the selected row, or NO_POSITION while nothing has been picked, so no
     * row starts checked.
     */
    private var selectedPosition: Int = RecyclerView.NO_POSITION

    init {
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(myViewHolder: IncomeViewHolder, position: Int) {

        val income = incomeList[position]
        myViewHolder.titleView.text = income.description

        // Selection is kept in selectedPosition, not in incomeList, and restored on every bind.
        myViewHolder.radioButton.isChecked = position == selectedPosition
        myViewHolder.radioButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                // adapterPosition is read at click time instead of capturing position, so the
                // value stays correct if rows shift after this bind.
                selectedPosition = myViewHolder.adapterPosition
                val count: Int = recyclerView.adapter!!.itemCount
                // Check only the clicked radio button among the visible rows
                for (i in 0..count) {
                    // Only rows that currently have a view holder come back non-null. Rows without
                    // one are skipped here and get their state from selectedPosition when they are
                    // bound.
                    if (recyclerView.findViewHolderForAdapterPosition(i) != null
                        && recyclerView.findViewHolderForAdapterPosition(i) is IncomeAdapter.IncomeViewHolder) {
                        (recyclerView.findViewHolderForAdapterPosition(i) as IncomeViewHolder).radioButton.isChecked =
                            v == (recyclerView.findViewHolderForAdapterPosition(i) as IncomeViewHolder).radioButton
                    }
                }
            }
        })

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): IncomeViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.income_list_item, viewGroup, false)
        return IncomeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return incomeList.size
    }

    inner class IncomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val radioButton: RadioButton = itemView.findViewById(R.id.rb_select_filter)
    }

}
