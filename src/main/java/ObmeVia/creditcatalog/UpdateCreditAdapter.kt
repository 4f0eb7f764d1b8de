/*
 * Drives an expandable list of credit catalog groups: each group row shows a title, an icon and
 * the currently selected option, and its single child row hosts a RecyclerView that lists that
 * group's options through PayCreditPresenter. PayCreditPresenter gets this adapter as its
 * OnValueChangedListener, and onValueChanged marks the chosen item, collapses the group, lowers
 * AboutYouUpdateFragment.errorCount and hides the row's error text. After an expand or a value
 * change, a delayed post runs measureListHeight to give the list a fixed height. That method keeps
 * maxHeight, firstMeasure and allGroupsCollapsed in the companion object, shared by every
 * instance, and reset clears them before a fresh cycle.
 */
package ObmeVia.creditcatalog

import ObmeVia.creditcatalog.RecyclerCreditTypeAdapter as PayCreditPresenter
import ObmeVia.updatedataview.OnValueChangedListener
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CompoundButton
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.LsItemCreditCatalog
import mx.com.dradatro.bancadigital.credit.updatedataclient.fragment.AboutYouUpdateFragment
import mx.com.dradatro.bazdigitalmovil.R
import opening.PlusAmountFragment
import kotlin.math.abs

