/*
 * Shows the destination accounts a transfer can go to from an origin account passed in the
 * arguments, and hands the tapped row to the hosting activity. The fragment creates a
 * SendAccountsPresenter in onViewCreated and calls it. The presenter answers through the
 * SendAccountsView methods, which store lists in fields or fill the views. The origin account, own
 * accounts, frequent accounts and bank catalog must all be stored before the new-account row can
 * open NewAccountFragment. A search bar filters the adapter, and isAllowed and dismiss report and
 * close that search mode.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment

import ObmeVia.crypto.EncryptWS
import ObmeVia.sendmoney.view.SendAccountsView
import ObmeVia.callback.ScreenGuard
import ObmeVia.sendaccounts.SendAccountsPresenter
import ObmeVia.accounts8.ProductListAdapter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter as ValueFormat
import org.apache.commons.lang3.text.WordUtils

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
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
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.crashlytics.FirebaseCrashlytics

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendAccountTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendMoneyTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Needs an AccountProduct under "selectedOriginAccount" in its arguments; onViewCreated
 * dereferences that account with !!.
 */
class FragmentDestinationAccount : Fragment(),
    SendAccountsView,
    ScreenGuard {

    companion object {
        /**
         * A named top-level class always has a canonical name, so the !! cannot fail; the same
         * string is both Tag and the back-stack name popped in showEmptyState.
         */
        private val className = FragmentDestinationAccount::class.java.canonicalName!!

        /** Back-stack name of this screen, as the screens after it pop back to it. */
        @JvmField
        val Tag: String = className
        fun getTag(): String {
            return className
        }

        /**
         * Puts exactly one entry in the arguments, so a fragment built here takes the
         * single-argument path: onViewCreated only reads the origin account, and onResume asks the
         * presenter to load accounts.
         */
        fun newInstance(selectedOriginAccount: AccountProduct): FragmentDestinationAccount {
            val fragment = FragmentDestinationAccount()
            val args = Bundle()
            args.putParcelable("selectedOriginAccount", selectedOriginAccount)
            fragment.setArguments(args)
            return fragment
        }
    }

    private var presenter: SendAccountsPresenter? = null
    private var selectedOriginAccount: AccountProduct? = null
    private var dialogFragment: LoadingDialogFragment? = null
    private var recyclerviewAdapter: ProductListAdapter? = null
    /**
     * Set by showFrequentAccounts to the lists the presenter sent, replacing the empty list
     * created just before.
     */
    private var accountProducts: ArrayList<AccountProduct>? = null
    private var headerAccounts: ArrayList<String>? = null
    /**
     * The hosting activity, cast in onAttach; it stays null when the cast fails, and onItemClick
     * calls it with a safe call.
     */
    private var listener: AccountSelectionListener? = null
    /**
     * Own frequent accounts used in onItemClick to set shortcut; it must be set before a row of
     * type 3 or 5 is tapped, because the loop there dereferences it with !!.
     */
    private var ownFrequentAccounts: List<FrequentAccount>? = null
    private var bankCatalog: List<CatalogoBancos>? = null
    private var ownAccountProducts: List<AccountProduct>? = null
    private var frequentAccountProducts: List<AccountProduct>? = null
    /**
     * These keep their empty defaults unless the arguments hold more than one entry.
     */
    private var argumentAccounts = ArrayList<AccountProduct>()
    private var argumentHeaders = ArrayList<String>()
    /**
     * Compared with frequentAccount.idBanco in formatFrequentAccounts; showBanks puts the same
     * number, as the string "127", as the bank code of its fixed first entry.
     */
    private val dradaTroCode = 127

    interface AccountSelectionListener {
        fun onAccountSelected(accountProduct: AccountProduct?)
    }

    /**
     * Rewrites names in place on rows of typeAccount 1 from bank dradaTroCode and returns the same
     * list, which showAccounts hands to the adapter; those rows must have a non-null
     * frequentAccount.
     */
    private fun formatFrequentAccounts(accountFrecuentes: ArrayList<AccountProduct>): ArrayList<AccountProduct> {
        for (i in accountFrecuentes) {
            // Only entries with typeAccount 1 whose bank id equals dradaTroCode are rewritten;
            // all others are returned untouched. The list is changed in place and the same list is
            // returned.
            if (i.typeAccount == 1 && i.frequentAccount!!.idBanco == dradaTroCode) {
                // Splits on single spaces. For "ANA MARIA LUISA" the result is "ANA " followed by
                // formatName("MARIA"): the first word is kept as is and any word after the second
                // is dropped.
                val nombre =
                    if (i.frequentAccount!!.nombre != null) i.frequentAccount!!.nombre.split(" ") else listOf<String>()
                val name = nombre!![0]
                if (nombre.size > 1) {
                    i.frequentAccount!!.nombre = name + " " + TextFormatter.formatName(nombre[1])
                } else {
                    i.frequentAccount!!.nombre = name
                }
                // Null surnames become "" before formatting, so formatName always gets a non-null
                // string.
                i.frequentAccount!!.apPaterno = TextFormatter.formatName(
                    if (i.frequentAccount!!.apPaterno != null) i.frequentAccount!!.apPaterno else ""
                )
                i.frequentAccount!!.apMaterno = TextFormatter.formatName(
                    if (i.frequentAccount!!.apMaterno != null) i.frequentAccount!!.apMaterno else ""
                )

            }
        }
        return accountFrecuentes
    }

    /**
     * Rebuilds the catalog on every call, so repeated calls replace it rather than append. The
     * fixed entry comes first, then each incoming bank with a non-empty short name, e.g. "BANCO
     * DEL NORTE" becomes "Banco Del Norte" through capitalizeFully. Codes are not checked for
     * duplicates.
     */
    override fun showBanks(lstCompanies: List<CatalogoBancos>) {
        bankCatalog = ArrayList()
        val bancos = CatalogoBancos()
        bancos.bankCode = "127"
        bancos.nombreCorto = "Banco Azteca"
        bancos.longName = "Banco Azteca"
        (bankCatalog as ArrayList<CatalogoBancos>).add(bancos)
        for (bank in lstCompanies) {
            if (bank.nombreCorto.isNotEmpty()) {
                (bankCatalog as ArrayList<CatalogoBancos>).add(
                    CatalogoBancos(
                        bank.bankCode,
                        WordUtils.capitalizeFully(bank.nombreCorto),
                        WordUtils.capitalizeFully(bank.longName)
                    )
                )
            }
        }
    }

    /**
     * Both lists are kept only for the new-account click, which stays inactive while either one is
     * null.
     */
    override fun showAccountProducts(
        ownAccounts: List<AccountProduct>?,
        frequentAccounts: List<AccountProduct>?
    ) {
        ownAccountProducts = ownAccounts
        frequentAccountProducts = frequentAccounts
    }

    /**
     * Builds a new adapter on each call from the name-formatted list, the headers and the origin
     * product, then refreshes it before attaching it. Any exception, for example from
     * requireContext or requireView once the fragment is detached or from a null origin account,
     * is printed and not rethrown.
     */
    override fun showAccounts(accountFrecuentes: ArrayList<AccountProduct>, headerAccount: ArrayList<String>) {
        try{
        if (recyclerviewAdapter != null){
        recyclerviewAdapter = null
    }
        recyclerviewAdapter = ProductListAdapter(this@FragmentDestinationAccount,requireContext(), formatFrequentAccounts(accountFrecuentes), headerAccount,
            selectedOriginAccount!!.product
        )
        recyclerviewAdapter!!.refresh()
            requireView().findViewById<RecyclerView>(R.id.rv_destination_accounts).adapter = recyclerviewAdapter

        }catch(ex: java.lang.Exception){ex.printStackTrace()}
    }

    /**
     * Stores the lists and passes them to presenter.showSelected; presenter must already exist, so
     * this depends on onViewCreated having run. The own frequent accounts are stored only after
     * that call returns.
     */
    override fun showFrequentAccounts(
        accountFrecuentes: ArrayList<AccountProduct>?,
        headerAccount: ArrayList<String>?,
        cuentasPropias: List<FrequentAccount>
    ) {
        accountProducts = ArrayList()
        headerAccounts = ArrayList()
        accountProducts = accountFrecuentes
        headerAccounts = headerAccount
        presenter!!.showSelected(accountFrecuentes, headerAccount)
        ownFrequentAccounts = cuentasPropias
    }

    /**
     * Looks the view up on each call, so it requires a created view.
     */
    override fun getRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.rv_destination_accounts)
    }

    override fun showMessage(accountName: String, cardNumber: String) {

        // The card number arrives encrypted: it is decrypted first, then masked to its last four,
        // and shown after the account name and a space.
        requireView().findViewById<TextView>(R.id.txt_account_card_last_step).apply {

            this.text = StringBuilder(accountName)
                .append(" ")
                .append(ValueFormat.maskAccountLast4(EncryptWS.decryptSafeUrl(cardNumber)))
        }
    }

    override fun showAmount(d: Double?) {
        // A null amount leaves the text unchanged. Otherwise the value is formatted as currency,
        // passed through decryptSafeUrl, then given spans by Utils.formatAmountSpans.
        d?.let { nnD ->
            requireView().findViewById<TextView>(R.id.txt_amount_last_step).apply {
                val amount = EncryptWS.decryptSafeUrl(ValueFormat.formatUsdCurrency(nnD))
                this.text =
                    Utils.formatAmountSpans(amount)
            }
        }
    }

    override fun showLoading() {
         dialogFragment?.dismiss()
    }

    override fun hideLoading() {
        dialogFragment = LoadingDialogFragment.show(fragmentManager!!)
    }

    override fun showEmptyState() {
        // Pops every entry down to and including the one named className, so this only removes the
        // screen when it was added under Tag.
        activity!!.supportFragmentManager.popBackStack(className, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // An activity that does not implement the interface throws here, and the catch leaves
            // listener null.
            listener = activity as AccountSelectionListener?
        } catch (e: ClassCastException) {
            e.message
            e.cause
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.send_money_accounts_layout, container, false)
    }

    /**
     * Runs after onViewCreated, so presenter is already set. Only a fragment with a single
     * argument, as built by newInstance, loads accounts, and it does so on every resume. With more
     * arguments the list came from the arguments instead.
     */
    override fun onResume() {
        super.onResume()

        // findViewById returns null when the layout has no such id, so the animation only runs
        // when the bar exists.
        if (requireView().findViewById<ProgressBar>(R.id.progressBar) != null) {
            Utils.animateProgress(requireView().findViewById(R.id.progressBar), 5, 2, false, false)
        }
        if (this.arguments!!.size() == 1) {
            presenter!!.loadAccounts(
                false,
                selectedOriginAccount!!
            )
        }
    }

    /**
     * The order matters: the arguments give the origin account and the presenter is created before
     * the !! uses below. The rest styles the views, shows the origin's details and balance, and
     * wires the click and search listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)

        requireView().findViewById<ConstraintLayout>(R.id.rootContainer).apply {
            this.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themeMode == 0) R.color.sds_color_secondary1
                    else R.color.sds_color_navbar_dark
                )
            )
        }
        requireView().findViewById<ProgressBar>(R.id.progressBar).apply {
            setProgressBarColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_secondary_statusbar2
                ),
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
            )
        }

        requireView().findViewById<RecyclerView>(R.id.rv_destination_accounts).apply {
            layoutManager = LinearLayoutManager(context)
        }
        // The back icon is replaced by the close icon further down, but this listener stays, so
        // the button always finishes the activity.
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).apply {
            setImageResource(R.drawable.ic_back_dark_icon)
            setOnClickListener {
                activity!!.finish()
            }
        }

        if (this.arguments != null) {
            // With more than one argument the accounts and headers must be present under
            // "accountFrecuentesF" and "headerAccountF": a missing key gives null, and the
            // non-null cast throws. They are shown at once through showSelected, and onResume
            // skips loading.
            if (this.arguments!!.size() > 1) {
                argumentAccounts =
                    this.arguments!!.getSerializable("accountFrecuentesF") as ArrayList<AccountProduct>
                argumentHeaders =
                    this.arguments!!.getStringArrayList("headerAccountF") as ArrayList<String>
                selectedOriginAccount = this.arguments!!.getParcelable("selectedOriginAccount")
                presenter = SendAccountsPresenter(this, false).also {
                    it.setupList()
                }
                presenter!!.showSelected(argumentAccounts, argumentHeaders)

            } else {
                selectedOriginAccount = this.arguments!!.getParcelable("selectedOriginAccount")
                presenter = SendAccountsPresenter(this, false).also {
                    it.setupList()
                }
            }
        }
        // Null arguments or a missing origin account throw here. The assignment compiles because
        // AccountProduct is an AccountAllowed.
        val destinationAcount: AccountAllowed = selectedOriginAccount!!

        val destino = selectedOriginAccount
        // Hides the new-account row for products "97", "89" and "84". For any other product it is
        // hidden when calificadorEnvio is "6" or "7"; e.g. product "10" with "6" is hidden, and
        // with "1" the row keeps its inflated visibility.
        when(destinationAcount.product){
            "97" -> requireView().findViewById<ConstraintLayout>(R.id.ll_new_option).visibility = GONE
            "89" -> requireView().findViewById<ConstraintLayout>(R.id.ll_new_option).visibility = GONE
            "84" -> requireView().findViewById<ConstraintLayout>(R.id.ll_new_option).visibility = GONE
            else -> {
                when(destino!!.calificadorEnvio){
                    "6" ->  requireView().findViewById<ConstraintLayout>(R.id.ll_new_option).visibility = GONE
                    "7" ->  requireView().findViewById<ConstraintLayout>(R.id.ll_new_option).visibility = GONE
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_title_bar).apply {
            text = "Enviar a una cuenta"
        }
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar).apply {
            this.visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.llStepHeader)!!.visibility = GONE
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).apply {
            setImageResource(R.drawable.ic_close_light_btn)
        }
        // A non-empty alias is shown in place of the description.
        presenter!!.showDetails(
            if (!TextUtils.isEmpty(destinationAcount.alias)) destinationAcount.alias else destinationAcount.description,
            destinationAcount.accountNumber
        )
        // A null balance is shown as 0.0 and recorded as a non-fatal Crashlytics report carrying
        // the account description.
        if (destinationAcount.balance == null) {
            presenter!!.showAmount(0.0)
            FirebaseCrashlytics.getInstance().recordException(
                Throwable(
                    StringBuilder().append("Saldo 0: ").append
                        (destinationAcount.description).toString()
                )
            )
        } else {
            presenter!!.showAmount(destinationAcount.balance.toDouble())
        }
        SendAccountTracker(context).trackEvent(SendMoneyTracker.SendMoneyEvent.TAG_SCREEN_WHICH_ACCOUNT)
        // Each tap is handled after Utils.runDelayed and clears edtSearch, a field apart from
        // edt_search_v2. Title rows are ignored.
        requireView().findViewById<RecyclerView>(R.id.rv_destination_accounts).addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                requireView().findViewById<RecyclerView>(R.id.rv_destination_accounts),
                object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        Utils.runDelayed(context!!) {
                            requireView().findViewById<EditText>(R.id.edtSearch).setText("")

                            if (!recyclerviewAdapter!!.getItem(position).isTitle) {
                                // tag and listener text are built but not used
                                FragmentDestinationAccount.getTag()
                                "" + listener
                                // For types 3 and 5 a new FrequentAccount replaces any one already
                                // on the row. shortcut becomes true when some own frequent
                                // account's decrypted destino equals the row's accountNumber or
                                // its card. With destinos for "123" and "456" and a row numbered
                                // "456", shortcut is true.
                                if (recyclerviewAdapter!!.getItem(position).typeAccount == 3 || recyclerviewAdapter!!.getItem(
                                        position
                                    ).typeAccount == 5
                                ) {
                                    val frequentAccount = FrequentAccount()
                                    frequentAccount.shortcut = false
                                    // No break: the loop only ever sets shortcut to true, so the
                                    // result is the same as stopping at the first match.
                                    for (propia in ownFrequentAccounts!!) {
                                        if (EncryptWS.decryptSafeUrl(propia.destino) == recyclerviewAdapter!!.getItem(
                                                position
                                            ).accountNumber || EncryptWS.decryptSafeUrl(
                                                propia.destino
                                            ) == recyclerviewAdapter!!.getItem(position).card
                                        ) {
                                            frequentAccount.shortcut = true
                                        }
                                    }
                                    recyclerviewAdapter!!.getItem(position).frequentAccount =
                                        frequentAccount
                                }
                                // The row goes to the activity whether or not it was changed
                                // above.
                                listener?.onAccountSelected(
                                    recyclerviewAdapter!!.getItem(
                                        position
                                    )
                                )
                            }
                        }
                    }

                })
        )
        // A tap anywhere on the last-step layout asks the presenter to dismiss its dialog.
        requireView().findViewById<LinearLayout>(R.id.lastStepLayout)
            .setOnClickListener(View.OnClickListener {
            presenter!!.dismissDialog()
        })
        // Replaces root_layout with NewAccountFragment and adds it to the back stack under that
        // fragment's tag, so Back returns here. It runs only once the origin account, both account
        // lists and the bank catalog are all set.
        requireView().findViewById<ConstraintLayout>(R.id.ll_new_option).setOnClickListener(View.OnClickListener {
            if (selectedOriginAccount != null && ownAccountProducts != null && frequentAccountProducts != null && bankCatalog != null) {
                fragmentManager!!.beginTransaction().replace(
                    R.id.root_layout, NewAccountFragment.Factory.newInstance(
                        selectedOriginAccount!!,
                        ownAccountProducts!!,
                        frequentAccountProducts!!,
                        bankCatalog!!
                    )
                )
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(NewAccountFragment.Factory.getTag())
                    .commit();
            } else {
                // Each missing piece listed here is reported as its own non-fatal exception, and
                // the tap does nothing else.
                if (selectedOriginAccount == null)
                    FirebaseCrashlytics.getInstance().recordException(Exception("selectedOriginAccount es Null"))
                if (ownAccountProducts == null)
                    FirebaseCrashlytics.getInstance().recordException(Exception("ownAccount es Null"))
                if (frequentAccountProducts == null)
                    FirebaseCrashlytics.getInstance().recordException(Exception("frequentAccount es Null"))
            }
        })

        // Enters search mode: hides the step description, toolbar and option list, shows the
        // search bar, clears and focuses the field and opens the keyboard. Under themeMode 0 the
        // search toolbar also gets the secondary background.
        requireView().findViewById<FloatingActionButton>(R.id.btnSearchActualStep)
            .setOnClickListener(View.OnClickListener {
                if(BadApplication.themeMode == 0)
                    requireView().findViewById<LinearLayout>(R.id.ll_toolbar_search)
                    .setBackground(ContextCompat.getDrawable(context!!, R.color.sds_color_secondary1))
                requireView().findViewById<LinearLayout>(R.id.ll_desc_step_two).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.toolbar_send).visibility = GONE
                requireView().findViewById<View>(R.id.step_optionlist_send).visibility =
                    GONE
                requireView().findViewById<LinearLayout>(R.id.search_send_tool).visibility =
                    View.VISIBLE
                requireView().findViewById<EditText>(R.id.edt_search_v2).apply{
                    requestFocus()
                    setText("")
                }
                KeyboardUtils.showKeyboard(requireView().findViewById<EditText>(R.id.edt_search_v2))
            })

        requireView().findViewById<EditText>(R.id.edt_search_v2)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                // Filters with the whole current text. Before showAccounts has built an adapter,
                // typing does nothing.
                override fun afterTextChanged(s: Editable?) {
                    if (recyclerviewAdapter != null&&s != null) {
                        recyclerviewAdapter!!.filter?.apply{
                            filter(s.toString())
                        }
                    }
                }
            })
        requireView().findViewById<ImageView>(R.id.ivClearSearch)
            .setOnClickListener(View.OnClickListener {
                // Setting "" fires afterTextChanged, which filters the adapter with an empty
                // string.
                requireView().findViewById<EditText>(R.id.edt_search_v2).setText("")
            })
        requireView().findViewById<ImageView>(R.id.ivCloseSearch).setOnClickListener(View.OnClickListener {
            dismiss()
        })
    }
    /**
     * True only while the search bar is visible, from the search button tap until the posted hide
     * in dismiss runs.
     */
    override fun isAllowed(): Boolean {
        return requireView().findViewById<LinearLayout>(R.id.search_send_tool).visibility == VISIBLE
    }

    /**
     * Leaves search mode. Clearing the field already filters through the watcher, and the explicit
     * filter("") below repeats it. The views are restored 100 ms later, so isAllowed stays true
     * during that delay.
     */
    override fun dismiss() {

        requireView().findViewById<EditText>(R.id.edt_search_v2).setText("")
        KeyboardUtils.hideKeyboard(
            activity!!,
            requireView().findViewById<EditText>(R.id.edt_search_v2)
        )
        if (recyclerviewAdapter != null) {
            recyclerviewAdapter!!.filter?.apply{
                this.filter("")
            }
        }
        Handler().postDelayed({
            requireView().findViewById<LinearLayout>(R.id.ll_desc_step_two).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.toolbar_send).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.step_optionlist_send).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.search_send_tool).visibility = GONE
        }, 100)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
