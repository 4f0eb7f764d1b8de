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
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsAnalytics
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.SendAccountActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendAccountTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendMoneyTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment.FragmentSendAccounts
import mx.com.dradatro.bancadigital.settings.analitics.PrivacyEventTracker
import mx.com.dradatro.bancadigital.settings.analitics.PrivacyTracker
import mx.com.dradatro.bancadigital.token.presentation.TokenActivity
import mx.com.dradatro.bancadigital.tor.data.analitics.ISolicitudTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.SolicitudTorAnalytics
import mx.com.dradatro.bancadigital.unlockuser.data.analitycs.UnlockUserEventTracker
import mx.com.dradatro.bancadigital.unlockuser.data.analitycs.UnlockUserTracker
import mx.com.dradatro.bancadigital.unlockuser.view.UnlockUserFragment2
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Authentication dialog that also acts as a location verifier for the fingerprint helper. The
 * screen tag it keeps picks which analytics event trackScreenError sends.
 */
class AuthenticateDialogFragment : DialogFragment(), AuthenticateDialogView, AuthenticateDialogCallback, AuthStatusHandler, FingerprintUiHelperK.LocationVerifier {
    /**
     * Holds either a class canonical name or a literal key such as "BuyDollar" or "TOR_CM". When
     * it is null or matches no branch, trackScreenError sends nothing.
     */
    private var screenTag: String? = null

    companion object {
        /**
         * Returns TAG, the key the dialog is registered under, so callers can find it without an
         * instance.
         */
        fun getTag(): String {
            return TAG
        }
    }

    // Maps the screen tag to the analytics event that is sent when authentication fails on that screen.
    fun trackScreenError() {
        // The first matching branch wins and the rest are skipped. A new entry must not reuse a
        // key that an earlier branch already matches, or its event is never sent.
        when {
            screenTag == DeepLinkFragment::class.java.canonicalName -> {
                DeepLinkCreditAnalytics(requireContext()).trackEvent(DeepLinkCreditTracker.DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_4, "")
            }

            screenTag == AirTimeActivity::class.java.canonicalName -> {
                AirTimeTrackerImpl(requireContext()).trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_22)
            }

            screenTag == PayCreditOwnActivity::class.java.canonicalName -> {
                // The preferences are read through the application context, not the dialog's, so
                // this read still works while the dialog is being torn down.
                val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                // A missing "statusCredito" reads as 0, which is not 2, so it counts as the
                // no-delay case.
                val creditStatus = preferences.getInt("statusCredito", 0)
                // Only a status of exactly 2 sends the late-payment event. Every other value sends
                // the without-delay event.
                CreditPaymentsTracker(requireContext()).trackCreditEvent(if (creditStatus == 2) PaymentsTracker.PaymentsEvent.ON_LATE_TAG_17 else PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_18)
            }

            screenTag == UpdateEmailFragment::class.java.canonicalName -> {
                UpdateEmailAnalyticsTracker(requireContext()).trackUpdateEmailEvent(UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_9)
            }

            screenTag == SendAccountActivity::class.java.canonicalName -> {
                // Unlike most branches this one passes the nullable context, and the issuer is
                // read from FragmentSendAccounts' static state, not from this dialog.
                SendAccountTracker(context).trackEventWithIssuer(SendMoneyTracker.SendMoneyEvent.TAG_EVENT_ERROR_WITH_TOKEN, FragmentSendAccounts.getIssuer().toString())
            }

            screenTag == CancelPortabilityFragment::class.java.canonicalName -> {
                CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_11)
            }

            screenTag == UnlockUserFragment2::class.java.canonicalName -> {
                UnlockUserEventTracker(context).trackEvent(UnlockUserTracker.UnlockUserEvent.ON_UNLOCKUSER_TAG_6)
            }

            screenTag == CreditCardsPaymentsActivity::class.java.canonicalName -> {
                CreditCardPaymentAnalytics(requireContext()).trackEvent(CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_16, "")
            }

