package ObmeVia.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Steps of the portability intro dialog. An item with key "0" is the list's heading (label only);
 * any other key is a step shown with its key as the step number next to the label.
 */
class PortabilityStepsAdapter(
    private val context: Context,
    private val items: ArrayList<ClsItemsAdapter>
) : RecyclerView.Adapter<PortabilityStepsAdapter.StepViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder =
        StepViewHolder(LayoutInflater.from(context).inflate(R.layout.item_portability_step, parent, false))

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        val item = items[position]
        val isHeading = item.key == HEADING_KEY
        holder.number.visibility = if (isHeading) View.GONE else View.VISIBLE
        holder.number.text = item.key
        holder.label.text = item.label
    }

    class StepViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.tv_step_number)
        val label: TextView = view.findViewById(R.id.tv_step_label)
    }

    companion object {
        private const val HEADING_KEY = "0"
    }
}
