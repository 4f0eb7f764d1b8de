/*
 * Shows a list of SelectableOption entries as selectable rows, each with a title, an optional
 * subtitle and a radio button, and reports taps through the OnValueChangedListener passed in.
 * onCreateViewHolder inflates a row and CreditTypeViewHolder looks up its views once.
 * onBindViewHolder then splits the option's description into title and subtitle, sets the
 * background by theme, wires the tap listeners and checks the radio button from isSelected. The
 * shown code never changes selectedPosition, the list or any isSelected flag, so updating the
 * choice on screen is left to the listener.
 */
package ObmeVia.creditcatalog

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.updatedataview.OnValueChangedListener
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.SelectableOption
import mx.com.dradatro.bazdigitalmovil.R

/**
 * accountCredit picks which half of a "|" description becomes the title; selectedPosition is read
 * each time a tap is reported.
 */
class RecyclerCreditTypeAdapter
    (private val context: Context, private val itemList: List<SelectableOption>, val recyclerCreditCatalogView: OnValueChangedListener
,private val accountCredit: Boolean, var selectedPosition : Int) : RecyclerView.Adapter<RecyclerCreditTypeAdapter.CreditTypeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditTypeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_credit_type_item, parent, false)
        return CreditTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: CreditTypeViewHolder, position: Int) {
        // Reads the option by the position RecyclerView passes, which must be below itemList.size.
        val option = itemList[position]
        val option1 = option.description
        // Title rules, checked in order: a "_" description shows the part before the first "_".
        // Otherwise a "|" description shows the part after the "|" when accountCredit is true, or
        // an empty title if nothing follows; when false it shows the part before. Any other
        // description is shown whole. For example, "A|B" gives "B" or "A", while "A|B_C" gives
        // "A|B" because "_" is checked first.
        holder.titleView.text =  if (option1.contains("_")) {
            // dropLastWhile drops trailing empty pieces, so "A_B_" splits to ["A","B"].
            val substrings = option1.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            substrings[0]
        } else {
            if (option1.contains("|")) {
                val substrings = option1.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (accountCredit){
                    substrings.getOrElse(1) { "" }
                }else {
                    substrings[0]
                }
            }
            else{
                option1
            }

        }
        // Only a "_" description gets a subtitle, the second piece; "A_B_C" shows "B" and ignores
        // "C".
        if (option1.contains("_")) {
            val substrings = option1.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // "A_" splits to just ["A"], so its subtitle is empty.
            holder.subtitleView.text = substrings.getOrElse(1) { "" }

            holder.subtitleView.visibility = View.VISIBLE
            holder.hiddenSubtitleView.visibility = View.GONE
        }else{
            holder.subtitleView.visibility = View.GONE
            // The hidden subtitle view is set to GONE in both branches.
            holder.hiddenSubtitleView.visibility = View.GONE
        }
        // A themePosition of 0 selects the margin-border drawable; any other value selects the
        // inactive corner drawable.
        holder.contentOptionsLayout.background = ContextCompat.getDrawable(context,if (BadApplication.themePosition==0){ R.drawable.bc_margin_border}else{ R.drawable.sds_corner_radiobutton_inactive})
        // Convert margin from dp to pixels
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics)

        // Each listener captures the position at bind time and sends it with the current
        // selectedPosition.
        holder.optionContainer.setOnClickListener {
            recyclerCreditCatalogView.onValueChanged(position,selectedPosition)
        }

        // Only ACTION_UP reports a choice, and returning true consumes every touch event on the
        // container.
        holder.optionContainer.setOnTouchListener{v:View, m: MotionEvent ->
            when (m.action) {
                MotionEvent.ACTION_DOWN -> {
                }

                MotionEvent.ACTION_UP -> {
                }
            }
            if (m.action == MotionEvent.ACTION_UP) {
                recyclerCreditCatalogView.onValueChanged(position,selectedPosition)
            }
            true
        }

        // A tap on the radio button recolours its background before reporting the same pair as the
        // container.
        holder.radioButton.setOnClickListener {
        holder.radioButton.setBackgroundColor(ContextCompat.getColor(context, R.color.sds_color_background3))
        recyclerCreditCatalogView.onValueChanged(position,selectedPosition)
    }
        // The checked state is set in both branches, so a recycled holder drops the check left by
        // an earlier row.
        if (itemList[position].isSelected){
            holder.imageView.tag = "true"
            holder.radioButton.isChecked = true
        }else{
            holder.radioButton.isChecked = false
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
    // Finds the seven row views once per inflated row, so rebinding does not search the hierarchy
    // again.
    inner class CreditTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val subtitleView: TextView = itemView.findViewById(R.id.tv_subtitle)
        val hiddenSubtitleView: TextView = itemView.findViewById(R.id.tv_subtitle_hide)
        val imageView: ImageView = itemView.findViewById(R.id.iv_image)
        val optionContainer: LinearLayout = itemView.findViewById(R.id.ll_option)
        val contentOptionsLayout: LinearLayout = itemView.findViewById(R.id.lin_content_options)
        val radioButton: RadioButton = itemView.findViewById(R.id.radioButton_op)
    }
}
