package mx.com.dradatro.bancadigital.purchase.presentation.fragment

import android.preference.PreferenceManager
import android.widget.CompoundButton
import android.widget.TextView
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.paymentorder2.PaymentOrderFragment
import ObmeVia.paymentorder2.ReceivePaymentOrderFragment
import ObmeVia.paymentorder2.SelectAccountFragment
import ObmeVia.recharge3.ServicesTA
import mx.com.dradatro.bancadigital.accounts.data.analytics.QRPaymentTrackerV2
import mx.com.dradatro.bancadigital.accounts.data.analytics.QrPaymentAnalyticsV2
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardPaymentsFragment
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardPaymentsFrecuentsFragment
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SATATracker
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SataTracker
import mx.com.dradatro.bancadigital.innovation.sata.presentation.SaludATuAlcancePaymentsActivity
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderAnalytics
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CampaingTracker.CampaingEvent
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CollectionEventTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.presentation.view.CollectionCampaingActivity
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditFragment
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.CreditPaymentsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker.PaymentsEvent
import mx.com.dradatro.bancadigital.savings.presentation.fragments.AmountSavingFragment
import mx.com.dradatro.bancadigital.savings.presentation.fragments.SavingInstructionsFragment
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTracker
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTrackerImpl
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui.VaquitaFrecuencyFragment
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui.VaquitaNameFragment
import mx.com.dradatro.bancadigital.signup.presentation.presenter.RegisterN2Presenter
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpDialogView
import mx.com.dradatro.bazdigitalmovil.R

class ResumeFragment : net.grandcentrix.thirtyinch.TiFragment<RegisterN2Presenter, SignUpDialogView>(), SignUpDialogView, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener, ResumeAdapter.ResumeActionListener {

    interface ResumeFinishListener {
        fun onFinishResume()
    }

    interface OnAdviserInfoListener{
        fun onAdviserInfo(selected: Boolean, services: ServicesTA?)
    }

    companion object {
        val fragmentTag = ResumeFragment::class.java.canonicalName

        fun newInstance(): ResumeFragment = ResumeFragment()
    }

