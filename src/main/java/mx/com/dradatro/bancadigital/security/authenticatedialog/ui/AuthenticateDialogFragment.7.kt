package mx.com.dradatro.bancadigital.security.authenticatedialog.ui

import ObmeVia.activation.CancelCardPresenter
import ObmeVia.activation.StatementPeriodPresenter
import ObmeVia.authdialog4.AuthStatusHandler
import ObmeVia.authdialog4.AuthenticateDialogCallback
import ObmeVia.authdialog4.AuthenticateDialogView
import ObmeVia.deeplinkcredit.DeepLinkCreditScreen
import android.preference.PreferenceManager
import androidx.fragment.app.DialogFragment
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrAnalytics
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrTracker
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.cashout.activity.CashOutActivity
import mx.com.dradatro.bancadigital.cashout.model.analytics.AccountsAnalytics
import mx.com.dradatro.bancadigital.cashout.model.analytics.AccountsTracker
import mx.com.dradatro.bancadigital.cashout.model.analytics.CashOutAnalytics
import mx.com.dradatro.bancadigital.cashout.model.analytics.CashOutTracker
import mx.com.dradatro.bancadigital.cashout.view.FragmentCashoutAtmAmount
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTrackerImpl
import mx.com.dradatro.bancadigital.configuration.presentation.AmountLimitActivity
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditAnalytics
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker
import mx.com.dradatro.bancadigital.consumercredit.presentation.activities.ConsumerCreditActivity
import mx.com.dradatro.bancadigital.credit.disperse.fragment.DisperseFragment
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.renewal.fragment.ResumeRenewalFragment
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentAnalytics
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentTracker
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardsPaymentsActivity
import mx.com.dradatro.bancadigital.deeplinks.data.analytics.DeepLinkCreditAnalytics
import mx.com.dradatro.bancadigital.deeplinks.data.analytics.DeepLinkCreditTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bancadigital.lendpledge.presentation.view.LendPledgeActivity
import mx.com.dradatro.bancadigital.login.data.analitics.TokenEventTracker
import mx.com.dradatro.bancadigital.login.data.analitics.TokenTracker
import mx.com.dradatro.bancadigital.movements.activity.CashProvisionTDCTAZActivity
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CashProvisionAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CashProvisionTracker
import mx.com.dradatro.bancadigital.payments.analitics.ServicesPay
import mx.com.dradatro.bancadigital.payments.analitics.ServicesPayAnalytics
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CampaingTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CollectionEventTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.presentation.view.CollectionCampaingActivity
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditOwnActivity
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.CreditPaymentsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker
import mx.com.dradatro.bancadigital.payroll.PayrollFragment
import mx.com.dradatro.bancadigital.payroll.model.analytics.PayrollAnalyticsTracker
import mx.com.dradatro.bancadigital.payroll.model.analytics.PayrollTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityAnalytics
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToOtherAnalytics
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToOtherTracker
import mx.com.dradatro.bancadigital.portability.presentation.baztoother.PortabilityToOtherActivity
import mx.com.dradatro.bancadigital.portability.presentation.cancelPortability.CancelPortabilityFragment
import mx.com.dradatro.bancadigital.profile.ProfilePreferencePrivacyActivity
import mx.com.dradatro.bancadigital.profile.profileuser.data.analitics.UpdateEmailAnalyticsTracker
import mx.com.dradatro.bancadigital.profile.profileuser.data.analitics.UpdateEmailTracker
import mx.com.dradatro.bancadigital.profile.profileuser.fragment.UpdateEmailFragment
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTrackerImpl
import mx.com.dradatro.bancadigital.purchase.presentation.AirTimeActivity
import mx.com.dradatro.bancadigital.receivemoney.ReceiverMoneyQRActivity
import mx.com.dradatro.bancadigital.remesas.data.analytics.NationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendNationalRemesasTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTrackerImpl
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentAnalytics
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTracker
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsAnalytics
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.SendAccountActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendAccountTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendMoneyTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment.FragmentSendAccounts
import mx.com.dradatro.bancadigital.settings.analitics.PrivacyEventTracker
import mx.com.dradatro.bancadigital.settings.analitics.PrivacyTracker
import mx.com.dradatro.bancadigital.token.presentation.TokenActivity
import mx.com.dradatro.bancadigital.tor.data.analitics.IConfigurationTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.ISolicitudTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.SolicitudTorAnalytics
import mx.com.dradatro.bancadigital.tor.data.analitics.TorConfigurationTracker
import mx.com.dradatro.bancadigital.unlockuser.data.analitycs.UnlockUserEventTracker
import mx.com.dradatro.bancadigital.unlockuser.data.analitycs.UnlockUserTracker
import mx.com.dradatro.bancadigital.unlockuser.view.UnlockUserFragment
import mx.com.dradatro.bazdigitalmovil.R

