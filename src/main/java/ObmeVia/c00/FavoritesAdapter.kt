/*
 * Lists beneficiaries as favorite rows in a RecyclerView, each showing initials, full name and
 * country description. The rows come from items, which refresh reloads from the presenter's
 * getRecipients and filter narrows by name. Tapping a row hands the beneficiary's names, country,
 * reason and relationship to the presenter, then opens the security-data step through it.
 */
package ObmeVia.c00

import ObmeVia.transfer3.Beneficiary2
import ObmeVia.remesasui.RemesasRouter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews.StepSecurityDataSendMoneyFragment
import mx.com.dradatro.bazdigitalmovil.R

class FavoritesAdapter(private val context: Context, private var items: ArrayList<Beneficiary2>?, val presenter : RemesasRouter) : RecyclerView.Adapter<FavoritesAdapter.FavoritesViewHolder>() {

    /**
     * Finds each row's child views once, when the holder is created, so binding only sets their
     * values.
     */
    inner class FavoritesViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        val layoutBox: ConstraintLayout = itemView.findViewById(R.id.box_item_favorite)
        val iconImage: ImageView = itemView.findViewById(R.id.img_iccf)
        val initialsText: TextView = itemView.findViewById(R.id.txtv_iccf)

        val nameText: TextView = itemView.findViewById(R.id.name_ccf)
        private val amountText: TextView = itemView.findViewById(R.id.amount_ccf)

        val bankNameText: TextView = itemView.findViewById(R.id.name_bank_ccf)
        private val bankNumberText: TextView = itemView.findViewById(R.id.number_bank_ccf)

        val deleteButton: ImageView = itemView.findViewById(R.id.btn_delete_fcc)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): FavoritesAdapter.FavoritesViewHolder {
        val layoutView: View = LayoutInflater.from(context).inflate(R.layout.item_credit_card_favorites, viewGroup, false)
        return FavoritesViewHolder(layoutView)
    }

    // First name + maternal surname initials, or the first two letters of the first name
    private fun initials(beneficiary: Beneficiary2) : String{
        // Example: first name "ana" with maternal surname "lopez" gives "AL"; with an empty
        // maternal surname it gives "AN"; an empty first name gives "". A null name throws at the
        // !! check.
        return if (beneficiary.firstName!!.isNotEmpty() && beneficiary.maternalLastName!!.isNotEmpty()) {
            "${beneficiary.firstName!![0]}${beneficiary.maternalLastName!![0]}".toUpperCase()
        } else {
            if (beneficiary.firstName!!.isNotEmpty()) {
                beneficiary.firstName!!.take(2).toUpperCase()
            }
            else ""
        }
    }

    override fun onBindViewHolder(myViewHolder: FavoritesAdapter.FavoritesViewHolder, i: Int) {
        // Position i indexes items as it stands now, which is the filtered list after filter has
        // run.
        val item = items!![i]

        // The whole row box is the tap target, and these presenter calls run in this order before
        // the next step opens.
        myViewHolder.layoutBox.setOnClickListener {
            presenter.showDetail(
                nameM = item.firstName!!.trim(),
                lastnameFM = item.paternalLastName!!.trim(),
                lastnameSM = item.maternalLastName!!.trim()
            )
            presenter.showMessage(item.countryDescription!!.trim(), "")
            presenter.saveSelection(reason = item.reason!!, relationship = item.relationshipDescription!!)
            presenter.startActivityForResult(
                activity = StepSecurityDataSendMoneyFragment.newInstance(item.reasonId!!, item.relationshipId!!, item.countryCode!!, item.getAlias(), presenter),
                title = "",
                id = 5,
                step = 3
            )
        }

        // Rows always show text initials in place of the icon image, and the delete button is
        // always hidden.
        myViewHolder.iconImage.visibility = View.GONE
        myViewHolder.initialsText.visibility = View.VISIBLE
        myViewHolder.initialsText.text = initials(item)

        myViewHolder.deleteButton.visibility = View.GONE

        myViewHolder.nameText.text = item.fullName
        // The bank-name view holds the country description here.
        myViewHolder.bankNameText.visibility = View.VISIBLE
        myViewHolder.bankNameText.text = item.countryDescription
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    /**
     * Swaps in the presenter's recipient list and redraws every row; this is the only way back to
     * the full list after filter.
     */
    fun refresh(){
        items = presenter.getRecipients()
        notifyDataSetChanged()
    }

    /** Drops the search filter: the full recipient list again (refresh). */
    fun clearFilter() = refresh()

    /**
     * Keeps names whose fullName contains the text, ignoring case, and searches the current items,
     * not the full list. Example: on "Mario Ruiz" and "Ana Gómez", filter("ma") keeps only Mario,
     * and a following filter("ana") then yields nothing until clearFilter runs.
     */
    fun filter(string: String) {
        val temp = arrayListOf<Beneficiary2>()
        items!!.forEach { beneficiary ->
            if (beneficiary.fullName.toLowerCase().contains(string.toLowerCase())){
                temp.add(beneficiary)
            }
        }
        // clear empties the list object items pointed to before temp replaces it, so any other
        // reference to that same list also sees it empty.
        items!!.clear()
        items = temp
        notifyDataSetChanged()
    }
}