    // Sends the analytics event that matches the screen that requested the resume action.
    override fun onResumeAction(caller: String?, value: String?) {
        // Without arguments no analytics event is sent for any caller, including the callers that
        // read only the value.
        arguments?: return
        if(requireArguments().containsKey("QR_PAYMENT_ORIGIN")){
            val qRPaymentOrigin = requireArguments().getString("QR_PAYMENT_ORIGIN")

            // The value is force-unwrapped here, so a null value throws whenever the arguments
            // hold a QR payment origin. A value containing "cuenta" is tracked as tag 12 and any
            // other value as tag 11.
            if (value!!.contains("cuenta")) {
                val analyticsV2 = QrPaymentAnalyticsV2(requireContext())
                // The origin only picks the step. An origin that is null or not one of the three
                // known ones falls back to the default step.
                when (qRPaymentOrigin) {
                    "CoDi" -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_12, QrPaymentAnalyticsV2.getCoDiStep())
                    "easyQRDapp" -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_12, QrPaymentAnalyticsV2.getEasyQrStep())
                    "super" -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_12, QrPaymentAnalyticsV2.getSuperStep())
                    else -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_12, QrPaymentAnalyticsV2.getDefaultStep())
                }
            } else {
                val analyticsV2 = QrPaymentAnalyticsV2(requireContext())
                when (qRPaymentOrigin) {
                    "CoDi" -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_11, QrPaymentAnalyticsV2.getCoDiStep())
                    "easyQRDapp" -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_11, QrPaymentAnalyticsV2.getEasyQrStep())
                    "super" -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_11, QrPaymentAnalyticsV2.getSuperStep())
                    else -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_11, QrPaymentAnalyticsV2.getDefaultStep())
                }
            }
        }

        // The QR event above is independent of the caller, so a QR resume can also send one
        // caller-specific event below.
        if (caller == "OF_MOVEMENTS") {
            // This check repeats the guard at the top of the method, so it never returns here.
            // Dropping the earlier guard would make it take effect again.
            arguments?: return
            val title = requireArguments().getString("TITLE_TOOLBAR")
            // A movements resume without a toolbar title sends nothing further.
            title?: return
            when (title) {
                "Pagar mis créditos" -> {
                    // The late tag is chosen only when "statusCredito" is exactly 2. A missing key
                    // reads as 0 and counts as without delay.
                    val osharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                    CreditPaymentsTracker(requireContext()).trackCreditEvent(
                        if (osharedPreferences.getInt(
                                "statusCredito",
                                0
                            ) == 2
                        ) PaymentsEvent.ON_LATE_TAG_10 else PaymentsEvent.ON_WITHOUT_DELAY_TAG_11
                    )
                }
                "Pagar tarjeta de crédito" -> {
                }
            }
        } else if (caller == CreditCardPaymentsFragment.fragmentTag || caller == CreditCardPaymentsFrecuentsFragment.fragmentTag ) {
        } else if (caller == ResumeFragment.fragmentTag) {
            arguments?: return
            // The branches below compare the exact toolbar text, so changing a string resource or
            // the literal title silently stops the matching event.
            if(requireArguments().getString("TITLE_TOOLBAR") ==  "Pagar mis créditos") {
                    val osharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                    // This is the same late or on-time choice as for the movements caller, but it
                    // uses tags 11 and 12 instead of 10 and 12's counterparts 10 and 11.
                    CreditPaymentsTracker(requireContext()).trackCreditEvent(
                        if (osharedPreferences.getInt(
                                "statusCredito",
                                0
                            ) == 2
                        ) PaymentsEvent.ON_LATE_TAG_11 else PaymentsEvent.ON_WITHOUT_DELAY_TAG_12
                    )
                }else if (requireArguments().getString("TITLE_TOOLBAR") == "Pagar tarjeta de crédito") {
                }else if (requireArguments().getString("TITLE_TOOLBAR") == this.getString(R.string.lbl_main_azteca_mas_investment)) {
                    // getInt returns 0 when "TYPE_INVESTMENT_OPENING" is absent, and that 0 is
                    // passed on as the investment type.
                    val typeInvestment = requireArguments().getInt("TYPE_INVESTMENT_OPENING")
                    trackInvestmentTag(typeInvestment, value)
                }else if (requireArguments().getString("TITLE_TOOLBAR") == this.getString(R.string.sata_payment_toolbar_title)) {
                    // The same edit action reports a payment event inside the health payments
                    // activity and an account-edit event anywhere else.
                    val sataEvent = if (activity is SaludATuAlcancePaymentsActivity) SATATracker.SATAEVENT.PAYMENT_RESUME_EDIT else SATATracker.SATAEVENT.RESUME_BUTTON_EDIT_ACCOUNT
                    SataTracker(requireContext()).trackSATAEvent(sataEvent)
                }else if (requireArguments().getString("TITLE_TOOLBAR") == this.getString( R.string.tv_new_option_vaquita)){
                    VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_RESUME_BEFREC)
                }else if (requireArguments().getString("TITLE_TOOLBAR") == this.getString( R.string.tv_op_vaq_deposito)){
                    VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_DEPOSIT_RESUME_BEAMOUNT)
                }else if (requireArguments().getString("TITLE_TOOLBAR") == this.getString( R.string.tv_op_vaq_retiro)){
                    VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_WITHDRAWAL_RESUME_BEAMOUNT)
                }

        } else if (caller == PayCreditFragment.getFragmentTag()) {
            // This uses the same tag pair as the movements caller with the "Pagar mis créditos"
            // title, so both screens report identical events.
            val osharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            CreditPaymentsTracker(requireContext()).trackCreditEvent(
                if (osharedPreferences.getInt("statusCredito", 0) == 2) PaymentsEvent.ON_LATE_TAG_10 else PaymentsEvent.ON_WITHOUT_DELAY_TAG_11
            )
        } else if (caller == CollectionCampaingActivity::class.java.canonicalName) {
            // The caller is matched against the activity's canonical name, so it must pass that
            // exact string rather than a fragment tag.
            CollectionEventTracker(requireContext()).trackCampaingEvent(CampaingEvent.TAG_4)
        } else if (caller == AmountSavingFragment.getFragmentTag() || caller == SavingInstructionsFragment.getFragmentTag() ) {
            // This is reached only after the early return, so requireArguments() here cannot
            // throw. A missing investment type still reads as 0.
            val typeInvestment = requireArguments().getInt("TYPE_INVESTMENT_OPENING")
            trackInvestmentTag(typeInvestment, value)
        } else if (caller == PaymentOrderFragment.getFragmentTag()) {
            // When "TRADICIONAL_ORDEN" is absent, the order is tracked as non-traditional. The
            // three payment order callers differ only in the tag they send.
            PaymentOrderAnalytics(requireContext(),arguments?.getBoolean("TRADICIONAL_ORDEN") ?: false).track(PaymentOrderTracker.PaymentOrderEvent.TAG_18)
        } else if (caller == ReceivePaymentOrderFragment.getFragmentTag()) {
            PaymentOrderAnalytics(requireContext(),arguments?.getBoolean("TRADICIONAL_ORDEN") ?: false).track(PaymentOrderTracker.PaymentOrderEvent.TAG_19)
        } else if (caller == SelectAccountFragment.getFragmentTag()) {
            PaymentOrderAnalytics(requireContext(), arguments?.getBoolean("TRADICIONAL_ORDEN") ?: false).track(PaymentOrderTracker.PaymentOrderEvent.TAG_20)
        }else if (caller == VaquitaNameFragment.getFragmentTag()) {
            // The name screen reports the account-step tag, and the frequency screen below reports
            // the name-step tag, so the tags are paired with the following step.
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_RESUME_BECUENTA)
        } else if(caller == VaquitaFrecuencyFragment.getFragmentTag()) {
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_RESUME_BENAME)
        }
    }

}
