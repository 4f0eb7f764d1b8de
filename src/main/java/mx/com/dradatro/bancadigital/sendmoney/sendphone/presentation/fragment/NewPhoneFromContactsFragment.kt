/*
 * Shows a searchable list of contact destinations and passes the tapped one either to the host
 * activity or to the presenter for a phone lookup. The presenter drives the screen through the
 * view callbacks: showContacts fills the list, setDisplayView shows or hides a loading dialog, and
 * showPhoneDetails and hideLoading report the chosen contact to a BankSelectionListener, paired
 * with the bank whose bankCode is "127" in the "BANKS" argument list. The destinations list is
 * shared state: showContacts refills it, and the adapter created in onViewCreated reads it, so
 * onViewCreated must run before showContacts. contactSelect is set only by a list tap, so
 * showPhoneDetails and hideLoading depend on a tap having happened first.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment

import ObmeVia.listeners.DestinationAdapter as DestinationsAdapter
import ObmeVia.callback.ScreenGuard
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter4.NewPhoneFromContactsPresenter
import org.apache.commons.lang3.text.WordUtils
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.NewPhoneFromContactsView
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class NewPhoneFromContactsFragment: TiFragment<NewPhoneFromContactsPresenter, NewPhoneFromContactsView>(), NewPhoneFromContactsView, ScreenGuard {

    companion object {
        private val LOG_TAG: String = NewPhoneFromContactsFragment::class.java.canonicalName

        fun getLogTag(): String{
            return LOG_TAG
        }

        fun newInstance(): NewPhoneFromContactsFragment{
            return NewPhoneFromContactsFragment()
        }
    }

    /**
     * Holds the dialog currently shown, so that setDisplayView can dismiss it before showing a new
     * one or when going back to the form.
     */
    private var loadingDialog: LoadingDialogFragment?= null
    /**
     * Set only in onAttach when the host context implements the interface. While it is null, a tap
     * sends a phone search to the presenter instead.
     */
    private var contactListener: ContactSelectionListener?= null
    private var adapter: DestinationsAdapter?= null
    private var bankListener: BankSelectionListener?= null
    /**
     * Assigned only in the item click handler. Reading it before any tap throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contactSelect: ClsItemsDestination
    /**
     * The adapter is given this same list instance, so it is changed in place and never replaced.
     */
    private val destinations  = ArrayList<ClsItemsDestination>()

    interface ContactSelectionListener{
        fun onDestinationSelected(destination: ClsItemsDestination?, banks: ArrayList<CatalogoBancos>?)
    }

    interface BankSelectionListener{
        fun onBankAccountSelected(bank: CatalogoBancos, destination: ClsItemsDestination)
        fun onDefaultBankSelected(bank: CatalogoBancos, destination: ClsItemsDestination)
    }

    override fun showPhoneDetails(phone: String, name: String, lastName: String) {
        // phone, name and lastName are non-null, so a null argument throws before the title or
        // subtitle is set.
        contactSelect.setSubtitleTwo(WordUtils.capitalizeFully(TextFormatter.formatFullName(phone, name, lastName), ' ')).setTitle("$phone $name $lastName")
        // first throws NoSuchElementException when no bank has code "127". If "BANKS" is missing,
        // the result is null, and bank!! then throws only when a bank listener is set.
        val bank = requireArguments().getParcelableArrayList<CatalogoBancos>("BANKS")?.first{
            it.bankCode == "127"
        }
        bankListener?.let {
            it.onBankAccountSelected(bank!!, contactSelect)
        }
    }

    override fun providePresenter(): NewPhoneFromContactsPresenter = NewPhoneFromContactsPresenter(context)

    override fun showContacts(objects: ArrayList<ClsItemsDestination>) {
        setDisplayView(NewPhoneFromContactsView.DisplayView.FORM_VIEW)
        // Clearing and refilling the list keeps the adapter's reference valid. adapter!! requires
        // onViewCreated to have run already.
        destinations.clear()
        destinations.addAll(objects)
        adapter!!.notifyDataSetChanged()
    }

    override fun setDisplayView(type: NewPhoneFromContactsView.DisplayView) {
        // LOADING_VIEW dismisses any earlier dialog before creating a new one, so only one is
        // tracked. Values other than the two handled here change nothing.
        when (type) {
            NewPhoneFromContactsView.DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
            NewPhoneFromContactsView.DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(requireActivity().supportFragmentManager, null)
            }
            else -> {
            }
        }
    }

    override fun showMessage(message: String) {
        val context = requireContext()
        // Shows the message with an empty title and a single accept button.
        Utils.showAlertDialog(context, "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The two checks are independent, so a host that implements both interfaces receives both
        // roles.
        if (context is ContactSelectionListener) {
            contactListener = context
        }
        if(context is BankSelectionListener){
            bankListener = context
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_send_money_new_phone_contacts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mArgs: Bundle? = arguments
        if (mArgs != null) {
            // Bundle.getInt returns 0 when "COLOR_SB" is absent, and that value goes straight to
            // setStatusBarColor.
            var color = mArgs.getInt("COLOR_SB")
            Utils.setStatusBarColor(requireActivity(), color, 0)
        }else{
            var color = R.color.sds_color_primary
            Utils.setStatusBarColor(requireActivity(), color, 0)
        }
        var toolbar = view.findViewById<LinearLayout>(ViewIds.ll_toolbar)

        val context = requireContext()
        var color = R.color.sds_color_navbar_dark
        // The toolbar colour from the arguments applies only when themePosition is 0, and otherwise
        // the dark navbar colour is used.
        if(BadApplication.themePosition == 0){
            // If the fragment has no arguments, this falls back to sds_color_secondary1. A missing
            // "COLOR_TB" key still yields 0 from getInt.
            color = mArgs?.getInt("COLOR_TB") ?: R.color.sds_color_secondary1
        }
        toolbar.setBackgroundColor(ContextCompat.getColor(context,color))
        val llNewOption = view.findViewById<ConstraintLayout>(ViewIds.ll_new_option)
        llNewOption.visibility = View.GONE

        view.findViewById<ImageView>(ViewIds.img_back).setOnClickListener {
            dismiss()

        }
        // Read once here and captured by the tap handler, which passes the list on to
        // contactListener.
        val banks = requireArguments().getParcelableArrayList<CatalogoBancos>("BANKS")
        view.findViewById<RecyclerView>(ViewIds.rv_destination_accounts).setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(ViewIds.rv_destination_accounts).layoutManager = layoutManager
        adapter = DestinationsAdapter(destinations)
        view.findViewById<RecyclerView>(ViewIds.rv_destination_accounts).adapter = adapter
        view.findViewById<ImageView>(ViewIds.img_clear_search).setOnClickListener {
            view.findViewById<EditText>(ViewIds.edt_search_v2).setText("")
            // Clearing the field and filtering with an empty query brings back the unfiltered
            // list.
            adapter!!.filter.filter("")
        }

        view.findViewById<EditText>(ViewIds.edt_search_v2).hint = "Nombre, No. celular"
        view.findViewById<EditText>(ViewIds.edt_search_v2).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Each edit filters with the whole current text, not just the changed part.
                adapter!!.filter.filter(s.toString())
            }

        })
        view.findViewById<RecyclerView>(ViewIds.rv_destination_accounts).addOnItemTouchListener(
            RecyclerItemClickListener(context, view.findViewById<RecyclerView>(ViewIds.rv_destination_accounts), object :
                OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The tap is handled inside Utils.runAfterDelay. position is resolved against
                    // the adapter's items through getItem.
                    Utils.runAfterDelay(this@NewPhoneFromContactsFragment.context!!) {
                        // Items whose position field is 0 are ignored, but the search field below
                        // is still cleared for them.
                        if (adapter!!.getItem(position).position != 0) {
                            val clean = Regex("[^\\d]")
                            KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById<EditText>(ViewIds.edt_search_v2))
                            contactSelect = adapter!!.getItem(position)
                            if (contactListener != null) {
                                contactListener!!.onDestinationSelected(contactSelect, banks)
                            }else{
                                // Without a contact listener, the lookup uses the fixed prefix
                                // "52" and the item's id. id!! throws if the id is null.
                                presenter?.searchByPhone(PhoneWithCountryCode("52", contactSelect.id!!))
                            }
                        }
                        // Setting empty text fires the TextWatcher, which resets the filter. This
                        // happens on every tap.
                        requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
                    }
                }
            })
        )
    }

    override fun dismiss() {
        // Pops the top entry of the activity's back stack. The toolbar back arrow calls this.
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isAllowed(): Boolean {
        return false
    }

    override fun hideLoading() {
        // Unlike showPhoneDetails, the !! here is on the list itself, so a missing "BANKS"
        // argument throws even when no bank listener is set.
        val bank = requireArguments().getParcelableArrayList<CatalogoBancos>("BANKS")!!.first{
            it.bankCode == "127"
        }
        bankListener?.let {
            it.onDefaultBankSelected(bank, contactSelect)
        }
    }
}
