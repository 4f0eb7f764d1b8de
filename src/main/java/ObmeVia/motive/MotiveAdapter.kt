/*
 * Shows TypificationV2 items as rows, each with a disabled radio button and a description. A row
 * is chosen only through select, not by tapping the button. The choice is held in two places:
 * selectedIndex with hasSelection, and each item's isSelected flag. select writes both, and
 * onBindViewHolder re-syncs the flags once hasSelection is set. Until the first select call, rows
 * show whatever isSelected the items came in with.
 */
package ObmeVia.motive

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationV2
import mx.com.dradatro.bazdigitalmovil.R

class MotiveAdapter(
    private val typificationList: ArrayList<TypificationV2>,
    private val context: Context
) : RecyclerView.Adapter<MotiveAdapter.MotiveViewHolder>() {

    /**
     * Stays false until the first select call, so binding trusts the items' own flags until then.
     */
    private var hasSelection = false
    /**
     * -1 means no row; an index outside the list leaves every row unchecked.
     */
    private var selectedIndex = -1

    class MotiveViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioButton: RadioButton = view.findViewById(ViewIds.cb_select_filter)
        val motiveText: TextView = view.findViewById(ViewIds.tv_motive)
    }

    /**
     * Stores the index, rewrites each item's isSelected to match and rebinds every row. Returns
     * false only when passed -1, which marks every row unselected.
     */
    fun select(index: Int): Boolean {
        this.selectedIndex = index
        hasSelection = true
        typificationList.forEachIndexed { i, item -> item.isSelected = i == index }
        notifyDataSetChanged()
        return selectedIndex != -1
    }

    /**
     * Reads the selection from the items rather than selectedIndex; select keeps those flags
     * current.
     */
    fun getSelectedTypification(): TypificationV2? = typificationList.firstOrNull { it.isSelected }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MotiveViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_list_motive, parent, false)
        return MotiveViewHolder(view)
    }

    override fun onBindViewHolder(holder: MotiveViewHolder, position: Int) {
        // Binds the item's own flag first; when hasSelection is set, the block below overrides it.
        holder.radioButton.isChecked = typificationList[position].
        isSelected
        holder.motiveText.text = typificationList[position].description
        // Disabled, so the user cannot toggle the button directly; the checked state changes only
        // after select and a rebind.
        holder.radioButton.isEnabled = false
        // After any select, the stored index wins over the incoming flag. For example, with
        // selectedIndex 2, binding row 0 unchecks it and clears its isSelected.
        if (hasSelection) {
            holder.radioButton.isChecked = selectedIndex == position
            holder.radioButton.text = typificationList[position].description
            typificationList[position].isSelected = selectedIndex == position
        }
    }

    override fun getItemCount(): Int {
        return typificationList.size
    }
}
