package ObmeVia.adapter

import ObmeVia.accounts.Account2
import ObmeVia.accountselect.ResultListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Filter
import android.widget.Filterable
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R
import java.util.Locale

/**
 * The accounts of the show/hide screen, each with a switch: on ("01") the account is shown, off
 * ("02") hidden. A toggle reports the account and its new state to the listener
 * (onDataReceived), then asks it to compare the edits with what was loaded (onErrorCode, with the
 * row position). The search filter narrows the rows by account name; the rows are the listener's
 * own items, so edits made while filtering stay in its list.
 */
class AccountListAdapter(
    private val listener: ResultListener,
    private val accounts: ArrayList<Account2>,
    private val context: Context?
) : RecyclerView.Adapter<AccountListAdapter.AccountViewHolder>(), Filterable {

    private var shown: List<Account2> = accounts

    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_hidden_account_name)
        val number: TextView = itemView.findViewById(R.id.tv_hidden_account_number)
        val visible: Switch = itemView.findViewById(R.id.switch_hidden_account)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder =
        AccountViewHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_hidden_account, parent, false))

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val account = shown[position]
        holder.name.text = account.name
        val number = account.accountNumber ?: ""
        holder.number.text = if (number.length > 4) "*" + number.takeLast(4) else number
        holder.visible.setOnCheckedChangeListener(null)
        holder.visible.isChecked = account.status == SHOWN
        holder.visible.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            listener.onDataReceived(account, isChecked)
            listener.onErrorCode(holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = shown.size

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString()?.trim()?.lowercase(Locale.getDefault()) ?: ""
            val matches = if (query.isEmpty()) accounts
            else accounts.filter { (it.name ?: "").lowercase(Locale.getDefault()).contains(query) }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            shown = results.values as List<Account2>
            notifyDataSetChanged()
        }
    }

    private companion object {
        /** Status of an account that is shown; "02" is hidden. */
        const val SHOWN = "01"
    }
}