            // The literal keys from here on are compared by exact string match. Renaming a key on
            // the calling screen without changing it here silently stops the event.
            screenTag == "BuyDollar" -> {
                DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.ON_DOLLARS_TAG_20)
            }

            screenTag == "SellDollar" -> {
                DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.SELL_DOLLAR_TAG_12)
            }

            screenTag == "TOR_CM" -> {
                // The three TOR branches send the same event and differ only in the suffix passed,
                // "_CM", "_BN" or "_DB".
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN_ERROR, "_CM")
            }

            screenTag == "TOR_BN" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN_ERROR, "_BN")
            }

            screenTag == "TOR_DB" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN_ERROR, "_DB")
            }

            screenTag == TokenActivity::class.java.canonicalName -> {
                TokenEventTracker(requireContext()).trackTokenEvent(TokenTracker.TokenEvent.ON_TOKEN_TAG_5)
            }

            screenTag == StatementPeriodPresenter::class.java.canonicalName -> {
                StatusAccountAnalytics(requireContext()).trackEvent(StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_8)
            }

            screenTag == CancelCardPresenter::class.java.canonicalName -> {
                CancelCardAnalytics(requireContext()).trackEvent(CancelCardTracker.CancelCardEvent.ON_TAG_6)
            }

            screenTag == "Configuration_ActivateCard" -> {
                ActivateCardAnalytics(requireContext()).trackEvent(ActivateCardTracker.ActivateCardEvent.ON_TAG_7)
            }

            screenTag == PortabilityToOtherActivity::class.java.canonicalName -> {
                PortabilityToOtherAnalytics(requireContext()).trackPortabilityToOtherEvent(PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_11)
            }

            screenTag == ReceiverMoneyQRActivity::class.java.canonicalName -> {
                CollectQrAnalytics(requireContext()).trackCollectQrEvent(CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_16)
            }

            screenTag == ProfilePreferencePrivacyActivity::class.java.canonicalName -> {
                PrivacyEventTracker(requireContext()).trackEvent(PrivacyTracker.NewPrivacyEvent.NEW_PRIVACY_TAG_6)
            }

            screenTag == CashOutActivity::class.java.canonicalName -> {
                AccountsAnalytics(requireContext()).trackEvent(AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG15)
            }

            screenTag == PayrollListFragment::class.java.canonicalName -> {
                PayrollAnalyticsTracker(requireContext()).trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG11)
            }

            // This key comes from a string resource, so the match uses the text for the current
            // locale. The caller must pass the same resolved string.
            screenTag == getString(R.string.lbl_main_azteca_mas_investment) -> {
                MoneyMarketTracker(requireContext()).trackWithDefaults(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_4)
            }

            screenTag == "changeInvMD" -> {
                MoneyMarketTracker(requireContext()).trackWithDefaults(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_11)
            }

            screenTag == "cancelInvMD" -> {
                MoneyMarketTracker(requireContext()).trackWithDefaults(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_14)
            }

            screenTag == "solicitud" -> {
                // The four request and renewal branches share CREDIT_TAG_28 and
                // "errores_personal_2" and differ only in the third argument. "solicitud" sends
                // "1", "recompra" "2", the renewal screen "3", "solicitudVTIY" "9" and
                // "solicitudVTIG" "10".
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_28, "errores_personal_2", "1", "")
            }

            screenTag == "solicitudVTIY" -> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_28, "errores_personal_2", "9", "")
            }

            screenTag == "solicitudVTIG" -> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_28, "errores_personal_2", "10", "")
            }

            screenTag == "recompra" -> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_28, "errores_personal_2", "2", "")
            }

            // This tag comes from a static getter on the screen, not a literal, so it matches
            // whatever that screen reports as its tag.
            screenTag == ResumeRenewalFragment.getScreenTag() -> {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_28, "errores_personal_2", "3", "")
            }

            screenTag == DisperseFragment.getScreenTag() -> {
                // Disperse uses a different event, CREDIT_TAG_49, and passes an empty third
                // argument.
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_49, "errores_personal_2", "", "")
            }

            screenTag == "SEND_NATIONAL" -> {
                NationalSendRemesasAnalytics(requireContext()).trackSendNationalRemesasEvent(SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_29)
            }

            screenTag == "RECEIVE_REM" -> {
                RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_26)
            }

            screenTag == CollectionCampaingActivity::class.java.canonicalName -> {
                CollectionEventTracker(requireContext()).trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_9)
            }

            screenTag == CashProvisionTDCTAZActivity::class.java.canonicalName -> {
                // Missing keys fall back to "TOR" for the account type and "cuenta_n2" for the
                // account level.
                val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                CashProvisionAnalytics(requireContext()).trackCashProvision(
                    CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_27,
                    "",
                    "",
                    preferences.getString("CashProvision_isTAZ", "TOR"),
                    "",
                    preferences.getString("CashProvision_AccountN2N4", "cuenta_n2")
                )
            }

            screenTag == ConsumerCreditActivity::class.java.canonicalName -> {
                // The host activity's intent must carry "creditoPara". If it does not, the !!
                // throws NullPointerException here.
                val creditoPara = requireActivity().intent.getStringExtra("creditoPara")!!
                ConsumerCreditAnalytics(requireContext(), creditoPara).trackEvent(ConsumerCreditTracker.ConsumerCreditEvent.TOKEN_ERROR,
                    renewalFlow = arguments?.getString("isRenewal", "no")
                )
            }

            screenTag == "PayServiceActivity" -> {
                // getInstance() may return null. In that case the safe call skips the event
                // without failing.
                ServicesPayAnalytics.getInstance()?.trackServicesPayEvent(ServicesPay.TAG_21)
            }

            screenTag == FragmentCashoutAtmAmount.getScreenTag() -> {
                CashOutAnalytics(requireContext()).trackEvent(CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG10, "")
            }

            // This is also a resource-based key, so it is compared against the localized string.
            screenTag == getString(R.string.tag_tarjeta_digital) -> {
                TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_7)
            }

            screenTag == LendPledgeActivity::class.java.canonicalName -> {
                // The event name says it records a token error, even though the method called is
                // trackLendPledgeEventSuccess.
                LendPledgeTrackerImpl(requireContext()).trackLendPledgeEventSuccess(LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_ERROR_TOKEN, "", "", "")
            }
        }
    }
}
