/*
 * Shows a credit renewal offer screen driven by a RequestPresenter. The fragment reads the
 * validation and amounts objects from its arguments, opens a loading dialog, and then either asks
 * the presenter to validate the renewal or hands it the amounts after a 600 ms delay. The
 * presenter answers through the RenewalOfferView callbacks, which toggle and fill views, build
 * tooltip and discount texts, and forward the chosen offer to RenewalActivity. State that several
 * callbacks share lives in fields: the loading dialog, the insurance flag, the origin code and the
 * tooltip text. onDestroyView cancels the pending task and the login subscription.
 */
package mx.com.dradatro.bancadigital.credit.renewal.fragment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.renewal.RenewalOfferView
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import butterknife.ButterKnife
import kotlinx.android.synthetic.main.fragment_request_credit.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTracker.SegurosCreditPersonalEvent
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTrackerImpl
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.RenovationValidation
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ValoramosIngresos
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.credit.renewal.RenewalActivity
import mx.com.dradatro.bancadigital.credit.renewal.presenter.RequestPresenter
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogActionListener
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogModalFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Both the presenter's view and the listener for the tooltip modal's status, so onStatusSelected
 * receives the result of the dialog opened from the insurance info icon.
 */
class RenewalOfferFragment : TiFragment<RequestPresenter, RenewalOfferView>(), RenewalOfferView, DialogActionListener {

    /**
     * Copied from the "mensajeOrigen" argument in onViewCreated; 1 and 2 choose the notification
     * and available-products AppsFlyer origins, and any other value chooses home.
     */
    private var messageOrigin: Int = 0
    /**
     * Created fresh on each tap of the insurance info icon; onStatusSelected dismisses it with
     * `!!`, so that tap must come before a CANCEL status arrives.
     */
    private var modalFragment: DialogModalFragment? = null
    /**
     * Written only by setSubmitEnabled and read by showRenewalDetails to pick which analytics
     * event is sent.
     */
    private var insuranceSelected = false
    /**
     * Read from the "origen" argument with a default of 3, and passed to every requestBestOffer
     * call and analytics event.
     */
    private var origin = 0
    /**
     * Replaced by the serialized argument in onViewCreated; most texts read its
     * renovationValidation with `!!`, so that value must not be null.
     */
    private var initialValidation = InitialValidationResponse()

    private var isOffer = false
    /**
     * Set by showContentState and dismissed by showEmptyState; only the most recently shown dialog
     * is held here.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Holds the unsubscribe action for the login observer so that onDestroyView can release it.
     */
    private var disposeLogIn: (() -> Unit)? = null
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * delayed amounts task runs on that thread.
     */
    private val delayHandler = Handler()
    /**
     * Kept so that onDestroyView can remove the task if the view goes away before the 600 ms delay
     * ends.
     */
    private var amountsTask: Runnable? = null

    private var amountsResponse: AmountsResponse = AmountsResponse()
    /**
     * Filled by showRange and used as the body of the insurance tooltip; until showRange runs, the
     * tooltip shows the field's initial value.
     */
    private var tooltipText: String = ""
    private val formatter = CreditUtils()
    val offerFormatter = CreditUtils()

    /**
     * When active, only the bar's text is updated and the caller controls its visibility; when
     * inactive, the bar is hidden. For amount 250 the text ends with "$250".
     */
    private fun showDigitalPaymentFlashbar(amount: Int, active: Boolean) {
        val text: String = if (active) {
            "Si pagas puntual con la App, tu pago digital con descuento, será de $$amount"
        } else {
            "Con este plazo y monto no tendrás el beneficio de pago digital con descuento"
        }
        if (active) {
            tv_flashbar_dig.text = text
        } else {
            ll_flashbar_dig.visibility = View.GONE
        }
    }

    /**
     * Reopens the loading dialog before asking the presenter for the best offer, so the
     * presenter's reply is expected to close it through showEmptyState.
     */
    override fun showSummary() {
        showContentState()
        presenter.requestBestOffer(origin)
    }

