/*
 * Shows cash-out options as single-choice rows and reports whether the chosen option is other than
 * the first. At first nothing is selected, so row 0 is drawn as checked and the callback gets
 * false. Tapping a row's click area stores its position in selectedPosition and rebinds all rows,
 * so only that row is drawn as checked. The radio listener reports true for any checked row other
 * than 0. Row 1 also carries a notice that a branch visit is needed to collect.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

class CashOutQrOptionAdapter(cashOutOption: MutableList<String>, mContext: Context, callback:(Boolean)->Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = mContext
    private var selectionListener:(Boolean)->Unit

    private var cashOutOptions: List<String>

    /**
     * init sets it to RecyclerView.NO_POSITION, meaning no row has been tapped yet; after a tap it
     * holds the tapped row's adapter position.
     */
    private var selectedPosition: Int = 0

    init {
        this.cashOutOptions = cashOutOption
        this.selectedPosition = RecyclerView.NO_POSITION
        this.notifyDataSetChanged()
        this.selectionListener = callback
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val clickArea: View = itemView.findViewById(R.id.click_view)
        val radioButton: RadioButton = itemView.findViewById(R.id.rb_account) as RadioButton
        val nameText: TextView = itemView.findViewById(R.id.tv_name_account) as TextView
        val numberText: TextView = itemView.findViewById(R.id.tv_number_account) as TextView
        val validateText: TextView = itemView.findViewById(R.id.tv_validate) as TextView
    }

    /**
     * All rows share one view type, so onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(section: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_account_select, parent, false)

        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ItemViewHolder

        itemHolder.numberText.visibility = View.GONE
        itemHolder.validateText.visibility = View.GONE

        // The notice is reset to GONE on every bind, so a recycled holder shows it only when bound
        // at position 1.
        if(itemHolder.adapterPosition == 1){
            itemHolder.validateText.visibility = View.VISIBLE
            val  message = String.format("Es necesario estar en una sucursal para cobrar")
            itemHolder.validateText.text = message
            // Notice colour depends on whether themePosition is 0.
            itemHolder.validateText.setTextColor(ContextCompat.getColor(itemHolder.validateText.context, if (BadApplication.themePosition == 0) R.color.sds_color_navbar_dark else R.color.sds_color_background3))
        }

        val accountName = cashOutOptions[itemHolder.adapterPosition]

        itemHolder.radioButton.setChecked(false)
        // Disabled so the radio button itself cannot be tapped; selection changes only through
        // clickArea.
        itemHolder.radioButton.isEnabled = false

        itemHolder.nameText.text = accountName
        itemHolder.radioButton.setChecked(itemHolder.adapterPosition == selectedPosition)

        // Until a row is tapped, row 0 is shown as the default choice and the callback hears
        // false, once for each bind of row 0.
        if (selectedPosition == RecyclerView.NO_POSITION && itemHolder.adapterPosition == 0) {
            itemHolder.radioButton.setChecked(true)
            selectionListener.invoke(false)
        }

        // Attached after this bind's checked state is set, so the setChecked calls above in this
        // bind do not reach the new listener.
        itemHolder.radioButton.setOnCheckedChangeListener { _, isChecked ->

            if(isChecked) {
                selectionListener.invoke(itemHolder.adapterPosition != 0)
            }
        }

        // Example: tapping row 2 sets selectedPosition to 2 and rebinds every row through
        // Utils.runWithDelay, so row 2 is drawn as checked and row 0 loses its default check.
        itemHolder.clickArea.setOnClickListener {
            Utils.runWithDelay(context) {
                itemHolder.radioButton.setSelected(true)
                selectedPosition = itemHolder.adapterPosition
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemId(section: Int): Long {
        return section.toLong()
    }

    override fun getItemCount(): Int {
        return this.cashOutOptions.size
    }
}
