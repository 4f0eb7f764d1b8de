/*
 * Shows service orders in a RecyclerView and lets the user narrow them with a text filter; tapping
 * a row passes its order to the listener given in the constructor. The Filter builds a sublist
 * from the fixed ordersList, and publishResults stores it in orders. getItemCount and
 * onBindViewHolder read orders first and fall back to ordersList while it is null. Each row is
 * filled by ServiceOrderViewHolder.bind, which formats the date and amount, colors the separator
 * for dark mode and loads the issuer logo from a PNG asset.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.adapter

import ObmeVia.format2.StringFormatter as GenericMethodAmountFormat
import ObmeVia.crypto.decryptTrimmed
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ResourceUtil
import mx.com.dradatro.bancadigital.common.util.Utils
import android.view.LayoutInflater
import mx.com.dradatro.bancadigital.common.util.isDarkMode
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ServiceOrderClass
import mx.com.dradatro.bancadigital.payments.presentation.services.data.util.DateFormatter
import mx.com.dradatro.bazdigitalmovil.R

class OrdersAdapter(  private var context: Context?,
                      val ordersList: List<ServiceOrderClass>,
                      private val listenr: (ServiceOrderClass) -> Unit
) : RecyclerView.Adapter<OrdersAdapter.ServiceOrderViewHolder>(), Filterable {
    /**
     * Null until the first filter result is published; from then on it replaces ordersList as the
     * displayed list.
     */
    private var orders: List<ServiceOrderClass>? = null
    /**
     * Holds the last constraint, upper-cased with the default locale so that matching ignores
     * case.
     */
    private var filterText = ""


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(sequence: CharSequence?): FilterResults {

                filterText = sequence.toString().uppercase(Locale.getDefault())
                val filtered: List<ServiceOrderClass>
                // An empty constraint restores the full list rather than showing nothing.
                if (filterText.isEmpty()) {
                    filtered = ordersList
                } else {

                    val filteredList: MutableList<ServiceOrderClass> = mutableListOf()

                    ordersList.forEach {
                        // A match on any one of the three fields keeps the order. For example,
                        // filter "ab" becomes "AB" and keeps reference "xab12", because "XAB12"
                        // contains it. dateString is the text written by bind, and amount is
                        // matched by its toString form.
                        if (
                            it.referenceorder.uppercase(Locale.getDefault()).contains(filterText) ||
                            it.dateString.uppercase(Locale.getDefault()).contains(filterText) ||
                            it.amount.toString().uppercase(Locale.getDefault()).contains(filterText)
                        ) {
                            filteredList.add(it)
                        }

                    }

                    filtered = filteredList

                }

                val results = FilterResults()
                results.values = filtered
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // notifyDataSetChanged redraws every row, since the list may have changed
                // completely.
                orders = results?.values as List<ServiceOrderClass>?
                notifyDataSetChanged()
            }

        }


    }

    override fun getItemCount(): Int {
        // The count must come from the same list that onBindViewHolder indexes, so both prefer
        // orders over ordersList.
        return  orders?.size ?: run { ordersList.size }
    }

    override fun onBindViewHolder(holder: ServiceOrderViewHolder, position: Int) {
        holder.bind(orders?.get(position) ?: run { ordersList[position]
        }, context, listenr)

    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ServiceOrderViewHolder {
        return ServiceOrderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_service_orders, parent, false)
        )
    }


    class ServiceOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dateFormatter = DateFormatter()

        fun bind(
            order: ServiceOrderClass,
            context: Context?,
            listener: Function1<ServiceOrderClass, Unit>
        ) {
            // Stores the formatted date back on the order, so the filter matches the same text the
            // row shows.
            order.dateString = dateFormatter.formatDayAndMonthUpper(order.date)
             itemView.findViewById<TextView>(ViewIds.tvDateServiceOrder).text = order.dateString
            itemView.findViewById<TextView>(ViewIds.tvReferenceOrder).text = order.referenceorder
            val amount = itemView.findViewById<MoneyEditText>(ViewIds.etAmountOrder)
            // The amount goes through formatUsdCurrency and then formatAmountSpans, and the
            // spanned result is flattened with toString before it is set.
            val textAmount: String = Utils.formatAmountSpans(GenericMethodAmountFormat.formatUsdCurrency(order.amount)).toString()
            amount.setText(textAmount)
            val viewLine = itemView.findViewById<View>(ViewIds.viewLineOrder)


            // Without a context the separator color is left unchanged.
            val resPrice = context?.let {
                ContextCompat.getColor(it, if (itemView.isDarkMode()) R.color.flash_white else R.color.sds_color_separator)
            }
            resPrice?.let { viewLine.setBackgroundColor(it) }


            itemView.setOnClickListener { listener(order) }
            // The amount field gets the same listener, so a tap on it also reports the order.
            itemView.findViewById<MoneyEditText>(ViewIds.etAmountOrder).setOnClickListener { listener(order) }

            bindLogo(order, context)
        }

        fun bindLogo(order: ServiceOrderClass, context: Context?) {
            // The asset name is "emisores_" followed by idEmisor passed through decryptTrimmed and
            // parsed with toInt, which throws NumberFormatException if the result is not an
            // integer.
            val bitmap = ResourceUtil.loadPngAsset(context, "emisores_" + order.idEmisor.toString().decryptTrimmed().toInt())

            val imgView = itemView.findViewById<ImageView>(ViewIds.ivServiceLogo)

            // Both sides are fixed at 32 dp, converted to pixels for the device density.
            imgView.layoutParams.height = ResourceUtil.dpToPx(context, 32)
            imgView.layoutParams.width = ResourceUtil.dpToPx(context, 32)
            // Without a bitmap the image is cleared and the ic_creditos drawable becomes the
            // background. With a bitmap, the image sits on a white circle background with a small
            // elevation.
            if (bitmap == null) {
                imgView.setImageBitmap(bitmap)
                imgView.background = context?.let {
                    ContextCompat.getDrawable(it, R.drawable.ic_creditos)
                }

            } else {
                imgView.setImageBitmap(bitmap)
                imgView.background = context?.let {
                    ContextCompat.getDrawable(it, R.drawable.white_circle)
                }
                // setElevation exists only from Lollipop on, so older versions skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imgView.setElevation(1.0f)
                }
                // Only the bitmap branch sets visibility explicitly.
                imgView.visibility = View.VISIBLE
            }

        }

    }
}
