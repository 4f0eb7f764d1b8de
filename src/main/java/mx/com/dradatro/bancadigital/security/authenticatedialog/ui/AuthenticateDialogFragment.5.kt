package mx.com.dradatro.bancadigital.security.authenticatedialog.ui

import ObmeVia.authdialog4.AuthStatusHandler
import ObmeVia.authdialog4.AuthenticateDialogCallback
import ObmeVia.authdialog4.AuthenticateDialogView
import ObmeVia.deeplink.DeepLinkFragment
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.fragment.app.DialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.cashout.activity.CashOutActivity
import mx.com.dradatro.bancadigital.cashout.model.analytics.AccountsAnalytics
import mx.com.dradatro.bancadigital.cashout.model.analytics.AccountsTracker
import mx.com.dradatro.bancadigital.cashout.model.analytics.CashOutAnalytics
import mx.com.dradatro.bancadigital.cashout.model.analytics.CashOutTracker
import mx.com.dradatro.bancadigital.cashout.view.FragmentCashoutAtmAmount
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTrackerImpl
import mx.com.dradatro.bancadigital.configuration.presentation.AmountLimitActivity
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditAnalytics
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker
import mx.com.dradatro.bancadigital.consumercredit.presentation.activities.ConsumerCreditActivity
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentAnalytics
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentTracker
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardsPaymentsActivity
import mx.com.dradatro.bancadigital.deeplinks.data.analytics.DeepLinkCreditAnalytics
import mx.com.dradatro.bancadigital.deeplinks.data.analytics.DeepLinkCreditTracker
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SATATracker
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SataAnalytics
import mx.com.dradatro.bancadigital.innovation.sata.presentation.SaludATuAlcancePaymentsActivity
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bancadigital.lendpledge.presentation.view.LendPledgeActivity
import mx.com.dradatro.bancadigital.movements.activity.CashProvisionTDCTAZActivity
import mx.com.dradatro.bancadigital.movements.activity.LimitsBlockagesTDCTAZActivity
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CardReplacementAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CardReplacementTracker
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CashProvisionAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CashProvisionTracker
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.LimitsBlockagesTDCTracker
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.LimitsBlockagesTdcAnalytics
import mx.com.dradatro.bancadigital.payments.analitics.ServicesPay
import mx.com.dradatro.bancadigital.payments.analitics.ServicesPayAnalytics
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CampaingTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CollectionEventTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.presentation.view.CollectionCampaingActivity
import mx.com.dradatro.bancadigital.payroll.PayrollListFragment
import mx.com.dradatro.bancadigital.payroll.model.analytics.PayrollAnalyticsTracker
import mx.com.dradatro.bancadigital.payroll.model.analytics.PayrollTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityAnalytics
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityTracker
import mx.com.dradatro.bancadigital.portability.presentation.cancelPortability.CancelPortabilityFragment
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
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.SendAccountActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendAccountTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendMoneyTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment.FragmentSendAccounts
import mx.com.dradatro.bancadigital.tor.coexistence.CoexistenceActivity
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IConfigurationTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IModificationLCRTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.ISolicitudTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.LcrModificationTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.SolicitudTorAnalytics
import mx.com.dradatro.bancadigital.tor.data.analitics.TorConfigurationTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ActivateTorAnalytics
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ActivateTorTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ConsultNipTorTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.IConsultNIPTORTracker
import mx.com.dradatro.bancadigital.tor.nip.presentation.fragment.CvvTorFragment
import mx.com.dradatro.bancadigital.tor.web.SolicitudTorLCRActivity

/**
 * Authentication dialog shown by many flows; the caller's identity is held in screenTag and used
 * only to choose which analytics screen event to send.
 */
class AuthenticateDialogFragment : DialogFragment(), AuthenticateDialogView, AuthenticateDialogCallback, AuthStatusHandler, FingerprintUiHelperK.LocationVerifier {

    companion object {
        private val TAG: String = AuthenticateDialogFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }

    private var screenTag: String? = null

    /**
     * Sends at most one screen event per call, chosen by matching screenTag against each branch in
     * order. A null or unmatched screenTag sends nothing, since the when has no else branch.
     * Because branches are tested top to bottom, a tag equal to two branch keys (for example a
     * string resource whose text equals a class name) only fires the first.
     */
    fun trackScreenEvent() {
        when (screenTag) {
            // Class-based keys use canonicalName, so a caller must set screenTag to the fully
            // qualified name, not simpleName, or no branch matches.
            DeepLinkFragment::class.java.canonicalName -> {
                DeepLinkCreditAnalytics(requireContext()).trackEvent(DeepLinkCreditTracker.DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG, "")
            }

            CancelPortabilityFragment::class.java.canonicalName -> {
                // Passes the nullable context rather than requireContext(), so this branch does
                // not throw when the fragment is detached; the branches using requireContext() do.
                CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_7)
            }

            PayrollListFragment::class.java.canonicalName -> {
                PayrollAnalyticsTracker(requireContext()).trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG7)
            }

