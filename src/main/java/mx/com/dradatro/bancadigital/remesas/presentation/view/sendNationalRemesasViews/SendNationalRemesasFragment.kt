/*
 * Shows the amount step of a national remittance send, where the user enters an amount, gets a
 * commission and IVA quote and picks an origin account with enough balance. Each onResume runs
 * bindViews, which rewires every listener on the inflated layout. validateAndSend gives the amount
 * to the router-typed presenter together with this fragment as a StateCallback. renderState then
 * receives a Bundle with COST_AMOUNT, COST_IVA and ACCOUNT_AMOUNT and fills in the quote. It
 * compares the total against the balance and either enables Continue or opens an
 * insufficient-balance flashbar listing the accounts from showAccounts. The router must be set
 * through create before the fragment resumes.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendNationalRemesasViews

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.analytics.AnalyticsTracker
import ObmeVia.analytics.ScreenTracker
import ObmeVia.animation.SlideAnimator
import ObmeVia.remesasui.RemesasRouter as SendRemesasPresenter

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.Objects

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.purchase.presentation.presenter.OriginAccountPresenter
import mx.com.dradatro.bancadigital.purchase.presentation.view.OriginAccountView
import mx.com.dradatro.bancadigital.remesas.data.analytics.NationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendNationalRemesasTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.StateCallback
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

@SuppressLint("SetTextI18n")
class SendNationalRemesasFragment : TiFragment<OriginAccountPresenter, OriginAccountView>(), OriginAccountView,
    StateCallback {

    /**
     * Keeps only the last four characters behind a mask, so "0123456789" becomes "***6789".
     */
    private fun String.maskAccountNumber() = substring(length - 4, length).let { "***$it" }

    /**
     * When no view has focus, the non-null assertion throws and the empty catch leaves the
     * keyboard as it is.
     */
    private fun hideKeyboard(activity: Activity) {
        try {
            val inputManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view = Objects.requireNonNull(activity.currentFocus!!)
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
        }
    }

    /**
     * The commission, IVA and total rows always change visibility together, so a quote is either
     * fully shown or fully hidden.
     */
    private fun setSendBoxesVisibility(display: Boolean) {

        if(display){
            requireView().findViewById<LinearLayout>(ViewIds.box_comm_send_m).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.box_iva_send_m).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.box_total_send_m).visibility = View.VISIBLE
        }else{
            requireView().findViewById<LinearLayout>(ViewIds.box_comm_send_m).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.box_iva_send_m).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.box_total_send_m).visibility = View.GONE
        }

    }

    /**
     * Runs on every onResume, so each listener and label set here is replaced each time the screen
     * returns.
     */
    private fun bindViews() {
        SendNationalRemesasTracker.trackNationalSendEvent(
            NationalSendRemesasAnalytics(context!!),
            SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_15
        )
        val sendOperationType = sendRemesasPresenter!!.getOperationType()
        requireView().findViewById<TextView>(ViewIds.txt_account_card_last_step).text = sendOperationType.beneficiaryName
        // Only the text before the first "-" is shown, so a country value of "A-B" displays "A"; a
        // value with no dash is shown whole.
        val countryArray = sendOperationType.country.split("-")
        requireView().findViewById<TextView>(ViewIds.txt_amount_last_step).text = countryArray[0]
        requireView().findViewById<TextView>(ViewIds.txt_title_last_step).text = "2. ¿A qué beneficiario envías?"

        // The header, search button and both continue buttons stay hidden until a quote has been
        // calculated.
        requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).visibility = View.GONE
        requireView().findViewById<FloatingActionButton>(ViewIds.btn_search_actual_step).visibility = View.GONE
        requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE

        /*prepare calculate layout*/
        requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send_money).isEnabled = false
        requireView().findViewById<MoneyEditText>(ViewIds.txt_divisa_send_money).isEnabled = false
        requireView().findViewById<MoneyEditText>(ViewIds.txt_commission_send_money).isEnabled = false
        requireView().findViewById<MoneyEditText>(ViewIds.txt_iva_send_money).isEnabled = false
        requireView().findViewById<MoneyEditText>(ViewIds.txt_total_send_money).isEnabled = false
        requireView().findViewById<TextView>(ViewIds.text_v_1_send_m).visibility = View.GONE
        // Starts with the quote rows hidden until renderState shows them.
        setSendBoxesVisibility(false)
        /*end prepare calculate layout*/

        requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send_monet).setOnEditorActionListener { _, actionId, _ ->
            // the keyboard's action key also triggers the commission calculation
            if(actionId and 6 != 0){
                validateAndSend()
                // The keyboard is hidden only after validateAndSend has read the field.
                hideKeyboard(activity!!)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // The old watcher is removed first because bindViews repeats on each resume, and stacked
        // watchers would otherwise pile up on the same field.
        amountWatcher?.let { requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send_monet).removeTextChangedListener(it) }
        amountWatcher = object : TextWatcher {
            // Any edit to the amount hides Continue and the quote, so a changed amount needs a new
            // calculation before the user can go on.
            override fun afterTextChanged(s: Editable) {
                requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
                setSendBoxesVisibility(false)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        }
        requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send_monet).addTextChangedListener(amountWatcher!!)

        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            SendNationalRemesasTracker.trackNationalSendEvent(
                NationalSendRemesasAnalytics(context!!),
                SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_18
            )
            // Opens the next step through the router, which gets the same router instance so the
            // flow stays shared.
            sendRemesasPresenter!!.startActivityForResult(
                SendNationalRemesasStepFourFragment.Factory.create(sendRemesasPresenter!!),
                "", 6, 6)
        }

        requireView().findViewById<TextView>(ViewIds.btn_calculate_commission).setOnClickListener {
            SendNationalRemesasTracker.trackNationalSendEvent(
                NationalSendRemesasAnalytics(context!!),
                SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_17
            )
            validateAndSend()
        }

        // This list is only visible after renderState found the balance too low and filled it with
        // accounts that can cover the total.
        requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).setOnItemClickListener { parent, _, position, _ ->
            val item = parent.getItemAtPosition(position) as AccountProduct
            // Falls back to the alias when the description is null or empty.
            val alias = if (item.description.isNullOrEmpty()) item.alias else item.description
            // The label joins the display name with the masked number, for example "Nomina
            // ***6789", and is sent along with the full number and balance.
            sendRemesasPresenter!!.showConfirmation("$alias ${item.accountNumber.maskAccountNumber()}",
                item.accountNumber, item.doubleBalance.toString())
            // Choosing another account counts as a recalculation, so Continue is enabled and the
            // flashbar slides away.
            requireView().findViewById<TextView>(ViewIds.btn_calculate_commission).text = "VOLVER A CALCULAR COMISIÓN"
            requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_balance_available_rem), context)
        }

    }

    /**
     * Receives the quote for the amount that validateAndSend sent. A null bundle fails at the
     * first non-null assertion.
     */
    override fun renderState(state: Bundle?) {
        // The pattern "#.00" with US symbols always prints two decimals with a dot, so 1011.6
        // prints as "1011.60" and 0.5 as ".50".
        val df = DecimalFormat("#.00")
        df.maximumFractionDigits = 2
        df.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)

        setSendBoxesVisibility(true)
        requireView().findViewById<MoneyEditText>(ViewIds.txt_commission_send_money).setText(state!!.getString("COST_AMOUNT", ""))
        requireView().findViewById<MoneyEditText>(ViewIds.txt_iva_send_money).setText(state.getString("COST_IVA", ""))
        val balance = state.getString("ACCOUNT_AMOUNT", "0.0").toFloat()
        val cost = state.getString("COST_AMOUNT", "0.0").toFloat()
        // Strips the currency sign and thousands separators, so "$1,000.00" parses as 1000.0.
        val amountToSend = requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send_monet).text.toString().replace("$", "").replace(",", "").toFloat()
        val iva = state.getString("COST_IVA", "0.0").toFloat()
        // With a cost of 10, an amount of 1000 and an IVA of 1.6, the total is 1011.6 and is
        // compared to ACCOUNT_AMOUNT.
        val total = cost + amountToSend + iva
        requireView().findViewById<MoneyEditText>(ViewIds.txt_total_send_money).setText(df.format(total))

        // The comparison is strict, so a total equal to the balance goes to the insufficient
        // branch.
        if(total < balance){
            requireView().findViewById<TextView>(ViewIds.btn_calculate_commission).text = "VOLVER A CALCULAR COMISIÓN"
            requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
        }else{
            // The flashbar gets 12dp padding and a 39dp square alert icon, converted to pixels for
            // the current screen density.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
            requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_content).setPadding(padding, padding, padding, padding)
            requireView().findViewById<LinearLayout>(ViewIds.ll_icon_left).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.btnCheck).setImageResource(R.drawable.ic_alert_icon)
            val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics).toInt()
            requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.height = height
            requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.width = height
            requireView().findViewById<ImageView>(ViewIds.btnCheck).requestLayout()
            val moneyListAvailable = arrayListOf<AccountAllowed>()
            // Uses the list last delivered by showAccounts. Before any delivery it is the empty
            // initial list, which leads to the no-account message.
            for(account in this.accounts!!){
                // Only accounts whose balance is strictly greater than the total are offered.
                if(account.balance.toFloat() > total)
                    moneyListAvailable.add(account)
            }

            // When some account can pay, Continue stays hidden until one is picked from the list.
            if(moneyListAvailable.isNotEmpty()){
                requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.tv_flashbar_message).text = "Saldo insuficiente, elige otra cuenta:"
                requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).visibility = View.VISIBLE
                val accountsDetailsAdapter = AccountsAdapter(context, moneyListAvailable)
                requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).adapter = accountsDetailsAdapter
            }else{
                requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_balance_available_rem).visibility = View.VISIBLE
                requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.tv_flashbar_message).text = "Saldo insuficiente en tus cuentas."
                requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).visibility = View.GONE
            }

            // The flashbar slides up in both branches, with either the account list or just the
            // message.
            SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_balance_available_rem), requireContext())
            // Closing the flashbar resets the amount and every quote field to "0.0" and hides the
            // quote, but Continue is made visible again.
            requireView().findViewById<ImageView>(ViewIds.btnCloseFlashbar).setOnClickListener {
                requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
                SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_balance_available_rem), context)
                requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send_monet).setText("0.0")
                requireView().findViewById<MoneyEditText>(ViewIds.txt_commission_send_money).setText("0.0")
                requireView().findViewById<MoneyEditText>(ViewIds.txt_iva_send_money).setText("0.0")
                requireView().findViewById<MoneyEditText>(ViewIds.txt_total_send_money).setText("0.0")

                setSendBoxesVisibility(false)
            }
        }
    }

    /**
     * Only the exact text "$0.00" is rejected with a title message. Any other text is passed on
     * without its "$", and this fragment goes with it as the StateCallback whose renderState shows
     * the result.
     */
    fun validateAndSend(){
        SendNationalRemesasTracker.trackNationalSendEvent(
            NationalSendRemesasAnalytics(context!!),
            SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_16
        )
        if(requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send_monet).text.toString() != "$0.00")
            sendRemesasPresenter!!.showError(requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send_monet).text.toString().replace("$", ""), this)
        else{
            sendRemesasPresenter!!.setTitle("La cantidad debe ser mayor a $0.00")
        }
    }

    /**
     * Nothing is stored, so the quote is not kept across state saves.
     */
    override fun persistState(bundle: Bundle?) {
    }



    companion object {
        /**
         * The router is kept only in a field, and bindViews and the listeners dereference it with
         * !!, so the fragment has to be built here before it resumes.
         */
        fun create(sendRemesasPresenter: SendRemesasPresenter): SendNationalRemesasFragment {
            val fragment = SendNationalRemesasFragment()
            fragment.sendRemesasPresenter = sendRemesasPresenter
            return fragment
        }
    }

    private var sendRemesasPresenter: SendRemesasPresenter? = null

    /**
     * Kept so bindViews can detach the previous watcher before adding a new one.
     */
    private var amountWatcher: TextWatcher? = null

    /**
     * Stores the list that renderState filters when the balance is too low.
     */
    override fun showAccounts(accounts: List<AccountProduct>?) {
        this.accounts = accounts
    }

    private var accounts: List<AccountProduct>? = ArrayList()

    override fun providePresenter(): OriginAccountPresenter {
        // The presenter is built with this context, the fixed codes "1", "3" and "6" and the flag
        // true.
        return OriginAccountPresenter(context, arrayOf("1", "3", "6"), true)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to the container, and the fragment manager
        // adds it.
        return inflater.inflate(R.layout.fragment_step_three_send_money, container, false)
    }

    /**
     * Display changes from the presenter have no effect on this screen.
     */
    override fun showDisplayView(displayView: OriginAccountView.DisplayView) {
    }

    /**
     * Errors reported by the origin-account presenter are ignored here. Amount errors go through
     * the router instead.
     */
    override fun showError(message: String) {
    }

    /**
     * The screen is tracked first, then bindViews runs on a view that exists at this point.
     */
    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen("StepFiveSendMoneyNationalFragment")
        bindViews()

    }

    /**
     * No extra teardown is done here. The amount watcher stays in its field until the next
     * bindViews removes it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
