/*
 * Shows the screen where the user enters the amount to open the account, prefilled with the
 * minimum and showing the chosen origin account and the unit value. The factory puts the account,
 * minimum and unit value into arguments, onCreate reads them back, and onViewCreated fills the
 * views and attaches the listeners. A continue tap, or the keyboard's next action, parses the
 * typed text and asks the presenter to check it against the account balance and the minimum; the
 * cleaned text is submitted only if that check passes. The presenter answers through the view
 * methods: amount problems show a flash bar, service errors show a dialog that closes the
 * activity, and showMessage passes the result to the host activity's callback.
 */
package mx.com.dradatro.bancadigital.socioplus.presentation.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ObmeVia.benefits2.AmountFormatter
import ObmeVia.animation.SlideAnimator
import ObmeVia.callback.PlusPartnerMainCallback
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import androidx.core.content.ContextCompat as DrawableHelper
import ObmeVia.format2.StringFormatter
import kotlinx.android.synthetic.main.fragment_amount_plus_partner.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.socioplus.presentation.presenter.AmountPlusPartnerPresenter
import mx.com.dradatro.bancadigital.socioplus.utils.analytics.PlusPartnerTracker
import mx.com.dradatro.bancadigital.socioplus.utils.analytics.SocioPlusTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The fragment is its own click, editor-action and text listener, so every input event from the
 * layout reaches this one instance.
 */