            CashOutActivity::class.java.canonicalName -> {
                AccountsAnalytics(requireContext()).trackEvent(AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG11)
            }

            // Matches whatever FragmentCashoutAtmAmount.getTag() returns; changing that tag there
            // silently stops this event.
            FragmentCashoutAtmAmount.getTag() -> {
                CashOutAnalytics(requireContext()).trackEvent(CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG6, "")
            }

            "TOR_CM" -> {
                // The three TOR_ branches send the same event and differ only in the suffix, which
                // is the part of screenTag after "TOR".
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.PANTALLA_CLAVE_SEGURIDAD, "_CM")
            }

            "TOR_BN" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.PANTALLA_CLAVE_SEGURIDAD, "_BN")
            }

            "TOR_DB" -> {
                SolicitudTorAnalytics(requireContext()).trackEvent(ISolicitudTorTracker.SolicitudTorEvent.PANTALLA_CLAVE_SEGURIDAD, "_DB")
            }

            "PayServiceActivity" -> {
                // getCurrentInstance() may return null, in which case the safe call skips the
                // event without error.
                ServicesPayAnalytics.getCurrentInstance()?.trackWithDefaults(ServicesPay.TAG_17)
            }

            // Resource-string keys are resolved with getString() on each evaluation, so they
            // follow the device locale; a caller must pass the text from the same resource in the
            // same locale for the branch to match.
            getString(R.string.lbl_main_roulette) -> {
                RouletteTracker(requireContext()).trackWithDefaults(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_12)
            }

            getString(R.string.lbl_main_partner_investment) -> {
                PartnerInvestmentAnalytics(requireContext()).trackWithDefaults(PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_9)
            }

            getString(R.string.lbl_main_azteca_plazo_investment) -> {
                ATermInvestmentTrackerImpl(requireContext()).trackWithDefaults(ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_9)
            }

            getString(R.string.lbl_main_azteca_mas_investment) -> {
                MoneyMarketTracker(requireContext()).trackWithDefaults(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_11)
            }

            SendAccountActivity::class.java.canonicalName -> {
                // The issuer argument is FragmentSendAccounts.getSendOption() as text, read at the
                // moment of tracking, so it reflects the send option current at that time rather
                // than when the dialog opened.
                SendAccountTracker(context).trackEventWithIssuer(SendMoneyTracker.SendMoneyEvent.TAG_SCREEN_SECURITY_KEY, FragmentSendAccounts.getSendOption().toString())
            }

            "SEND_NATIONAL" -> {
                NationalSendRemesasAnalytics(requireContext()).trackWithDefaults(SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_25)
            }

            "RECEIVE_REM" -> {
                RemesasReceiveTracker(requireContext()).trackWithDefaults(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_22)
            }

            CollectionCampaingActivity::class.java.canonicalName -> {
                CollectionEventTracker(requireContext()).trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_5)
            }

            CashProvisionTDCTAZActivity::class.java.canonicalName -> {
                // Flow details are read from default SharedPreferences written elsewhere; the
                // defaults ("TOR", "cuenta_n2") are what gets reported if the flow never stored
                // these keys.
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                CashProvisionAnalytics(requireContext()).trackCashProvision(
                    CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_23, "", "", sharedPreferences.getString("CashProvision_isTAZ", "TOR"), "", sharedPreferences.getString("CashProvision_AccountN2N4", "cuenta_n2")
                )
            }

            ConsumerCreditActivity::class.java.canonicalName -> {
                // The !! throws if the hosting activity's intent lacks the "creditoPara" extra, so
                // ConsumerCreditActivity must always start with it. isRenewal comes from this
                // dialog's own arguments and reports "no" when absent, or null when there are no
                // arguments at all.
                ConsumerCreditAnalytics(requireContext(),
                    requireActivity().intent.getStringExtra("creditoPara")!!)
                    .trackEvent(ConsumerCreditTracker.ConsumerCreditEvent.AUTHENTICATE_SCREEN,
                        isRenewal = arguments?.getString("isRenewal", "no"))
            }

            CreditCardsPaymentsActivity::class.java.canonicalName -> {
                CreditCardPaymentAnalytics(requireContext()).trackEvent(CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_12, "")
            }

            "MARKET_GREEN" -> {
                // Besides the screen event this branch also sends an AppsFlyer flow event, so
                // opening the dialog from MARKET_GREEN counts in both analytics systems.
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                // Booleans in preferences map to report strings: VTI_TOR true gives "si",
                // otherwise "no"; is_Tor_Capta true gives "tor_capt", otherwise "tor_abierto".
                // Missing keys count as false.
                CreditTorTracker(requireContext()).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_16, "", if (sharedPreferences.getBoolean("VTI_TOR", false)) "si" else "no", "", "", sharedPreferences.getString("flujo", "personalizada"), sharedPreferences.getString("emisor", "verde"), if (sharedPreferences.getBoolean("is_Tor_Capta", false)) "tor_capt" else "tor_abierto")
                BadApplication.requestManagerFrom(requireContext()).sendFlowEvent(TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR_MERCADO_ABIERTO17)
            }

            "MARKET_YELLOW" -> {
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                // Unlike MARKET_GREEN, only the last field is filled; the other values are sent
                // empty.
                CreditTorTracker(requireContext()).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_55, "", "", "", "", "", "", if (sharedPreferences.getBoolean("is_Tor_Capta", false)) "tor_capt" else "tor_abierto")
            }

            "changeInvMD" -> {
                MoneyMarketTracker(requireContext()).trackWithDefaults(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_33)
            }

            "cancelInvMD" -> {
                MoneyMarketTracker(requireContext()).trackWithDefaults(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_44)
            }

            // Same tracker as the AmountLimitActivity branch below, told apart only by the event
            // tag sent.
            getString(R.string.tag_tarjeta_digital) -> {
                TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_3)
            }

            AmountLimitActivity::class.java.canonicalName -> {
                TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_30)
            }

            "Configuration_TOR" -> {
                // The last argument is fixed to "TOR" rather than read from preferences.
                TorConfigurationTracker(context).trackActivationEvent(IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_8, "", "", "", "", "TOR")
            }

            LendPledgeActivity::class.java.canonicalName -> {
                LendPledgeTrackerImpl(requireContext())
                    .trackLendPledgeEventSuccess(LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SCREEN)
            }

            LimitsBlockagesTDCTAZActivity::class.java.canonicalName -> {
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                // Origin falls back to "TDC" when "Origen_Limits" was never stored.
                LimitsBlockagesTdcAnalytics(requireContext()).trackLimitsBlockages(
                    LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_14, "", "", sharedPreferences.getString("Origen_Limits", "TDC"), ""
                )
            }

            "CardReplacementFragmentCancel" -> {
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                // Cancel and Reposition share the "Origen_Reposicion" key; only Reposition also
                // reports "Flujo_Reposicion", which defaults to "robo".
                CardReplacementAnalytics(context).trackCardReplacement(
                    CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_7, "", "", sharedPreferences.getString("Origen_Reposicion", "TDC"), ""
                )
            }

            "CardReplacementFragmentReposition" -> {
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                CardReplacementAnalytics(context).trackCardReplacement(
                    CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_21, "", "", sharedPreferences.getString("Origen_Reposicion", "TDC"), sharedPreferences.getString("Flujo_Reposicion", "robo")
                )
            }

            CoexistenceActivity::class.java.canonicalName -> {
                // Values come from requireArguments(), so this branch throws if the dialog was
                // created without arguments. Missing keys fall back to "expres" and "no_credito".
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_16, "", "", "", "", requireArguments().getString("TYPE_CARD", "expres"), requireArguments().getString("emisor", "no_credito"), "tor_conv"
                )
            }

            getString(R.string.sata_payment_toolbar_title) -> {
                // The same tag is used from more than one host; the host activity type decides
                // whether the payment or the generic authenticate event is sent. A null activity
                // falls to the generic event.
                val sataEvent = when (this.activity) {
                    is SaludATuAlcancePaymentsActivity -> SATATracker.SATAEVENT.SCREEN_PAYMENT_AUTHENTICATE
                    else -> SATATracker.SATAEVENT.SCREEN_AUTHENTICATE
                }
                SataAnalytics(requireContext()).trackSATAEvent(sataEvent)
            }

            SolicitudTorLCRActivity::class.java.canonicalName -> {
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                // Defaults "decremento" and "OTRA" are reported when the LCR flow did not store
                // "flujo" or "origen". The "flujo" key is also read by MARKET_GREEN with a
                // different default, so whichever flow last wrote it determines the value here.
                LcrModificationTracker(context).trackModificationEvent(
                    IModificationLCRTracker.ModificationLCREvent.ON_MODIFICATION_LCR_TAG_7, "", sharedPreferences.getString("flujo", "decremento"), sharedPreferences.getString("origen", "OTRA")
                )
            }

            CvvTorFragment::class.java.canonicalName -> {
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                // FLOW equal to 1 marks card activation; any other value, including the default 0
                // when unset, is treated as a NIP consult.
                if (sharedPreferences.getInt("FLOW", 0) == 1) {
                    ActivateTorAnalytics(context).trackActivation(ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_6)
                } else {
                    ConsultNipTorTracker(context).trackConsult(IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_6, "", "", "", "", sharedPreferences.getString("ORIGEN", "TDC"))
                }
            }
        }
    }

}