class UpdateCreditAdapter(
    mContextAttr: Context, private val groups: ArrayList<LsItemCreditCatalog>?,
    private val listView: ExpandableListView
) : BaseExpandableListAdapter(),
    OnValueChangedListener {

    init {
        // Stores the context in the companion object, so the most recently built adapter's context
        // is the one getChildView uses for every instance.
        mContext = mContextAttr
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // Each group's only child is a placeholder value rather than a catalog item; the options
        // themselves live in the nested RecyclerView.
        return 1
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean,
        convertView: View?, parent: ViewGroup
    ): View {
        //TODO Si el view es nulo lo reconstruyes, aqui no aplica ya que no agregas items dinamicamente al ListView
        return (convertView
            ?: LayoutInflater.from(parent.context).inflate(
                R.layout.item_credit_catalog_child, parent, false
            ).also {
                /**
                 * Se retorna el Tag libre para implementar los eventos
                 */
                it.tag = ChildViewHolder(it, groupPosition, childPosition)
            }).also {
            // Runs for both new and recycled child views: a fresh single-column layout manager and
            // adapter are set on every bind, so a reused row always shows the current group's
            // options.
            val gridManager =
                GridLayoutManager(mContext, 1)
            it.findViewById<RecyclerView>(ViewIds.recyclerViewCatalog).setHasFixedSize(true)
            it.findViewById<RecyclerView>(ViewIds.recyclerViewCatalog).layoutManager = gridManager
            // groups and the group's lstClsItemsCatalog must be non-null here, or the !! throws.
            // The presenter also receives the group's isFemale flag and its group position.
            val adapter = PayCreditPresenter(
                mContext, groups!![groupPosition].lstClsItemsCatalog!!,
                this, groups[groupPosition].isFemale, groupPosition
            )
            it.findViewById<RecyclerView>(ViewIds.recyclerViewCatalog).adapter = adapter
        }
    }


    override fun getChildrenCount(groupPosition: Int): Int {
        // Cada grupo tiene un solo hijo que contiene el listado de opciones
        return 1
    }


    override fun getGroup(groupPosition: Int): Any {
        return groups!![groupPosition]
    }

    override fun getGroupCount(): Int {
        // A null groups list gives zero groups, so getGroup is never asked for a position.
        return groups?.size ?: 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        // A row is inflated only when there is no view to recycle, and its holder is created once
        // and kept in the tag.
        var convertedItemView = convertView
        if (convertedItemView == null) {
            convertedItemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_update_catalog_group, parent, false
            )
            convertedItemView.tag = CatalogGroupViewHolder(convertedItemView)
        }
        val catalog = getGroup(groupPosition) as LsItemCreditCatalog
        val holder = convertedItemView!!.tag as CatalogGroupViewHolder
        // The position is set first so clicks on a recycled row expand the group it now shows;
        // bindSelected then uses isExpanded to choose which views are visible.
        holder
            .setGroupPosition(groupPosition)
            .bindSelected(isExpanded, groupPosition)
            .setTitle(catalog.mDescription)
            .setIcon(catalog.imageResource)
            .finish()
        //TODO Si el listado es nullo entonces modifica el visbility de el Top y Bottom divider de los grupos
        if (catalog.lstClsItemsCatalog == null) {
            holder.setVisibilityFlag(View.INVISIBLE)
        }
        return convertedItemView!!
    }

    fun expandGroup(groupPosition: Int) {
        // Expands with animation; the height is recalculated afterwards rather than inline.
        listView.expandGroup(groupPosition, true)

        val h = android.os.Handler()
        // The measurement runs 50 ms later, after expandGroup has returned, and errorCount is read
        // when the post runs, not when it is posted.
        h.postDelayed({
            measureListHeight(listView, AboutYouUpdateFragment.errorCount)
        }, 50)
    }

    override fun hasStableIds(): Boolean {
        // Ids are plain positions, so they stay stable only while the order of groups does not
        // change.
        return true
    }

    /**
     * Children are never selectable as list items; choices are made inside the nested
     * RecyclerView.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    override fun onValueChanged(positionItem: Int, parentPosition: Int) {
        listView.collapseGroup(parentPosition)
        // All flags are cleared before the chosen one is set, so exactly one item per group is
        // selected and bindSelected's first-match loop shows it. Choosing item 2 in group 1 leaves
        // only group 1's item 2 true.
        groups!![parentPosition].lstClsItemsCatalog!!.forEach { it.selected = false }
        groups!![parentPosition].lstClsItemsCatalog!![positionItem].selected = true
        // Converts the group to its flat position; getChildAt indexes only the rows on screen, so
        // this matches the group row when the list starts at its first position.
        val posChild = listView.getFlatListPosition(
            ExpandableListView.getPackedPositionForGroup(
                parentPosition
            )
        )

        // Every call lowers the count by one, floored at zero: 0 becomes -1 and is reset to 0.
        AboutYouUpdateFragment.errorCount--
        if (AboutYouUpdateFragment.errorCount < 0) {
            AboutYouUpdateFragment.errorCount = 0
        }

        Handler().postDelayed({
            measureListHeight(listView, AboutYouUpdateFragment.errorCount)
        }, 50)
        // getChildAt returns null when the position is off screen, and the cast to View then
        // throws.
        val icon = listView.getChildAt(posChild) as View

        // findViewById gives null when the row has no view with that id, so the error text is
        // hidden only where it exists.
        if(icon.findViewById<TextView>(ViewIds.txvError)!=null){
            val iconVP = listView.getChildAt(posChild) as View

            iconVP.findViewById<TextView>(ViewIds.txvError).visibility = GONE
        }
    }

    fun getListView(): ExpandableListView {
        return listView
    }

    /**
     * Holds one group row's views and offers chained setters that return the holder. selected
     * mirrors the row's expanded state and decides whether a click expands the group.
     */
    inner class CatalogGroupViewHolder(private val itemView: View) : View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
        private var groupLayout: LinearLayout? = itemView.findViewById(ViewIds.groupContainer)
        private var titleText: TextView? = itemView.findViewById(ViewIds.groupTitle)
        private var iconView: ImageView? = itemView.findViewById(ViewIds.groupIcon)
        private var valueText: TextView? = itemView.findViewById(ViewIds.groupValue)
        private var actionText: TextView? = itemView.findViewById(ViewIds.groupAction)
        private var actionLayout: LinearLayout? = itemView.findViewById(ViewIds.groupActionLayout)
        private var topDivider: View? = itemView.findViewById(ViewIds.topDivider)
        private var bottomDivider: View? = itemView.findViewById(ViewIds.bottomDivider)
        private var selected: Boolean = false
        private var groupPosition: Int = 0

        init {
            // The !! requires the group layout to contain both the container and the action view.
            groupLayout!!.setOnClickListener(this)
            actionText!!.setOnClickListener(this)

        }

        /**
         * Finds the first selected item of the group. When expanded, the value and action texts
         * are hidden and the action layout shown; when collapsed, the reverse. If no item is
         * selected, these three views keep whatever a previous binding set.
         */
        fun bindSelected(isSelected: Boolean, i: Int): CatalogGroupViewHolder = apply {
            selected = isSelected

            for (item in groups!![i].lstClsItemsCatalog!!) {
                if (item.selected) {
                    valueText!!.visibility = if (selected) GONE else VISIBLE
                    actionText!!.visibility = if (selected) GONE else VISIBLE
                    actionLayout!!.visibility = if (selected) VISIBLE else GONE
                    var valueLocal = item.description
                    if(valueLocal.contains("_")){
                        // The text before the first underscore is shown, so "Casa_01" becomes
                        // "Casa".
                        valueLocal = valueLocal.split("_".toRegex())[0]
                    }else{
                        if (valueLocal.contains("|")){
                            // The pipe is escaped because split takes a regex; for "Casado|Casada"
                            // a female client sees "Casada" and others "Casado".
                            val space = valueLocal.split("\\|".toRegex())
                            valueLocal = if(groups!![i].isFemale){
                                space[1]
                            }else{
                                space[0]
                            }
                        }
                    }
                    valueText!!.setText(
                        valueLocal
                    )
                    break
                }
            }

            // The bottom divider is hidden only while the group is expanded.
            bottomDivider!!.visibility = if (selected) GONE else VISIBLE
        }

        fun finish() = apply {

        }

        fun setTitle(title: String): CatalogGroupViewHolder = apply {
            titleText!!.text = title
        }

        fun setIcon(@DrawableRes i: Int): CatalogGroupViewHolder = apply {
            // With theme 0 the drawable is shown as is; any other theme also tints it with
            // sds_color_background3.
            if (BadApplication.themePosition == 0) {
                iconView!!.setImageResource(i)
            } else {
                iconView!!.setImageResource(i)
                iconView!!.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context, R.color.sds_color_background3
                    )
                )
            }
        }

        fun setVisibilityFlag(i: Int): CatalogGroupViewHolder = apply {
        }

        fun setGroupPosition(i: Int): CatalogGroupViewHolder = apply {
            groupPosition = i
        }

        /**
         * Both clickable views act the same way: only a collapsed group is expanded. Tapping an
         * expanded group does nothing here; it collapses through onValueChanged.
         */
        override fun onClick(v: View?) {
            // The !! holds because this listener is registered only on the two views handled
            // below.
            when (v!!.id) {
                ViewIds.groupContainer -> {
                    if (!selected) {
                        expandGroup(groupPosition)
                    }
                }
                ViewIds.groupAction -> {
                    if (!selected) {
                        expandGroup(groupPosition)
                    }
                }
                else -> {
                }
            }
        }

        override fun onCheckedChanged(view: CompoundButton, state: Boolean) {
            val group = getGroup(groupPosition) as LsItemCreditCatalog
            val catalog = group.lstClsItemsCatalog
        }


    }

    inner class ChildViewHolder(
        itemView: View,
        groupPosition: Int,
        childPosition: Int
    ) : View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        private var groupIndex: Int = 0
        private var childIndex: Int = 0

        //TODO Cuando se quiere dar accion a un elemento hijo
        init {
            // The whole child row sends its clicks to this holder.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            try {
                val child = getChild(groupIndex, childIndex)
                //TODO castear si se agregan hijos
                val clsItemsCatalog = child as LsItemCreditCatalog
            } catch (cccE: ClassCastException) {
                // A failed cast is logged under PlusAmountFragment.TAG instead of being thrown.
                AppLogger.logException(
                    PlusAmountFragment.TAG,
                    cccE.message,
                    cccE.cause
                )
            }
        }

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        }
    }

    companion object {
        /**
         * Shared by all instances; reading it before any adapter is constructed throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mContext: Context
        private var maxHeight = 0;
        private var allGroupsCollapsed = false
        private var firstMeasure = true;

        /**
         * Clears the shared state so the next measurement records a new maxHeight.
         */
        fun reset() {
            maxHeight = 0
            allGroupsCollapsed = false
            firstMeasure = true
        }

        // Ajusta la altura del listado segun los grupos, los hijos expandidos y los errores visibles
        fun measureListHeight(listView: ExpandableListView , swithAmount:Int) {

            // Each group is measured at the list's exact width with unbounded height and adds its
            // height plus 10. Every expanded group also adds its child's height. Then the error
            // text height is added |swithAmount| times. For three 100 px groups, one expanded 300
            // px child, a 40 px error text and swithAmount 2, the total is 330 + 300 + 80 = 710.
            var totalHeight = 0
            val adapter: ExpandableListAdapter = listView.expandableListAdapter
            val widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(listView.width, View.MeasureSpec.EXACTLY)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            var itemHeigh = 0
            for (groupPos in 0 until adapter.groupCount) {

                // A null convertView makes getGroupView inflate and bind a new row on every pass,
                // so these measured rows are separate from the ones on screen.
                val groupView = adapter.getGroupView(groupPos, false, null, listView)
                groupView.measure(widthMeasureSpec, heightMeasureSpec)

                totalHeight += groupView.measuredHeight + 10

                val icon = groupView.findViewById<TextView>(ViewIds.txvError)
                icon.measure(widthMeasureSpec,20)

                // This is null when the group row is off screen. itemHeigh then keeps its earlier
                // value, so it ends as the error text height of the last on-screen row that has
                // one.
                val groupRow = listView.getChildAt(
                    listView.getFlatListPosition(
                        ExpandableListView.getPackedPositionForGroup(
                            groupPos
                        )
                    )
                )

                if (groupRow!=null && groupRow.findViewById<TextView>(ViewIds.txvError)!=null){
                    itemHeigh = groupRow.findViewById<TextView>(ViewIds.txvError).measuredHeight
                }

                if (listView.isGroupExpanded(groupPos)) {
                    for (childPos in 0 until adapter.getChildrenCount(groupPos)) {
                        val listItem =
                            adapter.getChildView(groupPos, childPos, false, null, listView)
                        listItem.measure(widthMeasureSpec, heightMeasureSpec)
                        val t1 = listItem.measuredHeight
                        totalHeight +=
                            listItem.measuredHeight
                    }
                }
            }

            "item height error ${itemHeigh}"

            // abs makes a negative count add height too.
            totalHeight += ( itemHeigh * abs(swithAmount)  )


            // cant counts collapsed groups, while collapsed ends up describing only the last
            // group. For [collapsed, expanded, collapsed] cant is 2 and collapsed is true; for
            // [collapsed, collapsed, expanded] cant is 2 and collapsed is false.
            var cant = 0;
            var collapsed = false
            for (groupPos in 0 until adapter.groupCount) {
                if (listView.isGroupExpanded(groupPos)) {
                    collapsed = false
                    continue
                }
                cant++
                collapsed = true

            }

            // allGroupsCollapsed is set here and is cleared only by reset.
            if (collapsed) {
                val groupViewItem = adapter.getGroupView(0, false, null, listView)
                groupViewItem.measure(widthMeasureSpec, heightMeasureSpec)
                setAllGroupsCollapsed(true)
            }

            // The first measurement after reset becomes the ceiling for later ones.
            if (isFirstMeasure()) {
                setMaxHeight(totalHeight)
                setFirstMeasure(false)
                "Max is $totalHeight"
            }
            // Once the flag is set, a larger total is capped at maxHeight. Otherwise 80 is taken
            // off for two collapsed groups and 160 for one; any other count is left as is. With
            // maxHeight 710, a total of 650 and cant 1, the height becomes 490.
            if (allGroupsCollapsed) {
                if(totalHeight > maxHeight){
                    "EXES is ${totalHeight - maxHeight}"
                    totalHeight = maxHeight
                }else{
                    when (cant) {
                        3 -> totalHeight
                        2 -> totalHeight -= 80
                        1 -> totalHeight -= 160
                    }
                }
            }
            // Writes into the list's existing layout params, so the list must already have them.
            val params = listView.layoutParams
            params.height = totalHeight
            listView.layoutParams = params
            listView.requestLayout()

            "number of errors: ${AboutYouUpdateFragment.errorCount}"

            "totalHeigth $totalHeight"
        }




        /**
         * These accessors read and write the companion fields directly, so any change affects
         * every adapter instance.
         */
        fun setMaxHeight(maxHeight: Int) {
            Companion.maxHeight = maxHeight
        }

        fun isFirstMeasure(): Boolean {
            return firstMeasure
        }

        fun setFirstMeasure(firstMeasure: Boolean) {
            Companion.firstMeasure = firstMeasure
        }

        fun getMaxHeight(): Int {
            return maxHeight
        }

        fun isAllGroupsCollapsed(): Boolean {
            return allGroupsCollapsed
        }

        fun setAllGroupsCollapsed(allGroupsCollapsed: Boolean) {
            Companion.allGroupsCollapsed = allGroupsCollapsed
        }

    }
}
