/*
 * Binds a list of ItemButtonUbication entries to RecyclerView rows. Each entry's getPosition()
 * value is used as the view type: 0 gives a header row, and any other value gives a row with an
 * icon, a title and a switch. Titles and icons are looked up by resource name at bind time.
 * Tapping a row flips its switch and reports the position and new state to OnSwitchListener. The
 * adapter itself never writes that state back into the list.
 */
package ObmeVia.submenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import mx.com.dradatro.bazdigitalmovil.R

/**
 * context is used to resolve the header titles and item icons, while item titles use the title
 * view's own context.
 */
class SubmenuAdapter(private val context: Context, private var itemList:ArrayList<ItemButtonUbication>, private val mListener:OnSwitchListener)  :RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnSwitchListener {
        fun onSwitchChanged(position: Int, isChecked: Boolean)
    }

    /**
     * The list is swapped without any notify call, so the caller has to refresh the RecyclerView
     * itself.
     */
    fun updateList(list: ArrayList<ItemButtonUbication>) {
        itemList = list
    }

    fun setItemList(list: ArrayList<ItemButtonUbication>) = updateList(list)

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The view type comes from the model. onCreateViewHolder builds a header only for 0, but
     * onBindViewHolder fills only types 0 and 1, so type 2 would get an item row that is never
     * filled.
     */
    override fun getItemViewType(position: Int): Int {
        return itemList[position].getPosition()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                val headerViewHolder = holder as HeaderViewHolder
                // getIdentifier returns 0 for an unknown name, and getString(0) then throws
                // Resources.NotFoundException. Every header description must therefore name an
                // existing string resource.
                headerViewHolder.titleView.text = context.getString(context.resources.getIdentifier(itemList[position].getDescription(),"string",context.packageName))
            }
            1 -> {
                val itemViewHolder = holder as ItemViewHolder
                itemViewHolder.iconView.setImageResource(context.resources.getIdentifier(itemList[position].getImageId(), "drawable", context.packageName))
                itemViewHolder.titleView.text = itemViewHolder.titleView.context.getString(itemViewHolder.titleView.context.resources.getIdentifier(itemList[position].getDescription(),"string",itemViewHolder.titleView.context.packageName))
                // The tag keeps the raw resource name of the title, not the displayed text.
                itemViewHolder.titleView.tag = itemList[position].getDescription()
                // Recycled rows are reset from the model on each bind. Without this, a reused row
                // would keep the previous row's switch state.
                itemViewHolder.switchView.isChecked = itemList[position].isVisible()
                // The listener is replaced on every bind and captures the position from bind time.
                // The new switch state is read after the flip and then sent to mListener.
                itemViewHolder.contentLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        itemViewHolder.switchView.isChecked = !itemViewHolder.switchView.isChecked
                        mListener.onSwitchChanged(position, itemViewHolder.switchView.isChecked)
                    }
                })
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        when (viewType) {
            0 -> {
                val headerView = LayoutInflater.from(parent.context).inflate(R.layout.item_header_submenu, parent, false)
                viewHolder = HeaderViewHolder(headerView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_custom_submenu, parent, false)
                viewHolder = ItemViewHolder(itemView)
            }

        }
        return viewHolder
    }

    /**
     * Ids equal adapter positions, so a row's id changes whenever rows are inserted or moved.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class HeaderViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView) {
        val titleView: TextView = headerView.findViewById(R.id.tv_header_sub)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentLayout: LinearLayout = itemView.findViewById(R.id.ll_content)
        val iconView: ImageView = itemView.findViewById(R.id.iv_menu)
        val titleView: TextView = itemView.findViewById(R.id.tv_submenu_title)
        val switchView: Switch = itemView.findViewById(R.id.switch_active)
    }

    companion object
}
