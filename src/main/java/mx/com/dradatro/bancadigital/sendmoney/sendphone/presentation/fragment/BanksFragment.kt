/*
 * Shows a searchable list of banks passed in the fragment arguments and reports the chosen bank,
 * with the selected contact, to the host activity through BankSelectionListener. A row tap stores
 * the bank in selectedBank. For bank code "127" the presenter is asked to look up the contact's
 * phone, and its callbacks showBankDetails or hideLoading build a ClsItemsDestination from
 * contactSelect and forward it. Any other bank goes straight to onBankSelected. The search bar
 * swaps in for the title bar and refilters the adapter on every text change. onViewCreated reads
 * "BANKS" and "CONTACT_SELECT" with non-null assertions, so the arguments set by
 * newInstanceWithContact must be present before the view is created.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import ObmeVia.adapter6.BankListAdapter as BanksAdapter
import ObmeVia.callback.ScreenGuard
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter4.BanksPresenter
import org.apache.commons.lang3.text.WordUtils
import kotlinx.android.synthetic.main.fragment_send_phone_banks_new.*
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.SendMoneyActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics.SendPhoneAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics.SendPhoneTracker
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics.SendPhoneTracker.SendPhoneEvent
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.BanksView
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Acts as the ThirtyInch view for BanksPresenter and as a ScreenGuard whose isAllowed reflects
 * whether search mode is open.
 */
class BanksFragment : TiFragment<BanksPresenter, BanksView>(), BanksView, ScreenGuard {

    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Both listener fields hold the host activity cast in onAttach. If the cast fails both stay
     * null, and row taps are then ignored because onItemClick checks listener first.
     */
    private var listener: BankSelectionListener? = null
    private var bankListener: BankSelectionListener? = null
    private var adapter: BanksAdapter? = null
    /**
     * Set on each row tap before searchByPhone is called. showBankDetails and hideLoading
     * dereference it, so those callbacks need a prior tap.
     */
    var selectedBank: CatalogoBancos? = null
    /**
     * Rebuilt by each presenter callback, so only the latest destination is kept.
     */
    private var pendingDestination: ClsItemsDestination? = null
    private var contactSelect: ClsItemsDestination? = null
    private val destinations = ArrayList<ClsItemsDestination>()
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private val searchHandler = Handler()

    override fun providePresenter(): BanksPresenter {
        return BanksPresenter(context, this)
    }

    /**
     * Builds a destination whose subtitleTwo is the name from TextFormatter.formatFullName,
     * recapitalized word by word on spaces, so an upper-case "ABC DEF" reads "Abc Def". The title
     * keeps the three parts as received. The destination is then handed to onBankAccountSelected
     * together with the tapped bank.
     */
    override fun showBankDetails(name: String, firstName: String, lastName: String) {
        pendingDestination = ClsItemsDestination().apply {
            id = contactSelect!!.id!!
            subtitleOne = Utils.formatPhone(contactSelect!!.id!!)
            position = 3
            subtitleTwo = WordUtils.capitalizeFully(
                TextFormatter.formatFullName(
                    name,
                    firstName,
                    lastName
                ), ' '
            )
            title = "$name $firstName $lastName"
        }
        KeyboardUtils.hideKeyboard(activity!!, edt_search_v2)
        listener?.onBankAccountSelected(selectedBank!!, pendingDestination!!)
    }

    override fun showBankName(tag: String) {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the stack is popped down to and
        // including the entry named by tag.
        activity!!.supportFragmentManager.popBackStack(tag, 1)
    }

    override fun showMessage(message: String) {
        // Alert with an empty title where only the accept label is given.
        Utils.showAlertDialog(
            context!!,
            "",
            message,
            getString(R.string.btn_accept),
            null,
            "",
            null,
            null
        )
    }

