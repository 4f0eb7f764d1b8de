package mx.com.dradatro.bancadigital.accounts.adapter

import ObmeVia.format2.StringFormatter
import ObmeVia.safetynet.SafetyNetCheck
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion
import mx.com.dradatro.bancadigital.movements.activity.MovementsActivity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The accounts tab list: the user's accounts, with the promotion cards the accounts presenter
 * mixes in. A row's kind comes from its result code; promotions report
 * TypeAccount.ACCOUNTS_PROMOTIONS. Tapping an account opens its movements; a promotion card
 * reports selection and removal to the listener.
 */
class AdapterAccountPromotions(
    private val items: List<SafetyNetCheck>,
    private val context: Context,
    private val activity: Activity,
    private val listener: OnPromotionActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnPromotionActionListener {
        fun onPromotionSelected(promotions: CardPromotion)
        fun onPromotionRemoved(promotions: CardPromotion)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position].getResultCode() == TypeAccount.ACCOUNTS_PROMOTIONS.value) PROMOTION_VIEW else ACCOUNT_VIEW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == PROMOTION_VIEW) {
            ViewPromotion(inflater.inflate(R.layout.item_promotions, parent, false))
        } else {
            ViewAccountOthers(inflater.inflate(R.layout.item_account_summary_row, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is ViewPromotion && item is CardPromotion) {
            holder.bind(item)
        } else if (holder is ViewAccountOthers && item is AccountSummary) {
            holder.bind(item)
        }
    }

    /** An account row; numberView is the tappable row that opens the account's movements. */
    inner class ViewAccountOthers(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numberView: View = itemView.findViewById(R.id.ll_account_row)
        private val nameText: TextView = itemView.findViewById(R.id.tv_account_row_name)
        private val numberText: TextView = itemView.findViewById(R.id.tv_account_row_number)
        private val amountText: TextView = itemView.findViewById(R.id.tv_account_row_amount)

        fun bind(account: AccountSummary) {
            nameText.text = account.name
            numberText.text = StringFormatter.maskAccountLast4(account.accountNum)
            amountText.text = StringFormatter.formatMoneyValue(account.ammount ?: 0.0)
            numberView.setOnClickListener {
                val intent = Intent(activity, MovementsActivity::class.java)
                intent.putExtra("accountSummary", account)
                activity.startActivityForResult(intent, MOVEMENTS_REQUEST_CODE)
            }
        }
    }

    /** A promotion card: the text form of item_promotions, with its close icon when deletable. */
    inner class ViewPromotion(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val optionText: View = itemView.findViewById(R.id.cl_option_one)
        private val optionImage: View = itemView.findViewById(R.id.cl_option_two)
        private val titleText: TextView = itemView.findViewById(R.id.tv_title_product)
        private val subtitleText: TextView = itemView.findViewById(R.id.tv_subtitle_product)
        private val actionText: TextView = itemView.findViewById(R.id.tv_actions)
        private val closeIcon: ImageView = itemView.findViewById(R.id.close_product)

        fun bind(promotion: CardPromotion) {
            optionText.visibility = View.VISIBLE
            optionImage.visibility = View.GONE
            titleText.text = promotion.titleText
            subtitleText.text = promotion.descriptionText
            actionText.text = promotion.buttonLabel
            closeIcon.visibility = if (promotion.isDeletable) View.VISIBLE else View.INVISIBLE
            closeIcon.setOnClickListener { listener.onPromotionRemoved(promotion) }
            optionText.setOnClickListener { listener.onPromotionSelected(promotion) }
        }
    }

    companion object {
        private const val ACCOUNT_VIEW = 0
        private const val PROMOTION_VIEW = 1
        /** The accounts tab's movements request code (FragmentAccount.movementsRequestCode). */
        private const val MOVEMENTS_REQUEST_CODE = 431
    }
}
