/*
 * Shows a list of ClsItemsResume rows in a RecyclerView with two layouts: an idFlowConcep of 1
 * gets the information layout, and every other value gets the generic action layout. Action rows
 * are either a contract box, which reports onActionStarted and then onTagClicked a second later,
 * or an action row whose tap reports onTagClicked with titleItemAux. Information rows are laid out
 * by titleGroup. Their pay buttons go through trackTagAndNotify, which may log an analytics event
 * and then calls onResumeSelected. Beyond the list, the context and the callback, the adapter
 * keeps no state.
 */
package ObmeVia.resumeadapter

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bazdigitalmovil.R

class ResumeAdapter(private val context: Context,
                    private val items: List<ClsItemsResume>,
                    private val callback: RecyclerCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * idFlowConcep must be non-null, because !! throws on null. A value of 1 yields
     * VIEW_TYPE_INFO, and any other value, such as 3, yields an action row.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].idFlowConcep!!.toInt()

    }

    /**
     * Only VIEW_TYPE_INFO picks the information layout. Every other view type, including
     * unexpected ones, shares the action layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder:RecyclerView.ViewHolder = if(viewType!=VIEW_TYPE_INFO){
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_list_generic_actions,parent,false)
            ActionViewHolder(itemView)
        }else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_list_information_pp,parent,false)
            InformationViewHolder(itemView)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The holder type is checked against the same constant as in onCreateViewHolder, so the
        // casts below match the holder that was created.
        if (holder.itemViewType!=VIEW_TYPE_INFO) {
            //Holder View Generics
            //LayoutActions
            val actionHolder :ActionViewHolder = holder as ActionViewHolder
            val item = items[position]

            // logoInvisible must be non-null. When it is true, the row shows only the contract
            // box, and the early return skips all title, icon and listener setup below.
            if (item.logoInvisible!!){
                actionHolder.actionsLayout.visibility=View.GONE
                actionHolder.contractLayout.visibility = View.VISIBLE
                actionHolder.contractLayout.setOnClickListener{
                    callback.onActionStarted(1)
                    // Block further taps until the delayed callback has run
                    actionHolder.contractLayout.isClickable=false
                    // The listener runs on the main thread, so myLooper returns that thread's
                    // looper and the delayed block also runs there.
                    val handler: Handler? =  Handler(Looper.myLooper()!!)
                    // After 1000 ms, titleItemAux is reported and the box accepts taps again.
                    // titleItemAux must be non-null at that moment.
                    handler!!.postDelayed({
                        callback.onTagClicked(item.titleItemAux!!)
                        actionHolder.contractLayout.isClickable=true
                    }, 1000)
                }
                return
            }
            // Both layouts are set explicitly because a recycled holder may have shown the
            // contract box for an earlier item.
            actionHolder.actionsLayout.visibility=View.VISIBLE
            actionHolder.contractLayout.visibility = View.GONE

             // Texts are set only when non-empty. With an empty value, the view keeps whatever it
             // already shows, which is the layout default or a recycled row's content.
             if(!TextUtils.isEmpty(item.titleItem)){
                 actionHolder.titleText.visibility=View.VISIBLE
                 actionHolder.titleText.text = item.titleItem
             }

             if(!TextUtils.isEmpty(item.subtitleTwoDescription)){
                 actionHolder.subtitleText.text = item.subtitleTwoDescription
             }

             if(!TextUtils.isEmpty(item.subtitleThreeConcept)){
                 actionHolder.secondarySubtitleText.visibility=View.VISIBLE
                 actionHolder.secondarySubtitleText.text = item.subtitleThreeConcept
             }


             // An imageResource of 0 means no icon. Any other value hides the arrow and shows that
             // drawable instead.
             if(item.imageResource!=0){
                 actionHolder.arrowIcon.visibility=View.GONE
                 actionHolder.iconImage.visibility=View.VISIBLE
                 actionHolder.iconImage.setImageResource(item.imageResource)
             }

             // When extraValue is present, only the icon is tappable; otherwise the whole row is.
             // Each branch clears the other listener, so a recycled holder never keeps both.
             if (!TextUtils.isEmpty(item.extraValue)){
                 actionHolder.actionsLayout.setOnClickListener(null)
                 actionHolder.iconImage.setOnClickListener{
                     callback.onTagClicked(item.titleItemAux!!)
                 }
             }else{
                 actionHolder.iconImage.setOnClickListener(null)
                 actionHolder.actionsLayout.setOnClickListener{
                     callback.onTagClicked(item.titleItemAux!!)
                 }
             }
        }else{
            val  informationHolder : InformationViewHolder = holder as InformationViewHolder
            val item = items[position]
            // A titleGroup other than PAY, DETAIL or LEGAL leaves the holder as it was.
            when(item.titleGroup){
                "PAY" ->{
                    informationHolder.paymentsLayout.visibility=View.VISIBLE
                    if(!TextUtils.isEmpty(item.subtitleOneDescription)){
                        informationHolder.promotionsLayout.visibility=View.VISIBLE
                        informationHolder.promotionsText.text=item.subtitleOneDescription
                    }
                    informationHolder.titleText.text = item.titleItem
                    informationHolder.amountText.text=item.subtitleOneConcept

                    // The extra value is drawn struck through by OR-ing the flag into the current
                    // paint flags, so other paint flags stay set.
                    if(!TextUtils.isEmpty(item.extraValue)){
                        informationHolder.discountAmount.visibility=View.VISIBLE
                        informationHolder.discountAmount.text=item.extraValue
                        informationHolder.discountAmount.paintFlags = informationHolder.discountAmount.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
                    }

                    // Only the visibility of dateBefore changes here, and its text comes from the
                    // layout or an earlier binding.
                    if(!TextUtils.isEmpty(item.subtitleOneDescriptionAux)){
                        informationHolder.dateBefore.visibility=View.VISIBLE
                    }

                    // backgroundTint holds a color resource id, and 0 keeps the default colors for
                    // the amount and date.
                    if(item.backgroundTint!=0){
                        informationHolder.amountText.setTextColor(ContextCompat.getColor(context,item.backgroundTint))
                        informationHolder.dateBefore.setTextColor(ContextCompat.getColor(context,item.backgroundTint))
                    }

                    // extraTitleItem selects the button mode and must be non-null. Values other
                    // than 0, 1 and 2 change no buttons. Mode 0 shows a disabled third button and
                    // leaves the second button as it was. Mode 2 runs after the tint step above,
                    // so its error color replaces any backgroundTint on the amount. themePosition
                    // 0 picks error1, and any other theme picks the dark variant.
                    when(item.extraTitleItem!!.toInt()){
                      0->{
                          informationHolder.payOneButton.visibility=View.GONE
                          informationHolder.payThreeButton.visibility=View.VISIBLE
                          informationHolder.payThreeButton.isEnabled=false
                          informationHolder.payThreeButton.text=item.extraTitle
                      }
                      // Mode 1 shows only the first button and sets its label.
                      1->{
                          informationHolder.payOneButton.visibility=View.VISIBLE
                          informationHolder.payTwoButton.visibility=View.GONE
                          informationHolder.payThreeButton.visibility=View.GONE
                          informationHolder.payOneButton.text=item.extraTitle
                      }
                      2->{
                          informationHolder.payOneButton.visibility=View.GONE
                          informationHolder.payTwoButton.visibility=View.VISIBLE
                          informationHolder.payTwoButton.text=item.extraTitle
                          informationHolder.amountText.setTextColor(ContextCompat.getColor(context,
                              if (BadApplication.themePosition == 0)   R.color.sds_color_system_error1
                              else R.color.sds_color_system_error1_dark
                          ))
                      }
                    }

                    // All three buttons share one handler. A disabled button, as in mode 0, does
                    // not deliver clicks.
                    informationHolder.payOneButton.setOnClickListener{
                        trackTagAndNotify(item)
                    }

                    informationHolder.payTwoButton.setOnClickListener{
                        trackTagAndNotify(item)
                    }

                    informationHolder.payThreeButton.setOnClickListener{
                        trackTagAndNotify(item)
                    }
                }

                "DETAIL" ->{
                    // Hides the payment block and shows the product name and subtitleOneConcept in
                    // the description block.
                    informationHolder.paymentsLayout.visibility=View.GONE
                    informationHolder.descriptionLayout.visibility=View.VISIBLE
                    informationHolder.productName.text=item.titleItem
                    informationHolder.ballotNumber.text = item.subtitleOneConcept
                }

                "LEGAL" ->{
                    // Reuses the promotions box for legal text: it hides the image, sets the text
                    // size to 14 sp and picks the background by themePosition.
                    informationHolder.promotionsLayout.visibility=View.VISIBLE
                    informationHolder.paymentsLayout.visibility=View.GONE
                    informationHolder.promotionsImage.visibility=View.GONE
                    informationHolder.promotionsText.text=item.titleItem
                    informationHolder.promotionsText.setTextSize(14f)
                    val backgound =    if (BadApplication.themePosition == 0)  R.color.flash_green else R.color.color_black
                    informationHolder.promotionsLayout.setBackgroundColor( ContextCompat.getColor(context,backgound))
                }
            }
        }
    }

    /**
     * LIQUIDATE, ABONO and INTEREST each log a lend-pledge event through a new tracker instance.
     * Any other tag, including null, skips tracking. onResumeSelected is called in every case.
     */
    private fun trackTagAndNotify(item: ClsItemsResume) {
        when(item.titleItemAux) {
            "LIQUIDATE" -> {
                LendPledgeTrackerImpl(context).trackLendPledgeEventSuccess(
                    LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_LIQUIDATE_BUTTON,
                    "CR",
                    "LQ",
                )
            }

            "ABONO" -> {
                LendPledgeTrackerImpl(context).trackLendPledgeEventSuccess(
                    LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_OTHER_BUTTON,
                    "CR",
                    "OT"
                )
            }

            "INTEREST" -> {
                LendPledgeTrackerImpl(context).trackLendPledgeEventSuccess(
                    LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_INTEREST_BUTTON,
                    "CR",
                    "INT"
                )
            }
        }
        callback.onResumeSelected(item)
    }

    /**
     * The count always equals the list's size, and the adapter itself never changes the list.
     */
    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * The host implements these hooks. onTagClicked receives titleItemAux from action rows or the
     * contract box, onActionStarted comes one second before the contract box's tag, and
     * onResumeSelected receives the item from any pay button.
     */
    interface RecyclerCallback{
        fun onResumeSelected(resumeItem:ClsItemsResume)
        fun onActionStarted(position: Int)
        fun onTagClicked(tag:String)
    }

    /**
     * Looks up the action row's views once per holder, so binding does no repeated findViewById
     * calls.
     */
    class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText : TextView = itemView.findViewById(R.id.tv_action_title)
        val subtitleText :TextView = itemView.findViewById(R.id.tv_actions_subtitle)
        val secondarySubtitleText :TextView = itemView.findViewById(R.id.tv_actions_subtitle)
        val iconImage : ImageView = itemView.findViewById(R.id.iv_icon_generic)
        val arrowIcon : ImageView = itemView.findViewById(R.id.iv_icon_arrow)
        val actionsLayout : ConstraintLayout = itemView.findViewById(R.id.cl_actions_generic)
        val contractLayout : ConstraintLayout = itemView.findViewById(R.id.cl_contract_box)
    }

    /**
     * Holds the views for all three information groups. Each titleGroup shows or hides its own
     * subset of them.
     */
    class InformationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val titleText : TextView = itemView.findViewById(R.id.tv_name_title_gral)
        val promotionsText : TextView= itemView.findViewById(R.id.tv_information_promotions)
        val discountAmount : TextViewDecimalFormat = itemView.findViewById(R.id.tvdf_discount_amount)
        val amountText : TextViewDecimalFormat = itemView.findViewById(R.id.tvdf_amount_a_lot)
        val productName : TextView = itemView.findViewById(R.id.tv_name_produc)
        val ballotNumber : TextView= itemView.findViewById(R.id.tv_ballot_number)
        val dateBefore : TextView= itemView.findViewById(R.id.tv_date_before)
        val payOneButton : Button = itemView.findViewById(R.id.btn_payment_accept_one)
        val payTwoButton :Button = itemView.findViewById(R.id.btn_payment_accept_two)
        val payThreeButton:Button = itemView.findViewById(R.id.btn_payment_accept_three)
        val promotionsLayout:ConstraintLayout= itemView.findViewById(R.id.cl_promotions)
        val paymentsLayout : ConstraintLayout = itemView.findViewById(R.id.cl_payments)
        val descriptionLayout : ConstraintLayout = itemView.findViewById(R.id.cl_description)
        val promotionsImage : ImageView = itemView.findViewById(R.id.iv_promotions)
    }

    companion object{
        /**
         * The idFlowConcep value that selects the information layout and holder.
         */
        private const val VIEW_TYPE_INFO = 1
    }
}
