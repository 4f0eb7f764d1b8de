/*
 * Lists ClsItemsResume summary rows, each bound into an item_extended_resume layout with up to
 * four concept/description pairs and two help icons. bind shows each text field only when it has
 * content and hides its view otherwise, so recycled holders carry no stale text. Descriptions pass
 * through the local superscriptText, which raises "$" signs and the two characters after each ".".
 * The title goes through Utils.superscriptCurrency instead. Both help icons report through the one
 * listener given to the adapter, with 0 or 1 as the argument.
 */
package ObmeVia.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.DeviceUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.TopAlignSuperscriptSpan
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The same listener is shared by every row and reaches the holder again on each bind.
 */
class ResumeAdapter(
        private val extendedOffers: ArrayList<ClsItemsResume>,
        private val context: Context,
        private val listener: (Int) -> Unit
) : RecyclerView.Adapter<ResumeAdapter.ResumeViewHolder>() {

    override fun onBindViewHolder(holder: ResumeViewHolder, position: Int) {
        holder.bind(extendedOffers[position], context,listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResumeViewHolder {
        return ResumeViewHolder(DeviceUtils.inflate(parent, R.layout.item_extended_resume))
    }

    override fun getItemCount() = extendedOffers.size

    class ResumeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // Raises every "$" sign and the two characters after every "." as superscript
        private fun superscriptText(c: String): SpannableString {
            // Both passes add spans to this one SpannableString built from c, so the "$" spans and
            // the "." spans end up together on the same text.
            var spString = SpannableString(c)
            // The first pass counts the "$" characters, then visits each in order with indexOf,
            // starting every search where the last one ended.
            if (c.contains("$")) {
                val contains = "$"
                var cont = 0
                for (char in c.indices)
                    if (contains.contains(c[char]))
                        cont++
                var i = 0
                for (char in 0 until cont) {
                    i = c.indexOf(contains, i)
                    // ++i both ends the one-character span and moves the next search past this
                    // sign. For "$5 - $10" the spans cover index 0 and index 5.
                    spString.setSpan(TopAlignSuperscriptSpan(0.3f), i, ++i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // The same counting runs here for "." characters. Positions are taken from the plain
            // string c, and spans do not change its indices, so the earlier "$" spans shift
            // nothing.
            if (c.contains(".")) {
                val contains = "."
                var cont = 0
                for (char in c.indices)
                    if (contains.contains(c[char]))
                        cont++
                var i = 0
                for (char in 0 until cont) {
                    // The indexOf result plus one is the first character after the dot and also
                    // the start of the next search.
                    i = c.indexOf(contains, i) + 1
                    // Spans the two characters after each "." (for example "$1,250.50" raises
                    // "50"); a "." within the last two characters spans only what remains of the
                    // text, and a trailing "." gets no span.
                    if (i < c.length)
                        spString.setSpan(TopAlignSuperscriptSpan(0.3f), i, minOf(i + 2, c.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return spString
        }

        fun bind(extendedOption: ClsItemsResume, context: Context,listener: (Int) -> Unit) {

            // Blank or null fields hide their view instead of leaving old text; fields with a
            // value make their view visible again on a recycled holder.
            if (!extendedOption.titleItem.isNullOrBlank()) {
                // The title goes through Utils.superscriptCurrency rather than the local
                // superscriptText. The !! only runs after the isNullOrBlank check has ruled out
                // null.
                itemView.findViewById<TextView>(ViewIds.tv_item_title).let {
                    it.text = Utils.superscriptCurrency(extendedOption.titleItem!!)
                    it.visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_item_title).visibility = View.GONE
            }

            if (!extendedOption.subtitleOneConcept.isNullOrBlank()) {
                itemView.findViewById<TextView>(ViewIds.tv_first_concept).let {
                    // Concept texts are set as plain strings, with no superscript spans.
                    it.text = extendedOption.subtitleOneConcept
                    it.visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_first_concept).visibility = View.GONE
            }

            if (!extendedOption.subtitleOneDescription.isNullOrBlank()) {
                itemView.findViewById<TextView>(ViewIds.tv_first_description).let {
                    // Description texts get the local superscript spans for "$" and for the two
                    // characters after each ".".
                    it.text = superscriptText(extendedOption.subtitleOneDescription!!)
                    it.visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_first_description).visibility = View.GONE
            }

            if (!extendedOption.subtitleTwoConcept.isNullOrBlank()) {
                itemView.findViewById<TextView>(ViewIds.tv_second_concept).let {
                    it.text = extendedOption.subtitleTwoConcept
                    it.visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_second_concept).visibility = View.GONE
            }

            if (!extendedOption.subtitleTwoDescription.isNullOrBlank()) {
                itemView.findViewById<TextView>(ViewIds.tv_second_description).let {
                    it.text = superscriptText(extendedOption.subtitleTwoDescription!!)
                    it.visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_second_description).visibility = View.GONE
            }

            if (!extendedOption.subtitleThreeConcept.isNullOrBlank()) {
                itemView.findViewById<TextView>(ViewIds.tv_third_concept).let {
                    it.text = extendedOption.subtitleThreeConcept
                    it.visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_third_concept).visibility = View.GONE
            }

            if (!extendedOption.subtitleThreeDescription.isNullOrBlank()) {
                itemView.findViewById<TextView>(ViewIds.tv_third_description).let {
                    it.text = superscriptText(extendedOption.subtitleThreeDescription!!)
                    it.visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_third_description).visibility = View.GONE
            }

            if (!extendedOption.extraTitle.isNullOrBlank()) {
                // extraTitle and extraTitleItem fill the fourth concept/description pair.
                itemView.findViewById<TextView>(ViewIds.tv_fourth_concept).let {
                    it.text = extendedOption.extraTitle
                    it.visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_fourth_concept).visibility = View.GONE
            }

            if (!extendedOption.extraTitleItem.isNullOrBlank()) {
                itemView.findViewById<TextView>(ViewIds.tv_fourth_description).let {
                    it.text = superscriptText(extendedOption.extraTitleItem!!)
                    it.visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_fourth_description).visibility = View.GONE
            }


            // A themePosition other than zero picks the dark help icon, zero picks the other one,
            // matching the color choice in the options adapter.
            if(BadApplication.themePosition !=0){
                // The drawables are set on every bind, so a recycled holder always follows the
                // current themePosition value.
                itemView.findViewById<ImageView>(ViewIds.iv_first_help).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_help_dark))
                itemView.findViewById<ImageView>(ViewIds.iv_second_help).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_help_dark))
            }else{
                itemView.findViewById<ImageView>(ViewIds.iv_first_help).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_help_az))
                itemView.findViewById<ImageView>(ViewIds.iv_second_help).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_help_az))
            }
            // The listener gets the icon index rather than the adapter position: 0 for the first
            // help icon and 1 for the second. Every row therefore reports the same two values.
            itemView.findViewById<ImageView>(ViewIds.iv_first_help).setOnClickListener {
                listener(0)
            }
            itemView.findViewById<ImageView>(ViewIds.iv_second_help).setOnClickListener {
                listener(1)
            }
        }
    }
}
