/*
 * A RecyclerView adapter that lists plain text options from the ArrayList it was given. Each bind
 * first tints the text view's compound drawables with a color picked from the app's theme
 * position, then sets the option text. The tint is applied on every bind, so a recycled holder
 * always matches the current theme.
 */
package ObmeVia.envelopes

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R

class OptionsEnvelopesAdapter(optionsEnvelopes : ArrayList<String>) :
        RecyclerView.Adapter<OptionsEnvelopesAdapter.OptionViewHolder>(){
    private var options: ArrayList<String> = optionsEnvelopes

    // Tints every compound drawable of the text view with the given color resource
    private fun tintDrawables(textView: TextView, tintColor: Int) =
        textView.compoundDrawables.forEach { drawable ->
            drawable?.let {
                // SRC_IN paints the drawable's shape in the tint color and keeps its alpha; a side
                // with no drawable is null and is skipped.
                it.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(textView.context, tintColor), PorterDuff.Mode.SRC_IN))
        }
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        // Theme position 0 picks text1, and any other value picks background3.
        val color: Int = if( BadApplication.themePosition == 0){
            R.color.sds_color_text1
        }else{
            R.color.sds_color_background3
        }
        tintDrawables(textView = holder.textView, tintColor = color)
        holder.textView.text = options[position]
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType : Int): OptionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val optionView = inflater.inflate(R.layout.item_options_envelopes, parent, false)
        return OptionViewHolder(optionView)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    inner class OptionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView){
        val textView : TextView = itemView.findViewById(R.id.tv_benefits_envelopes)

    }


}
