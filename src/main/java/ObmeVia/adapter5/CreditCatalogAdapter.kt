/*
 * Shows credit catalog groups in an ExpandableListView, where each group row shows a title and,
 * when collapsed, the chosen item's text with a change link. Each group has one child row holding
 * a RecyclerView of that group's items. That inner adapter reports a pick back through
 * onPositionChanged, which marks the item selected and collapses the group. Because the list is
 * sized by hand, every expand, collapse or click posts fitListHeight 50 ms later so the height is
 * measured after the list has laid out again. The shared mContext must be set by the constructor
 * before any child row is built.
 */
package ObmeVia.adapter5

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CompoundButton
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.creditcatalog.CreditCatalogAdapter as CatalogItemAdapter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.migration.data.model.ClsItemMigrationCreditCatalog
import mx.com.dradatro.bancadigital.migration.presentation.view.PositionListener
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Catalog adapter
 */
class CreditCatalogAdapter(mContextAttr: Context,
                           private val groups: ArrayList<ClsItemMigrationCreditCatalog>?,
                           val listView: ExpandableListView)
  : BaseExpandableListAdapter(), PositionListener {

  /**
   * Writes the companion's mContext, so the most recently built adapter's context is the one all
   * instances use in getChildView.
   */
  init {
    //Initial context attribute
    mContext = mContextAttr
  }

  /**
   * Selects a child of the group and collapses the group
   *
   * @param childPositionERM child position
   * @param groupPositionERM group position
   */
  override fun onPositionChanged(childPositionERM: Int, groupPositionERM: Int) {
    // Collapsing comes first; the group row's next bind runs bindDetails, which reads isSelected,
    // so the subtitle then shows the newly picked item.
    listView.collapseGroup(groupPositionERM)
    //Clear previous selection
    val itemsLocal = groups!![groupPositionERM].items
    // Exactly one item per group stays selected: all are cleared before the picked child is set.
    for (item in itemsLocal!!) {
      item.isSelected = false
    }
    //Set selected child
    groups[groupPositionERM].items!![childPositionERM].isSelected = true
    // The post runs on the calling thread's looper, after the collapse has been laid out, so the
    // measured height matches the collapsed list.
    Handler().postDelayed({ fitListHeight(listView) }, 50)
    val position = listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPositionERM))
    val view = listView.getChildAt(position)
    // The error text belongs to the group row, and it is hidden once a choice has been made.
    val txv = view.findViewById<TextView>(ViewIds.txv_error)
    txv.visibility = View.GONE
  }

  /**
   * Expands the group and refits the list height
   *
   * @param groupPosition group position
   */
  fun expandGroup(groupPosition: Int) {
    // The true argument animates the expansion, and the delayed refit lets the new child row be
    // laid out first.
    listView.expandGroup(groupPosition, true)
    Handler().postDelayed({ fitListHeight(listView) }, 50)
  }

  override fun getChild(groupPosition: Int, childPosition: Int): Any? {
    return 1
  }

  /**
   * Each group has exactly one child, so this row is the whole item list for the group, and
   * childPosition is always 0.
   */
  override fun getChildView(groupPosition: Int, childPosition: Int,
                            isLastChild: Boolean, convertView: View?,
                            parent: ViewGroup): View {
    val view: View
    if (convertView == null) {
      val layoutInflater = LayoutInflater.from(parent.context)
      view = layoutInflater.inflate(R.layout.item_credit_catalog_child,
              parent, false)
      view.tag = CatalogChildViewHolder(view, groupPosition, childPosition)
    } else {
      view = convertView
    }
    // A new layout manager and inner adapter are made on every bind, including reused rows, so a
    // recycled row always shows the current group's items. The inner adapter gets this object as
    // its PositionListener, which is how picks reach onPositionChanged.
    val layoutManager = GridLayoutManager(mContext, 1)
    (view.findViewById<View>(ViewIds.recycler_view_catalog) as RecyclerView).setHasFixedSize(true)
    (view.findViewById<View>(ViewIds.recycler_view_catalog) as RecyclerView).layoutManager = layoutManager
    val adapterDef = CatalogItemAdapter(
            mContext,
            groups!![groupPosition].items!!, this,
            groups[groupPosition].isFemale!!,
            groupPosition)
    (view.findViewById<View>(ViewIds.recycler_view_catalog) as RecyclerView).adapter = adapterDef
    return view
  }

  override fun getGroup(groupPosition: Int): Any {
    return groups!![groupPosition]
  }

  override fun getGroupCount(): Int {
    // A null group list shows as empty, so the methods that use groups!! are not reached.
    return groups?.size ?: 0
  }

  override fun getGroupView(groupPosition: Int, isExpanded: Boolean,
                            convertView: View?, parent: ViewGroup): View {
    var view = convertView
    if (convertView == null) {
      val layoutInflater = LayoutInflater.from(parent.context)
      view = layoutInflater.inflate(R.layout.item_update_catalog_group, parent, false)
      view!!.tag = CatalogGroupViewHolder(view)
    }
    val itemCatalog = getGroup(groupPosition) as ClsItemMigrationCreditCatalog
    // The holder comes from the tag set when the row was first inflated, so the views are looked
    // up only once per row.
    val holder = view!!.tag as CatalogGroupViewHolder
    holder.setGroupPosition(groupPosition)
            .bindDetails(isExpanded, groupPosition)
            .setTitle(itemCatalog.description)
            .apply()
    if (itemCatalog.items == null) {
      holder.setSpacing(4)
    }
    return view
  }

  override fun getChildId(groupPosition: Int, childPosition: Int): Long {
    return childPosition.toLong()
  }

  override fun isChildSelectable(groupPosition: Int,
                                 childPosition: Int): Boolean {
    return false
  }

  override fun getChildrenCount(groupPosition: Int): Int {
    return 1
  }

  override fun getGroupId(groupPosition: Int): Long {
    return groupPosition.toLong()
  }


  /**
   * The IDs are the positions themselves, which hold only while the group list keeps its order.
   */
  override fun hasStableIds(): Boolean {
    return true
  }

  /**
   * Catalog child Viewholder
   */
  inner class CatalogChildViewHolder(view: View,
                                     groupPosition: Int,
                                     childPosition: Int)
    : CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private var groupIndex: Int = 0
    private var childIndex: Int = 0

    init {
      view.setOnClickListener(this)
    }

    override fun onClick(v: View) {
      //Item select
      val item = getChild(groupIndex, childIndex) as? ClsItemMigrationCreditCatalog
    }

    override fun onCheckedChanged(buttonView: CompoundButton,
                                  isChecked: Boolean) {
    }
  }

  /**
   * GROUP ViewHolder
   */
  inner class CatalogGroupViewHolder(private val root: View)
    : CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private val groupLayout: LinearLayout
    private val titleText: TextView
    private val subtitleText: TextView
    private val changeText: TextView
    private val detailLayout: LinearLayout
    private val iconView: ImageView
    private val topDivider: View
    private val bottomDivider: View

    private var groupPosition: Int = 0
    /**
     * This keeps the expanded state from the last bind, and onClick uses it to skip expanding a
     * group that is already open.
     */
    private var expanded: Boolean = false


    /**
     * The click listeners go on the whole header and on the change link, so either one opens the
     * group, and the header icon is always hidden.
     */
    init {
      groupLayout = root.findViewById(ViewIds.group_layout)
      titleText = root.findViewById(ViewIds.title_text)
      subtitleText = root.findViewById(ViewIds.subtitle_text)
      changeText = root.findViewById(ViewIds.change_text)
      detailLayout = root.findViewById(ViewIds.detail_layout)
      iconView = root.findViewById(ViewIds.iv_title_group)
      topDivider = root.findViewById(ViewIds.top_divider)
      bottomDivider = root.findViewById(ViewIds.bottom_divider)
      groupLayout.setOnClickListener(this)
      changeText.setOnClickListener(this)
      iconView.visibility = View.GONE
    }

    /**
     * Set data to detail of the catalog
     *
     * @param expanded expanded
     * @return Catalog group viewholder
     */
    fun bindDetails(expanded: Boolean, groupPositionParam: Int): CatalogGroupViewHolder {
      // All detail views are reset before the loop, so a reused row never keeps an earlier group's
      // subtitle.
      this.expanded = expanded
      subtitleText.text = ""
      subtitleText.visibility = View.GONE
      changeText.visibility = View.GONE
      detailLayout.visibility = View.GONE
      // With a null items list the loop runs zero times and the three views stay hidden.
      for (item in groups!![groupPositionParam].items.orEmpty()) {
        // Only the first selected item is shown. Each item's isSelected must be non-null. If
        // nothing is selected, these three views stay hidden.
        if (item.isSelected!!) {
          // When collapsed, the subtitle and change link show and the detail is hidden; when
          // expanded, it is the other way round.
          subtitleText.visibility = if (expanded) View.GONE else View.VISIBLE
          changeText.visibility = if (expanded) View.GONE else View.VISIBLE
          detailLayout.visibility = if (expanded) View.VISIBLE else View.GONE

          // Text after "_" is dropped, so "Plan A_extra" shows "Plan A". A "|" splits the text
          // into two variants: index 1 is shown when isFemale is true, otherwise index 0. "_" wins
          // when both are present.
          var strDetails = item.description!!
          when {
            strDetails.contains("_") -> {
              strDetails = item.description!!.split("_".toRegex())[0]
            }
            strDetails.contains("|") -> strDetails = (if (groups[groupPositionParam].isFemale!!) item.description!!.split("\\|".toRegex())[1] else item.description!!.split("\\|".toRegex())[0])
          }

          subtitleText.text = strDetails
          break
        }
      }


      // The bottom divider shows only while the group is collapsed, since the child row sits below
      // it when open.
      bottomDivider.visibility = if (expanded) View.GONE else View.VISIBLE
      return this
    }

    /**
     * Set title on header
     *
     * @param title the title
     * @return Catalog group viewholder
     */
    fun setTitle(title: String): CatalogGroupViewHolder {
      titleText.text = title
      return this
    }

    /**
     * Set the group position
     *
     * @param groupPositionParam the groupPosition
     * @return instance
     */
    fun setGroupPosition(groupPositionParam: Int): CatalogGroupViewHolder {
      this.groupPosition = groupPositionParam
      return this
    }

    /**
     * List spacing hook; the value is currently ignored
     *
     * @param paddingDp the padding
     * @return instance
     */
    fun setSpacing(paddingDp: Int): CatalogGroupViewHolder {
      return this
    }


    /**
     * Ends the builder chain; currently has no effect
     *
     * @return this instance for pattern builder
     */
    fun apply(): CatalogGroupViewHolder {
      return this
    }

    /* (non-Javadoc)
     * @see android.widget.CompoundButton.OnCheckedChangeListener
     * #onCheckedChanged(android.widget.CompoundButton, boolean)
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
      val item = getGroup(groupPosition) as ClsItemMigrationCreditCatalog
      val items = item.items
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    override fun onClick(v: View?) {
      // The framework passes the clicked view, so v is never null here. The refit is posted even
      // when the group is already open.
      when (v!!.id) {
        ViewIds.group_layout, ViewIds.change_text -> {
          if (!expanded) {
            this@CreditCatalogAdapter.expandGroup(groupPosition)
          }
          Handler().postDelayed({ fitListHeight(listView) }, 50)
        }
      }
    }
  }

  companion object {

    /**
     * This is shared by every instance, so it is static state set by the constructor. Reading it
     * before any adapter exists throws, because it is lateinit.
     */
    lateinit var mContext: Context

    /** Refits the list's height to its content; the same as [fitListHeight]. */
    fun adjustListHeight(listView: ExpandableListView) = fitListHeight(listView)

    /** Refits the list's height to its groups as they are now expanded; the same as [fitListHeight]. */
    fun expandAll(listView: ExpandableListView) = fitListHeight(listView)

    /**
     * Calculates the expandablelistview height according to
     * its content
     *
     * @param listView Listview instance
     */
    fun fitListHeight(listView: ExpandableListView) {
      // The adapter is read back from the list, so the list must already have an adapter. Views
      // are built with a null convertView, so each measurement inflates fresh rows.
      val ela = listView.expandableListAdapter
      // The width comes from the laid-out list, which is another reason the calls are posted after
      // layout.
      val widthMS = View.MeasureSpec.makeMeasureSpec(listView.width,
              View.MeasureSpec.EXACTLY)
      var totalHeight = 0
      for (i in 0 until ela.groupCount) {
        val groupItem = ela.getGroupView(i, false, null, listView)
        groupItem.measure(widthMS, View.MeasureSpec.UNSPECIFIED)
        // Each group adds its measured height plus 10 px, so three collapsed 60 px groups give 3 ×
        // 70 = 210 in this loop.
        totalHeight += groupItem.measuredHeight + 10
        // Child rows are counted only for expanded groups.
        if (listView.isGroupExpanded(i)) {
          val listItemCount = ela.getChildrenCount(i)
          for (j in 0 until listItemCount) {
            val listItem = ela.getChildView(
                    i, j, false, null, listView)
            listItem.measure(widthMS, View.MeasureSpec.UNSPECIFIED)
            totalHeight += listItem.measuredHeight
          }
        }
      }
      var expanded = false
      for (i in 0 until ela.groupCount) {
        expanded = !listView.isGroupExpanded(i)
      }
      if (expanded) {
        val groupItem = ela.getGroupView(
                0, false, null, listView)
        groupItem.measure(widthMS, View.MeasureSpec.UNSPECIFIED)
        totalHeight += groupItem.measuredHeight + 20
      }
      // The sum becomes a fixed pixel height on the list's layout params, and requestLayout
      // applies it.
      val params = listView.layoutParams
      params.height = totalHeight
      listView.layoutParams = params
      listView.requestLayout()
    }
  }
}
