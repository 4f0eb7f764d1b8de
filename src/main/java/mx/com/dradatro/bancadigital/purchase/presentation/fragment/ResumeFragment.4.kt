package mx.com.dradatro.bancadigital.purchase.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrAnalytics
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrTracker
import mx.com.dradatro.bancadigital.accounts.data.analytics.QRPaymentTrackerV2
import mx.com.dradatro.bancadigital.accounts.data.analytics.QrPaymentAnalyticsV2
import mx.com.dradatro.bancadigital.afore.data.analytics.RetiroAforeTracker
import mx.com.dradatro.bancadigital.afore.data.analytics.RetiroAforeTrackerImpl
import mx.com.dradatro.bancadigital.afore.presentation.RetiroDesempleoAforeActivity
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.bonus.bonusTaz.activity.BonusTazActivity
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsTracker
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsTrackerImpl
import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.CoDiPayActivity
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityAnalytics
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityTracker
import mx.com.dradatro.bancadigital.credittravel.data.analytics.AnalyticsTravelTracker
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker
import mx.com.dradatro.bancadigital.credittravel.presentation.view.TravelCreditActivity
import mx.com.dradatro.bancadigital.envelopes.EnvelopeListActivity
import mx.com.dradatro.bancadigital.envelopes.EnvelopesActivity
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesAnalyticsTracker
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesTracker
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SATATracker
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SATATrackerImpl
import mx.com.dradatro.bancadigital.innovation.sata.presentation.SaludATuAlcanceActivity
import mx.com.dradatro.bancadigital.innovation.sata.presentation.SaludATuAlcancePaymentsActivity
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bancadigital.lendpledge.presentation.view.LendPledgeActivity
import mx.com.dradatro.bancadigital.lendpledge.presentation.view.ReformulationActivity
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderAnalytics
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTrackerImpl
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.view.DirectDebitCredimaxActivity
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.DirectDebitTDCActivity
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CollectionEventTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CampaingTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.presentation.view.CollectionCampaingActivity
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.analitics.HoldMeTrackerImpl
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.analitics.HoldMeTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.presentation.view.HoldMeActivity
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansTrackerImpl
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.presentation.view.PaymentPlantsActivity
import mx.com.dradatro.bancadigital.payments.presentation.creditothers.PayCreditOthersActivity
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditOwnActivity
import mx.com.dradatro.bancadigital.payments.presentation.easy.EasyPayReadQRActivity
import mx.com.dradatro.bancadigital.payments.presentation.giftcard.data.analitics.GiftCardPaymentTracker
import mx.com.dradatro.bancadigital.payments.presentation.giftcard.data.analitics.GiftCardsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.CreditPaymentsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.OtherCreditsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsOtherTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.SuperMarket
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.analitics.SuperMarketTracker
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.analitics.SuperMarketTrackerImpl
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTrackerImpl
import mx.com.dradatro.bancadigital.portability.presentation.othertobaz.PortabilityToBazActivity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.ResponseFrequency
import mx.com.dradatro.bancadigital.receivemoney.ReceiverMoneyQRActivity
import mx.com.dradatro.bancadigital.receivemoney.utils.ChargeQRTracker
import mx.com.dradatro.bancadigital.receivemoney.utils.ChargeQRTrackerImpl
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTracker
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTrackerImpl
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui.VaquitaActivity
import mx.com.dradatro.bancadigital.seguros.analytics.SegurosTracker
import mx.com.dradatro.bancadigital.seguros.analytics.Seguros_Tracker
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity
import mx.com.dradatro.bancadigital.signup.presentation.presenter.RegisterN2Presenter
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpDialogView
import mx.com.dradatro.bancadigital.socioplus.presentation.view.PlusPartnerActivity
import mx.com.dradatro.bancadigital.socioplus.utils.analytics.PlusPartnerTracker
import mx.com.dradatro.bancadigital.socioplus.utils.analytics.SocioPlusTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.paymentplans.PaymentPlansResumeAdapter
import ObmeVia.recharge3.ServicesTA
import ObmeVia.airtime.AirtimeFormView
import ObmeVia.paymentorder2.SelectAccountFragment
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.legal.LegalLegendFormatter
import ObmeVia.tooltip.view.TooltipBuilder
import net.grandcentrix.thirtyinch.e

/**
 * Summary screen shared by many product flows. Everything it shows and every analytics event it
 * sends is driven by the arguments bundle, chiefly the RESUME_FROM key. The host wires up the
 * listener fields, and any that stay null are skipped.
 */
