/*
 * A RecyclerView adapter that shows color swatches, one per pair of selected flag and color
 * resource id. Each bind picks the selected or unselected background and then tints it with the
 * pair's color. A tap reports only the row position to the listener, so the caller decides the new
 * selection and hands a rebuilt list back through setColors.
 */
package ObmeVia.envelopes

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R

class ColorsAdapter(private var context: Context, mapColors: List<Pair<Boolean, Int>>, internal var listener: OnColorClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The first value is the selected flag; the second is a color resource id, resolved below as a
     * color state list or as a plain color.
     */
    private var colors: List<Pair<Boolean, Int>> = mapColors

    /**
     * Replaces the whole list and redraws every row, so the selection moves only when the caller
     * passes a list with the flags changed.
     */
    fun setColors(mapColors: List<Pair<Boolean, Int>>) {
        this.colors = mapColors
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int = colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val colorView = inflater.inflate(R.layout.item_color_envelope, parent, false)
        return ColorViewHolder(colorView)
    }

    interface OnColorClickListener {
        fun onColorSelected(position: Int)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ColorViewHolder.
        val immutable = holder as ColorViewHolder
        // The first value of the pair marks the selected color
        if (colors[position].first) {
            immutable.colorImage.background = ContextCompat.getDrawable(context, R.drawable.envelope_selected)
        } else {
            immutable.colorImage.background = ContextCompat.getDrawable(context, R.drawable.envelope_unselected)
        }

        // From Lollipop the background gets a tint list; older versions get a SRC_ATOP color
        // filter on the drawable that was just set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            immutable.colorImage.backgroundTintList =
                    ContextCompat.getColorStateList(context, colors[position].second)
        } else {
            immutable.colorImage.background.setColorFilter(
                    ContextCompat.getColor(context, colors[position].second),
                    PorterDuff.Mode.SRC_ATOP)
        }

        // The listener receives the position captured when the row was bound.
        immutable.colorImage.setOnClickListener { listener.onColorSelected(position) }
    }

    inner class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorImage : ImageView = itemView.findViewById(R.id.btn_color)
    }

}
