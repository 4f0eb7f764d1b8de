/*
 * Runs the amount step of a credit card payment flow for a destination card passed in the fragment
 * arguments. onViewCreated reads "destinationSelected" and an optional "selectedOriginAccount",
 * fills the header and the last-payment line, and wires the continue button to the presenter's
 * checkAccountBalance. The presenter answers through the CreditCardsPaymentsView overrides:
 * setDisplayView shows or dismisses a loading dialog, and showError opens an alert. showAccounts
 * opens a warning flashbar and either passes the amount to the host through AmountListener or
 * shows an insufficient-balance message. The host activity must implement AmountListener, and it
 * is cast to CreditCardsPaymentsActivity when an origin account is picked.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_credit_card_amount.*

import net.grandcentrix.thirtyinch.TiFragment

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.ConsultaComisionResponse
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrecuentesTDC
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardsPaymentsView.DisplayView
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.Alert
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bancadigital.utils.extensions.toPixels
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.animation.SlideAnimator
import ObmeVia.creditcardpayments.CreditCardPaymentsPresenter
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter

/**
 * The fragment is also its own view, so presenter callbacks arrive at the overrides below.
 */
class CreditCardsAmountFragment : TiFragment<CreditCardPaymentsPresenter, CreditCardsPaymentsView>(),
    CreditCardsPaymentsView {
    
    /**
     * Set in onAttach. It stays null when the host is not an AmountListener, and every ?. call on
     * it then does nothing.
     */
    private var listener: AmountListener? = null
    
    /**
     * Only one loading dialog is tracked at a time. Each LOADING_VIEW dismisses the old dialog
     * before it replaces it.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    
    /**
     * Receives the amount text once the entered amount is accepted or an origin account is chosen.
     */
    interface AmountListener {
        fun onAmountSelected(amount: String)
    }
    
    companion object {
        val TAG = CreditCardsAmountFragment::class.java.canonicalName
        
        /**
         * Creates the fragment with no arguments. onViewCreated calls requireArguments and needs
         * "destinationSelected", so the caller must set arguments before the view is created.
         */
        fun newInstance(): CreditCardsAmountFragment {
            return CreditCardsAmountFragment()
        }
    }
    
    /**
     * Builds the presenter with this fragment as its view. getPresenter() below returns that presenter.
     */
    override fun providePresenter(): CreditCardPaymentsPresenter {
        return CreditCardPaymentsPresenter(context, this)
    }
    
    /**
     * FORM_VIEW only dismisses the dialog. LOADING_VIEW dismisses and then shows a new one, so at
     * most one stays visible. Every other value is ignored.
     */
    override fun setDisplayView(displayView: DisplayView) {
        when (displayView) {
            DisplayView.FORM_VIEW -> loadingDialog?.dismiss()
            
            DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                // requireFragmentManager throws when the fragment is not attached. The dialog is
                // shown with no tag.
                loadingDialog!!.show(requireFragmentManager(), null)
            }
            else -> {}
        }
    }
    
    /**
     * This override and the similar one-line overrides below only call super and add no behaviour.
     */
    override fun showDestinations(destinos: ArrayList<ClsItemsDestination>, frecuentesTDC: List<FrecuentesTDC>, tarjetasPropias: List<FrecuentesTDC>) {
        super.showDestinations(destinos, frecuentesTDC, tarjetasPropias)
    }
    
    override fun showOwnCards(tarjetasPropias: List<FrecuentesTDC>) {
        super.showOwnCards(tarjetasPropias)
    }
    
    /**
     * The path depends on the boolean argument "ORIGIN_ACCOUNT". Without it, a non-empty list
     * passes the amount on and an empty list shows the insufficient-balance text. With it, the
     * amount is compared against "AMOUNT_REQUIRED" instead. Every path then shows the flashbar.
     */
    override fun showAccounts(listAccounts: List<AccountProduct>?) {
        
        // Muestra el botón para cerrar el flashbar
        btnClose.visibility = View.VISIBLE
        
        // Ocultamos el teclado
        KeyboardHelper.hideKeyboard(requireActivity())
        
        // Configura el estilo del flashbar
        applyAlertState(R.drawable.sds_icons_warning_only_character, Alert.WARNING, true)
        
        if (!requireArguments().getBoolean("ORIGIN_ACCOUNT", false)) {
            // The !! throws when listAccounts is null.
            if (listAccounts!!.isNotEmpty()) {
                // Strips "$" and commas, so "$1,250.50" is passed on as the text "1250.50", not as
                // a number.
                val cantidadIngresada = txt_amount_send.text.toString().replace("\$", "").replace(",", "").trim()
                listener?.onAmountSelected(cantidadIngresada)
            } else {
                // Muestra el mensaje de saldo insuficiente
                tv_flashbar_subtitle.text = getString(R.string.no_balance_tdc)
                lv_accounts_origin.visibility = View.GONE
            }
        } else {
            // Verificamos si la cantidad ingresada es mayor al monto requerido
            val cantidadIngresada = txt_amount_send.text.toString().replace("\$", "").replace(",", "").trim().toDouble()
            // With AMOUNT_REQUIRED 1000, an amount of 1500 shows the message and 800 is passed on.
            // getDouble returns 0.0 when the key is absent, so in that case any positive amount
            // shows the message.
            if (cantidadIngresada > requireArguments().getDouble("AMOUNT_REQUIRED")) {
                // Muestra el mensaje de saldo insuficiente
                tv_flashbar_subtitle.text = getString(R.string.no_balance_tdc)
                lv_accounts_origin.visibility = View.GONE
            } else {
                // Notificamos el monto ingresado
                val montoIngresadoInput = txt_amount_send.text.toString().replace("\$", "").replace(",", "").trim()
                listener?.onAmountSelected(montoIngresadoInput)
            }
        }
        
        tv_flashbar_subtitle.visibility = View.VISIBLE
        tv_flashbar_message.visibility  = View.GONE
        // These three lines run on every path. The flashbar therefore always shows the subtitle
        // and never the message, and the account list ends up hidden.
        lv_accounts_origin.visibility   = View.GONE
        
        // Muestra el flashbar
        SlideAnimator.slideUpAndShow(llFlashbar, context)
        
        // Manejar eventos de los botones
        btnClose.setOnClickListener {
            // Mostrar (Continuar) y ocultar flashbar
            val buttonContinue = btn_continue
            // The close listener is set again on each call, replacing the previous one. It shows
            // the continue button again and slides the flashbar down.
            buttonContinue.visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(llFlashbar, context)
        }
        
    }
    
    override fun showSuccess(folio: String, isDobleAutenticacion: Boolean) {
        super.showSuccess(folio, isDobleAutenticacion)
    }
    
    /**
     * The alert has an empty title and one accept button label. The remaining arguments are passed
     * empty or null.
     */
    override fun showError(message: String) {
        Utils.showAlertDialog(
            requireContext(),
            "",
            message,
            getString(R.string.btn_accept),
            null,
            "",
            null,
            null
        )
    }
    
    override fun hideProgress() {
        super.hideProgress()
    }
    
    override fun showCommission(response: ConsultaComisionResponse) {
        super.showCommission(response)
    }
    
    override fun showPaymentStatus(statusTDCResponse: StatusTDCResponse) {
        super.showPaymentStatus(statusTDCResponse)
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException when the host does not implement AmountListener.
            // The exception is logged and listener stays null. A null activity casts to null.
            listener = activity as AmountListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }
    
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_credit_card_amount,
            container,
            false
        )
    }
    
    override fun onResume() {
        super.onResume()
        // Animación progress bar
        progressBar?.let { Utils.animateProgress(it, 4, 2, false, false) }
        
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Destino seleccionado
        val tdcsPropias = requireArguments().getParcelable<Parcelable>("destinationSelected")!! as ClsItemsDestination
        // May be null. It is a var because the account list click handler reassigns it.
        var selectedAccount = requireArguments().getParcelable<Parcelable>("selectedOriginAccount") as AccountProduct?
        
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        clContainer.setPadding(0, padding, 0, padding)
        
        // Colores
        val colorStatusBar = R.color.sds_color_secondary_statusbar3
        val colorProgressbar = R.color.sds_color_secondary_progress3
        // When themePosition is zero the light palette is used, otherwise the dark one. The same
        // test picks the warning and background colours in applyAlertState.
        val colorBackground = if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
        // Establecemos el color de la barra de estado
        Utils.setStatusBarColor(requireActivity(), colorStatusBar, 0)
        rootContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), colorBackground))
        
        // Progress
        setProgressBarColor(progressBar, ContextCompat.getColor(requireContext(), colorStatusBar), ContextCompat.getColor(requireContext(), colorProgressbar))
        
        /* Textos */
        tv_subtitle_bar.visibility = View.GONE
        ivClose.setImageResource( R.drawable.sds_icons_cerrar)
        tv_title_bar.text = getString(R.string.title_payment_tdc)
        
        // Texto del primer paso
        txt_title_last_step.text = "1. ¿Qué tarjeta pagas?"
        
        // Texto del segundo paso
        txt_title_actual_step.text = "2. ¿Cuánto quieres pagar?"
        txt_title_actual_step.gravity = Gravity.START
        
        // Muestra la fecha del último pago (si es que tiene realizados)
        val statusCodeLastPayment = tdcsPropias.fechaUltimoPago!!
        if (statusCodeLastPayment != "") {
            txt_date_last_send.visibility = View.VISIBLE
            val dollars = EncryptWS.decryptSafeUrl(tdcsPropias.importe!!).toDouble() / 100
            val amount = StringFormatter.formatUsdCurrency(dollars)
            val formatted = Utils.formatAmountSpans(amount)
            // The date is reformatted by formatLastPaymentDate and inserted after the formatted
            // amount.
            txt_date_last_send.text = "Pagaste $formatted el ${formatLastPaymentDate(statusCodeLastPayment)}"
        } else {
            txt_date_last_send.visibility = View.GONE
        }
        
        // Oculta componentes que no se usan
        btn_search_actual_step.visibility = View.GONE
        txt_actual_account_summary.visibility = View.GONE
        txt_comision.visibility = View.GONE
        ll_balance_available_v2.visibility = View.GONE
        
        // Destino seleccionado
        txt_account_card_last_step.text = tdcsPropias.title
        // subtitleOne is required (!!). The line shows it followed by a space and the masked
        // subtitleTwo.
        val montoTDC = tdcsPropias.subtitleOne!!
        val cardNumber = StringFormatter.maskAccountLast4(tdcsPropias.subtitleTwo)
        txt_amount_last_step.text = StringBuilder(montoTDC).append(" ").append(cardNumber)
        
        // Manejar evento para ver la lista de TDCs propias
        lastStepLayout.setOnClickListener {
            // Tapping the previous step pops the back stack to return to the earlier fragment.
            requireFragmentManager().popBackStack()
        }
        
        // Evento para salir del asistente
        ivClose.setOnClickListener {
            // Finishes the whole activity, not just this fragment, which leaves the flow.
            requireActivity().finish()
        }
        
        // Al dar clic en siguiente se presiona el botón continuar
        txt_amount_send.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                KeyboardHelper.hideKeyboard(requireActivity())
                btn_continue.performClick()
                true
            } else {
                false
            }
        }
        
        // Manejar evento del botón (continuar)
        btn_continue.setOnClickListener {
            // Strips "$" and thousands separators, so "$1,250.50" becomes "1250.50". Text that
            // still isn't numeric, including an empty field, is treated as zero.
            val montoIngresadoInput = txt_amount_send.text.toString().replace("\$", "").replace(",", "").trim()
            val cantidad = montoIngresadoInput.toDoubleOrNull() ?: 0.0
            
            // Zero, negative and non-numeric input all end up in the alert. For example, "-5"
            // gives -5.0 and "abc" gives 0.0.
            if (cantidad > 0) {
                KeyboardHelper.hideKeyboard(requireActivity())
                getPresenter().checkAccountBalance(montoIngresadoInput.toDouble())
            } else {
                // DismissClickListener closes the alert when OK is pressed.
                Utils.showAlertDialog(requireContext(), "Monto erroneo", "La cantidad a pagar debe ser mayor a $0.00", "OK", DismissClickListener, "", null, null)
            }
        }
        
        // Picking an origin account runs through Utils.runDelayed. The handler stores the account
        // in the activity, rebuilds the arguments, hides the flashbar and passes the amount on.
        lv_accounts_origin.setOnItemClickListener { parent, _, position, _ ->
            Utils.runDelayed(requireContext()) {
                // ✅ Actualizamos el argumento con la nueva cuenta seleccionada
                selectedAccount = parent.getItemAtPosition(position) as AccountProduct
                // Guardamos la cuenta en el Activity
                (activity as CreditCardsPaymentsActivity).setSelectedAccount(selectedAccount)
                
                // Guardamos la cuenta seleccionada
                val bundle = Bundle().apply {
                    // Only the destination and the new origin account are copied into the new
                    // bundle.
                    putParcelable("destinationSelected", requireArguments().getParcelable("destinationSelected"))
                    putParcelable("selectedOriginAccount", selectedAccount)
                }
                // Actualizamos los argumentos
                arguments = null
                // The bundle replaces the old arguments entirely, so "ORIGIN_ACCOUNT" and
                // "AMOUNT_REQUIRED" are dropped. A later showAccounts then takes the branch
                // without ORIGIN_ACCOUNT.
                arguments = bundle
                
                btn_continue.visibility = View.VISIBLE
                SlideAnimator.slideDownAndHide(llFlashbar, context)
                val montoIngresadoInput = txt_amount_send.text.toString()
                // Passes the field text exactly as typed, without removing "$" or commas.
                listener?.onAmountSelected(montoIngresadoInput)
            }
        }
        
    }
    
    /**
     * Only Alert.WARNING changes the layout. When isAppered is true, it sets right-only padding,
     * shows the tinted leftPad and gives btnCheck a tinted circle background. When false, it sets
     * even padding and hides leftPad. Every result gets the icon tint, the icon and a visible left
     * icon.
     */
    private fun applyAlertState(icon: Int, result: Alert, isAppered: Boolean) {
        
        if (result == Alert.WARNING) {
            if (isAppered) {
                
                //llCheckContainer
                val paddingValue = 12.toPixels()
                llCheckContainer.setPadding(0,0,paddingValue,0)
                
                leftPad.visibility = View.VISIBLE
                // themePosition 0 picks the light warning colour, and any other value picks the
                // dark one.
                val sds_color_system_warning1 = if (BadApplication.themePosition == 0) R.color.sds_color_system_warning1 else R.color.sds_color_system_warning1_dark
                leftPad.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), sds_color_system_warning1))
                // This local `context` holds a pixel padding value and shadows the fragment's
                // context inside this block.
                val context = 5.toPixels()
                btnCheck.setPadding(context, context, context, context)
                val heightInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()
                val widthInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()
                btnCheck.layoutParams.height = heightInPx
                btnCheck.layoutParams.width = widthInPx
                btnCheck.requestLayout()
                btnCheck.background = ContextCompat.getDrawable(requireContext(), R.drawable.sds_icons_circle)
                // Repeats the theme test. With 0 it reuses the light colour chosen above,
                // otherwise it uses the dark one, so btnCheck matches leftPad.
                btnCheck.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) sds_color_system_warning1 else R.color.sds_color_system_warning1_dark))
                
            } else {
                
                //llCheckContainer
                val paddingValue = 12.toPixels()
                llCheckContainer.setPadding(paddingValue,paddingValue,paddingValue,paddingValue)
                
                leftPad.visibility = View.GONE
                val widthInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()
                val heightInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()
                // Height takes widthInPx and width takes heightInPx. Both are 24 dp, so the size
                // is the same.
                btnCheck.layoutParams.height = widthInPx
                btnCheck.layoutParams.width = heightInPx
                btnCheck.requestLayout()
                
            }
        }
        
        // Runs for every Alert value, not just WARNING.
        btnCheck.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_background2 else R.color.sds_color_background2_dark))
        btnCheck.setImageResource(icon)
        ll_icon_left.visibility = View.VISIBLE
        
    }
    
    /**
     * Parses a "dd-MM-yyyy" string and reformats it as "dd/MMM/yyyy" with Spanish month names. It
     * strips every "." from abbreviated months, then passes the result through
     * TextFormatter.format. Text in another pattern makes parse throw ParseException.
     */
    fun formatLastPaymentDate(fechaUltimoPago: String): String? {
        val inputFormat = SimpleDateFormat("dd-MM-yyyy")
        val outputFormat = SimpleDateFormat("dd/MMM/yyyy", Locale("es", "ES"))
        return TextFormatter.format(outputFormat.format(inputFormat.parse(fechaUltimoPago)).replace(".", ""))
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
}