class AmountPlusPartnerFragment : Fragment(), AmountPlusPartnerView, View.OnClickListener,
    TextView.OnEditorActionListener, TextWatcher {

    /**
     * Built on first use; showLoading and hideLoading both act on this same dialog instance.
     */
    private val loadingDialog by lazy { LoadingDialogFragment() }
    private var originAccount: AccountProduct? = null
    /**
     * Read from the arguments in onCreate; they stay 0.0 when the fragment was created without
     * arguments.
     */
    private var minAmount = 0.0
    private var unitValue = 0.0

    /**
     * Set in onAttach only when the host activity implements PlusPartnerMainCallback; otherwise it
     * stays null and showMessage passes nothing on.
     */
    private var callback: PlusPartnerMainCallback? = null

    companion object FragmentFactory {
        /**
         * Create a new instance of AmountPlusPartnerFragment
         * @param accountProduct Data about account selected
         * @param minimumAmount Minimum amount to open PP account
         * @param unitPrice Unit price
         */
        fun newInstance(
            accountProduct: AccountProduct,
            minimumAmount: Double,
            unitPrice: Double
        ): AmountPlusPartnerFragment {
            // The keys written here are the ones onCreate reads back.
            val fragment = AmountPlusPartnerFragment()
            val extras = Bundle().apply {
                putSerializable("origin_account", accountProduct)
                putDouble("min_amount", minimumAmount)
                putDouble("unit_value", unitPrice)
            }
            fragment.arguments = extras
            return fragment
        }
    }

    /**
     * Built on first use, which is the first continue tap, so the view exists by then.
     */
    private val presenter: AmountPlusPartnerPresenter by lazy {
        AmountPlusPartnerPresenter(this)
    }

    // region Interface's methods
    override fun showLoading() {
        loadingDialog.show(childFragmentManager, null)
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * NO_ERROR only hides the flash bar; each error case builds its message and slides the bar in.
     */
    override fun showAmountStatus(status: AmountPlusPartnerView.StatusAmount) {
        when (status) {
            AmountPlusPartnerView.StatusAmount.NO_ERROR -> hideFlashBar()
            AmountPlusPartnerView.StatusAmount.ERROR_MIN_AMOUNT -> {
                // The minimum amount, formatted as money, is placed into the string resource.
                val message =
                    getString(
                        R.string.lbl_min_amount_to_open_error_pp,
                        StringFormatter.formateToMoney(minAmount)
                    )
                showFlashBarError(
                    message
                )
            }
            AmountPlusPartnerView.StatusAmount.ERROR_INSUFFICIENT_BALANCE -> {
                val message =
                    getString(R.string.lbl_insufficient_balance_error_pp)
                showFlashBarError(
                    message
                )
            }
        }
    }

    override fun showError(
        title: String?,
        message: String?,
        statusError: AmountPlusPartnerView.StatusError
    ) {
        // Nothing is shown when the fragment has no context. Accepting or cancelling the dialog
        // both finish the host activity, so this error ends the flow.
        context?.run {
            // The dialog text is built from the title argument and the status.
            val msg = resolveErrorMessage(title, statusError)
            Utils.showAlertDialog(
                this,
                "",
                msg,
                getString(R.string.btn_accept),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    activity?.finish()
                },
                "",
                null,
                DialogInterface.OnCancelListener {
                    it.dismiss()
                    activity?.finish()
                }
            )
        }
    }

    override fun showMessage(calculatedAmount: String, units: String) {
        // Reads the field again and strips the currency sign and thousands separators, so
        // "$1,250.00" becomes "1250.00", before handing it to the activity with the presenter's
        // computed amount and units.
        val amountSend = txt_amount_send.text.toString()
            .replace("$", "").replace(",", "")
        callback?.onAmountReady(amountSend, calculatedAmount, units)
    }

    // endregion Interface's methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle the defaults remain: a null account and zero amounts.
        arguments?.let {
            originAccount = it.getParcelable("origin_account")
            minAmount = it.getDouble("min_amount")
            unitValue = it.getDouble("unit_value")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_amount_plus_partner,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // These fill the views before the text watcher is added below, so the prefilled amount
        // does not fire onTextChanged.
        setupLastStep()
        showAccountSummary()

        btn_continue.setOnClickListener(this)
        btnClose.setOnClickListener(this)
        txt_amount_send.run {
            setOnEditorActionListener(this@AmountPlusPartnerFragment)
            addTextChangedListener(this@AmountPlusPartnerFragment)
        }
        ic_back.setOnClickListener(this)
        ib_back_last_step.setOnClickListener(this)
        // Records the amount-screen view event once the views are wired.
        context?.let {
            // the tracking call goes through the flow's SocioPlusTracker
            run {
                val tracker = SocioPlusTracker(it)
                tracker.trackPlusPartnerEvent(PlusPartnerTracker.PlusPartnerEvent.ON_SP_SCREEN_AMOUNT_6)
            }
        }
    }

    // region Methods
    private fun setupToolbar() {
        ic_back.setImageResource(R.drawable.sds_icons_cerrar)
        tv_title_bar.text = getString(R.string.lbl_main_plus_partner)
        ic_info.visibility = View.INVISIBLE
        tv_subtitle_bar.visibility = View.GONE

        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar2,
            0
        )
        // Theme position 0 uses the light secondary colour; any other value uses the dark navbar
        // colour.
        rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0)
                    R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark
            )
        )
        progressBar.setProgressBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary_statusbar2
            ),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
        )
    }

    private fun setupLastStep() {
        // Prefills the minimum, so a continue tap without editing submits the minimum.
        txt_amount_send.setText(StringFormatter.formateToMoney(minAmount))
        ib_back_last_step.visibility = View.INVISIBLE
        txt_title_last_step.text = getString(R.string.lbl_sub_open_pp)
        // The label is the alias, or an empty string when the account or alias is null, then the
        // decrypted account number masked to its last four digits.
        txt_account_card_last_step.text = (originAccount?.alias ?: "") + " " + StringFormatter.maskAccountLast4(
            AesBase64Cipher.decryptTrimmed(originAccount?.accountNumber)
        )
        txt_format_amount_last_step.visibility = View.GONE
        txt_amount_last_step.visibility = View.VISIBLE
        // Shows the account balance formatted as money, passed through decryptTrimmed.
        txt_amount_last_step.text = AesBase64Cipher.decryptTrimmed(
            StringFormatter.formateToMoney(originAccount?.balance?.toDouble())
        )
        btn_search_actual_step.visibility = View.GONE
        txt_title_actual_step.run {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            text = getString(R.string.lbl_second_sub_open_pp)
        }
    }
    // endregion Methods

    override fun onClick(view: View) {
        // Each click goes through Utils.runWithDelay with the current context; nothing happens
        // while the fragment has no context.
        context?.let { ctx ->
            Utils.runWithDelay(ctx) {
                when (view.id) {
                    R.id.btnClose -> hideFlashBar()
                    R.id.btn_continue -> {
                        context?.let { ctx ->
                            run {
                                SocioPlusTracker(ctx).trackPlusPartnerEvent(PlusPartnerTracker.PlusPartnerEvent.ON_SP_SCREEN_AMOUNT_BTN_CONTINUE_7)
                            }
                        }

                        // The parsed amount is checked against the account balance and the
                        // minimum. The submitted value is the raw text stripped of "$" and ",", so
                        // "$1,000.00" is sent as "1000.00".
                        val amount = AmountFormatter.parseAmount(txt_amount_send.text.toString())
                        if (presenter.validateAmount(amount, getAccountMinAmount(), minAmount)) {
                            presenter.submitAmount(
                                txt_amount_send.text.toString().replace("$", "").replace(",", "")
                            )
                        }
                    }

                    // Both the toolbar icon and the step back button act like the system back
                    // button.
                    R.id.ic_back, R.id.ib_back_last_step -> activity?.onBackPressed()
                }
            }
        }
    }

    private fun showFlashBarError(message: String) {
        // The main button stays hidden while the bar is up; hideFlashBar shows it again.
        btn_plus_partner.visibility = View.GONE
        flash_bar.visibility = View.VISIBLE
        ll_icon_left.visibility = View.VISIBLE
        ivIconAlert.setImageResource(R.drawable.ic_alert_icon)
        tv_flashbar_message.text = message
        btnClose.run {
            visibility = View.VISIBLE
            setImageDrawable(
                DrawableHelper.getDrawable(this@AmountPlusPartnerFragment.context!!, R.drawable.ic_close_btn)
            )
        }
        // The bar slides in only after its icon, message and close button are set.
        SlideAnimator.slideUpAndShow(llFlashBar, context)
    }

    private fun hideFlashBar() {
        // onTextChanged calls this on every keystroke, and the check makes it act only while the
        // bar is on screen.
        if (flash_bar.isShown) {
            SlideAnimator.slideDownAndHide(flash_bar, context)
            flash_bar.visibility = View.GONE
            btn_sec_continue.visibility = View.GONE
            btn_plus_partner.visibility = View.VISIBLE
        }
    }

    private fun showAccountSummary() {
        // Replaces the summary area with the unit value and the minimum opening amount.
        txt_comision.visibility = View.GONE
        txt_actual_account_summary.text = getString(
            R.string.lbl_unit_value,
            StringFormatter.formateToMoney(unitValue)
        )
        txt_amount.text = getString(R.string.lbl_min_amount_without_param_to_open_pp)
        txt_account_balance_v2.text = StringFormatter.formateToMoney(minAmount)
        ll_balance_available_v2.visibility = View.VISIBLE
        btn_sec_continue.visibility = View.GONE
    }

    /**
     * Only the next action is handled: the keyboard is hidden and continue is clicked, so the same
     * check and submit run as on a tap. Other actions return false and keep their default
     * handling.
     */
    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity?.let {
                KeyboardUtils.hideKeyboard(it)
            }
            btn_continue.performClick()
            return true
        }
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the activity does not implement the callback, the cast failure is printed and
        // callback stays null.
        try {
            callback = activity as PlusPartnerMainCallback
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    // region Utils
    private fun resolveErrorMessage(
        message: String?,
        status: AmountPlusPartnerView.StatusError
    ): String {
        // ERROR_RESPONSE shows the given text, or the general service error when that text is
        // null; ERROR_FAILURE always shows the general service error.
        return when (status) {
            AmountPlusPartnerView.StatusError.ERROR_RESPONSE -> message
                ?: getString(R.string.general_error_service)
            AmountPlusPartnerView.StatusError.ERROR_FAILURE -> getString(R.string.general_error_service)
        }
    }

    /**
     * Returns the origin account's balance as a Double, or 0.0 when the account or its balance is
     * null; onClick passes it to validateAmount next to the minimum.
     */
    fun getAccountMinAmount(): Double {
        return originAccount?.balance?.toDouble() ?: 0.0
    }
    // endregion Utils

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Any edit removes a visible error, so a stale message never stays next to a changed
        // amount.
        hideFlashBar()
    }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun afterTextChanged(editable: Editable?) {}

    override fun onResume() {
        super.onResume()
        // The animation is skipped when the view lookup returns null.
        progressBar?.run {
            Utils.animateProgress(this, 3, 1, false, false)
        }
    }
}
