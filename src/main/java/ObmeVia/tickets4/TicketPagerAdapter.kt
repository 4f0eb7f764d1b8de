/*
 * Supplies ViewPager pages, one per ModelTicket, each an inflated ticket-detail card.
 * instantiateItem fills the card header from the ticket's header, with each value passed through
 * extractText. It then hands the ticket's five sections to a TicketsAdapter that is shown in the
 * card's RecyclerView. The inflated root view is both the page and its key, so destroyItem and
 * isViewFromObject depend on that root being a CardView.
 */
package ObmeVia.tickets4

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import ObmeVia.ticketutils.extractText
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelSectionTicket
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelTicket
import mx.com.dradatro.bazdigitalmovil.R

class TicketPagerAdapter(private var context: Context, private var lst: List<ModelTicket>) : PagerAdapter() {

  private lateinit var adapter: TicketsAdapter

  private fun formatAmount(amount: String?): String {
    // Verificar si el monto ya contiene el símbolo de moneda
    return if (!amount!!.contains("$")) {
      Utils.formatCurrency(amount.toDouble())
    } else {
      amount
    }
  }

  override fun getCount(): Int = lst.size

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view: View = inflater.inflate(R.layout.fragment_ticket_details, container, false)

    val movement = lst[position]
    // Sections keep the order first to fifth, and each list slot becomes one row, even when it is
    // null.
    val allSections: ArrayList<ModelSectionTicket?> = arrayListOf(movement.first,movement.second,movement.third,movement.fourth,movement.fifth)

    // This adapter has no listener and takes its colours from the colour map instead of the theme,
    // with no forced text colour. productType stays empty, so the gift-card caret replacement
    // never applies here.
    adapter = TicketsAdapter(context, allSections, null,false,true)

    val scroll = view.findViewById<ScrollView>(R.id.ticketScroll)
    scroll.setVerticalScrollBarEnabled(true)
    view.findViewById<ImageView>(R.id.img_circle).visibility = View.VISIBLE
    view.findViewById<ImageView>(R.id.iv_v_flow).visibility = View.VISIBLE
    view.findViewById<CardView>(R.id.ticket_parent_layout).setBackgroundColor(Color.WHITE)
    view.findViewById<TextView>(R.id.txt_v_title_ticket).text = movement.header?.title?.let { extractText(it) }
    view.findViewById<TextView>(R.id.txt_v_amount_ticket).text = formatAmount(movement.header?.valueOne?.let { extractText(it) })
    view.findViewById<TextView>(R.id.tv_operation_free).text = movement.header?.valueTwo?.let { extractText(it) }
    view.findViewById<TextView>(R.id.tv_v_date).text = movement.header?.valueThree?.let { extractText(it) }

    val recyclerView = view.findViewById<RecyclerView>(R.id.rv_ticket)
    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.adapter = adapter
    container.addView(view)
    return view
  }

  /**
   * Removes the view that instantiateItem returned; the cast fails if the layout root is not a
   * CardView.
   */
  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    container.removeView(obj as CardView)
  }

  /**
   * The page key is the view itself, so a page matches only its own inflated card.
   */
  override fun isViewFromObject(view: View, obj: Any): Boolean {
    return view == obj as CardView
  }
}
