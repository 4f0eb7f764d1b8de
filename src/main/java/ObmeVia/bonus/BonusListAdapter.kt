/*
 * Shows bonus partners in a RecyclerView, each row with a logo, a partner title and a validity
 * text. onCreateViewHolder inflates a row, and the view holder looks up its three views once.
 * onBindViewHolder then fills those views from the list entry at the same position. The adapter
 * reads the list it was given at construction and never changes it. getBonusAt lets callers map a
 * row position back to its BonusList item.
 */
package ObmeVia.bonus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.ArrayList
import mx.com.dradatro.bancadigital.bonus.data.model.BonusList
import mx.com.dradatro.bazdigitalmovil.R

class BonusListAdapter(private val context: Context, private val bonusList:ArrayList<BonusList>):RecyclerView.Adapter<BonusListAdapter.BonusViewHolder>(){

    override fun onBindViewHolder(myViewHolder: BonusViewHolder, position: Int) {
            val currentItem = bonusList[position]
            // Glide shows the bundled logo placeholder while the image loads, then center-crops
            // the result into the ImageView.
            Glide.with(context).load(currentItem.logo).apply(RequestOptions().placeholder(R.drawable.ic_logo_baz).centerCrop()).into(myViewHolder.logoView)
            myViewHolder.partnerTitleView.text = currentItem.partnerTitle
            myViewHolder.validityView.text = currentItem.validity
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BonusViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.bonus_list_item, viewGroup, false)
        return BonusViewHolder(view)
    }

    override fun getItemCount() = bonusList.size

    fun getBonusAt(position: Int):BonusList {
        return this.bonusList[position]
    }

    inner class BonusViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val logoView:ImageView = itemView.findViewById(R.id.iv_logo)
        val partnerTitleView:TextView = itemView.findViewById(R.id.tv_partner_title)
        val validityView:TextView = itemView.findViewById(R.id.tv_vigencia)
    }
}
