package mx.com.dradatro.bancadigital.security.authenticatedialog.ui

import ObmeVia.activation.CancelCardPresenter
import ObmeVia.activation.StatementPeriodPresenter
import ObmeVia.authdialog4.AuthStatusHandler
import ObmeVia.authdialog4.AuthenticateDialogCallback
import ObmeVia.authdialog4.AuthenticateDialogView
import ObmeVia.deeplink.DeepLinkFragment

import android.preference.PreferenceManager
import androidx.fragment.app.DialogFragment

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
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentTracker
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentTrackerImpl
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardsPaymentsActivity
import mx.com.dradatro.bancadigital.deeplinks.data.analytics.DeepLinkCreditTracker
import mx.com.dradatro.bancadigital.deeplinks.data.analytics.DeepLinkCreditTrackerImpl
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SATATracker
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SataTrackerImpl
import mx.com.dradatro.bancadigital.innovation.sata.presentation.SaludATuAlcancePaymentsActivity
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
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTrackerImpl
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentAnalytics
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTrackerImpl
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.SendAccountActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendAccountTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendMoneyTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment.FragmentSendAccounts
import mx.com.dradatro.bancadigital.settings.analitics.PrivacyEventTracker
import mx.com.dradatro.bancadigital.settings.analitics.PrivacyTracker
import mx.com.dradatro.bancadigital.token.presentation.TokenActivity
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IConfigurationTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.ISolicitudTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.SolicitudTorAnalytics
import mx.com.dradatro.bancadigital.tor.data.analitics.TorConfigurationTracker
import mx.com.dradatro.bazdigitalmovil.R

