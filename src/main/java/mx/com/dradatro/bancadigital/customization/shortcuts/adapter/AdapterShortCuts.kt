/*
 * Shows a mixed RecyclerView list of saved shortcuts, section headers, suggested frequent
 * operations and date headers, picking the row layout from each entry's viewType. For a saved
 * shortcut row, the stored json is decrypted and parsed into a request model chosen by
 * operationType, and the title, description, amount, date and initials are filled from it. While
 * binding those rows on Android O and above, it reads the platform's pinned launcher shortcuts and
 * adds a key for each pinned match to arrayValidation. Once the mPos counter reaches the list
 * size, every saved shortcut from ShortcutsPresenter whose key is not in arrayValidation is
 * deleted. Taps on rows, option buttons and suggestion add icons go to ShortcutActionListener,
 * mostly through Utils.runWithDelay, and several of them also record analytics events.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.adapter

import ObmeVia.adapters.MoneyFormatter as AmountFormatter
import ObmeVia.crypto.EncryptWS
import ObmeVia.format2.StringFormatter as GenericMethodAmountFormat
import ObmeVia.recharge3.RechargeRequest
import androidx.appcompat.view.ContextThemeWrapper as ThemeContextWrapper
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ShortcutManager
import android.graphics.PorterDuff
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.gson.Gson
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.SearchHighlighter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardPaymentRequest
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrecuentesTDC
import mx.com.dradatro.bancadigital.customization.shortcuts.data.analytics.ShortcutsAnalytics
import mx.com.dradatro.bancadigital.customization.shortcuts.data.analytics.ShortcutsTracker
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ClsShortcutsList
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter.ShortcutsPresenter
import mx.com.dradatro.bancadigital.customization.shortcuts.utils.ShortcutsUtils
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeData
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendMoneyRequest
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * shortCutList is read by adapter position in every bind, in getItemCount and in the click
 * handlers. strFilter is only used to highlight suggestion aliases. listener may be null. Most
 * calls on it are null-safe, but the create-access menu option dereferences it with !!, so it must
 * be set whenever that option can be chosen.
 */
