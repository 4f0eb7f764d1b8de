/*
 * Shows a list of Vaquitas in a RecyclerView, with header rows and account rows mixed in one list.
 * Each item's type field picks its row kind through getItemViewType, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it. The list must therefore already hold header
 * entries at the right positions.
 */
package ObmeVia.vaquita2

import ObmeVia.crypto.EncryptWS
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.Vaquitas
import mx.com.dradatro.bancadigital.utils.BaseViewHolder
import mx.com.dradatro.bazdigitalmovil.R

class VaquitaAdapter(
    private val mContext : Context,
    private val vaquitas: ArrayList<Vaquitas>
) : RecyclerView.Adapter<BaseViewHolder<*>>() {
    companion object {
        /**
         * View type that selects a header row; any other type value gets an account row.
         */
        private const val HEADER_IND = 0
    }

    override fun getItemCount(): Int = vaquitas.size

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is VaquitaHolder) {
            holder.bind(vaquitas[position], position)
        } else if (holder is HeaderHolder) {
            // A header row shows the item's registrationDate, which must be a non-null String at
            // runtime for this cast to succeed.
            holder.bind(vaquitas[position].registrationDate as String, position)
        }

    }
    /**
     * Returns the item at an adapter position for callers outside the adapter; a position outside
     * the list throws.
     */
    fun getVaquita(position : Int): Vaquitas {
        return vaquitas[position]
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            HEADER_IND -> {
                val view =
                    LayoutInflater.from(mContext).inflate(R.layout.item_list_header_, parent, false)
                HeaderHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_accounts_vaquita, parent, false)
                VaquitaHolder(view)
            }
        }
    }

    /**
     * Type values come straight from the data: 0 yields a HeaderHolder and any other value a
     * VaquitaHolder. For example, items typed [0, 1, 1] render one header followed by two account
     * rows.
     */
    override fun getItemViewType(position: Int): Int {
        return vaquitas[position].type
    }

    inner class VaquitaHolder(v: View) : BaseViewHolder<Vaquitas>(v) {
        override fun bind(item: Vaquitas, position: Int) {
            // An account row requires detalle and montoVaquita to be non-null, because the !!
            // assertions throw otherwise. The account number and the buttons row are hidden for
            // these rows.
            itemView.findViewById<TextView>(ViewIds.tv_name_account).text = item.detalle!!.vaquitaName
            itemView.findViewById<TextView>(ViewIds.tv_number_account).visibility = View.GONE
            // The stored amount is decrypted with EncryptWS.decryptSafeUrl before
            // Utils.formatAmount formats it for display.
            val amount = EncryptWS.decryptSafeUrl(item.detalle!!.montoVaquita!!)
            itemView.findViewById<TextViewDecimalFormat>(ViewIds.tv_amounts_account).text = Utils.formatAmount(amount)
            itemView.findViewById<LinearLayout>(ViewIds.ll_amounts_but).visibility = View.GONE
        }

    }


    inner class HeaderHolder(itemView: View) : BaseViewHolder<String>(itemView) {
        override fun bind(item: String, position: Int) {
            itemView.findViewById<TextView>(ViewIds.tv_title_btns).text = item
        }

    }
}
