/*
 * Shows a list of saved phone recharges mixed with header rows, and filters it by a typed query.
 * Rows with addHeaderCharges or addHeaderReminder set get a subtitle holder. All other rows get a
 * card showing initials, the alias highlighted with the current query, the formatted phone with
 * its company, and the amount with its frequency. Tapping a card, or confirming the delete dialog,
 * stores the bound position on the item and passes the item to callbackUpdate or callbackRemove.
 * The Filter sets query, builds a matching list from the list given at construction, and swaps
 * modelList on publish, so the item count, view types and binding follow the result.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.recharges.adapter

import ObmeVia.crypto.EncryptWS
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import mx.com.dradatro.bancadigital.common.util.SearchHighlighter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.common.util.singleClickListener
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ModelAirTime
import mx.com.dradatro.bazdigitalmovil.R

/**
 * getItemCount, getItemViewType and onBindViewHolder all read modelList. The filter reassigns it,
 * so after filtering it no longer holds the list passed in here.
 */
class FavoritesRechargesAdapter(
    private val context: Context,
    private var modelList: ArrayList<ModelAirTime>,
    private val callbackRemove: (ModelAirTime) -> Unit,
    private val callbackUpdate: (ModelAirTime) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * It gets the constructor list in init and is never reassigned, so it keeps the full set.
     * Every filter pass searches all items rather than the previous result, and an empty query
     * restores the full list.
     */
    private var filteredList = ArrayList<ModelAirTime>()
    /**
     * Holds the last filter constraint. It is set in performFiltering and used on later binds to
     * highlight matches in the alias.
     */
    private var query: String = ""

    init {
        filteredList = modelList
    }

    /**
     * With several words, returns the first two characters of the first word, upper-cased. With
     * one word, returns only its first character. For example, "ana lopez" gives "AN", "ana" gives
     * "A", and null or empty gives an empty string.
     */
    private fun getInitials(givenName: String?): String {
        if (givenName.isNullOrEmpty()) return ""
        val names: List<String> = givenName.split(" ")

        val firstInitial = if (names.size > 1) {
            names[0].take(2)
        } else {
            names[0][0].toString()
        }

        return firstInitial.uppercase(Locale.US)
    }

    private fun getFrequency(value: String?): String {
        return when {
            value?.contains("diario") == true -> value
            value?.contains("entre 2 y 5") == true -> "$value cada"
            !value.isNullOrEmpty() -> "$value todos los"
            else -> ""
        }
    }

    /**
     * Holder for header rows (view type 0); only its subtitle text changes on each bind.
     */
    inner class SubtitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var subtitle: TextView = itemView.findViewById(R.id.subtitle_ac)
            private set
    }

    /**
     * Holder for recharge rows (view type 1); its views are looked up once at creation and reused
     * across binds.
     */
    inner class CreditCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.box_item_favorite)
        val iccfLabel: TextView = itemView.findViewById(R.id.txtv_iccf)
        val amountText: TextView = itemView.findViewById(R.id.amount_ccf)
        val icon: ImageView = itemView.findViewById(R.id.img_iccf)
        val iccfText: TextView = itemView.findViewById(R.id.txtv_iccf)
        val name: TextView = itemView.findViewById(R.id.name_ccf)
        val bankName: TextView = itemView.findViewById(R.id.name_bank_ccf)
        val bankNumber: TextView = itemView.findViewById(R.id.number_bank_ccf)
        val deleteButton: ImageView = itemView.findViewById(R.id.btn_delete_fcc)

    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val modelAirTime = modelList[position]
        // Branches on the same flags that getItemViewType uses, so each cast matches the holder
        // created for this position. The charge header is checked before the reminder header.
        if (modelAirTime.addHeaderCharges) {
            (holder as SubtitleViewHolder).subtitle.text = context.getString(R.string.lbl_my_recharge_recurrent)
        } else if (modelAirTime.addHeaderReminder) {
            (holder as SubtitleViewHolder).subtitle.text = context.getString(R.string.lbl_my_recharge_reminder)
        } else {
            (holder as CreditCardViewHolder).apply {
                // Holders are recycled, so visibility is reset on every bind instead of relying on
                // the state of the inflated layout.
                bankName.visibility = View.VISIBLE
                bankNumber.visibility = View.VISIBLE
                iccfLabel.visibility = View.GONE
                amountText.visibility = View.GONE
                icon.visibility = View.VISIBLE
                iccfText.visibility = View.VISIBLE
            }

            // With an alias, both the initials and the highlighted name come from it; without one,
            // both use the fixed label "Celular".
            if (!modelAirTime.alias.isNullOrEmpty()) {
                holder.iccfText.text = getInitials(modelAirTime.alias)
                SearchHighlighter.highlight(
                    holder.name,
                    modelAirTime.alias,
                    query
                )
            } else {
                holder.iccfText.text = getInitials("Celular")
                holder.name.text = String.format("%s", "Celular")
            }

            // The phone shown is the trimmed result of EncryptWS.decryptSafeUrl on
            // telefonoCifrado, passed through Utils.formatPhone and joined with the company.
            val key = EncryptWS.decryptSafeUrl(modelAirTime.telefonoCifrado).trim()
            val cellPhone = Utils.formatPhone(key)
            holder.bankName.text = String.format("$cellPhone - ${modelAirTime.company}")
            // Frequency and option are lowercased with Locale.US so the substring checks in
            // getFrequency ignore case; a null option becomes empty text.
            val freq = modelAirTime.frequency?.lowercase(Locale.US)
            val op = modelAirTime.option?.lowercase(Locale.US).orEmpty()
            val amount =
                "${Utils.formatCurrencyTruncated(modelAirTime.amount.toDouble())} ${getFrequency(freq)} $op"
            holder.bankNumber.text = String.format(amount)

            // The position captured at bind time is stored on the item before the callback, so the
            // receiver gets the row's index in the list shown when it was bound.
            holder.container.singleClickListener { i ->
                modelAirTime.position = position
                callbackUpdate.invoke(modelAirTime)
            }

            // Delete asks for confirmation first. The dialog texts depend on whether the item is
            // recurrent (checked first) or a reminder; an item with neither flag gets an empty
            // title and message.
            holder.deleteButton.singleClickListener { i ->
                var titleDialog = ""
                var msgDialog = ""
                when {
                    modelAirTime.recurrent -> {
                        titleDialog = context.getString(R.string.title_dialog_delete_recurrent)
                        msgDialog = context.getString(R.string.message_dialog_delete_recurrent)
                    }
                    modelAirTime.reminder -> {
                        titleDialog = context.getString(R.string.title_dialog_delete_reminder)
                        msgDialog = context.getString(R.string.message_dialog_delete_reminder)
                    }
                }

                // callbackRemove runs only on the positive button, after the dialog is dismissed
                // and the bound position is stored on the item; the negative button just closes
                // the dialog.
                context.showSimpleDialog(
                    titleDialog,
                    msgDialog,
                    listenerPositive = { dialog, _ ->
                        dialog.dismiss()
                        modelAirTime.position = position
                        callbackRemove.invoke(modelAirTime)
                    },
                    listenerNegative = { dialog, _ ->
                        dialog.dismiss()
                    }
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns 0 for header rows; any other value inflates the recharge card
        // layout.
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_favorites_header, parent, false)
            return SubtitleViewHolder(view)
        }

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_credit_card_favorites, parent, false)
        return CreditCardViewHolder(view)
    }

    /**
     * Counts modelList, which after filtering is the published result, not the full list.
     */
    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // A row with either header flag is a header (0); every other row is a card (1).
        return when (modelList[position].addHeaderCharges || modelList[position].addHeaderReminder) {
            true -> 0
            else -> 1
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs off the main thread under the Filter contract. It only reads filteredList and
             * writes query, leaving modelList for publishResults.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                query = constraint.toString()
                // An empty constraint returns the full list kept in filteredList, undoing any
                // earlier filtering.
                val result = if (query.isEmpty()) {
                    filteredList
                } else {
                    // Matching ignores case because both sides are lowercased with Locale.US; for
                    // example, the query "ANA" matches the alias "Ana Lopez".
                    val resultList = arrayListOf<ModelAirTime>()
                    // Match on the alias, the decrypted phone number, or either when both exist
                    for (row in filteredList) {
                        row.telefonoCifrado.let { encrypted ->
                            if (encrypted.isNullOrEmpty()) {
                                row.alias!!.let { alias ->
                                    if (alias.lowercase(Locale.US)
                                            .contains(query.lowercase(Locale.US))
                                    ) {
                                        resultList.add(row)
                                    }
                                }
                            } else {
                                if (row.alias.isNullOrEmpty()) {
                                    // Phone matching uses the trimmed result of decryptSafeUrl
                                    // without the formatting applied when binding, so the query is
                                    // compared against that unformatted text.
                                    val key = EncryptWS.decryptSafeUrl(encrypted)
                                        .trim().lowercase(Locale.US)
                                    if (key.contains(query.lowercase(Locale.US))) {
                                        resultList.add(row)
                                    }
                                } else {
                                    if (row.alias!!.lowercase(Locale.US)
                                            .contains(query.lowercase(Locale.US)) ||
                                        EncryptWS.decryptSafeUrl(encrypted)
                                            .trim().lowercase(Locale.US).contains(
                                                query.lowercase(Locale.US)
                                            )
                                    ) {
                                        resultList.add(row)
                                    }
                                }
                            }
                        }
                    }
                    resultList
                }
                // modelList is replaced only in publishResults, on the main thread, so positions
                // used by binding and getItemCount follow the filtered result.
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                // A results value that is not an ArrayList becomes an empty list instead of
                // throwing.
                modelList = results.values as? ArrayList<ModelAirTime> ?: ArrayList()
                // The whole list is rebound, since the result can differ at any position from what
                // was shown before.
                notifyDataSetChanged()
            }
        }
    }
}
