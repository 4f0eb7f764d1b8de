/*
 * Shows favorite credit cards as RecyclerView rows holding the alias, the bank and the card digits
 * grouped in fours. Tapping a row opens the detail and edit screen with the card's data as extras.
 * The delete icon asks for confirmation before passing the record id to the presenter. aliasMode
 * chooses between an alias-only row and a row with bank initial, bank name and decrypted number,
 * while filterCards swaps the shown list for alias matches.
 */
package ObmeVia.frequentcards2

import ObmeVia.authdialog2.FavoritesCreditCardPresenter
import ObmeVia.crypto.EncryptWS
import ObmeVia.frequentcards.CardInfo
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.presentation.view.creditCard.DetailEditCreditCardActivity
import mx.com.dradatro.bazdigitalmovil.R

class FavoriteCardAdapter (
    val context: Context,
    private var modelList: ArrayList<CardInfo>,
    private val aliasMode:Boolean,
    val presenter: FavoritesCreditCardPresenter
) : RecyclerView.Adapter<FavoriteCardAdapter.FavoriteViewHolder>() {

    /**
     * Holds the constructor's list object; filterCards assigns a new list to modelList instead of
     * changing this one, so this reference keeps the original cards.
     */
    private val allCards: ArrayList<CardInfo> = modelList

    inner class FavoriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
       val container: ConstraintLayout = itemView.findViewById(R.id.box_item_favorite)
        val cardIcon: ImageView = itemView.findViewById(R.id.img_iccf)
        val initialText: TextView = itemView.findViewById(R.id.txtv_iccf)
        val nameText:TextView = itemView.findViewById(R.id.name_ccf)
        val amountText:TextView = itemView.findViewById(R.id.amount_ccf)
        val bankNameText:TextView = itemView.findViewById(R.id.name_bank_ccf)
        val bankNumberText:TextView = itemView.findViewById(R.id.number_bank_ccf)
        val deleteButton: ImageView = itemView.findViewById(R.id.btn_delete_fcc)
    }

    /**
     * Both click listeners capture currentCard and are set again on every bind, so a reused holder
     * acts on the card it shows now.
     */
    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val currentCard = modelList[position]

        holder.container.setOnClickListener {
            // The alias goes out twice, under USER_NAME and USER_ALIAS, alongside the bank name
            // and record id.
            val intent = Intent(context, DetailEditCreditCardActivity::class.java)
            intent.putExtra("USER_NAME", currentCard.alias.toString())
            // The stored number is decrypted, then grouped in fours before it becomes the extra.
            val originaldigits: String = EncryptWS.decryptSafeUrl(currentCard.cardNumber)
            val grouped = groupCardDigits(originaldigits)
            intent.putExtra("USER_CREDIT_CARD_NUMBER", grouped)
            intent.putExtra("USER_CREDIT_CARD_NUMBER_NAME", currentCard.bank)
            intent.putExtra("USER_ALIAS", currentCard.alias.toString())
            intent.putExtra("USER_ID", currentCard.recordId)
            context.startActivity(intent)
        }

        if(aliasMode){
            holder.nameText.text = currentCard.alias.toString()
            holder.amountText.visibility = View.GONE
        }else{
            // Outside alias mode the icon is replaced by a text initial, and the bank name and
            // number rows are made visible.
            holder.cardIcon.visibility = View.GONE

            holder.initialText.visibility = View.VISIBLE
            if(!currentCard.bank.isNullOrEmpty()){
                // Takes the first letter of the bank's first word, so "banco nacional" shows "B".
                holder.initialText.text = firstInitial(currentCard.bank!!.uppercase(Locale.getDefault()))
            }
            if(!currentCard.alias.isNullOrEmpty()){
                holder.nameText.text = currentCard.alias
            }
            holder.bankNameText.visibility = View.VISIBLE
            holder.bankNumberText.visibility = View.VISIBLE
            // A card with no bank leaves the bank name empty outside alias mode.
            holder.bankNameText.text = currentCard.bank?.uppercase(Locale.getDefault())
            // Decrypts the stored card number for display in the row.
            val originaldigits: String = EncryptWS.decrypt(currentCard.cardNumber)
            holder.bankNumberText.text = groupCardDigits(originaldigits)
        }

        // ACEPTAR asks the presenter to delete by record id and closes the dialog, while CANCELAR
        // only closes it; the adapter does not remove the row here.
        holder.deleteButton.setOnClickListener {
            Utils.showAlertDialog(
                context,
                "Eliminar Tarjeta de Crédito",
                "¿Estás seguro que deseas eliminar esta Tarjeta de Crédito?",
                "ACEPTAR",
                DialogInterface.OnClickListener { dialog, _ ->
                    presenter.deleteFavorite(currentCard.recordId!!)
                    dialog.dismiss()
                },
                "CANCELAR",
                DismissListener,
                null
            )
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FavoriteViewHolder {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.item_credit_card_favorites, viewGroup,false)
        return FavoriteViewHolder(view)
    }

    /**
     * Counts modelList, so after filterCards only the matching cards are shown.
     */
    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Keeps cards whose alias contains the text, ignoring case; cards with an empty alias always
     * drop out. Each filter searches the full list of cards the adapter was created with.
     */
    fun filterCards(string: String) {
        val filteredList = ArrayList<CardInfo>()
        for (card in allCards) {
            if (!card.alias.isNullOrEmpty()) {
                // Both sides are lowercased with the default locale, so alias "Visa" matches "vI",
                // and an empty search keeps every card with an alias.
                if (card.alias.lowercase(Locale.getDefault()).contains(string.lowercase(Locale.getDefault()))) {
                    filteredList.add(card)
                }
            }
        }
        // Switches to the new list; the caller's list is kept whole.
        modelList = filteredList // Cambiar la lista completa
        notifyDataSetChanged()
    }


    /**
     * Returns the first character of the text before the first space.
     */
    private fun firstInitial(txt: String): String {
        val splited =  txt.split(" ")[0]
        return splited.substring(0,1)
    }

    /**
     * Adds a space before each index that is a nonzero multiple of four, so "1234567890" becomes
     * "1234 5678 90", and empty input returns empty.
     */
    private fun groupCardDigits(cardNumber: String): String {
        val grouped = StringBuilder()
        for (i in 0 until cardNumber.length) {
            if (i % 4 == 0 && i > 0) {
                grouped.append(' ').append(Character.toString(cardNumber[i]))
            } else {
                grouped.append(Character.toString(cardNumber[i]))
            }
        }
        return grouped.toString()
    }

}