class AuthenticateDialogFragment : DialogFragment(), AuthStatusHandler, AuthenticateDialogCallback,
    AuthenticateDialogView, FingerprintUiHelperK.Callback {

    /**
     * Holds the origin key that trackOrigin compares against. While it stays null, trackOrigin
     * does nothing.
     */
    private var screenTag: String? = null

    // Sends the recover-key analytics event that matches the screen the dialog was opened from.
    fun trackOrigin() {
        // Branches are tried in order and the first equal key wins. If two keys happen to be equal
        // strings, only the earlier branch ever fires. A null screenTag matches none of them, and
        // neither does an unknown tag, so no event is sent.
        when (screenTag) {
            // Class-based keys use canonicalName, while getTag in the companion below uses name.
            // For nested classes these two values differ, so the caller must pass the canonical
            // form.
            DeepLinkFragment::class.java.canonicalName ->
                DeepLinkCreditTrackerImpl(requireContext()).trackEvent(DeepLinkCreditTracker.DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_1, "")
            AirTimeActivity::class.java.canonicalName ->
                AirTimeTrackerImpl(requireContext()).trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_18)
            // The late-payment event is chosen only when the stored "statusCredito" is exactly 2.
            // A missing key reads as 0, so any other value, including a missing one, falls back to
            // the without-delay event.
            PayCreditOwnActivity::class.java.canonicalName -> {
                val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                val status = prefs.getInt("statusCredito", 0)
                CreditPaymentsTracker(requireContext()).trackCreditEvent(
                    if (status == 2) PaymentsTracker.PaymentsEvent.ON_LATE_TAG_14
                    else PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_15
                )
            }
            UpdateEmailFragment::class.java.canonicalName ->
                UpdateEmailAnalyticsTracker(requireContext()).trackUpdateEmailEvent(UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_7)
            // The issuer label is read from a shared static on FragmentSendAccounts at the moment
            // of tracking. It reflects whatever that field holds now, and toString renders a null
            // value as the text "null".
            SendAccountActivity::class.java.canonicalName ->
                SendAccountTracker(context).trackEventWithIssuer(SendMoneyTracker.SendMoneyEvent.TAG_BUTTON_RECOVERY_SECURITY_KEY, FragmentSendAccounts.currentEmisor.toString())
            CancelPortabilityFragment::class.java.canonicalName ->
                CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_8)
            CreditCardsPaymentsActivity::class.java.canonicalName ->
                CreditCardPaymentTrackerImpl(requireContext()).trackEvent(CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_13, "")
            "SellDollar" -> DollarsTrackerImpl(context).trackDollarsEvent(DollarsTracker.DollarsEvent.SELL_DOLLAR_TAG_9)
            "BuyDollar" -> DollarsTrackerImpl(context).trackDollarsEvent(DollarsTracker.DollarsEvent.ON_DOLLARS_TAG_17)
            "TOR_CM" -> SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_RECUPERAR, "_CM")
            "TOR_BN" -> SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_RECUPERAR, "_BN")
            "TOR_DB" -> SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_RECUPERAR, "_DB")
            TokenActivity::class.java.canonicalName ->
                TokenEventTracker(requireContext()).trackTokenEvent(TokenTracker.TokenEvent.ON_TOKEN_TAG_2)
            StatementPeriodPresenter::class.java.canonicalName ->
                StatusAccountTrackerImpl(requireContext()).trackEvent(StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_5)
            CancelCardPresenter::class.java.canonicalName ->
                CancelCardTrackerImpl(requireContext()).trackEvent(CancelCardTracker.CancelCardEvent.ON_TAG_3)
            "Configuration_ActivateCard" ->
                ActivateCardTrackerImpl(requireContext()).trackEvent(ActivateCardTracker.ActivateCardEvent.ON_TAG_4)
            PortabilityToOtherActivity::class.java.canonicalName ->
                PortabilityToOtherAnalytics(requireContext()).trackPortabilityToOtherEvent(PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_8)
            PayrollFragment::class.java.canonicalName ->
                PayrollAnalyticsTracker(requireContext()).trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG8)
            CashOutActivity::class.java.canonicalName ->
                AccountsTrackerImpl(requireContext()).trackEvent(AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG12)
            // FragmentCashoutAtmAmount, ResumeRenewalFragment and DisperseFragment are matched by
            // their getTag() values rather than a canonical class name. The caller must set
            // screenTag with that same call for these branches to match.
            FragmentCashoutAtmAmount.getTag() -> CashOutTrackerImpl(requireContext()).trackEvent(CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG7,"")
            ReceiverMoneyQRActivity::class.java.canonicalName ->
                CollectQrAnalytics(requireContext()).trackCollectQrEvent(CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_13)
            ProfilePreferencePrivacyActivity::class.java.canonicalName ->
                PrivacyEventTracker(requireContext()).trackEvent(PrivacyTracker.NewPrivacyEvent.NEW_PRIVACY_TAG_3)
            // These keys come from string resources, so they are resolved on every call and depend
            // on the current locale. A screenTag set from one locale's label matches only while
            // that same locale is active.
            getString(R.string.lbl_main_roulette) -> RouletteTracker(requireContext()).trackWithDefaults(
                SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_13
            )
            getString(R.string.lbl_main_partner_investment) -> PartnerInvestmentAnalytics(
                requireContext()
            ).trackWithDefaults(
                PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_10
            )
            getString(R.string.lbl_main_azteca_plazo_investment) -> ATermInvestmentTrackerImpl(requireContext()).track(
                ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_1
            )
            getString(R.string.lbl_main_azteca_mas_investment) -> MoneyMarketTracker(
                requireContext()
            ).trackWithDefaults(
                AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_12
            )
            "changeInvMD" -> MoneyMarketTracker(requireContext()).trackWithDefaults(
                AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_34
            )
            "cancelInvMD" -> MoneyMarketTracker(requireContext()).trackWithDefaults(
                AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_45
            )
            "solicitud" -> CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_25, "personal_2", "1", "")
            "solicitudVTIY" -> CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_25, "personal_2", "9", "")
            "solicitudVTIG" -> CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_25, "personal_2", "10", "")
            "recompra" -> CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_25, "personal_2", "2", "")
            // Renewal, disperse and the "solicitud"/"recompra" keys share one tracker and one
            // "personal_2" label. They differ only in the third argument, for example "3" for
            // renewal versus "2" for buy-back, and disperse also uses event 46.
            ResumeRenewalFragment.getTag() -> CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_25, "personal_2", "3", "")
            DisperseFragment.getTag() -> CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_46, "personal_2", "1", "")
            "SEND_NATIONAL" -> NationalSendRemesasAnalytics(requireContext()).trackWithDefaults(
                SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_26
            )
            "RECEIVE_REM" -> RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
                NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_23
            )
            CollectionCampaingActivity::class.java.canonicalName -> CollectionEventTracker(
                requireContext()
            ).trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_6)
            // Both values are read from the default shared preferences. The fallbacks "TOR" and
            // "cuenta_n2" are used only when the key is absent; getString can still return null if
            // null was stored.
            CashProvisionTDCTAZActivity::class.java.canonicalName -> {
                val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                CashProvisionAnalytics(requireContext()).trackCashProvision(
                    CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_24,
                    "", "",
                    prefs.getString("CashProvision_isTAZ", "TOR"), "", prefs.getString("CashProvision_AccountN2N4", "cuenta_n2"))
            }
            // The "creditoPara" extra is read from the hosting activity's intent with a non-null
            // assertion. If the dialog is shown over an activity that lacks that extra, this
            // branch throws a NullPointerException instead of skipping the event.
            ConsumerCreditActivity::class.java.canonicalName -> {
                ConsumerCreditAnalytics(
                    requireContext(), requireActivity().intent.getStringExtra("creditoPara")!!
                ).trackEvent(ConsumerCreditTracker.ConsumerCreditEvent.RECOVER_PASSWORD, isRenewal = arguments?.getString("isRenewal", "no"))
            }
            "PayServiceActivity" -> ServicesPayAnalytics.instance?.trackEvent(
                ServicesPay.TAG_18
            )
            "MARKET_GREEN" -> {
                // Two booleans are mapped to fixed labels. For example, VTI_TOR=true and
                // is_Tor_Capta=false give "si" and "tor_abierto". The flow and issuer labels fall
                // back to "personalizada" and "verde" when unset.
                val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_17,
                    "",
                    if (prefs.getBoolean("VTI_TOR", false)) "si" else "no",
                    "",
                    "",
                    prefs.getString("flujo", "personalizada"),
                    prefs.getString("emisor", "verde"),
                    if (prefs.getBoolean("is_Tor_Capta", false)) "tor_capt" else "tor_abierto"
                )
            }
            "MARKET_YELLOW" -> {
                // Unlike the green market, only the capture-type flag is sent here, and every
                // other field is left empty.
                val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_56,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    if (prefs.getBoolean("is_Tor_Capta", false)) "tor_capt" else "tor_abierto")
            }
            getString(R.string.tag_tarjeta_digital) -> TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_6)
            AmountLimitActivity::class.java.canonicalName -> TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_33)
            "Configuration_TOR" -> TorConfigurationTracker(context).trackActivationEvent(
                IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_9,
                "", "", "", "", "TOR")
            LendPledgeActivity::class.java.canonicalName -> LendPledgeTrackerImpl(requireContext()).trackLendPledgeEventSuccess(
                LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_FORGET
            )
            getString(R.string.sata_payment_toolbar_title) -> {
                // The same toolbar-title tag can come from more than one screen. The hosting
                // activity type decides whether the payment-specific forgot-key event or the
                // generic one is sent.
                val sataevent = if (activity is SaludATuAlcancePaymentsActivity) {
                    SATATracker.SATAEVENT.PAYMENT_AUTHENTICATE_FORGOT_KEY
                } else {
                    SATATracker.SATAEVENT.AUTHENTICATE_FORGOT_KEY
                }
                SataTrackerImpl(requireContext()).trackSATAEvent(
                    sataevent
                )

            }
        }
    }

    companion object {
    /**
     * Uses the binary class name, not the canonical name used by the keys in trackOrigin. The two
     * coincide only for top-level classes.
     */
    fun getTag(): String = AuthenticateDialogFragment::class.java.name
    }
}
