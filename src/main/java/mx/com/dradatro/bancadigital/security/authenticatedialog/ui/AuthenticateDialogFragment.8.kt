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
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.NationalSendRemesasAnalytics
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
import mx.com.dradatro.bancadigital.tor.data.analitics.ISolicitudTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.SolicitudTorAnalytics
import mx.com.dradatro.bancadigital.unlockuser.data.analitycs.UnlockUserEventTracker
import mx.com.dradatro.bancadigital.unlockuser.data.analitycs.UnlockUserTracker
import mx.com.dradatro.bancadigital.unlockuser.view.UnlockUserFragment2
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Dialog fragment that also serves as the view, callback, auth status handler and fingerprint
 * helper callback of the authenticate dialog. Which caller opened it is known only through
 * screenTag.
 */
class AuthenticateDialogFragment : DialogFragment(),
        AuthenticateDialogView,
        AuthenticateDialogCallback,
        AuthStatusHandler,
        FingerprintUiHelperK.Callback {

    /**
     * Key used to pick the analytics event on a fingerprint error. It holds a canonical class
     * name, a fixed string such as "BuyDollar", or a localized string resource. When null, no
     * branch matches and nothing is tracked.
     */
    private var screenTag: String? = null

    companion object {
        /**
         * Returns whatever dialogTag() yields, so callers can show or find this dialog under one
         * shared tag.
         */
        fun getTag(): String{
            return dialogTag()
        }
    }

    /**
     * Sends the fingerprint-error analytics event that belongs to the screen which opened the dialog.
     */
    fun trackFingerprintError() {
        // Read once into a local so every comparison below sees the same value. The later
        // "PayServiceActivity" branch reads screenTag directly, which is equivalent only while
        // nothing changes it during this call.
        val type = screenTag
        // Branches are tested in order and only the first match fires. A tag that equals two keys,
        // for example a resource string that equals a literal, reaches only the earlier branch.
        if (type == DeepLinkFragment::class.java.canonicalName) {
            // requireContext() throws when the fragment is not attached. Calling this after the
            // dialog has been dismissed crashes the app instead of skipping the event.
            requireContext().let {
                DeepLinkCreditAnalytics(it).trackEvent(
                    DeepLinkCreditTracker.DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_5, ""
                )
            }
        } else if (type == AirTimeActivity::class.java.canonicalName) {
            requireContext().let {
                AirTimeTrackerImpl(it).trackAirTimeEvent(
                    AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_23
                )
            }
        }else if(type == PayCreditOwnActivity::class.java.canonicalName){
            // Reads the process-wide default preferences through the application context, so this
            // works no matter which screen hosts the dialog.
            val preference = PreferenceManager
                    .getDefaultSharedPreferences(BadApplication.getAppContext())
            requireContext().let {
                CreditPaymentsTracker(it).trackCreditEvent(
                        when (preference.getInt("statusCredito", 0) == 2) {
                            true -> PaymentsTracker.PaymentsEvent.ON_LATE_TAG_18
                            else -> PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_19
                        }
                )
            }
        }

        else if (type == UpdateEmailFragment::class.java.canonicalName) {
            requireContext().let {
                UpdateEmailAnalyticsTracker(it).trackUpdateEmailEvent(
                    UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_8
                )
            }
        } else if (type == SendAccountActivity::class.java.canonicalName) {
            // Uses the nullable context rather than requireContext(), so this branch does not
            // throw when detached. The tracker then receives null. The amount becomes the text
            // "null" when currentAmount is null, because the second toString() runs on a nullable
            // String.
            SendAccountTracker(context).trackEventWithIssuer(
                SendMoneyTracker.SendMoneyEvent.TAG_EVENT_ERROR_WITH_FINGERPRINT,
                FragmentSendAccounts.currentAmount?.toString().toString())
        } else if (type == UnlockUserFragment2::class.java.canonicalName) {
            // Passes the nullable context, unlike most branches, so a detached fragment does not
            // fail here.
            UnlockUserEventTracker(context)
                .trackEvent(UnlockUserTracker.UnlockUserEvent.ON_UNLOCKUSER_TAG_7)
        } else if (type == CreditCardsPaymentsActivity::class.java.canonicalName) {
            requireContext().let {
                CreditCardPaymentAnalytics(it).trackEvent(
                    CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_17,
                        "")
            }
        } else if (type == CancelPortabilityFragment::class.java.canonicalName) {
            // Also passes the nullable context rather than requiring attachment.
            CancelPortabilityAnalytics(context)
                .trackCancelPortabilityEvent(
                    CancelPortabilityTracker
                    .CancelPortabilityEvent
                    .ON_CANCEL_PORTABILITY_TAG_12)
        }else if (type == "BuyDollar"){
            // "BuyDollar" and "SellDollar" are literal keys that the opening screen must set
            // exactly. They are not class names.
            DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.ON_DOLLARS_TAG_21)
        } else if (type == "SellDollar"){
            DollarsAnalytics(context).trackDollarsEvent(DollarsTracker.DollarsEvent.SELL_DOLLAR_TAG_13)
        }else if (type == "TOR_CM") {
            // The three TOR branches send the same event. They differ only in the suffix passed
            // ("_CM", "_BN", "_DB"), which comes from the key that opened the dialog.
            requireContext().let {
                SolicitudTorAnalytics(it).trackEvent(
                    ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA_ERROR,
                    "_CM"
                )
            }
        } else if (type == "TOR_BN") {
            requireContext().let {
                SolicitudTorAnalytics(it).trackEvent(
                    ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA_ERROR,
                    "_BN"
                )
            }
        } else if (type == "TOR_DB") {
            requireContext().let {
                SolicitudTorAnalytics(it).trackEvent(
                    ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA_ERROR,
                    "_DB"
                )
            }
        } else if (type == TokenActivity::class.java.canonicalName) {
            requireContext().let {
                TokenEventTracker(it).trackTokenEvent(
                    TokenTracker.TokenEvent.ON_TOKEN_TAG_6
                )
            }
        }  else if (type == StatementPeriodPresenter::class.java.canonicalName){
            // Matched by the presenter's class name, so the caller must set the presenter class as
            // the tag, not its screen.
            requireContext().let {
                StatusAccountAnalytics(it).trackEvent(
                    StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_9
                )
            }
        } else if (type == CancelCardPresenter::class.java.canonicalName){
            requireContext().let {
                CancelCardAnalytics(it).trackEvent(
                    CancelCardTracker.CancelCardEvent.ON_TAG_7
                )
            }
        } else if (type == "Configuration_ActivateCard"){
            // "Configuration_ActivateCard" is a fixed literal key. Activate-card callers must pass
            // exactly this string.
            requireContext().let {
                ActivateCardAnalytics(it).trackEvent(
                    ActivateCardTracker.ActivateCardEvent.ON_TAG_8
                )
            }
        } else if (type == PortabilityToOtherActivity::class.java.canonicalName ){
            requireContext().let {
                PortabilityToOtherAnalytics(it).trackPortabilityToOtherEvent(
                    PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_12
                )
            }
        } else if (type == ReceiverMoneyQRActivity::class.java.canonicalName){
            requireContext().let {
                CollectQrAnalytics(it).trackCollectQrEvent(
                    CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_17
                )
            }
        } else if (type == ProfilePreferencePrivacyActivity::class.java.canonicalName){
            requireContext().let {
                PrivacyEventTracker(it).trackEvent(
                    PrivacyTracker.NewPrivacyEvent.NEW_PRIVACY_TAG_7
                )
            }
        } else if (type == CashOutActivity::class.java.canonicalName){
            requireContext().let {
                AccountsAnalytics(it).trackEvent(
                    AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG16
                )
            }
        } else if(type == PayrollListFragment::class.java.canonicalName) {
            requireContext().let {
                PayrollAnalyticsTracker(it).trackPayrollEvent(
                    PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG12
                )
            }
        } else if ( type == getString(R.string.lbl_main_roulette) ) {
            // This key and the next three are compared against localized string resources. The tag
            // the caller sets must come from the same resource, so it matches in every locale.
            requireContext().let {
                RouletteTracker(it).trackWithDefaults(
                    SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_17
                )
            }
        }else if ( type == getString(R.string.lbl_main_partner_investment) ) {
            requireContext().let {
                PartnerInvestmentAnalytics(it).trackWithDefaults(
                    PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_14
                )
            }
        }else if ( type == getString(R.string.lbl_main_azteca_plazo_investment) ) {
            requireContext().let {
                ATermInvestmentTrackerImpl(it).track(
                    ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_14
                )
            }
        }else if ( type == getString(R.string.lbl_main_azteca_mas_investment) ) {
            requireContext().let {
                MoneyMarketTracker(it).trackWithDefaults(
                    AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_5
                )
            }
        }else if ( type == "changeInvMD" ) {
            // "changeInvMD" and "cancelInvMD" use the same tracker as the Azteca Más branch above,
            // with different error events (12 and 15 instead of 5).
            requireContext().let {
                MoneyMarketTracker(it).trackWithDefaults(
                    AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_12
                )
            }
        }else if ( type =="cancelInvMD" ) {
            requireContext().let {
                MoneyMarketTracker(it).trackWithDefaults(
                    AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_15
                )
            }
        }else if ( type == "solicitud"){
            // The four personal-credit keys and the renewal tag send the same CREDIT_TAG_29 event.
            // They differ only in the third argument: "1" for solicitud, "9" for VTIY, "10" for
            // VTIG, "2" for recompra and "3" for renewal.
            requireContext().let {
                CreditPersonalAnalytics(it).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_29,"errores_personal_2","1","")
            }
        } else if ( type == "solicitudVTIY"){
            requireContext().let {
                CreditPersonalAnalytics(it).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_29,"errores_personal_2","9","")
            }
        } else if ( type == "solicitudVTIG"){
            requireContext().let {
                CreditPersonalAnalytics(it).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_29,"errores_personal_2","10","")
            }
        }else if ( type == "recompra"){
            requireContext().let {
                CreditPersonalAnalytics(it).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_29,"errores_personal_2","2","")
            }
        }else if ( type == ResumeRenewalFragment.getTag()){
            requireContext().let {
                CreditPersonalAnalytics(it).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_29,"errores_personal_2","3","")
            }
        }else if (type == DisperseFragment.getTag()){
            requireContext().let {
                CreditPersonalAnalytics(it).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_50,"errores_personal_2","1","")
            }
        }else if ( type == "SEND_NATIONAL" ) {
            requireContext().let {
                NationalSendRemesasAnalytics(it).trackWithDefaults(
                    SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_30
                )
            }
        } else if ( type == "RECEIVE_REM" ) {
            requireContext().let {
                RemesasReceiveTracker(it).trackNewReceiveRemesasEvent(
                    NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_27
                )
            }
        } else if (type == CollectionCampaingActivity::class.java.canonicalName ){
            requireContext().let {
                CollectionEventTracker(it)
                    .trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_10)
        }
        } else if (type == CashProvisionTDCTAZActivity::class.java.canonicalName){
            // The defaults apply when the keys are missing: "TOR" for the account kind and
            // "cuenta_n2" for the account level.
            val preference = PreferenceManager.getDefaultSharedPreferences(BadApplication
                .getAppContext())
            requireContext().let{
                CashProvisionAnalytics(it).trackCashProvision(
                    CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_28,
                    "",
                    "",
                    preference.getString("CashProvision_isTAZ", "TOR"),
                    "",
                    preference.getString("CashProvision_AccountN2N4", "cuenta_n2")
                )
            }
            } else if (type == ConsumerCreditActivity::class.java.canonicalName) {
            // The hosting activity's intent must carry "creditoPara". The !! throws when it is
            // absent. isRenewal comes from the fragment arguments with "no" as the default, and is
            // null only when there are no arguments at all.
            requireContext().let { context ->
                requireActivity().let { activity ->
                    ConsumerCreditAnalytics(context, activity.intent.getStringExtra("creditoPara")!!)
                        .trackEvent(
                            ConsumerCreditTracker.ConsumerCreditEvent.FINGERPRINT_ERROR,
                            isRenewal = arguments?.getString("isRenewal","no") ?: null
                        )
                }
            }
        }else if(screenTag =="PayServiceActivity"){
            // Does not use the context. It tracks only when ServicesPayAnalytics.currentInstance
            // is non-null, and otherwise silently sends nothing.
            ServicesPayAnalytics.currentInstance?.trackEvent(ServicesPay.TAG_22)
        }else if(type == FragmentCashoutAtmAmount.getTag()){
            requireContext().let {
                CashOutAnalytics(it).trackEvent(
                    CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG11,
                    ""
                )
            }
        }else if(type == getString(R.string.tag_tarjeta_digital)){
            requireContext().let {
                TarjetaVirtualDebitoTrackerImpl(it).trackEvent(
                    TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_8
                )
            }
        }else if (type == LendPledgeActivity::class.java.canonicalName) {
            requireContext().let {
                // Although the method name says success, the event passed is the authenticate
                // dialog fingerprint-error event. The three empty strings fill the remaining
                // parameters.
                LendPledgeTrackerImpl(it).trackLendPledgeEventSuccess(
                    LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_ERROR_FINGERPRINT,
                    "", "", "")
            }
        }
    }


}
