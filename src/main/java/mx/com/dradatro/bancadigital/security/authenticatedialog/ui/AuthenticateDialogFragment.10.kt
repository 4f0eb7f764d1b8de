package mx.com.dradatro.bancadigital.security.authenticatedialog.ui

import ObmeVia.activation.CancelCardPresenter
import ObmeVia.activation.StatementPeriodPresenter
import ObmeVia.authdialog4.AuthStatusHandler
import ObmeVia.authdialog4.AuthenticateDialogCallback
import ObmeVia.authdialog4.AuthenticateDialogView
import ObmeVia.deeplink.DeepLinkFragment

import android.preference.PreferenceManager
import androidx.fragment.app.DialogFragment

import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrAnalytics
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrTracker
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.cashout.activity.CashOutActivity
import mx.com.dradatro.bancadigital.cashout.model.analytics.AccountsTracker
import mx.com.dradatro.bancadigital.cashout.model.analytics.AccountsTrackerImpl
import mx.com.dradatro.bancadigital.cashout.model.analytics.CashOutTracker
import mx.com.dradatro.bancadigital.cashout.model.analytics.CashOutTrackerImpl
import mx.com.dradatro.bancadigital.cashout.view.FragmentCashoutAtmAmount
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker
import mx.com.dradatro.bancadigital.configuration.presentation.AmountLimitActivity
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditAnalytics
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker
import mx.com.dradatro.bancadigital.consumercredit.presentation.activities.ConsumerCreditActivity
import mx.com.dradatro.bancadigital.credit.disperse.fragment.DisperseFragment
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.renewal.fragment.ResumeRenewalFragment
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentTracker
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentTrackerImpl
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardsPaymentsActivity
import mx.com.dradatro.bancadigital.deeplinks.data.analytics.DeepLinkCreditTracker
import mx.com.dradatro.bancadigital.deeplinks.data.analytics.DeepLinkCreditTrackerImpl
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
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
import mx.com.dradatro.bancadigital.payroll.PayrollListFragment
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
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTrackerImpl
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentAnalytics
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker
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
import mx.com.dradatro.bancadigital.unlockuser.view.UnlockUserFragment2

class AuthenticateDialogFragment : DialogFragment(), AuthenticateDialogView, AuthenticateDialogCallback, AuthStatusHandler, FingerprintUiHelperK.LocationVerifier {

    private var screenTag : String? = null

    companion object {

        /**
         * The suffix is taken once, when the class is first loaded, so the tag stays the same for
         * the whole process but differs between processes.
         */
        private val TAG: String = AuthenticateDialogFragment::class.java.simpleName + "_" + System.currentTimeMillis()

        /**
         * Callers should use this to look the dialog up again rather than the bare class name,
         * because the tag carries the load-time suffix.
         */
        fun getTag(): String {
            return TAG;
        }

    }

