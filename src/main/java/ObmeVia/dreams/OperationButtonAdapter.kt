/*
 * Shows DreamBanner entries as icon-and-label buttons, inflating one of two row layouts depending
 * on layoutType. Each bind sets the banner's image and title, and when a select listener was
 * given, the row gets an OperationClickListener that passes that banner back on click.
 */
package ObmeVia.dreams

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bancadigital.envelopes.presentation.fragments.EnvelopeOperationsFragment
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamBanner
import mx.com.dradatro.bazdigitalmovil.R

class OperationButtonAdapter(
    private var context: Context,
    private var items: List<DreamBanner>?,
    private val clickListener: EnvelopeOperationsFragment.OperationSelectListener? = null,
    private val layoutType: Int = 0
) : RecyclerView.Adapter<OperationButtonAdapter.OperationViewHolder>() {

    class OperationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView =
            itemView.findViewById(R.id.btn_item_operation_dream)
        val labelView: TextView =
            itemView.findViewById(R.id.txt_item_dream)

        /**
         * Each bind replaces the row's previous click listener with a new one.
         */
        fun bind(banner: DreamBanner?, itemClickListener: EnvelopeOperationsFragment.OperationSelectListener) {
            itemView.setOnClickListener(OperationClickListener(itemClickListener,banner))
        }
    }

    override fun onBindViewHolder(myViewHolder: OperationViewHolder, position: Int) {
        val banner = items?.get(position)
        // items, the banner and its image must all be non-null here, or binding throws.
        myViewHolder.iconView.setImageResource(items!![position].image!!)
        myViewHolder.labelView.text = items!![position].title.toString()
        if (clickListener != null) {
            myViewHolder.bind(banner, clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperationViewHolder {
        lateinit var view: View
        // layoutType 0, the default, uses the dream layout, and any other value uses the generic
        // operations layout.
        view = if (layoutType == 0){
            LayoutInflater.from(context).inflate(R.layout.item_button_operations_dream, parent, false)
        }else{
            LayoutInflater.from(context)
                .inflate(R.layout.item_button_operations, parent, false)
        }

        return OperationViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list throws here as well.
        return items!!.size
    }

}
