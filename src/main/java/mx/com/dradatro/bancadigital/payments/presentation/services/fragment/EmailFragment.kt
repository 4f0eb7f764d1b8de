/*
 * Collects an email address for a payment flow, checks it against Android's email pattern, and
 * passes a valid address to the host activity through EmailListener. onViewCreated reads the
 * service, the prestaPrenda mode and the account from the fragment arguments, then calls
 * configureSteps. configureSteps fills the titles, step summary, prefilled email and colours for
 * mode 2, mode 4 or any other value, then calls setupListeners. onAttach has to run first so the
 * listener exists. Errors appear only on submit and clear on any edit.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.fragment_email.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterFreq
import mx.com.dradatro.bancadigital.payments.presentation.services.data.util.BackgroundStyler
import mx.com.dradatro.bancadigital.payments.presentation.services.presenter.ServicesLoginPresenter
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.crypto.EncryptWS
import ObmeVia.format2.StringFormatter
import ObmeVia.payments3.PaymentFlowView

class EmailFragment : net.grandcentrix.thirtyinch.TiFragment<ServicesLoginPresenter, PaymentFlowView>(), PaymentFlowView {
    /**
     * Lazy, so context is read on first use rather than at construction; context!! throws if that
     * first use comes before attach or after detach.
     */
    private val edTextHelper: BackgroundStyler by lazy { BackgroundStyler(context !!) }
    private var emitterFreq: EmitterFreq? = null
    private var listener: EmailListener? = null
    private var email: String? = null
    private var account: AccountProduct? = null
    /**
     * Read from "PRESTA_PRENDA" with default 0, so a missing argument or any value other than 2 or
     * 4 takes the generic branches below.
     */
    private var prestaPrenda: Int? = null
    /**
     * Becomes true only when configureSteps fills the field from presenter.emailDefaultPP, and it
     * is forwarded unchanged to the listener with each submitted address.
     */
    private var emailPrefilled: Boolean = false

    /**
     * Picks one of three layouts from prestaPrenda, then a colour palette, and only then attaches
     * the listeners, because those listeners use views this method has already set up.
     */
    private fun configureSteps() {
        if (prestaPrenda == 2) {
            edTextHelper.setDefaultBackground(ll_email_text)
            // Uses the emitter's nombreComercial when it is present, otherwise a fixed fallback
            // title.
            tv_title_bar.text = if(emitterFreq?.emisor?.nombreComercial != null) emitterFreq?.emisor?.nombreComercial else "Presta Prenda"
            txt_title_last_step.text = "3. ¿Cuál es el monto a pagar?"
            txt_account_card_last_step.text=  "Monto total"
            // arguments!! requires the caller to supply arguments; a missing "AMOUNT_JEWELRY_SALE"
            // key gives the Bundle default 0.0.
            val montoPrestaPrenda = StringFormatter.formatUsdCurrency(arguments!!.getDouble("AMOUNT_JEWELRY_SALE"))
            txt_amount_last_step.text = Utils.formatAmountSpans(montoPrestaPrenda)
            txt_title_actual_step.text = "4.¿Cuál es tu correo electrónico?"

            btn_search_actual_step.visibility = ViewGroup.GONE
            tv_message_email.text = getString(R.string.presta_prenda_information_email)
            tv_message_email.textAlignment = View.TEXT_ALIGNMENT_TEXT_START

            // Prefill the default email and lock the field
            if (presenter.emailDefaultPP.isNotEmpty()) {
                edt_email_text.setText(presenter.emailDefaultPP)
                edt_email_text.isEnabled = false
                emailPrefilled = true
            }
        } else if (prestaPrenda == 4) {
            edTextHelper.setDefaultBackground(ll_email_text)
            tv_title_bar.text = if(emitterFreq?.emisor?.nombreComercial != null) emitterFreq?.emisor?.nombreComercial else "Presta Prenda"

            txt_title_last_step.text = "1. ¿A qué cuenta quieres que se te deposite?"
            txt_account_card_last_step.text = account!!.alias + StringFormatter.maskAccountLast4(account!!.accountNumber)
            val montoFormateado = StringFormatter.formatUsdCurrency(account?.balance?.toDouble())
            // As in branch 2, the formatted balance is shown as it is.
            txt_amount_last_step.text = Utils.formatAmountSpans(montoFormateado)
            txt_title_actual_step.text = "2.¿Cuál es tu correo electrónico?"


            btn_search_actual_step.visibility = ViewGroup.GONE
            tv_message_email.text = getString(R.string.presta_prenda_information_email_reformulation)
            tv_message_email.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            // Prefill the default email and lock the field
            if (presenter.emailDefaultPP.isNotEmpty()) {
                edt_email_text.setText(presenter.emailDefaultPP)
                edt_email_text.isEnabled = false
                emailPrefilled = true
            }
        } else {
            edTextHelper.setDefaultBackground(ll_email_text)
            tv_title_bar.text = if(emitterFreq?.emisor?.nombreComercial != null) emitterFreq?.emisor?.nombreComercial else "Pagar un servicio"
            txt_title_actual_step.text = "¿Cuál es tu correo electrónico?"
            btn_search_actual_step.visibility = ViewGroup.GONE

            // Outside modes 2 and 4 there is no previous-step summary, so that row is hidden
            // instead of filled.
            last_step_layout.visibility = ViewGroup.GONE
        }
        // The frequent style wins over the mode palette whenever the emitter has a frecuente
        // value, unless ServiceReferenceFragment says to skip it; theme position 0 gets the light
        // secondary colour, and any other position gets the dark navbar colour.
        if (emitterFreq?.frecuente != null && !ServiceReferenceFragment.isFrequentStyleSkipped()) {
            Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
            rootContainer.setBackgroundColor(
                    ContextCompat.getColor(
                            requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark
                    )
            )
            progressBar.setProgressBarColor(
                    ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
                    ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
            )
        } else {
            // Modes 2 and 4 share the statusbar3/progress3 palette; every other value reuses the
            // palette from the frequent branch.
            when (prestaPrenda) {
                2 -> {
                    Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)
                    rootContainer.setBackgroundColor(
                            ContextCompat.getColor(
                                    requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
                            )
                    )
                    progressBar.setProgressBarColor(
                            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
                            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
                    )
                }

                4 -> {
                    Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)
                    rootContainer.setBackgroundColor(
                            ContextCompat.getColor(
                                    requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
                            )
                    )
                    progressBar.setProgressBarColor(
                            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
                            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
                    )
                }

                else -> {
                    Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
                    rootContainer.setBackgroundColor(
                            ContextCompat.getColor(
                                    requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark
                            )
                    )
                    progressBar.setProgressBarColor(
                            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
                            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
                    )
                }
            }
        }
        setupListeners()
    }

    private fun notifyListener(email: String) {
        // The safe call drops the submission without notice when onAttach could not obtain a
        // listener.
        listener?.onEmailSubmitted(email, emailPrefilled)
    }

    private fun setupListeners() {

        ivClose.setOnClickListener {
            // In modes 2 and 4 the whole activity closes; otherwise only this step is popped to
            // return to the previous one.
            if (prestaPrenda == 2 || prestaPrenda == 4) {
                activity !!.finish()
            } else {
                fragmentManager !!.popBackStack()
            }
        }

        edt_email_text.setOnEditorActionListener { _, _, _ ->
            submitEmail()
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs after submitEmail.
            false
        }

        // Clean red zone
        edt_email_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any edit clears the red state, even if the new text is still invalid; validation
            // runs again only on submit.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                hideEmailError()
            }
        })

        // Tapping the previous-step summary goes back one step in the back stack.
        last_step_layout.setOnClickListener {
            fragmentManager !!.popBackStack()
        }
    }

    override fun providePresenter() = ServicesLoginPresenter(context, this)

    /**
     * Swaps the helper message for the error message and marks the input box with the error
     * background.
     */
    fun showEmailError() {
        edTextHelper.setErrorBackground(ll_email_text)
        error_message_email_domi.visibility = View.VISIBLE
        tv_email_cash_reference_msg.visibility = View.GONE
    }

    /**
     * Reverses showEmailError; it is also called on every keystroke, so it must stay cheap.
     */
    fun hideEmailError() {
        edTextHelper.setDefaultBackground(ll_email_text)
        error_message_email_domi.visibility = View.GONE
        tv_email_cash_reference_msg.visibility = View.VISIBLE
    }

    fun submitEmail() {
        if (Patterns.EMAIL_ADDRESS.matcher(edt_email_text.text.toString()).matches()) {
            email = edt_email_text.text.toString()
            hideEmailError()
            notifyListener(email !!)
        } else {
            showEmailError()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast fails when the host activity does not implement EmailListener; the
            // exception is logged and listener stays null.
            listener = activity as EmailListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * Only inflates the layout; all view setup waits for onViewCreated, when the synthetic view
     * references are available.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_email, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the progress bar animates again to step "NUM_STEP_PB" of
        // "TOTAL_STEP_PB" each time the screen returns.
        if (progressBar != null) {
            Utils.animateProgress(progressBar, arguments !!.getInt("TOTAL_STEP_PB"), arguments !!.getInt("NUM_STEP_PB"), false, false)
        }
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // The arguments must be read before configureSteps, because that method branches on
        // prestaPrenda, emitterFreq and account.
        emitterFreq = arguments!!.getParcelable("serviceSelected")
        prestaPrenda = arguments!!.getInt("PRESTA_PRENDA", 0)
        account = arguments?.getParcelable("ACCOUNT_ORIGIN")

        configureSteps()

        tv_subtitle_bar.visibility = ViewGroup.GONE
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)

        // The submit button and the keyboard action both go through submitEmail, so validation is
        // the same for either path.
        btnSubmitEmail.setOnClickListener {
            submitEmail()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object EmailFragmentFactory {
        private val TAG = EmailFragment::class.java.canonicalName
        fun getTag() = TAG
        /**
         * The returned fragment has no arguments; callers must set them before it is shown,
         * because onViewCreated and onResume use arguments!!.
         */
        fun newInstance() = EmailFragment()
    }

    interface EmailListener {
        /**
         * Receives only addresses that passed validation, together with whether the field was
         * prefilled and locked.
         */
        fun onEmailSubmitted(email: String, emailPrefilled: Boolean)
    }
}
