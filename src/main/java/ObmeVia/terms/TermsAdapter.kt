/*
 * Shows ClsItemTerm groups, each with an optional list of child terms, in an ExpandableListView
 * with a checkbox on every row, and keeps group and child selection consistent. Each group and
 * child view is inflated once and keeps a holder in its tag. Every bind writes the current
 * positions and model state into that holder, and the holder's listeners use those positions to
 * reach the model through getGroup and getChild, change it, and then call notifyDataSetChanged.
 * Tapping a title or child row with a URL opens HtmlViewerActivity through openTermPage. The arrow
 * expands one group at a time and then resizes the list to its full content height.
 */
package ObmeVia.terms

import ObmeVia.views2.LegalLinks
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CompoundButton
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsItemTerm
import mx.com.dradatro.bazdigitalmovil.R
import java.util.Locale

/**
 * When groups is null, getGroupCount returns 0, so the list view never asks for group or child
 * views.
 */
class TermsAdapter( mContextAttr: Context, private val groups: ArrayList<ClsItemTerm>?, private var listView: ExpandableListView): BaseExpandableListAdapter(), LegalLinks {

    companion object {
        /**
         * Held in the companion, so it is shared by all instances and overwritten by each new
         * adapter; reading context before any adapter is constructed throws, because the property
         * is lateinit.
         */
        private lateinit var mContext: Context
        val context: Context get() = mContext

        /** Opens every group of the list at once. */
        fun expandAll(listView: ExpandableListView) {
            // Does nothing if no adapter has been set on the list.
            val adapter = listView.expandableListAdapter ?: return
            for (i in 0 until adapter.groupCount) {
                listView.expandGroup(i)
            }
        }

        /**
         * Sets the list height to the sum of every group row plus the children of expanded groups,
         * adding 10 px per row. For example, 3 groups of 48 px with group 0 expanded to 2 children
         * of 40 px gives 3×58 + 2×50 = 274. Width is fixed to the list's current width, and height
         * is unspecified so each row takes its natural height.
         */
        fun measureListView(listView: ExpandableListView) {
            // Get ListView Adapter
            val listAdapter = listView.expandableListAdapter!!
            val desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.width, View.MeasureSpec.EXACTLY)
            var totalHeight = 0

            // Add heights of groups and their respective children
            for (i in 0 until listAdapter.groupCount) {
                // Passing a null convertView makes getGroupView and getChildView inflate fresh
                // views with new holders, so this measurement does not rebind the rows on screen.
                val groupItem: View = listAdapter.getGroupView(i, false, null, listView)
                groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
                totalHeight += groupItem.measuredHeight + 10
                if (listView.isGroupExpanded(i)) {
                    val childCount: Int = listAdapter.getChildrenCount(i)
                    for (j in 0 until childCount) {
                        val listItem: View = listAdapter.getChildView(i, j, false, null, listView)
                        listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
                        totalHeight += listItem.measuredHeight + 10
                    }
                }
            }
            val params = listView.layoutParams
            params.height = totalHeight
            listView.layoutParams = params
            listView.requestLayout()
        }
    }

    init {
        // Only the application context is kept in the shared static field.
        mContext = mContextAttr.applicationContext
    }

    fun getListView(): ExpandableListView { return listView }
    /**
     * Both forward to the list view, and expanding is animated.
     */
    override fun collapseGroup(i: Int) { listView.collapseGroup(i) }
    override fun expandGroup(i: Int) { listView.expandGroup(i, true) }

    // Positions are not taken from the constructor; they are assigned on every bind.
    inner class ChildViewHolder(v: View, groupPosition: Int, childPosition: Int) :
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        private val container: LinearLayout
        private val txvValue: TextView
        private val chkSelect: AppCompatCheckBox
        /**
         * The layout's own background, captured before any bind replaces it, so middle rows can
         * get it back.
         */
        private val middleBackground: Drawable?
        private var groupPosition: Int = 0
        private var childPosition: Int = 0

        fun setChecked(isChecked: Boolean): ChildViewHolder {
            chkSelect.isChecked = isChecked
            return this
        }

        fun setGroupPosition(groupPosition: Int): ChildViewHolder {
            this.groupPosition = groupPosition
            return this
        }

        fun setChildPosition(childPosition: Int): ChildViewHolder {
            this.childPosition = childPosition
            return this
        }

        /**
         * Unchecking a child clears the group flag directly, unless the group title contains
         * "privacidad" (case-insensitive). Otherwise the group is marked selected only when every
         * required child is selected. For example, in a "privacidad" group with required A checked
         * and optional B unchecked, the loop finds no required child left unchecked, so the group
         * stays selected.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val group = getGroup(groupPosition) as ClsItemTerm
            val item = getChild(groupPosition, childPosition) as ClsItemTerm
            item.isSelected = isChecked

            if (!isChecked && !group.title!!.lowercase(Locale.getDefault()).contains("privacidad")) {
                group.isSelected = false
                notifyDataSetChanged()
            } else {
                for ( c in group.lstClsTerm!!) {
                    if (!c.isSelected && c.isRequired) {
                        group.isSelected = false
                        notifyDataSetChanged()
                        return
                    }
                }
                group.isSelected = true
                notifyDataSetChanged()
            }
        }

        /**
         * bindText reads both stored positions, so they must be set before it is called.
         */
        fun bindText(text: String): ChildViewHolder {
            // A single child satisfies both checks, and the bottom background is applied last. A
            // view that is neither first nor last gets its original background back.
            container.background = middleBackground
            if (childPosition == 0) {
                container.background = ContextCompat.getDrawable(
                    context, if (BadApplication.themeMode == 0) R.drawable.background_terms_top else R.drawable.background_terms_top_dark)
            }
            if (childPosition == groups!![groupPosition].lstClsTerm!!.size - 1) {
                container.background = ContextCompat.getDrawable(
                    context, if (BadApplication.themeMode == 0) R.drawable.background_terms_bottom else R.drawable.background_terms_bottom_dark)
            }
            txvValue.text = text
            return this
        }

        /**
         * A row tap does nothing when the term has no URL; with a URL, the term title must be
         * non-null.
         */
        override fun onClick(v: View) {
            val term = getChild(groupPosition, childPosition) as ClsItemTerm
            if (!TextUtils.isEmpty( term.url)) {
                openTermPage(term.title!!, term.url!!)
            }
        }

        init {
            container = v.findViewById(ViewIds.termChildContainer)
            middleBackground = container.background
            txvValue = v.findViewById(ViewIds.termChildLabel)
            chkSelect = v.findViewById(ViewIds.termChildCheck)
            chkSelect.setOnCheckedChangeListener(this)
            // The underline shows the label as a link.
            txvValue.paintFlags = txvValue.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            v.setOnClickListener(this)
        }
    }

    inner class GroupViewHolder(private val v: View) : CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        private val txvValue: TextView = v.findViewById(ViewIds.termGroupTitle)
        private val imvIndicator: ImageView = v.findViewById(ViewIds.termGroupArrow)
        private val chkSelect: AppCompatCheckBox = v.findViewById(ViewIds.termGroupCheck)
        private val dvrSkip: View = v.findViewById(ViewIds.termGroupDivider)
        private val dvrJump: View = v.findViewById(ViewIds.termGroupSeparator)
        /**
         * Remembered from the last bind; onClick reads it to decide whether the arrow collapses or
         * expands.
         */
        private var isExpanded = false
        private var position: Int = 0

        fun bindIndicator(isExpanded: Boolean, groupPosition: Int): GroupViewHolder {
            this.isExpanded = isExpanded
            val drawable = ContextCompat.getDrawable(v.context, if (isExpanded) R.drawable.dropdown_input_icon else R.drawable.down_gray)
            imvIndicator.setImageDrawable(drawable)
            // The jump separator shows only under a collapsed group that is not the last one. With
            // 3 groups, group 2 never shows it.
            dvrJump.visibility = if (!this.isExpanded && groupPosition != groups!!.size - 1) View.VISIBLE else View.GONE
            return this
        }

        fun setChecked(isChecked: Boolean): GroupViewHolder {
            chkSelect.setOnCheckedChangeListener(null)
            chkSelect.isChecked = isChecked
            // The listener is attached only after the box is set, so a bind does not push the
            // group state onto its children; only user changes trigger onCheckedChanged.
            chkSelect.setOnCheckedChangeListener(this)
            return this
        }

        /**
         * Checking a group copies the state to all its children. A group with a null child list
         * only updates its own flag and does not trigger a redraw.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val group = getGroup(position) as ClsItemTerm
            group.isSelected = isChecked
            val children = group.lstClsTerm
            if (children != null) {
                for (item in children) {
                    item.isSelected = isChecked
                }
                notifyDataSetChanged()
            }
        }

        fun setTitle(text: String): GroupViewHolder {
            txvValue.text = text
            return this
        }

        override fun onClick(v: View?) {
            // Clicks on the row root are handled only if its id matches one of the two branches
            // below; any other id does nothing.
            when (v!!.id) {
                R.id.termGroupArrow -> {
                    if (isExpanded) {
                        collapseGroup(position)
                    } else {
                        // Every other group is collapsed, so expanding through the arrow leaves at
                        // most one group open.
                        expandGroup(position)
                        val listAdapter = getListView().expandableListAdapter!!
                        for (i in 0 until listAdapter.groupCount) {
                            if (position != i) collapseGroup(i)
                        }
                    }
                    // Measuring is posted with a 50 ms delay on the current thread's looper
                    // instead of running inside the click handler.
                    Handler().postDelayed({ measureListView(getListView()) }, 50)
                }
                R.id.termGroupTitle -> {
                    val group = getGroup(position) as ClsItemTerm
                    val children = group.lstClsTerm
                    // In both branches the page opens only when the group URL is non-empty, so
                    // having children or not does not change the outcome.
                    if (children == null || children.size <= 0) {
                        if (!TextUtils.isEmpty(group.url)) openTermPage(group.title!!, group.url!!)
                    }
                    else if (!TextUtils.isEmpty(group.url)) {
                        openTermPage(group.title!!, group.url!!)
                    }
                }
            }
        }

        fun setPosition(position: Int): GroupViewHolder {
            this.position = position
            return this
        }

        fun setIndicatorVisibility(visibility: Int): GroupViewHolder {
            imvIndicator.visibility = visibility
            return this
        }

        fun hideSeparator(): GroupViewHolder {
            dvrSkip.visibility = View.GONE
            return this
        }

        init {
            v.setOnClickListener(this)
            imvIndicator.setOnClickListener(this)
            txvValue.setOnClickListener(this)
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
     * context, not from an activity.
     */
    override fun openTermPage( title: String, url: String ) {
        val intent = Intent( context, HtmlViewerActivity::class.java)
        intent.putExtra(HtmlViewerActivity.titleExtraKey,title)
        intent.putExtra(HtmlViewerActivity.urlExtraKey,url )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Positions must be valid, and the group's child list must be non-null.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return groups!![groupPosition].lstClsTerm!![childPosition]
    }

    /**
     * Ids are the positions themselves, so child 2 of any group has id 2.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean,
        convertView: View?, viewGroup: ViewGroup
    ): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_terms_child, viewGroup, false)!!
            view.tag = ChildViewHolder(view, groupPosition, childPosition)
        }
        // Positions are written into the holder first because bindText uses them to choose the
        // top, bottom or middle background.
        val term = getChild(groupPosition, childPosition) as ClsItemTerm
        (view.tag as ChildViewHolder)
            .setGroupPosition(groupPosition)
            .setChildPosition(childPosition)
            .bindText(term.title!!)
            .setChecked(term.isSelected)
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val children = groups!![groupPosition].lstClsTerm
        // A null child list counts as no children.
        return children?.size   ?: 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return groups!![groupPosition]
    }

    override fun getGroupCount(): Int { return groups?.size ?: 0 }

    override fun getGroupId(groupPosition: Int): Long { return groupPosition.toLong() }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, viewGroup: ViewGroup):
            View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_terms_group, viewGroup, false)!!
            view.tag = GroupViewHolder(view)
        }
        val group = getGroup(groupPosition) as ClsItemTerm
        val holder = view.tag as GroupViewHolder
        // The position is stored before setChecked attaches the listener, so the click and check
        // handlers act on this group.
        holder.setPosition(groupPosition).bindIndicator(isExpanded, groupPosition)
        holder.setTitle(group.title!!).setChecked(group.isSelected).hideSeparator()
        // A group with an empty but non-null list still shows the indicator. It is set on every
        // bind, so a recycled view does not keep it hidden.
        holder.setIndicatorVisibility(if (group.lstClsTerm == null) View.INVISIBLE else View.VISIBLE)

        return view
    }

    override fun hasStableIds(): Boolean { return true }

    /**
     * Child rows cannot be selected through the list, so taps are handled by the click listener
     * that each ChildViewHolder sets on its row.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean { return false }
}
