/*
 * Shows a list of social program options in a RecyclerView, one row per list entry, each with a
 * title and an icon. Each row's drawable is loaded by resource id through the context the adapter
 * was given.
 */
package ObmeVia.socialprogram

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.personData.SocialProgramOptionsFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The list is kept by reference, so getItemCount always reads its current size.
 */
class OptionAdapter(private val context: Context,
                    private val options: ArrayList<SocialProgramOptionsFragment.OptionSocial>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionAdapter.OptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_social_program_option, parent, false)
        return OptionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates OptionViewHolder, for every
        // view type.
        val item = holder as OptionViewHolder
        val option = options[position]
        item.title.text = option.name
        // option.image is used as a drawable resource id and resolved against the adapter's
        // context.
        item.icon.setImageDrawable(ContextCompat.getDrawable(context, option.image))

    }

    inner class OptionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once, when the holder is created, so binding a row does no
         * further lookups.
         */
        val title: TextView = itemView.findViewById(R.id.tv_title_option)
        val icon: ImageView = itemView.findViewById(R.id.iv_icono)
    }

}
