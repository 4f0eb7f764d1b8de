/*
 * Runs the personal-credit offer screen. It reads the flow origin, credit type and TOR flag from
 * its arguments, sets up the labels and toolbar, and asks RequestCreditPresenter for amounts,
 * offers or a simulation depending on the credit type. The presenter answers through the
 * OfferSelectionView callbacks here, which fill in amounts, terms and the digital-payment section
 * and pass final results to PersonalActivity. The credit type lives in two fields: creditTypeArg
 * keeps the raw argument, while creditType is what goes to the presenter and analytics. creditType
 * is rewritten to 1 for rebuy types 2, 5 and 6, and to the argument for 9 and 10 once results
 * arrive. showLoadingDialog opens the loading dialog and showLoading dismisses it, while
 * hideLoading opens one before driving the rebuy flow.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import butterknife.ButterKnife

import net.grandcentrix.thirtyinch.TiFragment

import ObmeVia.personalcredit2.OfferSelectionView
import ObmeVia.dialog.LoadingDialogFragment
import rx.functions.Action1

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalActivity
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTrackerImpl
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.RequestCreditPresenter
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogActionListener
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogModalFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * As the ThirtyInch view, the fragment receives presenter callbacks through OfferSelectionView.
 * DialogActionListener lets the seguro tooltip report its status back through onStatusSelected.
 */
class RequestCreditFragment : TiFragment<RequestCreditPresenter, OfferSelectionView>(), OfferSelectionView, DialogActionListener {

    /**
     * Holds the newest dialog opened by showLoadingDialog, which is the one showLoading dismisses.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Holds only the seguro tooltip. The three payment tooltips use local bottom sheets, so
     * onStatusSelected can only dismiss this one.
     */
    private var tooltipDialog: DialogModalFragment? = null


    /**
     * The value sent to the presenter and analytics. 0 is tracked as a new-customer flow and 1 is
     * set for rebuy types 2, 5 and 6. showOfferDetails and showSimulation replace it with 9 or 10
     * for renewals.
     */
    private var creditType: Int = 0
    /**
     * Comes from the "mensajeOrigen" argument. 1 and 2 select the notification and
     * available-products AppsFlyer origins, and any other value counts as home.
     */
    private var messageOrigin = 0
    /**
     * Set by setConfirmEnabled. showRange reads it to show the maximum amount when true and the
     * minimum amount when false.
     */
    private var oneClickEnabled: Boolean = false
    /**
     * Becomes true in goToNextScreen and is handed to PersonalActivity by showSimulation.
     */
    private var catDescriptionShown = false
    /**
     * Set for credit types 9 and 10. It controls whether setConfirmEnabled shows the disclaimer
     * and whether onViewCreated requests offers instead of amounts.
     */
    private var renewalCredit = false
    /**
     * True only for type 10. It picks the "aprobado" wording and footer in showApprovalMessage.
     */
    private var approved = false
    /**
     * The raw "typeCredit" argument, defaulting to 1 when the key is missing. Unlike creditType,
     * it is never rewritten.
     */
    private var creditTypeArg = 0
    /**
     * Keeps the last value given to setNextEnabled, which is also forwarded to
     * PersonalActivity.setInmediato.
     */
    private var approvalNotified = false
    /**
     * Comes from "isCreditPersonalByTOR". isTor exposes it, and both button handlers send "TOR" as
     * the last analytics value when it is set.
     */
    private var byTor = false
    /**
     * Period index taken from initialValidation.rebuyValidation, and 0 when that is absent. It is
     * sent to the presenter as the periodicity index and drives every period label built through
     * CreditUtils.
     */
    private var rebuyTerm = 0
    private var creditUtils: CreditUtils = CreditUtils()
    /**
     * Read by setConfirmEnabled to choose the first-load layout over setOneClickVisible.
     */
    private var firstLoad = true
    /**
     * Written by the login subscriptions in setLoading and showApprovalMessage after
     * capitalization by Util.
     */
    private var firstName = ""
    /**
     * The credit type argument as text, such as "5" or "9". It is used as the analytics product,
     * the tooltip origin, and in the continue handler's new-customer check.
     */
    private var productCode: String = ""
    /**
     * Filled by showName, with null stored as an empty string. It becomes the seguro tooltip
     * content and is passed on in showSimulation.
     */
    private var vidamaxPromotion =""


