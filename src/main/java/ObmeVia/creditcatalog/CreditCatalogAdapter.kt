package ObmeVia.creditcatalog

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.migration.data.model.CatalogItem
import mx.com.dradatro.bancadigital.migration.presentation.view.PositionListener
import mx.com.dradatro.bazdigitalmovil.R

class CreditCatalogAdapter(private val context: Context, private val itemList: List<CatalogItem>, internal val recyclerCreditCatalogView: PositionListener, private val useSecondPart: Boolean, var selectedPosition: Int) : RecyclerView.Adapter<CreditCatalogAdapter.CatalogHolder>() {

    override fun onBindViewHolder(holder: CatalogHolder, position: Int) {

        var description = itemList[position].description

        // With "_", the title is the part before it: "Loan_12 months" gives "Loan".
        if (description.contains("_")) {
            description = description.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        } else if (description.contains("|")) {
            // With "|", useSecondPart picks the part after the first "|": "A|B" gives "B", or "A"
            // when the flag is off. "A|" loses its empty last part, so its second part is empty.
            description = description.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().getOrElse(if (useSecondPart) 1 else 0) { "" }
        }
        holder.titleView.text = description


        // The part after the first "_" is the subtitle. "Loan_" splits to just ["Loan"], so the
        // subtitle is empty.
        if (itemList[position].description.contains("_")){
            val arr = itemList[position].description.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            holder.subtitleView.text = arr.getOrElse(1) { "" }
            holder.subtitleView.visibility = View.VISIBLE
            holder.subtitleHideView.visibility = View.GONE
        } else {
            // Without "_", tv_subtitle is hidden so a recycled holder shows no earlier subtitle.
            holder.subtitleView.visibility = View.GONE
            holder.subtitleHideView.visibility = View.GONE
        }

        holder.image.setImageResource(itemList[position].itemId)

        val resources = context.resources
        // the converted size is not used
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)

        // Every listener receives the position from bind time and the current selectedPosition.
        holder.optionLayout.setOnClickListener {
            recyclerCreditCatalogView.onPositionChanged(position, selectedPosition)
        }

        // Returning true consumes each touch, so the click listener above never fires; only
        // ACTION_UP reports the selection.
        holder.optionLayout.setOnTouchListener { v, event ->
            event.action
            if (event.action == MotionEvent.ACTION_DOWN){

            }

            if (event.action == MotionEvent.ACTION_UP){
                recyclerCreditCatalogView.onPositionChanged(position, selectedPosition)
            }
            true
        }

        holder.radioButton.setOnClickListener {
            recyclerCreditCatalogView.onPositionChanged(position, selectedPosition)
        }




        // Sets or clears the selected state, so a recycled holder matches its item.
        if (itemList[position].isSelected) {
            holder.image.tag = "true"
            holder.radioButton.isChecked = true
        } else {
            holder.image.tag = null
            holder.radioButton.isChecked = false
        }

        // Any launch count other than 0 gives the dark rounded background.
        if (BadApplication.themePosition != 0) {
            holder.contentLayout.background = context.resources.getDrawable(R.drawable.sds_corner_edittext_dark, null)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogHolder {
        // Inflating against the parent keeps the layout params set on the root in
        // recycler_credit_type_item.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_credit_type_item, parent, false)
        return CatalogHolder(view)
    }


    inner class CatalogHolder(view: View) : RecyclerView.ViewHolder(view){
        internal val titleView: TextView
        internal val image: ImageView
        internal val optionLayout: LinearLayout
        internal val radioButton: RadioButton
        internal val contentLayout: LinearLayout
        internal val subtitleView: TextView
        internal val subtitleHideView: TextView

        init {
            titleView = itemView.findViewById(R.id.tv_title)
            subtitleView = itemView.findViewById(R.id.tv_subtitle)
            subtitleHideView = itemView.findViewById(R.id.tv_subtitle_hide)
            image = itemView.findViewById(R.id.iv_image)
            optionLayout = itemView.findViewById(R.id.ll_option)
            radioButton = itemView.findViewById(R.id.radioButton_op)
            contentLayout = itemView.findViewById(R.id.lin_content_options)
        }
    }
}
