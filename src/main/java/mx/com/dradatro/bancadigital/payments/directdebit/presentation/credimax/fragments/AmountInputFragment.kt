/*
 * Shows an amount-entry step: it displays the period's punctual payment and the chosen origin
 * account with its balance, and pre-fills the amount field with a payment capacity figure. Titles,
 * step labels, colours, progress steps and amounts all come from the arguments bundle, so
 * arguments must be set before the view is created. On Continue, the typed amount is parsed and
 * compared with PAGO_PUNTUAL. A valid amount goes to the hosting activity through
 * AmountConfirmListener, which onAttach obtains. An amount that is too low or can't be parsed
 * opens a sliding alert bar built by showAmountAlert.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.text.DecimalFormat
import ObmeVia.crypto.EncryptWS
import ObmeVia.animation.SlideAnimator
import ObmeVia.format2.StringFormatter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.InfoDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

class AmountInputFragment : Fragment() {

    /**
     * Cast from the hosting activity in onAttach. It stays null if the activity doesn't implement
     * the interface, and then Continue does nothing even for a valid amount.
     */
    private var listener: AmountConfirmListener? = null

    /**
     * Receives the amount field's text exactly as displayed, so the value can still contain "$"
     * and grouping separators.
     */
    interface AmountConfirmListener {
        fun onAmountConfirmed(totalAmount: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A ClassCastException here is caught and logged rather than crashing the attach.
            listener = activity as AmountConfirmListener?
        }
        catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_amount, container, false)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the progress animation replays each time. It is skipped
        // when there is no view or there are no arguments.
        val progressBar = view?.findViewById<ProgressBar>(ViewIds.progressBar)
        if (progressBar != null && arguments != null) {
            Utils.animateProgress(
                progressBar,
                arguments!!.getInt("TOTAL_STEP_PB"),
                arguments!!.getInt("NUM_STEP_PB"),
                false,
                false
            )
        }
    }

    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // From here on, arguments and the activity are dereferenced with !!, so opening this
        // screen without an arguments bundle throws.
        Utils.setStatusBarColor(activity!!, arguments!!.getInt("COLOR_SB"), 0)

        var colorResource: Int
        val rootContainer = requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
        val context = context!!
        // Theme position 0 selects the light background resource; any other value selects the dark
        // navbar colour.
        colorResource = if (BadApplication.themePosition == 0) R.color.sds_color_background3 else R.color.sds_color_navbar_dark
        ContextCompat.getColor(context, colorResource)
            .let { rootContainer.setBackgroundColor(it) }


        val txtTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        txtTitleBar.text = arguments!!.getString("TITLE_TOOLBAR")

        val txtSubtitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        txtSubtitleBar.visibility = View.GONE

        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)

        val txtLastStep = requireView().findViewById<TextView>(ViewIds.txtTitleLastStep)
        txtLastStep.text = arguments!!.getString("LAST_STEP")

        val txtActualStep = requireView().findViewById<TextView>(ViewIds.txtTitleActualStep)
        txtActualStep.visibility = View.VISIBLE
        txtActualStep.text = arguments!!.getString("ACTUAL_STEP")
        txtActualStep.gravity = Gravity.CENTER_HORIZONTAL

        val fabActualStep = requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep)
        fabActualStep.visibility = View.VISIBLE
        fabActualStep.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        fabActualStep.setImageResource(R.drawable.ic_ayuda_btn)
        fabActualStep.setPadding(0,0,5,32)

        val llv1 = requireView().findViewById<LinearLayout>(ViewIds.llContent)
        llv1.setPadding(55,0,75,0)

        val txtCommissionTitle = requireView().findViewById<TextView>(ViewIds.txtCommission)
        txtCommissionTitle.visibility = View.VISIBLE

        val txtActualAccount = requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary)
        txtActualAccount.visibility = View.GONE

        val txtCommission = requireView().findViewById<TextView>(ViewIds.txtCommission)
        txtCommission.visibility = View.GONE

        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        val llbav2 = requireView().findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2)
        llbav2.visibility = View.VISIBLE

        val llBackground = requireView().findViewById<LinearLayout>(ViewIds.llBackground)
        llBackground.setBackgroundResource(R.color.flash_white)

        val txtAmountLabel = requireView().findViewById<TextView>(ViewIds.txtAmount)
        txtAmountLabel.visibility = View.VISIBLE
        txtAmountLabel.text = "Tu pago puntual del periodo es de"
        val txtBalanceAmount = requireView().findViewById<TextView>(ViewIds.txtAccountBalanceV2)
        // PAGO_PUNTUAL is formatted as currency, passed through decryptSafeUrl and
        // formatAmountSpans, then shown. The same value is read again on Continue as the minimum
        // amount.
        val formatUsd = StringFormatter.formatUsdCurrency(arguments!!.getDouble("PAGO_PUNTUAL"))
        val decryptedTrim = EncryptWS.decryptSafeUrl(formatUsd)
        val styledText = Utils.formatAmountSpans(decryptedTrim)
        txtBalanceAmount.text=styledText

        // The account needs both a description and an account number. The label shows the
        // description plus the masked last four digits of the decrypted number, and the balance is
        // formatted the same way as the punctual payment.
        val selectAccountAllowed: AccountAllowed? = arguments!!.getParcelable<AccountProduct>("ORIGIN_ACCOUNT_SELECT")!!
        if (selectAccountAllowed != null && !TextUtils.isEmpty(selectAccountAllowed.description) && !TextUtils.isEmpty(selectAccountAllowed.accountNumber)) {
            val txtActualCard = requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep)
            val account=StringBuilder(selectAccountAllowed.description)
            account.append(" ").append(StringFormatter.maskAccountLast4(EncryptWS.decryptSafeUrl(selectAccountAllowed.accountNumber)))
            txtActualCard.text=account.toString()

            val txtBalanceLastStep = requireView().findViewById<TextView>(ViewIds.txtAmountLastStep)
            val balance = EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(selectAccountAllowed.balance.toDouble()))
            val styledBalance = Utils.formatAmountSpans(balance)
            txtBalanceLastStep.text=styledBalance
        }
        else{
            // If either field is empty, this screen is popped off the back stack.
            fragmentManager!!.popBackStack()
        }

        val rootContainer2 = requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
        // When themePosition is 0 the caller's "COLOR_TB" colour is used; otherwise the dark navbar
        // colour.
        colorResource = if (BadApplication.themePosition == 0) arguments!!.getInt("COLOR_TB") else R.color.sds_color_navbar_dark
        // This replaces the background set near the start of the method. COLOR_TB goes through
        // ContextCompat.getColor, so it has to be a colour resource id.
        rootContainer2.setBackgroundColor(ContextCompat.getColor(context, colorResource))

        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        val progressDrawable = progressBar.progressDrawable
        // MULTIPLY tints the existing progress drawable with the COLOR_PB colour resource; the
        // drawable is then assigned back to the bar.
        progressDrawable.setColorFilter(ContextCompat.getColor(context, arguments!!.getInt("COLOR_PB")), PorterDuff.Mode.MULTIPLY)
        progressBar.progressDrawable = progressDrawable

        val containerLastStep = requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout)
        // Tapping the previous-step area goes back one screen.
        containerLastStep.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                fragmentManager!!.popBackStack()
            }
        })

        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Yes finishes the whole activity, not just this fragment. No only dismisses the
                // dialog through DismissDialogListener.
                Utils.showAlertDialog(this@AmountInputFragment.context!!, "", "¿Deseas salir de la operación?", "Si", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        activity!!.finish()
                    }
                }, "No", DismissDialogListener, null)
            }
        })

        val howPayItWorks = requireView().findViewById<TextView>(ViewIds.btnSecContinue)
        howPayItWorks.visibility = View.GONE

        val viewMoneyEditText = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
        // Zero decimal digits, so the field holds whole amounts only.
        viewMoneyEditText.setDecimalDigits(0)

        // The pattern groups thousands and rounds to a whole number using the default locale's
        // separators. For example, 12345.6 is shown as "12,346" when the separator is a comma.
        val df=DecimalFormat("##,##0")
        val capacidadPago = arguments!!.getDouble("CAPACIDAD_PAGO")
        viewMoneyEditText.setText(df.format(capacidadPago))

        val viewBtnContinue = requireView().findViewById<Button>(ViewIds.btnContinue)
        viewBtnContinue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val viewMoneyEditText = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
                // Strips "$" and "," before parsing, so "$1,500" becomes 1500.0. Text that still
                // isn't a number gives null, and null takes the alert branch.
                val amount = viewMoneyEditText.text.toString().replace("$", "").replace(",", "")
                val valueSend = amount.trim().toDoubleOrNull()

                val pagoPuntual = arguments!!.getDouble("PAGO_PUNTUAL")
                // The check is inclusive. With pagoPuntual 1200, "1,200" is accepted and "1,199"
                // shows the alert.
                if(valueSend != null && valueSend >= pagoPuntual){
                    listener?.let {

                        val totalAmount = viewMoneyEditText.text.toString()
                        it.onAmountConfirmed(totalAmount)
                    }
                }
                else{
                    // The keyboard is hidden first so the alert bar isn't covered.
                    KeyboardUtils.hideKeyboard(activity!!)
                    showAmountAlert()
                }
            }
        })

        fabActualStep.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val bundle = Bundle()
                // Builds the arguments for the help dialog, which shows this text and the drawable
                // given as IMG_INFO.
                bundle.putString("TEXT_INFO", "Es la cantidad ma\u0301xima que autorizas para que realicemos el cargo automa\u0301tico de tus cre\u0301ditos.")
                bundle.putInt("IMG_INFO", R.drawable.monto_maximo)
                // Assumes the fragment's context is a FragmentActivity; a different context makes
                // this cast throw.
                val fragmentManager = (this@AmountInputFragment.context as FragmentActivity).supportFragmentManager
                if (fragmentManager != null) {
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    InfoDialogFragment.newInstance().also {
                        it.arguments = bundle
                        if (!it.isVisible) {
                            it.show(fragmentTransaction, InfoDialogFragment.getTag())
                        }
                    }
                }
            }
        })
    }

    /**
     * Styles the shared flashbar as a warning and slides it into view. It sets 12dp padding, shows
     * the left icon area with a 39dp square alert icon, and sets the message. Each call sets the
     * close handler again; the close handler makes llBtnsMain visible and slides the bar away.
     */
    fun showAmountAlert() {
        // Converts dp to pixels with the screen density, and toInt truncates. At density 2.0, 12dp
        // becomes 24px.
        val dp12 =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, resources.displayMetrics)
                .toInt()
        val llFlashbarContainer =
            requireView().findViewById<LinearLayout>(ViewIds.llFlashbarContainer)
        llFlashbarContainer.setPadding(dp12, dp12, dp12, dp12)
        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.btnCheck)
            .setImageResource(R.drawable.ic_alert_icon)
        val dp39 =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39.0f, resources.displayMetrics)
                .toInt()
        requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.also {
            it.height = dp39
        }
        requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.also {
            it.width = dp39
        }
        // Changing layoutParams in place has no visible effect until a new layout pass is
        // requested.
        requireView().findViewById<ImageView>(ViewIds.btnCheck).requestLayout()
        requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text =
            "Esta cantidad debe de ser mayor o igual a tu pago puntual."
        SlideAnimator.slideUpAndShow(
            requireView().findViewById<LinearLayout>(ViewIds.llFlashbar),
            context
        )
        requireView().findViewById<ImageView>(ViewIds.btnCloseFlashbar)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    requireView().findViewById<LinearLayout>(ViewIds.llBtnsMain).visibility =
                        View.VISIBLE
                    SlideAnimator.slideDownAndHide(
                        requireView().findViewById<LinearLayout>(ViewIds.llFlashbar),
                        context
                    )
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Used as the log tag in onAttach.
         */
        val TAG: String? = AmountInputFragment::class.java.canonicalName
    }
}
