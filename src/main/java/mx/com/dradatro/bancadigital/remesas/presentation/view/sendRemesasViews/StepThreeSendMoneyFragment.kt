/*
 * Runs one step of an international remittance send flow. It shows the beneficiary name and
 * country passed as arguments, takes an amount, and sends it to the RemesasRouter for a commission
 * calculation. bindViews wires every listener on each resume. submitSendAmount hands the amount
 * and this fragment, as a StateCallback, to the router; persistState and renderState then react to
 * results. renderState fills the commission, IVA, total and exchange fields, or opens a flashbar
 * listing accounts with enough balance. Picking an account or pressing continue goes back through
 * the router, and continue also builds the bundle for SendMoneyStepFourFragment. Every view is
 * reached through find, whose cache is emptied in onDestroyView.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import java.util.Locale
import java.util.Objects
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.purchase.presentation.presenter.OriginAccountPresenter
import mx.com.dradatro.bancadigital.purchase.presentation.view.OriginAccountView
import mx.com.dradatro.bancadigital.remesas.data.analytics.InternationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewSendRemesasTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.StateCallback
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.analytics.ScreenTracker
import ObmeVia.animation.SlideAnimator
import ObmeVia.remesasui.RemesasRouter
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Also serves as the OriginAccountView of the ThirtyInch OriginAccountPresenter; of that
 * interface's callbacks, only showAccounts stores anything here.
 */
