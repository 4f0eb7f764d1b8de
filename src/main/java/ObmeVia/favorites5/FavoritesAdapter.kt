/*
 * Shows Beneficiary2 recipients as cards in a RecyclerView and hands a tapped one to the
 * RemesasRouter. The list comes from the constructor or from the router's getCatalogs, filter
 * narrows it by name, and onBindViewHolder fills each reused card from one entry. Name parts go
 * through AesBase64Cipher.decrypt before use, while fullName and alias are shown as stored.
 */
package ObmeVia.favorites5

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.model5.Beneficiary2
import ObmeVia.remesasui.RemesasRouter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import mx.com.dradatro.bancadigital.remesas.presentation.view.sendNationalRemesasViews.StepThreeSendNationalFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * A null modelList makes getItemCount throw, so a list must be passed in or reload called before
 * the RecyclerView asks for items.
 */
class FavoritesAdapter(
    private val context: Context,
    private var modelList: ArrayList<Beneficiary2>?,
    val presenter: RemesasRouter) : RecyclerView.Adapter<FavoritesAdapter.CardViewHolder>() {

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.box_item_favorite)
        val icon: ImageView = itemView.findViewById(R.id.img_iccf)
        val initials: TextView = itemView.findViewById(R.id.txtv_iccf)
        val name: TextView = itemView.findViewById(R.id.name_ccf)
        private val amountText: TextView = itemView.findViewById(R.id.amount_ccf)
        val bankName: TextView = itemView.findViewById(R.id.name_bank_ccf)
        private val bankNumberText: TextView = itemView.findViewById(R.id.number_bank_ccf)
        val deleteButton: ImageView = itemView.findViewById(R.id.btn_delete_fcc)
    }

    /**
     * Callers force this result non-null with !!, so a null from decrypt ends in an exception.
     */
    private fun normalizeText(text: String): String? {
        return AesBase64Cipher.decrypt(text)
    }

    private fun initialsOf(beneficiary: Beneficiary2): String {
        var alias = beneficiary.alias
        // Emptiness is tested on the stored names before decryption: with no alias, Juan and Pérez
        // give JP, an empty paternal name gives JU from the first name, and an empty first name
        // gives an empty badge, while an alias such as tío gives just T.
        if (alias.isNullOrEmpty()) {
            val firstName: String = beneficiary.recipientFirstName!!
            if (firstName.isNotEmpty()) {
                val lastName: String = beneficiary.recipientPaternalName!!
                alias = if (lastName.isNotEmpty()) {
                    (normalizeText(firstName)!![0].toString() + normalizeText(lastName)!![0]).uppercase(Locale.getDefault())
                } else {
                    normalizeText(firstName)!!.take(2).uppercase(Locale.getDefault())
                }
            } else {
                alias = ""
            }
        } else {
            alias = alias[0].toString().uppercase(Locale.getDefault())
        }
        return alias
    }

    override fun getItemCount(): Int {
        return modelList!!.size
    }

    override fun onBindViewHolder(myViewHolder: CardViewHolder, i: Int) {
        val beneficiary: Beneficiary2 = modelList!![i]
        // The name parts are decrypted and trimmed only when the card is tapped, then reported
        // with the relationship to the router before the next step is opened from relationshipId;
        // any null field here throws.
        myViewHolder.container.setOnClickListener {
            val name = normalizeText(beneficiary.recipientFirstName!!)!!.trim()
            val paternal = normalizeText(beneficiary.recipientPaternalName!!)!!.trim()
            val maternal = normalizeText(beneficiary.recipientMaternalName!!)!!.trim()
            presenter.showDetail(name, paternal, maternal)
            presenter.showMessage("México", "Dinero Express")
            presenter.saveSelection("", beneficiary.relationship!!)
            presenter.startActivityForResult(
                StepThreeSendNationalFragment.factory.create(
                    beneficiary.relationshipId!!, presenter
                ), "", 6, 3
            )
        }

        // Visibility is set on every bind because recycled holders keep whatever state another row
        // left.
        myViewHolder.icon.visibility = View.GONE
        myViewHolder.initials.visibility = View.VISIBLE
        myViewHolder.initials.text = initialsOf(beneficiary)
        myViewHolder.deleteButton.visibility = View.GONE
        myViewHolder.bankName.visibility = View.VISIBLE
        myViewHolder.bankName.text = "México"
        // The title is the alias if present, else fullName as stored.
        if (beneficiary.alias.isNullOrEmpty()) {
            myViewHolder.name.text = beneficiary.fullName
        }else{
            myViewHolder.name.text =beneficiary.alias
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CardViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        return CardViewHolder(
            layoutInflater.inflate(R.layout.item_credit_card_favorites, viewGroup, false)
        )
    }

    /**
     * Replaces the list with the router's catalog and redraws all rows, which undoes any filter.
     */
    fun reload() {
        modelList = presenter.getCatalogs()
        notifyDataSetChanged()
    }

    /** Drops the search filter: the router's whole national recipient list again. */
    fun resetFilter() = reload()

    /**
     * Keeps rows whose fullName contains the query ignoring case, so "an" keeps Ana López; it
     * narrows the current list, so a wider query needs resetFilter first.
     */
    fun filter(string: String) {
        val temporalList = ArrayList<Beneficiary2>()
        for (beneficiary in modelList!!) {
            if (beneficiary.fullName!!.lowercase(Locale.getDefault()).contains(string.lowercase(Locale.getDefault())))
                temporalList.add(beneficiary)
        }
        modelList!!.clear()
        modelList = temporalList
        notifyDataSetChanged()
    }
}
