/*
 * Shows the amount-entry step of a QR payment on a shared commission layout. It splits the QR
 * payload from the arguments on underscores, pre-fills the amount, restyles the layout and sends
 * analytics. Continuing, by the button or the keyboard's next action, runs validateAndSend, which
 * parses the amount, checks it against zero and the preselected-account balance, and then calls
 * the presenter's loadAccounts. The view callbacks below then either hand the amount to the host
 * activity's AmountConfirmListener or show an insufficient-balance flashbar. The flag that
 * setLoading stores is what showAccounts passes as the listener's second argument.
 */
package ObmeVia.easypay

import ObmeVia.animation.SlideAnimator
import ObmeVia.dialog.ActivityUtils
import ObmeVia.dialog.LoadingDialogFragment
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.views4.SendMoneyShortcutsView

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.fragment_sendmoney_commission.*

import mx.com.dradatro.bancadigital.accounts.data.analytics.QRPaymentTracker
import mx.com.dradatro.bancadigital.accounts.data.analytics.QRPaymentTrackerV2
import mx.com.dradatro.bancadigital.accounts.data.analytics.QrPaymentAnalytics
import mx.com.dradatro.bancadigital.accounts.data.analytics.QrPaymentAnalyticsV2
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view.ShortcutsView
import mx.com.dradatro.bancadigital.payments.presentation.easy.presenter.EasyPaymentPresenter
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class EasyPaymentAmountFragment : TiFragment<EasyPaymentPresenter, SendMoneyShortcutsView>(), SendMoneyShortcutsView {

    /**
     * Payload fields by index: 2 is the amount, 3 the payee name, 4 a description and 5 an
     * address. The title needs index 3, and the dapp branch needs indexes 2 to 5.
     */
    private var payParts: Array<String>? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var easyQrDapp = false
    /**
     * Written by validateAndSend and later forwarded by showAccounts, so it stays 0.0 until a
     * validation has run.
     */
    private var amountValue = 0.0
    /**
     * Stays 0.0 when MAX_BALANCE_ON_PRESELECTED_ACCOUNT is absent. Any positive amount then
     * exceeds it, so validateAndSend always shows the no-balance alert.
     */
    private var maxBalance = 0.0
    /**
     * Written only by setLoading and passed as the continuar argument of confirmAmount.
     */
    private var allowNoAccounts: Boolean = false

    /**
     * Implemented by the host activity, which receives the validated amount and the continue flag.
     */
    interface AmountConfirmListener {
        fun confirmAmount(monto: Double, continuar: Boolean)
    }

    private var amountListener: AmountConfirmListener? = null

    override fun showAccounts(accounts: List<AccountProduct>?) {
        // Converts 12dp to pixels for the current screen, for example 24px at density 2.0.
        val paddingValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, this.resources.displayMetrics).toInt()

        llAlertContainer.setPadding(paddingValue, paddingValue, paddingValue, paddingValue)

        ll_icon_left.visibility = View.VISIBLE
        btnCheck.setImageResource(R.drawable.ic_alert_icon)

        val intValueSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, this.resources.displayMetrics).toInt()
        btnCheck.layoutParams.height = intValueSize
        btnCheck.layoutParams.width  = intValueSize
        // The width and height are changed in place on the existing params, so requestLayout is
        // needed to apply the 39dp size.
        btnCheck.requestLayout()

        // A non-empty list always confirms. An empty list confirms only in the dapp flow with the
        // flag set; otherwise loading is dismissed, the account list and continue button are
        // hidden, and the flashbar slides in.
        if (accounts!!.isNotEmpty()) {
            amountListener!!.confirmAmount(amountValue, allowNoAccounts)
        } else if (easyQrDapp && allowNoAccounts) {
            amountListener!!.confirmAmount(amountValue, allowNoAccounts)
        } else {
            ActivityUtils.dismissLoading(activity!!)

            tv_flashbar_message.text = "Saldo insuficiente en tus cuentas."

            lv_accounts_origin.visibility = View.GONE
            btn_continue.visibility = View.GONE
            SlideAnimator.slideUpAndShow(llFlashbarContainer, context)
        }

        // Set again on every call. Closing the flashbar brings back the continue button but leaves
        // the account list hidden.
        ivFlashbarToggle.setOnClickListener {
            btn_continue.visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(llFlashbarContainer, context)

        }
    }

    /**
     * Updates no loading UI; it only records the flag that showAccounts forwards.
     */
    override fun setLoading(loading: Boolean) {
        this.allowNoAccounts = loading
    }

    override fun providePresenter(): EasyPaymentPresenter {
        return EasyPaymentPresenter(context!!, this)
    }

    override fun showDisplayView(displayView: ShortcutsView.DisplayView) {
        when (displayView) {
            // FORM_VIEW only closes the dialog, and any other value is ignored.
            ShortcutsView.DisplayView.FORM_VIEW -> loadingDialog?.dismiss()
            ShortcutsView.DisplayView.LOADING_VIEW -> {
                // Any existing dialog is closed first, so repeated LOADING_VIEW calls replace it
                // rather than stack a second one.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(fragmentManager!!, null)
            }
            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement the listener, the cast throws, the exception is
            // logged and amountListener stays null.
            this.amountListener = activity as AmountConfirmListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }

    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sendmoney_commission, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Step values come from the arguments, and getInt yields 0 for a missing key. Without
        // arguments the bar shows step 1 of 3.
        if (progressBar != null && arguments != null) {
            Utils.animateProgress(progressBar, arguments!!.getInt("TOTAL_STEP_PB"), arguments!!.getInt("NUM_STEP_PB"), false, false)
        } else if (progressBar != null) {
            Utils.animateProgress(progressBar, 3, 1, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Selects the dapp flow, which later unlocks the detail panel, the service validation and
        // the field-based editing rule.
        easyQrDapp = arguments!!.getBoolean("EASY_QR_DAPP", false)
        QrPaymentAnalytics(context!!).trackPaymentEvent(QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_3)

        // QR payload fields are separated by underscores
        payParts = arguments!!.getString("EASY_QR_RESULT")!!.split("_".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()

        // Must run after the split, because the title reads payParts[3].
        applyPaymentStyle()

        // For example, a payload like "a_b_150.00_Shop_Desc_Street" fills in 150.00. Trailing
        // empty segments were dropped, so a payload ending in "__" still keeps its real fields.
        txt_amount_send.setText(payParts!![2])

        // Checked with containsKey so that an absent value leaves the 0.0 default unchanged.
        if (arguments!!.containsKey("MAX_BALANCE_ON_PRESELECTED_ACCOUNT")) {
            maxBalance = arguments!!.getDouble("MAX_BALANCE_ON_PRESELECTED_ACCOUNT")
        }
        // Tag 6 is sent with the dapp origin code for "easyQRDapp" and with the other-origin code
        // for any other value.
        if(arguments?.containsKey("QR_PAYMENT_ORIGIN")!!) {
            when (arguments?.getString("QR_PAYMENT_ORIGIN")) {
                "easyQRDapp" -> {
                    QrPaymentAnalyticsV2(context!!).trackPaymentV2(
                            QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_6,
                            QrPaymentAnalyticsV2.getEasyQrDappOriginCode())
                }
                else -> {
                    QrPaymentAnalyticsV2(context!!).trackPaymentV2(
                            QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_6,
                            QrPaymentAnalyticsV2.getOtherOriginCode())
                }
            }
        }

        ivClose.setOnClickListener { activity!!.finish() }
        btn_continue.setOnClickListener {
            // Tag 7 is sent only for "easyQRDapp" or "otros"; any other origin sends nothing,
            // unlike tag 6 above.
            if(arguments?.containsKey("QR_PAYMENT_ORIGIN")!!) {
                when (arguments?.getString("QR_PAYMENT_ORIGIN")) {
                    "easyQRDapp" -> {
                        QrPaymentAnalyticsV2(context!!).trackPaymentV2(
                                QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_7,
                                QrPaymentAnalyticsV2.getEasyQrDappOriginCode())
                    }
                    "otros" -> {
                        QrPaymentAnalyticsV2(context!!).trackPaymentV2(
                                QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_7,
                                QrPaymentAnalyticsV2.getOtherOriginCode())
                    }
                }
            }
            validateAndSend() }
        // The keyboard path hides the keyboard and validates without sending tag 7, and it returns
        // true to consume the action.
        txt_amount_send.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        KeyboardUtils.hideKeyboard(activity!!)
                        validateAndSend()
                        return true
                    }
                }
                return false
            }
        })
        if (easyQrDapp) {
            // getDouble defaults to 0.0, so a missing BALANCE_AMOUNT also leads to
            // validateServices with the QR amount. That amount must parse as a number here.
            if(arguments?.getDouble("BALANCE_AMOUNT", 0.0) == 0.0){
                presenter!!.validateServices(payParts!![2].toDouble())
            }
            // Stores a fixed marker string in the default shared preferences for the dapp flow.
            val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            val editor = prefs.edit()
            editor.putString("TARJETA_AZTECA_DAPP", "TarjetaAztecaDapp")
            editor.apply()
            editor.commit()
            // An amount of 0.0 in the QR leaves the field editable for the user to type one; any
            // other amount is fixed.
            if (payParts!![2].toDouble() == 0.0) {
                txt_amount_send.isEnabled = true
            } else {
                txt_amount_send.isEnabled = false
            }

            linearlayout_detail_dapp.visibility = View.VISIBLE

            tv_header_title.text = "Detalle de mi pago"
            tv_name.text = payParts!![3]
            tv_description.text = payParts!![4]
            tv_address.text = payParts!![5]
            // The icon comes from an int resource id in the arguments.
            ivDappIcon.setImageResource(arguments!!.getInt("EASY_QR_DAPP_ICON"))

        }
        // Sent on every view creation, including a view recreated after returning to this screen.
        BadApplication.requestManagerFrom(context!!).trackEvent(TipoFlujo.EMPTY, OrigenFlujo.ORIGEN_VACIO, EventoAppsFlyer.CUANTO_PAGAS_QR)
    }

    private fun applyPaymentStyle() {
        // Sets the status bar to the same color used as the progress bar's primary color.
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)

        // root container
        root_container.setBackgroundColor(ContextCompat.getColor(requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark))

        // progress bar
        val primaryColor   = ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3)
        val secondaryColor = ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        progressBar.setProgressBarColor(primaryColor, secondaryColor)

        ivClose.setImageResource(R.drawable.ic_close_light_btn)

        tv_title_bar.text = "Pagar"

        // capitalizeFully lowercases each word and then capitalizes its first letter, so "TIENDA
        // CENTRAL" becomes "Tienda Central".
        txt_title_last_step.text = "Pagas a ".plus(WordUtils.capitalizeFully(payParts!![3]))
        // Converts 50dp to pixels, rounded half up, so density 3.0 gives 150.5, which truncates to
        // 150px.
        txt_title_last_step.setPadding((50 * this.resources.displayMetrics.density + 0.5f).toInt(), 0, 0, 0)

        txt_account_card_last_step.text = "Pago con QR"
        txt_title_actual_step.text = "¿Cuánto quieres pagar?"

        txt_title_actual_step.gravity = Gravity.CENTER

        // hide views not used in this flow
        tv_subtitle_bar.visibility = View.GONE
        btn_search_actual_step.visibility = View.GONE
        txt_amount_last_step.visibility = View.GONE
        txt_comision.visibility = View.GONE
        ib_back_last_step.visibility = View.GONE
        txt_actual_account_summary.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun validateAndSend() {
        // Strips "$" and "," before parsing, so "$1,250.50" becomes 1250.5. Text that does not
        // parse becomes 0.0, which takes the zero-amount alert branch.
        amountValue = txt_amount_send.text.toString().replace("$", "").replace(",", "").trim().toDoubleOrNull() ?: 0.0
        if (amountValue == 0.0) {
            val msg = getString(R.string.str_codi_money_error_amount)
            showAlert(msg)
        } else if (amountValue > maxBalance) {
            val msg = getString(R.string.alert_error_on_no_balance_enough)
            showAlert(msg)
        } else {
            // amountValue has already been stored, so showAccounts can forward the same figure.
            presenter!!.loadAccounts(amountValue)
        }
    }

    private fun showAlert(message: String) {
        // The alert has an empty title and a single accept button that only dismisses it.
        Utils.showAlertDialog(context!!, "", message, getString(R.string.btn_accept),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, "", null, null)
    }

    companion object {

        /**
         * Used when logging in onAttach and exposed through TAG_NAME.
         */
        private val TAG = EasyPaymentAmountFragment::class.java.canonicalName

        val TAG_NAME: String
            get() = TAG

        /**
         * Sets no arguments, but onViewCreated needs them, EASY_QR_RESULT included, so the caller
         * must supply a Bundle.
         */
        fun newInstance(): EasyPaymentAmountFragment {
            return EasyPaymentAmountFragment()
        }
    }
}
