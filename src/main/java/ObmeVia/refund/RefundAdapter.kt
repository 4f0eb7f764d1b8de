/*
 * Turns a list of RefundModel into a RecyclerView list sorted newest first, with refunds grouped
 * under date header rows. The init block sorts the caller's list in place. It then builds a
 * separate refunds list, inserting a header model whenever the formatted date changes.
 * getItemViewType and onCreateViewHolder pick the header or refund layout from the isHeader flag,
 * and onBindViewHolder fills each row. Tapping a refund row passes its model and true to the
 * callback.
 */
package ObmeVia.refund

import ObmeVia.format2.StringFormatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.codibase.logic.RefundModel
import mx.com.dradatro.bazdigitalmovil.R

class RefundAdapter(
    list: MutableList<RefundModel>,
    private val callback: (RefundModel, Boolean) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val DATE_HEADER_TYPE = 0
        const val POSTPONED_TYPE = 1
    }

    // Orders refunds by registration date, descending
    class RefundDateComparator: Comparator<RefundModel> {
        override fun compare(first: RefundModel, second: RefundModel): Int {
            // Swapping the arguments reverses the natural order; compareValues puts null first, so
            // any null dates end up last here.
            return compareValues(second.registrationDate, first.registrationDate)
        }
    }

    /**
     * The display list of headers and refunds; the constructor argument is only sorted, not kept.
     */
    private val refunds = mutableListOf<RefundModel>()

    init {
        // Sorts the caller's list in place, so the caller sees the new order too; lists of zero or
        // one item are left as they are.
        if (list.size > 1) list.sortWith(RefundDateComparator())

        // A header item is inserted before each group of refunds sharing the same formatted date
        var previousDate = ""
        list.forEach {
            val formattedDate = CodiFormatUtils().formatDate(it.registrationDate)
            // Compares formatted strings, so dates that format the same share one header. Items
            // dated day 1, day 1, day 2 become header, item, item, header, item.
            if (previousDate != formattedDate) {
                previousDate = formattedDate
                refunds.add(
                    RefundModel().apply {
                        this.isHeader = true
                        this.registrationDate = it.registrationDate
                    }
                )
            }
            refunds.add(it)
        }
    }

    inner class PostponedViewHolder(itemView: View): RecyclerView.ViewHolder(
        itemView
    ) {
        val postponedContainer: ConstraintLayout = itemView.findViewById(R.id.postponed_container)
        val nameText: TextView = itemView.findViewById(R.id.name_postponed)
        val amountText: TextView = itemView.findViewById(R.id.amount_postponed)
        val divider: View = itemView.findViewById(R.id.postponed_divider)
    }

    inner class DateHeaderViewHolder(itemView: View): RecyclerView.ViewHolder(
        itemView
    ) {
        val dateHeaderText: TextView = itemView.findViewById(R.id.date_header)
    }

    override fun getItemCount(): Int = refunds.size

    override fun getItemViewType(position: Int): Int {
        // The parent's result is discarded; the type comes only from isHeader.
        super.getItemViewType(position)
        if (!refunds[position].isHeader) return POSTPONED_TYPE
        return DATE_HEADER_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = refunds[position]

        if (item.isHeader) {
            // The casts rely on onCreateViewHolder having built this holder from getItemViewType
            // for the same position.
            val dateHeaderViewHolder = holder as DateHeaderViewHolder
            dateHeaderViewHolder.dateHeaderText.text = item.registrationDate.let { CodiFormatUtils().formatDate(it) }
        } else {
            val postponedViewHolder = holder as PostponedViewHolder
            // The total is read from movementType and the returned amount from deviceMovementType,
            // both converted to Double.
            val totalAmount = refunds[position].movementType.toDouble()
            val devuelto = refunds[position].deviceMovementType.toDouble()

            val valueFormatted = StringFormatter.formatUsdCurrency(totalAmount)
            val partialFormatted = StringFormatter.formatUsdCurrency(devuelto)
            val refundType1 = "Devolución total a ${refunds[position].beneficiaryName}"
            val refundType2 = "Devolución parcial a ${refunds[position].beneficiaryName}"

            // Equal amounts show the full-refund title and the total alone. Any difference, e.g.
            // total 100.0 and returned 40.0, shows the partial title and both formatted amounts.
            postponedViewHolder.nameText.text = if (totalAmount != devuelto) refundType2 else refundType1

            postponedViewHolder.amountText.text = if (totalAmount != devuelto) {
                "$partialFormatted del monto total $valueFormatted"
            } else {
                valueFormatted
            }

            // The lambda captures position at bind time; refunds changes only in init, so the
            // index still points to this row's refund.
            postponedViewHolder.postponedContainer.setOnClickListener {
                callback(refunds[position], true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DATE_HEADER_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_date_header, parent, false)
                DateHeaderViewHolder(view)
            } else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_date_postponed, parent, false)
                PostponedViewHolder(view)
            }
        }
    }
}
