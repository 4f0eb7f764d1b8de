/*
 * Shows the user's frequent contacts as step two of sending money to a phone, lets the user filter
 * them, and passes the chosen destination to the hosting activity. The presenter pushes data in
 * through the view callbacks: showContacts turns the raw list into display rows and keeps the raw
 * list in allFrequents, showBanks builds the bank catalogue, and showMessage stores the first name
 * used in the alias prompt. A row tap rebuilds a ClsItemsDestination from the matching raw
 * contact. Contacts with bank code 127 are sent to presenter.searchByPhone, and hideLoading and
 * showEmptyContacts later confirm them with type "127". Wherever a destination's adds field is
 * non-empty, showAliasPrompt appears instead, and its save button confirms once an alias is typed.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.animation.SlideAnimator
import ObmeVia.adapter6.ContactListAdapter
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.format2.StringFormatter
import ObmeVia.presenter4.CellPhoneContactsPresenter
import ObmeVia.callback.ScreenGuard
import org.apache.commons.lang3.text.WordUtils
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_cellphone_contacts_send.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.SendPhoneActivity
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics.SendPhoneAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics.SendPhoneTracker
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.CellPhoneContactsView
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Acts as the ThirtyInch view for CellPhoneContactsPresenter and as a ScreenGuard, so the host can
 * ask whether the search bar is open and close it.
 */
