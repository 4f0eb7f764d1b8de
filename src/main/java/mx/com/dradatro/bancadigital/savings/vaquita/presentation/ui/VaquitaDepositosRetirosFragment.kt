/*
 * Collects a deposit or withdrawal amount for a vaquita and passes it to the hosting activity once
 * it passes validation. The activity-scoped VaquitaViewModel2 holds the shared state. Its flow
 * picks the withdrawal or deposit wording, tracking events and cap; maxAmount is the deposit cap;
 * and vaquita holds the stored balance that is the withdrawal cap. When the view is created the
 * fragment fills the title bar and input views, logs screen events and shows a blocking notice
 * dialog. The continue button and the keyboard's next action both run validateAmount, which shows
 * an inline alert or a confirmation dialog, and only on success does submitAmount pass the text to
 * VaquitaView.onAmountUpdated.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import ObmeVia.benefits2.AmountFormatter
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.format2.StringFormatter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import kotlinx.android.synthetic.main.fragment_vaquita_depostos_retiros.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.library.SDSContextualAlert
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTracker
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTrackerImpl
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel2
import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaFlows
import mx.com.dradatro.bancadigital.utils.extensions.Alert
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Also listens to the contextual alert's buttons, so its right button can close the alert.
 */
class VaquitaDepositosRetirosFragment: Fragment(), SDSContextualAlert.OnAlertClickListener {

    companion object {

        /**
         * canonicalName is nullable in the Java API, which is why getTag returns String?.
         */
        private val tag = VaquitaDepositosRetirosFragment::class.java.canonicalName

        fun getTag(): String? {
            return tag
        }

        /**
         * The bundle keys must match the ones read in onCreateView, or subtitle and question stay
         * null.
         */
        fun newInstance(subtitle: String, question: String): VaquitaDepositosRetirosFragment {
            return VaquitaDepositosRetirosFragment().apply {
                arguments = Bundle().apply {
                    putString("subtitulo", subtitle)
                    putString("question", question)
                }
            }
        }
    }

    private var subtitle: String? = null
    private var question: String? = null
    /**
     * Set in onAttach from the host activity and used to hand over the validated amount.
     */
    private var listener: VaquitaView? = null

