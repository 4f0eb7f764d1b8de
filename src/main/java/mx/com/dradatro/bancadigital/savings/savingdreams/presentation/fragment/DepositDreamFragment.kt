/*
 * Fragment for the deposit step of the savings-dream flow: it shows the chosen account's balance,
 * reads an amount and checks it before passing it to the host activity. The host activity must
 * implement DepositStepListener, which onAttach looks up. The host must also set selectedAccount
 * before the view is created, because onViewCreated and both validation paths read it. Creating
 * the view logs a tracking event and shows an info dialog, onViewCreated sets up the toolbar,
 * fields and handlers, and onResume reapplies the theme colors and hides the flashbar. Both the
 * keyboard action and the continue button run the same range check and report failures through
 * showFlashbar.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import ObmeVia.animation.SlideAnimator
import ObmeVia.crypto.EncryptWS
import ObmeVia.format2.StringFormatter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.SavingDreamsTracker
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDreamARC
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TypeOperation
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.ItemDeseo
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor

class DepositDreamFragment : Fragment() {

    /**
     * Host callback for a confirmed deposit; only onAttach assigns it, and it stays null when the
     * activity does not implement the interface.
     */
    var listener: DepositStepListener? = null
        private set
    var dream: ItemDeseo? = null
    var index: Int? = null
    private var amountText: String? = null
    /**
     * Lower bound for a valid deposit; it is private and only set here, so it stays 0.0 and
     * amounts of zero or less are rejected.
     */
    private var balance = 0.0
    /**
     * Account that funds the deposit; its balance is the upper bound for the amount, and it must
     * be set before the view is created.
     */
    var selectedAccount: AccountProduct? = null
    var enabled = false

    interface DepositStepListener {
        fun onDepositConfirmed(account: AccountProduct?, amount: String?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A failed cast is swallowed and listener stays null; the keyboard path then does
            // nothing, and the button path skips the callback.
            listener = activity as DepositStepListener
        } catch (e: ClassCastException) {
            // El activity no implementa la interfaz
        }
    }

    /**
     * super is not called; each time the view is created, TAG_Abono_1 is logged and the info
     * dialog is shown again, with its accept button handled by DismissDialogListener.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout also holds name and last-step sections, which onViewCreated hides so only the
        // amount step is shown.
        val view = inflater.inflate(R.layout.fragment_dream_principal, container, false)
        // Tracking
        SavingDreamsTracker().trackAlcanciaAbonoRetCanEvent(
            TrackDreamARC.TAG_Abono_1,
            null,
            null,
            TypeOperation.GENERAL_AL,
            SavingsDreamsActivity.flowId
        )
        // Mostrar diálogo informativo
        Utils.showAlertDialog(
            requireContext(),
            "Deposita a tu sueño",
            "Tu depósito se realizará desde la cuenta que elegiste para abrir tu alcancía.",
            getString(R.string.btn_accept),
            DismissDialogListener,
            "",
            null,
            null
        )
        return view
    }

    override fun onResume() {
        super.onResume()
        // Theme position 0 selects the light background and any other value the dark one; this
        // runs on every resume, so the color follows the current theme when the screen returns.
        requireView().findViewById<ConstraintLayout>(ViewIds.layout_dream_principal)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.color.flash_white else R.color.color_black
                )
            )
        Utils.animateProgress(
            requireView().findViewById<ProgressBar>(ViewIds.progressBar),
            2,
            1,
            false,
            false
        )
        // Ocultar banner
        SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar), context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)
        requireView().findViewById<ConstraintLayout>(ViewIds.layout_toolbar_dream)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
                )
            )
        requireView().findViewById<ProgressBar>(ViewIds.progressBar)
            .setProgressBarColor(
                ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
                ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
            )
        // Tracking
        SavingDreamsTracker().trackAlcanciaAbonoRetCanEvent(
            TrackDreamARC.TAG_Abono_2,
            null,
            null,
            TypeOperation.GENERAL_AL,
            SavingsDreamsActivity.flowId
        )
        // Botón de cierre
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_close_bar)
            .setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tv_title_bar)
            .text = "Deposita a tu sueño"
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar)
            .apply {
                visibility = View.VISIBLE
                text = "Ingresa la cantidad que quieres depositar a tu sueño."
            }
        // Closing ends the whole flow by finishing the host activity, not just this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_close_bar).setOnClickListener {
            requireActivity().finish()
        }
        // Ocultar campos de nombre y último paso
        requireView().findViewById<LinearLayout>(ViewIds.last_step_layout_dream).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.linear_dream_name).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.linear_dream_name_top).visibility = View.GONE
        // Mostrar campo de dinero
        requireView().findViewById<LinearLayout>(ViewIds.linear_dream_amount).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.txt_title_actual_step_two_dream)
            .text = "¿Cuánto depositas a tu sueño?"
        requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send_dream)
            .filters = arrayOf(InputFilter.LengthFilter(13))
        requireView().findViewById<TextView>(ViewIds.txt_amount)
            .text = "Saldo de tu cuenta"
        // Mostrar saldo
        selectedAccount?.let {
            // The balance is shown only when the account has both a description and an account
            // number; it goes through currency formatting, then EncryptWS.decryptSafeUrl, then
            // span formatting, and otherwise the label keeps its layout text.
            if (!TextUtils.isEmpty(it.description) && !TextUtils.isEmpty(it.accountNumber)) {
                requireView().findViewById<TextView>(ViewIds.txt_account_balance_v2)
                    .text = Utils.formatAmountSpans(
                        EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(it.balance!!.toDouble()))
                    )
            }
        }
        // Relabels the keyboard action key so that pressing it reaches the IME_ACTION_NEXT handler
        // below.
        requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send_dream).setImeActionLabel(
            "Continuar", EditorInfo.IME_ACTION_NEXT
        )
        requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send_dream).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (listener != null) {
                    KeyboardUtils.hideKeyboard(requireActivity())
                    // Example: typed text "$1,250.50" becomes 1250.5 after the dollar sign and
                    // commas are stripped.
                    amountText = requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send_dream).text.toString().trim()
                    val amountValue = amountText!!.replace("$", "").replace(",", "").toDouble()
                    // The accepted range is balance < amount <= account balance; with 500.00 in
                    // the account, 0 shows the enter-an-amount message, and 600 shows the
                    // insufficient-balance message and logs TAG_Abono_3.
                    if (amountValue <= balance || amountValue > selectedAccount!!.balance!!.toDouble()) {
                        if (amountValue <= balance) {
                            showFlashbar("Debes de ingresar un monto para depositar a tu sueño")
                        } else {
                            val msg = getString(R.string.msg_error_insuff_balance_alc)
                            showFlashbar(msg)
                            // Tracking error
                            SavingDreamsTracker().trackAlcanciaAbonoRetCanEvent(
                                TrackDreamARC.TAG_Abono_3,
                                null,
                                null,
                                TypeOperation.ERROR_AL,
                                SavingsDreamsActivity.flowId
                            )
                        }
                    } else {
                        // Hides any error bar still showing before the amount goes to the host.
                        SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar), context)
                        // Passes the trimmed, still formatted text, not the parsed number.
                        listener?.onDepositConfirmed(selectedAccount, amountText)
                    }
                }
            }
            // Returning false leaves the action unconsumed, so the system's default handling still
            // runs.
            false
        }
        // Repeats the keyboard-path checks, but here the keyboard and flashbar are not hidden and
        // the listener is reached only through a safe call.
        requireView().findViewById<Button>(ViewIds.btn_continue_dream).setOnClickListener {
            amountText = requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send_dream).text.toString().trim()
            val amountValue = amountText!!.replace("$", "").replace(",", "").toDouble()
            if (amountValue <= balance || amountValue > selectedAccount!!.balance!!.toDouble()) {
                if (amountValue <= balance) {
                    showFlashbar("Debes de ingresar un monto para depositar a tu sueño")
                } else {
                    val msg = getString(R.string.msg_error_insuff_balance_alc)
                    showFlashbar(msg)
                    // Tracking error
                    SavingDreamsTracker().trackAlcanciaAbonoRetCanEvent(
                        TrackDreamARC.TAG_Abono_3,
                        null,
                        null,
                        TypeOperation.ERROR_AL,
                        SavingsDreamsActivity.flowId
                    )
                }
            } else {
                listener?.onDepositConfirmed(selectedAccount, amountText)
            }
        }

    }

    /**
     * Turns the shared flashbar into an alert: it shows the close and icon views, sets the padding
     * and icon size, then slides the bar up with the message.
     */
    fun showFlashbar(message: String) {
        requireView().findViewById<ImageView>(ViewIds.btnClose)
            .visibility = View.VISIBLE
        // 12dp converted to pixels for the screen density, for example 36px at density 3.0.
        val paddingValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_content)
            .setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
        requireView().findViewById<LinearLayout>(ViewIds.ll_icon_left)
            .visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.btnCheck).setImageResource(R.drawable.ic_alert_icon)
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt()
        requireView().findViewById<ImageView>(ViewIds.btnCheck).apply {
            layoutParams.height = size
            layoutParams.width = size
            // layoutParams is changed in place, so requestLayout is needed for the 20dp size to
            // take effect.
            requestLayout()
        }
        requireView().findViewById<TextView>(ViewIds.tv_flashbar_message).text = message
        SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar), context)
        // The close listener is set again on every call; it shows the continue button and slides
        // the bar away.
        requireView().findViewById<ImageView>(ViewIds.btnClose).setOnClickListener {
            requireView().findViewById<Button>(ViewIds.btn_continue_dream).visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar), context)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * canonicalName can be null, so TAG is typed String?.
         */
        val TAG: String? = DepositDreamFragment::class.java.canonicalName
    }
}