class ResumeFragment : e<RegisterN2Presenter, SignUpDialogView>(),
    SignUpDialogView, ResumeAdapter.ResumeActionListener, CompoundButton.OnCheckedChangeListener,
    TextView.OnEditorActionListener {

    private var needLogin: Boolean = false
    private var listener: ResumeListener? = null
    private var searchFinishedListener: AdviserListener? = null
    private var dialogListener: AdviserDialogListener? = null
    private var adviserInfoListener: OnAdviserInfoListener? = null
    private var indeterminateDialog: LoadingDialogFragment? = null
    private var numberChangeListener: CreditPaymentListener? = null

    private var adapter: ResumeAdapter? = null
    private var paymentPlansAdapter: PaymentPlansResumeAdapter? = null

    private var optionFlowAdviser = 0
    private var idTag = ""
    private var idTagFragment = ""

    private var items = arrayListOf<ClsItemsResume>()


    interface ResumeListener {
        // isSavingBoxEnvelop carries the switch_lenddo state. Callers that pass only the first
        // argument leave it false.
        fun onclick_BntResume(isAdvisePurchase: Boolean = false, isSavingBoxEnvelop: Boolean? = false)
    }


    interface AdviserListener {
        fun onClose()
    }


    interface AdviserDialogListener {
        /**
         * Both defaults throw UnsupportedOperationException. The remember-me switch click calls
         * one of them, so an implementer used with NEED_SWITCH must override both methods.
         */
        fun onAccept() {
            throw UnsupportedOperationException()
        }

        fun onBack() {
            throw UnsupportedOperationException()
        }
    }


    interface OnAdviserInfoListener {
        fun onAdviserInfo(isChecked: Boolean, services: ServicesTA?)
    }


    interface DataListener {
        fun onAdviserData(searchNumber: String, phoneNumber: String, email: String)
    }


    interface CreditPaymentListener {
        /**
         * The main button always calls this with a null amount and false when
         * IS_CREDIT_PAYMENT_ITEM_EKT is set.
         */
        fun onCreditPaymentItem(amount: String?, needAdviseListNumbers: Boolean)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        optionFlowAdviser = requireArguments().getInt("OPTION_FLOW_ADVISER", 0)
        // Read from the host activity's intent, not from the fragment arguments. A missing
        // activity or extra counts as false.
        needLogin = activity?.intent?.extras?.getBoolean("needLogin", false) ?: false
        initView()
        val imgAddServices = findCachedView<ImageView>(ViewIds.tooltip_secure_key)

        imgAddServices.visibility = View.GONE
        // RESUME_FROM holds either a canonical class name or a plain flow string, for example
        // "CREDITO_NOMINA". The chain stops at the first match and sends at most one screen event.
        // An unknown origin sends none.
        if (requireArguments().getString("RESUME_FROM") == ReceiverMoneyQRActivity::class.java.canonicalName) {

            CollectQrAnalytics(requireContext()).trackCollectQrEvent(
                if (needLogin) {
                    CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_20
                } else CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_6
            )

            context?.let {
                ChargeQRTrackerImpl(it).trackEvent(ChargeQRTracker.ChargeQREvents.RESUME_CHARGE_SCREEN_QR_5)
            }
        } else if (requireArguments().getString("RESUME_FROM") == EasyPayReadQRActivity::class.java.canonicalName ||
            requireArguments().getString("RESUME_FROM") == CoDiPayActivity::class.java.canonicalName ||
            requireArguments().getString("RESUME_FROM") == SuperMarket::class.java.canonicalName
        ) {

            // Without QR_PAYMENT_ORIGIN no QR event is sent at all. The else branch inside only
            // covers present but unrecognised origins.
            if (requireArguments().containsKey("QR_PAYMENT_ORIGIN")) {

                when (requireArguments().getString("QR_PAYMENT_ORIGIN")) {
                    "easyQRDapp" -> {
                        QrPaymentAnalyticsV2(requireContext()).trackEvent(
                            QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_9,
                            QrPaymentAnalyticsV2.easyQrDappCode()
                        )

                    }
                    "CoDi" -> {
                        QrPaymentAnalyticsV2(requireContext()).trackEvent(
                            QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_9,
                            QrPaymentAnalyticsV2.codiCode()
                        )

                    }
                    "super" -> {
                        QrPaymentAnalyticsV2(requireContext()).trackEvent(
                            QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_9,
                            QrPaymentAnalyticsV2.superMarketCode()
                        )

                    }
                    else -> {
                        QrPaymentAnalyticsV2(requireContext()).trackEvent(
                            QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_9,
                            QrPaymentAnalyticsV2.defaultCode()
                        )
                    }
                }

            }
        } else if (requireArguments().getString("RESUME_FROM") == DirectDebitCredimaxActivity::class.java.canonicalName) {
            // ID_TAGGEO_CA is required for both direct-debit origins. The !! throws if the caller
            // left it out.
            val directDebitTracker = DirectDebitTrackerImpl(requireContext())
            directDebitTracker.trackEvent(
                DirectDebitTracker.DirectDebitEvent.RESUMEN_CA,
                requireArguments().getString("ID_TAGGEO_CA")!!
            )

            BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                TipoFlujo.CARGO_AUTOMATICO,
                OrigenFlujo.HOME,
                EventoAppsFlyer.CARGO_AUTOMATICO_4
            )
        } else if (requireArguments().getString("RESUME_FROM") == DirectDebitTDCActivity::class.java.canonicalName) {
            val directDebitTracker = DirectDebitTrackerImpl(requireContext())
            directDebitTracker.trackEvent(
                DirectDebitTracker.DirectDebitEvent.RESUMEN_CA,
                requireArguments().getString("ID_TAGGEO_CA")!!
            )

        } else if (requireArguments().getString("RESUME_FROM") == CollectionCampaingActivity::class.java.canonicalName) {
            val collectionEventTracker = CollectionEventTracker(requireContext())
            collectionEventTracker.trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_3)
        } else if (requireArguments().getString("RESUME_FROM") == PortabilityToBazActivity::class.java.canonicalName) {
            PortabilityToBazTrackerImpl(requireContext()).trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_18)
        } else if (requireArguments().getString("RESUME_FROM") == HoldMeActivity::class.java.canonicalName) {
            HoldMeTrackerImpl(requireContext()).trackEvent(
                HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_4, "", "", "PANTALLA"
            )
        } else if (requireArguments().getString("RESUME_FROM") == SelectAccountFragment::class.java.canonicalName) {
            val tradicionalPaymentOrale = arguments?.getBoolean("TRADICIONAL_ORDEN") ?: false
            val paymentOrderTracker = PaymentOrderAnalytics(
                requireContext(), tradicionalPaymentOrale
            )
            paymentOrderTracker.trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_17)

        } else if (requireArguments().getString("RESUME_FROM") == PaymentPlantsActivity::class.java.canonicalName) {
            PaymentPlansTrackerImpl(requireContext()).trackPlanEvent(
                PaymentPlansTracker.PaymentPlansEvent.DISPLAY_RESUM_PLANS, requireArguments().getInt("ORIGIN_PLAN")
            )

            BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                TipoFlujo.PLAN_DE_PAGOS,
                OrigenFlujo.NOTIFICACIONES,
                EventoAppsFlyer.PLAN_DE_PAGOS_4
            )
        } else if (requireArguments().getString("RESUME_FROM") == LendPledgeActivity::class.java.canonicalName) {
            // ORIGIN_TAG, FLOW_TAG and TRANSMITTER must all be present, or the !! throws while the
            // view is being set up.
            val tracker = LendPledgeTrackerImpl(requireContext())
            tracker.trackLendPledgeEvent(
                LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_8,
                arguments?.getString("ORIGIN_TAG")!!,
                arguments?.getString("FLOW_TAG")!!,
                arguments?.getString("TRANSMITTER")!!
            )
        } else if (requireArguments().getString("RESUME_FROM") == PayCreditOwnActivity::class.java.canonicalName) {
            CreditPaymentsTracker(BadApplication.getAppContext()).trackCreditEvent(PaymentsTracker.PaymentsEvent.ON_DISPLAY_RESUME)
        } else if (requireArguments().getString("RESUME_FROM") == EnvelopesActivity::class.java.canonicalName) {
            EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_9, "", "", ""
            )

        } else if (requireArguments().getString("RESUME_FROM") == EnvelopeListActivity::class.java.canonicalName) {
            // getBoolean already returns false for a missing key, so this flag defaults to false.
            val isNewEnvelope = arguments?.getBoolean("IS_NEW_ENVELOPE_FROM_BUTTON")!!
            if (isNewEnvelope) {
                EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                    EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_43, "", "", ""
                )
            } else {
                if (arguments?.getString("OPTION_ENVELOPE") == "D") {
                    EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                        EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_25, "", "", ""
                    )
                } else {
                    EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                        EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_30, "", "", ""
                    )
                }
            }

        } else if (requireArguments().getString("RESUME_FROM") == TravelCreditActivity.travelTag){
            AnalyticsTravelTracker().track(TravelCreditTracker.Event.SUMMARY_ON_CREATED)
        } else if (requireArguments().getString("RESUME_FROM") == SuperMarket::class.java.canonicalName) {
            SuperMarketTrackerImpl(requireContext()).trackEvent(SuperMarketTracker.SuperMarketEvent.ON_SuperMarket_TAG_9)
        }else if (requireArguments().getString("RESUME_FROM") == SaludATuAlcanceActivity::class.java.canonicalName) {
            SATATrackerImpl(requireContext()).trackSATAEvent(SATATracker.SATAEVENT.SCREEN_RESUME)
        }else if (requireArguments().getString("RESUME_FROM") == SaludATuAlcancePaymentsActivity::class.java.canonicalName) {
            SATATrackerImpl(requireContext()).trackSATAEvent(SATATracker.SATAEVENT.SCREEN_PAYMENT_RESUME)
        }else if (requireArguments().getString("RESUME_FROM") == PlusPartnerActivity::class.java.canonicalName) {

            // Falls back to the application context when the fragment has no context.
            val ctx = context ?: BadApplication.getAppContext()
            SocioPlusTracker(ctx!!).trackPlusPartnerEvent(
                PlusPartnerTracker.PlusPartnerEvent.ON_SP_SCREEN_RESUME_8
            )
        }else if (requireArguments().getString("RESUME_FROM") == ReformulationActivity::class.java.canonicalName) {
            val tracker = LendPledgeTrackerImpl(requireContext())
            tracker.trackLendPledgeEventSuccess(
                LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_9,
                arguments?.getString("ORIGIN")!!,
                arguments?.getString("FLOW_TAG")!!
            )
        } else if (requireArguments().getString("RESUME_FROM") == BonusTazActivity::class.java.canonicalName) {

            BonusRewardsTrackerImpl(requireContext())
                .trackBonusEvent(BonusRewardsTracker.BonusEvent.BON_REW_TAG_11, "", "PCR", "", requireArguments().getString("AMOUNT_TAG", ""))


        } else if (requireArguments().getString("RESUME_FROM") == "PayServiceActivity") {
            if (requireArguments().getBoolean("isGiftCard", false)) {
                GiftCardPaymentTracker(activity).trackGiftCardStep(GiftCardsTracker.GiftCardsEvent.ON_GiftCards_TAG_4)
            }

        }else if (requireArguments().getString("RESUME_FROM") == RetiroDesempleoAforeActivity::class.java.canonicalName) {
            RetiroAforeTrackerImpl(requireContext()).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_12)
        }
        else if (requireArguments().getString("RESUME_FROM") == "RetiroDesempleoAforeParcialidades") {
            RetiroAforeTrackerImpl(requireContext()).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_19)
        }

        else if (requireArguments().getString("RESUME_FROM") == "CREDITO_NOMINA") {
            //CREDITO-PAYROLL
            CreditPayrollTrackerImpl(requireContext()).trackCreditPayrollFlowEvent(
                CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_8,
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.PRODUCTOS_DISPONIBLES,
                EventoAppsFlyer.CREDITO_NOMINA4,
                "", "", "", ""
            )
        }

        else if (requireArguments().getString("RESUME_FROM") == "CREDITO_PORTABILIDAD") {
            //CREDITO_PORTABILIDAD
            CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_12)
        }
        else if (requireArguments().getString("RESUME_FROM") == "CREDITO_GS") {
            //CREDITO_EMPLEADOS_GS
            CreditEmployeeTrackerImpl(requireContext()).trackCreditEmployeeEvent(CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_7)
        }

        else if (requireArguments().getString("RESUME_FROM") == "CREDITO_BIENESTAR") {
            //CREDITO_BIENESTAR
            CreditBienestarTrackerImpl(requireContext()).trackCreditBienestarEvent(CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_9)
        }
        else if (requireArguments().getString("RESUME_FROM") == SegurosActivity::class.java.canonicalName) {
            // TYPE_SEGURO_ORIGEN is required for the insurance origin. The !! throws if it is
            // absent.
            var typeSeguroOrigen = requireArguments().getString("TYPE_SEGURO_ORIGEN")
            //SEGUROS
            SegurosTracker(requireContext()).trackSeguroEvent(Seguros_Tracker.SeguroEvent.SEGURO_TAG_7, "seguros", typeSeguroOrigen!!)
        }
        else if (requireArguments().getString("RESUME_FROM") == VaquitaActivity::class.java.canonicalName) {
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_RESUME)
        }
        else if (requireArguments().getString("RESUME_FROM") == "VAQ_DEPOSITO") {
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_DEPOSIT_RESUME)
        }
        else if (requireArguments().getString("RESUME_FROM") == "VAQ_RETIRO") {
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_WITHDRAWAL_RESUME)
        }

        // Sent in addition to the origin event above, so an automatic envelope flow can log two
        // events on display.
        if (requireArguments().getBoolean("ISAUTOMATIC")) {
            EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_63, "", "", ""
            )
        }

        //+ Inicia bar toolbar
        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)
        val toolbar = findCachedView<ConstraintLayout>(ViewIds.toolbar_resume)
        // With launchCount 0 the caller's COLOR_TB resource is used. Any other value forces the
        // dark navbar colour.
        toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), if(BadApplication.launchCount == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark))
        //- Inicia bar tooblar
        val progressBar = findCachedView<ProgressBar>(ViewIds.progressBar)
        // COLOR_SB and COLOR_PB must be colour resource ids, not colour values, because they are
        // resolved through ContextCompat.getColor.
        progressBar.setProgressBarColor(
            ContextCompat.getColor(
                requireContext(),
                requireArguments().getInt("COLOR_SB")
            ),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )
        findCachedView<AppCompatImageView>(ViewIds.img_toolbar_close)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A registered AdviserListener takes over closing. Only when none is set does
                    // the close icon finish the activity.
                    if (searchFinishedListener != null) {
                        searchFinishedListener!!.onClose()
                    } else {
                        requireActivity().finish()
                    }
                }
            })
        if(requireArguments().getBoolean("HIDDEN_SUBTITLE", false)){
            val containerTopView = findCachedView<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar)
            containerTopView.visibility = View.GONE
        }
        trackRouletteStep(requireArguments().getInt("TYPE_INVESTMENT_OPENING"))
        val toolBarText = findCachedView<TextView>(ViewIds.tv_title_bar)
        toolBarText.text = requireArguments().getString("TITLE_TOOLBAR")
        // This hides the subtitle container whatever HIDDEN_SUBTITLE says, so that flag's earlier
        // check has no lasting effect.
        findCachedView<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).visibility = View.GONE
        val ivClose = findCachedView<AppCompatImageView>(ViewIds.img_toolbar_close)
        ivClose.setImageResource( R.drawable.sds_icons_cerrar)
        val button = findCachedView<Button>(ViewIds.btn_resume)
        button.text = requireArguments().getString("DESC_BTN_RESUME")
        val descriptionView = findCachedView<TextView>(ViewIds.tv_title_resume)
        descriptionView.text = this.requireArguments().getString("SUBTITLE_RESUME", "Resumen")
        idTagFragment = this.requireArguments().getString("ID_TAG_FRAGMENT", "")
        // The adviser input, its editor action and its switch are wired only when
        // OPTION_FLOW_ADVISER is non-zero.
        if (optionFlowAdviser != 0) {
            val etxID_Asesor = findCachedView<EditText>(ViewIds.edit_number_advisor)
            etxID_Asesor.setOnEditorActionListener(this)
            idTag = requireArguments().getString("ID_TAG", "")
            RouletteTracker(requireContext()).trackRouletteEvent(
                SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_8,
                idTag
            )
            val layAsesor = findCachedView<View>(ViewIds.include_adviser)
            layAsesor.visibility = View.VISIBLE
            val switch = findCachedView<Switch>(ViewIds.sw_adviser_search)
            switch.setOnCheckedChangeListener(this)
        }

        if (requireArguments().getBoolean("IS_PAYMENT_PLANS", false)){
            // LIST_RESUME is required in both branches. The !! throws when it is missing.
            items = requireArguments().getParcelableArrayList<ClsItemsResume>("LIST_RESUME")!!
            findCachedView<RecyclerView>(ViewIds.rv_resume).setHasFixedSize(false)
            val mLayoutManager = LinearLayoutManager(context)
            findCachedView<RecyclerView>(ViewIds.rv_resume).setLayoutManager(mLayoutManager)
            val textSize = requireArguments().getFloat("TEXT_SIZE", 0f)

            paymentPlansAdapter =
                PaymentPlansResumeAdapter(context, items, requireFragmentManager(), true, 0f)
            findCachedView<RecyclerView>(ViewIds.rv_resume).setAdapter(paymentPlansAdapter)
        }else {

            items = requireArguments().getParcelableArrayList<ClsItemsResume>("LIST_RESUME")!!
            findCachedView<RecyclerView>(ViewIds.rv_resume).setHasFixedSize(false)
            val mLayoutManager = LinearLayoutManager(context)
            findCachedView<RecyclerView>(ViewIds.rv_resume).setLayoutManager(mLayoutManager)
            val textSize = requireArguments().getFloat("TEXT_SIZE", 0f)
            // A TEXT_SIZE of 0, which is also the default when the key is absent, lets the adapter
            // use its own default size.
            if (textSize != 0f) {
                adapter =
                    ResumeAdapter(context, items, requireFragmentManager(), true, textSize)
            } else {
                adapter =
                    ResumeAdapter(context, items, requireFragmentManager(), true, 0f)
            }
            // Only the regular adapter reports row actions back to this fragment. The
            // payment-plans adapter gets no listener.
            adapter!!.setListener(this)
            findCachedView<RecyclerView>(ViewIds.rv_resume).setAdapter(adapter)
        }

        findCachedView<Button>(ViewIds.btn_resume)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Any adviser error left from a previous tap is cleared before validation runs
                    // again, so a stale message never survives a valid entry.
                    if (null != findCachedView<TextInputLayout>(ViewIds.til_number_advisor)) {
                        findCachedView<TextInputLayout>(ViewIds.til_number_advisor).error = null
                    } else {
                        throw NullPointerException()
                    }
                    val etxID_Asesor = findCachedView<EditText>(ViewIds.edit_number_advisor)
                    etxID_Asesor.background= ContextCompat.getDrawable(requireContext(), R.color.transparent)
                    if (requireArguments().getString("RESUME_FROM") == ReceiverMoneyQRActivity::class.java.canonicalName) {
                        CollectQrAnalytics(requireContext()).trackCollectQrEvent(
                            if(needLogin) {
                                CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_21
                            } else CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_7
                        )
                    }else if (requireArguments().getString("RESUME_FROM") == EasyPayReadQRActivity::class.java.canonicalName) {

                        if(requireArguments().containsKey("QR_PAYMENT_ORIGIN")){
                            when(requireArguments().getString("QR_PAYMENT_ORIGIN")){
                                "easyQRDapp" ->{
                                    QrPaymentAnalyticsV2(requireContext()).trackEvent(
                                        QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_13,
                                        QrPaymentAnalyticsV2.easyQrDappCode()
                                    )

                                }
                                "CoDi" ->{
                                    QrPaymentAnalyticsV2(requireContext()).trackEvent(
                                        QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_13,
                                        QrPaymentAnalyticsV2.codiCode()
                                    )
                                }
                                "super" ->{
                                    QrPaymentAnalyticsV2(requireContext()).trackEvent(
                                        QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_13,
                                        QrPaymentAnalyticsV2.superMarketCode()
                                    )
                                }
                                else ->{
                                    QrPaymentAnalyticsV2(requireContext()).trackEvent(
                                        QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_13,
                                        QrPaymentAnalyticsV2.defaultCode()
                                    )
                                }
                            }
                        }

                    } else if (requireArguments().getString("RESUME_FROM") == DirectDebitCredimaxActivity::class.java.canonicalName) {
                        val directDebitTracker = DirectDebitTrackerImpl(requireContext())
                        directDebitTracker.trackEvent(
                            DirectDebitTracker.DirectDebitEvent.RESUMEN_CA_CONTINUAR ,
                            requireArguments().getString("ID_TAGGEO_CA")!!
                        )
                    } else if (requireArguments().getString("RESUME_FROM") == DirectDebitTDCActivity::class.java.canonicalName) {
                        val directDebitTracker = DirectDebitTrackerImpl(requireContext())
                        directDebitTracker.trackEvent(
                            DirectDebitTracker.DirectDebitEvent.RESUMEN_CA_CONTINUAR ,
                            requireArguments().getString("ID_TAGGEO_CA")!!
                        )
                    } else if (requireArguments().getString("RESUME_FROM") == CollectionCampaingActivity::class.java.canonicalName) {
                        val collectionEventTracker = CollectionEventTracker(requireContext())
                        collectionEventTracker.trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_4)
                    } else if (requireArguments().getString("RESUME_FROM") == PaymentPlantsActivity::class.java.canonicalName) {
                        PaymentPlansTrackerImpl(requireContext()).trackPlanEvent(
                            PaymentPlansTracker.PaymentPlansEvent.BUTTON_RESUME_PLANS, requireArguments().getInt("ORIGIN_PLAN"))
                    } else if (requireArguments().getString("RESUME_FROM") == PortabilityToBazActivity::class.java.canonicalName) {
                        PortabilityToBazTrackerImpl(requireContext()).trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_21)
                    } else if (requireArguments().getString("RESUME_FROM") == HoldMeActivity::class.java.canonicalName) {
                        HoldMeTrackerImpl(requireContext()).trackEvent(
                            HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_5, "", "", "BOTON"
                        )
                    }  else if (requireArguments().getString("RESUME_FROM") == SelectAccountFragment::class.java.canonicalName) {
                        val tradicionalPaymentOrale = arguments?.getBoolean("TRADICIONAL_ORDEN") ?: false
                        val paymentOrderTracker = PaymentOrderAnalytics(
                            requireContext(), tradicionalPaymentOrale
                        )
                        paymentOrderTracker.trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_21)

                    } else if (requireArguments().getString("RESUME_FROM") == LendPledgeActivity::class.java.canonicalName) {
                        LendPledgeTrackerImpl(requireContext()).trackLendPledgeEvent(
                            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_9,
                            arguments?.getString("ORIGIN_TAG")!!,
                            arguments?.getString("FLOW_TAG")!!,
                            arguments?.getString("TRANSMITTER")!!
                        )
                    } else if (requireArguments().getString("RESUME_FROM") == PayCreditOwnActivity::class.java.canonicalName) {
                        CreditPaymentsTracker(BadApplication.getAppContext()).trackCreditEvent(PaymentsTracker.PaymentsEvent.ON_BUTTON_CONTINUE_RESUME)
                    }else if (requireArguments().getString("RESUME_FROM") == SuperMarket::class.java.canonicalName) {
                        SuperMarketTrackerImpl(requireContext()).trackEvent(SuperMarketTracker.SuperMarketEvent.ON_SuperMarket_TAG_10)
                    } else if (requireArguments().getString("RESUME_FROM") == PayCreditOthersActivity::class.java.canonicalName) {
                        OtherCreditsTracker(requireContext()).trackOtherCreditEvent(PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_14)
                    } else if (requireArguments().getString("RESUME_FROM") == EnvelopesActivity::class.java.canonicalName) {
                        EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_10, "", "", ""
                        )

                        EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_52, "", "", "",
                            findCachedView<Switch>(ViewIds.switch_lenddo).isChecked
                        )

                    } else if (requireArguments().getString("RESUME_FROM") == EnvelopeListActivity::class.java.canonicalName) {
                        val isNewEnvelope = arguments?.getBoolean("IS_NEW_ENVELOPE_FROM_BUTTON")!!
                        if (isNewEnvelope) {
                            EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                                EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_44, "", "", ""
                            )
                        } else {
                            if (arguments?.getString("OPTION_ENVELOPE") == "D") {
                                EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                                    EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_47, "", "", ""
                                )
                            } else {
                                EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                                    EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_31, "", "", ""
                                )
                            }
                        }
                    }
                    else if (requireArguments().getString("RESUME_FROM") == TravelCreditActivity.travelTag){
                        AnalyticsTravelTracker().track(TravelCreditTracker.Event.SUMMARY_PAY_BTN)
                    } else if (requireArguments().getString("RESUME_FROM") == SaludATuAlcanceActivity::class.java.canonicalName) {
                        SATATrackerImpl(requireContext()).trackSATAEvent(SATATracker.SATAEVENT.RESUME_BUTTON_PAY)
                    } else if (requireArguments().getString("RESUME_FROM") == SaludATuAlcancePaymentsActivity::class.java.canonicalName) {
                        SATATrackerImpl(requireContext()).trackSATAEvent(SATATracker.SATAEVENT.PAYMENT_RESUME_PAY_BUTTON)
                    } else if (requireArguments().getString("RESUME_FROM") == ReformulationActivity::class.java.canonicalName) {
                        val tracker = LendPledgeTrackerImpl(requireContext())
                        tracker.trackLendPledgeEventSuccess(
                            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_10,
                            arguments?.getString("ORIGIN")!!,
                            arguments?.getString("FLOW_TAG")!!
                        )
                    } else if (requireArguments().getString("RESUME_FROM") == BonusTazActivity::class.java.canonicalName) {

                        BonusRewardsTrackerImpl(requireContext())
                            .trackBonusEvent(BonusRewardsTracker.BonusEvent.BON_REW_TAG_12, "", "PCR", "", requireArguments().getString("AMOUNT_TAG", ""))

                    } else if (requireArguments().getString("RESUME_FROM") == SegurosActivity::class.java.canonicalName) {
                        var typeSeguroOrigen = requireArguments().getString("TYPE_SEGURO_ORIGEN")
                        SegurosTracker(requireContext()).trackSeguroEvent(Seguros_Tracker.SeguroEvent.SEGURO_TAG_10, "seguros", typeSeguroOrigen!!)

                    } else if (requireArguments().getString("RESUME_FROM") == "PayServiceActivity") {
                        if (requireArguments().getBoolean("isGiftCard", false)) {
                            GiftCardPaymentTracker(activity).trackGiftCardStep(GiftCardsTracker.GiftCardsEvent.ON_GiftCards_TAG_5)
                        }

                    } else if (requireArguments().getString("RESUME_FROM") == RetiroDesempleoAforeActivity::class.java.canonicalName) {
                        RetiroAforeTrackerImpl(requireContext()).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_13)
                    } else if (requireArguments().getString("RESUME_FROM") == "RetiroDesempleoAforeParcialidades") {
                        RetiroAforeTrackerImpl(requireContext()).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_20)
                    }

                    else if (requireArguments().getString("RESUME_FROM") == "CREDITO_NOMINA") {
                        //CREDITO-PAYROLL
                        CreditPayrollTrackerImpl(requireContext()).trackCreditPayrollEvent(CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_11)
                    }

                    else if (requireArguments().getString("RESUME_FROM") == "CREDITO_PORTABILIDAD") {
                        //CREDITO_PORTABILIDAD
                        CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_17, "", "", "")
                    }
                    else if (requireArguments().getString("RESUME_FROM") == "CREDITO_GS") {
                        //CREDITO_EMPLEADOS_GS
                        CreditEmployeeTrackerImpl(requireContext()).trackCreditEmployeeEvent(CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_10)
                    }

                    else if (requireArguments().getString("RESUME_FROM") == "CREDITO_BIENESTAR") {
                        //CREDITO_BIENESTAR
                        CreditBienestarTrackerImpl(requireContext()).trackCreditBienestarEvent(CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_12)
                    }

                    // Dispatch order matters. A credit-payment item comes first, then the airtime
                    // reminder, then the generic listener. Only one of them runs per tap.
                    if (requireArguments().getBoolean("IS_CREDIT_PAYMENT_ITEM_EKT", false)) {
                        if (numberChangeListener != null) {
                            numberChangeListener!!.onCreditPaymentItem(null, false)
                        }
                    } else if (requireArguments().containsKey("NEED_REMINDER_AIRTIME")) {
                        // With the reminder switch off the listener still gets an empty
                        // ServicesTA. With it on, nothing is sent until validateDefaults accepts
                        // the selection.
                        if (findCachedView<Switch>(ViewIds.switch_remember_me).isChecked) {
                            val airtimeFormView = AirtimeFormView(
                                requireContext()
                            )
                            if (airtimeFormView.validateDefaults(
                                    findCachedView<Switch>(ViewIds.switch_remember_me).isChecked,
                                    frequencyAirtime = findCachedView<Spinner>(ViewIds.spn_frequency),
                                    paymentDaysAirtime = findCachedView<Spinner>(ViewIds.spn_option),
                                    paymentFirstAirtime = findCachedView<TextView>(ViewIds.tv_payment_first_airtime),
                                    paymentSecondAirtime = findCachedView<TextView>(ViewIds.tv_payment_second_airtime)
                                )
                            ) {
                                val frequency =
                                    findCachedView<Spinner>(ViewIds.spn_frequency).getSelectedItem() as? ClsItemsAdapter
                                val paymentDay =
                                    findCachedView<Spinner>(ViewIds.spn_option).getSelectedItem() as? ClsItemsAdapter
                                val airtimeServicesTA = ServicesTA()
                                airtimeServicesTA.setReminder(findCachedView<Switch>(ViewIds.switch_remember_me).isChecked)
                                // The frequency id stays null when no item is selected or the item
                                // has no key.
                                airtimeServicesTA.setFrequencyId(if (frequency != null && frequency.getKey() != null) frequency.getKey().toInt() else null)
                                airtimeServicesTA.setConcept(AirtimeFormView().normalizeValue(frequency?.getLabel()))
                                airtimeServicesTA.setDescription(
                                    AirtimeFormView().normalizeValue(
                                        paymentDay?.getLabel()
                                    )
                                )
                                // A frequency with key 1 has no payment day, so it is sent as 0
                                var paymentDayKey: Int? = null
                                if (frequency != null && frequency.getKey() != null && frequency.getKey()
                                        .toInt() == 1
                                ) {
                                    paymentDayKey = 0
                                } else if (paymentDay != null) {
                                    val key = paymentDay.getKey()
                                    if (key != null) {
                                        paymentDayKey = key.toInt()
                                    }
                                }
                                airtimeServicesTA.setValue(paymentDayKey)
                                // The shortcut checkbox state travels with the reminder data, so
                                // the host receives both in one call.
                                if (adviserInfoListener != null) {
                                    adviserInfoListener!!.onAdviserInfo(
                                        findCachedView<AppCompatCheckBox>(ViewIds.chk_shortcut).isChecked,
                                        airtimeServicesTA
                                    )
                                }
                            }
                        } else if (adviserInfoListener != null) {
                            adviserInfoListener!!.onAdviserInfo(
                                findCachedView<AppCompatCheckBox>(ViewIds.chk_shortcut).isChecked,
                                ServicesTA()
                            )
                        }
                    } else if (listener != null) {
                        // Adviser validation runs only when the flow enables it and the user
                        // switched on the adviser search. Otherwise the tap goes straight to the
                        // listener.
                        if (requireArguments().getInt("OPTION_FLOW_ADVISER", 0) != 0 &&
                            findCachedView<Switch>(ViewIds.sw_adviser_search).isChecked
                        ) {
                            val etxID_Asesor = findCachedView<EditText>(ViewIds.edit_number_advisor)
                            val asesor = etxID_Asesor.text.toString()
                            // The input is trimmed, so an entry made only of spaces counts as
                            // empty.
                            if (asesor.trim().isEmpty()) {
                                if (null != findCachedView<TextInputLayout>(ViewIds.til_number_advisor)) {
                                    findCachedView<TextInputLayout>(ViewIds.til_number_advisor).error =
                                        if (optionFlowAdviser == 9) (getString(R.string.alert_error_advisor_number_validation)) else (getString(
                                            R.string.number_advisor_null
                                        ))
                                    // The error background follows the same launchCount theme
                                    // choice as the toolbar: light when 0, dark otherwise.
                                    etxID_Asesor.background=
                                        ContextCompat.getDrawable(requireContext(),
                                            if(BadApplication.launchCount==0)
                                                R.drawable.corner_edittext_white_error
                                            else R.drawable.sds_corner_edittext_error_dark)
                                } else {
                                    throw NullPointerException()
                                }
                            } else if (asesor.trim().length < 5 && optionFlowAdviser == 9) {
                                if (null != findCachedView<TextInputLayout>(ViewIds.til_number_advisor)) {
                                    findCachedView<TextInputLayout>(ViewIds.til_number_advisor).error =
                                        getString(R.string.alert_error_advisor_number_validation)
                                    etxID_Asesor.background=
                                        ContextCompat.getDrawable(requireContext(),
                                            if(BadApplication.launchCount==0)
                                                R.drawable.corner_edittext_white_error
                                            else R.drawable.sds_corner_edittext_error_dark)
                                } else {
                                    throw NullPointerException()
                                }
                            } else if (findCachedView<LinearLayout>(ViewIds.layou_adviser_info).visibility == View.GONE) {
                                if (findCachedView<LinearLayout>(ViewIds.layou_adviser_info).visibility == View.GONE) validateAdvisorNumber()
                            } else {
                                // The info panel is visible, which means the adviser was already
                                // resolved, so the flow continues with the shortcut state only.
                                listener?.onclick_BntResume(findCachedView<AppCompatCheckBox>(ViewIds.chk_shortcut).isChecked)
                            }
                        } else {
                            // The second argument forwards switch_lenddo. It is forced off below
                            // unless ISAUTOMATIC is set.
                            listener!!.onclick_BntResume(
                                findCachedView<AppCompatCheckBox>(ViewIds.chk_shortcut).isChecked,
                                findCachedView<Switch>(ViewIds.switch_lenddo).isChecked
                            )
                        }
                    }
                    // The automatic-envelope event is sent after the listener call and records the
                    // reminder switch state at tap time.
                    if (requireArguments().getBoolean("ISAUTOMATIC", false)) {
                        EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_62, "", "", "",
                            findCachedView<Switch>(ViewIds.switch_lenddo).isChecked
                        )
                    }

                }

            })

        findCachedView<Button>(ViewIds.btn_continue_notify).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The notify button skips all validation and tracking and calls the listener with
                // the shortcut state only.
                if (null != listener) {
                    listener!!.onclick_BntResume(findCachedView<AppCompatCheckBox>(ViewIds.chk_shortcut).isChecked)
                }
            }

        })

        // Changing adviser swaps the info panel back to the number input and renames the main
        // button. A following main-button tap therefore runs the lookup again.
        findCachedView<LinearLayout>(ViewIds.ll_change_adviser).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                findCachedView<LinearLayout>(ViewIds.layou_adviser_info).visibility = View.GONE
                findCachedView<LinearLayout>(ViewIds.layou_adviser_edit_number).visibility = View.VISIBLE
                val btn_continuar = findCachedView<Button>(ViewIds.btn_resume)
                btn_continuar.text = String.format("CONTINUAR")

            }

        })

        if (requireArguments().getBoolean("NEED_SWITCH", false)) {
            findCachedView<LinearLayout>(ViewIds.linear_switch_resume).visibility = View.VISIBLE
            // TITLE_SWITCH is required whenever NEED_SWITCH or NEED_REMINDER_AIRTIME is set.
            findCachedView<TextView>(ViewIds.tv_switch_remember_me).text = requireArguments().getString("TITLE_SWITCH")?: throw NullPointerException()
            val toggle_recordatorio_btn = findCachedView<Switch>(ViewIds.switch_remember_me)
            toggle_recordatorio_btn.isChecked = requireArguments().getBoolean("SWITCH_VALUE", false)
            // The value is read after the toggle. Turning the switch on calls onBack, and turning
            // it off calls onAccept.
            findCachedView<Switch>(ViewIds.switch_remember_me)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (findCachedView<Switch>(ViewIds.switch_remember_me).isChecked) {
                            if (dialogListener != null) {
                                dialogListener!!.onBack()
                            }
                        } else {
                            if (dialogListener != null) {
                                dialogListener!!.onAccept()
                            }
                        }
                    }
                })
        }
        if (requireArguments().getBoolean("NEED_REMINDER_AIRTIME", false)) {
            findCachedView<LinearLayout>(ViewIds.linear_switch_resume).visibility = View.VISIBLE
            findCachedView<TextView>(ViewIds.tv_flashbar_message_info_resume).text =
                requireContext().getString(R.string.lbl_reminder_terms_and_conditions_recharge)
            findCachedView<TextView>(ViewIds.tv_switch_remember_me).text = requireArguments().getString("TITLE_SWITCH")?: throw NullPointerException()
            val toggle_recordatorio_btn = findCachedView<Switch>(ViewIds.switch_remember_me)
            toggle_recordatorio_btn.isChecked = requireArguments().getBoolean("SWITCH_VALUE", false)
            // A missing or wrongly typed LIST_FREQUENCY gives null, and the form then receives no
            // frequencies.
            val servicesResponse =
                requireArguments().getParcelable<Parcelable>("LIST_FREQUENCY") as? ResponseFrequency
            AirtimeFormView(
                requireContext(),
                items = servicesResponse?.frequencies,
                frequencyAirtime = findCachedView<Spinner>(ViewIds.spn_frequency),
                paymentDaysAirtime = findCachedView<Spinner>(ViewIds.spn_option),
                title = findCachedView<TextView>(ViewIds.tv_title_reminder_airtime),
                relativeLayoutRemiderRechargeTime = findCachedView<RelativeLayout>(ViewIds.rl_reminder_recharge_time),
                paymentFirstAirtime = findCachedView<TextView>(ViewIds.tv_payment_first_airtime),
                paymentSecondAirtime = findCachedView<TextView>(ViewIds.tv_payment_second_airtime),
            )

            // This replaces the click behaviour only in the visible sections. The NEED_SWITCH
            // click listener, if set, still fires as well.
            findCachedView<Switch>(ViewIds.switch_remember_me)
                .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {

                    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                        if (isChecked) {
                            findCachedView<View>(ViewIds.include_step_options_frequencies).visibility = View.VISIBLE
                            findCachedView<LinearLayout>(ViewIds.ll_available_info_resume).visibility = View.VISIBLE
                            findCachedView<LinearLayout>(ViewIds.ll_icon_left_info_resume).visibility = View.VISIBLE
                        } else {
                            // Switching the reminder off resets both spinners to their first
                            // entry. Turning it back on therefore starts from a clean selection
                            // instead of the old one.
                            findCachedView<Spinner>(ViewIds.spn_frequency).setSelection(0)
                            findCachedView<Spinner>(ViewIds.spn_option).setSelection(0)
                            findCachedView<Spinner>(ViewIds.spn_option).visibility = View.GONE
                            findCachedView<View>(ViewIds.include_step_options_frequencies).visibility = View.GONE
                            findCachedView<LinearLayout>(ViewIds.ll_available_info_resume).visibility = View.GONE
                            findCachedView<LinearLayout>(ViewIds.ll_icon_left_info_resume).visibility = View.GONE
                        }
                    }
                })
        }
        // Three banner modes: SHOW_NOTIFY replaces the main button with the notify button, the
        // plain case may show the legal block, and IS_DOLLAR or NEED_NOTIFY keep the main button
        // and show a dismissable info banner.
        if (!requireArguments().getBoolean("IS_DOLLAR", false) &&
            !requireArguments().getBoolean("NEED_NOTIFY", false)
        ) {
            if (requireArguments().getBoolean("SHOW_NOTIFY", false)) {
                findCachedView<LinearLayout>(ViewIds.ll_flashbar_balance_available).visibility = View.VISIBLE
                findCachedView<Button>(ViewIds.btn_continue_notify).text =
                    requireArguments().getString("DESC_BTN_NOTIFY")
                findCachedView<Button>(ViewIds.btn_resume).visibility = View.GONE
                findCachedView<LinearLayout>(ViewIds.ll_icon_left).visibility = View.VISIBLE
                findCachedView<LinearLayout>(ViewIds.ll_flashbar).setVisibility(
                    if (requireArguments().getBoolean(
                            "SHOW_TOP_FLASHBAR",
                            true
                        )
                    ) View.VISIBLE else View.GONE
                )
                val resources = getResources()
                // 39 dp converted to pixels for the current density. For example, a density of 2.0
                // gives 78 px.
                val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics).toInt()
                val icAlert = findCachedView<ImageView>(ViewIds.btnCheck)
                icAlert.layoutParams.height = size
                findCachedView<ImageView>(ViewIds.btnCheck).layoutParams.width = size
                findCachedView<ImageView>(ViewIds.btnCheck).requestLayout()
                findCachedView<TextView>(ViewIds.tv_flashbar_message).text =
                    requireArguments().getString("STR_TITLE_NOTIFY")
                findCachedView<TextView>(ViewIds.tv_btn_info_legal).text =
                    requireArguments().getString("STR_TITLE_NOTIFY")
                (findCachedView<ImageView>(ViewIds.btnClose).parent as LinearLayout).visibility = View.GONE
                findCachedView<ImageView>(ViewIds.btnCheck)
                    .setImageResource(R.drawable.ic_alert_icon)
                findCachedView<View>(ViewIds.view_separator).visibility = View.GONE
                findCachedView<Button>(ViewIds.btn_continue_notify).visibility = View.VISIBLE
                // This overwrites the STR_TITLE_NOTIFY text set above, so STR_BTN_NOTIFY is what
                // the label shows.
                findCachedView<TextView>(ViewIds.tv_btn_info_legal).text =
                    requireArguments().getString("STR_BTN_NOTIFY")
                if (requireArguments().getBoolean("SHOW_BTN_INFO_LEGAL")) {
                    findCachedView<LinearLayout>(ViewIds.ll_info_legal).visibility = View.VISIBLE
                    findCachedView<TextView>(ViewIds.tv_info_legal).text =
                        requireArguments().getString("STR_SUBTITLE_NOTIFY")

                    findCachedView<LinearLayout>(ViewIds.ll_btn_info_legal).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // The view tag records whether the legal text is expanded: "1" means
                            // open and "0" means closed. Any other tag, including none, counts as
                            // open, so the first tap collapses it and stores "0".
                            if (findCachedView<TextView>(ViewIds.tv_info_legal).tag.equals("0")) {
                                findCachedView<TextView>(ViewIds.tv_info_legal).visibility = View.VISIBLE
                                findCachedView<ImageView>(ViewIds.img_arrow_info_legal).setImageResource(R.drawable.ic_dropdown_close_icon)
                                findCachedView<TextView>(ViewIds.tv_info_legal).tag = "1"

                            } else {
                                findCachedView<TextView>(ViewIds.tv_info_legal).visibility = View.GONE
                                findCachedView<ImageView>(ViewIds.img_arrow_info_legal).setImageResource(R.drawable.ic_dropdown_open_icon)
                                findCachedView<TextView>(ViewIds.tv_info_legal).tag = "0"
                            }
                        }
                    })

                } else {
                    findCachedView<LinearLayout>(ViewIds.ll_btn_info_legal).visibility = View.GONE
                }
            }
            else {
                findCachedView<LinearLayout>(ViewIds.ll_flashbar_balance_available).visibility = View.GONE
                findCachedView<Button>(ViewIds.btn_resume).visibility = View.VISIBLE

                if(requireArguments().getBoolean("SHOW_INFO_LEGAL_CA", false)){
                    if(requireArguments().getBoolean("SHOW_IMG_INFO_LEGAL_CA",false)){
                        findCachedView<ImageView>(ViewIds.img_info_legal).visibility = View.VISIBLE
                    }
                    findCachedView<ConstraintLayout>(ViewIds.ll_flashbar_balance_ca).visibility = View.VISIBLE
                    // Precedence for the legal text is HTML first, then the formatted
                    // payment-plans legend built from LIST_PP, then the plain string. LIST_PP and
                    // the plain string are required in their branches.
                    if(requireArguments().getBoolean("IS_TEXT_HTML", false)){

                        findCachedView<TextView>(ViewIds.tv_info_legal_ca).text=
                            Html.fromHtml(requireArguments().getString("STR_SUBTITLE_NOTIFY"))

                    }
                    else if(requireArguments().getBoolean("STR_LEGAL_PP", false)) {
                        val items = requireArguments().getParcelableArrayList<ClsItemsResume>("LIST_PP") ?: throw NullPointerException()
                        val finalText =  LegalLegendFormatter.buildLegalText(items)
                        findCachedView<TextView>(ViewIds.tv_info_legal_ca).text = finalText
                    }
                    else{
                        findCachedView<TextView>(ViewIds.tv_info_legal_ca).text=
                            requireArguments().getString("STR_SUBTITLE_NOTIFY") ?: throw NullPointerException()
                    }

                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.gravity = Gravity.CENTER
                    findCachedView<LinearLayout>(ViewIds.ll_legal).layoutParams = params

                    val paramsLegal = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    paramsLegal.gravity = Gravity.CENTER
                    // The 50 top margin is in raw pixels, not dp, so the gap it leaves changes
                    // with screen density.
                    paramsLegal.setMargins(0, 50, 0, 0)
                    findCachedView<ConstraintLayout>(ViewIds.ll_flashbar_balance_ca).layoutParams= paramsLegal
                }

            }
        } else {
            findCachedView<Button>(ViewIds.btn_resume).visibility = View.VISIBLE
            findCachedView<ImageView>(ViewIds.btnCheck)
                .setImageResource(R.drawable.ic_info_contextual)
            findCachedView<TextView>(ViewIds.tv_flashbar_message).text =
                requireArguments().getString("STR_TITLE_NOTIFY")
            findCachedView<LinearLayout>(ViewIds.ll_flashbar_balance_available).visibility = View.VISIBLE
            if (requireArguments().getBoolean("IS_DOLLAR", false)){
                findCachedView<View>(ViewIds.view_dollar).visibility = View.VISIBLE
            }
            findCachedView<LinearLayout>(ViewIds.ll_icon_left).visibility = View.VISIBLE
            // The close button is shown unless the caller explicitly passes false.
            if(requireArguments().getBoolean("NEED_NOTIFY_SHOW_BTN_CLOSE", true)){
                findCachedView<ImageView>(ViewIds.btnClose).visibility = View.VISIBLE
            }else{
                findCachedView<ImageView>(ViewIds.btnClose).visibility = View.GONE
            }
            findCachedView<ImageView>(ViewIds.btnClose).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    if (requireArguments().getBoolean("IS_DOLLAR", false)){
                        findCachedView<View>(ViewIds.view_dollar).visibility = View.GONE
                    }
                    findCachedView<LinearLayout>(ViewIds.ll_flashbar_balance_available).visibility = View.GONE
                }

            })
        }

        findCachedView<RelativeLayout>(ViewIds.rl_shortcut).visibility = if(!requireArguments().getBoolean("SHOW_SHORTCUT", true)) View.VISIBLE else View.GONE

        // Savings-box flows always hide the banner close button, overriding the
        // NEED_NOTIFY_SHOW_BTN_CLOSE choice made above.
        if (requireArguments().getBoolean("IS_SAVINGS_BOX", false)) {
            findCachedView<ImageView>(ViewIds.btnClose).visibility = View.GONE
        }
        // The icon and the tooltip style follow the launchCount theme: light when 0, dark
        // otherwise.
        findCachedView<ImageView>(ViewIds.img_help_shortcut).setImageDrawable(ContextCompat.getDrawable(requireContext(), if(BadApplication.launchCount == 0) R.drawable.ic_helpgrey else R.drawable.ic_helpgrey_dark))
        findCachedView<ImageView>(ViewIds.img_help_shortcut).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                TooltipBuilder(findCachedView<ImageView>(ViewIds.img_help_shortcut), if(BadApplication.launchCount == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark)
                    .showArrow(true)
                    .dismissOnTouch(false)
                    .offset(9f)
                    .text(R.string.tooltip_msj_resume_shct)
                    .show()
            }

        })

        if (requireArguments().getBoolean("SHOW_INFO_ENVELOPE")) {

            findCachedView<LinearLayout>(ViewIds.ll_available_info_resume).visibility = View.VISIBLE
            findCachedView<LinearLayout>(ViewIds.ll_icon_left_info_resume).visibility = View.VISIBLE
            if (requireArguments().getBoolean("BACKGROUND_CHANGE", false)){
                findCachedView<LinearLayout>(ViewIds.ll_available_info_resume).background = ContextCompat.getDrawable(requireContext(), R.color.transparent)
                findCachedView<View>(ViewIds.view_separator_switch_frequency).visibility = View.VISIBLE
                findCachedView<View>(ViewIds.view_separator_shortcut).visibility = View.GONE
            }
            // An empty or missing STR_ENVELOPE_TEXT falls back to the default envelope legal text.
            val customTextGiven = !TextUtils.isEmpty(requireArguments().getString("STR_ENVELOPE_TEXT"))
            findCachedView<TextView>(ViewIds.tv_flashbar_message_info_resume).text =
                if (customTextGiven) requireArguments().getString("STR_ENVELOPE_TEXT")
                else requireContext().getString(R.string.lbl_info_resumen_legal_envelopes)
        }

        // Only automatic envelope flows show the frequency switch. In every other flow
        // switch_lenddo is forced off, so the values sent from it on tap are always false there.
        if (requireArguments().getBoolean("ISAUTOMATIC")){
            findCachedView<View>(ViewIds.view_separator_switch_frequency).visibility = View.VISIBLE
            findCachedView<TextView>(ViewIds.id_include_swtich_frequency_text).text = "Establecer recordatorio de cantidad a apartar"
            findCachedView<View>(ViewIds.id_include_swtich_frequency).visibility = View.VISIBLE
        } else findCachedView<Switch>(ViewIds.switch_lenddo).isChecked = false

        findCachedView<ImageView>(ViewIds.img_help_frequency).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                TooltipBuilder(findCachedView<ImageView>(ViewIds.img_help_frequency),
                    if(BadApplication.launchCount == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark)
                    .showArrow(true)
                    .dismissOnTouch(false)
                    .offset(9f)
                    .text(R.string.tooltip_msj_envelop_resun)
                    .show()
            }

        })
    }

    companion object {
        fun fragmentTag(): String = TAG

        /**
         * The returned fragment has no arguments. The caller must set them before the view is
         * created, because onViewCreated calls requireArguments(), which throws
         * IllegalStateException when there are none.
         */
        fun newInstance(): ResumeFragment = ResumeFragment()
    }
}
