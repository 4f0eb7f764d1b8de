/*
 * Shows a searchable list of frequent phone contacts in a RecyclerView. Each row shows initials,
 * an alias and a formatted, decrypted number with its bank, and tapping a row opens an edit
 * screen. The adapter keeps two lists: filteredContacts, which holds the list passed in, and
 * modelList, the rows currently shown, which the filter replaces with a subset. Each filter pass
 * also stores the query in searchText, which binding then uses to highlight matches, so highlights
 * change only after a filter pass. Deletion is handed to the presenter once the user confirms it
 * in a dialog.
 */
package ObmeVia.favorites7

import ObmeVia.crypto.EncryptWS
import ObmeVia.presenter9.FrequentContactsPresenter
import android.content.Context
import android.content.Intent
import android.text.TextUtils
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
import mx.com.dradatro.bancadigital.favorites.presentation.view.phoneNumber.DetailEditPhoneActivity
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent
import mx.com.dradatro.bazdigitalmovil.R
import java.util.Locale

/**
 * The context is used both to inflate rows and to start the detail activity, while the presenter
 * is used only to request deletion.
 */
class FavoriteContactsAdapter(val context: Context,
                              var modelList: ArrayList<ContactFrequent>,
                              val presenter: FrequentContactsPresenter): RecyclerView.Adapter<FavoriteContactsAdapter.ContactViewHolder>(),
    Filterable {

    /**
     * Last query the filter received; it starts empty, so rows bound before any search show no
     * highlight.
     */
    var searchText = ""
    // Full, unfiltered list the search runs against
    val filteredContacts: ArrayList<ContactFrequent> = modelList

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {

                searchText = charSequence.toString()

                // An empty query returns the full list itself, so after publishing, modelList and
                // filteredContacts are the same object again.
                val filteredList: ArrayList<ContactFrequent> = if (searchText.isEmpty())
                    filteredContacts
                else {
                    // The matches are wrapped in a new ArrayList so that publishResults can cast
                    // the result; every contact's number is decrypted again on each query.
                    ArrayList(filteredContacts.filter({
                        // Alias matching ignores case, while the decrypted, trimmed number is
                        // matched against the lowercased query. A contact without an alias is
                        // matched by its number only.
                        it.alias?.toLowerCase()?.contains(searchText.toLowerCase()) == true || EncryptWS.decryptSafeUrl(it.destino).trim().contains(searchText.toLowerCase())
                    }))
                }

                val filterResults = FilterResults()
                filterResults.values = filteredList

                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The cast holds because performFiltering always stores an ArrayList;
                // notifyDataSetChanged rebinds every row, so highlights pick up the new
                // searchText.
                modelList = filterResults.values!! as ArrayList<ContactFrequent>
                notifyDataSetChanged()
            }
        }
    }


    /**
     * Counts the currently shown subset, not the full list.
     */
    override fun getItemCount() = modelList.size

    override fun onBindViewHolder(myViewHolder: ContactViewHolder, position: Int) {

        val user = modelList[position]

        // Numbers longer than 10 digits drop their first three characters
        val numPhone = if(EncryptWS.decryptSafeUrl(user.destino).length > 10 ){
            // Example: a 13-character decrypted value keeps its last 10 characters, while a value
            // of exactly 10 characters goes to the else branch and is used whole.
            EncryptWS.decryptSafeUrl(user.destino).substring(3, EncryptWS.decryptSafeUrl(user.destino).length)
        }else{
            EncryptWS.decryptSafeUrl(user.destino)
        }

        // The listener captures this row's contact, so a recycled holder gets a fresh listener
        // bound to the current item on each bind.
        myViewHolder.rootLayout.setOnClickListener {
            val intent: Intent = Intent(context, DetailEditPhoneActivity::class.java)

            // Each string extra falls back to an empty string when its field is empty, so the
            // detail screen never receives a missing or null value for these keys.
            if (!TextUtils.isEmpty(user.destino)) {
               intent.putExtra("USER_CREDIT_CARD_NUMBER", Utils.formatPhone(numPhone))
            } else {
               intent.putExtra("USER_CREDIT_CARD_NUMBER", "")
            }
            if (!TextUtils.isEmpty(user.id)) {
               intent.putExtra("USER_ID", user.id)
            } else {
               intent.putExtra("USER_ID", "")
            }
            if (!TextUtils.isEmpty(user.alias)) {
               intent.putExtra("USER_ALIAS", user.alias)
            } else {
               intent.putExtra("USER_ALIAS", "")
            }
            if (!TextUtils.isEmpty(user.nombre)) {
               // Surnames are appended with no separator, and the maternal one only when a
               // paternal one exists: nombre Ana, apPaterno Ruiz, apMaterno Paz gives "Ana
               // RuizPaz"; with no apPaterno it gives "Ana ".
               val apPatern = if (TextUtils.isEmpty(user.apPaterno)) {
                    ""
                } else {
                    (user.apPaterno) + if (TextUtils.isEmpty(user.apMaterno)) {
                        ""
                    } else {
                        (user.apMaterno)
                    }
                }
               intent.putExtra("USER_NAME", "${user.nombre} $apPatern")
            } else {
               intent.putExtra("USER_NAME", "")
            }
           intent.putExtra("BANK_ID", user.idBanco)
            if (!TextUtils.isEmpty(user.banco)) {
               intent.putExtra("USER_CREDIT_CARD_NUMBER_NAME", user.banco)
            } else {
               intent.putExtra("USER_CREDIT_CARD_NUMBER_NAME", "")
            }
            if (!TextUtils.isEmpty(user.email)) {
               intent.putExtra("USER_EMAIL", user.email.toString())
            } else {
               intent.putExtra("USER_EMAIL", "")
            }
            context.startActivity(intent)
        }

        // Visibilities are reset on every bind because holders are reused, which keeps a previous
        // row's state from showing in this one.
        myViewHolder.iconView.visibility = View.GONE
        myViewHolder.aliasView.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(user.alias)) {
            myViewHolder.aliasView.text = getInitials(user.alias)
            SearchHighlighter.setTextFiltered(myViewHolder.nameView, user.alias, searchText)
        }else{
            // Without an alias the row shows the fixed label Celular, whose initials come out as
            // CE.
            myViewHolder.aliasView.text = getInitials("Celular")
            myViewHolder.nameView.text = "Celular"
        }

        myViewHolder.amountView.visibility = View.GONE
        myViewHolder.bankNameView.visibility = View.GONE
        // The number and bank line appears only when both destino and banco are non-empty;
        // otherwise it stays hidden.
        if (!TextUtils.isEmpty(user.destino)) {
            if (!TextUtils.isEmpty(user.banco)) {
                myViewHolder.bankNameView.visibility = View.VISIBLE
                SearchHighlighter.setTextFiltered(myViewHolder.bankNameView, "${Utils.formatPhone(numPhone)} - ${user.banco}", searchText)
            }
        }

        // Deletion happens only after the user accepts the dialog; the callback asks the presenter
        // to remove the contact by id and bank, and does not change modelList itself.
        myViewHolder.deleteButton.setOnClickListener {
            Utils.showAlertDialog(context,
                "Eliminar número celular",
                "¿Estás seguro que deseas eliminar este número celular?",
                "ACEPTAR",
                { dialog, d ->

                    presenter.removeFavoriteContact(user.id!!, user.idBanco)

                    dialog.dismiss()

                },
                "CANCELAR",
                { dialog, _ -> dialog.dismiss() },
                null)
        }
    }

    /**
     * Takes the first one or two characters of the first space-separated word, uppercased in the
     * default locale: "ana maria" gives AN, "j" gives J, and null or empty gives an empty string.
     */
    private fun getInitials(str: String?): String {
        return (if (str.isNullOrEmpty()) {
            ""
        } else {
            val words = str!!.split(" ")
            if (words[0].length > 1) (words[0][0]).toString() + (words[0][1]) else (words[0][0]).toString()
        }).uppercase(Locale.getDefault())
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * @viewGroup: The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @viewType: The view type of the new View.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ContactViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the item layout's parameters are applied.
        val view = LayoutInflater.from(context).inflate(R.layout.item_credit_card_favorites, viewGroup, false)
        return ContactViewHolder(view)
    }

    /**
     * Looks up each row's views once, when the holder is created, so every later bind reuses them.
     */
    inner class ContactViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.box_item_favorite)
        val iconView: ImageView = itemView.findViewById(R.id.img_iccf)
        val aliasView: TextView = itemView.findViewById(R.id.txtv_iccf)
        val nameView: TextView = itemView.findViewById(R.id.name_ccf)
        val amountView: TextView = itemView.findViewById(R.id.amount_ccf)
        val bankNameView: TextView = itemView.findViewById(R.id.name_bank_ccf)
        private val bankNumberView: TextView = itemView.findViewById(R.id.number_bank_ccf)
        val deleteButton: ImageView = itemView.findViewById(R.id.btn_delete_fcc)

    }
}
