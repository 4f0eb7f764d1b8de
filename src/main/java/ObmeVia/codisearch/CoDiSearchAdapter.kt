/*
 * Shows CoDi processing results as rows with a date, card code, amount and settlement status text,
 * and opens a result through onItemClick when its row is tapped. Search text is matched against
 * the list recorded by setItems or updateItems, which is separate from the rows on screen. The
 * amount's color and currency format come from two indexes and a value compared with the alias
 * stored by configure. Call configure before rows are bound, because it does not trigger a redraw.
 */
package ObmeVia.codisearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.common.base.BaseFilterableAdapter
import mx.com.dradatro.bancadigital.common.base.BaseRecyclerAdapter
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.resourceColor
import mx.com.dradatro.bancadigital.common.util.invisible as setInvisible
import mx.com.dradatro.bancadigital.common.util.setVisible

class CoDiSearchAdapter(
    messages: List<CoDiProcessingResultModel>,
    private val context: Context,
    private val onItemClick: (CoDiProcessingResultModel) -> Unit,
    listener: BaseRecyclerAdapter.AdapterListener? = null
) : BaseFilterableAdapter<CoDiProcessingResultModel>(messages.toMutableList(), listener) {

    /**
     * When true, bind makes the detail text invisible, so it keeps its space. When false, bind
     * shows it.
     */
    private var detailVisible: Boolean = false
    private val originalMessages = messages
    private var aliasFilter: String = ""
    /**
     * Search source for filterItems. It starts empty, so a search matches nothing until setItems
     * or updateItems records a list.
     */
    private var visibleItems2: List<CoDiProcessingResultModel> = emptyList()

    /**
     * Resolved once at construction. It is used for rows whose errorCode is not 1 and as the
     * fallback in resolveStatusColor.
     */
    private val defaultColor: Int = context.resourceColor(
        mx.com.dradatro.bazdigitalmovil.R.color.sds_color_text1,
        mx.com.dradatro.bazdigitalmovil.R.color.sds_color_background3
    )

    /**
     * Only rows bound after this call use the new alias and visibility. Rows already on screen
     * keep their old colors until they are rebound.
     */
    fun configure(alias: String, visible: Boolean) {
        aliasFilter = alias
        detailVisible = visible
    }

    /**
     * Does not call super, so only the search source changes and the rows shown stay as they are.
     */
    override fun setItems(list: List<CoDiProcessingResultModel>) {
        visibleItems2 = list
    }

    /**
     * Records the list that filterItems searches; with refresh it also replaces the rows shown,
     * which redraws the list.
     */
    fun updateItems(list: List<CoDiProcessingResultModel>, refresh: Boolean) {
        setItems(list)
        if (refresh) super.setItems(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SearchViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.codi_search_item,
                parent,
                false
            )
        )

    override fun getSwipeDirections(viewHolder: RecyclerView.ViewHolder): Int = 0

    /**
     * Matches cardCode by substring, ignoring case. For example, "ab" matches "XABC". Blank text
     * returns an empty list, not every item.
     */
    override fun filterItems(filtrationText: String): ArrayList<CoDiProcessingResultModel> {
        val filteredList = ArrayList<CoDiProcessingResultModel>()
        if (filtrationText.isNotBlank()) {
            for (item in visibleItems2) {
                if (item.cardCode.lowercase().contains(filtrationText.lowercase())) {
                    filteredList.add(item)
                }
            }
        }
        return filteredList
    }

    inner class SearchViewHolder(private val rootView: View) :
        BaseRecyclerAdapter.BaseViewHolder<CoDiProcessingResultModel>(rootView) {

        override fun bind(data: CoDiProcessingResultModel, position: Int) {
            rootView.findViewById<TextView>(ViewIds.date).text =
                CodiFormatUtils().formatDate(data.historyStart)

            rootView.findViewById<TextView>(ViewIds.txt_concept_consults).text = data.cardCode.ifBlank { "-" }

            // An amount of -1.0 is shown as 0.0.
            val amount = if (data.amount == -1.0) 0.0 else data.amount

            val tvMonto = rootView.findViewById<TextViewDecimalFormat>(ViewIds.txt_amount)
            // Only errorCode 1 takes its color and format type from the indexes. Any other code
            // uses defaultColor and format type -1.
            if (data.errorCode == 1) {
                tvMonto.setTextColor(
                    ContextCompat.getColor(
                        tvMonto.context,
                        resolveStatusColor(data.cicIndex, data.civIndex, data.ncvValue)
                    )
                )
            } else {
                tvMonto.setTextColor(defaultColor)
            }

            tvMonto.text =
                if (data.errorCode == 1) CodiFormatUtils().formatCurrency(
                    amount,
                    resolveStatusType(data.cicIndex, data.civIndex, data.ncvValue)
                )
                else CodiFormatUtils().formatCurrency(amount, -1)

            // A true flag hides the detail and a false flag shows it. The text below is set either
            // way.
            if (detailVisible) rootView.findViewById<TextView>(
                    ViewIds.txt_detail_consults
                ).setInvisible()
            else rootView.findViewById<TextView>(
                ViewIds.txt_detail_consults
            ).setVisible()
            // The status text is chosen from errorCode alone.
            rootView.findViewById<TextView>(ViewIds.txt_detail_consults).text = CoDiMessageBuilder().getSettlementStatus(
                data.errorCode
            )

            // The listener is replaced on every bind, so a recycled row always reports the data it
            // currently shows.
            rootView.findViewById<ConstraintLayout>(ViewIds.item_container)
                .setOnClickListener {
                    onItemClick(data)
                }
        }

    }

    // Both indexes at 40127 with the configured alias, or only the second at 40127, count as success;
    // both at 40127 with another alias, or only the first at 40127, count as error.
    private fun resolveStatusColor(cicIndex: Int, civIndex: Int, ncvValue: String?): Int {
        return when {
            cicIndex >= 1 && civIndex >= 1 -> {
                if (cicIndex == 40127 && civIndex == 40127 && ncvValue == aliasFilter) {
                    R.color.bluish_green
                } else if (cicIndex == 40127 && civIndex == 40127 && ncvValue != aliasFilter) {
                    R.color.sds_color_system_error1
                } else if (cicIndex != 40127 && civIndex == 40127) {
                    R.color.bluish_green
                } else if (cicIndex == 40127 && civIndex != 40127) {
                    R.color.sds_color_system_error1
                } else {
                    defaultColor
                }
            }

            else -> defaultColor

        }
    }

    /**
     * Follows the same branches as resolveStatusColor: 1 matches bluish_green, 2 matches the error
     * color and -1 matches the default. For example, cicIndex 5 with civIndex 40127 gives 1.
     * cicIndex 0 gives -1, because the first branch needs both indexes to be at least 1.
     */
    private fun resolveStatusType(cicIndex: Int, civIndex: Int, ncvValue: String?): Int {
        return when {
            cicIndex >= 1 && civIndex >= 1 -> {
                if (cicIndex == 40127 && civIndex == 40127 && ncvValue == aliasFilter) {
                    1
                } else if (cicIndex == 40127 && civIndex == 40127 && ncvValue != aliasFilter) {
                    2
                } else if (cicIndex != 40127 && civIndex == 40127) {
                    1
                } else if (cicIndex == 40127 && civIndex != 40127) {
                    2
                } else {
                    -1
                }
            }

            else -> -1

        }
    }
}