    /**
     * An amount of 0 means there is no digital discount, so both the flashbar and the digital
     * payment row are hidden; any other amount shows them and fills both texts.
     */
    override fun showSelectedOption(amount: Int) {
        if (amount != 0) {
            ll_flashbar_dig.visibility = View.VISIBLE
            lin_pay_digital.visibility = View.VISIBLE
            edt_digital_description.visibility = View.VISIBLE
            showDigitalPaymentFlashbar(amount = amount, active = true)
            edt_digital_description.text = formatter.formatIntegerAmount(amount)
        } else {
            ll_flashbar_dig.visibility = View.GONE
            lin_pay_digital.visibility = View.GONE
        }
    }

    override fun hideSummary() {
        tv_ofert_seg_description.visibility = View.GONE
        tv_ofert.visibility = View.VISIBLE
        tv_ofert.text = getString(R.string.title_credit_offert)
    }

    /**
     * Only builds the tooltip text for later use and changes no view; the four values fill the
     * placeholders of the string resource in order.
     */
    override fun showRange(timely: Int, normal: Int, maxCredit: Int) {
        tooltipText =
            String.format(
                getString(R.string.msj_vidamax_text_tooltip),
                CreditUtils().formatIntegerAmount(timely),
                CreditUtils().formatIntegerAmount(normal),
                CreditUtils().formatIntegerAmount(maxCredit),
                CreditUtils().getPeriodFrequency(initialValidation.renovationValidation!!.period)
            )
    }

    override fun showSaveSuccess() {
        rel_content_pay_normal.visibility = View.GONE
    }

    /**
     * The timely amount loses its decimals before formatting for the edit field, while the labels
     * show the full formatted values.
     */
    override fun showDateRange(timelyMaxAmount: String, normalMaxAmount: String) {
        rel_content_pay_normal.visibility = View.VISIBLE
        edt_payTimely.setText(formatter.formatAmount(formatter.removeDecimals(timelyMaxAmount)))
        tv_normalAmount.text = formatter.formatAmount(normalMaxAmount)
        tv_normalAmountDetail.text = formatter.formatAmount(normalMaxAmount)
        tv_timelyAmount.text = formatter.formatAmount(timelyMaxAmount)

    }

    override fun showNoOffers() {
        tv_ofert_seg_description.visibility = View.VISIBLE
    }

    /**
     * themePosition 0 selects the light palette, and any other count selects the dark one. The
     * toolbar in onViewCreated uses the same rule.
     */
    fun applyInfoIconTint() {
        val color: Int =
            if (BadApplication.themePosition == 0) R.color.sds_color_system_info1
            else R.color.sds_color_system_info1_dark

        iv_infoIcon.setColorFilter(ContextCompat.getColor(requireContext(), color))
    }

    /**
     * Shows the discount block and fills it with the bonification sentence, the savings, the total
     * and the timely amount.
     */
    override fun showDetails(bonification: Int, timelyMaxAmount: Int, bonifyMaxAmount: Int, maxTimelyAmmount: Int) {
        tv_credit_run_message.visibility = View.VISIBLE
        ll_pay_without_benefit.visibility = View.VISIBLE
        ll_total_saving.visibility = View.VISIBLE
        iv_credit_run_label.visibility = View.VISIBLE
        // The spans below use fixed character offsets inside this sentence, so changing its fixed
        // wording changes which characters are colored and bolded.
        var text =
            "Banco Azteca Me Reconoce con $" +
                    bonification +
                    " pesos de descuento en el abono " +
                    offerFormatter.getPeriodFrequency(initialValidation.renovationValidation!!.period) +
                    " de este crédito."
        val spannableText = SpannableString(text)
        val colorBlue = -0xe85ab3
        spannableText.setSpan(ForegroundColorSpan(colorBlue), 0, 24, 0)
        spannableText.setSpan(StyleSpan(Typeface.BOLD), 0, 24, 0)
        // The end offset counts back from the end of the text, so it depends on the length of the
        // trailing wording and of the period-frequency word.
        spannableText.setSpan(ForegroundColorSpan(colorBlue), 29, text.length - 56, 0)
        spannableText.setSpan(StyleSpan(Typeface.BOLD), 29, text.length - 56, 0)
        tv_credit_run_message.text = spannableText
        tv_savingAmount.text = CreditUtils().formatIntegerAmount(bonifyMaxAmount)
        tv_totalAmount.text = CreditUtils().formatIntegerAmount(maxTimelyAmmount)
        edt_payTimely.setText(formatter.formatAmount(formatter.removeDecimals("" + timelyMaxAmount)))
        tv_puntual_description.text = String.format(getString(R.string.msg_even_offer_timely_pay), offerFormatter.getPeriodFrequency(initialValidation.renovationValidation!!.period))
        tv_timelyAmount.text = CreditUtils().formatIntegerAmount(timelyMaxAmount)
    }

