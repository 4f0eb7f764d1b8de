/*
 * Binds favorite transfer accounts to RecyclerView rows and narrows them by a search text. The
 * Filter scans the full source list on a worker thread, matching the lowercased query against the
 * alias, the decrypted full name and the decrypted destination. publishResults then swaps the
 * matching list into modelList on the main thread and redraws everything. filterText, saved by the
 * filter, is read again during binding so SearchHighlighter can mark the query in each row's
 * title. Tapping a bound row opens DetailEditAccountActivity with decrypted details, and its
 * delete icon asks for confirmation before calling presenter.deleteFavorite.
 */
package ObmeVia.favorites6

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.KeyedAesCipher
import ObmeVia.favorites3.FavoritesListPresenter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.common.util.SearchHighlighter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.FavoriteAccount as FrecuenteTransferenciaTO
import mx.com.dradatro.bancadigital.favorites.presentation.view.accounts.DetailEditAccountActivity
import mx.com.dradatro.bancadigital.sendmoney.util.AvatarDrawable
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Shows favorite transfer accounts with search. Name parts are decrypted with tokenCode, and
 * destino with AesBase64Cipher.decryptSafeUrl. modelList is what is displayed, and filtering replaces it.
 */
class FavoriteAccountsAdapter(val context: Context,
                              var modelList: ArrayList<FrecuenteTransferenciaTO>,
                              val presenter: FavoritesListPresenter,
                              val tokenCode: String) : RecyclerView.Adapter<FavoriteAccountsAdapter.FavoriteViewHolder>(), Filterable {

    /**
     * Last query passed to the filter; it starts empty, so nothing is highlighted before a search.
     */
    var filterText = ""

    // unfiltered source list the search filter works on
    private var filteredList : ArrayList<FrecuenteTransferenciaTO> = modelList

    /**
     * Holds the row's views, looked up once at inflation so that rebinding a recycled row reuses
     * them.
     */
    inner class FavoriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val boxItem: ConstraintLayout = itemView.findViewById(R.id.box_item_favorite)
        val icon: ImageView = itemView.findViewById(R.id.img_iccf)
        val initials: TextView = itemView.findViewById(R.id.txtv_iccf)
        val name: TextView = itemView.findViewById(R.id.name_ccf)
        val amount: TextView = itemView.findViewById(R.id.amount_ccf)
        val bankName: TextView = itemView.findViewById(R.id.name_bank_ccf)
        val bankNumber: TextView = itemView.findViewById(R.id.number_bank_ccf)
        val deleteButton: ImageView = itemView.findViewById(R.id.btn_delete_fcc)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the filter's worker thread. Each entry's three name parts and its
             * destination are decrypted again for every query. An entry matches if the pattern
             * occurs in its alias, in "name lastName motherLastName" or in its destination.
             * Example: the query "Ana" becomes "ana" and matches an entry whose decrypted name
             * parts join as "ana lopez ruiz".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                filterText = charSequence.toString()
                // An empty query returns the whole source list, which restores every entry after a
                // search is cleared.
                val newList = if ( filterText.isEmpty() ) {
                    filteredList
                } else {
                    val resultList = ArrayList<FrecuenteTransferenciaTO>()
                    val filterPattern = filterText.toLowerCase()
                    for ( frecuenteTransferenciaTO in filteredList ) {
                        val name = KeyedAesCipher.decrypt(frecuenteTransferenciaTO.nombre, tokenCode)!!.toLowerCase()
                        val lastName = KeyedAesCipher.decrypt(frecuenteTransferenciaTO.apPaterno, tokenCode)!!.toLowerCase()
                        val motherLastName = KeyedAesCipher.decrypt(frecuenteTransferenciaTO.apMaterno, tokenCode)!!.toLowerCase()
                        val fullName = "$name $lastName $motherLastName"
                        val alias = frecuenteTransferenciaTO.alias?.toLowerCase()
                        val destin = AesBase64Cipher.decryptSafeUrl(frecuenteTransferenciaTO.destino)
                        // The destination is compared as decrypted, without lowercasing, unlike
                        // the alias and the name.
                        if( (alias != null && alias.contains(filterPattern)) || destin!!.contains(filterPattern) || fullName.contains(filterPattern) ) {
                            resultList.add(frecuenteTransferenciaTO)
                        }
                    }
                    resultList
                }
                return FilterResults().also { filterResults -> filterResults.values = newList }
            }

            /**
             * Runs on the main thread. Replacing modelList changes what getItemCount and
             * onBindViewHolder read, and notifyDataSetChanged redraws all rows because no diff is
             * computed.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                modelList = filterResults.values!! as ArrayList<FrecuenteTransferenciaTO>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Listeners are set on each bind and capture the entry at this position, so a recycled row
     * never acts on the entry it held before.
     */
    override fun onBindViewHolder(myViewHolder: FavoriteViewHolder, position: Int) {
        val favoriteCreditCardModel = modelList[position]

        myViewHolder.boxItem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(context, DetailEditAccountActivity::class.java)

                // When isCuentaFinacle is true, the joined decrypted name parts go through
                // AesBase64Cipher.decrypt as one string. Otherwise each decrypted part is
                // title-cased, so "ANA" becomes "Ana".
                if (favoriteCreditCardModel.isCuentaFinacle){
                    intent.putExtra("USER_NAME", AesBase64Cipher.decrypt(KeyedAesCipher.decrypt(favoriteCreditCardModel.nombre, tokenCode)!!
                            + " " + KeyedAesCipher.decrypt(favoriteCreditCardModel.apPaterno, tokenCode)!!.toLowerCase()
                            + " " + KeyedAesCipher.decrypt(favoriteCreditCardModel.apMaterno, tokenCode)!!))
                }else{
                    intent.putExtra("USER_NAME", KeyedAesCipher.decrypt( favoriteCreditCardModel.nombre, tokenCode)!!.toLowerCase().capitalize() + " " +
                            KeyedAesCipher.decrypt( favoriteCreditCardModel.apPaterno, tokenCode )!!.toLowerCase().capitalize() + " " +
                            KeyedAesCipher.decrypt( favoriteCreditCardModel.apMaterno , tokenCode )!!.toLowerCase().capitalize())
                }
                intent.putExtra("USER_CREDIT_CARD_NUMBER", AesBase64Cipher.decryptSafeUrl(favoriteCreditCardModel.destino) )
                intent.putExtra("USER_CREDIT_CARD_NUMBER_NAME", favoriteCreditCardModel.banco)
                // A null or empty alias is sent as a single space instead.
                intent.putExtra("USER_ALIAS", favoriteCreditCardModel.alias.let { if (it.isNullOrEmpty())  " " else it })
                intent.putExtra("USER_EMAIL", favoriteCreditCardModel.email)
                intent.putExtra("USER_ID", favoriteCreditCardModel.recordId)

                context.startActivity(intent)
            }
        })

        // A non-blank alias is shown as the title. Otherwise the title is the decrypted full name
        // with each part capitalized, so "ana lopez ruiz" becomes "Ana Lopez Ruiz".
        if ( !favoriteCreditCardModel.alias.isNullOrEmpty() && !favoriteCreditCardModel.alias.isBlank() ) {
            SearchHighlighter.setTextFiltered(myViewHolder.name, favoriteCreditCardModel.alias, filterText)
        } else {
            val name = KeyedAesCipher.decrypt(favoriteCreditCardModel.nombre, tokenCode)!!.toLowerCase()
            val lastName = KeyedAesCipher.decrypt(favoriteCreditCardModel.apPaterno, tokenCode)!!.toLowerCase()
            val motherLastName = KeyedAesCipher.decrypt(favoriteCreditCardModel.apMaterno, tokenCode)!!.toLowerCase()
            val fullName = "${name.capitalize()} ${lastName.capitalize()} ${motherLastName.capitalize()}"
            SearchHighlighter.setTextFiltered(myViewHolder.name, fullName, filterText)
        }

        // Every row hides the amount and shows the bank name, plus the destination decrypted and
        // then passed through Utils.getEncryptedUrl.
        myViewHolder.amount.visibility = View.GONE
        myViewHolder.bankName.visibility = View.VISIBLE
        myViewHolder.bankName.text = favoriteCreditCardModel.banco
        myViewHolder.bankNumber.text = Utils.getEncryptedUrl(AesBase64Cipher.decryptSafeUrl(favoriteCreditCardModel.destino))

        // An idBanco of 127 shows a fixed logo drawable; any other bank shows an initials avatar.
        if ( favoriteCreditCardModel.idBanco == 127 ) {
            myViewHolder.initials.visibility = View.GONE
            myViewHolder.icon.visibility = View.VISIBLE
            myViewHolder.icon.setImageResource(R.drawable.ic_logo_baz_circle)
        } else {
            myViewHolder.icon.visibility = View.VISIBLE
            myViewHolder.initials.visibility = View.GONE
            val aliasDrawable = AvatarDrawable.builder().buildWith(
                    TextFormatter.initialsOf( favoriteCreditCardModel.alias ),
                    myViewHolder.itemView.resources.getColor(TextFormatter.colorForInitial(favoriteCreditCardModel.alias))
            )
            // The alias avatar is used when the alias has text. Otherwise the initials and color
            // come from the decrypted first name, and an empty nombre gives empty initials.
            val drawable = if( favoriteCreditCardModel.alias.isNullOrEmpty() || favoriteCreditCardModel.alias.isBlank() ) {
                val name =  if( favoriteCreditCardModel.nombre.isNullOrEmpty() ) "" else  KeyedAesCipher.decrypt(favoriteCreditCardModel.nombre, tokenCode )
                AvatarDrawable.builder().buildWith(
                        TextFormatter.initialsOf( name ),
                        myViewHolder.itemView.resources.getColor(TextFormatter.colorForInitial(KeyedAesCipher.decrypt(favoriteCreditCardModel.nombre, tokenCode)))
                )
            } else {
                aliasDrawable
            }
            myViewHolder.icon.setImageDrawable(drawable)
        }

        // Deletion waits for ACEPTAR in the confirmation dialog, which sends the record id to the
        // presenter. The adapter leaves modelList unchanged here, and CANCELAR just dismisses the
        // dialog.
        myViewHolder.deleteButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Utils.showConfirmDialog( context,
                        "Eliminar cuenta",
                        "\u00bfEst\u00e1s seguro que deseas eliminar esta cuenta?",
                        "ACEPTAR", object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        presenter.deleteFavorite(favoriteCreditCardModel.recordId)
                        dialogInterface.dismiss()
                    }
                }, "CANCELAR", DismissListener, null)
            }
        })
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FavoriteViewHolder {
        return FavoriteViewHolder(LayoutInflater.from(context).inflate(R.layout.item_credit_card_favorites, viewGroup, false))
    }
}
