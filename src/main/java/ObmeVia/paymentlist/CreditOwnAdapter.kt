package ObmeVia.paymentlist

import androidx.core.content.res.ResourcesCompat as FontLoader
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.OpcionesProductos
import mx.com.dradatro.bancadigital.payments.presentation.creditown.CreditOwnFragment
import mx.com.dradatro.bazdigitalmovil.R

class CreditOwnAdapter(
    private val adapterRecyclerView: CreditOwnFragment,
    private val mContext: Context,
    private val displayMode: Int
) : RecyclerView.Adapter<CreditOwnAdapter.CreditViewHolder>() {

    /**
     * Copied from the fragment's isCutoffToday() in onCreateViewHolder; while true, rows in modes
     * 1 and 2 bind without selection controls, and reused holders read whatever value the latest
     * creation stored.
     */
    private var selectionEnabled = false

    override fun onBindViewHolder(holder: CreditViewHolder, position: Int) {
        // Aplicar fuente según versión de Android
        if (Build.VERSION.SDK_INT > 21) {
            holder.titleView.setTypeface(FontLoader.getFont(mContext, R.font.font_medium))
        } else {
            holder.titleView.setTypeface(holder.titleView.typeface, Typeface.BOLD)
        }

        val credito = adapterRecyclerView.getLstCreditDetail()[position]
        // The description must be non-null; a null value throws NullPointerException before any
        // row text is set.
        val descripcion = credito.descripcionProducto!!

        // Matching uses contains, so any description that includes this text takes this branch,
        // which hides the subtitle and so shows no amount.
        if (descripcion.contains("Todos mis créditos")) {
            holder.titleView.text = credito.descripcionProducto
            holder.subtitleView.visibility = View.GONE

            // Both branches use the same background: themePosition 0 selects sds_color_background3
            // and any other value selects color_black.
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
                        R.color.charcoal_grey
                    else
                        R.color.sds_color_background3
                )
            )

            // Ajustar separador para título especial
            holder.separatorView.setPadding(8, 0, 16, 0)
        } else {
            holder.titleView.text = credito.descripcionProducto
            holder.subtitleView.visibility = View.VISIBLE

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

            // Ajustar padding según el modo
            if (displayMode == 3 || displayMode == 4) {
                // View.setPadding takes pixels, so modes 3 and 4 indent the title by 50 px.
                holder.titleView.setPadding(50, 0, 0, 0)
            }

            // Mostrar el monto según el modo de visualización
            when (displayMode) {
                // Any displayMode outside 1 to 4 matches no branch and leaves the subtitle text as
                // it was.
                1, 2 -> {
                    // Modo 1 o 2: mostrar total pago normal
                    holder.subtitleView.text = Utils.formatAmountSpans(
                        Utils.formatCurrency(credito.totalPagoNormal)
                    )
                }
                3 -> {
                    // Modo 3: mostrar total pago requerido
                    holder.subtitleView.text = Utils.formatAmountSpans(
                        Utils.formatCurrency(credito.totalPagoRequerido)
                    )
                }
                // A null idProducto takes the else side and shows totalPagoRequerido, just as
                // idProducto 5 would.
                4 -> {
                    // Modo 4: producto 999 muestra el pago normal, el resto el requerido
                    holder.subtitleView.text =
                        if (credito.idProducto != null && credito.idProducto == 999)
                            Utils.formatAmountSpans(
                                Utils.formatCurrency(credito.totalPagoNormal)
                            )
                        else
                            Utils.formatAmountSpans(
                                Utils.formatCurrency(credito.totalPagoRequerido)
                            )
                }
            }
        }

        // Configurar el RadioButton según el modo
        if ((displayMode == 1 || displayMode == 2) && !selectionEnabled) {
            // Both listeners capture the position passed to this bind and hand it to the
            // fragment's selectOption.
            holder.radioButton.setOnClickListener { adapterRecyclerView.selectOption(position) }
            holder.contentLayout.setOnClickListener { adapterRecyclerView.selectOption(position) }
            // isChecked must be non-null here; a null value throws NullPointerException.
            holder.radioButton.isChecked = credito.isChecked!!
        } else {
            // Rows outside modes 1 and 2, and every row while selectionEnabled is true, hide the
            // radio button and disable the content layout.
            holder.radioButton.visibility = View.GONE
            holder.contentLayout.isEnabled = false
        }
    }

    override fun getItemCount(): Int = adapterRecyclerView.getLstCreditDetail().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_credit_own_detail, parent, false)

        // Refreshed on each holder creation, so the flag follows the fragment's latest
        // isCutoffToday() answer rather than a value fixed at construction.
        selectionEnabled = adapterRecyclerView.isCutoffToday()
        return CreditViewHolder(view)
    }

    /**
     * Looks up the row's views once per holder so that binds reuse them.
     */
    inner class CreditViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.txv_title)
        val subtitleView: TextView = itemView.findViewById(R.id.txv_subtitle)
        val separatorView: View = itemView.findViewById(R.id.view_separator_credit)
        val contentLayout: LinearLayout = itemView.findViewById(R.id.ll_content)
        val radioButton: RadioButton = itemView.findViewById(R.id.rb_item_credit)
    }
}
