package ObmeVia.menu

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.sendmoney.util.OptionMenuItem
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Options menu list: a String item is a section header, an [OptionMenuItem] is a row with icon and
 * title. Built from an activity, it binds itself to the activity's `lv_menu_send` list
 * (fragment_list_menu); row taps go to the activity when it implements [OnMenuItemClickListener].
 */
class CashOutMenuAdapter(
    private val items: List<Any>,
    private val listener: OnMenuItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Receives the tapped row with its position in the list (headers count). */
    interface OnMenuItemClickListener {
        fun onMenuItemClick(item: OptionMenuItem, position: Int)
    }

    constructor(activity: Activity, items: List<Any>) :
            this(items, activity as? OnMenuItemClickListener) {
        activity.findViewById<RecyclerView>(R.id.lv_menu_send)?.let { attachTo(it) }
    }

    /** Lays the list out vertically and shows this adapter in it. */
    fun attachTo(list: RecyclerView) {
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = this
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] is OptionMenuItem) TYPE_ITEM else TYPE_HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(inflater.inflate(R.layout.item_header_submenu, parent, false))
        } else {
            ItemViewHolder(inflater.inflate(R.layout.item_list_menu, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is HeaderViewHolder) {
            holder.titleView.text = item.toString()
        } else if (holder is ItemViewHolder && item is OptionMenuItem) {
            holder.titleView.text = item.title
            holder.iconView.setImageResource(item.icon)
            holder.itemView.setOnClickListener {
                listener?.onMenuItemClick(item, holder.adapterPosition)
            }
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tv_header_sub)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.iv_menu)
        val titleView: TextView = view.findViewById(R.id.tv_menu_title)
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