    /**
     * Shared with the activity, so flow, maxAmount and vaquita must already be set before this
     * view is created, because most methods here force-unwrap them.
     */
    private val viewModel: VaquitaViewModel2 by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vaquita_depostos_retiros, container, false).apply {
            arguments?.let {
                // Read here, before onViewCreated, so that setupTitleBar and setupInputViews find
                // the values already set.
                subtitle = it.getString("subtitulo")
                question = it.getString("question")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar()
        setupInputViews()
        // Routes the alert's button clicks to onRightButtonClick and onActionClick below.
        sds_ca_e.setOnClick(this)

        VaquitaTrackerImpl(requireContext()).track(
            event = if (viewModel.flow!! == VaquitaFlows.RETIRAR_FLOW)
                VaquitaTracker.VaquitaEvent.SN_WITHDRAWAL_AMOUNT
            else
                VaquitaTracker.VaquitaEvent.SN_DEPOSIT_AMOUNT
        )

        VaquitaTrackerImpl(requireContext()).track(
            event = if (viewModel.flow!! == VaquitaFlows.RETIRAR_FLOW) VaquitaTracker.VaquitaEvent.SN_WITHDRAWAL_POP else
                VaquitaTracker.VaquitaEvent.SN_DEPOSIT_POP,
        )
        // The dialog cannot be dismissed by back or an outside tap, so the user must press the
        // positive button, which also logs the acceptance event.
        showSimpleDialog(
            getString(R.string.label_title_dialog_child),
            if (viewModel.flow == VaquitaFlows.RETIRAR_FLOW) getString(R.string.lbl_alert_retiro) else getString(R.string.lbl_alert_deposito),
            listenerPositive = { dialog, _ ->
                dialog.dismiss()

                VaquitaTrackerImpl(requireContext()).track(
                    event = if (viewModel.flow!! == VaquitaFlows.RETIRAR_FLOW)
                        VaquitaTracker.VaquitaEvent.SN_WITHDRAWAL_POP_BACEPTAR
                    else
                        VaquitaTracker.VaquitaEvent.SN_DEPOSIT_POP_BACEPTAR
                )

            },
            cancelable = false,
        )


    }


    @SuppressLint("ClickableViewAccessibility")
    fun setupInputViews() {
        // Actualiza el valor actual de la vaquita
        val currentAmount = when(viewModel.flow!!) {
            VaquitaFlows.RETIRAR_FLOW -> getString(
                R.string.lbl_retirar_vaquita,
                StringFormatter.formatUsdCurrency(getAmount())
            )
            else -> getString(
                R.string.lbl_depositar_vaquita,
                StringFormatter.formatUsdCurrency(getAmount())
            )
        }
        // The summary shows the current cap from getAmount: the vaquita balance when withdrawing
        // and maxAmount when depositing.
        txt_actual_account_summary.text = currentAmount
        txt_comision.visibility = View.GONE
        iv_info_saldo.visibility = View.VISIBLE
        // A themePosition of 0 selects the light tint, and any other value selects the dark one.
        iv_info_saldo.setColorFilter(
            ContextCompat.getColor(requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_system_info1 else R.color.sds_color_system_info1_dark)
        )

        txt_operation_vaquita.text = question

        // El botón y la acción del teclado validan y envían el monto; la acción del teclado además lo oculta
        btn_continue_vaquitaoperation.setOnClickListener { submitAmount() }
        txt_amount_send.apply {
            // Returning false from the listener below lets the editor's default handling of the
            // action run as well.
            setImeActionLabel("Continuar", EditorInfo.IME_ACTION_NEXT)
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    KeyboardUtils.hideKeyboard(requireActivity())
                    submitAmount()
                }
                return@setOnEditorActionListener false
            }

            // Any touch on the amount field closes an open alert and restores the continue button.
            // The event is then passed on to the field's own onTouchEvent, so focus and cursor
            // handling still work.
            setOnTouchListener { view, motionEvent ->
                hideContextualAlert()
                view?.onTouchEvent(motionEvent) ?: true
            }
        }
    }

    // Si el monto es válido lo envía a la actividad; si no, validateAmount muestra la alerta
    private fun submitAmount() {
        if (!validateAmount()) return

        VaquitaTrackerImpl(requireContext()).track(
            event = if (viewModel.flow!! == VaquitaFlows.RETIRAR_FLOW)
                VaquitaTracker.VaquitaEvent.SN_WITHDRAWAL_AMOUNT_BCONTINUAR
            else
                VaquitaTracker.VaquitaEvent.SN_DEPOSIT_AMOUNT_BCONTINUAR
        )

        // Passes the raw field text, still formatted, together with maxAmount, even in the
        // withdrawal flow.
        listener!!.onAmountUpdated(txt_amount_send.text.toString(), viewModel.maxAmount!!)
    }

    /**
     * The checks run in this order: zero, above the cap, then equal to the cap when withdrawing.
     * Only the else branch returns true. Example: with a cap of 500.0, "0" gives the zero error,
     * "600" gives the warning, "500" while depositing passes, and "500" while withdrawing opens
     * the confirmation dialog.
     */
    fun validateAmount(): Boolean = with(txt_amount_send) {
        when {
            AmountFormatter.removeFormat(text.toString(), true).toDouble() == 0.0 -> {
                VaquitaTrackerImpl(requireContext()).track(
                    event = if (viewModel.flow!! == VaquitaFlows.RETIRAR_FLOW)
                        VaquitaTracker.VaquitaEvent.SN_WITHDRAWAL_AMOUNT_ALERT_AMOUNT_ZERO
                    else
                        VaquitaTracker.VaquitaEvent.SN_DEPOSIT_AMOUNT_ALERT_AMOUNT_ZERO
                )

                // The error alert has an empty title and no action button. Only its right button,
                // or a touch on the field, closes it.
                showContextualAlert(
                    statusAlert = Alert.ERROR,
                    textTitle = "",
                    textSubtitle = getString(if (viewModel.flow!! == VaquitaFlows.RETIRAR_FLOW) R.string.lbl_error_retiro_zero else R.string.lbl_error_deposito_zero),
                    textAction = "",
                    isRightButtonVisible = true,
                    isActionButtonVisible = false
                )
                false
            }
            // Compares against the same cap that setupInputViews shows in the summary.
            AmountFormatter.removeFormat(txt_amount_send.text.toString(), true)
                .toDouble() > getAmount() -> {
                VaquitaTrackerImpl(requireContext()).track(
                    event = if (viewModel.flow!! == VaquitaFlows.RETIRAR_FLOW)
                        VaquitaTracker.VaquitaEvent.SN_WITHDRAWAL_AMOUNT_ALERT_AMOUNT
                    else
                        VaquitaTracker.VaquitaEvent.SN_DEPOSIT_AMOUNT_ALERT_AMOUNT
                )

                showContextualAlert(
                    statusAlert = Alert.WARNING,
                    textTitle = getString(R.string.lbl_error_deposito_invalid_title),
                    textSubtitle = getString(if (viewModel.flow!! == VaquitaFlows.RETIRAR_FLOW) R.string.lbl_error_retiro_invalid_text else R.string.lbl_error_deposito_invalid_text),
                    textAction = "",
                    isRightButtonVisible = true,
                    isActionButtonVisible = false
                ).run { false }
            }
            // Withdrawing the whole balance asks for confirmation. This branch returns false, so
            // submitAmount stops, and only the dialog's positive button sends the amount to the
            // listener.
            AmountFormatter.removeFormat(txt_amount_send.text.toString(), true)
                .toDouble() == getAmount() && viewModel.flow == VaquitaFlows.RETIRAR_FLOW -> {
                showSimpleDialog(
                    getString(R.string.tv_title_bar_vaquita),
                    getString(R.string.lbl_retiro_total_vaca),
                    textBtnNegative = "CANCELAR",
                    listenerPositive = { dialog, _ ->
                        dialog.dismiss()
                        listener!!.onAmountUpdated(txt_amount_send.text.toString(),
                            viewModel.maxAmount!!)
                    },
                    listenerNegative = { dialog, _ -> dialog.dismiss() },
                    cancelable = false,
                )
                false
            }
            else -> true
        }
    }

    /**
     * Setting the continue button to INVISIBLE rather than GONE keeps its layout space while the
     * alert is visible.
     */
    fun showContextualAlert(
        statusAlert: Alert,
        textTitle: String,
        textSubtitle: String,
        textAction: String,
        isRightButtonVisible: Boolean,
        isActionButtonVisible: Boolean,
    ) = with(sds_ca_e) {
        setStatusAlert(statusAlert.value)
        setTextTitle(textTitle)
        setTextSubtitle(textSubtitle)
        setTextAction(textAction)
        setRightButtonIsVisible(isRightButtonVisible)
        setActionButtonIsVisible(isActionButtonVisible)
        visibility = View.VISIBLE
        ll_contextual_alert_dr.visibility = View.VISIBLE
        btn_continue_vaquitaoperation.visibility = View.INVISIBLE
    }

    /**
     * Undoes showContextualAlert, both views to GONE and the button back to VISIBLE, so the two
     * must stay in step.
     */
    fun hideContextualAlert() {
        sds_ca_e.visibility = View.GONE
        ll_contextual_alert_dr.visibility = View.GONE
        btn_continue_vaquitaoperation.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement VaquitaView, or this cast throws ClassCastException.
        listener = activity as VaquitaView
    }

    // Configura toooolllooo lo que esta en la barra superior
    fun setupTitleBar() {
        tv_subtitle_bar.text = subtitle
        // The subtitle text is set but then hidden.
        tv_subtitle_bar.visibility = View.GONE
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        // Force-unwraps flow, so the view model must have a flow before this runs.
        tv_title_bar.text = when(viewModel.flow!!) {
            VaquitaFlows.RETIRAR_FLOW -> "Retirar"
            else -> "Depositar"
        }
        rootContainer.setBackgroundColor(ContextCompat.getColor(requireContext(),
            if (BadApplication.themePosition == 0) R.color.bluish_green_two else R.color.sds_color_navbar_dark))
        ivClose.setImageResource(R.drawable.ic_back_light_icon)
        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )
        // Close behaves like the system back button on the host activity.
        ivClose.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // The synthetic property can be null when the view is not present, so the animation only
        // runs when the bar exists.
        if (progressBar != null) {
            Utils.animateProgress(progressBar, 2, 1, false, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // En retiro el tope es el monto descifrado de la vaquita; en depósito, el monto máximo del view model
    fun getAmount(): Double = when(viewModel.flow!!) {
        VaquitaFlows.RETIRAR_FLOW -> AmountFormatter.removeFormat(
            Utils.formatAmount(AesBase64Cipher.decryptTrimmed(viewModel.vaquita!!.detail!!.vaquitaAmount!!)), true).toDouble()
        else -> viewModel.maxAmount!!
    }

    /**
     * Closing the alert also brings back the continue button.
     */
    override fun onRightButtonClick(view: View?) {
        hideContextualAlert()
    }

    override fun onActionClick(view: View?) {
        super.onActionClick(view)
    }

}
