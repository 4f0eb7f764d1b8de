/*
 * Lists rewards as single-choice rows, each with a radio button, a name and a formatted amount.
 * selectedPosition is the state that binding and clicks share. On bind, only the row whose
 * position matches it is checked. On a click, the listener walks every adapter position, checks
 * just the clicked button and records its position. It then reports the choice to the
 * BonusNotifier through showDialog.
 */
package ObmeVia.bonus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.bonus.data.model.BonusReward
import mx.com.dradatro.bancadigital.bonus.view.BonusNotifier
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

class RewardAdapter(
    val list: List<BonusReward>,
    private val context: Context,
    val recycler: RecyclerView,
    val bonusRecyclerAdapterListener: BonusNotifier
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * NO_POSITION means nothing is chosen yet, so on first bind every radio button starts
     * unchecked.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = list[position]

        val viewHolder = holder as RewardViewHolder

        viewHolder.titleView.text = currentItem.name
        viewHolder.amountView.text = Utils.formatAmount(currentItem.amount)
        viewHolder.radioButton.isChecked = position == selectedPosition

        // Keeps only the clicked radio button checked and reports the checked reward
        viewHolder.radioButton.setOnClickListener {
            for (i in 0 until recycler.adapter!!.itemCount) {
                // findViewHolderForAdapterPosition returns null for rows that have no attached
                // holder, so the safe calls skip those rows and only on-screen buttons are
                // updated.
                val childViewHolder = recycler.findViewHolderForAdapterPosition(i)
                val castedHolder = childViewHolder as RewardViewHolder?
                castedHolder?.radioButton?.isChecked = it === castedHolder?.radioButton
                if (castedHolder?.radioButton?.isChecked == true) {
                    selectedPosition = i
                    // The dialog is shown only when the reward has an alias. The title and amount
                    // it receives are the texts already displayed, so the amount arrives in its
                    // formatted form.
                    list[i].alias?.let { partnerAlias ->
                        bonusRecyclerAdapterListener.showDialog(
                            castedHolder.titleView.text.toString(),
                            castedHolder.amountView.text.toString(),
                            partnerAlias
                        )
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.bonus_credit_reward_item, parent, false)
        return RewardViewHolder(view)
    }

    class RewardViewHolder (itemView : View) : RecyclerView.ViewHolder(itemView){
        val radioButton:RadioButton = itemView.findViewById(R.id.rb_bonus)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val amountView: TextView = itemView.findViewById(R.id.tv_amount)

    }

}
