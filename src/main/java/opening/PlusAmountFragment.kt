/*
 * Shows the amount step of an investment flow: onViewCreated reads the origin account and unit
 * price from the arguments, fills the step header and wires every click handler. The Continue
 * handler is the core path: it checks the entered amount against originAccountBalance, asks the
 * presenter for other accounts when the balance is too low, shows an error below 1,000, and
 * otherwise passes the text to the hosting activity's AmountListener. showErrorMessage and
 * showAccounts both restyle the same flashbar panel. Picking an account from the list replaces the
 * arguments, updates the stored balance and runs Continue again.
 */
package opening

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.sendaccounts3.SendAccountsPresenter
import ObmeVia.sendaccounts4.SendAccountsView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * View side of the SendAccountsPresenter pair: TiFragment gets its presenter from
 * providePresenter, and the SendAccountsView overrides below are how the presenter can reach this
 * screen.
 */
class PlusAmountFragment
    : TiFragment<SendAccountsPresenter, SendAccountsView>(), SendAccountsView {

    // Only set by showErrorCode(1), which replaces it on each call; showErrorCode(0) dismisses it
    // but keeps the reference.
    private var loadingDialog: LoadingDialogFragment? = null
    // Set in onAttach; stays null when the hosting activity does not implement AmountListener, and
    // then amounts above 999 reach showErrorMessage instead of the activity.
    private var listener: AmountListener? = null

    // Turns the shared flashbar into an alert: close button shown, 12dp padding, alert icon
    // resized to 39dp square, account list hidden, then slides it up; closing slides it down and
    // shows Continue again.
    fun showErrorMessage(errorMessage: String) {
        requireView().findViewById<ImageView>(ViewIds.btnClose).visibility = View.VISIBLE
        // Converts dp to pixels for the current screen, e.g. 12dp at density 2.0 gives 24px; toInt
        // truncates any fraction.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_content).setPadding(padding, padding, padding, padding)
        requireView().findViewById<LinearLayout>(ViewIds.ll_icon_left).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.btnCheck).setImageResource(R.drawable.ic_alert_icon)
        val iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics).toInt()
        requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.height = iconSize
        requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.width = iconSize
        // The layoutParams were changed in place, so a new layout pass is needed before the 39dp
        // size is applied.
        requireView().findViewById<ImageView>(ViewIds.btnCheck).requestLayout()
        requireView().findViewById<TextView>(ViewIds.tv_flashbar_message).text = errorMessage
        requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).visibility = View.GONE
        SlideAnimator.slideUpAndShow(requireView().findViewById(ViewIds.ll_flashbar_balance_available), context)
        // Each call installs a new listener, replacing the one set here or in showAccounts.
        requireView().findViewById<ImageView>(ViewIds.btnClose).setOnClickListener {
            requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(requireView().findViewById(ViewIds.ll_flashbar_balance_available), context)
        }
    }


    //Muestra u oculta el dialogo cargando
    override fun showErrorCode(errorCode: Int) {
        // Codes other than 0 and 1 do nothing.
        when (errorCode) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                // Dismissing first keeps repeated calls with 1 from leaving an earlier dialog open
                // with no reference to close it.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                // fragmentManager!! throws if the fragment is no longer attached when the loading
                // state arrives.
                loadingDialog!!.show(fragmentManager!!, null)
            }
        }
    }


    /** The accounts' loading state: 0 closes the loading dialog, 1 opens it (as showErrorCode). */
    override fun showAccountsState(state: Int) {
        showErrorCode(state)
    }

    override fun onCommissionLoaded(responseGetCommission: UnitOrderDetail) {
        showCommission(responseGetCommission)
    }

    // Uses the same alert styling as showErrorMessage; a non-empty list swaps Continue for a list
    // of other accounts, an empty list only shows the message. Either way the panel slides up.
    override fun showAccounts(listAccounts: List<AccountProduct>) {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_content).setPadding(padding, padding, padding, padding)
        requireView().findViewById<LinearLayout>(ViewIds.ll_icon_left).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.btnCheck).setImageResource(R.drawable.ic_alert_icon)
        val iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics).toInt()
        requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.height = iconSize
        requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.width = iconSize
        requireView().findViewById<ImageView>(ViewIds.btnCheck).requestLayout()
        // Chooses between offering other accounts (list shown, Continue hidden) and a plain
        // message (list hidden); the item click handler set in onViewCreated handles the list
        // case.
        if (!listAccounts!!.isEmpty()) {
            requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_message).text = "Saldo insuficiente, elige otra cuenta:"
            requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).visibility = View.VISIBLE
            val accountsAdapter = AccountsAdapter(context, listAccounts as ArrayList<AccountProduct>)
            requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).adapter = accountsAdapter
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_balance_available).visibility = View.VISIBLE
            requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_message).text = "Saldo insuficiente en tus cuentas."
            requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).visibility = View.GONE
        }
        SlideAnimator.slideUpAndShow(requireView().findViewById(ViewIds.ll_flashbar_balance_available), requireContext())
        // Closing shows Continue again in both branches, since each branch hid it.
        requireView().findViewById<ImageView>(ViewIds.btnClose).setOnClickListener {
            requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(requireView().findViewById(ViewIds.ll_flashbar_balance_available), requireContext())
        }
    }


    override fun providePresenter(): SendAccountsPresenter {
        // Called by TiFragment to create the presenter; it gets this fragment's context and the
        // fragment itself as its view.
        return SendAccountsPresenter(context, this)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException for an activity without AmountListener; it is
            // logged and listener stays null.
            listener = activity as AmountListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_credit_card_amount, container, false)
    }


    override fun onResume() {
        super.onResume()
        // Checks through the nullable view first, so the animation is skipped when there is no
        // view or no progressBar.
        if (view?.findViewById<ProgressBar>(ViewIds.progressBar) != null) {
            Utils.animateProgress(requireView().findViewById(ViewIds.progressBar), 4, 2, false, false)
        }
    }

    // Requires arguments holding a non-null "selectedOriginAccount" parcelable and a numeric
    // "precioUnidad"; a missing account makes the !! throw here.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        // The navbar colour depends on whether BadApplication.themePosition is zero.
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_navbar).setBackgroundColor(ContextCompat.getColor(requireContext(),
        if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark))

        setProgressBarColor(
            requireView().findViewById(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
        )

        val extras = arguments

        // A var because the list click handler replaces it; the lambdas below capture this local,
        // not a field.
        var origin = extras!!.getParcelable<AccountProduct>("selectedOriginAccount")!!

        // The limit read by the Continue handler; the list click handler rewrites it when another
        // account is chosen.
        var originAccountBalance : Double = origin.balance.toDouble()


        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = "Inversión Socio Plus"

        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE

        requireView().findViewById<AppCompatImageView>(ViewIds.iv_close).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.txt_title_last_step).text = "1. ¿Desde qué cuenta inviertes?"
        requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).text = "2. ¿Cuánto quieres invertir?"
        requireView().findViewById<FloatingActionButton>(ViewIds.btn_search_actual_step).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txt_actual_account_summary).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txt_comision).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.ll_balance_available_v2).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.txt_amount).text = "Monto mínimo de apertura"
        // Fixed label text; the Continue handler enforces it as amount > 999, so 1,000 passes and
        // 999 does not.
        requireView().findViewById<TextView>(ViewIds.txt_account_balance_v2).text = Utils.formatAmountSpans("$1,000.00")
        requireView().findViewById<TextView>(ViewIds.txt_comision).visibility = View.GONE

        //Publica el valor de la unidad
        val intent = arguments
        var unitPrice = intent?.getString("precioUnidad", "0")!!.toDouble()

        requireView().findViewById<LinearLayout>(ViewIds.ll_commission_v2).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.txt_title_commission_v2).text = "Valor de la unidad "
        requireView().findViewById<TextView>(ViewIds.txt_commission_v2).text = Utils.formatAmountSpans(StringFormatter.formatUsdCurrency(unitPrice))

        requireView().findViewById<TextView>(ViewIds.txt_account_card_last_step).text =
            if (origin.alias != null) origin.alias else origin.description
        requireView().findViewById<TextView>(ViewIds.txt_amount_last_step).visibility = View.GONE

        requireView().findViewById<LinearLayout>(ViewIds.ll_back).setOnClickListener {
            // Returns to the previous step on the back stack, the account choice.
            fragmentManager!!.popBackStack()
        }

        //Icono de cierre : X de cancelar
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_close).setOnClickListener {
            // Reports RESULT_CANCELED with an empty Intent before closing the activity, so the
            // caller sees a cancel.
            activity!!.setResult(Activity.RESULT_CANCELED, Intent())
            activity!!.finish()
        }

        requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send).setDecimalDigits(0)


        // Strips "$" and ",", trims and parses the text; text that does not parse counts as 0.0.
        // With a balance of 1,200: "$1,500" gives 1500.0 and asks for accounts, "$800" shows the
        // minimum-amount error, and "$1,000" goes to the listener.
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            var amount =
                requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send).text.toString().replace("$", "").replace(",", "")
            amount = amount.trim()
            val amountLong = amount.toDoubleOrNull() ?: 0.0
            // The balance check runs first, so an amount above the balance asks for accounts even
            // when it is above the minimum.
            if (amountLong > originAccountBalance) {
                KeyboardUtils.hideKeyboard(activity!!)
                // Hides the keyboard so the flashbar is visible, then hands the amount to the
                // presenter; the view callbacks in this class are how it can answer.
                getPresenter().loadAccounts(amountLong, true)
            } else if (amountLong > 0) {
                // Si el monto es mayor que 999 y hay algún listener, llamar al listener
                if (amountLong > 999 && listener != null) {
                    // Sends the field's raw text, still with "$" and commas, not the parsed
                    // number.
                    listener!!.onAmountEntered(
                        requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send)
                            .text
                            .toString())
                }else{
                    showErrorMessage("El monto debe ser mayor a $1,000.00")
                }

            } else if (amountLong <= 0) {
                // Reached for zero, empty or unparseable input, since these all parse to 0.0 or
                // less.
                showErrorMessage(getString(R.string.str_codi_money_error_amount))
            }
        }

        // Choosing an account makes it the new origin for both this screen and PlusActivity, then
        // checks the amount again against its balance.
        requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                origin = parent.getItemAtPosition(position) as AccountProduct
                (activity as PlusActivity).setOriginAccount(origin)

                val bundle = Bundle()
                bundle.putParcelable("selectedOriginAccount", origin)

                // The unit price must be read from the old arguments here, before they are
                // replaced two lines below.
                bundle.putString("precioUnidad", getArguments()!!.getString("precioUnidad"))

                //NOS UBICAMOS JUSTO EN ELMOMENTO DE SELECCIONAR LA CUENTA, HACIENDO REGRESAR LA BUNDLE
                arguments = null
                arguments = bundle

                requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.txt_actual_account_summary).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.ll_balance_available_v2).visibility = View.VISIBLE
                // The balance is formatted as currency, passed through EncryptWS.decryptSafeUrl,
                // and then styled with spans.
                requireView().findViewById<TextView>(ViewIds.txt_account_balance_v2)
                    .text = Utils.formatAmountSpans(EncryptWS.decryptSafeUrl(
                        StringFormatter.formatUsdCurrency(
                            origin.balance!!.toDouble()
                        )))

                // Without this the next Continue would still compare against the first account's
                // balance.
                originAccountBalance = origin.balance.toDouble()

                SlideAnimator.slideDownAndHide(requireView().findViewById(ViewIds.ll_flashbar_balance_available), context)
                // Runs the Continue check again with the amount already typed, e.g. 1,500 against
                // a new balance of 2,000 now reaches the listener.
                requireView().findViewById<Button>(ViewIds.btn_continue).performClick()
            }

        //AL MOMENTO DE TERMINAR LA CAPTURA SE PULSA CONTINUAR
        val moneyEditText = requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send)
        // The keyboard's Next action takes the same path as Continue; returning true consumes it,
        // and other actions return false to keep their default handling.
        moneyEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                KeyboardUtils.hideKeyboard(activity!!)
                requireView().findViewById<Button>(ViewIds.btn_continue).performClick()
                return@setOnEditorActionListener true
            }
            false
        }

    }

    // Implemented by the hosting activity to get the accepted amount text, which still contains
    // the currency formatting.
    interface AmountListener {
        fun onAmountEntered(amount: String)
    }

    companion object {
        /**
         * Tag passed to AppLogger when the listener cast fails in onAttach.
         */
        val TAG = PlusAmountFragment::class.java.canonicalName
        fun newInstance(): PlusAmountFragment {
            // Creates the fragment with no arguments; the caller must set them before the view is
            // created, since onViewCreated dereferences them with !!.
            return PlusAmountFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
