package ObmeVia.tickets4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.common.extractText
import ObmeVia.common.setTextOrGone
import ObmeVia.tickets4.TicketsAdapter as TicketSectionAdapter

/**
 * Shows tickets newest-last; only the final item gets the expanded card with header fields and
 * sections, the rest are collapsed to cardHeight.
 */
class TicketCardsAdapter(
        val context: Context,
        val tickets: MutableList<TicketsEntity.ModelTicket>,
        private val cardHeight: Int,
        private val callback: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reassigned on every bind of the last item, so it always holds the sections of whichever
     * ticket is currently last.
     */
    private lateinit var adapter: TicketSectionAdapter

    override fun getItemCount(): Int {
        return tickets.size
    }

    /**
     * Mutates the list passed at construction, so callers holding that list see the replacement
     * too.
     */
    fun replaceTickets(list: List<TicketsEntity.ModelTicket>) {
        tickets.clear()
        tickets.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, positionGlobal: Int) {
        holder as TicketViewHolder
        // Binds with adapterPosition rather than positionGlobal, which can differ while updates
        // are pending.
        holder.bind(tickets[holder.adapterPosition], holder.adapterPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return TicketViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.fragment_ticket_details, parent, false)
        )
    }

    inner class TicketViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(ticket: TicketsEntity.ModelTicket, position: Int): Any =
            with(itemView) {
                findViewById<ScrollView>(ViewIds.ticketScroll).isVerticalScrollBarEnabled = false
                // the callback receives the position counted from the end of the list
                findViewById<View>(ViewIds.ticketClickArea).setOnClickListener { view ->
                    callback(tickets.size - 1 - position)
                }
                // Drops the last three characters of the date text, so "12/05/2023 10:30:00" shows
                // as "12/05/2023 10:30"; a null or empty date shows "".
                findViewById<TextView>(ViewIds.outterDate).text = ticket.header?.date?.extractText().let { date ->
                    if (!date.isNullOrEmpty()) date.substring(0, date.length -3)
                    else ""
                }
                // Position equal to tickets.size - 1 is the last ticket; an empty list never
                // binds, so this branch is never reached with size 0.
                when(position){
                    tickets.size -1 -> {
                        (findViewById<CardView>(ViewIds.ticketParentLayout) as FrameLayout).layoutParams.height =
                            ViewGroup.LayoutParams.MATCH_PARENT
                        findViewById<ImageView>(ViewIds.imgCircle).visibility = View.VISIBLE
                        findViewById<ImageView>(ViewIds.ivVFlow).visibility = View.VISIBLE
                        findViewById<TextView>(ViewIds.txtVTitleTicket).setTextOrGone(ticket.header?.title?.extractText())
                        findViewById<TextView>(ViewIds.txtVAmountTicket).setTextOrGone(
                            ticket.header?.amount?.extractText().formatAmount())
                        findViewById<TextView>(ViewIds.tvOperationFree).setTextOrGone(ticket.header?.operationFree?.extractText())
                        findViewById<TextView>(ViewIds.tvVDate).setTextOrGone(ticket.header?.date?.extractText())

                        val sectionGrl = arrayListOf(
                            ticket.firstSection, ticket.secondSection, ticket.thirdSection, ticket.fourthSection,ticket.fifthSection
                        )
                        // The five sections are passed in fixed order first to fifth; any may be
                        // null as declared on the model.
                        adapter = TicketSectionAdapter(this@TicketCardsAdapter.context, sectionGrl,
                            null,
                            false,
                            true
                        )
                        // A fresh layout manager and adapter are attached on each bind of the last
                        // item, replacing any previous ones.
                        findViewById<RecyclerView>(ViewIds.rvTicketSections).apply {
                            layoutManager = LinearLayoutManager(this@TicketCardsAdapter.context)
                            adapter = this@TicketCardsAdapter.adapter
                        }
                    }
                    else -> {
                        (findViewById<CardView>(ViewIds.ticketParentLayout) as FrameLayout).layoutParams.height =
                            cardHeight
                    }
                }
            }

        private fun String?.formatAmount(): String =
                when {
                    !this!!.contains("$") -> Utils.formatCurrency(toDouble())
                    else -> this
                }
    }
}