    override fun setDisplayView(displayView: BanksView.DisplayView) {
        when (displayView) {
            BanksView.DisplayView.FORM_VIEW -> {
                progressDialog?.dismiss()
            }

            BanksView.DisplayView.LOADING_VIEW -> {
                // Any dialog already showing is dismissed first, so the field never loses track of
                // a visible dialog.
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                progressDialog!!.show(fragmentManager!!, null)
            }

            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface only causes the ClassCastException to
            // be logged.
            listener = activity as BankSelectionListener
            bankListener = activity as BankSelectionListener
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_send_phone_banks_new, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Resets the activity-wide notify flag each time this screen returns to the foreground.
        SendMoneyActivity.setNotifyFlag(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sendPhoneTracker: SendPhoneTracker = SendPhoneAnalyticsTracker(context!!)

        sendPhoneTracker.trackSendPhoneEvent(
            SendPhoneEvent.ON_SENDPHONE_TAG_6,
            ""
        )

        ivClose.setOnClickListener {
            // IS_FAVORITE defaults to false, and newInstanceWithContact never puts it, so only
            // callers that add it themselves reach the finish branch.
            val isFavorite = arguments!!.getBoolean("IS_FAVORITE", false)
            if (isFavorite) {
                activity!!.finish()
            } else {
                val contact = arguments!!.getParcelable<ClsItemsDestination>("CONTACT_SELECT")
                // Closing goes back only when the passed contact is marked selected. Otherwise the
                // presenter's showInfo receives SendPhoneFragment's class name.
                val selected = contact?.selected!!
                if (selected) {
                    activity?.onBackPressed()
                } else {
                    getPresenter()!!.showInfo(SendPhoneFragment.getClassName())
                }
            }
        }
        Utils.setStatusBarColor(activity!!, R.color.sds_color_primary, 0)
        ll_new_option.visibility = View.GONE
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        tv_title_bar.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_background3))
        tv_title_bar.text = arguments?.getString("TOOLBAR_TITLE") ?: toolbarTitle

        val banks = arguments!!.getParcelableArrayList<CatalogoBancos>("BANKS")
        // setHasFixedSize(false) lets the list resize as filtering changes the item count. Calling
        // it once per bank has the same result as a single call.
        for (bancos in banks!!) {
            rv_destination_accounts.setHasFixedSize(false)
        }

        val layoutManager = LinearLayoutManager(context)
        rv_destination_accounts.layoutManager = layoutManager
        adapter = BanksAdapter(context!!, banks)
        rv_destination_accounts.adapter = adapter

        // Kept so the presenter callbacks can read the contact's id, which becomes both the
        // destination id and its formatted phone subtitle.
        contactSelect = arguments!!.getParcelable("CONTACT_SELECT")!!

        // Opening search hides the title bar, empties the field (which resets the filter through
        // afterTextChanged) and shows the keyboard.
        llInitSearch.setOnClickListener {
            linear_titulo_toolbar.visibility = View.GONE
            ll_toolbar_search_v2.visibility = View.VISIBLE
            edt_search_v2.requestFocus()
            edt_search_v2.setText("")
            KeyboardUtils.showKeyboard(edt_search_v2)
        }

        ivCloseSearch.setOnClickListener { dismiss() }
        clearTextBtn.setOnClickListener {
            edt_search_v2.setText("")
            adapter!!.filter.filter("")
        }

        edt_search_v2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Each edit filters the adapter by the whole current text, and an empty string
            // restores the full list.
            override fun afterTextChanged(s: Editable) {
                adapter!!.filter.filter(s.toString())
            }
        })

        rv_destination_accounts.addOnItemTouchListener(RecyclerItemClickListener(context, rv_destination_accounts, object : OnItemClickListener {

            override fun onItemClick(view: View, position: Int) {
                // The selection runs deferred inside Utils.runWithDelay, so position is resolved
                // against the adapter only when the delayed block runs.
                Utils.runWithDelay(context!!) {
                    if (listener != null) {
                        selectedBank = adapter!!.getBank(position)
                        // El banco con código "127" se resuelve buscando por número de teléfono
                        if (selectedBank!!.bankCode.equals("127")) {
                            // Sends "52" as the country code with the contact's id as the number.
                            // selectedBank is stored beforehand because showBankDetails and
                            // hideLoading read it.
                            getPresenter()!!.searchByPhone(PhoneWithCountryCode("52", contactSelect?.id))
                        } else {
                            KeyboardUtils.hideKeyboard(activity!!, edt_search_v2)
                            if (bankListener != null) {
                                bankListener?.onBankSelected(selectedBank!!)
                            }
                        }
                        // Clearing the field after a choice also resets the filter through
                        // afterTextChanged.
                        edt_search_v2.setText("")
                    }
                }
            }
        }))
    }

    override fun isAllowed(): Boolean {
        // True only while the search bar is showing.
        return ll_toolbar_search_v2.visibility == View.VISIBLE
    }

    override fun dismiss() {
        KeyboardUtils.hideKeyboard(activity!!, edt_search_v2)
        // The filter resets immediately, while the toolbar swap waits for the posted action.
        adapter!!.filter.filter("")
        // The toolbar swap is posted 100 ms later so it happens after the keyboard hides. The
        // posted action touches views, so it is removed in onDestroyView.
        searchHandler.postDelayed({
            linear_titulo_toolbar.visibility = View.VISIBLE
            ll_toolbar_search_v2.visibility = View.GONE
        }, 100L)
    }

    override fun hideLoading() {
        // Builds a destination with only the contact's id and formatted phone, and no name fields.
        // It forwards that destination with the tapped bank to onBankDestinationChosen, and does
        // not touch progressDialog.
        pendingDestination = ClsItemsDestination().apply {
            id = contactSelect!!.id!!
            subtitleOne = Utils.formatPhone(contactSelect!!.id!!)
            position = 3
        }
        listener?.onBankDestinationChosen(selectedBank!!, pendingDestination!!)
    }

    override fun onDestroyView() {
        searchHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Implemented by the host activity. onBankSelected serves ordinary banks,
     * onBankAccountSelected serves a lookup that returned a name, and onBankDestinationChosen
     * comes from hideLoading with the phone alone.
     */
    interface BankSelectionListener {
        fun onBankDestinationChosen(
            bank: CatalogoBancos,
            destination: ClsItemsDestination
        )
        fun onBankAccountSelected(
            bank: CatalogoBancos,
            destination: ClsItemsDestination,
        )
        fun onBankSelected(
            bank: CatalogoBancos,
        )
    }

    companion object {
        /**
         * For this top-level class canonicalName is the fully qualified name, which getClassTag
         * exposes.
         */
        private val TAG: String = BanksFragment::class.java.canonicalName
        /**
         * newInstanceWithContact copies this into the fragment arguments. onViewCreated falls
         * back to it only when the arguments carry no title.
         */
        private var toolbarTitle = "Nuevo celular"
        fun getClassTag(): String {
            return TAG
        }

        fun newInstance(): BanksFragment {
            return BanksFragment()
        }

        /**
         * Crea el fragmento con el contacto seleccionado y el catálogo de bancos.
         * Si [toolbarTitle] no está vacío, se usa como título de la barra.
         */
        fun newInstanceWithContact(contactSelect: ClsItemsDestination,
                                   lstCompanies: ArrayList<CatalogoBancos>,
                                   toolbarTitle: String = "Nuevo celular"): BanksFragment {

            // The title is kept in the shared companion field, so an empty title reuses the last
            // non-empty one. Creating with "Enviar" and then with "" gives both fragments
            // "Enviar".
            if (toolbarTitle.isNotEmpty()) BanksFragment.toolbarTitle = toolbarTitle

            val frag = BanksFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("BANKS", lstCompanies)
            bundle.putParcelable("CONTACT_SELECT", contactSelect)
            bundle.putString("TOOLBAR_TITLE", BanksFragment.toolbarTitle)
            frag.arguments = bundle
            return frag
        }
    }
}