    /**
     * Assigned only by createWithValidation, directly on the instance rather than through the
     * Bundle. Otherwise it keeps the default object. hideLoading hands it to the presenter for
     * rebuy types.
     */
    private var initialValidation = InitialValidationResponse()
    /**
     * When its amountMoney is non-empty, hideLoading replays it to the presenter instead of
     * sending a new credit request.
     */
    private var amounts = AmountsResponse()
    /**
     * Raw amount text from showUrl. showSimulation strips "$" and "," from it and parses the rest
     * as an Int.
     */
    private var amountText = ""

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Inflates without attaching the view to the container, then binds ButterKnife to the new
        // root before it is returned.
        return inflater.inflate(R.layout.fragment_request_credit, group, false).apply {
            ButterKnife.bind(this@RequestCreditFragment, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The progress bar is looked up as nullable, so the animation runs only when the layout
        // has one. The status bar color is reapplied on every resume.
        if(requireView()
                .findViewById<ProgressBar?>(ViewIds.progress_bar) != null){
            Utils.animateProgress(requireView()
                .findViewById(ViewIds.progress_bar), View.GONE, 4, false, false)
        }

        // Status bar color
        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Colors the progress bar for this flow.
        requireView().findViewById<ProgressBar>(ViewIds.progress_bar).setProgressBarColor(ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1))
        // A themeMode of 0 uses the primary color for the toolbar; any other value uses the dark
        // navbar color.
        requireView().findViewById<ConstraintLayout>(ViewIds.ll_toolbar_person).background = ContextCompat.getDrawable(requireContext(),
                if (BadApplication.themeMode == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark)
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_close).setImageResource(R.drawable.sds_icons_cerrar)
        // Closing finishes the whole host activity, not just this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_close).setOnClickListener {
            requireActivity().finish()
        }
        // Sets the button labels and section visibility for this screen regardless of what the
        // layout declares.
        requireView().findViewById<TextView>(ViewIds.tv_toolbar_action).setVisibility(View.GONE)
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).text = "PERSONALIZAR CRÉDITO"
        requireView().findViewById<Button>(ViewIds.btn_continue).setText("LO QUIERO")
        requireView().findViewById<LinearLayout>(ViewIds.ll_seguro).setVisibility(View.VISIBLE)
        requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_dig).setVisibility(View.GONE)

        // The origin and TOR flag reach the presenter before any request later in this method, so
        // those requests see them.
        messageOrigin = requireArguments().getInt("mensajeOrigen")
        getPresenter().setFlowOrigin(messageOrigin)
        byTor = requireArguments().getBoolean("isCreditPersonalByTOR", false)
        getPresenter().setTorFlag(byTor)

        // rebuyTerm keeps its value of 0 when the validation carries no rebuy data.
        if (initialValidation.rebuyValidation != null) {
            rebuyTerm = initialValidation.rebuyValidation!!.period
        }

        // The same rebuyTerm also feeds the label formatting below, so presenter and labels share
        // one periodicity.
        getPresenter().setPeriodicityIndex(rebuyTerm)

        // Both normal-payment labels use the same string and period frequency; the timely label
        // below uses its own string.
        requireView().findViewById<TextView>(ViewIds.tv_pay_normal).text = java.lang.String.format(
            getString(R.string.msg_even_offer_normal_payments),
            getCreditUtils().getPeriodFrequency(rebuyTerm)
        )

        requireView().findViewById<TextView>(ViewIds.tv_normal_description).text = java.lang.String.format(
            getString(R.string.msg_even_offer_normal_payments),
            getCreditUtils().getPeriodFrequency(rebuyTerm)
        )

        requireView().findViewById<TextView>(ViewIds.tv_puntual_description).text = java.lang.String.format(
            getString(R.string.msg_even_offer_timely_pay),
            getCreditUtils().getPeriodFrequency(rebuyTerm)
        )



        // Defaults to 1 when the argument is missing. That default falls into the non-rebuy,
        // non-renewal path and requests amounts.
        creditTypeArg = requireArguments().getInt("typeCredit", 1)


        // Types 9 and 10 are renewal offers; type 10 is already approved
        if (creditTypeArg == 9) {
            renewalCredit = true
            approved = false
        } else if (creditTypeArg == 10) {
            renewalCredit = true
            approved = true
        }

        // Rebuy types 2, 5 and 6 show the rebuy title and set creditType to 1, then hand control
        // to hideLoading. For example, typeCredit 5 gives productCode "5". All other types open
        // the loading dialog here and start a request directly.
        if (creditTypeArg == 2 || creditTypeArg == 5 || creditTypeArg == 6) {
            requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = getString(R.string.title_credit_rebuy)
            creditType = 1
            productCode = creditTypeArg.toString()
            requireView().findViewById<TextView>(ViewIds.tv_name).setVisibility(View.GONE)
            hideLoading()
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = getString(R.string.title_credit)
            productCode = creditTypeArg.toString()
            showLoadingDialog()

            // Renewal types 9 and 10 show the approval message and request offers while creditType
            // is still 0. Every other type requests amounts for product "24" with the current
            // origin.
            if (renewalCredit) {
                requireView().findViewById<ImageView>(ViewIds.iv_credit_run_label).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tv_name).visibility = View.VISIBLE
                showApprovalMessage()
                getPresenter().requestCreditOffers(
                    creditType,
                    creditTypeArg,
                    rebuyTerm
                )
            } else {
                getPresenter().requestAmountsForProduct("24", 0, creditType, messageOrigin)
            }
        }

        // Sends a personal-credit tag, then an AppsFlyer event. It is CLIENTE_NUEVO when
        // creditType is 0 or the product is 9 or 10, RECOMPRA when creditType is 1 or 6, and
        // nothing otherwise. Example: typeCredit 5 gives creditType 1, a RECOMPRA event and
        // simulateSelected(1). Type 9, before showOfferDetails runs, has creditType 0, giving
        // CLIENTE_NUEVO and simulateSelected(0).
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            CreditPersonalAnalytics(requireContext()).trackPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_14,
                "personal_2",
                productCode,
                "",
                "",
                if (isTor()) "TOR" else ""
            )
            if (creditType == 0 || productCode == "9" || productCode == "10") {
                if (messageOrigin == 1) {
                    BadApplication.from(context).trackAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.NOTIFICACIONES,
                        EventoAppsFlyer.CREDITO_1
                    )
                } else if (messageOrigin == 2) {
                    BadApplication.from(context).trackAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.PRODUCTOS_DISPONIBLES,
                        EventoAppsFlyer.CREDITO_1
                    )
                } else {
                    BadApplication.from(context).trackAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.HOME,
                        EventoAppsFlyer.CREDITO_1
                    )
                }
            } else {
                if (creditType == 1 || creditType == 6) {
                    if (messageOrigin == 1) {
                        BadApplication.from(context).trackAppsFlyerEvent(
                            TipoFlujo.RECOMPRA,
                            OrigenFlujo.NOTIFICACIONES,
                            EventoAppsFlyer.CREDITO01_1
                        )
                    } else if (messageOrigin == 2) {
                        BadApplication.from(context).trackAppsFlyerEvent(
                            TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CREDITO01_1
                        )
                    } else {
                        BadApplication.from(context).trackAppsFlyerEvent(
                            TipoFlujo.RECOMPRA,
                            OrigenFlujo.HOME,
                            EventoAppsFlyer.CREDITO01_1
                        )
                    }
                }
            }
            // The dialog opened here stays up until showLoading dismisses it.
            showLoadingDialog()
            // Selects 0 for creditType 0, 9 or 10 and 1 for anything else. showEmptyState applies
            // the same rule.
            getPresenter().simulateSelected(if (creditType == 0 || creditType == 9 || creditType == 10) 0 else 1)
        }

        // Records the secondary-button tag, then asks the presenter for the summary. Nothing is
        // shown here directly.
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).setOnClickListener {
            CreditPersonalAnalytics(requireContext()).trackPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_15,
                "personal_2",
                productCode,
                "",
                "",
                if (isTor()) "TOR" else ""
            )
           getPresenter().showSummary()
        }

        requireView().findViewById<ImageView>(ViewIds.iv_seguro_info).setOnClickListener {


            // Seguro tracking runs only while creditType is 2 or less. Once a renewal has
            // rewritten it to 9 or 10, taps are no longer tracked.
            if (creditType <= 2) {
                val tracker = SegurosCreditPersonalTrackerImpl(requireContext())
                tracker.trackSeguro(

                    SegurosCreditPersonalTracker.SegurosCreditPersonalEvent.SEGURO_TAG_0,
                    "seguros",
                    productCode
                )
            }
            // Each tap builds a new modal and stores it in the field. It is configured with this
            // fragment and the "tooltip" alias. Its content is vidamaxPromotion, which stays empty
            // until showName has run.
            tooltipDialog = DialogModalFragment()
            tooltipDialog!!.configure(this@RequestCreditFragment, "tooltip")
            tooltipDialog!!.setStage(DialogModalFragment.Stage.TOOLTIP)
            tooltipDialog!!.setOrigin(productCode)
            tooltipDialog!!.setContent(
                vidamaxPromotion,
                "",
                R.drawable.seguro_vida_max,
                R.color.bluish_green_two
            )
            tooltipDialog!!.show(
                requireFragmentManager(),
                "DialogFragmentModalToolTip"
            )
        }

        // The digital-payment tooltip is a bottom sheet that gets its text from the "titleTooltip"
        // and "subtitleTooltip" arguments. The local tooltipDialog here shadows the field.
        requireView().findViewById<ImageView>(ViewIds.iv_digital_payment_info).setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "titleTooltip", getString(R.string.msg_even_offer_digital_payments)
            )
            bundle.putString(
                "subtitleTooltip",
                java.lang.String.format(
                    getString(R.string.msg_renewal_digital_tooltip),
                    creditUtils.getPeriodFrequency(rebuyTerm)
                )
            )
            val tooltipDialog = TooltipBottomSheetDialog()
            tooltipDialog.arguments = bundle
            // Casting the context to FragmentActivity requires the fragment to be hosted by one.
            tooltipDialog.show(
                (requireContext() as FragmentActivity).supportFragmentManager,
                tooltipDialog.tag
            )
        }

        // Both texts of the timely-payment tooltip are formatted with the period frequency for
        // rebuyTerm.
        requireView().findViewById<ImageView>(ViewIds.iv_timely_payment_info).setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "titleTooltip", java.lang.String.format(
                    getString(R.string.msg_even_offer_timely_payments),
                    creditUtils.getPeriodFrequency(rebuyTerm)
                )
            )
            bundle.putString(
                "subtitleTooltip",
                java.lang.String.format(
                    getString(R.string.msg_renewal_puntual_toolperiods),
                    creditUtils.getPeriodFrequency(rebuyTerm)
                )
            )
            val tooltipDialog = TooltipBottomSheetDialog()
            tooltipDialog.arguments = bundle
            tooltipDialog.show(
                (requireContext() as FragmentActivity).supportFragmentManager,
                tooltipDialog.tag
            )
        }

        // This subtitle uses getPeriodUnit, while the title and the other tooltips use
        // getPeriodFrequency.
        requireView().findViewById<ImageView>(ViewIds.iv_normal_payment_info).setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "titleTooltip", java.lang.String.format(
                    getString(R.string.msg_even_offer_normal_payments),
                    creditUtils.getPeriodFrequency(rebuyTerm)
                )
            )
            bundle.putString(
                "subtitleTooltip",
                java.lang.String.format(getString(R.string.msg_renewal_normal_toolperiods),
                    creditUtils.getPeriodUnit(rebuyTerm)
                )
            )
            val tooltipDialog = TooltipBottomSheetDialog()
            tooltipDialog.arguments = bundle
            tooltipDialog.show(
                (requireContext() as FragmentActivity).supportFragmentManager,
                tooltipDialog.tag
            )
        }

        // Runs last, once the layout's views are configured, to tint the info icon for the current
        // theme.
        applyIconTint()
    }

    /**
     * true selects the "aprobado" wording and calls setNextEnabled(true). false selects "pre
     * aprobado" and leaves the previous setNextEnabled value in place.
     */
    override fun setLoading(loading: Boolean) {
        var finalText: String
        if (loading) {
            finalText = "crédito está aprobado por:"
            setNextEnabled(loading)
        } else {
            finalText = "crédito está pre aprobado por:"
        }

        // Each call subscribes again, and tv_name changes whenever the login observable emits. If
        // the formatted name is "Ana María", splitting on spaces yields "Ana, tu crédito está
        // aprobado por:". A null login gives the greeting without a name.
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn?> {
            override fun call ( logIn: LogIn?) {
                if (logIn != null) {
                    firstName = Util.formatFirstLetterCap(logIn.nombre)
                    val names: List<String> = firstName.split(" ").toList()
                    requireView().findViewById<TextView>(ViewIds.tv_name).text = "${names[0]}, tu $finalText"
                } else {
                    requireView().findViewById<TextView>(ViewIds.tv_name).text ="Tu $finalText"
                }
            }
        })
    }

    /**
     * Builds the renewal greeting from approved. Only the named pre-approved text carries the
     * asterisk. The disclaimer that starts with "*" is shown whenever approved is false.
     */
    fun showApprovalMessage() {
        val text = resources.getString(R.string.text_liquidacion)
        TextFormatter.formatText(text)

        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn?> {
            override fun call ( logIn: LogIn?) {
                if (logIn != null) {
                    firstName = Util.formatFirstLetterCap(logIn.nombre)
                    val names: List<String> = firstName.split(" ").toList()
                    if (approved) {
                        requireView().findViewById<TextView>(ViewIds.tv_name).text =
                            "${names[0]}, tu crédito está aprobado por:"
                    } else {
                        requireView().findViewById<TextView>(ViewIds.tv_name).text =
                            "${names[0]}, tu crédito está pre aprobado* por:"
                    }
                } else {
                    if (approved) {
                        requireView().findViewById<TextView>(ViewIds.tv_name).text =
                            "Tu crédito está aprobado por:"
                    } else {
                        requireView().findViewById<TextView>(ViewIds.tv_name).text =
                            "Tu crédito está pre aprobado por:"
                    }
                }
            }
        })
        // Approved renewals show the timely-payment footer and hide the disclaimer; pre-approved
        // ones do the reverse.
        if (approved) {
            requireView().findViewById<TextView>(ViewIds.txv_foot_pay).text = "Si pagas puntual, pagas menos."
            requireView().findViewById<TextView>(ViewIds.tv_ofert_seg_description).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_ofert_seg_description).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_ofert_seg_description).text = "* La aprobación final está sujeta a la comprobación de la información que nos proporcionaste."
            requireView().findViewById<TextView>(ViewIds.txv_foot_pay).visibility = View.GONE
        }
    }

    /**
     * A themeMode of 0 uses the light info tint; any other value uses the dark tint.
     */
    fun applyIconTint() {
        if (BadApplication.themeMode == 0) {
            requireView().findViewById<ImageView>(ViewIds.iv_info).setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.sds_color_system_info1)
            )
        } else {
            requireView().findViewById<ImageView>(ViewIds.iv_info).setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.sds_color_system_info1_dark)
            )
        }
    }

    /**
     * Hides the "PERSONALIZAR CRÉDITO" button that onViewCreated made visible.
     */
    override fun showCancel() {
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
    }

    /**
     * Casts the host to PersonalActivity, so any other host throws ClassCastException here.
     */
    override fun setNextEnabled(enabled: Boolean) {
        approvalNotified = enabled
        (activity as PersonalActivity).setInmediato(approvalNotified)
    }

    /**
     * Stores the text only. It appears later in the seguro tooltip and in showSimulation.
     */
    override fun showName(promotionVidamax: String?) {
        vidamaxPromotion = promotionVidamax.orEmpty()
    }

    /**
     * The label combines plazo with the period units for rebuyTerm. The raw amount goes into the
     * edit field and the formatted amount into the label.
     */
    override fun showDetail(plazo: String, periodicidad: String, detailAmount: Int) {
        requireView().findViewById<TextView>(ViewIds.tv_discount_payment).text = "Tu pago con descuento a  $plazo  ${creditUtils.getPeriodUnits(rebuyTerm)}"
        requireView().findViewById<MoneyEditText>(ViewIds.edt_discount_payment).setText(detailAmount.toString())
        requireView().findViewById<TextView>(ViewIds.tv_discount_payment_amount).text = creditUtils.formatIntegerAmount(detailAmount)
    }

    /**
     * Writes the same formatted amount to both record labels; plazo and periodicidad are not read.
     */
    override fun showRecord(plazo: String, periodicidad: String, detailAmount: Int) {
        requireView().findViewById<TextView>(ViewIds.tv_record_amount).text = creditUtils.formatIntegerAmount(detailAmount)
        requireView().findViewById<TextView>(ViewIds.tv_record_amount_secondary).text = creditUtils.formatIntegerAmount(detailAmount)
    }

    /**
     * Reopens the loading dialog and runs the simulation again with the continue button's 0/1
     * rule, without sending analytics.
     */
    override fun showEmptyState() {
        showLoadingDialog()
        presenter.simulateSelected(if (creditType == 0 || creditType == 9 || creditType == 10) 0 else 1)
    }

    /**
     * For types 9 and 10, creditType takes the argument value before anything is forwarded.
     * requestImmediate chooses between the activity call that receives the offer and term and the
     * one that receives neither.
     */
    override fun showOfferDetails(
        amountSelcted: AmountMoney,
        offer: Offer, term: Int?,
        requestImmediate: Boolean,
        currentOffer: Boolean,
        dailyInterestRate: Double
    ) {
        if (creditTypeArg == 9 || creditTypeArg == 10) {
            creditType = creditTypeArg

        }
        if (requestImmediate) {
            (activity as PersonalActivity).showResumeWithOffer(
                amountSelcted,
                offer,
                term,
                requestImmediate,
                currentOffer,
                creditType,
                messageOrigin,
                dailyInterestRate
            )
        } else {
            (activity as PersonalActivity).showResumeWithoutOffer(
                amountSelcted,
                requestImmediate,
                currentOffer,
                creditType,
                messageOrigin,
                dailyInterestRate
            )
        }
    }

    /**
     * Stores null as an empty string for showSimulation. The field is shown exactly as received.
     */
    override fun showUrl(monto: String?) {
        amountText = monto.orEmpty()
        requireView().findViewById<MoneyEditText>(ViewIds.edt_amount).setText(monto)
    }

    /**
     * When both bounds are 0, the digital section and flashbar are hidden. Otherwise
     * oneClickEnabled chooses the bound. Example: with min 1000, max 5000 and oneClickEnabled
     * false, the label shows 1000 formatted and the flashbar says "$1000". If the chosen bound is
     * 0, the section stays visible with its previous text.
     */
    override fun showRange(
        minimumAmount: Int,
        maximumAmount: Int
    ) {
        if (minimumAmount == 0 && maximumAmount == 0) {
            requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_dig).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.lin_pay_digital).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.edt_digital_description).visibility = View.GONE
            updateDigitalFlashbar(0, false)
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_dig).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.lin_pay_digital).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.edt_digital_description).visibility = View.VISIBLE

            if (oneClickEnabled) {
                if (maximumAmount != 0) {
                    requireView().findViewById<TextView>(ViewIds.edt_digital_description).text = creditUtils.formatIntegerAmount(maximumAmount)
                    updateDigitalFlashbar(maximumAmount, true)
                }
            } else {
                if (minimumAmount != 0) {
                    requireView().findViewById<TextView>(ViewIds.edt_digital_description).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.edt_digital_description).text = creditUtils.formatIntegerAmount(minimumAmount)
                    updateDigitalFlashbar(minimumAmount, true)
                }
            }
        }
    }

    /**
     * term is shown one-based. For example, term 2 with maxTerm 6 displays "3" and "6".
     * finalPeriod fills the timely edit field and finalPeriodAmount the formatted normal amount.
     */
    override fun showPeriods(term: Int, maxTerm: Int, finalPeriod: Int, finalPeriodAmount: Int) {
        requireView().findViewById<LinearLayout>(ViewIds.ll_special_even_offer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_offer_term).text =
            String.format(
                getString(R.string.msg_new_term_offer),
                (term + 1).toString(),
                maxTerm.toString()
            )
        requireView().findViewById<MoneyEditText>(ViewIds.edt_offer_pay_timely).setText(
            SpannableStringBuilder(
                finalPeriod.toString()
            )
        )
        requireView().findViewById<TextView>(ViewIds.edt_offer_pay_normal).text =
            creditUtils.formatIntegerAmount(finalPeriodAmount)
    }

    /**
     * Requires showUrl to have stored a whole-number amount. "$12,500" becomes 12500, while empty
     * or decimal text makes toInt throw NumberFormatException. Types 9 and 10 first take
     * creditTypeArg as creditType.
     */
    override fun showSimulation(amountsResponse: AmountsResponse, simulated: Boolean, amountMoney: AmountMoney?) {
        if (creditTypeArg == 9 || creditTypeArg == 10) {
            creditType = creditTypeArg
        }

        (activity as PersonalActivity).showOfferFragment(
            amountsResponse,
            simulated,
            creditType,
            vidamaxPromotion,
            messageOrigin,
            amountText.replace("$", "").replace(",", "").toInt(),
            getPresenter().getSelectedAmount(),
            catDescriptionShown
        )
    }

    /**
     * Updates labels and sets the flag that showSimulation forwards; it does not navigate by
     * itself.
     */
    override fun goToNextScreen() {
        catDescriptionShown = true
        requireView().findViewById<TextView>(ViewIds.tv_title_amount).text = "Crédito máximo autorizado*"
        requireView().findViewById<TextView>(ViewIds.tv_specific_cat_description).text = getString(R.string.msg_cat_description)
    }

    /**
     * The stored flag decides which bound showRange displays, so it must be set before showRange
     * to get the intended bound. On first load, true shows the one-click seguro block, with the
     * disclaimer only for non-renewals, and false shows the regular seguro block.
     */
    override fun setConfirmEnabled(enabled: Boolean) {
        oneClickEnabled = enabled

        if (enabled) {
            if (firstLoad) {
                requireView().findViewById<RelativeLayout>(ViewIds.lin_seguro_oneclick).visibility = View.VISIBLE
                if (!renewalCredit) requireView().findViewById<TextView>(ViewIds.tv_ofert_seg_description).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tv_title_seguro).text = TextFormatter.formatText(resources.getString(R.string.new_seguro))
            } else {
                setOneClickVisible(true)
            }
        } else {
            if (firstLoad) {
                requireView().findViewById<LinearLayout>(ViewIds.ll_seguro).visibility = View.VISIBLE
            } else {
                setOneClickVisible(false)
            }
        }
    }

    fun setOneClickVisible(oneClickEnabled: Boolean) {

    }

    /**
     * Opens the loading dialog, then reads "typeCredit" again into a local that shadows the field.
     * For rebuy types, creditType becomes 1 and the flow type is the argument when it is above 2,
     * so 5 gives 5 and 2 gives 1. Stored amounts are replayed after 600 ms, with the dialog
     * dismissed first; without them a credit request is sent.
     */
    override fun hideLoading() {
        showLoadingDialog()
        val creditType = requireArguments().getInt("typeCredit", 1)
        if (creditType == 2 || creditType == 5 || creditType == 6) {
            this.creditType = 1
            productCode = creditType.toString()
            presenter.setProductType(creditType)
            presenter.setFlowType(if (creditType > 2) creditType else this.creditType)
            requireView().findViewById<TextView>(ViewIds.tv_name).visibility = View.GONE
            presenter.setInitialValidation(initialValidation)

            if (amounts.amountMoney.orEmpty().isNotEmpty()) {
                Handler().postDelayed({
                    showLoading()
                    presenter.handleAmountsResponse(amounts)
                }, 600)
            } else {
                presenter.sendCreditRequest()
            }
        } else {
            // Non-rebuy types reset creditType to 0 and request amounts for product "24" with
            // origin 0 instead of messageOrigin.
            requireView().findViewById<TextView>(ViewIds.tv_name).visibility = View.VISIBLE
            this.creditType = 0
            productCode = creditType.toString()
            presenter.requestAmountsForProduct(
                "24",
                0,
                this.creditType,
                0
            )
        }
    }

    /**
     * Each call replaces the stored reference without dismissing the earlier dialog. After that,
     * showLoading and dismiss() act only on the newest dialog.
     */
    fun showLoadingDialog() {
        loadingDialog = LoadingDialogFragment.show(
            requireFragmentManager()
        )
    }

    /**
     * Dismisses the dialog held in loadingDialog and does nothing if none was opened. The
     * reference is not cleared.
     */
    override fun showLoading() {
        if (loadingDialog != null) loadingDialog!!.dismiss()
    }

    /**
     * ThirtyInch calls this to create the presenter, building a new RequestCreditPresenter with
     * the fragment's context.
     */
    override fun providePresenter(): RequestCreditPresenter {
        return RequestCreditPresenter(requireContext())
    }

    /**
     * Hides the whole content container.
     */
    override fun showSuccess() {
        requireView().findViewById<LinearLayout>(ViewIds.ll_content).visibility = View.GONE
    }

    fun getRebuyTerm(): Int {
        return rebuyTerm
    }

    /**
     * Returns the same CreditUtils instance that formats every period label and amount here.
     */
    fun getCreditUtils(): CreditUtils {
        return creditUtils
    }

    fun getFirstName() : String{
        return firstName
    }

    fun setFirstName(firstName: String){
        this.firstName = firstName
    }

    fun getVidamaxPromotion(): String{
        return vidamaxPromotion
    }

    fun isTor(): Boolean{
        return byTor
    }

    /**
     * CANCEL dismisses the seguro tooltip and other statuses are ignored. The !! expects that
     * tooltip to exist, and it is the only dialog here configured with this fragment.
     */
    override fun onStatusSelected(status: DialogModalFragment.Status, alias: String) {
        when (status) {

            DialogModalFragment.Status.CANCEL -> {
                tooltipDialog!!.dismiss()
            }
            else -> {

            }
        }
    }

    /**
     * In "$$amount", the first "$" is literal and the second starts the template, so 1500 prints
     * "$1500" without grouping. A false value hides the flashbar and the digital section instead.
     */
    private fun updateDigitalFlashbar(amount: Int, requestImmediate: Boolean) {
        val text: String = if (requestImmediate)
            "Si pagas puntual con la App, tu pago digital con descuento, será de $$amount"
        else "Con este plazo y monto no tendrás el beneficio de pago digital con descuento"

        if (requestImmediate) {
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_dig).setText(text)
        } else {
            requireView().findViewById<LinearLayout?>(ViewIds.ll_flashbar_dig).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.edt_digital_description).visibility = View.GONE
            requireView().findViewById<LinearLayout?>(ViewIds.lin_pay_digital).visibility = View.GONE
        }
    }

    companion object RequestCreditFactory {

        /**
         * The canonical class name, exposed through logTag.
         */
        private val TAG: String = RequestCreditFragment::class.java.canonicalName

        /**
         * fromTor is stored as the "isCreditPersonalByTOR" argument, which onViewCreated reads into byTor.
         */
        fun createWithValidation(mensajeOrigen: Int, typeCredit: Int, initialValidationResponse: InitialValidationResponse, amountsResponse: AmountsResponse,fromTor: Boolean): RequestCreditFragment{
            // Only origin, type and TOR flag go into the Bundle. The validation and amounts are
            // assigned to the new instance's fields inside the apply block.
            with(RequestCreditFragment()) {
                this.arguments = Bundle().apply {
                    putInt("mensajeOrigen", mensajeOrigen)
                    putInt("typeCredit", typeCredit)
                    putBoolean("isCreditPersonalByTOR", fromTor)
                    this@with.initialValidation = initialValidationResponse
                    this@with.amounts = amountsResponse
                }
                return this
            }
        }

        /**
         * diaPeriodo is added only when diasRestantes is positive and the text is non-empty, so 0
         * days leaves the key absent. No validation or amounts are set, so those fields keep their
         * defaults.
         */
        fun createRebuy(mensajeOrigen: Int, typeCredit: Int, isCreditPersonalByTOR: Boolean, diasRestantes: Int, diaPeriodo: String):RequestCreditFragment{
            with(RequestCreditFragment()) {
                this.arguments = Bundle().apply {
                    putInt("mensajeOrigen", mensajeOrigen)
                    putInt("typeCredit", typeCredit)
                    putBoolean("isCreditPersonalByTOR", isCreditPersonalByTOR)
                    if (diasRestantes > 0 && diaPeriodo.isNotEmpty()) {
                        putString("diaPeriodo", diaPeriodo)
                    }
                }
                return this
            }
        }

        val logTag: String
            get() = TAG

    }

}
