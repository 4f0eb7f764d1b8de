package mx.com.dradatro.bancadigital.movements.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.adapter.CustomViewPager
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTrackerImpl
import mx.com.dradatro.bancadigital.configuration.virtualcard.InternetUseActivity
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter2
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter3
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.savingsboxplus.presentation.view.SavingsBoxPlusActivity
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarTracker
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.e
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.accessbuttons.ButtonGroupAdapter
import ObmeVia.accounts.AccountRepository
import ObmeVia.pension.PensionSavings
import ObmeVia.callback.ScreenGuard
import ObmeVia.cashdollartracking.RateTrackingFragment
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.legacy.BalanceView

class MovementsFragmentV2() : e<MovementsPresenter3, BalanceView>(), BalanceView, ButtonGroupAdapter.GroupActionListener,
    ScreenGuard {

    companion object {
        val TAG: String = MovementsFragmentV2::class.java.simpleName
        fun newInstance(accountSummary: AccountSummary): MovementsFragmentV2 {
            val fragment = MovementsFragmentV2()
            val b = Bundle()
            // This key must match the one read back in onViewCreated, or the summary is never
            // restored from the arguments.
            b.putSerializable("accountSummary", accountSummary)
            fragment.arguments = b
            return fragment
        }
    }

    // Estructura de datos

    private var accountSummary: AccountSummary? = null

    private var balance = 0.0
    private var accountType = -1

    private var accountName: String? = ""
    private var accountNumber: String? = ""
    private var cardNumber: String? = ""
    private var accountHolder: String? = ""

    private var blocked = false
    private var cardBlocked = false

    private var taSocio = false
    private var cuentaSocio = false
    private var cajaAhorroPlus = false

    private var filterActive = false

    private lateinit var prefs: SharedPreferences

    private var movementsAdapter: MovementsAdapter2? = null
    private var productId: Long = -1L
    private var endTime: Long = -1L

    // Notificaciones al usuario
    private var directDebitNotification: DirectDebitNotificationResponse? = null

    private var pensionSavings: PensionSavings? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // prefs is lateinit and is read further down in this method, so it must be set before the
        // envelopes checks.
        prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

        Utils.setStatusBarColorWithIcons(requireActivity(), R.color.green_dropdown_open, 0, false)
        (getViewById(ViewIds.toolbar_movements) as Toolbar).setNavigationIcon(R.drawable.ic_back_light_icon)
        (getViewById(ViewIds.toolbar_movements) as Toolbar).setNavigationOnClickListener {
            if (getAccountType() == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value || getAccountType() == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value) {
                // For cash dollar accounts, only the rate tracking page asks for confirmation
                // before leaving. Any other page goes straight back.
                when (getPagerAdapter()!!.getItem((getViewById(ViewIds.view_pager_movements) as CustomViewPager).currentItem)) {
                    is RateTrackingFragment -> {
                        CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_8,
                            if (getAccountType() == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value) "C_DOLARES" else "V_DOLARES"
                        )
                        Utils.showAlertDialog(requireContext(), "¿Estás seguro de salir?",
                            "No has guardado tu seguimiento, es la manera más sencilla y cómoda para dar seguimiento al tipo de cambio." ,
                            getString(R.string.btn_accept), { dialog, _ ->
                                CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                                    CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_9,
                                    if (getAccountType() == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value) "C_DOLARES" else "V_DOLARES"
                                )
                                dialog.dismiss()
                                // The dialog is dismissed before navigating back, so it is not
                                // left attached to a finishing activity.
                                requireActivity().onBackPressed()
                            }, getString(R.string.btn_cancel),
                            { dialog, _ ->
                                CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                                    CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_10,
                                    if (getAccountType() == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value) "C_DOLARES" else "V_DOLARES"
                                )
                                dialog.dismiss()
                            }, { })
                    } else -> requireActivity().onBackPressed()
                }
            } else {
                requireActivity().onBackPressed()
            }
        }
        (getViewById(ViewIds.ll_content_search) as LinearLayout).visibility = View.GONE
        arguments?.apply {
            // If the key is absent, the cast of null to the non-null type throws instead of
            // leaving accountSummary null.
            accountSummary = getSerializable("accountSummary") as AccountSummary
            accountSummary?.run {
                accountName = name
                cardNumber = AesBase64Cipher.decryptTrimmed(tarjeta)
                accountNumber = AesBase64Cipher.decryptTrimmed(accountNumberTCD)
                accountType = type
                // A blank idProducto gives -1. Any other value goes through toLong, so a
                // non-numeric value throws NumberFormatException. The same rule applies to
                // subproducto for endTime.
                productId = if (!org.apache.commons.lang3.e.f(idProducto)) idProducto.toLong() else -1L
                endTime = if (!org.apache.commons.lang3.e.f(subproducto)) subproducto.toLong() else -1L
                balance = ammount
                cuentaSocio = this.isSocioPlus
                // This is the same idProducto and subproducto pair that shows the configuration
                // button and hides the floating button further down.
                cajaAhorroPlus = this.idProducto == "98" && subproducto == "0001"
                accountHolder = cuentaCLABE

                taSocio = type == 2 && isSocioPlus
                blocked = idProducto != null && type == TypeAccount.ACCOUNTS_CREDITO.value
                // accountName!! throws if the summary has no name. The name is uppercased and
                // trimmed before comparing, so " Tarjeta Azteca " matches. taSocio alone is enough
                // to set the flag.
                cardBlocked = (accountName!!.uppercase(Locale.getDefault()).trim().contentEquals("TARJETA AZTECA") && cardNumber != null && this.idProducto == "17") || taSocio
                // This must run after blocked and cardBlocked are set. Credit accounts show
                // productId as the number, e.g. idProducto "0017" becomes "17". Card-blocked
                // accounts show the decrypted card number. All others keep the decrypted
                // accountNumberTCD.
                accountNumber = if (blocked) productId.toString() else if (cardBlocked) cardNumber else accountNumber
                filterActive = isReporto

                if (accountType == TypeAccount.ACCOUNTS_DIVISAS.value) {
                    DollarsAnalyticsTracker(context).trackDollarsEvent(DollarsTracker.DollarsEvent.SELL_DOLLAR_TAG_2)
                }

                if (accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value) {
                    CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                        CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_1,
                    )
                }

            }
        }

        // This is the same test as taSocio, read again from the summary. The !! throws if no
        // summary arrived in the arguments.
        val isTC = accountSummary!!.type == 2 && accountSummary!!.isSocioPlus
        if (accountType == TypeAccount.ACCOUNTS_CREDITO.value && !isTC) {
            // The check uses the parsed value, so "0017" and "17" both match "17". A productId of
            // -1, from a blank idProducto, always shows no records.
            if (productId.toString() != "0" && productId.toString() != "1" && productId.toString() != "2" && productId.toString() != "17"){
                showNoRecords()
            } else {
                // Direct debit notifications are only requested for credit accounts with productId
                // 0, 1, 2 or 17.
                og().loadDirectDebitNotifications()
            }
        } else if (accountType == TypeAccount.ACCOUNTS_CREDITO.value && isTC) {
            // TC accounts take this branch and pass the decrypted card number together with the
            // raw summary name.
            og().loadTdcStatus(cardNumber, productId.toString(),this.accountSummary!!.name)
        } else {
            showNoRecords()
        }
        (getViewById(ViewIds.iv_add_buttons) as ImageView).setOnClickListener {
            onAddButtonsRequested()
        }

        // This block only wires the history link. The amount query link below also depends on the
        // androidShowEnvelopes preference.
        if (!accountSummary!!.subCalificador.isNullOrEmpty() && (accountSummary!!.subCalificador == "A" || accountSummary!!.subCalificador == "C")) {
            (getViewById(ViewIds.cl_content_envelopes_and_dreams) as ConstraintLayout).visibility = View.VISIBLE

            (getViewById(ViewIds.tv_envelopes_and_dreams) as TextView).setOnClickListener {
                startActivity(ListEnvelopes2Activity.newIntent(context, accountNumber, "HISTORY", alias))
            }
        }

        // Without the preference, or with no subCalificador, the query link and the amount field
        // are hidden. The container keeps whatever visibility the block above gave it.
        if (!accountSummary!!.subCalificador.isNullOrEmpty() && (prefs.getBoolean("androidShowEnvelopes", false))) {
            if (accountSummary!!.subCalificador == "A" || accountSummary!!.subCalificador == "C") {
                (getViewById(ViewIds.cl_content_envelopes_and_dreams) as ConstraintLayout).visibility = View.VISIBLE

                (getViewById(ViewIds.tv_envelopes_query_movements) as TextView).setOnClickListener {
                    startActivity(ListEnvelopes2Activity.newIntent(context, accountNumber, "AMOUNT", alias))
                }
            }
        } else {
            (getViewById(ViewIds.tv_envelopes_query_movements) as TextView).visibility = View.GONE
            (getViewById(ViewIds.tv_amount_envelopes) as MoneyEditText).visibility = View.GONE
        }

        (getViewById(ViewIds.vw_separator_horizontal)).visibility = if ((getViewById(ViewIds.cl_content_envelopes_and_dreams) as ConstraintLayout).visibility == View.GONE) View.GONE else View.VISIBLE

        (getViewById(ViewIds.iv_internet_use) as ImageView).setOnClickListener {
            PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_2
            )

            // Both "ACTIVADA" and "PENDIENTE" clients take the detailed path. Only "PENDIENTE"
            // also records the analytics event.
            if (getClientType() == "ACTIVADA" || getClientType() == "PENDIENTE") {
                if (getClientType() == "PENDIENTE") {
                    BadApplication.requestManagerFrom(BadApplication.getAppContext()).trackEvent(
                        TipoFlujo.EMPTY,
                        OrigenFlujo.ORIGEN_VACIO,
                        EventoAppsFlyer.TARJETA_DIGITAL_3
                    )
                }

                val intent = Intent(context, InternetUseActivity::class.java)
                val bundle = Bundle()

                // Only the exact value "Baz" is lowercased, to "baz". Any other name is passed
                // unchanged. The !! throws if getSearchQuery returns null.
                var nameToUse = getSearchQuery()!!
                if (getSearchQuery()!!.contentEquals("Baz")) {
                    nameToUse = getSearchQuery()!!.lowercase(Locale.getDefault())
                }
                bundle.putString("ACCOUNT_NAME", nameToUse)
                bundle.putString("NUM_ACCOUNT", getAccountNumber())
                // The first card detail's number is preferred. getCardNumber is the fallback only
                // when the list is empty.
                bundle.putString("NUM_CARD", BalanceView.DEFAULTS.run {
                    if (cardDetails.size > 0) {
                        cardDetails[0].cardNumber
                    } else getCardNumber()
                })
                bundle.putInt("stepToken", 2)
                bundle.putString("STATUS_DIGITAL", getClientType())

                // Every card of type "TD" writes the same keys, so when there are several, the
                // last one in the list wins. IS_LOCKED is true only for lockStatus 1.
                BalanceView.DEFAULTS.cardDetails.forEach { card ->
                    if (card.cardType != null && card.cardType == "TD") {
                        bundle.putBoolean("IS_LOCKED", card.lockStatus == 1)
                        bundle.putString(
                            "LIMIT_MAX",
                            if (!card.limitMax.isNullOrEmpty()) card.limitMax else null
                        )
                    }
                }

                intent.putExtra("BUNDLE_USE_INTERNET", bundle)
                // The result comes back to this fragment under request code 555. Both branches use
                // the same code.
                startActivityForResult(intent, 555)
            } else {
                val intent = Intent(context, InternetUseActivity::class.java)
                val bundle = Bundle()
                var nameToUse = getSearchQuery()!!
                if (getSearchQuery()!!.contentEquals("Baz")) {
                    nameToUse = getSearchQuery()!!.lowercase(Locale.getDefault())
                }
                bundle.putString("ACCOUNT_NAME", nameToUse)
                bundle.putString("NUM_ACCOUNT", getAccountNumber())
                bundle.putString("NUM_CARD", getCardNumber())

                // getInt returns 0 when ACCOUNT_TYPE is absent from the arguments. isUSD is set
                // only when the stored value matches the foreign currency account type.
                if (requireArguments().getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value) bundle.putBoolean("isUSD", true)
                intent.putExtra("BUNDLE_USE_INTERNET", bundle)
                startActivityForResult(intent, 555)
            }
        }

        (getViewById(ViewIds.iv_card_lock) as ImageView).setOnClickListener {
            if (!isSearchEnabled()) {
                PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_1,
                    "off"
                )
                PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_3
                )

                // The text is chosen by the current isSearchEnabled state, which is false inside
                // this branch.
                val message = if (!isSearchEnabled()) {
                    requireContext().getString(R.string.confi_card_lock_account_msj_subtitle)
                } else requireContext().getString(R.string.confi_card_unlock_account_msj_subtitle)

                Utils.showAlertDialog(requireContext(),
                    "Apagar tarjeta física",
                    "Mientras esté apagada no podrás usarla hasta que la vuelvas a prender.",
                    requireContext().getString(R.string.btn_accept), { dialog, _ ->
                        og().requestContractByType(isSearchEnabled(), getCardNumber())
                        dialog.dismiss()
                    }, requireContext().getString(R.string.btn_cancel),
                    { dialog, _ ->
                        PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_4
                        )
                        dialog.dismiss()
                    }, { })
            } else {
                PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_1,
                    "on"
                )

                // In this state the request goes out right away, with no confirmation dialog.
                og().requestContractByType(isSearchEnabled(), getCardNumber())
            }
        }

        (getViewById(ViewIds.fab_bottom_movements) as FloatingActionButton).visibility =
            if (accountSummary!!.idProducto == "12" || accountSummary!!.idProducto == "0012") View.GONE else View.VISIBLE
        // This overrides the visibility set just above. For this product pair the floating button
        // is hidden even though idProducto is not "12".
        if (accountSummary!!.idProducto == "98" && accountSummary!!.subproducto == "0001") {
            (getViewById(ViewIds.btn_configuration) as ImageButton).visibility = View.VISIBLE
            (getViewById(ViewIds.fab_bottom_movements) as FloatingActionButton).visibility = View.GONE
            (getViewById(ViewIds.fab_bottom_movements) as FloatingActionButton).l()
            (getViewById(ViewIds.tab_layout_movements) as TabLayout).F(2)
        } else {
            (getViewById(ViewIds.btn_configuration) as ImageButton).visibility = View.GONE
        }

        (getViewById(ViewIds.btn_configuration) as ImageButton).setOnClickListener {
            val accountRepository = AccountRepository(SessionDataRepositoryImpl())
            val intent = Intent(context, SavingsBoxPlusActivity::class.java)
            // The account number and alias come from the repository's socio account, not from this
            // fragment's accountSummary.
            intent.putExtra("CuentaSocio", accountRepository.accountSocio.accountNumber)
            intent.putExtra("CuentaAlias", accountRepository.accountSocio.alias)
            // This tells the next screen whether movements were already loaded here, so it can
            // treat the visit as an update.
            intent.putExtra("IS_UPDATE_SAVINGS_BOX", getMovementsLoaded())
            requireActivity().startActivity(intent)
        }
    }
}
