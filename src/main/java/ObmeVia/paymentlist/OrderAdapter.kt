package ObmeVia.paymentlist

import androidx.core.content.res.ResourcesCompat as FontLoader
import ObmeVia.format2.StringFormatter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker
import mx.com.dradatro.bancadigital.payments.data.analytyics.TooltipTracker
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.Pedidos
import mx.com.dradatro.bancadigital.payments.presentation.creditown.CreditOrderDetailFragment
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog
import mx.com.dradatro.bazdigitalmovil.R

/**
 * period is inserted verbatim into the payment label and the tooltip texts, while displayMode
 * selects the amount layout and whether rows can be selected.
 */
class OrderAdapter(
    val adapterRecyclerView: CreditOrderDetailFragment,
    val mContext: Context,
    private val displayMode: Int,
    val period: String
) : RecyclerView.Adapter<OrderAdapter.OrderViewHolder>() {

    override fun getItemCount(): Int = adapterRecyclerView.getOrderDetails().size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val lstOrder = adapterRecyclerView.getOrderDetails()[position]
        // A null description throws NullPointerException here, before any view in the row is
        // touched.
        val descripcionProducto = lstOrder.descripcionProducto!!

        // Matched with contains, so any description including this text is drawn as a title-only
        // row, with the help container and all four detail views hidden.
        if (descripcionProducto.contains("Todos mis pedidos")) {
            // Configurar título para "Todos mis pedidos"
            holder.titleView.text = lstOrder.descripcionProducto

            // themePosition 0 selects sds_color_background3 and any other value selects
            // color_black; normal rows use the same pair.
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    if (BadApplication.themePosition == 0)
                        R.color.sds_color_background3
                    else
                        R.color.color_black
                )
            )

            // This row uses charcoal_grey text under themePosition 0, where normal rows use
            // sds_color_text1.
            holder.titleView.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (BadApplication.themePosition == 0)
                        R.color.charcoal_grey
                    else
                        R.color.sds_color_background3
                )
            )

            holder.helpContainer.visibility = View.GONE

            // Ocultar todos los elementos de detalle para este tipo
            holder.payWeekView.visibility = View.GONE
            holder.payWeekView.visibility = View.GONE
            holder.amountDescView.visibility = View.GONE
            holder.paymentView.visibility = View.GONE
            holder.amountView.visibility = View.GONE

        } else {
            // Configurar título para pedidos normales
            holder.titleView.text = lstOrder.descripcionProducto

            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    if (BadApplication.themePosition == 0)
                        R.color.sds_color_background3
                    else
                        R.color.color_black
                )
            )

            holder.titleView.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (BadApplication.themePosition == 0)
                        R.color.sds_color_text1
                    else
                        R.color.sds_color_background3
                )
            )

            // This also undoes the hiding left by a title-only row when its holder is recycled for
            // a normal row.
            holder.helpContainer.visibility = View.VISIBLE
            holder.payWeekView.visibility = View.VISIBLE
            holder.amountDescView.visibility = View.VISIBLE
            holder.paymentView.visibility = View.VISIBLE
            holder.amountView.visibility = View.VISIBLE

            // Información del pago actual
            holder.paymentView.text = "Pago ${lstOrder.pagoActual} de ${lstOrder.pagosTotales}"

            // Configurar según el modo de visualización
            when (displayMode) {
                // payWeekView reads "Pago ", then period, then two spaces, then pagoNormal
                // formatted by formatUsdCurrency.
                1, 2 -> {
                    // Modo 1 o 2: Pagos normales con descuentos
                    holder.payWeekView.text = "Pago $period  ${StringFormatter.formatUsdCurrency(lstOrder.pagoNormal)}"

                    // ahorropagopuntual decides the branch but is not itself shown. With 12.5, the
                    // text uses ahorroTotalPuntual and the amount pagoPuntualDigital, while 0.0 or
                    // less uses ahorroPago and pagoPuntual. A null value throws
                    // NullPointerException.
                    if (lstOrder.ahorropagopuntual!! > 0.0) {
                        // Ahorro con pago digital
                        val ahorroText = mContext.getString(
                            if (BadApplication.themePosition == 0)
                                R.string.ahorro_digital_order
                            else
                                R.string.ahorro_digital_order_dark,
                            Utils.formatCurrencyTruncated(lstOrder.ahorroTotalPuntual)
                        )
                        // The themed string resource is filled with the truncated currency text
                        // and then passed through TextFormatter.format before display.
                        holder.amountDescView.text = TextFormatter.format(
                            ahorroText
                        )
                        // pagoPuntualDigital must be non-null on this path; pagoPuntual carries
                        // the same rule in the other branch.
                        holder.amountView.text = Utils.formatAmountSpans(
                            Utils.formatCurrency(lstOrder.pagoPuntualDigital!!)
                        )
                    } else {
                        // Ahorro normal
                        val ahorroText = mContext.getString(
                            if (BadApplication.themePosition == 0)
                                R.string.ahorro_order
                            else
                                R.string.ahorro_order_dark,
                            Utils.formatCurrencyTruncated(lstOrder.ahorroPago)
                        )
                        holder.amountDescView.text = TextFormatter.format(
                            ahorroText
                        )
                        holder.amountView.text = Utils.formatAmountSpans(
                            Utils.formatCurrency(lstOrder.pagoPuntual!!)
                        )
                    }
                }
                // Modes 3 and 4 hide the week line and the saving text and show only
                // pagoRequerido, while the payment number stays visible.
                3, 4 -> {
                    // Modo 3 o 4: Pagos requeridos/regulares
                    holder.payWeekView.visibility = View.GONE
                    holder.amountView.text = Utils.formatAmountSpans(
                        Utils.formatCurrency(lstOrder.pagoRequerido)
                    )

                    holder.amountDescView.visibility = View.GONE
                }
            }

            // Detail views are made visible again at the start of this branch before the mode
            // hides any of them.
            holder.separatorView.visibility = View.GONE
            // Only normal rows hide the separator and get the inactive drawable; title-only rows
            // skip both settings.
            holder.container.setBackgroundResource(R.drawable.sds_corner_radiobutton_inactive)
        }

        // Configurar radiobutton según el modo
        if (displayMode == 1 || displayMode == 2) {
            // Modo editable
            holder.radioButton.setOnClickListener { adapterRecyclerView.selectOrder(position) }
            // Row and radio taps both capture this bind's position and pass it to selectOrder.
            holder.container.setOnClickListener { adapterRecyclerView.selectOrder(position) }
            holder.radioButton.isChecked = lstOrder.isChecked!!

            // Because this runs on every bind, the fragment's updateAmountText is called again
            // each time a checked row is bound, for example when it scrolls back into view.
            if (lstOrder.isChecked!!) {
                adapterRecyclerView.updateAmountText(position)
            }
        } else {
            // Modo no editable
            holder.radioButton.visibility = View.GONE
            // Outside modes 1 and 2, the container is disabled and no tap listener is attached.
            holder.container.isEnabled = false
        }

        // Configurar icono de ayuda
        holder.helpIcon.setImageDrawable(
            ContextCompat.getDrawable(
                mContext,
                if (BadApplication.themePosition == 0)
                    R.drawable.ic_helpgrey
                else
                    R.drawable.ic_helpgrey_dark
            )
        )

        // The discount check runs when the help container is tapped, using the order captured at
        // bind; only the positive-discount case records a TooltipTracker event.
        holder.helpContainer.setOnClickListener {
            val data = Bundle().apply {
                if (lstOrder.ahorropagopuntual!! > 0.0) {
                    // The dialog receives titleTooltip and subtitleTooltip as its arguments;
                    // period appears in both texts of the non-digital case but only in the
                    // subtitle of the digital one.
                    putString("titleTooltip", "Pedido con beneficio de pago \ndigital con descuento")
                    putString(
                        "subtitleTooltip",
                        "Descuento válido al pagar con la App antes o hasta el \ndía de tu pago $period."
                    )
                    TooltipTracker(mContext).trackTooltip(TooltipTracker.TooltipEvent.ON_TOOLTIP_TAG_1, 1)
                } else {
                    putString("titleTooltip", "Pedido con beneficio de pago \n$period con descuento")
                    putString(
                        "subtitleTooltip",
                        "Corresponde a pago puntual.\n\nDescuento válido si pagas antes o hasta el \ndía de tu pago $period."
                    )
                }
            }

            TooltipBottomSheetDialog().apply {
                arguments = data
                // mContext must be a FragmentActivity; any other Context makes this cast throw
                // ClassCastException.
                show((mContext as FragmentActivity).supportFragmentManager, tag)
            }
        }

        // Aplicar fuente según versión de Android
        if (Build.VERSION.SDK_INT > 21) {
            // The typeface is applied last, after all text is set; API levels above 21 load
            // font_medium, and lower levels bold the current typeface.
            holder.titleView.setTypeface(FontLoader.getFont(mContext, R.font.font_medium))
        } else {
            holder.titleView.setTypeface(holder.titleView.typeface, Typeface.BOLD)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order_own_detail, parent, false)
        return OrderViewHolder(view)
    }

    /**
     * Looks up all ten row views once when the holder is created, so binds only set their
     * properties.
     */
    inner class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.txv_title_order)
        val paymentView: TextView = itemView.findViewById(R.id.current_payment_order)
        val container: ConstraintLayout = itemView.findViewById(R.id.ll_content)
        val radioButton: RadioButton = itemView.findViewById(R.id.rb_item_order)
        val separatorView: View = itemView.findViewById(R.id.view_separator)
        val payWeekView: TextView = itemView.findViewById(R.id.pay_week_order)
        val amountDescView: TextView = itemView.findViewById(R.id.amount_desc)
        val amountView: TextView = itemView.findViewById(R.id.amount)
        val helpContainer: LinearLayout = itemView.findViewById(R.id.ll_contentHelp)
        val helpIcon: ImageView = itemView.findViewById(R.id.ivHelpTooltip)
    }
}
