/*
 * Shows a list of ItemButtonUbication entries as tiles in a RecyclerView and lets the user
 * rearrange them by drag and drop, either within one list or between lists of different
 * SourceType. A long click on a filled tile starts a drag whose local state is the tile view
 * itself. Every tile, filled or empty, carries a DragEventListener. On drop it reads the source
 * and target indices from the views' tags, edits both adapters' backing ArrayLists in place,
 * passes the lists back through updateItems and redraws with notifyDataSetChanged. Each item's
 * position field picks the tile layout, and entries with position 3 act as empty slots. Outcomes
 * go to the shared ItemActionListener, and the lock flags are set or toggled according to list
 * sizes compared against four.
 */
package mx.com.dradatro.bancadigital.customization.customizeoperations.adapter

import android.content.ClipData
import android.content.Context
import android.graphics.PorterDuff
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The context resolves drawables and colors by resource name during binding. Items is replaced
 * only through updateItems. Locked is stored and flipped here but never read while binding.
 */
class CustomOperationsDragAdapter(
    private val context: Context?,
    private var items: ArrayList<ItemButtonUbication>,
    val listener: ItemActionListener,
    private var locked: Boolean,
    private val sourceType: SourceType
) : RecyclerView.Adapter<CustomOperationsDragAdapter.ViewHolder>() {

    /**
     * The bound remove button calls onItemRemoved for type 1 tiles, onItemTapped for type 2 and
     * onItemClicked for type 4. Every other callback fires only from DragEventListener.onDrag.
     */
    interface ItemActionListener {
        fun onItemMoved(item: ItemButtonUbication)
        fun onItemAdded(item: ItemButtonUbication)
        fun onListsSwapped(sourceList: ArrayList<ItemButtonUbication>, targetList: ArrayList<ItemButtonUbication>)
        fun onItemsReset(sourceList: ArrayList<ItemButtonUbication>)
        fun onItemDemoted(item: ItemButtonUbication)
        fun onItemRemoved(item: ItemButtonUbication, position: Int)
        fun onItemClicked(item: ItemButtonUbication, position: Int)
        fun onItemTapped(item: ItemButtonUbication, position: Int)
        fun onItemRelocated(item: ItemButtonUbication)
    }

    /**
     * The sourceType of the dragged tile's adapter and of the drop target's adapter together
     * decide which transfer branch runs in onDrag.
     */
    enum class SourceType(val value: Int) {
        MAIN(1),
        FREQUENT(2),
        REST(3),
    }

    override fun getItemCount() = items.size

    /**
     * Positions 1, 2 and 4 pass through as view types. Anything else, such as 3 or 7, yields 3,
     * which is bound as an empty slot.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].position) {
            1 -> 1
            2 -> 2
            4 -> 4
            else -> 3
        }
    }

    /**
     * Flipped from onDrag when a drop changes which list is the four-item one.
     */
    fun toggleLocked() {
        locked = !locked
    }

    fun isLocked(): Boolean {
        return locked
    }

    /**
     * Returns the live backing list, not a copy. onDrag casts it back to ArrayList and mutates it
     * directly.
     */
    fun getItemList(): List<ItemButtonUbication> {
        return items
    }

    /**
     * Every branch rebinds all listeners, because recycled holders still carry the previous item's
     * handlers and tags.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType){
            1 -> {
                // The description must name an existing string resource, since the identifier
                // looked up here is passed straight to getString.
                holder.label.text = holder.label.context!!.getString(holder.label.context!!.resources.getIdentifier(items[position].description, "string" , holder.label.context!!.packageName))
                holder.label.tag = items[position].description
                holder.label.setTextColor(
                    ContextCompat.getColor(holder.label.context!!,
                    if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_text1_dark)
                )
                // The drop listener reads this tag as the source or target index. It is the
                // adapter position at bind time, so it becomes stale until the next rebind.
                holder.itemButton.tag = holder.adapterPosition
                // Each bind creates a fresh listener, so every tile has its own dropped flag.
                holder.itemButton.setOnDragListener(DragEventListener(listener))
                holder.itemButton.setOnLongClickListener(DragStartLongClick)
                holder.removeButton.visibility = View.VISIBLE
                holder.removeButton.setOnClickListener {
                    // The entry stays in the list and is only marked invisible; the listener
                    // decides what happens next.
                    items[position].isVisible = false
                    listener.onItemRemoved(items[position], position)
                }
                holder.removeIcon.setImageResource(R.drawable.ic_close_light_ops)
                // The imageId field names a drawable resource.
                holder.buttonIcon.setImageResource(context!!.resources.getIdentifier(items[position].imageId, "drawable" , context.packageName))
                // The next line splits colorId on "|" and indexes it with themePosition. For
                // example, "a|b" with themePosition 1 picks color "b".
                holder.buttonIcon.setColorFilter(ContextCompat.getColor(context, if (BadApplication.themePosition == 0) R.color.sds_color_background3 else R.color.sds_color_background3_dark), PorterDuff.Mode.SRC_IN)
                (holder.backgroundBtn.background).setColorFilter(context.resources.getColor(context.resources.getIdentifier(if (items[position].colorId.isNullOrEmpty()) "-1" else items[position].colorId.split("|")[BadApplication.themePosition], "color" , context.packageName)), PorterDuff.Mode.SRC_ATOP)
            }
            2 -> {
                holder.label.text = holder.label.context!!.getString(holder.label.context!!.resources.getIdentifier(items[position].description, "string" , holder.label.context!!.packageName))
                holder.label.tag = items[position].description
                // Types 2 and 4 allow three label lines.
                holder.label.maxLines = 3
                holder.itemButton.tag = holder.adapterPosition
                holder.itemButton.setOnDragListener(DragEventListener(listener))
                // Starts a drag in the same way as the type 1 tile.
                holder.itemButton.setOnLongClickListener(DragStartLongClickSecond)
                holder.removeButton.visibility = View.VISIBLE
                holder.removeButton.setOnClickListener {
                    // The click lambda captures the bind-time position, so after the list shrinks
                    // the check keeps it from indexing past the end.
                    if(position < items.size) {
                        listener.onItemTapped(items[position], position)
                    }
                }
                // The icon follows the theme: themePosition 0 picks the first drawable, any other
                // value picks the dark one.
                holder.removeIcon.setImageResource(if (BadApplication.themePosition == 0) R.drawable.ic_new_op else R.drawable.ic_new_op_dark_mode)
                holder.buttonIcon.setImageResource(context!!.resources.getIdentifier(items[position].imageId, "drawable" , context.packageName))
                (holder.backgroundBtn.background).setColorFilter(context.resources.getColor(context.resources.getIdentifier(if (items[position].colorId.isNullOrEmpty()) "-1" else items[position].colorId.split("|")[BadApplication.themePosition], "color" , context.packageName)), PorterDuff.Mode.SRC_ATOP)
                (holder.backgroundBtnDown.background).setColorFilter(context.resources.getColor(context.resources.getIdentifier(if (items[position].colorId.isNullOrEmpty()) "-1" else items[position].colorId.split("|")[BadApplication.themePosition], "color" , context.packageName)), PorterDuff.Mode.SRC_ATOP)

            }
            // Unlike types 1 and 2, both background tints here split colorId without checking for
            // an empty value.
            4 -> {
                holder.label.text = holder.label.context!!.getString(holder.label.context!!.resources.getIdentifier(items[position].description, "string" , holder.label.context!!.packageName))
                holder.label.tag = items[position].description
                holder.label.maxLines = 3
                holder.itemButton.tag = holder.adapterPosition
                holder.itemButton.setOnDragListener(DragEventListener(listener))
                holder.itemButton.setOnLongClickListener(DragStartLongClickThird)
                holder.removeButton.visibility = View.VISIBLE
                holder.removeButton.setOnClickListener {
                    if(position < items.size) {
                        listener.onItemClicked(items[position], position)
                    }
                }
                holder.removeIcon.setImageResource(if (BadApplication.themePosition == 0) R.drawable.ic_new_op else R.drawable.ic_new_op_dark_mode)
                holder.buttonIcon.setImageResource(context!!.resources.getIdentifier(items[position].imageId, "drawable" , context.packageName))
                (holder.backgroundBtn.background).setColorFilter(context.resources.getColor(context.resources.getIdentifier(items[position].colorId.split("|")[BadApplication.themePosition], "color" , context.packageName)), PorterDuff.Mode.SRC_ATOP)
                (holder.backgroundBtnDown.background).setColorFilter(context.resources.getColor(context.resources.getIdentifier(items[position].colorId.split("|")[BadApplication.themePosition], "color" , context.packageName)), PorterDuff.Mode.SRC_ATOP)
            }
            else -> {
                // Empty slot: only accepts drops, cannot be dragged
                holder.itemButton.tag = holder.adapterPosition
                // Empty slots accept drops but start none.
                holder.itemButton.setOnDragListener(DragEventListener(listener))
                holder.itemButton.isLongClickable = false
                // Replaces the background drawable so a holder recycled from a filled tile loses
                // its tinted look.
                holder.backgroundBtn.background = ContextCompat.getDrawable(holder.backgroundBtn.context!!, R.drawable.background_corner_strips_white)
                holder.buttonIcon.setImageResource(R.color.transparent)
                holder.label.text = ""
                // The label stays blank while the tag still carries the description.
                holder.label.tag = items[position].description
                holder.removeButton.visibility = View.GONE
            }
        }
    }

    /**
     * The empty ClipData carries nothing; the drop handler takes everything from the local state
     * view, which gives it the parent RecyclerView and the tag index. Flags of 0 keep the drag
     * inside this app's window. The tile stays hidden until onDrag makes it visible again.
     */
    private object DragStartLongClick : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            val dragData = ClipData.newPlainText("", "")
            val shadowBuilder = View.DragShadowBuilder(view)
            view.startDrag(dragData, shadowBuilder, view, 0)
            view.visibility = View.INVISIBLE
            return true
        }
    }

    /**
     * Identical behaviour to DragStartLongClick, used for type 2 tiles.
     */
    private object DragStartLongClickSecond : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            val dragData = ClipData.newPlainText("", "")
            val shadowBuilder = View.DragShadowBuilder(view)
            view.startDrag(dragData, shadowBuilder, view, 0)
            view.visibility = View.INVISIBLE
            return true
        }
    }

    /**
     * Identical behaviour to DragStartLongClick, used for type 4 tiles.
     */
    private object DragStartLongClickThird : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            val dragData = ClipData.newPlainText("", "")
            val shadowBuilder = View.DragShadowBuilder(view)
            view.startDrag(dragData, shadowBuilder, view, 0)
            view.visibility = View.INVISIBLE
            return true
        }
    }

    /**
     * As an inner class, its unqualified locked refers to the adapter that bound the receiving
     * tile, which is the drop target's adapter.
     */
    inner class DragEventListener(myListenerDrag: ItemActionListener) : View.OnDragListener {

        private val dragListener = myListenerDrag
        /**
         * Set by the first drop this listener receives and never cleared afterwards.
         */
        private var dropped = false

        override fun onDrag(v: View, event: DragEvent): Boolean {
            when (event.action) {
                DragEvent.ACTION_DROP -> {
                    dropped = true
                    // The local state is the tile passed to startDrag by one of the long-click
                    // objects.
                    val sourceView = event.localState as View
                    if (v.id == R.id.ll_item_button) {

                        // Requires ll_item_button to be the item layout's root, since its parent
                        // is cast to RecyclerView.
                        val targetAdapter = v.parent as RecyclerView
                        val targetIndex = v.tag as Int
                        val itemAdapter = (sourceView.parent as RecyclerView).adapter as CustomOperationsDragAdapter?
                        val itemSize = 4
                        // The source index comes from the dragged tile's bind-time tag.
                        val itemIndex = sourceView.tag as Int
                        // Despite the name this is the list element itself, so the isVisible and
                        // position writes below change the shared object.
                        val itemCopy:ItemButtonUbication = itemAdapter!!.getItemList()[itemIndex]

                        // Both names alias the adapters' own lists, so every edit below is already
                        // live before updateItems.
                        var itemList = itemAdapter.getItemList() as ArrayList<ItemButtonUbication>
                        // The next line finds the first empty slot (position 3) in the target
                        // list.
                        var targetList = (targetAdapter.adapter as CustomOperationsDragAdapter).getItemList() as ArrayList<ItemButtonUbication>
                        // Index of the first empty slot (position 3) in the target list, or -1
                        val restInTarget = (targetAdapter.adapter as CustomOperationsDragAdapter).getItemList().indexOfFirst { it.position == 3 }

                        // A drop between different adapters takes the transfer branches; a drop
                        // within one adapter takes the reorder branch.
                        if (itemAdapter != targetAdapter.adapter) {
                            // If MAIN holds exactly four entries and the tile goes to REST, its
                            // slot becomes a new empty entry appended at the end. For example,
                            // dragging B from [A,B,C,D] leaves [A,C,D,empty].
                            if (itemList.size == itemSize && (targetAdapter.adapter as CustomOperationsDragAdapter).sourceType == SourceType.REST && itemAdapter.sourceType == SourceType.MAIN){
                                itemList.removeAt(itemIndex)
                                itemList.add(ItemButtonUbication().withPosition(3))
                                // Remaps the item: position 1 becomes invisible with position 2,
                                // and any other position becomes visible with position 1. For
                                // example, position 4 becomes visible at 1.
                                itemCopy.isVisible = (itemCopy.position != 1)
                                itemCopy.position = if (itemCopy.isVisible) 1 else 2
                                // A negative tag, which adapterPosition gives when the holder had
                                // no position at bind, appends the item at the end.
                                if(targetIndex >= 0) {
                                    targetList.add(targetIndex, itemCopy)
                                }else{
                                    targetList.add(itemCopy)
                                }
                                listener.onItemAdded(itemCopy)
                            }
                            else if ((targetAdapter.adapter as CustomOperationsDragAdapter).sourceType != SourceType.FREQUENT) {
                                if (itemAdapter.sourceType == SourceType.FREQUENT && (targetAdapter.adapter as CustomOperationsDragAdapter).sourceType == SourceType.MAIN) {
                                    // An empty slot in the target is consumed, and the item lands
                                    // at whichever comes first, the drop index or the slot. For
                                    // example, with [A,empty,empty,B], a drop at 3 gives
                                    // [A,X,empty,B] and a drop at 0 gives [X,A,empty,B].
                                    if (restInTarget >=0 ){
                                        itemList.removeAt(itemIndex)
                                        itemCopy.isVisible = (itemCopy.position != 1)
                                        itemCopy.position = if (itemCopy.isVisible) 1 else 4
                                        targetList.removeAt(restInTarget)

                                        if(targetIndex >= restInTarget) {
                                            targetList.add(restInTarget, itemCopy)
                                        }else{
                                            targetList.add(targetIndex, itemCopy)
                                        }
                                    }
                                    else {
                                        itemCopy.isVisible = (itemCopy.position != 1)
                                        itemCopy.position = if (itemCopy.isVisible) 1 else 4
                                        targetList.add(targetIndex, itemCopy)
                                        targetList[targetIndex + 1].isVisible = (targetList[targetIndex+1].position != 1)
                                        targetList[targetIndex + 1].position = if (targetList[targetIndex+1].isVisible) 1 else 2
                                        val demotedItem = targetList[targetIndex + 1]
                                        targetList.removeAt(targetIndex + 1)
                                        itemList.removeAt(itemIndex)
                                        listener.onItemDemoted(demotedItem)
                                        listener.onItemAdded(demotedItem)
                                    }
                                    listener.onItemMoved(itemCopy)
                                }
                                else if (itemAdapter.sourceType == SourceType.REST && (targetAdapter.adapter as CustomOperationsDragAdapter).sourceType == SourceType.MAIN) {
                                    if (restInTarget >= 0) {
                                        itemList.removeAt(itemIndex)
                                        itemCopy.isVisible = (itemCopy.position != 1)
                                        itemCopy.position = if (itemCopy.isVisible) 1 else 2
                                        targetList.removeAt(restInTarget)
                                        if(targetIndex >= restInTarget) {
                                            targetList.add(restInTarget, itemCopy)
                                        }else{
                                            targetList.add(targetIndex, itemCopy)
                                        }
                                    }
                                    else {
                                        itemCopy.isVisible = (itemCopy.position != 1)
                                        itemCopy.position = if (itemCopy.isVisible) 1 else 2
                                        targetList.add(targetIndex, itemCopy)
                                        targetList[targetIndex + 1].isVisible = (targetList[targetIndex+1].position != 1)
                                        targetList[targetIndex + 1].position = if (targetList[targetIndex+1].isVisible) 1 else 2
                                        val demotedItem = targetList[targetIndex + 1]
                                        targetList.removeAt(targetIndex + 1)
                                        itemList.add(itemIndex, demotedItem)
                                        itemList.removeAt(itemIndex+1)
                                        listener.onItemAdded(demotedItem)
                                    }

                                    listener.onItemRelocated(itemCopy)
                                }
                            }
                        } else {
                            if (itemList.size == itemSize && itemAdapter.sourceType == SourceType.MAIN) {
                                if (restInTarget >= 0) {
                                    // When the first empty slot lies after the target, the two
                                    // entries swap in either direction. For example, [A,B,C,empty]
                                    // with source 0 and target 2 gives [C,B,A,empty].
                                    if (restInTarget > targetIndex) {
                                        val aux = itemList[targetIndex]
                                        itemList.add(itemIndex, aux)
                                        itemList.removeAt(itemIndex+1)
                                        itemList.removeAt(targetIndex)
                                        itemList.add(targetIndex, itemCopy)
                                    }else{
                                        itemList.add(restInTarget, itemCopy)
                                        itemList.removeAt(itemIndex)
                                    }
                                }else if (itemIndex > targetIndex) {
                                    itemList.removeAt(itemIndex)
                                    val aux = itemList[targetIndex]
                                    itemList.removeAt(targetIndex)
                                    itemList.add(targetIndex, itemCopy)
                                    itemList.add(itemIndex, aux)
                                }
                                else if (targetIndex > itemIndex) {
                                    val aux = itemList[targetIndex]
                                    itemList.removeAt(targetIndex)
                                    itemList.add(itemIndex, aux)
                                    itemList.removeAt(itemIndex + 1)
                                    itemList.add(targetIndex, itemCopy)
                                }
                            }
                        }

                        // updateItems stores the same list objects. For a same-list drop, both
                        // adapters are one adapter and redraw twice.
                        itemAdapter.updateItems(itemList)
                        itemAdapter.notifyDataSetChanged()

                        (targetAdapter.adapter as CustomOperationsDragAdapter).updateItems(targetList)
                        (targetAdapter.adapter as CustomOperationsDragAdapter).notifyDataSetChanged()

                        v.visibility = View.VISIBLE

                        // Any empty slot left in the target locks the adapter that owns this
                        // listener.
                        if ((targetAdapter.adapter as CustomOperationsDragAdapter).getItemList().any { it.position == 3 }){
                            locked = true
                            (targetAdapter.adapter as CustomOperationsDragAdapter).notifyDataSetChanged()
                            v.visibility = View.VISIBLE
                        }

                        // A full source next to a longer target, while the source holds an empty
                        // slot and the target is locked, unlocks the target, reports the swap and
                        // returns early.
                        if (itemList.size == itemSize && targetList.size > itemSize){
                            val restInItems = itemList.any { it.position == 3}
                            if (restInItems && (targetAdapter.adapter as CustomOperationsDragAdapter).isLocked()){
                                (targetAdapter.adapter as CustomOperationsDragAdapter).toggleLocked()
                                (targetAdapter.adapter as CustomOperationsDragAdapter).notifyDataSetChanged()
                                listener.onListsSwapped(itemList, targetList)
                                return true
                            }
                        }

                        // The mirror case: a full MAIN target beside a longer source, with no
                        // empty slot in the target and the source unlocked, locks the source and
                        // reports the swap.
                        if (targetList.size == itemSize && (targetAdapter.adapter as CustomOperationsDragAdapter).sourceType == SourceType.MAIN && itemList.size > itemSize){
                            val restInItems = targetList.any { it.position == 3 }
                            if (!restInItems && !itemAdapter.isLocked()){
                                itemAdapter.toggleLocked()
                                itemAdapter.notifyDataSetChanged()
                                listener.onListsSwapped(targetList, itemList)
                                return true
                            }
                        }

                        // Otherwise at most one of these size-based callbacks fires. Reset fires
                        // only when both lists hold four entries and the source is not FREQUENT.
                        if ( itemList.size == itemSize && itemAdapter.sourceType == SourceType.MAIN && targetList.size > itemSize){
                            listener.onListsSwapped(itemList, targetList)
                        }
                        else if (targetList.size == itemSize  && itemList.size > itemSize && (targetAdapter.adapter as CustomOperationsDragAdapter).sourceType == SourceType.MAIN){
                            listener.onListsSwapped(targetList, itemList)
                        }
                        else if (itemList.size == itemSize  && targetList.size == itemSize && itemAdapter.sourceType != SourceType.FREQUENT){
                            listener.onItemsReset(itemList)
                        }
                    }
                }
            }

            // Runs for every drag event this listener receives, and brings the dragged tile back
            // whenever this listener has not handled a drop.
            if (!dropped) {
                (event.localState as View).visibility = View.VISIBLE
            }
            // Returning true for every action keeps this view receiving the rest of the drag,
            // including the drop.
            return true
        }
    }

    /**
     * Every view type shares one layout; onBindViewHolder alone tells them apart.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_button_movements_v2, null)
        )
    }

    /**
     * Only swaps the reference. Callers must call notifyDataSetChanged themselves, as onDrag does.
     */
    fun updateItems(customList: ArrayList<ItemButtonUbication>) {
        items = customList
    }

    /**
     * Every view type reuses the same seven views, so each bind branch must reset whatever a
     * previous type changed.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val label: TextView = itemView.findViewById((R.id.txt_item))
        val buttonIcon: ImageView = itemView.findViewById((R.id.btn_item))
        val itemButton: RelativeLayout = itemView.findViewById(R.id.ll_item_button)
        val backgroundBtn: LinearLayout = itemView.findViewById(R.id.ll_background_btn)
        val removeButton: LinearLayout = itemView.findViewById(R.id.btn_item_remove)
        val backgroundBtnDown: LinearLayout = itemView.findViewById(R.id.ll_background_btn_down)
        val removeIcon: ImageView = itemView.findViewById(R.id.iv_btn_remove)
    }

    companion object
}