    /**
     * Only CANCEL is handled; any other status leaves the modal as it is.
     */
    override fun onStatusSelected(status: DialogModalFragment.Status, alias: String) {
        if (DialogModalFragment.Status.CANCEL == status) {
            modalFragment!!.dismiss()
        }
    }

    /**
     * Sends one of two analytics events depending on the insurance flag, mutates the given
     * bestOffer with the renewal data, and hands everything to the host activity. The cast throws
     * if the fragment is hosted by any other activity.
     */
    override fun showRenewalDetails(renovationValidation: RenovationValidation, bestOffer: AmountMoney,
                                    digitsCard: String, mailSend: Boolean,
                                    rate: Double, amountInsurance: Offer) {
        if (insuranceSelected) {
            BadApplication.requestManagerFrom(context).trackEvent(
                "credito",
                "mejor_oferta_lo_quiero_3_S",
                "renovaciones_2")

        }else{
            BadApplication.requestManagerFrom(context).trackEvent(
                "credito",
                "mejor_oferta_lo_quiero_3",
                "renovaciones_2")
        }
        // These fields are set on the passed object itself, so the caller's AmountMoney carries
        // them afterwards.
        bestOffer.bonifica = renovationValidation.bonifica
        bestOffer.pagando = renovationValidation.paying
        // The income data comes from the validation read from the arguments, not from the
        // renovationValidation parameter.
        val valoramosTusIngresos = ValoramosIngresos()
        valoramosTusIngresos.marca = initialValidation.marca
        valoramosTusIngresos.submarca = initialValidation.submarca
        valoramosTusIngresos.nivel = initialValidation.nivel
        bestOffer.valoramosTusIngresos = valoramosTusIngresos
        bestOffer.cdpLiberar = renovationValidation.punctualSubscription
        (activity as RenewalActivity).showResumeRenewalWithInsurance(
            bestOffer, renovationValidation,
            digitsCard, mailSend, true, rate, amountInsurance
        )
    }

    /**
     * Closes the loading dialog if one was opened; with no dialog open it does nothing.
     */
    override fun showEmptyState() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    override fun showContentState() {
        progressDialog = LoadingDialogFragment.show2(requireFragmentManager())
    }

    override fun providePresenter(): RequestPresenter {
        return RequestPresenter(requireContext())
    }

    /**
     * Stores the flag for showRenewalDetails and shows or hides the insurance section to match it.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        insuranceSelected = enabled
        if (enabled) {
            rel_insuranceContent.visibility = View.VISIBLE
            lin_ofert.visibility = View.VISIBLE
            // The title comes from an HTML string resource; the mode-taking overload of fromHtml
            // needs API 24 or higher.
            if (Build.VERSION.SDK_INT >= 24) {
                tv_title_seguro.text = Html.fromHtml(
                    resources.getString(R.string.new_seguro),
                    Html.FROM_HTML_MODE_LEGACY
                )
            }
            tv_title_seguro.text = Html.fromHtml(resources.getString(R.string.new_seguro))
        } else {
            rel_insuranceContent.visibility = View.GONE
            tv_ofert_seg_description.visibility = View.GONE
            lin_ofert.visibility = View.GONE
        }
    }

    /**
     * Any value with a dot is cut to its integer part, e.g. "1500.50" becomes 1500.5 and then
     * "1500"; values without a dot pass through unchanged.
     */
    override fun showDescription(bestAmount: String) {
        val newString: String? = if (bestAmount.contains(".")) {
            "" + bestAmount.toDouble().toInt()
        } else {
            bestAmount
        }
        edt_bestAmount.setText(newString)
    }

