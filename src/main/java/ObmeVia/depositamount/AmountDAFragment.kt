/*
 * Drives the amount step of a service payment. It shows the institution, contract and origin
 * account chosen earlier, then reads the amount typed in. It either hands that amount to the host
 * activity or, when the balance is too small, passes it to the presenter. Arguments supply the
 * institution and origin account, and onViewCreated must read them before configureLastStepLayout
 * runs, because that method dereferences both. Alerts share one slide-up flashbar whose list lets
 * the user pick another origin account, which rewrites the fragment arguments and the activity's
 * selection.
 */
package ObmeVia.depositamount

import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.crypto.EncryptWS
import ObmeVia.depositazteca2.SendAccountsView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.sendmoneypresenter.SendAccountsPresenter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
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
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.DepositAztecaActivity
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.Instituciones
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class AmountDAFragment : TiFragment<SendAccountsPresenter, SendAccountsView>(), SendAccountsView {
    /**
     * Origin account whose balance caps the amount; first taken from the "ACOUNT_ORIGEN" argument,
     * then replaced when the user picks an account from the flashbar list.
     */
    var selectAccountOrigin: AccountProduct? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var amountView: AmountDAView? = null
    /**
     * Institution read from the arguments; its name heads the summary card and it is copied into
     * the rebuilt arguments when the origin account changes.
     */
    var institution: Instituciones? = null

    override fun providePresenter(): SendAccountsPresenter = SendAccountsPresenter(this.context!!)

    /**
     * If the host activity does not implement AmountDAView, the cast fails, the exception is only
     * logged and amountView stays null, so later confirmations through the safe call do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            amountView = activity as AmountDAView
        } catch (e: Exception) {
            AppLogger.logException(ServiceReferenceFragment2.getTag(), e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service_amount, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The animation runs only when the inflated layout contains the progress bar.
        if(view?.findViewById<ProgressBar>(ViewIds.progressBar) != null){
            Utils.animateProgress(view!!.findViewById(ViewIds.progressBar), 5, 3, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)
        // The background colour depends on whether BadApplication.themePosition is zero.
        view.findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark))
        view.findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3), ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3))

        // Both values must be set here, before configureLastStepLayout, which uses them with the
        // not-null operator; newInstance passes no arguments, so the caller has to set them before
        // the view is created.
        institution = arguments!!.getSerializable(DepositAztecaActivity.getInstitucionKey()) as Instituciones?
        selectAccountOrigin = arguments!!.getParcelable("ACOUNT_ORIGEN")

        configureLastStepLayout()

        view.findViewById<AppCompatImageView>(ViewIds.btnClose).setOnClickListener { activity!!.finish() }
        view.findViewById<LinearLayout>(ViewIds.btnBack).setOnClickListener { fragmentManager!!.popBackStack() }
        view.findViewById<Button>(ViewIds.btnContinue).setOnClickListener { validateAndSubmit() }
        // Pressing the keyboard's Next action hides the keyboard and then submits the same way as
        // the continue button; other actions return false and keep their default handling.
        view.findViewById<MoneyEditText>(ViewIds.txtAmountSend).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                KeyboardUtils.hideKeyboard(activity!!)
                validateAndSubmit()
                true
            }else false
        }

        // Choosing an account from the insufficient-balance list makes it the new origin, tells
        // DepositAztecaActivity, shows the new balance and closes the flashbar.
        view.findViewById<ListView>(ViewIds.lvAccountsOrigin).onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            val selected = parent.getItemAtPosition(position) as AccountProduct
            selectAccountOrigin = selected
            (activity as DepositAztecaActivity).setSelectedAccount(selectAccountOrigin)
            // Arguments are replaced with a new bundle so that a later read of "ACOUNT_ORIGEN"
            // yields the account just chosen rather than the original one.
            arguments = null
            arguments = Bundle().apply {
                putParcelable("ACOUNT_ORIGEN", selectAccountOrigin)
                putSerializable(DepositAztecaActivity.getInstitucionKey(), institution)
            }
            // Continue was hidden by showAccounts while the list was open; it is shown again now
            // that an origin has been chosen.
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txtAccountBalanceV2).text = EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(selectAccountOrigin!!.balance.toDouble()))
            SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.flashbar), context)
        }



    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Shows a flashbar containing the given [text].
     * @param text A text string
     * @param spannedText Styled text shown when [text] is empty.
     */
    private fun showFlashbar(text: String, spannedText: CharSequence) {
        // The content padding is 12 dp converted to pixels for the current density, and the alert
        // icon below is sized to a 39 dp square.
        var padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        requireView().findViewById<LinearLayout>(ViewIds.flashbarContent).setPadding(padding, padding, padding, padding)
        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.btnCheck).also {
            it.setImageResource(R.drawable.ic_alert_icon)
            padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics).toInt()
            it.layoutParams.height = padding
            it.layoutParams.width = padding
            it.requestLayout()
        }
        // The plain text wins when it is not empty; callers pass "" to have the styled spannedText
        // shown instead.
        if (!TextUtils.isEmpty(text)) requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text = text else requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text = spannedText
        // The account list belongs to the insufficient-balance variant of the flashbar, so it is
        // hidden for simple messages.
        requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).visibility = View.GONE
        SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(ViewIds.flashbar), context)
        requireView().findViewById<ImageView>(ViewIds.btnCloseFlashbar).also {
            it.setOnClickListener {
                requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.VISIBLE
                SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.flashbar), context)
            }
        }
    }

    /**
     * Parses the displayed amount and routes it: positive amounts within the origin balance go to
     * the host, larger ones go to the presenter, and zero or less shows an error in the flashbar.
     */
    private fun validateAndSubmit() {
        val editView = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
        val displayedAmount = editView.text.toString()
        val trimmedString =
                displayedAmount.replace("$", "")
                        .replace(",", "")
        val amount = trimmedString.trim().toDouble()
        if(amount > 0) {
            val maxAmount = selectAccountOrigin!!.balance.toDouble()
            // An amount equal to the balance is accepted; with a balance of 500.0, an amount of
            // 500.0 is confirmed while 500.01 goes to loadAccounts.
            if(amount <= maxAmount) {
                amountView?.onAmountConfirmed(amount, editView.bringAlnovaAmount())

            } else {
                // The amount that exceeded the balance is handed to the presenter instead of the
                // host, so no confirmation happens on this path.
                presenter.loadAccounts(amount)
            }
        } else {
            // For zero or negative input the message is built as a span so that the "$0.00" part
            // gets the amount styling from Utils.formatAmountSpans.
            val mensajeError = TextUtils.concat(SpannableString("El monto debe ser mayor a "), Utils.formatAmountSpans("$0.00"))
            showFlashbar("", mensajeError)
        }

    }



    companion object {
        private val TAG: String? = AmountDAFragment::class.java.canonicalName

        fun getTag(): String? = TAG

        /**
         * Creates a new instance of this fragment.
         */
        fun newInstance(): AmountDAFragment = AmountDAFragment()
    }

    override fun showLoading() {
        loadingDialog?.dismiss()
    }
    /**
     * View callback that reuses the flashbar layout of showFlashbar. With accounts it shows a
     * prompt and a selectable list; without any it shows a message and no list.
     */
    override fun showAccounts(accountProducts: List<AccountProduct>) {
        var padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        requireView().findViewById<LinearLayout>(ViewIds.flashbarContent).setPadding(padding, padding, padding, padding)
        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.btnCheck).also {
            it.setImageResource(R.drawable.ic_alert_icon)
            padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics).toInt()
            it.layoutParams.height = padding
            it.layoutParams.width = padding
            it.requestLayout()
        }
        if(accountProducts.isNotEmpty()) {
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text = "Saldo insuficiente, elige otra cuenta:"
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).visibility = View.VISIBLE
            val adapter = AccountsAdapter(context, accountProducts as ArrayList<AccountProduct>)
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).adapter = adapter
        } else {
            requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text = "No tienes cuentas con saldo suficiente"
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).visibility = View.GONE
        }
        // Continue is hidden in both branches; it reappears only when the flashbar is closed or an
        // account is picked from the list.
        requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.GONE
        SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(ViewIds.flashbar), context)
        // The close listener is set on every call, replacing the previous one, and restores the
        // continue button before hiding the flashbar.
        requireView().findViewById<ImageView>(ViewIds.btnCloseFlashbar).also {
            it.setOnClickListener {
                requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.VISIBLE
                SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.flashbar), context)
            }
        }
    }

    /**
     * Hides the earlier-step widgets, shows the available balance, numbers the step titles 2 and
     * 3, and fills the summary card; it needs arguments, institution and selectAccountOrigin to be
     * set.
     */
    fun configureLastStepLayout(){
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep).visibility = View.GONE

        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtComision).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).setText("2. ${getString(R.string.what_service_do_you_pay_for)}")
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = "3. ¿Cuánto quieres pagar?"
        // A missing or empty "NAME_ALIAS" falls back to the fixed prefix "Al contrato no. ", which
        // is then followed directly by the masked contract number.
        val contractAlias = if(TextUtils.isEmpty(arguments!!.getString("NAME_ALIAS"))){
            "Al contrato no. "
        } else {
            arguments!!.getString("NAME_ALIAS")
        }

        // The card holds two lines: the institution name, then the alias or prefix joined to the
        // masked "VIEW_CONTRACT_USER" value.
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text = "${institution!!.name}\n${contractAlias}${StringFormatter.maskAccountLast4(
            arguments!!.getString("VIEW_CONTRACT_USER")
        )}"
        requireView().findViewById<TextView>(ViewIds.txtAccountBalanceV2).text = Utils.formatAmountSpans(EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(selectAccountOrigin!!.doubleBalance)))
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Pagar un servicio"
        requireView().findViewById<AppCompatImageView>(ViewIds.btnClose).setImageResource(R.drawable.sds_icons_cerrar)

    }

    /**
     * Contract the host activity must implement to receive a confirmed amount as a number,
     * together with the text from MoneyEditText.bringAlnovaAmount.
     */
    interface AmountDAView {
        fun onAmountConfirmed(amount: Double, amountText: String)
    }

    /** The deposit host's name for the amount step's callback. */
    interface AmountView2 : AmountDAView

}
