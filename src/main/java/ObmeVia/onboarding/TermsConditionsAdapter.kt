/*
 * Backs an expandable list of legal documents. Each group is a document section with a checkbox
 * and optional child terms, and each child is also checkable. getGroupView and getChildView bind
 * ClsItemTerm entries to recycled rows through two holder classes, which write checkbox changes
 * straight back into the same ClsItemTerm objects and call notifyDataSetChanged so group and child
 * checkboxes stay consistent. Tapping a group's header layout expands it, collapses the others and
 * resizes the list to its content, while tapping a row with a non-empty url opens it in
 * HtmlViewerActivity. Checkbox changes also send analytics events chosen by substrings of the
 * titles, using a companion context that each new adapter overwrites.
 */
package ObmeVia.onboarding

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CompoundButton
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalEventTracker
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalTracker.BienestarDigitalEvent
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker.RegisterN2Event
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsItemTerm
import mx.com.dradatro.bancadigital.signup.presentation.view.LegalLinks
import mx.com.dradatro.bazdigitalmovil.R

/**
 * terms may be null, in which case the list shows no groups. listView must be the view this
 * adapter is attached to, because expansion, collapse and height measurement act on it directly.
 * green picks the group row layout only when a row is first inflated.
 */
class TermsConditionsAdapter(mContextAttr: Context, private val terms: ArrayList<ClsItemTerm>?, var listView: ExpandableListView, private var green: Boolean = false) : BaseExpandableListAdapter(), LegalLinks {

    /** Opens every group of a terms list at once. */
    object ExpandableListHelper {
        fun expandAll(listView: ExpandableListView) {
            // Returns without doing anything when no adapter is attached yet, so this must be
            // called after the adapter is set.
            val adapter = listView.expandableListAdapter ?: return
            for (i in 0 until adapter.groupCount) {
                listView.expandGroup(i)
            }
        }
    }

