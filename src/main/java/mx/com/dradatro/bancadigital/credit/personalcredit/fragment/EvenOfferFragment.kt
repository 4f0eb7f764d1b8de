/*
 * Shows a screen where the user picks between a traditional credit offer and a payment-plans
 * offer, for either the rebuy flow or the renewal flow. newInstance puts the flow type, origin,
 * validation data and both amount sets into fields. onViewCreated passes them to
 * WeAreEvenPresenter and, 600 ms later, asks it to selectBestOffers. The CreditSummaryView
 * callbacks then fill the two option cards (showSchedule and showPaymentTable) or hand control to
 * the host activity (showSummary). A login subscription sets the greeting and is released when the
 * view is destroyed.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.fragment_even_offer_personal.*
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.personalcredit2.CreditSummaryView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalActivity
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.WeAreEvenPresenter
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.credit.renewal.RenewalActivity
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class EvenOfferFragment : TiFragment<WeAreEvenPresenter, CreditSummaryView>(), CreditSummaryView {
    /**
     * Used for the terms text with links without underlines and for turning a validation period
     * into a unit label in both offer cards.
     */
    private val creditUtils = CreditUtils()
    // 1: rebuy, 2: renewal
    private var flowType = 1
    /**
     * Read only by showSchedule, which maps 0 to HOME, 1 to NOTIFICACIONES, 2 to
     * PRODUCTOS_DISPONIBLES and any other value to HOME for the AppsFlyer origin.
     */
    private var originFlow = 1
    /**
     * Filled in onViewCreated from flowType. It is sent as an analytics value and also picks the
     * other analytics values in the click handlers and in showSchedule.
     */
    private var productCode: String = ""
    /**
     * Both card callbacks read rebuyValidation when flowType is 1 and renovationValidation
     * otherwise, with !!, so the matching sub-object must be present.
     */
    private var initialValidation = InitialValidationResponse()
    private var traditionalAmounts = AmountsResponse()
    private var offerAmounts = AmountsResponse()
    /**
     * Holds the unsubscribe action for the login subscription. It is null before onViewCreated and
     * after onDestroyView.
     */
    private var disposeLogIn: (() -> Unit)? = null

    override fun providePresenter(): WeAreEvenPresenter {
        return WeAreEvenPresenter(requireContext())
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_even_offer_personal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setProgressBarColor(
            progressBar!!,
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )
        // Theme position 0 gets the primary colour and any other position the dark navbar colour.
        // The card backgrounds below use the same rule.
        ll_toolbar_person.background = ContextCompat.getDrawable(
            requireContext(),
            if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
        )
        ivClose.setOnClickListener {
            requireActivity().finish()
        }
        // A flowType of 1 gives "6" and every other value gives "8". The title is set only for 1
        // or 2, so any other value keeps the layout's default title.
        this.productCode =
            if (this.flowType == 1) "6" else "8"
        if (this.flowType == 1) {
            tv_title_bar.text = getString(R.string.title_credit_rebuy)
        } else if (this.flowType == 2) {
            tv_title_bar.text = getString(R.string.title_credit_renewall)
        }
        tv_subtitle_bar.visibility = View.GONE
        // This subscription is disposed in onDestroyView.
        val logInSubscription = LogInGatewayImpl().observeLogIn().subscribe { logIn: LogIn? ->
            if (logIn != null) {
                // Only the first space-separated word of the translated name goes into the
                // greeting; a two-word name shows just its first word.
                val name = AppUtils.translateNomina(logIn.nombre).split(" ")
                tv_name_edit.text =
                    String.format(getString(R.string.title_we_are_even_1), name[0])
            } else {
                tv_name_edit.text = getString(R.string.title_we_are_even_2)
            }
        }
        // The callback writes to view fields, so the subscription has to end before the views go
        // away; onDestroyView calls this closure for that.
        disposeLogIn = { logInSubscription.unsubscribe() }
        creditUtils.setHtmlTextWithoutUnderlines(
            tv_even_offer_terms,
            "Para mayor información de " +
                    "la promoción PAGOS LIGEROS consulta términos y condiciones en " +
                    "<a href=http://www.bank.example>www.bank.example</a>"
        )
        // Without LinkMovementMethod the anchor in the HTML terms text is shown but does not
        // respond to taps.
        tv_even_offer_terms.movementMethod = LinkMovementMethod.getInstance()

        // Tapping the whole traditional card has the same effect as continuing with the
        // traditional radio button: it tracks CREDIT_TAG_75 with productCode and asks the
        // presenter for traditional offers, including additional ones.
        ll_traditional_payment.setOnClickListener {
            CreditPersonalAnalytics(requireContext())
                .trackSimple(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_75, productCode)
            presenter.showTraditionalOffers(showAdditional = true)
        }
        ll_offer_payment.setOnClickListener {
            // Maps productCode "6" to "5" and "8" to "7"; the same mapping appears in the continue
            // button handler.
            val value = if (productCode == "6") "5" else "7"
            CreditPersonalAnalytics(requireContext())
                .trackSimple(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_74, value)
            presenter.showNewOffers()
        }
        // Selection mode and all three data sets are handed over before selectBestOffers runs.
        // That call is posted on the main looper 600 ms later, so it fires after the view setup
        // finishes.
        presenter.setSelectionMode(this.flowType)
        initOffer()
        presenter.setInitialValidation(initialValidation)
        presenter.setTraditionalAmounts(this.traditionalAmounts)
        presenter.setNewAmounts(offerAmounts)
        Handler().postDelayed({ presenter.selectBestOffers() }, 600)

        // The two radio buttons are not linked by this code, so each listener unchecks the other
        // one and swaps the selected and inactive backgrounds of the two cards.
        rb_paymentplans.setOnClickListener {
            rb_traditional.isChecked = false
            ll_traditional_payment.background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_radiobutton_inactive else R.drawable.sds_corner_radiobutton_inactive_dark
            )
            ll_offer_payment.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_radiobutton_selected else R.drawable.sds_corner_radiobutton_selected_dark
                )
        }
        rb_traditional.setOnClickListener {
            rb_paymentplans.isChecked = false
            ll_offer_payment.background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_radiobutton_inactive else R.drawable.sds_corner_radiobutton_inactive_dark
            )
            ll_traditional_payment.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_radiobutton_selected else R.drawable.sds_corner_radiobutton_selected_dark
                )
        }

        btn_sec_continue.visibility = View.GONE
        // Only rb_paymentplans is checked here. If neither button is checked, the traditional path
        // runs.
        btn_continue.setOnClickListener {
            if (rb_paymentplans.isChecked) {
                val value = if (productCode == "6") "5" else "7"
                CreditPersonalAnalytics(requireContext())
                    .trackSimple(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_74, value)
                presenter.showNewOffers()
            } else {
                CreditPersonalAnalytics(requireContext())
                    .trackSimple(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_75, productCode)
                presenter.showTraditionalOffers(showAdditional = true)
            }
        }
    }

    private fun initOffer() {

    }

    /**
     * Flow type 1 expects a PersonalActivity host and any other value a RenewalActivity host. The
     * cast throws ClassCastException if the fragment sits in a different activity.
     */
    override fun showSummary(
        initialValidationResponse: InitialValidationResponse,
        amountsResponse: AmountsResponse,
        tncVersionUsuario: Boolean,
        emailRegisteredAndValidated: Boolean
    ) {
        if (flowType == 1) {
            (activity as PersonalActivity).showCreditOffer(
                2, false,
                0, originFlow, initialValidationResponse,
                amountsResponse, tncVersionUsuario, emailRegisteredAndValidated
            )
        } else {
            (activity as RenewalActivity).showInitialValidation(
                initialValidationResponse,
                amountsResponse,
                tncVersionUsuario,
                emailRegisteredAndValidated
            )
        }
    }


    /**
     * Fills the payment-plans card. When insurance is included, an asterisk is added to both term
     * texts and the insurance note is shown; otherwise the note is hidden.
     */
    override fun showPaymentTable(
        specialAmount: Int,
        term: Int,
        payment: Int,
        endedTerm: Int,
        endedPayment: Int,
        includesInsurance: Boolean
    ) {
        val element = if (includesInsurance) "*" else ""
        if (includesInsurance)
            tv_insurance_terms.visibility = View.VISIBLE
        else
            tv_insurance_terms.visibility = View.GONE
        edt_special_amount.setText(SpannableStringBuilder((specialAmount.toString())))
        // The period unit comes from the same validation branch as in showSchedule, so both cards
        // show the same unit.
        tv_offer_term.text =
            String.format(
                getString(R.string.msg_term_offer_credit),
                term,
                creditUtils.getPeriodUnits(if (flowType == 1) initialValidation.rebuyValidation!!.period else initialValidation.renovationValidation!!.period)
            ) +
                    element
        // The second stage starts one period after the first ends: term 12 with endedTerm 24
        // formats the string with 13 and 24.
        tv_offer_ended_term.text =
            String.format(getString(R.string.msg_new_term_offer), term + 1, endedTerm) + element
        edt_offer_payment.setText(SpannableStringBuilder(payment.toString()))
        edt_offer_ended_payment.setText(SpannableStringBuilder(endedPayment.toString()))
    }

    /**
     * Fills the traditional card, and on every call it also sends an AppsFlyer event and a
     * CREDIT_TAG_73 event.
     */
    override fun showSchedule(
        amount: Int,
        term: Int,
        payment: Int,
        includesInsurance: Boolean
    ) {
        val tipoFlujo =
            if (flowType == 1) TipoFlujo.RECOMPRA else TipoFlujo.RENOVACION
        // Flow type 1 sends ESTAMOS_A_MANO_1 with RECOMPRA; any other value sends ESTAMOS_A_MANO_6
        // with RENOVACION.
        val evento =
            if (flowType == 1) EventoAppsFlyer.ESTAMOS_A_MANO_1 else EventoAppsFlyer.ESTAMOS_A_MANO_6
        val origin = when (originFlow) {
            0 -> OrigenFlujo.HOME
            1 -> OrigenFlujo.NOTIFICACIONES
            2 -> OrigenFlujo.PRODUCTOS_DISPONIBLES
            else -> OrigenFlujo.HOME
        }
        BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
            tipoFlujo,
            origin,
            evento
        )
        // productCode "6" is tracked as "2" and "8" as "3".
        val no = if (productCode == "6") "2" else "3"
        CreditPersonalAnalytics(requireContext())
            .trackSimple(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_73, no)
        // The insurance note visibility is shared with showPaymentTable, so whichever callback
        // runs last decides it.
        val element = if (includesInsurance) "*" else ""
        if (includesInsurance)
            tv_insurance_terms.visibility = View.VISIBLE
        else
            tv_insurance_terms.visibility = View.GONE
        edt_traditional_amount.setText(SpannableStringBuilder((amount.toString())))
        tv_traditional_term.text =
            String.format(
                getString(R.string.msg_term_offer_credit), term,
                creditUtils.getPeriodUnits(if (flowType == 1) initialValidation.rebuyValidation!!.period else initialValidation.renovationValidation!!.period)
            ) +
                    element
        edt_traditional_payment.setText(SpannableStringBuilder(payment.toString()))

    }

    override fun onDestroyView() {
        // Invoking and then clearing the closure means a second onDestroyView does nothing. It
        // runs before super so the views still exist while unsubscribing.
        disposeLogIn?.invoke()
        disposeLogIn = null
        super.onDestroyView()
    }

    companion object {
        /**
         * All three accessors below return this canonical class name.
         */
        private val TAG = EvenOfferFragment::class.java.canonicalName
        fun getTag(): String? {
            return TAG
        }
        /**
         * The JvmName rename is needed because the property's default getter would also compile to
         * getFragmentTag(), which would clash with the function below.
         */
        @get:JvmName("fragmentTagValue") val fragmentTag: String? get() = TAG
        fun getFragmentTag(): String? = TAG

        /**
         * The fields are set inside apply before the fragment is attached, so onViewCreated and
         * the presenter setup read these values instead of the defaults.
         */
        fun newInstance(
            originFlow: Int,
            flowType: Int,
            initialValidationResponse: InitialValidationResponse,
            amountResponseTraditional: AmountsResponse,
            amountResponseOffer: AmountsResponse
        ): EvenOfferFragment {
            return EvenOfferFragment()
                .apply {
                    this.originFlow = originFlow
                    this.flowType = flowType
                    this.initialValidation = initialValidationResponse
                    this.traditionalAmounts = amountResponseTraditional
                    this.offerAmounts = amountResponseOffer
                }
        }
    }
}
