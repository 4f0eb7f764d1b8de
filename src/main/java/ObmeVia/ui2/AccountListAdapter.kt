/*
 * Shows a searchable RecyclerView list that mixes section-header strings with AccountProduct,
 * ContactFrequent and ClsItemsDestination rows, each drawn by its own view holder. The constructor
 * list is kept as the full source (items) and as the displayed list (filteredItems). The Filter
 * from getFilter builds a narrowed copy and inserts each section title before the first match of
 * its group. publishResults swaps that copy in and refreshes. getItemViewType maps each element to
 * a number, onCreateViewHolder turns that number into a layout and holder, and onBindViewHolder
 * casts the element to match. The last query is kept in filterText so the contact and destination
 * holders can highlight it, and every row sends its clicks to the listener.
 */
package ObmeVia.ui2

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.format2.StringFormatter
import java.util.Locale
import java.util.regex.Pattern
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.SearchHighlighter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent
import mx.com.dradatro.bancadigital.sendmoney.util.AvatarDrawable
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import mx.com.dradatro.bancadigital.utils.BaseViewHolder
import mx.com.dradatro.bancadigital.utils.EventCallback
import mx.com.dradatro.bazdigitalmovil.R

/**
 * context inflates rows and loads drawables. dataAccount becomes both the full and the displayed
 * list. listener receives each tapped element together with the adapter position it was bound at.
 */