    override fun showFolio(puntualText: String) {
        tv_puntualFolio.text = "Tu pago con descuento a $puntualText " + offerFormatter.getPeriodUnits(initialValidation.renovationValidation!!.period)
    }

    /**
     * termSelected is zero-based, so index 0 is shown as term 1 of the total terms.
     */
    override fun showTerms(termSelected: Int, terms: Int, payTimely: Int, payNormal: Int) {
        ll_special_even_offer.visibility = View.VISIBLE
        tv_offer_term.text = String.format(getString(R.string.msg_new_term_offer), (termSelected + 1).toString(), terms.toString())
        edt_offer_pay_timely.setText(SpannableStringBuilder(payTimely.toString()))
        edt_offer_pay_normal.text = formatter.formatIntegerAmount(payNormal)
    }

    /**
     * With exactly one amount that has at most one offer there is nothing to choose between, so
     * the best offer is requested again; e.g. one amount with two offers, or two amounts, goes on
     * to the renovation screen.
     */
    override fun showRenewalResult(renovationValidation: RenovationValidation, amountsResponse: AmountsResponse,
                                   digitsCard: String, amountInsurance: Offer) {
        if (amountsResponse.amountMoney.size == 1) {
            if (amountsResponse.amountMoney[0].offersList.isEmpty()) {
                showContentState()
                presenter.requestBestOffer(origin)
                return
            } else if (amountsResponse.amountMoney[0].offersList.size <= 1) {
                showContentState()
                presenter.requestBestOffer(origin)
                return
            }
        }
        (activity as RenewalActivity).showRenovation(amountsResponse, renovationValidation, digitsCard, amountInsurance)
    }

    /**
     * Inflates the layout and binds ButterKnife to the view; the synthetic accessors used
     * elsewhere resolve against this same layout.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_request_credit, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    /**
     * The progress bar is animated only when the view has it, and the status bar color is reset on
     * each resume.
     */
    override fun onResume() {
        super.onResume()
        if (progressBar != null) Utils.animateProgress(progressBar!!, 8, 4, false, false)
        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
    }

