package ObmeVia.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.ButtonListOperations
import mx.com.dradatro.bazdigitalmovil.R

/**
 * List of operations: entries with viewType 0 are section titles, every other entry is an
 * operation button with its icon and description. Clicks are handled by the list's owner (the
 * vaquita funding screen reads them through a touch listener).
 */
class OperationsAdapter(
    private val context: Context,
    private val operations: ArrayList<ButtonListOperations>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_operation_title)
    }

    class OperationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_operation_icon)
        val description: TextView = itemView.findViewById(R.id.tv_operation_description)
    }

    override fun getItemViewType(position: Int): Int =
        if (operations[position].getViewType() == HEADER) HEADER else OPERATION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == HEADER) {
            HeaderViewHolder(inflater.inflate(R.layout.item_operation_header, parent, false))
        } else {
            OperationViewHolder(inflater.inflate(R.layout.item_operation_button, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val operation = operations[position]
        when (holder) {
            is HeaderViewHolder -> holder.title.text = operation.getDescription()
            is OperationViewHolder -> {
                holder.description.text = operation.getDescription()
                if (operation.getIdImg() != 0) {
                    holder.icon.setImageResource(operation.getIdImg())
                    holder.icon.visibility = View.VISIBLE
                } else {
                    holder.icon.visibility = View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int = operations.size

    companion object {
        const val HEADER = 0
        const val OPERATION = 1
    }
}
