/*
 * Shows each OptionsLiberate as a selectable card with its title, subtitle and amount. When the
 * option's isRecyclerVisible is set, the card also shows an inner list of its parcialidades drawn
 * by ParcialidadAdapter. Selection is single: selectedOption holds the chosen option, and each
 * bind checks a row's radio and paints the theme's selected background only when that row's option
 * equals it. A tap on the radio or the card stores the option, highlights that card and reports it
 * through LiberateListener; no notify call follows, so the row highlighted before keeps its look
 * until it is bound again.
 */
package ObmeVia.adapter2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.afore.data.model.OptionsLiberate
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bazdigitalmovil.R

class LiberateAdapter(private val context: Context, private val list: ArrayList<OptionsLiberate>, private val inter: LiberateListener):
    RecyclerView.Adapter<LiberateAdapter.LiberateHolder>() {

    /**
     * Only the inner adapter of the row bound last; each expanded bind replaces it.
     */
    private var parcialidadAdapter: ParcialidadAdapter? = null

    /**
     * Null until the first tap, so no row starts highlighted; compared with == on each bind.
     */
    private var selectedOption: OptionsLiberate? = null

    class LiberateHolder(view: View) : RecyclerView.ViewHolder(view){
        var titleView: TextView = view.findViewById(R.id.tv_titulo_parcialidad)
        var subtitleView: TextView = view.findViewById(R.id.tv_subtitulo_parcialidad)
        var amountView: TextViewDecimalFormat = view.findViewById(R.id.edt_monto_estimado)
        var parcialidadList: RecyclerView = view.findViewById(R.id.recycler_parcialidad)
        var parcialidadLayout: ConstraintLayout = view.findViewById(R.id.ll_parcialidad)
        var legendLayout: ConstraintLayout = view.findViewById(R.id.cl_leyenda)
        var legendTitle: TextView = view.findViewById(R.id.tv_titulo_leyenda)
        var selectRadio: RadioButton = view.findViewById(R.id.rb_select_afore)
        /**
         * Taken when the holder is built, before any highlight, so a recycled holder can be put
         * back to the unselected look.
         */
        var defaultBackground: Drawable? = parcialidadLayout.background
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiberateHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_afore_liberate,
            parent,
            false)
        return LiberateHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: LiberateHolder, position: Int) {

        val option = list[position]

        holder.titleView.text = option.titulo
        holder.subtitleView.text = option.subtitulo
        holder.amountView.text = option.amount

        if (option.isRecyclerVisible) {

            holder.parcialidadList.visibility = View.VISIBLE

            val manager = LinearLayoutManager(context)
            holder.parcialidadList.layoutManager = manager
            // The !! throws if an option shows its list but has null parcialidades; every bind of
            // such a row builds a new manager and adapter.
            parcialidadAdapter = ParcialidadAdapter(option.parcialidades!!)
            holder.parcialidadList.adapter = parcialidadAdapter
            parcialidadAdapter!!.notifyDataSetChanged()


        } else {
            holder.parcialidadList.visibility = View.GONE
        }

        val highlighted = option == selectedOption
        holder.selectRadio.isChecked = highlighted
        // Example: themePosition 0 picks the light selected drawable and any other value picks the
        // dark one; other rows get defaultBackground back, which is needed because holders are
        // recycled.
        holder.parcialidadLayout.background = if (highlighted) context.getDrawable(if (BadApplication.themePosition == 0) R.drawable.sds_corner_radiobutton_selected else R.drawable.sds_corner_radiobutton_selected_dark) else holder.defaultBackground

        holder.selectRadio.setOnClickListener {
            selectedOption = option
            holder.parcialidadLayout.background = context.getDrawable(if (BadApplication.themePosition == 0) R.drawable.sds_corner_radiobutton_selected else R.drawable.sds_corner_radiobutton_selected_dark)
            inter.onOptionSelected(option)
        }

        holder.parcialidadLayout.setOnClickListener {
            // Unlike a radio tap, a card tap must check the radio itself.
            holder.selectRadio.isChecked = true
            selectedOption = option

            holder.parcialidadLayout.background = context.getDrawable(if (BadApplication.themePosition == 0) R.drawable.sds_corner_radiobutton_selected else R.drawable.sds_corner_radiobutton_selected_dark)
            inter.onOptionSelected(option)
        }
    }

    interface LiberateListener {
        fun onOptionSelected(optionsLiberate: OptionsLiberate)
    }


}
