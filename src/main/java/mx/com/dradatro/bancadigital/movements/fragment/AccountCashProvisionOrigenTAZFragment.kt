/*
 * Lets the user pick an account from a list in the cash provision flow, showing the account passed
 * in as selectedOriginAccount (name, masked number and balance) above the RecyclerView. The list
 * arrives by one of two routes. A bundle with more than one entry carries frequent accounts and
 * headers, which onViewCreated loads at once. A bundle holding only the origin account makes
 * onResume ask CashProvisionPresenter, which answers through showAccounts. Both routes end in
 * loadAccounts, which builds a new ProductListAdapter and logs an analytics event. Tapping a
 * non-title row reports it to the host activity through OnAccountSelectedListener, and a search
 * mode filters the adapter until dismiss() restores the step views.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.accounts8.ProductListAdapter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.legacy.CashProvisionView
import ObmeVia.callback.ScreenGuard
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CashProvisionAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CashProvisionTracker.CashProvisionEvent
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionCommissionM055TDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionExecuteTDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionTAZResponse
import mx.com.dradatro.bancadigital.movements.presenter.CashProvisionPresenter
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class AccountCashProvisionOrigenTAZFragment : Fragment(), CashProvisionView, ScreenGuard {

    /**
     * Created in onViewCreated only when arguments are present, so every later presenter!! call
     * depends on the fragment having a bundle.
     */
    private var presenter: CashProvisionPresenter? = null

    /**
     * Read from the bundle in onViewCreated; loadAccounts and the header labels dereference it
     * with !!, so it must be set before either runs.
     */
    private var selectedOriginAccount: AccountProduct? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var adapter: ProductListAdapter? = null
    /**
     * Only showAccounts assigns this, so it stays null in the path where the list comes straight
     * from the bundle.
     */
    private var accounts: ArrayList<AccountProduct>? = null
    private var headerList: ArrayList<String>? = null
    private var listener: OnAccountSelectedListener? = null
    /**
     * Compared against "TDC" in onViewCreated, so it must be assigned before the view is created
     * to change the step titles.
     */
    var productType = ""
    /**
     * Filled from the "accountFrecuentesF" argument when the bundle has more than one entry, and
     * also used as the fallback list handed to the listener.
     */
    private var frequentAccounts = ArrayList<AccountProduct>()
    private var headerAccounts = ArrayList<String>();

    /**
     * Hides the soft keyboard for the window of whichever view was tapped; wired to three
     * background areas at the end of onViewCreated.
     */
    private fun hideKeyboard(view: View) {
        val im = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Implemented by the host activity, which receives the tapped account together with the full
     * list it was chosen from.
     */
    interface OnAccountSelectedListener {
        fun onAccountSelected(selectedAccountProduct: AccountProduct, originAccounts: ArrayList<AccountProduct>)
    }


    /**
     * Called by the presenter after the load started in onResume. Both lists must be non-null,
     * because the !! on the next call sits outside loadAccounts' try block and would throw.
     */
    override fun showAccounts(list: ArrayList<AccountProduct>?, headerAccount: ArrayList<String>?) {

        accounts = ArrayList()
        this.headerList = ArrayList()
        accounts = list
        this.headerList = headerAccount
        loadAccounts(list!!, headerAccount!!)

    }

    /**
     * Reads two preference values with defaults ("TOR" and "cuenta_n2") for the analytics call. It
     * then rebuilds the adapter and attaches it to the list. Any exception inside, such as an
     * empty header list or a null selectedOriginAccount, is printed and leaves the previous
     * adapter state in place.
     */
    fun loadAccounts(accountProducts: ArrayList<AccountProduct>, headerAccount: ArrayList<String>) {
        try {
            val pref = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            CashProvisionAnalytics(requireContext()).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_9,
                "", "", pref.getString("CashProvision_isTAZ", "TOR"), "",
                pref.getString("CashProvision_AccountN2N4","cuenta_n2"))

            // Overwrites the first header entry in place, so the caller's list is changed; an
            // empty list throws IndexOutOfBounds here and skips the rest of the method.
            headerAccount[0] = "Selecciona una de tus cuentas"

            if (adapter != null) {
                adapter = null
            }

            requireView().findViewById<RecyclerView>(ViewIds.rvDestinationAccounts).apply {
                layoutManager = LinearLayoutManager(this@AccountCashProvisionOrigenTAZFragment.context)
            }

            requireView().findViewById<RecyclerView>(ViewIds.rvDestinationAccounts).setHasFixedSize(true)
            // A fresh adapter is built on every load, so a filter typed into the search box before
            // this call is not carried over.
            adapter = ProductListAdapter(null, requireContext(), accountProducts,headerAccount, selectedOriginAccount!!.product)
            adapter!!.refresh()
            requireView().findViewById<RecyclerView>(ViewIds.rvDestinationAccounts).adapter = adapter


        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }



    override fun showLoading() {

        if (loadingDialog != null)loadingDialog!!.dismiss()
    }

    override fun hideLoading() {
        loadingDialog = LoadingDialogFragment.show2(requireFragmentManager())
    }

    override fun showError(msg: String) {
        Utils.showAlertDialog(requireContext(), "",msg, getString(R.string.btn_accept), null, "", null, null)
    }

    /**
     * Pops back to the back-stack entry named by TAG inclusive, removing this fragment and
     * everything added after it; if no entry has that name, nothing is popped.
     */
    override fun goBack() {
        requireActivity().supportFragmentManager.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement the interface the cast throws, the catch swallows
            // it and listener stays null, so row taps then notify no one.
            listener = activity as OnAccountSelectedListener?
        } catch (e: ClassCastException) {
            e.message
            e.cause
        }

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.send_money_accounts_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        if (progressBar != null) {
            Utils.animateProgress(progressBar, 4, 1, false, false)
        }
        // A bundle of size 1 is exactly what newInstance builds, so only that route asks the
        // presenter for accounts; it relies on onViewCreated having already set presenter and
        // selectedOriginAccount. A null bundle throws here.
        if (arguments!!.size() == 1) {
            presenter!!.loadAccounts(true, selectedOriginAccount!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)

        // Theme position 0 selects the secondary colour and any other position the dark navbar
        // colour.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark
            )
        )
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2))

        requireView().findViewById<ConstraintLayout>(ViewIds.headerContainer).visibility = View.GONE

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.ic_back_dark_icon)
        // The icon set here is replaced further down, but this click handler stays, so the button
        // always finishes the activity.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener { requireActivity().finish() }


        if (arguments != null) {
            // The richer bundle must hold "accountFrecuentesF", "headerAccountF" and
            // "selectedOriginAccount". selectedOriginAccount is assigned before loadAccounts runs
            // because the adapter reads its product.
            if (arguments!!.size() > 1) {
                frequentAccounts = requireArguments().getSerializable("accountFrecuentesF") as ArrayList<AccountProduct>
                headerAccounts = requireArguments().getStringArrayList("headerAccountF")!!
                selectedOriginAccount = requireArguments().getParcelable("selectedOriginAccount")
                presenter = CashProvisionPresenter(requireContext(), this)
                loadAccounts(frequentAccounts, headerAccounts)
            }else{
                selectedOriginAccount = requireArguments().getParcelable("selectedOriginAccount")
                presenter = CashProvisionPresenter(requireContext(), this)
            }


        }



        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Disponer efectivo"
        if(productType == "TDC") {
            requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text = "1. ¿De qué tarjeta dispones?"
            requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = "2. ¿En qué cuenta recibes?"
            requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).gravity = Gravity.CENTER
            requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
        }
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.llSearchBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.ic_close_light_btn)
        // Uses the alias when it is non-empty and the description otherwise, then a space, then
        // the decrypted account number passed through maskAccountLast4.
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
            (if (!TextUtils.isEmpty(selectedOriginAccount!!.alias)) selectedOriginAccount!!.alias else selectedOriginAccount!!.description)
                .plus(" ").plus(
                    StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(selectedOriginAccount!!.accountNumber))
                )

        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text = Utils.formatAmountSpans(
            AesBase64Cipher.decryptTrimmed(
                StringFormatter.formatUsdCurrency(
                    selectedOriginAccount!!.balance.toDouble()
                )
            )
        )


        requireView().findViewById<RecyclerView>(ViewIds.rvDestinationAccounts)
            .addOnItemTouchListener(
                RecyclerItemClickListener(context,requireView().findViewById<RecyclerView>(ViewIds.rvDestinationAccounts),object : OnItemClickListener {
                    // Position is looked up in the adapter as it stands when the delayed block
                    // runs, so it follows whatever filter is active at that moment.
                    override fun onItemClick(view:View,position:Int){
                        // The delayed block does nothing if the context or view is gone by the
                        // time it runs.
                        Utils.runDelayed(context!!) {
                            if (context == null || this@AccountCashProvisionOrigenTAZFragment.view == null) return@runDelayed
                            val pref = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                            CashProvisionAnalytics(context!!).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_10,
                                "", "", pref.getString("CashProvision_isTAZ", "TOR"), "",
                                pref.getString("CashProvision_AccountN2N4","cuenta_n2"))
                            // This clears edtSearch, which is a different field from the
                            // edtSearchV2 box that drives the filter.
                            requireView().findViewById<EditText>(ViewIds.edtSearch).setText("")
                            val product = adapter!!.getProduct(position)
                            // Header rows in the adapter are marked isTitle and never reach the
                            // listener.
                            if (!product.isTitle) {
                                val TAG = TAG + listener
                                if (listener != null) {
                                    // accounts is only set by showAccounts; in the argument path
                                    // the frequent accounts passed in are used instead.
                                    listener!!.onAccountSelected(adapter!!.getProduct(position),accounts ?: frequentAccounts)
                                }
                            }

                        }
                    }
                })

            )
        // presenter!! throws if the fragment was created without arguments.
        requireView().findViewById<LinearLayout>(ViewIds.llAccountOption).setOnClickListener {
            presenter!!.dismissLoading()
        }

        // Enters search mode by hiding the step views and showing the search bar. Setting empty
        // text fires the TextWatcher below, which resets the adapter filter before the keyboard
        // opens.
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).setOnClickListener {
            requireView().findViewById<LinearLayout>(ViewIds.llToolbarSearch).background = ContextCompat.getDrawable(requireContext(), R.color.sds_color_secondary1)
            requireView().findViewById<LinearLayout>(ViewIds.llDescStepTwo).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.toolbarSend).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.stepOptionlistSend).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.searchSendTool).visibility = View.VISIBLE
            requireView().findViewById<EditText>(ViewIds.edtSearchV2).requestFocus()
            requireView().findViewById<EditText>(ViewIds.edtSearchV2).setText("")
            KeyboardUtils.showKeyboard(requireView().findViewById<EditText>(ViewIds.edtSearchV2))
        }

        requireView().findViewById<EditText>(ViewIds.edtSearchV2).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs on every edit, including programmatic setText("") calls, so clearing the box
            // always resets the filter too.
            override fun afterTextChanged(s: Editable) {
                // Text changes before a list has been loaded leave nothing to filter.
                adapter?.filter?.filter(s.toString())
            }
        })

        requireView().findViewById<ImageView>(ViewIds.ivClearSearch).setOnClickListener {
            // setText("") already triggers afterTextChanged with an empty string, so the next line
            // filters with "" a second time.
            requireView().findViewById<EditText>(ViewIds.edtSearchV2).setText("")
            adapter!!.filter.filter("")
        }

        requireView().findViewById<ImageView>(ViewIds.ivDismissSearch).setOnClickListener { dismiss() }

        requireView().findViewById<LinearLayout>(ViewIds.llHideKeyboard).setOnClickListener { hideKeyboard(it) }
        requireView().findViewById<View>(ViewIds.stepOptionlistSend).setOnClickListener { hideKeyboard(it) }
        requireView().findViewById<LinearLayout>(ViewIds.llSearchBar).setOnClickListener { hideKeyboard(it) }


    }

    /**
     * True only while the search bar is visible, which is the state entered by the search button
     * and left by dismiss().
     */
    override fun isAllowed(): Boolean {

            return  requireView().findViewById<LinearLayout>(ViewIds.searchSendTool).visibility == View.VISIBLE
    }

    /**
     * Clears the box, hides the keyboard and resets the filter right away. The step views come
     * back and the search bar hides only after the 100 ms delay, so isAllowed keeps returning true
     * until then. adapter!! throws if no list has been loaded yet.
     */
    override  fun dismiss() {
        requireView().findViewById<EditText>(ViewIds.edtSearchV2).setText("")
        KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById<EditText>(ViewIds.edtSearchV2))
        adapter!!.filter.filter("")
        // The delayed block does nothing if the view is destroyed within those 100 ms.
        Handler().postDelayed({
            if (view == null) return@postDelayed
            requireView().findViewById<LinearLayout>(ViewIds.llDescStepTwo).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.toolbarSend).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.stepOptionlistSend).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.searchSendTool).visibility = View.GONE
        }, 100L)
    }

    override fun showCashProvision(responseGetCommission: CashProvisionTAZResponse) {

    }



    override fun showCashProvisionTdc(responseGetMaximumDepositTDC: CashProvisionMBH1M053TDCTAZResponse) {

    }

    override fun showCashProvisionTaz(responseGetMaximumDepositTAZ: CashProvisionMBH1M053TAZResponse) {

    }

    override fun showCommission(responseGetCommissionM055TDC: CashProvisionCommissionM055TDCTAZResponse) {

    }


    companion object {
        /**
         * Also used as the back-stack name in goBack, so the fragment must be added under this
         * name for that pop to find it.
         */
        val TAG: String = AccountCashProvisionOrigenTAZFragment::class.java.canonicalName

        /**
         * Puts only the origin account in the bundle, giving a bundle of size 1, which makes
         * onResume load the list through the presenter instead of from arguments.
         */
        fun newInstance(selectedOriginAccount: AccountProduct): AccountCashProvisionOrigenTAZFragment {
            val fragment = AccountCashProvisionOrigenTAZFragment()
            val args = Bundle()
            args.putParcelable("selectedOriginAccount", selectedOriginAccount)
            fragment.arguments = args
            return fragment
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun showExecution(response: CashProvisionExecuteTDCTAZResponse) {

    }
}
