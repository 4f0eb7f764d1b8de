/*
 * Turns a list of ClsItemsResume rows into a RecyclerView list, using one of two row layouts
 * chosen by the resume flag. onCreateViewHolder inflates the layout, ItemViewHolder looks up its
 * views, and onBindViewHolder fills them from the item at each position, hiding the views whose
 * field is empty. Text fields that contain "&", unless they also contain "at&t" in any case, keep
 * only the text before the first "&" and are formatted by Utils.formatAmountSpans. Rows with a
 * tagFragment become clickable: the click notifies the optional listener first and then either
 * finishes the hosting Activity or pops the fragment back stack.
 */
package ObmeVia.paymentplans

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import ObmeVia.util.DimensionUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment.FragmentSendAccounts
import mx.com.dradatro.bazdigitalmovil.R

/**
 * context is cast to Activity when a row is clicked, and it is dereferenced with !! when resume is
 * false, so in those cases it must be a non-null Activity; a textSize of 0 keeps the size set in
 * the layout.
 */
class ResumeAdapter(
    val context: Context?,
    private val items: ArrayList<ClsItemsResume>,
    val fragmentManager: FragmentManager,
    private val resume: Boolean,
    private val textSize: Float
) : RecyclerView.Adapter<ResumeAdapter.ItemViewHolder>() {

    /**
     * When this is null, a click only does the navigation step.
     */
    private var listener: OnItemActionListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

    }

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]

        // Divider bottom
        holder.divider.visibility = View.VISIBLE
        // Only the last row hides its divider here; for example, with 3 items, position 2 gets
        // GONE and positions 0 and 1 stay VISIBLE, unless extraValue hides them further down.
        if (position >= items.size - 1) {
            holder.divider.visibility = View.GONE
        }
        // layout group visibility
        if (!TextUtils.isEmpty(item.titleGroup)) {
            holder.titleGroup.visibility = View.VISIBLE
            holder.titleGroup.text = item.titleGroup
        } else {
            holder.titleGroup.visibility = View.GONE
        }

        // icon logo
        // image icon item visibility
        if (!TextUtils.isEmpty(item.imageText)) {
            // Initials from imageText take priority over imageResource: the image is cleared and
            // the letters are drawn in itemContact instead.
            holder.itemImage.setImageDrawable(null)
            holder.itemContact.text =
                mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter.getInitials(item.imageText)
        } else {
            // An imageResource of 0 means the item has no drawable.
            if (item.imageResource != 0) {
                // This one drawable also loses the ImageView background, so it is not drawn on top
                // of the layout's own background.
                if (item.imageResource == R.drawable.ic_logo_baz_circle) {
                    holder.itemImage.background = null
                }
                holder.itemImage.setImageResource(item.imageResource)
                holder.itemContact.visibility = View.GONE
            } else {
                // logoInvisible is force-unwrapped, so in resume mode an item with no text and no
                // resource must set it. If it is true, the image is hidden but keeps its space
                // (INVISIBLE); if it is false, the whole icon column is removed (GONE).
                if (resume) {

                    if (item.logoInvisible!!) {
                        holder.itemImage.visibility = View.INVISIBLE
                        holder.itemImage.setImageDrawable(null)
                        holder.itemContact.text = ""

                    } else {
                        holder.iconLeft.visibility = View.GONE
                    }


                } else {
                    holder.itemImage.visibility = View.INVISIBLE
                    holder.itemImage.setImageDrawable(null)
                    holder.itemContact.text = ""
                }
            }

        }

        // vertical image align title

        if (!resume) {
            // The top margin is 6dp when the row has neither initials nor a drawable, and 21dp
            // otherwise; for example, on a density-2.0 screen, 21dp gives 42px once applyDimension
            // converts it and the value is rounded.
            val PIC_WIDTH =
                if (TextUtils.isEmpty(item.imageText) && item.imageResource == 0) 6f else 21f
            val r = context!!.resources

            val mAux = DimensionUtils.roundToInt(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    PIC_WIDTH,
                    r.displayMetrics
                )
            )

            // The icon's parent must be a LinearLayout that holds LinearLayout.LayoutParams, or
            // these casts throw. Assigning the params back is what makes the new margin take
            // effect.
            val mLeyoutParams =
                (holder.iconLeft.parent as LinearLayout).layoutParams as LinearLayout.LayoutParams

            mLeyoutParams.setMargins(0, mAux, 0, 0)

            (holder.iconLeft.parent as LinearLayout).layoutParams = mLeyoutParams

        }

        // Title item
        if (!TextUtils.isEmpty(item.titleItem)) {

            // The TextView.textSize setter reads the value as scaled pixels (sp).
            if (textSize != 0F) {
                holder.titleItem.textSize = textSize
            }

            val mConcept = item.titleItem

            // For example, "150.00&abc" becomes "150.00" and is passed to formatAmountSpans, and
            // anything after the first "&" is dropped; "AT&T Plan" is shown unchanged because its
            // lowercase form contains "at&t".
            val concept = when {
                mConcept!!.contains("&") -> {

                    if (!mConcept.toLowerCase().contains("at&t")) {

                        val ltaSplit = mConcept.split("&".toRegex()).toTypedArray()

                        // Only the title path looks at this flag, and it can only turn decimals
                        // on, never off. Once set, it also applies to the aux and subtitle amounts
                        // formatted after it in this bind and in later binds.
                        if (FragmentSendAccounts.shouldShowDecimals()) {
                            Utils.setDecimalShown(true)
                        }

                        Utils.formatAmountSpans(ltaSplit[0])

                    } else {
                        mConcept
                    }
                }
                else -> {

                    mConcept
                }
            }

            holder.titleItem.text = concept
        } else {
            holder.titleItem.visibility = View.GONE
        }
        // Title item aux
        if (!TextUtils.isEmpty(item.titleItemAux)) {
            // titleItemAux is made VISIBLE again on every non-empty bind, so a recycled holder
            // that hid it earlier shows it again.
            holder.titleItemAux.visibility = View.VISIBLE
            val mConcept = item.titleItemAux

            val concept = when {
                mConcept!!.contains("&") -> {

                    if (!mConcept.toLowerCase().contains("at&t")) {

                        val ltaSplit = mConcept.split("&".toRegex()).toTypedArray()

                        Utils.formatAmountSpans(ltaSplit[0])
                    } else {
                        mConcept
                    }
                }
                else -> {

                    mConcept
                }
            }

            holder.titleItemAux.text = concept
        } else {
            holder.titleItemAux.visibility = View.GONE
        }

        // Subtitle number One
        if (!TextUtils.isEmpty(item.subtitleOneConcept)) {

            val mConcept = item.subtitleOneConcept

            val concept = when {
                mConcept!!.contains("&") -> {

                    if (!mConcept.toLowerCase().contains("at&t")) {

                        val ltaSplit = mConcept.split("&".toRegex()).toTypedArray()


                        Utils.formatAmountSpans(ltaSplit[0])
                    } else {
                        mConcept
                    }
                }
                else -> {

                    mConcept
                }
            }

            holder.subtitleOneConcept.text = concept
        } else {
            holder.subtitleOneConcept.visibility = View.GONE
        }

        //Subtitle one desc
        if (!TextUtils.isEmpty(item.subtitleOneDescription)) {

            val mConcept = item.subtitleOneDescription

            // Unlike the other fields, this description is rendered through TextFormatter.fromHtml
            // whenever it is not an amount, so markup in it is interpreted rather than shown as
            // text.
            val concept = when {
                mConcept!!.contains("&") -> {

                    if (!mConcept.toLowerCase().contains("at&t")) {

                        val ltaSplit = mConcept.split("&".toRegex()).toTypedArray()


                        Utils.formatAmountSpans(ltaSplit[0])
                    } else {
                        TextFormatter.fromHtml(mConcept)
                    }
                }
                else -> {

                    TextFormatter.fromHtml(mConcept)
                }
            }

            holder.subtitleOneDesc.text = concept
        } else {
            holder.subtitleOneDesc.visibility = View.GONE
        }

        // Subtitle One desc aux
        if (!TextUtils.isEmpty(item.subtitleOneDescriptionAux)) {
            holder.subtitleOneDescAux.visibility = View.VISIBLE

            val mConcept = item.subtitleOneDescriptionAux

            val concept = when {
                mConcept!!.contains("&") -> {

                    if (!mConcept.toLowerCase().contains("at&t")) {

                        val ltaSplit = mConcept.split("&".toRegex()).toTypedArray()


                        Utils.formatAmountSpans(ltaSplit[0])
                    } else {
                        mConcept
                    }
                }
                else -> {

                    mConcept
                }
            }

            holder.subtitleOneDescAux.text = concept
        } else {
            holder.subtitleOneDescAux.visibility = View.GONE
        }

        // Subtitle Two Concepts
        if (!TextUtils.isEmpty(item.subtitleTwoConcept)) {
            // This field is set as plain text, with no "&" handling.
            holder.subtitleTwoConcept.text = item.subtitleTwoConcept
        } else {
            holder.subtitleTwoConcept.visibility = View.GONE
        }

        // subtitle two desc
        if (!TextUtils.isEmpty(item.subtitleTwoDescription)) {

            val mConcept = item.subtitleTwoDescription

            val concept = when {
                mConcept!!.contains("&") -> {

                    if (!mConcept.toLowerCase().contains("at&t")) {

                        val ltaSplit = mConcept.split("&".toRegex()).toTypedArray()


                        Utils.formatAmountSpans(ltaSplit[0])
                    } else {
                        mConcept
                    }
                }
                else -> {

                    mConcept
                }
            }

            holder.subtitleTwoDesc.text = concept
        } else {
            holder.subtitleTwoDesc.visibility = View.GONE
        }

        // subtitle three concept
        if (!TextUtils.isEmpty(item.subtitleThreeConcept)) {
            // Visibility is set again here, so a recycled row that hid this view shows it again.
            holder.subtitleThreeConcept.text = item.subtitleThreeConcept
            holder.subtitleThreeConcept.visibility = View.VISIBLE
        } else {
            holder.subtitleThreeConcept.visibility = View.GONE
        }

        // subtitle three desc
        if (!TextUtils.isEmpty(item.subtitleThreeDescription)) {
            val mConcept = item.subtitleThreeDescription

            val concept = when {
                mConcept!!.contains("&") -> {

                    if (!mConcept.toLowerCase().contains("at&t")) {

                        val ltaSplit = mConcept.split("&".toRegex()).toTypedArray()


                        Utils.formatAmountSpans(ltaSplit[0])
                    } else {
                        mConcept
                    }
                }
                else -> {

                    mConcept
                }
            }

            holder.subtitleThreeDesc.text = concept
            holder.subtitleThreeDesc.visibility = View.VISIBLE
        } else {
            holder.subtitleThreeDesc.visibility = View.GONE
        }

        // extraValue is compared as a string: only the exact text "false" hides the divider,
        // whatever the row's position.
        if(item.extraValue == "false"){
            holder.divider.visibility = View.GONE
        }

        // setPadding takes raw pixels, so a row with no group title and no tag gets a 3px top
        // padding, whatever the screen density.
        if (TextUtils.isEmpty(item.titleGroup) && TextUtils.isEmpty(item.tagFragment)
        ) {
            holder.linearGroup.setPadding(0, 3, 0, 0)
        }
        // fragment visibility

        if (!TextUtils.isEmpty(item.tagFragment)) {
            // The click handler is set once per bind and captures this item, so the tag and title
            // it uses are those of the item bound most recently.
            holder.linearGroup!!.setOnClickListener {
                if(listener != null){
                    listener?.onAction(item.tagFragment,item.titleGroup)
                }

                // The tag picks the action: "FRE_DEPOSITO_TAG" sets result code 444 and then
                // finishes the Activity; "OF_MOVEMENTS" and "OF_DEPOSITO_TAG" just finish it; any
                // other tag pops the back stack. The cast to Activity throws if context is not
                // one.
                when(item.tagFragment){
                    "FRE_DEPOSITO_TAG" ->{
                        (context as Activity).setResult(444)
                        context.finish()
                    }
                    "OF_MOVEMENTS"-> {
                        (context as Activity).finish()
                    }

                    "OF_DEPOSITO_TAG"-> {
                        (context as Activity).finish()
                    }
                    else -> {
                        // The flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so every entry
                        // down to and including the one named by tagFragment is popped; if no
                        // entry has that name, nothing is popped.
                        fragmentManager.popBackStack(item.tagFragment, 1)
                    }
                }

            }

        } else {
            // Rows without a tag hide the edit label, and no click handler is set for them in this
            // bind.
            holder.editFragment.visibility = View.GONE
        }

    }

    /**
     * The same resume flag decides the layout here and the icon logic in onBindViewHolder. Both
     * layouts must contain every id that ItemViewHolder looks up, because a missing view becomes
     * null in a non-null property and throws when the holder is built.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return if (resume) {
            ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_resume, parent, false)
            )
        } else {
            ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ticket, parent, false)
            )
        }
    }


    /**
     * The callback receives the clicked row's tagFragment and titleGroup, and it is called before
     * the row's navigation runs.
     */
    interface OnItemActionListener {
        fun onAction(tag: String?, title: String?)
    }

    /**
     * The views are looked up once, when the holder is created, and reused on every rebind of this
     * holder.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleGroup: TextView = itemView.findViewById(R.id.tv_title_group)
        val linearGroup: LinearLayout = itemView.findViewById(R.id.linear_group)
        val editFragment: TextView = itemView.findViewById(R.id.tv_edit_fragment)
        val iconLeft: RelativeLayout = itemView.findViewById(R.id.rl_icon_left)
        val itemImage: ImageView = itemView.findViewById(R.id.image_item)
        val itemContact: TextView = itemView.findViewById(R.id.image_item_contact)
        val titleItem: TextView = itemView.findViewById(R.id.tv_title_item)
        val titleItemAux: TextView = itemView.findViewById(R.id.tv_title_item_aux)
        val subtitleOneConcept: TextView = itemView.findViewById(R.id.tv_subtitle_one_concept)
        val subtitleOneDesc: TextView = itemView.findViewById(R.id.tv_subtitle_one_desc)
        val subtitleOneDescAux: TextView = itemView.findViewById(R.id.tv_subtitle_one_desc_aux)
        val subtitleTwoConcept: TextView = itemView.findViewById(R.id.tv_subtitle_two_concept)
        val subtitleTwoDesc: TextView = itemView.findViewById(R.id.tv_subtitle_two_desc)
        val subtitleThreeConcept: TextView = itemView.findViewById(R.id.tv_subtitle_three_concept)
        val subtitleThreeDesc: TextView = itemView.findViewById(R.id.tv_subtitle_three_desc)
        val divider: View = itemView.findViewById(R.id.dividerResume)
    }
}
