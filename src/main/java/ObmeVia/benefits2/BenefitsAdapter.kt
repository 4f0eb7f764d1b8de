/*
 * Shows a list of BenefitItem entries in a RecyclerView as two kinds of row: items with isTitle
 * set become a heading with a fixed icon, and all others become a text row whose compound
 * drawables are tinted to match the theme. getItemViewType picks the row kind, onCreateViewHolder
 * inflates the matching layout and holder for that kind, and onBindViewHolder casts the holder
 * back by the same view type and fills it from the item at that position.
 */
package ObmeVia.benefits2

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.savings.data.models.productsheet.BenefitItem
import mx.com.dradatro.bazdigitalmovil.R

class BenefitsAdapter(benefitsList: List<BenefitItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * benefits decides each row's type, while visibleBenefits supplies the count and the text;
     * both start as the constructor list and nothing here reassigns them, so a position points at
     * the same item in each.
     */
    private var benefits = benefitsList
    private var visibleBenefits = benefitsList
    /**
     * View type codes that getItemViewType returns and that both onCreateViewHolder and
     * onBindViewHolder match on.
     */
    private val titleType = 1
    private val benefitType = 2


    override fun getItemCount(): Int = visibleBenefits.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            titleType -> {
                // The cast holds because onCreateViewHolder builds a FeatureTitleViewHolder for
                // titleType, and RecyclerView passes back a holder made for this position's view
                // type.
                val vh = holder as FeatureTitleViewHolder
                vh.icon.setImageDrawable(ContextCompat.getDrawable(BadApplication.appContext,R.drawable.ic_success_envelopes_info))
                vh.title.setText(visibleBenefits[position].text)
            }
            benefitType -> {
                val vh = holder as BenefitViewHolder
                vh.text.setText(visibleBenefits[position].text)
                // The tint depends on BadApplication.themePosition: the text1 color when it is zero,
                // the background3 color on any other value.
                if (BadApplication.themePosition == 0) {
                    tintCompoundDrawables(vh.text, R.color.sds_color_text1)
                } else {
                    tintCompoundDrawables(vh.text, R.color.sds_color_background3)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh: RecyclerView.ViewHolder

        when (viewType) {
            titleType -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_green_features_title, parent, false)
                vh = FeatureTitleViewHolder(v)
            }
            benefitType -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_options_envelopes, parent, false)
                vh = BenefitViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_options_envelopes, parent, false)
                vh = FeatureTitleViewHolder(v)
            }
        }

        return vh
    }


    override fun getItemViewType(position: Int): Int {
        return if (benefits[position].isTitle) titleType else benefitType
    }


    inner class BenefitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text = itemView.findViewById<TextView>(R.id.tv_benefits_envelopes)
    }


    inner class FeatureTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<ImageView>(R.id.imageFeatureTitle)
        val title = itemView.findViewById<TextView>(R.id.textFeatureTitle)

    }

    /**
     * Gives every compound drawable of the TextView (left, top, right, bottom) the same color;
     * SRC_IN keeps each drawable's shape and alpha and replaces its colors, and empty slots are
     * null and skipped.
     */
    private fun tintCompoundDrawables(view: TextView, colorRes: Int) {
        for (drawable in view.compoundDrawables) {
            drawable?.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(view.context, colorRes), PorterDuff.Mode.SRC_IN
            )
        }
    }

}
