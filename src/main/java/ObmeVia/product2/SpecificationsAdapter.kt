/*
 * Lists product specifications as name and value rows with alternating background colors. The list
 * is replaced wholesale through updateSpecifications, which triggers a full rebind. Each bind sets
 * both texts and the background, so recycled rows never keep another row's content.
 */
package ObmeVia.product2

import ObmeVia.binding.PdpSpecificationItemBinding as ItemPdpSpecificationBinding
import ObmeVia.productdetail.Specification

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bazdigitalmovil.R

class SpecificationsAdapter: RecyclerView.Adapter<SpecificationsAdapter.SpecificationViewHolder>() {
    private var specifications = mutableListOf<Specification>()
    override fun onBindViewHolder(holder: SpecificationViewHolder, position: Int) {
        holder.bind(specifications[position], position)
    }

    override fun onCreateViewHolder(
        parentView: ViewGroup,
        viewType: Int
    ): SpecificationViewHolder {
        return SpecificationViewHolder(
            ItemPdpSpecificationBinding.inflate(
                LayoutInflater.from(parentView.context), parentView, false
            )
        )
    }

    /**
     * clear() empties the list held until now, and then the field is pointed at the caller's list,
     * which the adapter keeps without copying.
     */
    fun updateSpecifications(listSpecifications: MutableList<Specification>){
        specifications.clear()
        specifications = listSpecifications
        // Rebinds every row, since no item-level change events are sent.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return specifications.size
    }

    class SpecificationViewHolder(itemView: ItemPdpSpecificationBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        private val titleView: TextView = itemView.tvTitle
        private val valueView: TextView = itemView.tvDescription
        private val containerLayout: ConstraintLayout = itemView.container

        fun bind(specificationsList: Specification, position: Int){
           // Even positions get bg_light and odd ones neutral_6, so rows 0, 1 and 2 go light,
           // neutral_6, light. The texts are set the same way in both branches.
           if (position%2 == 0){
                titleView.text = specificationsList.name
                valueView.text = specificationsList.value
               containerLayout.setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.bg_light))
           }else {
               titleView.text = specificationsList.name
               valueView.text = specificationsList.value
               containerLayout.setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.neutral_6))
           }
        }
    }
}