    // Reports the token authentication analytics event of the screen that opened this dialog.
    fun trackScreenEvent2() {
        // Branches are checked top to bottom and only the first match runs. If two conditions ever
        // produce the same string, the later branch is never reached. A null or unmatched
        // screenTag sends no event.
        when(screenTag) {
            // screenTag has to hold the canonical class name of the opener, not its simple name,
            // for the class-name branches to match.
            DeepLinkFragment::class.java.canonicalName-> {
                DeepLinkCreditTrackerImpl(requireContext()).trackEvent(DeepLinkCreditTracker.DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_2, "") }
            (AirTimeActivity::class.java.canonicalName)-> {
                AirTimeTrackerImpl(requireContext()).trackAirTimeEvent(
                    AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_20)
            }
            (PayCreditOwnActivity::class.java.canonicalName)-> {
                // A missing key reads as 0, so it falls into the without-delay event. Only a
                // stored value of exactly 2 reports the late event.
                if(PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getInt("statusCredito",0) == 2) {
                    CreditPaymentsTracker(requireContext()).trackCreditEvent(PaymentsTracker.PaymentsEvent.ON_LATE_TAG_15)
                } else {
                    CreditPaymentsTracker(requireContext()).trackCreditEvent(PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_16)
                }
            }
            (UpdateEmailFragment::class.java.canonicalName)-> {
                UpdateEmailAnalyticsTracker(requireContext()).trackUpdateEmailEvent(UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_6)
            }
            (SendAccountActivity::class.java.canonicalName) -> {
                // This uses the nullable context instead of requireContext(), so it does not throw
                // on its own when the fragment is detached. The issuer string comes from shared
                // state kept on FragmentSendAccounts.
                SendAccountTracker(context).trackEventWithIssuer(SendMoneyTracker.SendMoneyEvent.TAG_EVENT_PASS_WITH_TOKEN, FragmentSendAccounts.getSelectedEmisor().toString())
            }
            (UnlockUserFragment2::class.java.canonicalName)-> {
                UnlockUserEventTracker(context).trackEvent(UnlockUserTracker.UnlockUserEvent.ON_UNLOCKUSER_TAG_4)
            }
            (CreditCardsPaymentsActivity::class.java.canonicalName)-> {
                CreditCardPaymentTrackerImpl(requireContext()).trackEvent(CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_14,"")
            }
            (CancelPortabilityFragment::class.java.canonicalName)-> {
                CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_9)
            }
            ("SellDollar")-> {
                DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.SELL_DOLLAR_TAG_10)
            }
            ("BuyDollar")-> {
                DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.ON_DOLLARS_TAG_18)
            }
            "TOR_CM" -> {
                // The three TOR keys send the same event and differ only in the suffix passed
                // along: "_CM", "_BN" or "_DB".
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN, "_CM")
            }
            "TOR_BN" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN, "_BN")
            }
            "TOR_DB" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN, "_DB")
            }
            (TokenActivity::class.java.canonicalName)-> {
                TokenEventTracker(requireContext()).trackTokenEvent(TokenTracker.TokenEvent.ON_TOKEN_TAG_3)
            }
            (StatementPeriodPresenter::class.java.canonicalName)-> {
                StatusAccountTrackerImpl(requireContext()).trackEvent(StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_6)
            }
            (CancelCardPresenter::class.java.canonicalName)-> {
                CancelCardTrackerImpl(requireContext()).trackEvent(CancelCardTracker.CancelCardEvent.ON_TAG_4)
            }
            ("Configuration_ActivateCard")-> {
                ActivateCardTrackerImpl(requireContext()).trackEvent(ActivateCardTracker.ActivateCardEvent.ON_TAG_5)
            }
            (PortabilityToOtherActivity::class.java.canonicalName)-> {
                PortabilityToOtherAnalytics(requireContext()).trackPortabilityToOtherEvent(PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_9)
            }
            (ReceiverMoneyQRActivity::class.java.canonicalName)-> {
                CollectQrAnalytics(requireContext()).trackCollectQrEvent(CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_14)
            }
            (ProfilePreferencePrivacyActivity::class.java.canonicalName)-> {
                PrivacyEventTracker(requireContext()).trackEvent(PrivacyTracker.NewPrivacyEvent.NEW_PRIVACY_TAG_4)
            }
            (CashOutActivity::class.java.canonicalName)-> {
                AccountsTrackerImpl(requireContext()).trackEvent(AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG13)
            }
            (PayrollListFragment::class.java.canonicalName)-> {
                PayrollAnalyticsTracker(requireContext()).trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG9)
            }
            (FragmentCashoutAtmAmount.getTag())-> {
                CashOutTrackerImpl(requireContext()).trackEvent(CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG8,"")
            }
            // The resource-string branches call getString(), which needs an attached fragment.
            // They are only evaluated when every earlier condition has failed to match, so the
            // labels have to stay different from one another and from the literal keys.
            getString(R.string.lbl_main_roulette)-> {
                RouletteTracker(requireContext()).trackWithDefaults(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_14)
            }
            getString(R.string.lbl_main_partner_investment)-> {
                PartnerInvestmentAnalytics(requireContext()).trackWithDefaults(PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_11)
            }
            getString(R.string.lbl_main_azteca_plazo_investment)-> {
                ATermInvestmentTrackerImpl(requireContext()).track(ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_11)
            }
            getString(R.string.lbl_main_azteca_mas_investment)-> {
                MoneyMarketTracker(requireContext()).trackWithDefaults(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_13)
            }
            "solicitud"-> {
                // Every personal credit branch sends CREDIT_TAG_26 with "personal_2". Only the
                // third argument changes per flow: "1" for solicitud, "9" for solicitudVTIY, "10"
                // for solicitudVTIG, "2" for recompra, "5" for recompra_c, "6" for recompra_s, "3"
                // for the renewal fragment, "7" for renovacion_c and "8" for renovacion_s.
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","1","")
            }
            "solicitudVTIY"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","9","")
            }
            "solicitudVTIG"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","10","")
            }
            "recompra"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","2","")
            }
            "recompra_c"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","5","")
            }
            "recompra_s"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","6","")
            }
            // The opener must pass ResumeRenewalFragment.getTag() itself for this branch to match,
            // and the same goes for DisperseFragment.getTag() below.
            ResumeRenewalFragment.getTag()-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","3","")
            }
            "renovacion_c"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","7","")
            }
            "renovacion_s"-> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26,"personal_2","8","")
            }
            DisperseFragment.getTag()-> {
                // Disperse sends a different event, CREDIT_TAG_47, and leaves the third argument
                // empty.
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_47,"personal_2","","")
            }
            "SEND_NATIONAL"-> {
                NationalSendRemesasAnalytics(requireContext()).trackWithDefaults(SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_27)
            }
            ("RECEIVE_REM")-> {
                RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_24)
            }
            (CollectionCampaingActivity::class.java.canonicalName)-> {
                CollectionEventTracker(requireContext()).trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_7)
            }
            (CashProvisionTDCTAZActivity::class.java.canonicalName)-> {
                // Each preference lookup falls back to its own default when the key is absent:
                // "TOR" for CashProvision_isTAZ and "cuenta_n2" for CashProvision_AccountN2N4.
                CashProvisionAnalytics(requireContext()).trackCashProvision(CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_25, "", "", PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getString("CashProvision_isTAZ", "TOR"), "", PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getString("CashProvision_AccountN2N4", "cuenta_n2"))
            }
            (ConsumerCreditActivity::class.java.canonicalName)-> {
                // The !! throws if the hosting activity's intent has no "creditoPara" extra.
                // isRenewal becomes "no" when the argument is absent, and null when the fragment
                // has no arguments at all.
                ConsumerCreditAnalytics(requireContext(), requireActivity().intent.getStringExtra("creditoPara")!!).trackEvent(ConsumerCreditTracker.ConsumerCreditEvent.AUTHENTICATE_TOKEN, isRenewal = arguments?.getString("isRenewal", "no"))
            }
            ("PayServiceActivity")-> {
                // No event is sent when there is no current analytics instance, because of the
                // safe call.
                ServicesPayAnalytics.getCurrentInstance()?.trackWithDefaults(ServicesPay.TAG_20)
            }
            "changeInvMD"-> {
                // The two MoneyMarketTracker keys below reuse the same tracker as the Azteca Mas
                // resource label but send different events: ON_IS_TAG_35 and ON_IS_TAG_46.
                MoneyMarketTracker(requireContext()).trackWithDefaults(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_35)
            }
            "cancelInvMD"-> {
                MoneyMarketTracker(requireContext()).trackWithDefaults(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_46)
            }
            // The digital-card resource label and AmountLimitActivity share one tracker and send
            // TAG_4 and TAG_31 respectively.
            getString(R.string.tag_tarjeta_digital)-> {
                TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_4)
            }
            AmountLimitActivity::class.java.canonicalName-> {
                TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_31)
            }
            "Configuration_TOR"-> {
                // This call also uses the nullable context. It passes "TOR" as the final argument,
                // with the other fields left empty.
                TorConfigurationTracker(context).trackActivationEvent(IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_9, "", "", "", "", "TOR")
            }
            (LendPledgeActivity::class.java.canonicalName)-> {
                LendPledgeTrackerImpl(requireContext()).trackLendPledgeEventSuccess(LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SUCCESS_TOKEN)
            }
        }
    }
}
