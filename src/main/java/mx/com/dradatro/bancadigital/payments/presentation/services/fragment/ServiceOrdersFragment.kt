/*
 * Shows the orders tied to a validated service reference and lets the user pick one to pay from an
 * origin account. onViewCreated reads the account, service, reference response and order list from
 * arguments, fills the RecyclerView and wires the search bar. A tapped order is checked against
 * the balance: a covered, positive amount goes to the host activity through OrderConfirmListener,
 * and a larger amount asks the presenter for accounts above that amount. showAccounts and
 * showMessage show the outcome in a flashbar, and picking an account there updates the balance and
 * re-checks the stored selectedOrder.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.callback.ScreenGuard
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.payments3.AccountSelectionView
import kotlinx.android.synthetic.main.fragment_service_orders.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.presentation.services.PayServiceActivity
import mx.com.dradatro.bancadigital.payments.presentation.services.data.adapter.OrdersAdapter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterFreq
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ServiceOrderClass
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse
import mx.com.dradatro.bancadigital.payments.presentation.services.presenter.EmitterPresenter
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * As AccountSelectionView it takes showStep, showMessage and showAccounts calls; as ScreenGuard it
 * reports through isAllowed whether the search bar is open and closes it in dismiss.
 */
class ServiceOrdersFragment :
    TiFragment<EmitterPresenter, AccountSelectionView>(), AccountSelectionView, ScreenGuard {

    private var loadingDialog: LoadingDialogFragment? = null

    private var selectedService: EmitterFreq? = null
    /**
     * Read from arguments; listenerOnClickOrder dereferences it with !! when confirming, so it
     * must be present before any order is tapped.
     */
    var validateReferenceResponse: ValidateReferenceResponse? = null

    /**
     * Starts as the "selectedOriginAccount" argument and is replaced whenever the user picks
     * another account from the flashbar list.
     */
    var mSelectAccountOrigin: AccountProduct? = null
    private var orders: List<ServiceOrderClass>? = null
    var ordersAdapter: OrdersAdapter? = null

    // User balance
    var balance: Double? = null

    // Callback
    private var listener: OrderConfirmListener? = null

    /**
     * The host activity must implement this; onAttach casts the activity to it.
     */
    interface OrderConfirmListener {
        fun onOrderConfirmed(
            order: ServiceOrderClass,
            validateReferenceResponse: ValidateReferenceResponse
        )
    }

    // Set when the order amount exceeds the balance
    private var insufficientBalance = false
    /**
     * Kept so that choosing another account in setupAccountsList can re-check the same order
     * without a new tap.
     */
    private var selectedOrder: ServiceOrderClass? = null

    /**
     * If orders is null the adapter stays null and the RecyclerView gets no adapter; the
     * TextWatcher uses a safe call for that case.
     */
    private fun fillRv() {

        ordersAdapter = orders?.let { orders ->

            OrdersAdapter(context, orders) {
                listenerOnClickOrder(it)
            }
        }

        rvOrders.adapter = ordersAdapter
    }

    private fun listenerOnClickOrder(
        order: ServiceOrderClass
    ) {
        // The whole check runs through Utils.runDelayed with the fragment context, and balance
        // must already be set by onViewCreated because of the !! below.
        Utils.runDelayed(context!!) {

            selectedOrder = order

            // With a balance of 1200, an amount of 500 is confirmed, 0 shows the "greater than $0"
            // alert and 1500 takes the insufficient-balance branch.
            if (order.amount <= balance!!) {
                if (order.amount > 0) {

                    listener?.onOrderConfirmed(order, validateReferenceResponse!!)

                    // Clearing the search text also fires the TextWatcher, which resets the
                    // adapter filter to the empty string.
                    edt_search_v2.setText("")
                } else {
                    // Amount less or equal to 0
                    KeyboardUtils.hideKeyboard(activity!!)
                    Utils.showAlertDialog(
                        context!!,
                        "",
                        "El monto debe ser mayor a $0",
                        "Aceptar",
                        null,
                        "",
                        null,
                        null
                    )
                }
            } else {

                // Si es mayor al balance
                insufficientBalance = true

                KeyboardUtils.hideKeyboard(activity!!)

                // Passes the order amount so the presenter can look for accounts above it; the
                // flashbar that follows lets the user switch accounts.
                presenter.loadAccountsAbove(order.amount)
            }
        }
    }

    // Handles picking another origin account from the flashbar list
    private fun setupAccountsList() {
        // Tapping an account makes it the new origin, informs PayServiceActivity, stores it in
        // arguments and re-runs the order check.
        lv_accounts_origin.setOnItemClickListener { parent, view, position, id ->
            mSelectAccountOrigin = parent.getItemAtPosition(position) as AccountProduct

            // Send the updated origin account back to the activity
            (activity as PayServiceActivity).setOriginAccount(mSelectAccountOrigin)

            // Update the arguments
            arguments?.putParcelable("selectedOriginAccount", mSelectAccountOrigin)

            insufficientBalance = false

            // The new account's balance replaces the old one, so an order of 1500 that failed
            // against 1200 passes against an account holding 2000.
            balance = mSelectAccountOrigin!!.balance.toDouble()

            SlideAnimator.slideDownAndHide(flashbarLayout, context)

            // Depends on selectedOrder having been set by an earlier tap in listenerOnClickOrder;
            // the flag was already reset above.
            listenerOnClickOrder(selectedOrder!!)
        }
    }

    /**
     * true shows the search title and hides the plain one; false does the reverse.
     */
    fun setSearchTitleVisible(value: Boolean) {
        titleWithoutSearch.visibility = if (value) View.GONE else View.VISIBLE
        titleOnSearch.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Step 0 only closes the dialog; step 1 closes any current dialog before showing a new one, so
     * two never stack. Other values do nothing.
     */
    override fun showStep(step: Int) {
        when (step) {
            0 -> {
                loadingDialog?.dismiss()
            }

            1 -> {
                loadingDialog?.dismiss()

                loadingDialog = LoadingDialogFragment()

                // With no fragmentManager the new dialog is created but never shown.
                fragmentManager?.let {
                    loadingDialog?.show(it, null)
                }
            }
        }
    }

    override fun showMessage(message: String) {

        val paddingDp = 12f
        // Converts 12 dp to pixels for the screen density, e.g. 24 px at density 2.
        val paddingPixel = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            paddingDp,
            resources.displayMetrics
        ).toInt()

        flashbarContainer.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel)

        ll_icon_left.visibility = View.VISIBLE

        btnCheck.setImageResource(R.drawable.ic_alert_icon)

        // Despite the variable name, the icon is sized to 39 dp.
        val size48dp = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            39f,
            resources.displayMetrics
        ).toInt()
        btnCheck.layoutParams.height = size48dp
        btnCheck.layoutParams.width = size48dp

        btnCheck.requestLayout()

        tv_flashbar_message.text = message

        // The account list is hidden so the flashbar shows only the message.
        lv_accounts_origin.visibility = View.GONE

        SlideAnimator.slideUpAndShow(flashbarLayout, context)

        // Closing the flashbar clears insufficientBalance without retrying the order.
        btnFlashbarClose.setOnClickListener {

            insufficientBalance = false

            SlideAnimator.slideDownAndHide(flashbarLayout, context)
        }
    }

    /**
     * Uses the same flashbar layout as showMessage but puts in a list of accounts when there are
     * any.
     */
    override fun showAccounts(accountProducts: List<AccountProduct>) {
        // Show the flashbar

        val paddingDp = 12f
        val paddingPixel = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            paddingDp,
            resources.displayMetrics
        ).toInt()

        flashbarContainer.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel)

        ll_icon_left.visibility = View.VISIBLE

        btnCheck.setImageResource(R.drawable.ic_alert_icon)

        val size48dp = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            39f,
            resources.displayMetrics
        ).toInt()
        btnCheck.layoutParams.height = size48dp
        btnCheck.layoutParams.width = size48dp


        btnCheck.requestLayout()


        // A non-empty list shows the accounts to choose from; an empty one shows only the "no
        // accounts with enough balance" text.
        if (accountProducts.isNotEmpty()) {
            tv_flashbar_message.text = "Saldo insuficiente, elige otra cuenta:"

            lv_accounts_origin.visibility = View.VISIBLE

            // The cast requires the list to be an ArrayList at run time.
            val adapter = AccountsAdapter(context, accountProducts as ArrayList<AccountProduct>)
            lv_accounts_origin.adapter = adapter

        } else {
            tv_flashbar_message.text = "No tienes cuentas con saldo suficiente"

            lv_accounts_origin.visibility = View.GONE
        }

        SlideAnimator.slideUpAndShow(flashbarLayout, context)

        btnFlashbarClose.setOnClickListener {

            insufficientBalance = false

            SlideAnimator.slideDownAndHide(flashbarLayout, context)
        }
    }

    override fun providePresenter(): EmitterPresenter {
        return EmitterPresenter(context, this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement OrderConfirmListener, the exception is logged and
            // listener stays null, so a confirmed order reaches nobody through the safe call.
            listener = activity as OrderConfirmListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates without attaching to the container; the synthetic view properties used later
        // resolve against this view.
        return inflater.inflate(R.layout.fragment_service_orders, container, false)
    }

    override fun onResume() {
        super.onResume()
        progressBar?.let {
            Utils.animateProgress(it, 5, 3, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar3,
            0
        )

        // The background depends on BadApplication.themePosition being zero or not.
        rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
            )
        )

        setProgressBarColor(
            progressBar,
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )

        ivClose.setOnClickListener {
            fragmentManager!!.popBackStack()
        }

        // The title switches on ServiceReferenceFragment.isTaxPayment().
        tv_title_bar.text =
            if (ServiceReferenceFragment.isTaxPayment()) getString(R.string.menu_pay_one_tax) else "Pagar un servicio"
        tv_subtitle_bar.visibility = View.GONE

        ivClose.setImageResource(R.drawable.sds_icons_cerrar)

        txt_title_last_step.text =
            "2. " + getString(R.string.what_service_do_you_pay_for)
        txt_title_actual_step.text =
            "3. " + getString(R.string.what_order_do_you_want_to_pay)

        // arguments is required here, and the origin account is dereferenced with !! below, so
        // callers of createInstance must supply both.
        mSelectAccountOrigin = arguments!!.getParcelable("selectedOriginAccount")
        selectedService = arguments?.getParcelable("serviceSelected")
        validateReferenceResponse = arguments?.getParcelable("validateReferenceResponse")
        orders = arguments?.getParcelableArrayList<ServiceOrderClass>("orders")

        balance = mSelectAccountOrigin!!.balance.toDouble()

        // Ubicar el emisor
        txt_account_card_last_step.text = selectedService?.emisor?.nombreComercial ?: ""
        // The reference text is passed through TextFormatter.groupInFours, and
        // validateReferenceResponse must be present.
        txt_amount_last_step.text = TextFormatter.groupInFours(validateReferenceResponse!!.reference)

        edt_search_v2.hint = "Fecha, Referencia, Monto"

        // Tapping the previous-step row pops this fragment off the back stack, the same as
        // ivClose.
        lastStepLayout.setOnClickListener {
            fragmentManager!!.popBackStack()
        }

        // Enters search mode: hides the header, shows the search toolbar, clears the text and
        // opens the keyboard.
        btnSearchActualStep.setOnClickListener {
            ll_top_content.visibility = View.GONE
            ll_toolbar_search_v2.visibility = View.VISIBLE

            setSearchTitleVisible(true)

            edt_search_v2.requestFocus()
            edt_search_v2.setText("")
            KeyboardUtils.showKeyboard(edt_search_v2)
        }

        ivBackSearch.setOnClickListener {
            dismiss()
        }

        ivCloseSearch.setImageResource(R.drawable.ic_close_light_btn)
        // Clears the query and resets the filter; unlike the TextWatcher, this dereferences the
        // adapter with !!.
        ivCloseSearch.setOnClickListener {
            edt_search_v2.setText("")
            ordersAdapter!!.filter.filter("")
        }

        setupAccountsList()

        fillRv()

        // Only afterTextChanged acts, filtering the orders by the full current text on every
        // change.
        edt_search_v2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                ordersAdapter?.filter?.filter(s.toString())
            }
        })
    }

    /**
     * True only while the search toolbar is visible.
     */
    override fun isAllowed(): Boolean {
        return ll_toolbar_search_v2.visibility == View.VISIBLE
    }

    /**
     * Hides the keyboard at once, then restores the header and plain title 100 ms later on a
     * Handler bound to the calling thread's Looper.
     */
    override fun dismiss() {

        KeyboardUtils.hideKeyboard(activity!!, edt_search_v2)

        Handler().postDelayed({
            ll_top_content.visibility = View.VISIBLE
            ll_toolbar_search_v2.visibility = View.GONE

            setSearchTitleVisible(false)
        }, 100)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The class's canonical name, used for logging in onAttach and returned by getTag.
         */
        private val TAG = ServiceOrdersFragment::class.java.canonicalName

        /**
         * Returns a fragment without arguments; callers must set "selectedOriginAccount",
         * "serviceSelected", "validateReferenceResponse" and "orders" before its view is created.
         */
        fun createInstance(): ServiceOrdersFragment {
            return ServiceOrdersFragment()
        }

        fun getTag(): String? {
            return TAG
        }
    }
}