    /**
     * Reads the arguments, sets up the static texts, colors and listeners, and then starts
     * loading. The presenter's flowOrigin, initialValidation, isOffer and creditType are set
     * before validateRenewal or the delayed task, which may rely on them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialValidation = requireArguments().getSerializable("initialValidation") as InitialValidationResponse
        amountsResponse = requireArguments().getSerializable("amountsResponse") as AmountsResponse
        progressBar!!.setProgressBarColor(
            ContextCompat.getColor(this.requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(this.requireContext(), R.color.sds_color_primary_progress1)
        )
        ll_toolbar_person.background = ContextCompat.getDrawable(
            requireContext(),
            when (BadApplication.themePosition) {
                0 -> R.color.sds_color_primary
                else -> R.color.sds_color_navbar_dark
            }
        )
        iv_close.setImageResource(R.drawable.sds_icons_cerrar)
        // Closing ends the whole host activity, not only this fragment.
        iv_close.setOnClickListener {
            requireActivity().finish()
        }
        tv_title_bar.text = getString(R.string.title_credit_renewall)
        tv_tvSubtitleBar.visibility = View.GONE
        btn_sec_continue.visibility = View.VISIBLE
        btn_sec_continue.text = "PERSONALIZAR CRÉDITO"
        btn_wantIt.text = "LO QUIERO"
        ll_offerBlock.visibility = View.VISIBLE
        lin_ofert.visibility = View.VISIBLE
        messageOrigin = requireArguments().getInt("mensajeOrigen")
        // Sends the personal credit event and an AppsFlyer event whose origin depends on
        // messageOrigin, then opens the loading dialog and asks for the best offer.
        btn_wantIt.setOnClickListener {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_14, "personal_2",
                origin.toString(), "")
            if (messageOrigin == 1) {
                BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                    TipoFlujo.RENOVACION, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.CREDITO1_1
                )
            } else if (messageOrigin == 2) {
                BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                    TipoFlujo.RENOVACION, OrigenFlujo.PRODUCTOS_DISPONIBLES, EventoAppsFlyer.CREDITO1_1
                )
            } else {
                BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                    TipoFlujo.RENOVACION, OrigenFlujo.HOME, EventoAppsFlyer.CREDITO1_1
                )
            }
            showContentState()
            presenter.requestBestOffer(origin)
        }
        // The greeting is shown only when a non-null login is emitted; otherwise tv_name keeps its
        // layout state.
        val logInSubscription = LogInGatewayImpl().observeLogIn().subscribe { logIn: LogIn? ->
            if (logIn != null) {
                val nameClient = AppUtils.translateNomina(logIn.nombre)
                tv_name.visibility = View.VISIBLE
                tv_name.text = "$nameClient, esta es la mejor opción de Banco Azteca para ti"
            }
        }
        // Wrapping the unsubscribe in a lambda lets onDestroyView release it without keeping the
        // subscription type in a field.
        disposeLogIn = { logInSubscription.unsubscribe() }
        tv_maxCredit.text = "Crédito máximo autorizado"
        ll_flashbar_dig.visibility = View.GONE
        // Builds a new tooltip modal on each tap with the text from showRange, and registers this
        // fragment as its listener.
        iv_insuranceInfo.setOnClickListener {
            SegurosCreditPersonalTrackerImpl(requireContext()).trackSeguro(SegurosCreditPersonalEvent.SEGURO_TAG_0,
                "seguros", origin.toString())
            modalFragment = DialogModalFragment()
            modalFragment!!.configure(this@RenewalOfferFragment, "tooltip")
            modalFragment!!.setStage(DialogModalFragment.Stage.TOOLTIP)
            modalFragment!!.setContent(tooltipText, "", 0, R.color.bluish_green_two)
            modalFragment!!.setOrigin(origin.toString())
            modalFragment!!.show(requireFragmentManager(), "DialogFragmentModalToolTip")
        }
        // Customizing the credit goes to the presenter's renewal request instead of the best offer
        // request.
        btn_sec_continue.setOnClickListener {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_15, "personal_2",
                origin.toString(), "")
            presenter.sendRenewalRequest()
        }
        // Each of the three info icons opens a bottom sheet whose title and subtitle are passed as
        // arguments, most of them formatted with the period frequency.
        iv_ti_digitalInfo.setOnClickListener {
            val ttargs = Bundle()
            ttargs.putString("titleTooltip", getString(R.string.msg_even_offer_digital_payments))
            ttargs.putString(
                "subtitleTooltip",
                String.format(
                    getString(R.string.msg_renewal_digital_tooltip),
                    offerFormatter.getPeriodFrequency(initialValidation.renovationValidation!!.period)
                )
            )
            val ttdialog = TooltipBottomSheetDialog()
            ttdialog.arguments = ttargs
            ttdialog.show((requireContext() as FragmentActivity).supportFragmentManager, ttdialog.tag)
        }
        iv_ti_timelyInfo.setOnClickListener {
            val ttargs = Bundle()
            ttargs.putString(
                "titleTooltip",
                String.format(
                    getString(R.string.msg_even_offer_timely_payments),
                    offerFormatter.getPeriodFrequency(initialValidation.renovationValidation!!.period)
                )
            )
            ttargs.putString(
                "subtitleTooltip",
                String.format(
                    getString(R.string.msg_renewal_puntual_tooltip),
                    offerFormatter.getPeriodFrequency(initialValidation.renovationValidation!!.period)
                )
            )
            val ttdialog = TooltipBottomSheetDialog()
            ttdialog.arguments = ttargs
            ttdialog.show((requireContext() as FragmentActivity).supportFragmentManager, ttdialog.tag)
        }
        iv_ti_normalInfo.setOnClickListener {
            val ttargs = Bundle()
            ttargs.putString(
                "titleTooltip",
                String.format(
                    getString(R.string.msg_even_offer_normal_payments),
                    offerFormatter.getPeriodFrequency(initialValidation.renovationValidation!!.period)
                )
            )
            // Unlike the other tooltips, the normal-payment subtitle uses the period unit and not
            // the frequency.
            ttargs.putString(
                "subtitleTooltip",
                String.format(getString(R.string.msg_renewal_normal_tooltip),
                    offerFormatter.getPeriodUnit(initialValidation.renovationValidation!!.period))
            )
            val ttdialog = TooltipBottomSheetDialog()
            ttdialog.arguments = ttargs
            ttdialog.show((requireContext() as FragmentActivity).supportFragmentManager, ttdialog.tag)
        }
        tv_pay_normal.text = String.format(
            getString(R.string.msg_even_offer_normal_payments),
            offerFormatter.getPeriodFrequency(initialValidation.renovationValidation!!.period)
        )
        tv_normal_description.text = String.format(
            getString(R.string.msg_even_offer_normal_payments),
            offerFormatter.getPeriodFrequency(initialValidation.renovationValidation!!.period)
        )
        tv_puntual_description.text = String.format(
            getString(R.string.msg_even_offer_timely_pay),
            offerFormatter.getPeriodFrequency(initialValidation.renovationValidation!!.period)
        )
        applyInfoIconTint()
        // The loading dialog opened here is closed by the delayed task below, or, on the
        // validation path, only through a later showEmptyState callback.
        showContentState()
        presenter.flowOrigin = requireArguments().getInt("mensajeOrigen", 0)
        presenter.initialValidation = initialValidation
        isOffer = requireArguments().getBoolean("isOffer", false)
        origin = requireArguments().getInt("origen", 3)
        presenter.isOffer = isOffer
        presenter.creditType = origin
        // A null or empty amounts list means the presenter must validate the renewal itself.
        if (amountsResponse.amountMoney == null || amountsResponse.amountMoney.size == 0) {
            presenter.validateRenewal()
        } else {
            // Amounts were passed in: hand them to the presenter after a short delay
            amountsTask = object : Runnable {
                // Passes the amounts, closes the loading dialog and then applies the best amount,
                // in that order.
                override fun run() {
                    presenter.setAmountsResponse(amountsResponse)
                    showEmptyState()
                    presenter.applyBestAmount()
                }
            }
            delayHandler.postDelayed(amountsTask!!, 600)
        }
    }

    /**
     * Removes the pending amounts task and ends the login subscription before the views go away,
     * so neither touches a destroyed view.
     */
    override fun onDestroyView() {
        amountsTask?.let { delayHandler.removeCallbacks(it) }
        disposeLogIn?.invoke()
        disposeLogIn = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The class's canonical name, used as the fragment's tag.
         */
        val tag: String? = RenewalOfferFragment::class.java.canonicalName
        fun getFragmentTag(): String? = tag

        /**
         * Builds the fragment with all inputs in its arguments; onViewCreated requires the two
         * serializable entries to be present, because it casts them without a null check.
         */
        fun newInstance(
            messageOrigin: Int,
            initialValidationResponse: InitialValidationResponse,
            amountsResponse: AmountsResponse,
            isOffer: Boolean,
            origin: Int
        ): RenewalOfferFragment {
            val renewalOfferFragment = RenewalOfferFragment()
            val args = Bundle()
            args.putInt("mensajeOrigen", messageOrigin)
            // The validation and amounts objects go into the arguments too, and are read back in
            // onViewCreated, so they survive when the system recreates the fragment.
            renewalOfferFragment.initialValidation = initialValidationResponse
            renewalOfferFragment.amountsResponse = amountsResponse
            args.putSerializable("initialValidation", initialValidationResponse)
            args.putSerializable("amountsResponse", amountsResponse)
            args.putBoolean("isOffer", isOffer)
            args.putInt("origen", origin)
            renewalOfferFragment.arguments = args
            return renewalOfferFragment
        }
    }
}