class AdapterShortCuts(
    private val mContext: Context,
    private var shortCutList: List<ClsShortcutsList>,
    private var strFilter: String,
    val listener: ShortcutActionListener?
) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * These three fields are assigned only when a viewType 4 date row is bound. Each date row
     * overwrites them, so they hold the values of the last date row bound. Reading them before any
     * date row has been bound throws UninitializedPropertyAccessException.
     */
    lateinit var fechaServ: String
    lateinit var fecha: String
    lateinit var mes: String
    /**
     * Counts binds of shortcut rows that have non-empty json. It is reset to 0 when it equals
     * shortCutList.size, and that same moment triggers the cleanup of saved shortcuts that are no
     * longer pinned.
     */
    private var mPos = 0
    private var text: String = ""
    /**
     * Keys of saved operations found among the pinned launcher shortcuts. Each key is an
     * operation-type prefix ("1", "2", "3" or "17") followed by a card, phone or destination
     * value. The cleanup compares these keys against the key field of each shortcut returned by
     * ShortcutsPresenter.
     */
    private var arrayValidation = ArrayList<String>()


    /**
     * Builds the options popup for one saved shortcut and returns it without showing it, so the
     * caller must call show(). The create-access option consumes the click, calls the listener at
     * once and tracks TAG_9. The delete option defers onDeleteShortcut and the TAG_8 event through
     * Utils.runWithDelay. Every item, including unknown ones, returns true, so the click is always
     * reported as handled.
     */
    @SuppressLint("RestrictedApi")
    private fun inflatePopMenu(view: View, lst: ClsShortcutsList): MenuPopupHelper {
        // This themed context is used only to build the PopupMenu and inflate its items. The popup
        // that actually appears uses wrapper2 further down, so changing stylePopMenuTwo does not
        // restyle what the user sees.
        val wrapper: Context =
            ThemeContextWrapper(mContext, R.style.stylePopMenuTwo)
        val popup = PopupMenu(wrapper, view)
        popup.menuInflater.inflate(R.menu.menu_shortcuts, popup.menu)
        // The create-access item stays in the menu but is hidden on versions before O, so users on
        // older devices cannot choose it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val item = popup.menu.findItem(R.id.option_access_shortcut)
            item.isVisible = false
        }
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.option_access_shortcut -> {
                    // The !! throws a NullPointerException here if the adapter was built with a
                    // null listener.
                    listener!!.onCreateAccessShortcut(lst)
                    ShortcutsAnalytics(mContext)
                        .trackEvent(ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_9)
                    return@setOnMenuItemClickListener true
                }
                R.id.option_delete -> {
                    // Unlike the create-access option, both the delete callback and its analytics
                    // event run only after the delay, and a null listener is skipped rather than
                    // throwing.
                    Utils.runWithDelay(mContext) {
                        listener?.onDeleteShortcut(lst)
                        ShortcutsAnalytics(mContext)
                            .trackEvent(ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_8)
                    }
                    return@setOnMenuItemClickListener true
                }
                else -> return@setOnMenuItemClickListener true
            }
        }
        // The popup is shown through MenuPopupHelper instead of PopupMenu.show() so that icons can
        // be forced visible and the popup can be end-aligned. The theme depends on whether
        // themePosition is zero.
        val wrapper2: Context = ThemeContextWrapper(
            mContext,
            if (BadApplication.themePosition == 0) R.style.stylePopMenu else R.style.stylePopMenu_dark
        )
        // The cast relies on AppCompat's PopupMenu backing its menu with a MenuBuilder. Both
        // MenuBuilder and MenuPopupHelper are restricted API, which the RestrictedApi suppression
        // on this method covers.
        val menuHelper = MenuPopupHelper(
            wrapper2,
            (popup.menu as MenuBuilder), view
        )
        menuHelper.setForceShowIcon(true)
        menuHelper.setGravity(Gravity.END)
        return menuHelper
    }

    /**
     * Returns a new list and neither changes shortCutList nor notifies the adapter. Matching runs
     * against the raw stored json text, not the decrypted fields shown in the rows. Entries with
     * null json are always dropped. An empty query matches every remaining entry, because
     * contains("") is true.
     */
    fun filterShortcuts(string: String): List<ClsShortcutsList> {
        var tmpShortcuts: List<ClsShortcutsList> = shortCutList.filter { it.json != null }
        tmpShortcuts = tmpShortcuts.filter {
            // Both sides are lower-cased with the default locale, so the match ignores case. For
            // example, the query "ABC" matches json that contains "abc".
            it.json!!.lowercase(Locale.getDefault()).contains(string.lowercase(Locale.getDefault()))
        }
        // The result of the call is discarded. Only tmpShortcuts is returned.
        shortCutList.firstOrNull { it.json != null }?.let { Utils.highlightMatches(it.json, string) }
        return tmpShortcuts
    }

    /**
     * Holder for viewType 4 date rows, inflated from item_list_header_shct_date. Only its date
     * label is filled.
     */
    inner class DateViewHolder(itemView: View) : ViewHolder(itemView) {
        val headerDate: TextView

        init {
            this.headerDate = itemView.findViewById(R.id.tv_header_date)
        }
    }

    /**
     * Holder shared by viewType 1 and viewType 3, which use the same layout. Type 1 sets the title
     * from a string resource, and type 3 hides the title.
     */
    inner class HeaderViewHolder(itemView: View) : ViewHolder(itemView) {
        val title: TextView

        init {
            this.title = itemView.findViewById(R.id.tv_header_menu)
        }
    }

    /**
     * Holder for viewType 0 saved-shortcut rows, inflated from item_shortcut.
     */
    inner class ShortcutViewHolder(itemView: View) : ViewHolder(itemView) {
        // Definimos los campos de la vista
        val descriptionOne: TextView
        val descriptionTwo: TextView
        /**
         * A TextView, not an image. It shows the initials of the title, and its background
         * drawable is tinted according to the operation type.
         */
        val accountIcon: TextView
        /**
         * Tapping optionsLayout opens the popup menu. Tapping rowLayout selects the shortcut
         * through the listener.
         */
        val optionsLayout: LinearLayout
        val rowLayout: RelativeLayout
        val dateText: TextView
        val title: TextView

        init {
            // Obtenemos los elementos desde el objeto View
            this.descriptionOne = itemView.findViewById(R.id.tv_description_one)
            this.descriptionTwo = itemView.findViewById(R.id.tv_description_two)
            this.accountIcon = itemView.findViewById(R.id.imgv_account)
            this.optionsLayout = itemView.findViewById(R.id.ll_shortcut_options)
            this.rowLayout = itemView.findViewById(R.id.rowFG)
            this.dateText = itemView.findViewById(R.id.tv_description_date)
            this.title = itemView.findViewById(R.id.tv_title)
        }
    }

    /**
     * Holder for viewType 2 suggestion rows. The alias text view is filled through
     * SearchHighlighter with strFilter, userName shows initials taken from that alias, and addIcon
     * passes the entry to onSuggestionSelected.
     */
    inner class AccountViewHolder(itemView: View) : ViewHolder(itemView) {
        val alias: TextView
        val bankName: TextView
        val amount: TextView
        val userName: TextView
        private val container: LinearLayout
        /**
         * Shown only when the whole list, headers included, has more than two entries.
         */
        val divider: View
        val addIcon: ImageView

        init {
            alias = itemView.findViewById(R.id.txt_client_alias)
            bankName = itemView.findViewById(R.id.txt_bank_name)
            amount = itemView.findViewById(R.id.txt_accountSuggestion_mount)
            userName = itemView.findViewById(R.id.text_v_circle_name_user)
            container = itemView.findViewById(R.id.ll_accountSugestionFrecuent)
            divider = itemView.findViewById(R.id.divFreq)
            addIcon = itemView.findViewById(R.id.iv_add_shortcut)
        }
    }

    /**
     * Counts every entry, including header, suggestion and date rows, not just saved shortcuts.
     */
    override fun getItemCount(): Int {
        return shortCutList.size
    }

    /**
     * Values 1 to 4 pass through unchanged, and any other value, 0 included, becomes 0. Because of
     * this, onCreateViewHolder never sees a type outside 0 to 4 and never reaches its throwing
     * branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (shortCutList[position].viewType) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> 0
        }
    }

    /**
     * Switches on the raw viewType and casts the holder to the class that onCreateViewHolder built
     * for that value, so the two switches must stay in step. The local alias is captured by this
     * bind's click lambdas. For a shortcut row it becomes the decrypted origin account; for a
     * suggestion it becomes a decrypted card, destination or signatureDigital value.
     */
    @SuppressLint("RestrictedApi", "SetTextI18n", "DefaultLocale")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // alias stays empty when no operation-type branch assigns it, and in that case the row or
        // add-icon click still fires with an empty string.
        var alias = ""
        when (shortCutList[position].viewType) {
            0 -> {
                holder as ShortcutViewHolder
                // Rows with null or empty json get no content and no click listeners, and they do
                // not advance mPos.
                if (shortCutList[position].json != null && shortCutList[position].json!!.isNotEmpty()) {
                    // operationType must be non-null on any row that has json, or the !! throws.
                    // Tints for type "1" use secondary2, type "17" uses secondary3, and types "2"
                    // and "3" use secondary1.
                    if (shortCutList[position].operationType!! == "1") {
                        holder.accountIcon.getBackground().setColorFilter(
                            ContextCompat.getColor(mContext, R.color.sds_color_secondary2),
                            PorterDuff.Mode.SRC_ATOP
                        )
                        // The stored json is decrypted before parsing. Inner fields such as
                        // cuentaOrigen, description and importe are decrypted again one at a time
                        // as they are used.
                        val sc: CardPaymentRequest = Gson().fromJson(
                            EncryptWS.decryptSafeUrl(shortCutList[position].json),
                            CardPaymentRequest::class.java
                        )
                        alias = EncryptWS.decryptSafeUrl(sc.cuentaOrigen)

                        holder.title.text =
                            ShortcutsUtils.orNoDataLabel(sc.destino!!.name)
                        // The bank name is compared upper-cased with a fixed bank literal. On a
                        // match a fixed label is used; otherwise the label embeds the bank name,
                        // or the no-data label when the bank is absent. Both forms end in a space
                        // before the masked card taken from the decrypted description.
                        holder.descriptionOne.text = (if (sc.destino!!.banco != null && sc.destino!!.banco!!.uppercase(Locale.getDefault()) == "BANCO AZTECA")
                            "Pago TDC Finexa "
                        else
                            "Pago TDC ${ShortcutsUtils.orNoDataLabel(sc.destino!!.banco)} ")
                                .plus(
                                    GenericMethodAmountFormat.maskCardLast4(
                                        EncryptWS.decryptSafeUrl(
                                            sc.description
                                        )
                                    )
                                )
                        holder.descriptionTwo.text =
                            Utils.formatAmountSpans(
                                GenericMethodAmountFormat.formatUsdCurrency(
                                    AmountFormatter.formatAmount(
                                        EncryptWS.decryptSafeUrl(
                                            sc.importe
                                        )
                                    ).toDouble()
                                )
                            )

                        // Pinned shortcuts are checked only on O and above. On older versions no
                        // keys are ever collected, so when the end-of-list cleanup runs it finds
                        // none of the presenter's keys and deletes every saved shortcut it
                        // returns.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val shortcutManager = mContext.getSystemService(
                                ShortcutManager::class.java
                            )
                            // getSystemService can return null, and the !! turns that into an
                            // exception.
                            val pinnedShortcuts = shortcutManager!!.pinnedShortcuts
                            for (shortcutInfo in pinnedShortcuts) {
                                // Pinned ids have the form "shortcut_" followed by operationType
                                // and then the entry id. For example, operationType "1" with id 42
                                // matches the id "shortcut_142".
                                if (shortcutInfo.id == "shortcut_" + shortCutList[position].operationType + shortCutList[position].id
                                ) {
                                    //OBTENER LA DESCRIPCION DE LA TARJETA DEL SC
                                    arrayValidation.add("1" + sc.description)
                                }
                            }
                        }

                        // Every branch applies the same date rule: an empty dateLabel is shown as
                        // a single space rather than as empty text.
                        if (shortCutList[position].dateLabel.isNotEmpty()) {
                            holder.dateText.text = shortCutList[position].dateLabel
                        } else {
                            holder.dateText.text = " "
                        }

                    } else if (shortCutList[position].operationType!! == "17") {
                        holder.accountIcon.getBackground()
                            .setColorFilter(
                                ContextCompat.getColor(mContext, R.color.sds_color_secondary3),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        val sc: RechargeRequest = Gson().fromJson(
                            EncryptWS.decryptSafeUrl(shortCutList[position].json),
                            RechargeRequest::class.java
                        )

                        // The key for type "17" is the prefix plus the phone value run through
                        // encryptClean. Type "1" instead uses the raw description. Each form has
                        // to equal the presenter's key for the matching saved shortcut, or the
                        // cleanup deletes it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val shortcutManager = mContext.getSystemService(
                                ShortcutManager::class.java
                            )
                            val pinnedShortcuts =
                                shortcutManager!!.pinnedShortcuts
                            for (shortcutInfo in pinnedShortcuts) {
                                if (shortcutInfo.id == "shortcut_" + shortCutList[position].operationType + shortCutList[position].id
                                ) {
                                    // OBTENER LA DESCRIPCION DE LA TARJETAS DEL SC..
                                    arrayValidation.add("17" + EncryptWS.encryptClean(sc.phone))
                                }
                            }
                        }
                        // The value handed to onShortcutSelected for recharges is the decrypted
                        // accountCharge.
                        alias = EncryptWS.decryptSafeUrl(sc.accountCharge)
                        // This branch writes its own fallback literal with a trailing space
                        // instead of calling orNoDataLabel.
                        holder.title.text = if (sc.alias != null && sc.alias!!.isNotEmpty()) sc.alias
                        else "S/D "
                        holder.descriptionOne.text = mContext.getString(
                            R.string.lbl_description_one,
                            sc.company
                        ) + GenericMethodAmountFormat.maskCardLast4(
                            EncryptWS.decryptSafeUrl(
                                sc.phone
                            )
                        )

                        if (sc.amount != null && sc.amount!!.isNotEmpty()) {
                            holder.descriptionTwo.text =
                                Utils.formatAmountSpans(
                                    GenericMethodAmountFormat.formatUsdCurrency(
                                        sc.amount!!.toDouble()
                                    )
                                )
                        } else holder.descriptionTwo.text =
                            Utils.formatAmountSpans(GenericMethodAmountFormat.formatUsdCurrency(0.0))

                        if (shortCutList[position].dateLabel.isNotEmpty()) {
                            holder.dateText.text = shortCutList[position].dateLabel
                        } else {
                            holder.dateText.text = " "
                        }

                    } else if (shortCutList[position].operationType!! == "3") {
                        holder.accountIcon.getBackground()
                            .setColorFilter(
                                ContextCompat.getColor(mContext, R.color.sds_color_secondary1),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        val sc: SendMoneyRequest = Gson().fromJson(
                            EncryptWS.decryptSafeUrl(shortCutList[position].json!!),
                            SendMoneyRequest::class.java
                        )

                        // A request that has destinations, or that is flagged as same bank, is
                        // read as a phone send. Otherwise the same json is parsed again as an
                        // account-send request. When the same-bank flag is set but destinations is
                        // null or empty, no destination is shown or collected.
                        if ((sc.destinations != null && sc.destinations!!.size > 0) || sc.isSameBank == true
                        ) {
                            // obtener la tarjeta del sc
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                val shortcutManager = mContext.getSystemService(
                                    ShortcutManager::class.java
                                )
                                val pinnedShortcuts = shortcutManager!!.pinnedShortcuts
                                for (shortcutInfo in pinnedShortcuts) {
                                    if (shortcutInfo.id == "shortcut_" + shortCutList[position].operationType + shortCutList[position].id
                                    ) {
                                        // Only the first destination is used, as stored and
                                        // without re-encryption, under the prefix "3".
                                        sc.destinations?.firstOrNull()?.let { arrayValidation.add("3" + it) }
                                    }
                                }
                            }

                            holder.title.text =
                                ShortcutsUtils.orNoDataLabel(sc.alias)
                            // The masked, decrypted first destination is appended to the fixed
                            // label, or nothing is appended when destinations is null or empty.
                            holder.descriptionOne.text = "Envío a celular Finexa" +
                                    (sc.destinations?.firstOrNull()?.let {
                                        GenericMethodAmountFormat.maskCardLast4(
                                            EncryptWS.decryptSafeUrl(it)
                                        )
                                    } ?: "")
                            holder.descriptionTwo.text =
                                Utils.formatAmountSpans(
                                    GenericMethodAmountFormat.formatUsdCurrency(
                                        AmountFormatter.formatAmount(
                                            EncryptWS.decryptSafeUrl(
                                                sc.importe
                                            )
                                        ).toDouble()
                                    )
                                )
                            // For phone sends, the value passed on selection is the decrypted
                            // cuentaOrigen.
                            alias = EncryptWS.decryptSafeUrl(sc.cuentaOrigen)
                            if (shortCutList[position].dateLabel.isNotEmpty()) {
                                holder.dateText.text = shortCutList[position].dateLabel
                            } else {
                                holder.dateText.text = " "
                            }
                        }
                        else {
                            // This is the same json as above, parsed again into the account-send
                            // model, whose field names differ (destino, origen, monto).
                            val sc2: mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest =
                                Gson().fromJson(
                                    EncryptWS.decryptSafeUrl(shortCutList[position].json!!),
                                    mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest::class.java
                                )
                            // The key is "3" plus the destination card run through encryptClean.
                            // destino must be present when a pinned id matches, or the !! throws.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                val shortcutManager = mContext.getSystemService(
                                    ShortcutManager::class.java
                                )
                                val pinnedShortcuts = shortcutManager!!.pinnedShortcuts
                                for (shortcutInfo in pinnedShortcuts) {
                                    if (shortcutInfo.id == "shortcut_" + shortCutList[position].operationType + shortCutList[position].id
                                    ) {
                                        //obtener tarjeta del sc
                                        arrayValidation.add("3" + EncryptWS.encryptClean(sc2.destino!!.tarjeta))
                                    }
                                }
                            }
                            // The value passed on selection is the decrypted origen.
                            alias = EncryptWS.decryptSafeUrl(sc2.origen)
                            // alias is used when it is non-blank after trimming; otherwise
                            // nombreAlias is shown as is.
                            holder.title.text =
                                if (sc2.alias != null && sc2.alias!!.trim().isNotEmpty())
                                    sc2.alias
                                else
                                    sc2.nombreAlias
                            holder.descriptionOne.text =
                                (("Envío a celular " + sc2.destino!!.banco + " " +
                                        GenericMethodAmountFormat.maskCardLast4(
                                            EncryptWS.decryptSafeUrl(
                                                sc2.destino!!.tarjeta
                                            )
                                        )))
                            holder.descriptionTwo.text =
                                Utils.formatAmountSpans(
                                    GenericMethodAmountFormat.formatUsdCurrency(
                                        AmountFormatter.formatAmount(
                                            EncryptWS.decryptSafeUrl(
                                                sc2.monto
                                            )
                                        ).toDouble()
                                    )
                                )

                            if (shortCutList[position].dateLabel.isNotEmpty()) {
                                holder.dateText.text = shortCutList[position].dateLabel
                            } else {
                                holder.dateText.text = " "
                            }
                        }
                    } else if (shortCutList[position].operationType!! == "2") {
                        holder.accountIcon.getBackground()
                            .setColorFilter(
                                ContextCompat.getColor(mContext, R.color.sds_color_secondary1),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        val sc: mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest =
                            Gson().fromJson(
                                EncryptWS.decryptSafeUrl(shortCutList[position].json!!),
                                mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest::class.java
                            )
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val shortcutManager = mContext.getSystemService(
                                ShortcutManager::class.java
                            )
                            val pinnedShortcuts = shortcutManager!!.pinnedShortcuts
                            for (shortcutInfo in pinnedShortcuts) {
                                if (shortcutInfo.id == "shortcut_" + shortCutList[position].operationType + shortCutList[position].id
                                ) {
                                    //obtener tarjeta del sc
                                    val pan =
                                        if (sc.destino!!.tarjeta == "13") EncryptWS.encryptClean(
                                            sc.destino!!.tarjeta
                                        ) else sc.destino!!.tarjeta
                                    // The card is re-encrypted with encryptClean only when the
                                    // stored tarjeta string equals "13". Any other value is
                                    // appended exactly as stored, after the prefix "2".
                                    arrayValidation.add("2" + pan)
                                }
                            }
                        }
                        // For account sends, the value passed on selection is the decrypted
                        // origen.
                        alias = EncryptWS.decryptSafeUrl(sc.origen)
                        // Fallback order for the title: alias if non-blank, then nombreAlias if
                        // non-blank, then destino.nombre. The chosen value then goes through
                        // orNoDataLabel.
                        holder.title.text = ShortcutsUtils.orNoDataLabel(
                            if (sc.alias != null && sc.alias!!
                                    .trim()
                                    .isNotEmpty()
                            ) sc.alias
                            else if (sc.nombreAlias != null && sc.nombreAlias!!
                                    .trim()
                                    .isNotEmpty()
                            ) sc.nombreAlias
                            else sc.destino!!.nombre
                        )
                        // Same-bank sends always get the same-bank label. Otherwise the label is
                        // chosen by the length of the decrypted destination: exactly 13 characters
                        // gives the phone label, and any other length gives the account label that
                        // includes the bank name.
                        if (sc.isSameBank) {
                            holder.descriptionOne.text =
                                "Envío a cuenta Finexa " + GenericMethodAmountFormat.maskCardLast4(
                                    EncryptWS.decryptSafeUrl(
                                        sc.destino!!.tarjeta
                                    )
                                )
                        } else {
                            if (EncryptWS.decryptSafeUrl(
                                    sc.destino!!.tarjeta
                                ).length != 13
                            ) {
                                holder.descriptionOne.text =
                                    ("Envío a cuenta " + sc.destino!!.banco + " " + GenericMethodAmountFormat.maskCardLast4(
                                        EncryptWS.decryptSafeUrl(
                                            sc.destino!!.tarjeta
                                        )
                                    ))
                            } else if (EncryptWS.decryptSafeUrl(
                                    sc.destino!!.tarjeta
                                ).length == 13
                            ) {
                                holder.descriptionOne.text =
                                    ("Envío a celular " + sc.destino!!.banco + " " + GenericMethodAmountFormat.maskCardLast4(
                                        EncryptWS.decryptSafeUrl(
                                            sc.destino!!.tarjeta
                                        )
                                    ))
                            }
                        }

                        holder.descriptionTwo.text =
                            Utils.formatAmountSpans(
                                GenericMethodAmountFormat.formatUsdCurrency(
                                    AmountFormatter.formatAmount(
                                        EncryptWS.decryptSafeUrl(
                                            sc.monto
                                        )
                                    ).toDouble()
                                )
                            )

                        if (shortCutList[position].dateLabel.isNotEmpty()) {
                            holder.dateText.text = shortCutList[position].dateLabel
                        } else {
                            holder.dateText.text = " "
                        }
                    }
                    // Counted after the operation-type checks, so a row with an unrecognised type
                    // still counts. Rebinding the same row after scrolling counts again, so mPos
                    // reaches shortCutList.size after that many shortcut-row binds rather than
                    // after one pass over distinct rows.
                    mPos++

                    if (shortCutList.size == mPos) {
                        // Al terminar la lista se eliminan los accesos guardados que ya no están anclados
                        mPos = 0
                        // Two new presenters are created: one reads the saved shortcuts, and the
                        // other deletes each one by id. For example, with arrayValidation holding
                        // "1abc" and saved keys "1abc" and "2xyz", only "2xyz" is deleted.
                        val presenter = ShortcutsPresenter()
                        val shortcutsList = presenter.shortcuts
                        for (sc in shortcutsList) {
                            if (arrayValidation.none { it == sc.key }) {
                                ShortcutsPresenter().deleteShortcut(sc.id)
                            }
                        }
                    }

                    // Initials come from TextFormatter.getInitials of the title. A single-word
                    // title of at least two characters is then replaced by its first two
                    // characters upper-cased, so "casa" becomes "CA".
                    holder.accountIcon.setText(TextFormatter.getInitials(holder.title.text.toString()))
                    if (holder.title.text.trim().split(" ").size == 1
                        && holder.title.text.trim().length > 1
                    ) {
                        holder.accountIcon.setText(
                            holder.title.text.toString().uppercase(Locale.getDefault())[0]
                                .toString() + holder.title.text.toString()
                                .uppercase(Locale.getDefault())[1]
                        )
                    }


                    // The entry is read at shortCutList[position] when the delayed click runs, not
                    // at bind time. The menu is shown first and the TAG_7 event is tracked after
                    // it.
                    holder.optionsLayout.setOnClickListener { view ->
                        Utils.runWithDelay(mContext) {
                            inflatePopMenu(
                                view,
                                shortCutList[position]
                            ).show()
                            ShortcutsAnalytics(mContext)
                                .trackEvent(
                                    ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_7)
                        }

                    }

                    // Passes the entry together with the alias computed in this bind, which is the
                    // decrypted origin or charge account for the recognised operation types.
                    holder.rowLayout.setOnClickListener {
                        Utils.runWithDelay(mContext) {
                            listener?.onShortcutSelected(shortCutList[position], alias)
                        }
                    }
                }


            }
            // viewType 1 is the suggestions section header. Its title comes from a string
            // resource, not from the entry.
            1 -> {
                holder as HeaderViewHolder
                holder.title.text = mContext.getString(R.string.lbl_title_suggestion_sc)
            }
            2 -> {
                holder as AccountViewHolder
                // The threshold counts every entry in the list, headers included, not only
                // suggestions.
                if (shortCutList.size > 2) {
                    holder.divider.visibility = View.VISIBLE
                } else {
                    holder.divider.visibility = View.GONE
                }
                val sc: ClsShortcutsList = shortCutList[position]

                // equals is called on a nullable String, so a null or unhandled operationType
                // selects no branch. The alias, bank and amount views then keep whatever they held
                // before, and the local alias stays empty.
                if (sc.operationType.equals("1")) {
                    // Si el JSON viene con comillas escapadas se limpia antes de parsearlo
                    val getterResponse = Gson().fromJson(
                        if (sc.json!!
                                .contains("\\\"")
                        ) sc.json!!.replace("\"", "")
                            .replace(
                                "\\",
                                "\""
                            ) else sc.json,
                        FrecuentesTDC::class.java
                    )
                    holder.userName.getBackground()
                        .setColorFilter(
                            ContextCompat.getColor(mContext, R.color.sds_color_secondary2),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    // Shows the alias when it is non-blank, otherwise name, with the parts that
                    // match strFilter highlighted.
                    SearchHighlighter.highlight(holder.alias,
                        if (getterResponse.alias != null
                            && getterResponse.alias!!
                                .trim().isNotEmpty()
                        ) getterResponse.alias else getterResponse.name, strFilter
                    )


                    holder.bankName.text =
                        "Pago TDC " + getterResponse.bank + GenericMethodAmountFormat.maskCardLast4(
                            EncryptWS.decryptSafeUrl(
                                getterResponse.numeroTarjeta
                            )
                        )
                    holder.amount.text = Utils.formatAmountSpans(
                        GenericMethodAmountFormat.formatUsdCurrency(
                            AmountFormatter.formatAmount(
                                EncryptWS.decryptSafeUrl(
                                    getterResponse.importe
                                )
                            ).toDouble()
                        )
                    )
                    // For card suggestions, the value passed on, through the local alias, is the
                    // decrypted card number.
                    alias = EncryptWS.decryptSafeUrl(getterResponse.numeroTarjeta)
                } else if (sc.operationType.equals("2")) {
                    // Same cleanup as the card branch: when the json contains a backslash-quote
                    // pair, every quote is removed and then every backslash becomes a quote. For
                    // example, {\"a\":\"b\"} first becomes {\a\:\b\} and then {"a":"b"}. Json
                    // without that pair is parsed unchanged.
                    val getterResponse = Gson().fromJson(
                        if (sc.json!!
                                .contains("\\\"")
                        ) sc.json!!.replace("\"", "")
                            .replace(
                                "\\",
                                "\""
                            ) else sc.json,
                        FrequentAccount::class.java
                    )
                    holder.userName.getBackground()
                        .setColorFilter(
                            ContextCompat.getColor(mContext, R.color.sds_color_secondary1),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    SearchHighlighter.highlight(
                        holder.alias,
                        if (getterResponse.alias != null &&
                            getterResponse.alias!!
                                .trim().isNotEmpty()
                        ) getterResponse.alias else getterResponse.nombre,
                        strFilter
                    )
                    holder.bankName.text = mContext.getString(
                        R.string.lbl_description_one_ecs,
                        getterResponse.banco
                    ) + GenericMethodAmountFormat.maskCardLast4(
                        EncryptWS.decryptSafeUrl(
                            getterResponse.destino
                        )
                    )
                    holder.amount.text =
                        Utils.formatAmountSpans(
                            GenericMethodAmountFormat.formatUsdCurrency(
                                AmountFormatter.formatAmount(
                                    EncryptWS.decryptSafeUrl(
                                        getterResponse.importe
                                    )
                                ).toDouble()
                            )
                        )
                    // For account suggestions, the decrypted destino becomes the alias.
                    alias = EncryptWS.decryptSafeUrl(getterResponse.destino)
                } else if (sc.operationType.equals("3")) {
                    val getterResponse = Gson().fromJson(
                        if (sc.json!!
                                .contains("\\\"")
                        ) sc.json!!.replace("\"", "")
                            .replace(
                                "\\",
                                "\""
                            ) else sc.json,
                        ContactFrequent::class.java
                    )
                    holder.userName.getBackground()
                        .setColorFilter(
                            ContextCompat.getColor(mContext, R.color.sds_color_secondary1),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    SearchHighlighter.highlight(holder.alias,
                        if (getterResponse.alias != null && getterResponse.alias!!
                                .trim().isNotEmpty()
                        ) getterResponse.alias else getterResponse.nombre, strFilter
                    )
                    holder.bankName.text = mContext.getString(
                        R.string.lbl_description_one_eces,
                        getterResponse.banco
                    ) + GenericMethodAmountFormat.maskCardLast4(
                        EncryptWS.decryptSafeUrl(
                            getterResponse.destino
                        )
                    )
                    holder.amount.text =
                        Utils.formatAmountSpans(
                            GenericMethodAmountFormat.formatUsdCurrency(
                                AmountFormatter.formatAmount(
                                    EncryptWS.decryptSafeUrl(
                                        getterResponse.importe
                                    )
                                ).toDouble()
                            )
                        )
                    // For contact suggestions, the decrypted destino becomes the alias.
                    alias = EncryptWS.decryptSafeUrl(getterResponse.destino)
                } else if (sc.operationType.equals("17")) {
                    val getterResponse: FrecuentAirtimeData = Gson().fromJson(
                        if (sc.json!!
                                .contains("\\\"")
                        ) sc.json!!.replace("\"", "")
                            .replace(
                                "\\",
                                "\""
                            ) else sc.json,
                        FrecuentAirtimeData::class.java
                    )

                    holder.userName.getBackground()
                        .setColorFilter(
                            ContextCompat.getColor(mContext, R.color.sds_color_secondary3),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    // Unlike the other branches, the alias is not trimmed here, so a
                    // whitespace-only alias is shown instead of the fallback literal.
                    SearchHighlighter.highlight(
                        holder.alias,
                        if (getterResponse.alias != null && getterResponse.alias!!.isNotEmpty()) getterResponse.alias else "S/D",
                        strFilter
                    )

                    holder.bankName.text = mContext.getString(
                        R.string.lbl_description_one,
                        getterResponse.company
                    ) + GenericMethodAmountFormat.maskCardLast4(
                        EncryptWS.decryptSafeUrl(
                            getterResponse.phone
                        )
                    )
                    holder.amount.text =
                        Utils.formatAmountSpans(
                            if (EncryptWS.decryptSafeUrl(
                                    getterResponse.importe
                                ) != null && EncryptWS.decryptSafeUrl(
                                    getterResponse.importe
                                ).isNotEmpty()
                            ) GenericMethodAmountFormat.formatUsdCurrency(
                                EncryptWS.decryptSafeUrl(
                                    getterResponse.importe
                                ).toInt().toDouble()
                            ) else "0.00"
                        )
                    // For airtime suggestions, the value passed on is the decrypted
                    // signatureDigital, not the phone number.
                    alias = EncryptWS.decryptSafeUrl(getterResponse.signatureDigital)
                }

                // Same initials rule as shortcut rows, but read from the alias text that was just
                // written, highlighted or not.
                holder.userName.text = TextFormatter.getInitials(holder.alias.text.toString())

                if (holder.alias.text
                        .trim().split(" ").size == 1 && holder.alias.text.trim().length > 1
                ) {
                    holder.userName.text =
                        holder.alias.text.toString().uppercase(Locale.getDefault())[0]
                            .toString() + holder.alias.text.toString().uppercase(Locale.getDefault())[1]
                }

                // The entry is read at shortCutList[position] when the delayed click runs.
                holder.addIcon.setOnClickListener {
                    Utils.runWithDelay(mContext) {
                        listener?.onSuggestionSelected(shortCutList[position])
                    }
                }
            }
            // viewType 3 reuses the header layout with its title hidden, leaving only the layout
            // itself visible.
            3 -> {
                holder as HeaderViewHolder
                holder.title.visibility = View.GONE
            }
            4 -> {
                // date must be non-null and at least ten characters long, or this line throws.
                // Characters 0–1 become the day and characters 3–4 the month, and the month is
                // turned into a name by monthNameFromNumber.
                fechaServ = shortCutList[position].date!!.substring(0, 10)
                fecha = fechaServ.substring(0, 2)
                mes = fechaServ.substring(3, 5)
                holder as DateViewHolder
                holder.headerDate.text =
                    ("$fecha " + GenericMethodAmountFormat.monthNameFromNumber(mes))
            }
        }
    }

    /**
     * Types 1 and 3 inflate the same header layout. The throwing else branch cannot be reached
     * from getItemViewType, which only returns 0 to 4.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            0 -> {
                val v = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_shortcut, viewGroup, false)
                ShortcutViewHolder(v)
            }

            1 -> {
                val v = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_list_header_shct, viewGroup, false)
                HeaderViewHolder(v)
            }

            2 -> {
                val v = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_account_shortcut, viewGroup, false)
                AccountViewHolder(v)
            }

            3 -> {
                val v = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_list_header_shct, viewGroup, false)
                HeaderViewHolder(v)
            }

            4 -> {
                val v2: View = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_list_header_shct_date, viewGroup, false)
                DateViewHolder(v2)
            }

            else -> throw IllegalArgumentException()
        }
    }
}