class AccountListAdapter(
    private val context: Context,
    dataAccount: List<Any>,
    val listener: EventCallback) : RecyclerView.Adapter<BaseViewHolder<*>>(), Filterable {

    // Constants
    companion object {
        /**
         * View-type numbers. Only HEADER_TYPE is produced by the adapter itself, for String
         * elements. The others must equal the typeAccount carried by AccountProduct and
         * ContactFrequent or the position carried by ClsItemsDestination, because getItemViewType
         * returns those fields unchanged and onCreateViewHolder throws on any value it does not
         * list.
         */
        const val HEADER_TYPE = 0
        /**
         * ACCOUNT_TYPE rows use FrequentAccountViewHolder. When filtering, the first matching one
         * brings in TITLE_OTHER_ACCOUNTS.
         */
        const val ACCOUNT_TYPE = 1
        const val MY_ACCOUNT_TYPE = 3
        const val LINKED_MY_ACCOUNT_TYPE = 5
        /**
         * Used by ContactFrequent phone-contact rows, which share the TITLE_OTHER_ACCOUNTS header
         * with ACCOUNT_TYPE products.
         */
        const val OTHER_ACCOUNT_TYPE = 6
        /**
         * Compared against ClsItemsDestination.position. The first match of this value during
         * filtering adds TITLE_CONTACT.
         */
        const val RECENT_ACCOUNT_TYPE = 7
        /**
         * These titles are the exact strings inserted into the filtered list. Any String element
         * is drawn by HeaderViewHolder as a section title.
         */
        const val TITLE_MY_ACCOUNT = "A una de mis cuentas"
        const val TITLE_LINKED_ACCOUNT = "A una cuenta asociada"
        const val TITLE_CONTACT = "A uno de mis contactos"
        const val TITLE_OTHER_ACCOUNTS = "A otra persona"
    }

    // Variables
    var items: List<Any> = dataAccount
        private set
    /**
     * Last query. performFiltering writes it, and the holders read it during bind to highlight
     * matches. It starts empty, so the first binds highlight nothing.
     */
    private var filterText: String = ""
    /**
     * Elements currently shown. It is nullable because publishResults casts FilterResults.values
     * into it. The count, view-type and bind methods all dereference it with !!.
     */
    private var filteredItems: List<Any>? = dataAccount

    /**
     * Each call returns a new Filter. As with any android.widget.Filter, performFiltering runs on
     * a worker thread and publishResults runs on the main thread.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                // The query is stored before branching so that the holders highlight the same text
                // the list was filtered by.
                filterText = charSequence.toString()
                val result: List<Any>
                // An empty query restores the whole source list, including any header strings it
                // already contains.
                if (filterText.isEmpty()) {
                    result = items
                } else {
                    // The result keeps source order and holds matching elements plus the headers
                    // inserted ahead of them.
                    val data: MutableList<Any> = mutableListOf<Any>()
                    // Variables to track headers
                    var headerMyAccount: String? = null
                    var headerLinkedAccount: String? = null
                    var headerContact: String? = null
                    var headerOtherAccount: String? = null
                    // Removes every character that is not an ASCII letter or digit from destino
                    // and subtitleOne before matching. For example, "55 12-34" becomes "551234"
                    // and matches the query "5512". The query itself is not stripped.
                    val pattern: Pattern = Pattern.compile("[^A-Za-z0-9]")

                    for (elemento in items) {
                        // For AccountProduct, only the first non-empty field in the order
                        // description, alias, titularAccount, accountNumber is tested. For
                        // example, with description "Nómina" and alias "Ahorro", the query
                        // "ahorro" does not match. The frequent account's alias is consulted only
                        // when all four fields are empty.
                        if(elemento is AccountProduct){
                            if (!elemento.description.isNullOrEmpty()) {
                                if (elemento.description.lowercase(Locale.getDefault()).contains(filterText.lowercase(Locale.getDefault()))) {
                                    // At most one header is added per element, chosen by
                                    // typeAccount. ACCOUNT_TYPE maps to TITLE_OTHER_ACCOUNTS,
                                    // which is the same flag ContactFrequent rows use, so that
                                    // title appears once across both kinds.
                                    if (headerMyAccount == null && elemento.typeAccount == MY_ACCOUNT_TYPE) {
                                        data.add(TITLE_MY_ACCOUNT)
                                        headerMyAccount = TITLE_MY_ACCOUNT
                                    } else if (headerLinkedAccount == null && elemento.typeAccount == LINKED_MY_ACCOUNT_TYPE) {
                                        data.add(TITLE_LINKED_ACCOUNT)
                                        headerLinkedAccount = TITLE_LINKED_ACCOUNT
                                    } else if (headerOtherAccount == null && elemento.typeAccount == ACCOUNT_TYPE) {
                                        data.add(TITLE_OTHER_ACCOUNTS)
                                        headerOtherAccount = TITLE_OTHER_ACCOUNTS
                                    }
                                    data.add(elemento)
                                }
                            } else if (!elemento.alias.isNullOrEmpty()) {
                                    if (elemento.alias.lowercase(Locale.getDefault()).contains(filterText.lowercase(Locale.getDefault()))) {
                                        if (headerMyAccount == null && elemento.typeAccount == MY_ACCOUNT_TYPE) {
                                            data.add(TITLE_MY_ACCOUNT)
                                            headerMyAccount = TITLE_MY_ACCOUNT
                                        } else if (headerLinkedAccount == null && elemento.typeAccount == LINKED_MY_ACCOUNT_TYPE) {
                                            data.add(TITLE_LINKED_ACCOUNT)
                                            headerLinkedAccount = TITLE_LINKED_ACCOUNT
                                        } else if (headerOtherAccount == null &&  elemento.typeAccount == ACCOUNT_TYPE ) {
                                            data.add(TITLE_OTHER_ACCOUNTS)
                                            headerOtherAccount = TITLE_OTHER_ACCOUNTS
                                        }
                                        data.add(elemento)
                                    }
                            } else if (!elemento.titularAccount.isNullOrEmpty()) {
                                if (elemento.titularAccount.lowercase(Locale.getDefault()).contains(filterText.lowercase(Locale.getDefault()))) {
                                    if (headerMyAccount == null && elemento.typeAccount == MY_ACCOUNT_TYPE) {
                                        data.add(TITLE_MY_ACCOUNT)
                                        headerMyAccount = TITLE_MY_ACCOUNT
                                    } else if (headerLinkedAccount == null && elemento.typeAccount == LINKED_MY_ACCOUNT_TYPE) {
                                        data.add(TITLE_LINKED_ACCOUNT)
                                        headerLinkedAccount = TITLE_LINKED_ACCOUNT
                                    } else if (headerOtherAccount == null &&  elemento.typeAccount == ACCOUNT_TYPE) {
                                        data.add(TITLE_OTHER_ACCOUNTS)
                                        headerOtherAccount = TITLE_OTHER_ACCOUNTS
                                    }
                                    data.add(elemento)
                                }
                            } else if (!elemento.accountNumber.isNullOrEmpty()) {
                                if (elemento.accountNumber.lowercase(Locale.getDefault()).contains(filterText.lowercase(Locale.getDefault()))) {
                                    if (headerMyAccount == null && elemento.typeAccount == MY_ACCOUNT_TYPE) {
                                        data.add(TITLE_MY_ACCOUNT)
                                        headerMyAccount = TITLE_MY_ACCOUNT
                                    } else if (headerLinkedAccount == null && elemento.typeAccount == LINKED_MY_ACCOUNT_TYPE) {
                                        data.add(TITLE_LINKED_ACCOUNT)
                                        headerLinkedAccount = TITLE_LINKED_ACCOUNT
                                    } else if (headerOtherAccount == null &&  elemento.typeAccount == ACCOUNT_TYPE ) {
                                        data.add(TITLE_OTHER_ACCOUNTS)
                                        headerOtherAccount = TITLE_OTHER_ACCOUNTS
                                    }
                                    data.add(elemento)
                                }
                            } else {
                                // Fallback for products with no own text: match on the frequent
                                // account's alias, either lowercased against the lowercased query
                                // or lowercased against the query as typed.
                                val frequentAccount = elemento.getFrequentAccount()
                                if (frequentAccount != null) {
                                    if (!frequentAccount.alias.isNullOrEmpty()) {
                                        if (frequentAccount.alias.lowercase(Locale.getDefault())
                                                .contains(filterText.lowercase(Locale.getDefault())) ||
                                            frequentAccount.alias.lowercase(Locale.getDefault())
                                                .contains(charSequence)
                                        ) {
                                            if (headerMyAccount == null && elemento.typeAccount == MY_ACCOUNT_TYPE) {
                                                data.add(TITLE_MY_ACCOUNT)
                                                headerMyAccount = TITLE_MY_ACCOUNT
                                            } else if (headerLinkedAccount == null && elemento.typeAccount == LINKED_MY_ACCOUNT_TYPE) {
                                                data.add(TITLE_LINKED_ACCOUNT)
                                                headerLinkedAccount = TITLE_LINKED_ACCOUNT
                                            } else if (headerOtherAccount == null  && elemento.typeAccount == ACCOUNT_TYPE ) {
                                                data.add(TITLE_OTHER_ACCOUNTS)
                                                headerOtherAccount = TITLE_OTHER_ACCOUNTS
                                            }
                                            data.add(elemento)
                                        }
                                    }
                                }
                            }
                        }else if(elemento is ContactFrequent){
                            // Only contacts with typeItem above zero can appear in a filtered
                            // list. Zero or negative values are left out whenever the query is
                            // non-empty. The title, bank name and stripped destino are the fields
                            // searched.
                            if (elemento.typeItem > 0){
                                if (elemento.title.lowercase(Locale.getDefault()).contains(filterText.lowercase(Locale.getDefault())) ||
                                    pattern.matcher(elemento.destino.lowercase(Locale.getDefault()))
                                        .replaceAll("")
                                        .contains(filterText.lowercase(Locale.getDefault())) ||
                                    elemento.banco.lowercase(Locale.getDefault()).contains(filterText.lowercase(Locale.getDefault())) ||
                                    elemento.title.lowercase(Locale.getDefault()).contains(filterText.lowercase(Locale.getDefault()))
                                ) {
                                    if (headerOtherAccount == null && elemento.typeAccount == OTHER_ACCOUNT_TYPE) {
                                        data.add(TITLE_OTHER_ACCOUNTS)
                                        headerOtherAccount = TITLE_OTHER_ACCOUNTS
                                    }
                                    data.add(elemento)
                                }
                            }
                        }else if(elemento is ClsItemsDestination){
                            // Only destinations with position above zero are considered. The title
                            // and all three subtitles are dereferenced with !!, so this path
                            // expects each of them to be non-null.
                            if (elemento.position > 0){
                                if (elemento.title?.lowercase(Locale.getDefault())!!.contains(filterText.lowercase(Locale.getDefault())) ||
                                    pattern.matcher(elemento.subtitleOne?.lowercase(Locale.getDefault())!!)
                                        .replaceAll("")
                                        .contains(filterText.lowercase(Locale.getDefault())) ||
                                    elemento.subtitleTwo?.lowercase(Locale.getDefault())!!.contains(filterText.lowercase(Locale.getDefault())) ||
                                    elemento.subtitleThree?.lowercase(Locale.getDefault())!!.contains(filterText.lowercase(Locale.getDefault()))
                                ) {
                                    if (headerContact == null && elemento.position == RECENT_ACCOUNT_TYPE) {
                                        data.add(TITLE_CONTACT)
                                        headerContact = TITLE_CONTACT
                                    }
                                    data.add(elemento)
                                }
                            }
                        }
                    }
                    // The list is handed over as-is. No copy is taken, and the count field of
                    // FilterResults is never set, because publishResults reads only values.
                    result = data
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // Unchecked cast of the list built above. notifyDataSetChanged rebinds every row,
                // which also reapplies highlighting for the new filterText.
                filteredItems = filterResults.values as List<Any>?
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        // Counts the displayed list, headers included, not the full source.
        return filteredItems!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // The element's own type number is returned unchanged. For example, an AccountProduct with
        // typeAccount 3 gives MY_ACCOUNT_TYPE and is later bound by MyAccountViewHolder. Elements
        // of any other class throw here.
        return when (val item = filteredItems!![position]) {
            is String -> HEADER_TYPE
            is AccountProduct -> item.typeAccount
            is ContactFrequent -> item.typeAccount
            is ClsItemsDestination -> item.position
            else -> throw IllegalArgumentException("Invalid type of data $position")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // The holder class was chosen from this same position's view type, so each cast matches
        // the element. For example, FrequentAccountViewHolder only ever receives ACCOUNT_TYPE
        // products. Holders not listed are left unbound.
        when (holder) {
            is HeaderViewHolder -> {
                holder.bind(filteredItems!![position] as String, position)
            }
            is MyAccountViewHolder -> {
                holder.bind(filteredItems!![position] as AccountProduct, position)
            }
            is AccountViewHolder -> {
                holder.bind(filteredItems!![position] as AccountProduct, position)
            }
            is FrequentAccountViewHolder -> {
                holder.bind(filteredItems!![position] as AccountProduct, position)
            }
            is PhoneContactViewHolder -> {
                holder.bind(filteredItems!![position] as ContactFrequent, position)
            }
            is DestinationViewHolder -> {
                holder.bind(filteredItems!![position] as ClsItemsDestination, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        // MY_ACCOUNT_TYPE and LINKED_MY_ACCOUNT_TYPE share the item_my_accounts layout but fill it
        // differently. ACCOUNT_TYPE and RECENT_ACCOUNT_TYPE share send_money_item_contact.
        return when (viewType) {
            HEADER_TYPE -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_list_header, parent, false)
                HeaderViewHolder(view)
            }
            ACCOUNT_TYPE -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.send_money_item_contact, parent, false)
                FrequentAccountViewHolder(view)
            }
            OTHER_ACCOUNT_TYPE -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.send_phone_item_contact_new, parent, false)
                PhoneContactViewHolder(view)
            }
            MY_ACCOUNT_TYPE -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_my_accounts, parent, false)
                MyAccountViewHolder(view)
            }
            LINKED_MY_ACCOUNT_TYPE -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_my_accounts, parent, false)
                AccountViewHolder(view)
            }
            RECENT_ACCOUNT_TYPE -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.send_money_item_contact, parent, false)
                DestinationViewHolder(view)
            }
            else -> {
                throw IllegalArgumentException("Invalid type of data")
            }
        }
    }

    /**
     * Puts the section title string into the header row.
     */
    inner class HeaderViewHolder (itemView: View) : BaseViewHolder<String>(itemView) {
        override fun bind(item: String, position: Int) {
            itemView.findViewById<TextView>(ViewIds.tv_header_menu).text = item
        }
    }

    /**
     * Draws one of the user's own accounts with its name, formatted balance and masked number.
     */
    inner class MyAccountViewHolder (itemView: View) : BaseViewHolder<AccountProduct>(itemView) {
        override fun bind(item: AccountProduct, position: Int) {
            // The subtitle is hidden, and the background and default icon are reset on every bind,
            // so a recycled row never keeps the alternate icon from an earlier account.
            itemView.findViewById<TextView>(ViewIds.tv_subtitle_account).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.imgv_account).background = null
            itemView.findViewById<ImageView>(ViewIds.imgv_account).setImageResource(R.drawable.ic_banco_azteca_contour)
            if (item.accountNumber != null) {
                // Because && binds tighter than ||, the alternate icon is used in three cases: the
                // first digit run with a trimmed length of 18, the second with 14, or any of the
                // last three with 16. A number containing a listed run at any other length keeps
                // the default icon.
                if (item.accountNumber!!.trim()
                        .contains("127180012") && item.accountNumber!!.trim().length == 18 || item.accountNumber!!.contains(
                        "115612") && item.accountNumber!!.trim().length == 14 || (
                            item.accountNumber!!.contains("48311218") || item.accountNumber!!.trim()
                                .contains("41982203") || item.accountNumber!!.trim()
                                .contains("51657602")) && item.accountNumber!!.trim().length == 16
                ) {
                    itemView.findViewById<ImageView>(ViewIds.imgv_account)
                        .setImageResource(R.drawable.ic_super_app)
                }
            }
            // The alias takes priority over the description as the display name.
            itemView.findViewById<TextView>(ViewIds.tv_name_account).text =
                if (!item.alias.isNullOrEmpty()) item.alias else item.description
            // The balance is first formatted as a currency string by StringFormatter, then turned
            // into styled spans by Utils.
            itemView.findViewById<TextView>(ViewIds.tv_amount_account).text =
                Utils.formatAmountSpans(StringFormatter.formatUsdCurrency(item.doubleBalance))
            // The number is shown through maskAccountLast4. Rows with no number get empty text.
            itemView.findViewById<TextView>(ViewIds.tv_number_account).text = if (!item.accountNumber.isNullOrEmpty()) StringFormatter.maskAccountLast4(item.accountNumber) else ""
            // The position is captured at bind time and passed to the listener along with the
            // product.
            itemView.setOnClickListener {
                listener.onEvent(item, position)
            }
        }
    }

    /**
     * Draws a linked account with no balance. The holder's name shows in the main line and the
     * alias, or else the description, shows as the subtitle. The row is forced visible on each
     * bind.
     */
    inner class AccountViewHolder (itemView: View) : BaseViewHolder<AccountProduct>(itemView) {
        override fun bind(item: AccountProduct, position: Int) {
            itemView.visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.tv_amount_account).visibility = View.GONE
            itemView.findViewById<TextView>(ViewIds.tv_name_account).text =
                if (!item.titularAccount.isNullOrEmpty()) item.titularAccount else ""
            itemView.findViewById<TextView>(ViewIds.tv_subtitle_account).text =
                if (item.alias.isNullOrEmpty()) item.description else item.alias
            itemView.findViewById<TextView>(ViewIds.tv_number_account).text =
                if (!item.accountNumber.isNullOrEmpty()) StringFormatter.maskAccountLast4(item.accountNumber) else ""
            itemView.findViewById<ImageView>(ViewIds.imgv_account).background = null
            itemView.findViewById<ImageView>(ViewIds.imgv_account).setImageResource(R.drawable.ic_banco_azteca_contour)
            itemView.setOnClickListener {
                listener.onEvent(item, position)
            }
        }
    }

    /**
     * Draws a saved account of another person, using frequent-account data for the name, bank and
     * icon.
     */
    inner class FrequentAccountViewHolder (itemView: View) : BaseViewHolder<AccountProduct>(itemView) {
        override fun bind(item: AccountProduct, position: Int) {
            // The alias line is hidden first and shown again only when both the frequent account
            // and its alias are non-null, so recycled rows do not show a stale alias.
            itemView.findViewById<TextView>(ViewIds.txt_client_alias).visibility = View.GONE
            item.frequentAccount?.let {frequent->
                frequent.alias?.let {alias->
                    itemView.findViewById<TextView>(ViewIds.txt_client_alias).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(ViewIds.txt_client_alias).text = alias
                }
            }
            item.frequentAccount.let {frequent->
                itemView.findViewById<TextView>(ViewIds.txt_client_name).text = "${if(!frequent.nombre.isNullOrEmpty()) frequent.nombre else ""} ${if(!frequent.apPaterno.isNullOrEmpty()) frequent.apPaterno else ""}"
                itemView.findViewById<TextView>(ViewIds.txt_bank_name).text = frequent.banco
                itemView.findViewById<TextView>(ViewIds.txt_account_number).text = StringFormatter.maskAccountLast4(item.accountNumber)

                // When idBanco equals 127, the row uses the fixed bank icon and applies the same
                // account-number test as MyAccountViewHolder. Any other bank gets an initials
                // avatar.
                if (frequent.idBanco == 127) {
                    itemView.findViewById<ImageView>(ViewIds.image_contacts).background = null
                    itemView.findViewById<ImageView>(ViewIds.image_contacts).setImageResource(R.drawable.ic_banco_azteca_contour)
                    if (item.accountNumber != null) {
                        if (item.accountNumber.trim()
                                .contains("127180012") && item.accountNumber.trim().length == 18 || item.accountNumber.contains(
                                "115612") && item.accountNumber.trim().length == 14 || (
                                    item.accountNumber.contains("48311218") || item.accountNumber.trim()
                                        .contains("41982203") || item.accountNumber.trim()
                                        .contains("51657602")) && item.accountNumber.trim().length == 16
                        ) {
                            itemView.findViewById<ImageView>(ViewIds.image_contacts)
                                .setImageResource(R.drawable.ic_super_app)
                        }
                    }
                } else {
                    // The avatar takes its initials from nombre, or from an empty string when
                    // nombre is missing, and its color from TextFormatter.getColorRes applied to
                    // nombre.
                    val image = AvatarDrawable.builder()
                        .build(
                            TextFormatter.getInitials("${if(!frequent.nombre.isNullOrEmpty()) frequent.nombre else ""}"),
                            itemView.resources.getColor(TextFormatter.getColorRes(frequent.nombre))
                        )
                    itemView.findViewById<ImageView>(ViewIds.image_contacts).setImageDrawable(image)
                }
            }
            itemView.setOnClickListener {
                listener.onEvent(item, position)
            }
        }
    }

    /**
     * Draws a frequent phone contact and highlights the current query in the title, bank name and
     * destination.
     */
    inner class PhoneContactViewHolder (itemView: View) : BaseViewHolder<ContactFrequent>(itemView) {
        override fun bind(item: ContactFrequent, position: Int) {
            SearchHighlighter.highlightText(itemView.findViewById(ViewIds.txtClientAliasPhone), item.title, filterText)
            // The bank line is hidden when banco is empty, so the row does not keep a gap or stale
            // text.
            if (!TextUtils.isEmpty(item.banco)){
                itemView.findViewById<TextView>(ViewIds.txtClientNamePhone).visibility = View.VISIBLE
                SearchHighlighter.highlightText(itemView.findViewById(ViewIds.txtClientNamePhone), item.banco, filterText)
            }else {
                itemView.findViewById<TextView>(ViewIds.txtClientNamePhone).visibility = View.GONE
            }
            if (!TextUtils.isEmpty(item.destino)){
                // idBanco is compared by its string form, so any value that prints as "127"
                // selects the bank drawable and clears the initials text. Other values clear the
                // image and show initials from the title instead.
                if (item.idBanco.toString() != "127") {
                    itemView.findViewById<ImageView>(ViewIds.imageContactPhone)
                        .setImageDrawable(null)
                    itemView.findViewById<TextView>(ViewIds.imageItemContactPhone).text =
                        TextFormatter.getInitials(
                            item.title
                        )
                } else {
                    itemView.findViewById<ImageView>(ViewIds.imageContactPhone)
                        .setImageDrawable(
                            context.resources.getDrawable(R.drawable.ic_banco_azteca_contour)
                        )
                    itemView.findViewById<TextView>(ViewIds.imageItemContactPhone).text = ""
                }
                SearchHighlighter.highlightText(itemView.findViewById<TextView>(ViewIds.txtBankNamePhone), item.destino, filterText)
            }else{
                // A contact without a destination gets a phone-number drawable, and both text
                // fields are cleared.
                itemView.findViewById<TextView>(ViewIds.imageItemContactPhone).text = ""
                itemView.findViewById<TextView>(ViewIds.txtBankNamePhone).text = ""
                itemView.findViewById<ImageView>(ViewIds.imageContactPhone)
                    .setImageDrawable(
                        context.resources.getDrawable(R.drawable.ic_n_mero_celular)
                    )
            }
            // The account-number line is always hidden for phone contacts.
            itemView.findViewById<TextView>(ViewIds.txtAccountNumberPhone).visibility = View.GONE
            itemView.setOnClickListener {
                listener.onEvent(item, position)
            }
        }
    }

    /**
     * Draws a recent destination, highlighting the query in each line and showing an initials
     * avatar built from the title.
     */
    inner class DestinationViewHolder (itemView: View) : BaseViewHolder<ClsItemsDestination>(itemView) {
        override fun bind(item: ClsItemsDestination, position: Int) {
            SearchHighlighter.highlightText(itemView.findViewById(ViewIds.txt_client_alias), item.title, filterText)
            // When subtitleOne is exactly "Example Bank", the first line is hidden, and the same
            // test on subtitleOne also hides the second line below. For example, subtitleOne
            // "Example Bank" with subtitleTwo "123" shows neither line.
            if (!TextUtils.isEmpty(item.subtitleOne) && item.subtitleOne != "Example Bank") {
                itemView.findViewById<TextView>(ViewIds.txt_client_name).visibility = View.VISIBLE
                SearchHighlighter.highlightText(itemView.findViewById(ViewIds.txt_client_name), item.subtitleOne, filterText)
            }else {
                itemView.findViewById<TextView>(ViewIds.txt_client_name).visibility = View.GONE
            }

            if (!TextUtils.isEmpty(item.subtitleTwo) && item.subtitleOne != "Example Bank") {
                itemView.findViewById<TextView>(ViewIds.txt_bank_name).visibility = View.VISIBLE
                SearchHighlighter.highlightText(itemView.findViewById<TextView>(ViewIds.txt_bank_name), item.subtitleTwo, filterText)
            }else {
                itemView.findViewById<TextView>(ViewIds.txt_bank_name).visibility = View.GONE
            }

            // The third line depends only on its own text being non-empty.
            if (!TextUtils.isEmpty(item.subtitleThree)) {
                itemView.findViewById<TextView>(ViewIds.txt_account_number).visibility = View.VISIBLE
                SearchHighlighter.highlightText(itemView.findViewById<TextView>(ViewIds.txt_account_number), item.subtitleThree, filterText)
            }else {
                itemView.findViewById<TextView>(ViewIds.txt_account_number).visibility = View.GONE
            }

            // The avatar's initials and color both come from the title, so the same title always
            // produces the same avatar.
            val image = AvatarDrawable.builder()
                .build(
                    TextFormatter.getInitials(item.title),
                    itemView.resources.getColor(TextFormatter.getColorRes(item.title))
                )
            itemView.findViewById<ImageView>(ViewIds.image_contacts).setImageDrawable(image)
            itemView.setOnClickListener {
                listener.onEvent(item, position)
            }
        }
    }

}