class CellPhoneContactsFragment : TiFragment<CellPhoneContactsPresenter, CellPhoneContactsView>(), CellPhoneContactsView,
    ScreenGuard {
    companion object {
        /**
         * Holds the canonical class name; onAttach also uses it as the logging tag.
         */
        val TAG: String? = CellPhoneContactsFragment::class.java.canonicalName

        /** Tag this screen is added under, so the amount step can find it again. */
        fun getFragmentTag(): String? = TAG

        fun newInstance(): CellPhoneContactsFragment {
            return CellPhoneContactsFragment()
        }
    }

    /**
     * Holds the dialog currently on screen, or null; each LOADING_VIEW replaces it.
     */
    private var loading: LoadingDialogFragment? = null
    private var adapter: ContactListAdapter? = null
    private var listener: OnDestinationSelectedListener? = null
    /**
     * Set by a row tap. showEmptyContacts, hideLoading and the alias save button dereference it
     * with !!, so a tap must have set it before they run.
     */
    var destination: ClsItemsDestination? = null
    /**
     * Holds the display rows. The adapter receives this same list object, so it is changed in
     * place and never reassigned; that is why notifyDataSetChanged shows the new rows.
     */
    private val frequentContacts: ArrayList<ContactFrequent> = ArrayList()
    /**
     * Holds an unmodified copy of the presenter's list. A row tap looks up the full record here by
     * id, because the display rows keep only formatted fields.
     */
    val allFrequents: ArrayList<ContactFrequent> = ArrayList()
    /**
     * Replaced wholesale by showBanks; every confirmation hands the listener a new ArrayList copy.
     */
    var banks: ArrayList<CatalogoBancos> = ArrayList()
        private set
    /**
     * First name from showMessage, used in the alias prompt text; it stays empty until showMessage
     * runs.
     */
    private var nombre: String = ""
    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the fragment;
     * dismiss posts its delayed view changes here.
     */
    private val searchHandler = Handler()

    private val isFragmentAliasEmpty: Boolean
        get() = edt_alias.text.isEmpty()

    /**
     * ThirtyInch calls this to create the presenter; context!! means it must run while the
     * fragment is attached.
     */
    override fun providePresenter(): CellPhoneContactsPresenter {
        return CellPhoneContactsPresenter(context!!, this)
    }

    /**
     * FORM_VIEW only closes the dialog. LOADING_VIEW closes any previous dialog before showing a
     * new one, so at most one stays referenced. Any other value is ignored.
     */
    override fun setDisplayView(displayView: CellPhoneContactsView.DisplayView) {
        when (displayView) {
            CellPhoneContactsView.DisplayView.FORM_VIEW -> {
                if (loading != null) loading!!.dismiss()
            }
            CellPhoneContactsView.DisplayView.LOADING_VIEW -> {
                if (loading != null) loading!!.dismiss()
                loading = LoadingDialogFragment()
                loading!!.show(fragmentManager!!, null)
            }
            else -> {
            }
        }
    }

    /**
     * Turns the activity shortcut back on, then runs the same alias check as hideLoading and
     * confirms with contact type "127".
     */
    override fun showEmptyContacts() {
        SendPhoneActivity.setShortcutEnabled(true)
        if (!TextUtils.isEmpty(destination!!.adds)) showAliasPrompt() else {
            listener!!.onDestinationConfirmed(destination, ArrayList(banks), "127")
            edt_search_v2.setText("")
        }
    }

    /**
     * Rebuilds the display rows from scratch. Items with typeItem 1 become contact rows; every
     * other item becomes a header that carries only its title.
     */
    override fun showContacts(objects: ArrayList<ContactFrequent>) {
        allFrequents.clear()
        allFrequents.addAll(objects)
        frequentContacts.clear()
        for (cls in objects) {
            if (cls.typeItem == 1) {
                var isMovil = false
                val am: String
                // Bank 127 with no alias: the title is the formatted decrypted phone, and diaNot
                // becomes "true", which later marks the destination as needing an alias. With an
                // alias, the alias is the title and isMovil stays false.
                if (cls.idBanco == "127".toInt()) {
                    if (TextUtils.isEmpty(cls.alias)) {
                        am = Utils.formatPhone(AesBase64Cipher.decryptTrimmed(cls.destino!!))
                        isMovil = true
                    } else am = cls.alias!!
                } else {
                    // For other banks the title is the alias, or else "nombre apPaterno apMaterno"
                    // joined by single spaces.
                    am = if (!TextUtils.isEmpty(cls.alias)) cls.alias!! else cls.nombre!! + " " +
                            cls.apPaterno + " " + cls.apMaterno
                }
                // Stays empty for bank-127 rows without an alias, because their number is already
                // the title.
                var destino = ""
                val contactFrequent: ContactFrequent = ContactFrequent()
                    .withId(cls.id!!)
                    .withDiaNot(if (isMovil) isMovil.toString() else "").setTitle(am)
                    .withIdBanco(cls.idBanco)
                    .withBanco(WordUtils.capitalizeFully(cls.banco!!))
                if (!isMovil) {
                    // Numbers longer than ten digits carry a three-character prefix that is dropped
                    destino = if (AesBase64Cipher.decryptTrimmed(cls.destino!!).length > 10) {
                        // Example: a 13-character decrypted value keeps characters 3 to 12, so 10
                        // digits are formatted; a 10-character value is formatted as is.
                        Utils.formatPhone(
                            AesBase64Cipher.decryptTrimmed(
                                cls.destino!!
                            ).substring(3, AesBase64Cipher.decryptTrimmed(cls.destino!!).length)
                        )
                    } else {
                        Utils.formatPhone(
                            AesBase64Cipher.decryptTrimmed(
                                cls.destino!!
                            )
                        )
                    }
                }
                // Only contact rows carry typeItem 1 and the shortcut flag taken from the raw
                // item.
                frequentContacts.add(contactFrequent.withDestino(destino).setTypeItem(1).withShortcut(cls.isShortcut))
            } else {
                val contactFrequent: ContactFrequent = ContactFrequent()
                    .setTitle(cls.title!!)
                    .setTypeItem(0)
                frequentContacts.add(contactFrequent)
            }
        }
        // A single full refresh after the rebuild, since the rows may change in any position.
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Builds a new list with a fixed first entry whose code is 127. It then adds each catalogue
     * entry that has a non-empty shortName, with both names run through capitalizeFully; for
     * example, "BANCO DEL NORTE" becomes "Banco Del Norte". Entries with an empty shortName are
     * dropped.
     */
    override fun showBanks(lstCompanies: List<CatalogoBancos>) {
        banks = ArrayList()
        val headerBanks = CatalogoBancos()
        headerBanks.setBankCode("127")
        headerBanks.setShortName("Banco Azteca")
        headerBanks.setLongName("Banco Azteca")
        banks.add(headerBanks)
        for (banco in lstCompanies) {
            if (!TextUtils.isEmpty(banco.shortName)) {
                banks.add(
                    CatalogoBancos(
                        banco.bankCode, WordUtils.capitalizeFully(banco.shortName),
                        WordUtils.capitalizeFully(banco.longName)
                    )
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An activity that does not implement the interface throws ClassCastException here; the
        // exception is logged and listener stays null. The row tap and the new-option button check
        // for null before calling it.
        try {
            listener = activity as OnDestinationSelectedListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * idTypeContact receives the bank code padded to three digits, "127" from the phone-search
     * path, or "" for a new number.
     */
    interface OnDestinationSelectedListener {
        fun onDestinationConfirmed(
            itemDestinationService: ClsItemsDestination?,
            destinationBanks: ArrayList<CatalogoBancos?>?,
            idTypeContact: String?
        )
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cellphone_contacts_send, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The progress bar may be absent when onResume runs, hence the null check before animating
        // it.
        if (progressBar != null) {
            Utils.animateProgress(progressBar, 6, 2, false, false)
        }
        presenter!!.loadLoggedInPhone()
    }

    /**
     * Sets up the step header from the ORIGIN_ACCOUNT_SELECT argument, builds the adapter over
     * frequentContacts, asks for contacts, and wires search, row taps and the new-number option.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SendPhoneAnalyticsTracker(context!!).trackSendPhoneEvent(SendPhoneTracker.SendPhoneEvent.ON_SENDPHONE_TAG_2, "")
        BadApplication.requestManagerFrom(context)
            .trackEvent(TipoFlujo.EMPTY, OrigenFlujo.ORIGEN_VACIO, EventoAppsFlyer.ENVIO_CELULAR)
        iv_left_bar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity!!.finish()
            }
        })
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        ll_toolbar_person.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark
            )
        )
        progressBar.setProgressBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary_statusbar2
            ),
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary_progress2
            )
        )
        tv_title_bar.setText("Enviar a un celular")
        tv_subtitle_bar.setVisibility(View.GONE)
        iv_left_bar.setImageResource(R.drawable.sds_icons_cerrar)
        tv_new_option.setText("Nuevo celular")
        txt_title_actual_step.setText("2. ¿A qué número envías?")
        edt_search_v2.setHint("Nombre, No. celular")
        // The argument must be present and must be an AccountProduct; otherwise the !! or the cast
        // throws.
        val selectedOriginAccount: AccountAllowed =
            arguments!!.getParcelable<Parcelable>("ORIGIN_ACCOUNT_SELECT")!! as AccountProduct
        // The account alias is preferred over its description, followed by the masked, decrypted
        // account number.
        txt_account_card_last_step.setText(
            StringBuilder(
                if (selectedOriginAccount.alias != null) selectedOriginAccount.alias else selectedOriginAccount.description
            ).append(" ").append(
                StringFormatter.maskAccountLast4(
                    AesBase64Cipher.decryptTrimmed(
                        selectedOriginAccount.accountNumber
                    )
                )
            )
        )
        txt_amount_last_step.setText(
            Utils.formatAmountSpans(
                AesBase64Cipher.decryptTrimmed(
                    StringFormatter.formatUsdCurrency(
                        selectedOriginAccount.balance.toDouble()
                    )
                )
            )
        )
        // When the activity was started with a NAME_ACCOUNT extra, the whole activity closes;
        // otherwise popping the back stack returns to the previous step.
        ll_account_last_step.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if ((activity as SendPhoneActivity).intent.hasExtra("NAME_ACCOUNT")) activity!!
                    .finish() else fragmentManager!!.popBackStack()
            }
        })
        rv_destination_accounts.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context)
        rv_destination_accounts.setLayoutManager(layoutManager)
        adapter = ContactListAdapter(frequentContacts, context!!)
        rv_destination_accounts.setAdapter(adapter)
        // Requested only after the adapter exists, because showContacts calls adapter!!.
        presenter!!.loadFrequentContacts()
        // Swaps the regular header for the search bar; from then on isAllowed reports true until
        // dismiss hides the bar again.
        fab_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ll_new_option.setVisibility(View.GONE)
                ll_toolbar_person.setVisibility(View.GONE)
                in_step_option_list.setVisibility(View.GONE)
                ll_toolbar_search_v2.setVisibility(View.VISIBLE)
                edt_search_v2.requestFocus()
                edt_search_v2.setText("")
                KeyboardUtils.showKeyboard(edt_search_v2)
            }
        })
        iv_back_search_v2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        // Clearing the text also triggers afterTextChanged; the explicit filter("") resets the
        // list either way.
        iv_clear_search_v2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                edt_search_v2.setText("")
                adapter!!.getFilter().filter("")
            }
        })
        // Every edit refilters the adapter with the full current text.
        edt_search_v2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                adapter!!.getFilter().filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        rv_destination_accounts.addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                rv_destination_accounts,
                object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        Utils.runDelayed(context!!) {
                            // Position 0 is ignored, and so is any tap when no listener is
                            // attached.
                            if (listener != null && position != 0) {
                                SendPhoneActivity.setShortcutEnabled(false)
                                edt_search.setText("")
                                // The shortcut is switched off while a contact is being resolved;
                                // showEmptyContacts switches it back on.
                                val contactFrequent: ContactFrequent = adapter!!.getContact(position)
                                destination = ClsItemsDestination()
                                // Finds the raw record with the same id as the tapped row. When
                                // none matches, subtitleThree is never set, and the null check
                                // below ends the tap.
                                for (item in allFrequents) {
                                    if (item.id == contactFrequent.id) {
                                        val nombre: String = contactFrequent.title!!
                                        // adds becomes "t" only for rows whose diaNot was set,
                                        // meaning bank-127 contacts without an alias, and that
                                        // forces the alias prompt. The id is the decrypted number
                                        // with its 3-character prefix dropped when it is longer
                                        // than 10, and subtitleOne is that number formatted.
                                        destination = ClsItemsDestination()
                                            .setAdds(if (!TextUtils.isEmpty(contactFrequent.diaNot)) "t" else "")
                                            .setSubtitleThree(item.idBanco.toString())
                                            .setId(
                                                if (AesBase64Cipher.decryptTrimmed(item.destino!!)
                                                        .length > 10
                                                ) AesBase64Cipher.decryptTrimmed(
                                                    item.destino!!
                                                )
                                                    .substring(
                                                        3,
                                                        AesBase64Cipher.decryptTrimmed(item.destino!!).length
                                                    ) else AesBase64Cipher.decryptTrimmed(
                                                    item
                                                        .destino!!
                                                )
                                            )
                                            .setSubtitleOne(
                                                if (AesBase64Cipher.decryptTrimmed(item.destino!!)
                                                        .length > 10
                                                ) Utils.formatPhone(
                                                    AesBase64Cipher.decryptTrimmed(
                                                        item.destino!!
                                                    )
                                                        .substring(
                                                            3,
                                                            AesBase64Cipher.decryptTrimmed(item.destino!!).length
                                                        )
                                                ) else Utils.formatPhone(
                                                    AesBase64Cipher.decryptTrimmed(
                                                        item.destino!!
                                                    )
                                                )
                                            )
                                            .setSubtitleTwo(nombre)
                                            .setTitle(nombre)
                                            .setEnabled(item.isShortcut)
                                            .setImporte(AesBase64Cipher.decryptTrimmed(item.importe))
                                            .setFechaUltimoPago(item.fechaUltimoPago ?: "")
                                            .setConcepto(item.concepto ?: "")
                                    }
                                }
                                if (destination!!.subtitleThree == null) return@runDelayed
                                // Pads the bank code to three digits; for example, "40" becomes
                                // "040", while "127" stays "127".
                                val destinationId: String = destination!!.subtitleThree.toString().padStart(3, '0')
                                // Bank-127 destinations are looked up through the presenter
                                // instead of being confirmed here.
                                if (destination!!.subtitleThree!!.toInt() == "127".toInt()) {
                                    presenter!!.searchByPhone(
                                        PhoneWithCountryCode(
                                            "52",
                                            destination!!.id
                                        )
                                    )
                                } else {
                                    if (!TextUtils.isEmpty(destination!!.adds)) showAliasPrompt() else {
                                        listener!!.onDestinationConfirmed(destination, ArrayList(banks), destinationId)
                                        edt_search_v2.setText("")
                                    }
                                }
                            }
                        }
                    }
                })
        )
        // Starts the new-number path: the listener receives a null destination and an empty
        // contact type, and no alias check applies.
        ll_new_option.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                SendPhoneAnalyticsTracker(context!!).trackSendPhoneEvent(SendPhoneTracker.SendPhoneEvent.ON_SENDPHONE_TAG_3, "")
                if (listener != null) {
                    listener!!.onDestinationConfirmed(null, ArrayList(banks), "")
                }
            }
        })
        // The icon repeats the row's click handler so both run the same code.
        iv_new_option.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ll_new_option.callOnClick()
            }
        })
    }

    /**
     * Shows the bottom alert that asks for an alias. Padding is 12dp and the icon is 39dp square,
     * converted to pixels for the screen density; at a density of 2.0 that gives 24px and 78px.
     * Each call sets the click listeners again, replacing the previous ones.
     */
    fun showAliasPrompt() {
        val margin: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f, resources.displayMetrics
        ).toInt()
        ll_flashbar_content.setPadding(margin, margin, margin, margin)
        ll_icon_left.setVisibility(View.VISIBLE)
        btnCheck.setImageResource(R.drawable.ic_alert_icon)
        val imageWrapperDimen: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            39f, resources.displayMetrics
        ).toInt()
        btnCheck.layoutParams.height = imageWrapperDimen
        btnCheck.layoutParams.width = imageWrapperDimen
        btnCheck.requestLayout()
        tv_flashbar_message.setText(
            nombre + ", necesitas poner un alias a este frecuente para poder continuar."
        )
        // The close button only slides the bar away; destination is kept, so a later save still
        // works.
        SlideAnimator.slideUpAndShow(ll_flashbar, context)
        btnCloseFlashbar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SlideAnimator.slideDownAndHide(ll_flashbar, context)
            }
        })
        // An empty alias shows an error and an error frame that matches the current theme.
        // Otherwise the alias becomes both title and subtitleTwo, and the destination is confirmed
        // with its padded bank code.
        btn_save_alias.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (isFragmentAliasEmpty) {
                    til_alias.setError(getString(R.string.nickname_null))
                    ll_alias.setBackground(
                        ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                        )
                    )
                    edt_alias.requestFocus()
                } else {
                    destination!!.setSubtitleTwo(edt_alias.text.toString())
                    destination!!.setTitle(edt_alias.text.toString())
                    val destinationId: String = destination!!.subtitleThree.toString().padStart(3, '0')
                    listener!!.onDestinationConfirmed(destination, ArrayList(banks), destinationId)
                    edt_search_v2.setText("")
                }
            }
        })
    }

    /**
     * Reports true only while the search toolbar is visible.
     */
    override fun isAllowed(): Boolean {
        return ll_toolbar_search_v2.visibility == View.VISIBLE
    }

    override fun dismiss() {
        // The keyboard is hidden and the filter reset first. The regular header is restored 100 ms
        // later on the main thread; the posted action touches views, so it is removed in
        // onDestroyView.
        KeyboardUtils.hideKeyboard(activity!!, edt_search_v2)
        adapter!!.getFilter().filter("")
        searchHandler.postDelayed(object : Runnable {
            override fun run() {
                ll_new_option.setVisibility(View.VISIBLE)
                ll_toolbar_person.setVisibility(View.VISIBLE)
                in_step_option_list.setVisibility(View.VISIBLE)
                ll_toolbar_search_v2.setVisibility(View.GONE)
            }
        }, 100L)
    }

    override fun onDestroyView() {
        // The null token removes every pending callback and message on this handler.
        searchHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Same flow as showEmptyContacts without turning the shortcut back on: either the alias prompt
     * or confirmation with type "127".
     */
    override fun hideLoading() {
        if (!TextUtils.isEmpty(destination!!.adds)) showAliasPrompt() else {
            listener!!.onDestinationConfirmed(destination, ArrayList(banks), "127")
            edt_search_v2.setText("")
        }
    }

    /**
     * Keeps only the first whitespace-separated word, lowercased with the default locale and then
     * capitalized; for example, "MARIA JOSE" gives "Maria". An empty name gives an empty nombre.
     */
    override fun showMessage(name: String) {
        val nameArr = name.split(Regex("\\s"))
        nombre = WordUtils.capitalize(nameArr[0].lowercase(Locale.getDefault()))
    }
}