@SuppressLint("SetTextI18n")
class StepThreeSendMoneyFragment : TiFragment<OriginAccountPresenter, OriginAccountView>(), OriginAccountView,
    StateCallback {

    companion object Factory {
        private val TAG: String = javaClass.canonicalName!!

        /**
         * Name and country go into the arguments bundle under the keys onCreate reads. The router
         * is assigned straight to the private field, so it is not part of the arguments.
         */
        fun newInstance(
            nameBen: String,
            countryBen: String,
            presenter: RemesasRouter
        ): StepThreeSendMoneyFragment {
            val stepFourth = StepThreeSendMoneyFragment()
            val bundle = Bundle()
            bundle.putString("NAME_BEN", nameBen)
            bundle.putString("COUNTRY_BEN", countryBen)
            stepFourth.arguments = bundle
            stepFourth.presenter = presenter
            return stepFourth
        }
    }

    /**
     * Set only by newInstance. Every use dereferences it with !!, so the fragment must be created
     * through that factory.
     */
    private var presenter: RemesasRouter? = null

    /**
     * These start empty and are overwritten in onCreate. Bundle.getString yields null for an
     * absent key, so they can end up null.
     */
    private var beneficiaryName: String? = ""
    private var countryName: String? = ""
    /**
     * Replaced by showAccounts and read in renderState, where accounts whose balance exceeds the
     * computed total are offered as alternatives.
     */
    private var accountList: List<AccountProduct>? = ArrayList()

    /**
     * Created lazily by find and emptied by clearViewCache. Keys are view ids and values are the
     * views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Holds the watcher added by the last bindViews call, so the next call (on the following
     * onResume) can detach it before adding a fresh one.
     */
    private var amountWatcher: TextWatcher? = null

    /**
     * ThirtyInch calls this to create the presenter bound to this view. The string array and the
     * flag are passed through unchanged.
     */
    override fun providePresenter(): OriginAccountPresenter {
        return OriginAccountPresenter(context, arrayOf("1", "3", "6"), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenTracker.trackScreen("StepThreeSendMoneyFragment")
        // arguments is null when the fragment was built without newInstance; in that case both
        // fields keep their empty defaults.
        if (arguments != null) {
            beneficiaryName = arguments!!.getString("NAME_BEN")
            countryName = arguments!!.getString("COUNTRY_BEN")
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // Only inflates. Nothing is wired here because bindViews runs from onResume, when getView
        // is available to find.
        return inflater.inflate(R.layout.fragment_step_three_send_money, container, false)
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so all listeners are reattached each time. Click and editor
        // listeners replace their predecessors, but text watchers accumulate, which is why only
        // the watcher is removed explicitly.
        bindViews()
    }

    /**
     * The 64 dp left padding is converted with the system density and rounded by adding 0.5 before
     * truncating: at density 2.0 that is 128.5, giving 128 px. All money fields except
     * txt_amount_send_monet are disabled, so only that one takes input. Continue stays hidden
     * until a commission result or an account choice reveals it.
     */
    fun bindViews() {
        InternationalSendRemesasAnalytics(activity!!).trackSendEvent(
            NewSendRemesasTracker.NewSendRemesasEvent.TAG_15
        )

        (find(ViewIds.txt_title_last_step) as TextView).text = "2. ¿A qué beneficiario envías?"
        (find(ViewIds.txt_account_card_last_step) as TextView).setPadding((64 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(), 0, 0, 0)
        (find(ViewIds.txt_account_card_last_step) as TextView).text = beneficiaryName

        (find(ViewIds.txt_amount_last_step) as TextView).setPadding((64 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(), 0, 0, 0)
        (find(ViewIds.txt_amount_last_step) as TextView).text = countryName

        (find(ViewIds.actual_step_layout) as LinearLayout).visibility = View.GONE

        (find(ViewIds.txt_amount_send_money) as MoneyEditText).isEnabled = false

        (find(ViewIds.txt_divisa_send_money) as MoneyEditText).isEnabled = false

        (find(ViewIds.txt_commission_send_money) as MoneyEditText).isEnabled = false

        (find(ViewIds.txt_iva_send_money) as MoneyEditText).isEnabled = false

        (find(ViewIds.txt_total_send_money) as MoneyEditText).isEnabled = false

        (find(ViewIds.btn_continue) as Button).visibility = View.GONE

        (find(ViewIds.btn_sec_continue) as TextView).visibility = View.GONE
        (find(ViewIds.txt_amount_send_monet) as MoneyEditText).imeOptions = EditorInfo.IME_ACTION_DONE

        (find(ViewIds.btn_calculate_commission) as TextView).setOnClickListener {
            InternationalSendRemesasAnalytics(activity!!).trackSendEvent(
                NewSendRemesasTracker.NewSendRemesasEvent.TAG_16
            )
            submitSendAmount()
        }

        (find(ViewIds.txt_amount_send_monet) as MoneyEditText).setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            // Any action sharing a bit with IME_ACTION_DONE submits the amount
            if (actionId and EditorInfo.IME_ACTION_DONE != 0) {
                // IME_ACTION_DONE is 6, so NEXT (5) and GO (2) also pass the mask, while NONE (1)
                // does not.
                submitSendAmount()
                handled = true
            }
            // Returning true marks the action as consumed; false lets the editor's default
            // handling run.
            handled
        }
        // Without this removal, every resume would stack another watcher on the same field.
        amountWatcher?.let { (find(ViewIds.txt_amount_send_monet) as MoneyEditText).removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Any edit to the amount zeroes IVA, commission and total and hides continue. This
            // keeps results computed for an earlier amount from being carried into the next step;
            // the user must calculate again.
            override fun afterTextChanged(editable: Editable) {
                (find(ViewIds.txt_iva_send_money) as MoneyEditText).setText("0.0")
                (find(ViewIds.txt_commission_send_money) as MoneyEditText).setText("0.0")
                (find(ViewIds.txt_total_send_money) as MoneyEditText).setText("0.0")

                (find(ViewIds.btn_continue) as Button).visibility = View.GONE
            }
        }
        amountWatcher = watcher
        (find(ViewIds.txt_amount_send_monet) as MoneyEditText).addTextChangedListener(watcher)

        (find(ViewIds.btn_continue) as Button).setOnClickListener {
            InternationalSendRemesasAnalytics(activity!!).trackSendEvent(
                NewSendRemesasTracker.NewSendRemesasEvent.TAG_17
            )
            // Only the exact string "$0.00" is rejected, so this relies on MoneyEditText showing
            // zero in that form.
            if ((find(ViewIds.txt_amount_send_monet) as MoneyEditText).text.toString() != "$0.00") {
                // Beneficiary, reason, relation and country come from the router's operation
                // object. The amounts are read from the fields as displayed text, including
                // currency symbol and separators.
                val uTransfer = presenter!!.getOperationType()
                val uBundle = Bundle()
                uBundle.putString("ACCOUNT_NAME", uTransfer.getAccountName())
                uBundle.putString("AMOUNT_ACCOUNT", uTransfer.getAmountAccount())
                uBundle.putString("BENEF_NAME", uTransfer.getBeneficiaryName())
                uBundle.putString("REASON_REM", uTransfer.getReason())
                uBundle.putString("RELATION_NAME", uTransfer.getRelation())
                uBundle.putString("COUNTRY_NAME", uTransfer.getCountry())
                uBundle.putString("AMOUNT_SEND", (find(ViewIds.txt_amount_send_monet) as MoneyEditText).text.toString())
                uBundle.putString("COMMISSION_AMOUNT", (find(ViewIds.txt_commission_send_money) as MoneyEditText).text.toString())
                uBundle.putString("IVA_AMOUNT", (find(ViewIds.txt_iva_send_money) as MoneyEditText).text.toString())
                uBundle.putString("TOTAL_AMOUNT", (find(ViewIds.txt_total_send_money) as MoneyEditText).text.toString())
                val k_stepFourth = SendMoneyStepFourFragment.newInstance(
                    uBundle,
                    presenter!!
                )
                presenter!!.startActivityForResult(k_stepFourth, "", 5, 5)
            } else {
                // Same validation message as in submitSendAmount, passed to the router's setTitle.
                presenter!!.setTitle("La cantidad debe ser mayor a $0.00")
            }
        }

        (find(ViewIds.btn_back) as ImageButton).setOnClickListener {
            // Back leaves this step by popping the fragment manager's back stack.
            fragmentManager!!.popBackStack()
        }
        (find(ViewIds.lv_accounts_origin) as ListView).onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                val accountAllowed = parent.getItemAtPosition(position) as AccountProduct
                // The label prefers the description and falls back to the alias when the
                // description is null or empty. With description "Nómina" and number "0123456789",
                // the router receives "Nómina ***6789", the raw number and the balance as text.
                val accountMask: String
                accountMask = if (accountAllowed.description.isNullOrEmpty()) accountAllowed.alias
                else accountAllowed.description
                presenter!!.showConfirmation(
                    accountMask + " " + maskAccountNumber(accountAllowed.accountNumber),
                    accountAllowed.accountNumber,
                    accountAllowed.balance.toString()
                )
                (find(ViewIds.btn_calculate_commission) as TextView).text = "VOLVER A CALCULAR COMISIÓN"
                (find(ViewIds.btn_continue) as Button).visibility = View.VISIBLE
                // After the router is told of the choice, continue is shown and the flashbar
                // slides away, so the user can proceed without recalculating.
                SlideAnimator.slideDownAndHide(
                    find(ViewIds.ll_flashbar_balance_available_rem) as LinearLayout,
                    context
                )
            }
    }

    /**
     * Display and error notices from OriginAccountPresenter are not acted on here.
     */
    override fun showDisplayView(displayView: OriginAccountView.DisplayView) {

    }

    override fun showError(message: String) {

    }

    /**
     * Whenever the router calls this, continue is hidden until renderState decides again.
     */
    override fun persistState(savedInstanceState: Bundle?) {
        (find(ViewIds.btn_continue) as Button).visibility = View.GONE
    }

    /**
     * Stored as given, possibly null; renderState iterates it with !!.
     */
    override fun showAccounts(accountProducts: List<AccountProduct>?) {
        accountList = accountProducts
    }

    override fun renderState(savedInstanceState: Bundle?) {
        // Needs a non-null bundle whose ACCOUNT_AMOUNT, TOTAL_AMOUNT, COMMISSION_SEND, IVA_AMOUNT
        // and COIN_CHANGE values parse as numbers. Whichever branch runs, the commission, IVA,
        // total, converted amount and exchange labels are filled at the end.
        val amount = savedInstanceState!!.getString("ACCOUNT_AMOUNT", "0.0").toFloat()
        var totalNetAmount = savedInstanceState.getString("TOTAL_AMOUNT", "0.0").toFloat()
        // The bundle's TOTAL_AMOUNT is added to the typed amount after stripping "$" and ",". With
        // TOTAL_AMOUNT "50.0" and field "$1,200.00", this gives 1250.0.
        val totalAmount = totalNetAmount + (find(ViewIds.txt_amount_send_monet) as MoneyEditText).text.toString().replace("$", "").replace(",", "").toFloat()
        // A total strictly below ACCOUNT_AMOUNT enables continue. With ACCOUNT_AMOUNT "2000.0" the
        // 1250.0 above passes, while a total equal to it falls into the insufficient-balance
        // branch.
        if (totalAmount < amount) {
            (find(ViewIds.btn_continue) as Button).visibility = View.VISIBLE
            (find(ViewIds.btn_calculate_commission) as TextView).text = "VOLVER A CALCULAR COMISIÓN"
        } else {
            // 12 dp of padding converted with this fragment's display metrics, for example 36 px
            // at density 3.0.
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
            (find(ViewIds.ll_flashbar_content) as LinearLayout).setPadding(px, px, px, px)

            (find(ViewIds.ll_icon_left) as LinearLayout).visibility = View.VISIBLE
            (find(ViewIds.btnCheck) as ImageView).setImageResource(R.drawable.ic_alert_icon)
            // Width and height use the same 39 dp, so the alert icon stays square: 78 px at
            // density 2.0.
            val pxWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics).toInt()
            (find(ViewIds.btnCheck) as ImageView).layoutParams.height = pxWidth

            (find(ViewIds.btnCheck) as ImageView).layoutParams.width = pxWidth
            (find(ViewIds.btnCheck) as ImageView).requestLayout()

            // Keeps only accounts whose balance is strictly greater than the total, so an account
            // whose balance equals the total is not offered.
            val accountAllowances: ArrayList<AccountProduct> = ArrayList()
            for (ac in accountList!!) {
                if (ac.balance.toFloat() > totalAmount)
                    accountAllowances.add(ac)
            }

            // With candidates, the list gets a new adapter, and tapping an entry runs the item
            // listener set in bindViews. Without any, the list is hidden and only the message
            // remains.
            if (accountAllowances.isNotEmpty()) {
                (find(ViewIds.btn_continue) as Button).visibility = View.GONE
                (find(ViewIds.tv_flashbar_message) as TextView).text = "Saldo insuficiente, elige otra cuenta:"
                (find(ViewIds.lv_accounts_origin) as ListView).visibility = View.VISIBLE
                val adapter = AccountsAdapter(context, accountAllowances)
                (find(ViewIds.lv_accounts_origin) as ListView).adapter = adapter
            } else {
                (find(ViewIds.ll_flashbar_balance_available_rem) as LinearLayout).visibility = View.VISIBLE
                (find(ViewIds.btn_continue) as Button).visibility = View.GONE
                (find(ViewIds.tv_flashbar_message) as TextView).text = "Saldo insuficiente en tus cuentas."
                (find(ViewIds.lv_accounts_origin) as ListView).visibility = View.GONE
            }
            SlideAnimator.slideUpAndShow(find(ViewIds.ll_flashbar_balance_available_rem) as LinearLayout, requireContext())
            (find(ViewIds.img_close_flashbar) as ImageView).setOnClickListener {
                (find(ViewIds.btn_continue) as Button).visibility = View.VISIBLE
                // Closing the flashbar resets all amounts to zero, hides the currency boxes and
                // shows continue again.
                SlideAnimator.slideDownAndHide(find(ViewIds.ll_flashbar_balance_available_rem) as LinearLayout, context)
                (find(ViewIds.txt_amount_send_monet) as MoneyEditText).setText("0.0")
                (find(ViewIds.txt_commission_send_money) as MoneyEditText).setText("0.0")
                (find(ViewIds.txt_iva_send_money) as MoneyEditText).setText("0.0")
                (find(ViewIds.txt_total_send_money) as MoneyEditText).setText("0.0")
                (find(ViewIds.box_destiny_coin) as LinearLayout).visibility = View.GONE
                (find(ViewIds.box_change_coin) as LinearLayout).visibility = View.GONE
            }
        }
        (find(ViewIds.txt_commission_send_money) as MoneyEditText).setText(String.format(Locale("en", "US"), "%.2f", savedInstanceState.getString("COMMISSION_SEND", "").toFloat()))

        (find(ViewIds.txt_iva_send_money) as MoneyEditText).setText(String.format(Locale("en", "US"), "%.2f", savedInstanceState.getString("IVA_AMOUNT", "").toFloat()))

        (find(ViewIds.txt_total_send_money) as MoneyEditText).setText(String.format(Locale("en", "US"), "%.2f", totalAmount))
        (find(ViewIds.box_destiny_coin) as LinearLayout).visibility = View.VISIBLE
        (find(ViewIds.box_change_coin) as LinearLayout).visibility = View.VISIBLE

        (find(ViewIds.txt_amount_send_money) as MoneyEditText).setText(calculateCoinChange((find(ViewIds.txt_amount_send_monet) as MoneyEditText).text.toString().replace("$", ""), savedInstanceState.getString("COIN_CHANGE", "")))

        (find(ViewIds.txtv_destiny_coin_2) as TextView).text = savedInstanceState.getString("COIN_DESTINY", "")
        (find(ViewIds.txtv_destiny_coin_3) as TextView).text = "Tipo de cambio 1 " + savedInstanceState.getString("COIN_DESTINY", "") + " ="

        (find(ViewIds.txt_divisa_send_money) as MoneyEditText).setText(savedInstanceState.getString("COIN_CHANGE", ""))

        (find(ViewIds.txtv_origin_coin) as TextView).text = savedInstanceState.getString("COIN_ORIGIN", "")
    }

    /**
     * Shared by the calculate button and the keyboard action. setReference gets the amount with
     * "$" removed but thousands separators kept. showLoading receives this fragment, which
     * implements renderState and persistState.
     */
    private fun submitSendAmount() {
        if ((find(ViewIds.txt_amount_send_monet) as MoneyEditText).text.toString() != "$0.00") {
            // The keyboard is dismissed before loading begins; any failure to do so is swallowed
            // inside hideKeyboard.
            hideKeyboard(activity!!)
            presenter!!.setReference((find(ViewIds.txt_amount_send_monet) as MoneyEditText).text.toString().replace("$", ""))
            presenter!!.showLoading(this)
        } else {
            presenter!!.setTitle("La cantidad debe ser mayor a $0.00")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy. Without clearing, find would keep
        // returning them after the view is recreated.
        clearViewCache()
    }

    private fun calculateCoinChange(originAmount: String, exchangeRate: String): String {
        return String.format(
            Locale("en", "US"), "%.2f",
            originAmount.replace(",", "").toDouble() / exchangeRate.toDouble()
        )
    }

    private fun maskAccountNumber(accountNumber: String): String {
        val strMask = "***"
        // Keeps the last four characters behind "***", so "0123456789" becomes "***6789". Numbers
        // shorter than four characters make substring throw.
        return strMask + accountNumber.substring(accountNumber.length - 4, accountNumber.length)
    }

    /**
     * Hides the soft keyboard using the focused view's window token. Every exception is ignored,
     * so the keyboard simply stays up when this fails.
     */
    private fun hideKeyboard(activity: Activity) {
        try {
            val inputMethodManager = activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // With no focused view, the !! throws before requireNonNull is reached, and the catch
            // below absorbs it.
            val currentFocus = Objects.requireNonNull(activity.currentFocus!!)
            inputMethodManager.hideSoftInputFromWindow(
                currentFocus.windowToken, 0
            )
        } catch (ignored: Exception) {
        }
    }

    fun clearViewCache() {
        // Keeps the map itself, so find refills it on demand; nothing happens when find was never
        // called.
        viewCache?.clear()
    }

    // Looks up a view of the fragment's layout by id, caching the result
    fun find(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A cached null counts as a miss, so ids not found earlier are looked up again each time.
        if (view == null) {
            // Before onCreateView or after onDestroyView there is no view, so null is returned
            // without touching the cache.
            val v = getView() ?: return null
            view = v.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