    companion object {
        /**
         * Shared by every instance: the init block of the newest adapter replaces it, and
         * openTerm, the analytics trackers and the child row backgrounds all read it.
         */
        internal lateinit var context: Context

        // Sizes the list view to the full height of its groups and expanded children
        fun measureListViewHeight (listView: ExpandableListView) {
            // Measures every group row, and the child rows of expanded groups only. It asks the
            // adapter for fresh views with no convertView, so each row is inflated again just for
            // measuring.
            val mAdapter = listView.expandableListAdapter as ExpandableListAdapter
            var totalHeight = 0
            // Rows are measured at the list's current width and with unconstrained height. If the
            // list has not been laid out yet, its width here is 0.
            val desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.width, View.MeasureSpec.EXACTLY)
            for (i in 0 until mAdapter.groupCount) {
                val listItem = mAdapter.getGroupView(i, false, null, listView)
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
                // Each row adds 10 pixels on top of its measured height. For three 50 px groups
                // with the first expanded over two 40 px children, the total is 3 × 60 + 2 × 50 =
                // 280.
                totalHeight += listItem.measuredHeight + 10

                if (listView.isGroupExpanded(i)) {
                    for (j in 0 until mAdapter.getChildrenCount(i)) {
                        val listItem2 = mAdapter.getChildView(i, j, false, null, listView)
                        listItem2.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
                        totalHeight += listItem2.measuredHeight + 10
                    }
                }
            }

            val params = listView.layoutParams

            // Writing the sum into the layout params makes the list as tall as its content, so an
            // enclosing scrolling parent can show all rows without the list scrolling on its own.
            params.height = totalHeight
            listView.layoutParams = params

            listView.requestLayout()
        }
    }

    /**
     * When true, the group checkbox sends BienestarDigital events instead of RegisterN2 events;
     * child checkboxes ignore this flag.
     */
    var bienestar = false

    init {
        context = mContextAttr
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // Requires both terms and the group's child list to be non-null. The list only asks for
        // children counted by getChildrenCount, which reports 0 for a null child list.
        return terms!![groupPosition].lstClsTerm!![childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_terms_child, parent, false)!!
            // The positions passed to the constructor are not stored by the holder; the setters
            // below supply them on every bind, including the first one.
            view.tag = ChildViewHolder(view, groupPosition, childPosition)
        }
        val term = getChild(groupPosition, childPosition) as ClsItemTerm

        val holder = view.tag as ChildViewHolder
        // Positions must be set before setLabel, which reads them to pick the row background, and
        // before setChecked, because changing the checkbox state can call onCheckedChanged, which
        // looks the term up by these positions. title and url must be non-null.
        holder.setGroupPosition(groupPosition).setChildPosition(childPosition).setLabel(term.title!!).setUnderlined(term.url!!).setChecked(term.isChecked)

        return view
    }

    override fun openTerm(title: String, url: String) {
        val intent = Intent(context, HtmlViewerActivity::class.java)
        intent.putExtra(HtmlViewerActivity.titleExtraKey, title)
        intent.putExtra(HtmlViewerActivity.urlExtraKey, url)
        // The new-task flag lets startActivity work when the stored context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Holds one child row's views and serves as both its checkbox listener and its row click
     * listener. groupPosition and childPosition point those callbacks at whichever term the row
     * shows now.
     */
    inner class ChildViewHolder(view: View, groupPosition: Int, childPosition: Int) : CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        private var groupPosition: Int = 0
        private var childPosition: Int = 0
        private var container: LinearLayout? = view.findViewById(ViewIds.termChildContainer)
        /**
         * Kept so setLabel can restore the layout's own background when a recycled row moves from
         * an end position to a middle one.
         */
        private val defaultBackground = container!!.background
        private var label: TextView? = view.findViewById(ViewIds.termChildLabel)
        private var checkBox: AppCompatCheckBox? = view.findViewById(ViewIds.termChildCheck)

        init {
            checkBox!!.setOnCheckedChangeListener(this)
            view.setOnClickListener(this)
        }

        fun setChecked(isChecked: Boolean): ChildViewHolder {
            checkBox!!.setChecked(isChecked)
            return this
        }

        fun setLabel(label: String): ChildViewHolder {
            container!!.setBackground(defaultBackground)
            // The first and last child get top or bottom backgrounds, with dark variants when
            // themePosition is not 0. With a single child, position 0 is also the last, so the
            // bottom background set afterwards wins.
            if (childPosition == 0) {
                if (BadApplication.themePosition == 0)
                    container!!.setBackground(ContextCompat.getDrawable(context, R.drawable.background_terms_top))
                else
                    container!!.setBackground(ContextCompat.getDrawable(context, R.drawable.background_terms_top_dark))
            }
            if (childPosition == terms!![groupPosition].lstClsTerm!!.size - 1) {
                if (BadApplication.themePosition == 0)
                    container!!.setBackground(ContextCompat.getDrawable(context, R.drawable.background_terms_bottom))
                else
                    container!!.setBackground(ContextCompat.getDrawable(context, R.drawable.background_terms_bottom_dark))
            }
            this.label!!.text = label
            return this
        }

        fun setChildPosition(childPosition: Int): ChildViewHolder {
            this.childPosition = childPosition
            return this
        }

        /**
         * A non-empty url underlines the label, marking rows that onClick can open. setPaintFlags
         * replaces all of the label's paint flags instead of adding to them.
         */
        fun setUnderlined(mUrl: String): ChildViewHolder {
            if (mUrl.length != 0)
                label!!.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
            else
                label!!.setPaintFlags(0)

            return this
        }

        fun setGroupPosition(groupPosition: Int): ChildViewHolder {
            this.groupPosition = groupPosition
            return this
        }

        /**
         * Copies the checkbox state into the term, sends analytics, then recomputes the group's
         * checked state and refreshes the list.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val group = getGroup(groupPosition) as ClsItemTerm
            val term = getChild(groupPosition, childPosition) as ClsItemTerm
            term.isChecked = isChecked

            // Each title substring is tested separately, so a title containing several of them
            // sends several events, and a title matching none sends nothing.
            if (isChecked) {
                if (term.title.contains("Finalidades Secundarias")) {
                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_45)
                }
                if (term.title.contains("Transferencia de datos")) {
                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_47)
                }
                if (term.title.contains("Contrato Crédito Saldos Globales")) {
                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_49)
                }
                if (term.title.contains("Contrato de Crédito de nómina")) {
                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_51)
                }
                if (term.title.contains("Banca electrónica")) {
                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_53)
                }
                if (term.title.contains("Buró de Crédito")) {
                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_55)
                }
            } else {
                if (term.title.contains("Finalidades Secundarias")) {
                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_46)
                }
                if (term.title.contains("Transferencia de datos")) {
                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_48)
                }
                if (term.title.contains("Contrato Crédito Saldos Globales")) {
                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_50)
                }
                if (term.title.contains("Contrato de Crédito de nómina")) {
                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_52)
                }
                if (term.title.contains("Banca electrónica")) {
                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_54)
                }
                if (term.title.contains("Buró de Crédito")) {
                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_56)
                }
            }

            // Unchecking a child clears its group, except in the privacy notice group
            if (isChecked || group.title!!.toLowerCase().contains("privacidad")) {
                // A group counts as checked when every required child is checked, and optional
                // children are ignored. With required A and B and optional C, checking A alone
                // leaves the group unchecked; checking B then marks it checked whatever C is.
                var isAllChecked = true

                // The group's child list is non-null here, because getChild above already read
                // this child from it.
                for (t in group.lstClsTerm!!)
                    if (!t.isChecked && t.isRequired) {
                        isAllChecked = false
                        break
                    }

                group.isChecked = isAllChecked
                notifyDataSetChanged()
            } else {
                group.isChecked = false
                notifyDataSetChanged()
            }
        }

        override fun onClick(v: View) {
            val term = getChild(groupPosition, childPosition) as ClsItemTerm

            // Only rows whose term has a non-empty url react to a tap.
            if (!TextUtils.isEmpty(term.url))
                openTerm(term.title!!, term.url!!)
        }
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A group with a null child list has no children, and getGroupView also hides its arrow.
        return if (terms!![groupPosition].lstClsTerm != null) terms[groupPosition].lstClsTerm!!.size else 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return terms!![groupPosition]
    }

    override fun getGroupCount(): Int {
        // A null terms list yields an empty list rather than an error.
        return if (terms != null) terms.size else 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            // The layout is chosen only at inflate time, so a recycled row keeps the layout it was
            // first built with.
            view = LayoutInflater.from(parent.context).inflate(if (green) R.layout.item_terms_group_green else R.layout.item_terms_group, parent, false)!!
            view.tag = GroupViewHolder(view)
        }
        val group = getGroup(groupPosition) as ClsItemTerm
        val holder = view.tag as GroupViewHolder
        // update runs before the title and checkbox are set, and it reads the terms list for its
        // last-group test.
        holder.setGroupPosition(groupPosition).update(isExpanded, groupPosition).setTitle(group.title!!).setChecked(group.isChecked).hideDivider()
        // Only a null child list hides the arrow; an empty list still shows it. INVISIBLE keeps
        // the arrow's space, so titles stay aligned.
        if (group.lstClsTerm == null) {
            holder.setArrowVisibility(View.INVISIBLE)
        } else {
            holder.setArrowVisibility(View.VISIBLE)
        }
        return view
    }

    /**
     * Ids are the positions themselves, so they stay stable only while the terms list is not
     * reordered.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Children are not selectable through the list; each child row handles taps with its own click
     * listener from ChildViewHolder.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    override fun collapseGroup(groupPosition: Int) {
        this.listView.collapseGroup(groupPosition)
    }

    override fun expandGroup(groupPosition: Int) {
        // Passes true so the expansion is animated.
        this.listView.expandGroup(groupPosition, true)
    }

    /**
     * Holds one group row's views. The row, its layout, its title and its checkbox share one click
     * handler, which tells them apart by view id in onClick.
     */
    inner class GroupViewHolder(private val view: View) : View.OnClickListener {
        private var title: TextView? = view.findViewById(ViewIds.termGroupTitle)
        private var arrow: ImageView? = view.findViewById(ViewIds.termGroupArrow)
        private var layout: RelativeLayout? = view.findViewById(ViewIds.termGroupLayout)
        private var checkBox: AppCompatCheckBox? = view.findViewById(ViewIds.termGroupCheck)
        private var divider: View? = view.findViewById(ViewIds.termGroupDivider)
        private var separator: View? = view.findViewById(ViewIds.termGroupSeparator)
        private var groupPosition: Int = 0
        private var expanded: Boolean = false

        init {
            view.setOnClickListener(this)
            layout!!.setOnClickListener(this)
            title!!.setOnClickListener(this)
        }

        fun update(expanded: Boolean, groupPosition: Int): GroupViewHolder {
            this.expanded = expanded
            val drawable = ContextCompat.getDrawable(this.view.context, if (expanded)
                R.drawable.dropdown_input_icon
            else
                R.drawable.down_gray)
            arrow!!.setImageDrawable(drawable)
            // The separator shows under collapsed groups other than the last. With three groups,
            // group 2 never shows it, and an expanded group hides it.
            separator!!.visibility = if (!expanded && groupPosition != terms!!.size - 1) View.VISIBLE else View.GONE

            return this
        }

        fun setChecked(isChecked: Boolean): GroupViewHolder {
            checkBox!!.setChecked(isChecked)
            // The listener is attached again on each bind, but the same holder is reused, so the
            // checkbox keeps a single listener.
            checkBox!!.setOnClickListener(this)
            return this
        }

        fun setTitle(title: String): GroupViewHolder {
            this.title!!.text = title
            return this
        }

        fun setGroupPosition(groupPosition: Int): GroupViewHolder {
            this.groupPosition = groupPosition
            return this
        }

        fun setArrowVisibility(visibility: Int) : GroupViewHolder {
            this.arrow!!.visibility = visibility
            return this
        }

        fun hideDivider(): GroupViewHolder {
            divider!!.visibility = View.GONE
            return this
        }

        /**
         * Routes by view id: the checkbox toggles the group and its children, the layout toggles
         * expansion, and the title opens the group's document.
         */
        override fun onClick(v: View?) {
            when (v!!.id) {
                ViewIds.termGroupCheck -> {
                    val group = getGroup(groupPosition) as ClsItemTerm
                    // The new state is the inverse of the model's value; it is not read from the
                    // checkbox view.
                    val isChecked = !group.isChecked
                    group.isChecked = isChecked

                    if (isChecked){
                        // Titles are matched by substring, and each is tested separately, so one
                        // title can trigger more than one event.
                        if (group.title.contains("Aviso de Privacidad")) {
                            if (bienestar) {
                                BienestarDigitalEventTracker(context).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_3)
                            } else {
                                RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_39)
                            }
                        }
                        if (group.title.contains("Términos y Condiciones")) {
                            if (bienestar) {
                                BienestarDigitalEventTracker(context).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_4)
                            } else{
                                RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_41)
                            }
                        }
                        if (group.title.contains("Uso de la Aplicación")) {
                            if (bienestar) {
                                BienestarDigitalEventTracker(context).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_5)
                            } else {
                                RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_43)
                            }
                        }
                    }else{
                        // When unchecking, RegisterN2 gets a separate tag for each title, while
                        // bienestar mode sends the same events as when checking.
                        if (!isChecked){
                            if (group.title.contains("Aviso de Privacidad")) {
                                if (bienestar) {
                                    BienestarDigitalEventTracker(context).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_3)
                                } else {
                                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_40)
                                }
                            }
                            if (group.title.contains("Términos y Condiciones")) {
                                if (bienestar) {
                                    BienestarDigitalEventTracker(context).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_4)
                                } else {
                                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_42)
                                }
                            }
                            if (group.title.contains("Uso de la Aplicación")) {
                                if (bienestar) {
                                    BienestarDigitalEventTracker(context).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_5)
                                } else {
                                    RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_44)
                                }
                            }
                        }
                    }

                    // Every child follows the group's new state, optional ones included. The list
                    // refreshes only when the group has a child list.
                    val children = group.lstClsTerm
                    if (children != null) {
                        for (term in children)
                            term.isChecked = isChecked
                        notifyDataSetChanged()
                    }
                }
                ViewIds.termGroupLayout -> {
                    if (this.expanded) {
                        collapseGroup(groupPosition)
                    } else {
                        // Keeps at most one group open: expanding this one collapses all the
                        // others.
                        expandGroup(groupPosition)
                        //collapse all other groups
                        val adapter = listView.expandableListAdapter as ExpandableListAdapter
                        val count = adapter.groupCount
                        for (i in 0 until count)
                            if (groupPosition != i)
                                collapseGroup(i)
                    }
                    // Measuring waits 50 ms so the list has applied the expand or collapse before
                    // rows are measured. The Handler is bound to the calling thread's looper,
                    // which for a click is the main thread.
                    val handler = Handler()
                    handler.postDelayed({measureListViewHeight(listView)}, 50)
                }
                ViewIds.termGroupTitle -> {
                    val group = getGroup(groupPosition) as ClsItemTerm
                    // Both branches act the same way: any group with a non-empty url opens it,
                    // whether or not it has children.
                    val hasChilds = if (group.lstClsTerm != null) group.lstClsTerm!!.size > 0 else false

                    if (hasChilds) {
                        // Open url if group has url for legal document
                        if (!TextUtils.isEmpty(group.url))
                            openTerm(group.title!!, group.url!!)
                    } else {
                        // Open url if group has url for legal document
                        if (!TextUtils.isEmpty(group.url))
                            openTerm(group.title!!, group.url!!)
                    }

                }
            }
        }
    }
}
