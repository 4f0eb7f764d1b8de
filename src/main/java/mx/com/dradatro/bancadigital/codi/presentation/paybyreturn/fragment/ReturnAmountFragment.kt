/*
 * Shows a screen where the user enters how much of a CoDi charge to return, prefilled with the
 * paid amount, and checks the entry against the account balance and that paid amount. In
 * onViewCreated, setupViews adapts the inflated layout. readArguments then loads the amounts, or
 * shows an enrollment dialog if the user is not enrolled. The continue button and the keyboard
 * Next action both go through validateAmount and then checkAmount, which hands an accepted amount
 * to the host through ReturnAmountListener. The close icon reports the full paid amount instead.
 * The listener is only set in onAttach, and only when the host implements the interface.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybyreturn.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton

import ObmeVia.format2.format2Usd

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.CoDiEnrollmentActivity
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

class ReturnAmountFragment : Fragment() {

    /**
     * Callback for the host activity, which gets either a checked amount or, from the close icon,
     * the full pay amount.
     */
    interface ReturnAmountListener {
        fun onAmountConfirmed(amount: Double)
    }

    /**
     * Stays null unless the attaching context implements ReturnAmountListener; checkAmount
     * dereferences it with !!, while the close icon uses a safe call.
     */
    private var listener: ReturnAmountListener? = null
    private var amountToReturn = 0.0
    /**
     * accountBalance and payAmount stay 0.0 unless readArguments runs its enrolled branch and
     * parses the fragment arguments.
     */
    private var accountBalance: Double? = 0.0
    private var payAmount: Double? = 0.0

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // setupViews later restyles, retitles or hides several views of this inflated layout to
        // fit the return flow.
        return inflater.inflate(R.layout.fragment_sendmoney_commission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews runs first so the screen is styled before readArguments can prefill the field
        // or open the enrollment dialog; both rely on requireView, which is available here.
        setupViews()
        readArguments()

        requireView()
            .findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setOnClickListener {
                // payAmount is only ever assigned Double values, so the cast holds; the host
                // receives the full paid amount as if it were confirmed.
                listener?.onAmountConfirmed(payAmount as Double)
            }

        requireView()
            .findViewById<Button>(ViewIds.btnContinue)
            .setOnClickListener {
                validateAmount()
            }

        requireView()
            .findViewById<MoneyEditText>(ViewIds.txtAmountSend)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    KeyboardUtils.hideKeyboard(activity!!)
                    validateAmount()
                    // Returning true consumes the Next action; any other action returns false and
                    // falls through to default handling.
                    true
                } else false
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement the interface attaches normally but leaves listener null.
        if (context is ReturnAmountListener) {
            listener = context
        }
    }

    override fun onResume() {
        super.onResume()

        // Safe calls skip the animation if the view is gone; it runs on every resume, not only the
        // first.
        view?.findViewById<ProgressBar>(ViewIds.progressBar)
            ?.let { progressBar ->
                Utils.animateProgress(
                    progressBar,
                    1,
                    2,
                    false,
                    false
                )
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun validateAmount() {
        // Parses the typed text, for example "$1,234.50" becomes "1234.50" and then 1234.5; text
        // that still fails to parse becomes 0.0 and is rejected below.
        val amount = requireView()
            .findViewById<MoneyEditText>(ViewIds.txtAmountSend)
            .text
            .toString()
            .replace("$", "")
            .replace(",", "")
            .trim()
            .toDoubleOrNull() ?: 0.0

        amountToReturn = amount

        // Zero or negative amounts, including unparseable input, show the generic amount error
        // instead of reaching checkAmount.
        if (amountToReturn > 0) {
            checkAmount(amountToReturn)
        } else {
            showAlert(getString(R.string.str_codi_money_error_amount))
        }
    }

    private fun checkAmount(amountToReturn: Double) {
        // The balance check runs first. With balance 100, pay 150 and entry 120, the user sees the
        // insufficient balance message, not the maximum message. The comparisons are strict, so an
        // entry equal to either limit passes.
        if (amountToReturn > accountBalance!!) {
            showAlert("Saldo insuficiente en tu cuenta.")
        } else if (amountToReturn > payAmount!!) {
            showAlert("El monto máximo a devolver es de ${payAmount.format2Usd()}")
        } else {
            // The parameter shadows the field, but validateAmount stored the same value, so both
            // are equal here.
            listener!!.onAmountConfirmed(this.amountToReturn)
        }
    }

    /**
     * Sets status bar and progress colors, then picks the root background from
     * BadApplication.themePosition: 0 gives sds_color_secondary2 and any other value gives
     * sds_color_navbar_dark.
     */
    private fun setupViews() {
        val activity = requireActivity()
        Utils.setStatusBarColor(
            activity,
            R.color.sds_color_secondary_statusbar3,
            0
        )

        // Change background color
        requireView().
        findViewById<ConstraintLayout>(ViewIds.rootContainer)
            .setBackgroundColor(ContextCompat.getColor(requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark))

        val progress = requireView().
        findViewById<ProgressBar>(ViewIds.progressBar)

        progress.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3))

        // Title bar
        requireView().
        findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.ic_close_light_btn)

        // Title / subtitle texts
        requireView().
        findViewById<TextView>(ViewIds.txtTitleActualStep)
            .apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }

        requireView().
        findViewById<TextView>(ViewIds.tvTitleBar)
            .text = "Devolución de cobro con CoDi®"

        val scale = getResources().displayMetrics.density
        // Converts 50 dp to pixels, rounding to the nearest; at density 2.0 this gives 100.5,
        // truncated to 100 px.
        val marginPixels = (50 * scale + 0.5f).toInt()
        requireView().
        findViewById<TextView>(ViewIds.txtTitleLastStep)
            .setPadding(marginPixels, 0, 0, 0)

        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep)
            .text = "Pagar con QR"
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep)
            .text = "¿Cuánto vas a devolver?"

        // Change visibility
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep)
            .visibility = View.VISIBLE

        // Hides views of the shared layout that have no role when returning a charge.
        requireView().findViewById<TextView>(ViewIds.btnReject)
            .visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
            .visibility = View.GONE
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep)
            .visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep)
            .visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtComision)
            .visibility = View.GONE
        requireView().findViewById<ImageButton>(ViewIds.ibBackLastStep)
            .visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary)
            .visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout)
            .visibility = View.GONE
    }

    private fun readArguments() {
        if (CoDiUtils().isEnrolled()) {
            payAmount = arguments!!.getString("AMOUNT_PAY")!!.toDouble()
            accountBalance = arguments!!.getString("ACCOUNT_BALANCE","")!!.toDouble()
            showPayAmount()
        } else {
            showEnrollmentDialog()
        }
    }

    private fun showPayAmount() {
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).apply {
            isFocusable = true
            // Prefills the field with the formatted pay amount, so pressing continue without
            // editing returns the full charge if the balance allows it.
            setText(Utils.formatCurrency(payAmount))
        }
    }

    private fun showEnrollmentDialog() {
        // The dialog gets three callbacks: accept launches enrollment, cancel finishes the
        // activity, and the last one, which takes only the dialog, also finishes it.
        Utils.showAlertDialog(context!!,
            getString(R.string.codi_str_activate),
            getString(R.string.codi_str_message_enrollment_qr),
            "Activar",
            { dialogInterface, i ->
                dialogInterface.dismiss()
                // The host activity stays open while enrollment runs. The result for request
                // 555 is delivered only while this fragment's activity still exists.
                val enrollment =
                    Intent(context, CoDiEnrollmentActivity::class.java)
                enrollment.putExtra("needLogin", false)
                startActivityForResult(enrollment, 555)
            },
            "Cancelar",
            { dialogInterface, i ->
                dialogInterface.dismiss()
                // Declining enrollment closes the host activity, so the user never sees the amount
                // screen without enrollment.
                activity!!.finish()
            },
            { dialogInterface ->
                dialogInterface.dismiss()
                activity!!.finish()
            }
        )
    }

    private fun showAlert(message: String) {
        // Only the accept button gets a listener, and it just dismisses the dialog.
        Utils.showAlertDialog(
            context!!,
            getString(R.string.codi_str_alert_name),
            message,
            getString(R.string.btn_accept),
            DismissClickListener,
            "",
            null,
            null
        )
    }

    /**
     * Stateless singleton shared by every alert this fragment shows.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            555 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // On success, this passes RESULT_OK to the host's caller and closes the host.
                    // Any other result leaves this screen open with payAmount and accountBalance
                    // still 0.0, because readArguments is not run again.
                    activity!!.setResult(Activity.RESULT_OK)
                    activity!!.finish()
                }
            }
        }
    }

    companion object {
        private val canonicalClassName: String = ReturnAmountFragment::class.java.canonicalName as String

        fun getClassName() = canonicalClassName
        /**
         * Sets no arguments; callers must supply AMOUNT_PAY and ACCOUNT_BALANCE before the view is
         * created, or an enrolled user's readArguments fails.
         */
        fun newInstance() = ReturnAmountFragment()
    }
}