class AuthenticateDialogFragment : DialogFragment(), AuthenticateDialogView, AuthenticateDialogCallback,
    AuthStatusHandler, FingerprintUiHelperK.LocationVerifier {

    companion object {
        /**
         * Uses the simple class name, which is suitable as a fragment transaction tag.
         */
        val TAG: String = AuthenticateDialogFragment::class.java.simpleName
    }

    /**
     * Identifies the screen that opened the dialog. It holds either a class's canonical name, a
     * fragment TAG constant, a localized string or a fixed literal, and trackFingerprintSuccess
     * dispatches on it.
     */
    private var screenTag: String? = null

    // Sends the fingerprint-success analytics event that matches the screen which opened the dialog.
    fun trackFingerprintSuccess() {
        // Branches are tested top to bottom and at most one event is sent. Each screenTag value
        // must be unique across all branches, because a duplicate would only ever reach the
        // earlier one. A null or unmatched screenTag falls through every branch and sends nothing.
        if (screenTag == DeepLinkCreditScreen::class.java.canonicalName) {
            DeepLinkCreditAnalytics(requireContext()).trackEvent(
                DeepLinkCreditTracker.DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_3, "")
        } else if (screenTag == AirTimeActivity::class.java.canonicalName) {
            AirTimeTrackerImpl(requireContext()).trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_21)
        } else if (screenTag == PayCreditOwnActivity::class.java.canonicalName) {
            // Preferences come from the application context, so the read does not depend on this
            // fragment still being attached. The tracker call below still uses requireContext(),
            // which throws if the fragment is detached.
            val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            // Reads the credit status stored under "statusCredito", defaulting to 0 when it is
            // absent. Only the value 2 selects the late-payment event; any other value, including
            // the default, selects the on-time event.
            val status = prefs.getInt("statusCredito", 0)
            CreditPaymentsTracker(requireContext()).trackCreditEvent(
                if (status == 2)
                    PaymentsTracker.PaymentsEvent.ON_LATE_TAG_16
                else
                    PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_17
            )
        } else if (screenTag == UpdateEmailFragment::class.java.canonicalName) {
            UpdateEmailAnalyticsTracker(requireContext()).trackUpdateEmailEvent(
                UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_5)
        } else if (screenTag == SendAccountActivity::class.java.canonicalName) {
            // These branches pass the nullable context instead of requireContext(). A detached
            // fragment hands null to the tracker rather than throwing here.
            SendAccountTracker(context).trackEventWithIssuer(
                SendMoneyTracker.SendMoneyEvent.TAG_EVENT_PASS_WITH_FINGERPRINT,
                FragmentSendAccounts.getIssuer().toString())
        } else if (screenTag == UnlockUserFragment::class.java.canonicalName) {
            UnlockUserEventTracker(context).trackEvent(
                UnlockUserTracker.UnlockUserEvent.ON_UNLOCKUSER_TAG_5)
        } else if (screenTag == CreditCardsPaymentsActivity::class.java.canonicalName) {
            CreditCardPaymentAnalytics(requireContext()).trackEvent(
                CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_15, "")
        } else if (screenTag == CancelPortabilityFragment::class.java.canonicalName) {
            CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(
                CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_10)
        } else if (screenTag == "BuyDollar") {
            DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.ON_DOLLARS_TAG_19)
        } else if (screenTag == "SellDollar") {
            DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.SELL_DOLLAR_TAG_11)
        } else if (screenTag == "TOR_CM") {
            SolicitudTorAnalytics(requireContext()).trackEvent(
                ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA, "_CM")
        } else if (screenTag == "TOR_BN") {
            SolicitudTorAnalytics(requireContext()).trackEvent(
                ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA, "_BN")
        } else if (screenTag == "TOR_DB") {
            SolicitudTorAnalytics(requireContext()).trackEvent(
                ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA, "_DB")
        } else if (screenTag == TokenActivity::class.java.canonicalName) {
            TokenEventTracker(requireContext()).trackTokenEvent(TokenTracker.TokenEvent.ON_TOKEN_TAG_4)
        } else if (screenTag == StatementPeriodPresenter::class.java.canonicalName) {
            StatusAccountAnalytics(requireContext()).trackEvent(
                StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_7)
        } else if (screenTag == CancelCardPresenter::class.java.canonicalName) {
            CancelCardAnalytics(requireContext()).trackEvent(
                CancelCardTracker.CancelCardEvent.ON_TAG_5)
        } else if (screenTag == "Configuration_ActivateCard") {
            ActivateCardAnalytics(requireContext()).trackEvent(
                ActivateCardTracker.ActivateCardEvent.ON_TAG_6)
        } else if (screenTag == PortabilityToOtherActivity::class.java.canonicalName) {
            PortabilityToOtherAnalytics(requireContext()).trackPortabilityToOtherEvent(
                PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_10)
        } else if (screenTag == ReceiverMoneyQRActivity::class.java.canonicalName) {
            CollectQrAnalytics(requireContext()).trackCollectQrEvent(
                CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_15)
        } else if (screenTag == ProfilePreferencePrivacyActivity::class.java.canonicalName) {
            PrivacyEventTracker(requireContext()).trackEvent(
                PrivacyTracker.NewPrivacyEvent.NEW_PRIVACY_TAG_5)
        } else if (screenTag == CashOutActivity::class.java.canonicalName) {
            AccountsAnalytics(requireContext()).trackEvent(
                AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG14)
        } else if (screenTag == PayrollFragment::class.java.canonicalName) {
            PayrollAnalyticsTracker(requireContext()).trackPayrollEvent(
                PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG10)
        } else if (screenTag == getString(R.string.lbl_main_roulette)) {
            RouletteTracker(requireContext()).trackRouletteTagEvent(
                SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_15)
        } else if (screenTag == getString(R.string.lbl_main_partner_investment)) {
            PartnerInvestmentAnalytics(requireContext()).trackEvent(
                PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_12)
        } else if (screenTag == getString(R.string.lbl_main_azteca_plazo_investment)) {
            ATermInvestmentTrackerImpl(requireContext()).trackEvent(
                ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_12)
        } else if (screenTag == getString(R.string.lbl_main_azteca_mas_investment)) {
            MoneyMarketTracker(requireContext()).trackEvent(
                AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_14)
        } else if (screenTag == "changeInvMD") {
            MoneyMarketTracker(requireContext()).trackEvent(
                AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_36)
        } else if (screenTag == "cancelInvMD") {
            MoneyMarketTracker(requireContext()).trackEvent(
                AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_47)
        } else if (screenTag == "solicitud") {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_27,
                "personal_2", "1", "")
        } else if (screenTag == "solicitudVTIY") {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_27,
                "personal_2", "9", "")
        } else if (screenTag == "solicitudVTIG") {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_27,
                "personal_2", "10", "")
        } else if (screenTag == "recompra") {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_27,
                "personal_2", "2", "")
        } else if (screenTag == ResumeRenewalFragment.TAG) {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_27,
                "personal_2", "3", "")
        } else if (screenTag == DisperseFragment.TAG) {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_48,
                "personal_2", "1", "")
        } else if (screenTag == "SEND_NATIONAL") {
            NationalSendRemesasAnalytics(requireContext()).trackEvent(
                SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_28)
        } else if (screenTag == "RECEIVE_REM") {
            RemesasReceiveTracker(requireContext()).trackEvent(
                NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_25)
        } else if (screenTag == CollectionCampaingActivity::class.java.canonicalName) {
            CollectionEventTracker(requireContext()).trackCampaingEvent(
                CampaingTracker.CampaingEvent.TAG_8)
        } else if (screenTag == CashProvisionTDCTAZActivity::class.java.canonicalName) {
            // The account type and the account level come from shared preferences written
            // elsewhere. When they are absent they fall back to "TOR" and "cuenta_n2", so the
            // event is still sent.
            val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            CashProvisionAnalytics(requireContext()).trackCashProvision(
                CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_26,
                "",
                "",
                prefs.getString("CashProvision_isTAZ", "TOR"),
                "",
                prefs.getString("CashProvision_AccountN2N4", "cuenta_n2"))
        } else if (screenTag == ConsumerCreditActivity::class.java.canonicalName) {
            // The "creditoPara" extra on the host activity's intent is asserted non-null. If a
            // ConsumerCreditActivity caller omits it, this throws NullPointerException instead of
            // skipping the event.
            ConsumerCreditAnalytics(
                requireContext(),
                requireActivity().intent.getStringExtra("creditoPara")!!
            ).trackEvent(
                event = ConsumerCreditTracker.ConsumerCreditEvent.FINGERPRINT,
                isRenewal = arguments?.getString("isRenewal", "no")
            )
        } else if (screenTag == "PayServiceActivity") {
            // The services-pay analytics singleton may return null, in which case the safe call
            // skips the event silently.
            ServicesPayAnalytics.getInstance()?.trackEvent(ServicesPay.TAG_20_1)
        } else if (screenTag == FragmentCashoutAtmAmount.TAG) {
            CashOutAnalytics(requireContext()).trackEvent(
                CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG9, "")
        } else if (screenTag == getString(R.string.tag_tarjeta_digital)) {
            TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_5)
        } else if (screenTag == AmountLimitActivity::class.java.canonicalName) {
            TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_32)
        } else if (screenTag == "Configuration_TOR") {
            TorConfigurationTracker(
                context
            ).trackActivationEvent(
                IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_9,
                "", "", "", "",
                "TOR"
            )
        } else if (screenTag == LendPledgeActivity::class.java.canonicalName) {
            LendPledgeTrackerImpl(requireContext()).trackLendPledgeEventSuccess(
                LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SUCCESS_FINGERPRINT)
        }
    }
}
