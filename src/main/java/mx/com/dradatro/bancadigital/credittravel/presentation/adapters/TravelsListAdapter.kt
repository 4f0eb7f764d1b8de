/*
 * Shows travel offers in a RecyclerView. onCreateViewHolder inflates item_credit_travel, and
 * onBindViewHolder hands the item at that position to TravelsHolder.bind. bind builds one sentence
 * of card text with the destination and weekly payment in bold, applies light or dark colours,
 * loads the image with Glide and wires the card click. The date range in that text comes from
 * formatDateRange. A click calls the onClickItem lambda given at construction, with the bound
 * TravelToAdapter.
 */
package mx.com.dradatro.bancadigital.credittravel.presentation.adapters

import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.DeviceUtils
import mx.com.dradatro.bancadigital.credittravel.data.TravelToAdapter
import mx.com.dradatro.bancadigital.credittravel.utils.singleClick as setSingleClickListener
import mx.com.dradatro.bazdigitalmovil.R

class TravelsListAdapter(
    private val travelToAdapterList: ArrayList<TravelToAdapter>,
    private val onClickItem: (travelToAdapter: TravelToAdapter) -> Unit
) : RecyclerView.Adapter<TravelsListAdapter.TravelsHolder>() {

    /**
     * The holder receives the same click lambda that the adapter got, and it looks up every view
     * by id again on each bind.
     */
    inner class TravelsHolder(view: View, private val onClickItem: (travelToAdapter: TravelToAdapter) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(travel: TravelToAdapter) {
            val spannableBuilder = SpannableStringBuilder()
            val formattedDateRange = formatDateRange(travel.fechaSalidaViaje, travel.fechaRegresoViaje)
            spannableBuilder.append("Viaja del $formattedDateRange a ")
            // A null destination becomes an empty string, and the bold span then covers zero
            // characters.
            val destino = travel.destino ?: ""
            val spannableDestino = SpannableString(destino)
            spannableDestino.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                destino.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableBuilder.append(spannableDestino)
            spannableBuilder.append(" por ")
            // toInt drops the fractional part, so a weekly payment of 149.99 is shown as $149.
            val pagoSemanal = "$${travel.pagoSemanal?.toInt()}"
            val spannablePago = SpannableString(pagoSemanal)
            spannablePago.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                pagoSemanal.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableBuilder.append(spannablePago)
            spannableBuilder.append(" semanales.")
            itemView.findViewById<TextView>(ViewIds.txtNamePromoTravel).text = spannableBuilder

            // Light mode uses background3 for the backgrounds, primary for the icon tint and text2
            // for the label; dark mode uses moon_gray backgrounds with background3 for both the
            // icon and the label.
            val bgLayout: Int
            val colorFilter: Int
            val colorText: Int
            if (!DeviceUtils.isDarkMode(itemView)) {
                bgLayout = R.color.sds_color_background3
                colorFilter = R.color.sds_color_primary
                colorText = R.color.sds_color_text2
            } else {
                bgLayout = R.color.moon_gray
                colorFilter = R.color.sds_color_background3
                colorText = R.color.sds_color_background3
            }
            // Context.getColor needs API 23, the first level above LOLLIPOP_MR1, so older devices
            // go through Resources.getColor(int). Both branches set the same four views from the
            // same colour ids.
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                itemView.findViewById<ImageView>(ViewIds.imgTravel).setBackgroundColor(itemView.context.getColor(bgLayout))
                itemView.findViewById<RelativeLayout>(ViewIds.layoutTravelBackground).setBackgroundColor(itemView.context.getColor(bgLayout))
                itemView.findViewById<ImageView>(ViewIds.imgTravelIcon).setColorFilter(ContextCompat.getColor(itemView.context, colorFilter))
                itemView.findViewById<TextView>(ViewIds.txtTravelLabel).setTextColor(itemView.context.getColor(colorText))
            } else {
                itemView.findViewById<ImageView>(ViewIds.imgTravel).setBackgroundColor(itemView.context.resources.getColor(bgLayout))
                itemView.findViewById<RelativeLayout>(ViewIds.layoutTravelBackground).setBackgroundColor(itemView.context.resources.getColor(bgLayout))
                itemView.findViewById<ImageView>(ViewIds.imgTravelIcon).setColorFilter(itemView.context.resources.getColor(colorFilter))
                itemView.findViewById<TextView>(ViewIds.txtTravelLabel).setTextColor(itemView.context.resources.getColor(colorText))
            }
            // isDarkMode is checked again here to pick the circles drawable that matches the
            // colours chosen above.
            itemView.findViewById<ImageView>(ViewIds.imgCircles).setImageDrawable(
                itemView.context.getDrawable(
                    if (DeviceUtils.isDarkMode(itemView)) R.drawable.ic_circulos_bg_dark
                    else R.drawable.ic_circulos_bg))
            // The image goes into imgTravel, the same view whose background colour was set above,
            // so that colour shows until the image loads.
            Glide.with(itemView.context)
                .load(travel.urlImagen)
                .centerCrop()
                .into(itemView.findViewById(ViewIds.imgTravel) as ImageView)
            // Each bind replaces the listener, so a recycled card calls onClickItem with the item
            // it currently shows.
            itemView.findViewById<CardView>(ViewIds.btnProduct).setSingleClickListener {  onClickItem(travel) }
        }
    }

    override fun onBindViewHolder(holder: TravelsHolder, position: Int) {
        holder.bind(travelToAdapterList[position])
    }

    override fun getItemCount(): Int = travelToAdapterList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TravelsHolder {
        // attachToRoot is false because the RecyclerView adds the view itself; passing parent
        // still lets the root layout params of the item layout apply.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_credit_travel,parent,false)
        return TravelsHolder(view, onClickItem)
    }

    // Returns "-" when a date is missing or cannot be parsed
    private fun formatDateRange(fechaSalidaViaje: String?, fechaRegresoViaje: String?, format: String = "dd/MM/yyyy"): String {
        return if (!fechaSalidaViaje.isNullOrEmpty() && !fechaRegresoViaje.isNullOrEmpty()) {
            try {
                // Both formats use a Spanish locale, so month names come out in Spanish. Both
                // input dates must match format, which is dd/MM/yyyy by default.
                val dateFormat = SimpleDateFormat(format, Locale("es", "ES"))
                val dateFormatFull = SimpleDateFormat("MMMM", Locale("es", "ES"))
                // SimpleDateFormat is lenient by default, so an out-of-range field such as day 32
                // of January rolls over to 1 February instead of failing.
                val startDate = dateFormat.parse(fechaSalidaViaje)
                val endDate = dateFormat.parse(fechaRegresoViaje)
                val startCalendar = Calendar.getInstance()
                val endCalendar = Calendar.getInstance()
                startCalendar.time = startDate
                val startMonth = startCalendar.get(Calendar.MONTH)
                val startDay = startCalendar.get(Calendar.DAY_OF_MONTH)
                endCalendar.time = endDate
                val endMonth = endCalendar.get(Calendar.MONTH)
                val endDay = endCalendar.get(Calendar.DAY_OF_MONTH)

                // Only the months are compared. The same month gives "start al end de month", and
                // different months give "start de month al end de month".
                if (startMonth == endMonth) {
                    "$startDay al $endDay de ${dateFormatFull.format(startDate)}"
                } else {
                    "$startDay de ${dateFormatFull.format(startDate)} al $endDay de ${dateFormatFull.format(endDate)}"
                }
            } catch (e: Exception) {
                // Any exception is caught here, not only a parse error, and only its message is
                // logged, at info level.
                AppLogger.logInfo("TravelsListAdapter", e.message)
                "-"
            }
        } else {
            "-"
        }
    }
}
