/*
 * Shows the list of accounts a user can pay from, built entirely from the fragment's arguments
 * bundle, and reports the chosen account to a listener. The ThirtyInch presenter, created in
 * providePresenter from the same bundle, loads the accounts and calls back one of showAccounts,
 * showAccountsWithDetail or showAccountsWithItems. Each of these either fills the list with an
 * AccountsAdapter or, when there is nothing to show, opens an error dialog that finishes the host
 * activity. onViewCreated styles the toolbar, progress bar, optional step header and contextual
 * alert, and sends the analytics event that matches the calling screen. A tap on a row goes, after
 * a delay, to the listener that onAttach or setListener installed.
 */
package mx.com.dradatro.bancadigital.purchase.presentation.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import kotlinx.android.synthetic.main.fragment_origin_accounts.*
import net.grandcentrix.thirtyinch.TiFragment
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrAnalytics
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrTracker
import mx.com.dradatro.bancadigital.accounts.data.analytics.QRPaymentTrackerV2
import mx.com.dradatro.bancadigital.accounts.data.analytics.QrPaymentAnalyticsV2
import mx.com.dradatro.bancadigital.afore.data.analytics.RetiroAforeTracker
import mx.com.dradatro.bancadigital.afore.data.analytics.RetiroAforeTracker as RetiroAforeTrackerImpl
import mx.com.dradatro.bancadigital.afore.presentation.RetiroDesempleoAforeActivity
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.bonus.bonusTaz.activity.BonusTazActivity
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsTracker
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsTrackerImpl
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.SDSContextualAlert
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CampaingTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CollectionEventTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.presentation.view.CollectionCampaingActivity
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansTrackerImpl
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.presentation.view.PaymentPlantsActivity
import mx.com.dradatro.bancadigital.payments.presentation.fastpayment.PayCreditFastOwnActivity
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails as AccountsCreditOrigin
import mx.com.dradatro.bancadigital.purchase.presentation.presenter.OriginAccountPresenter
import mx.com.dradatro.bancadigital.purchase.presentation.view.OriginAccountView
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTrackerImpl
import mx.com.dradatro.bancadigital.savings.data.analytics.ATradInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.InvestmentTermPartnerTraditionalTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentAnalytics
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.TradInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.TraditionalInvestmentTracker
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.AlcanciaFlowTrackerImpl
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDream
import mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment.SavingsDreamsActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.Alert
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.accounts8.AccountsAdapter
import androidx.core.content.res.ResourcesCompat as FontLoader
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.holder.CachedValueHolder
import mx.com.dradatro.bancadigital.common.util.Utils.Companion.removeAccents

/**
 * Every screen option, colour and analytics branch comes from string keys in the arguments bundle,
 * so a caller must supply the keys it relies on before the fragment is added. onViewCreated calls
 * requireArguments(), so a fragment with no arguments fails there.
 */
class OriginAccountFragment : TiFragment<OriginAccountPresenter, OriginAccountView>(), OriginAccountView, View.OnClickListener, SDSContextualAlert.OnAlertClickListener {

    /**
     * Receives the selected row; it is filled from the host activity in onAttach, and setListener
     * can replace it.
     */
    private var listener: OriginAccountListener? = null
    /**
     * When set, the back icon calls its onClose instead of running the default back handling in
     * onClick.
     */
    private var backClickListener: ResumeFragment.AdviserListener? = null
    /**
     * Kept so that a second LOADING_VIEW first dismisses the dialog already shown rather than
     * stacking another one.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Copied from NEED_GENERIC_ERROR; it picks the configurable generic error over the fixed "not
     * enough balance" alert when no accounts are left.
     */
    private var needGenericError = false
    private var needCreditAccount = false
    /**
     * Held so the row-click handler can check the runtime type of the tapped item before casting
     * it.
     */
    private var adapter: AccountsAdapter? = null
    private var tutorialId = 0

    /**
     * Sent with every charge-QR analytics event.
     */
    private var isShortcut = false
    /**
     * Read from KEY_PARAM_ORIGIN_ACC_IS_CHARGE_QR. It turns on charge-QR analytics, makes the back
     * icon pop the back stack instead of finishing the activity, and pops back after an account is
     * chosen.
     */
    private var isChargeQr = false

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_origin_accounts, container, false)
    }

    /**
     * Each flag is changed only when its key is present, so a missing key leaves the default of
     * false.
     */
    private fun readArguments() {
        arguments?.also {
            if (it.containsKey("KEY_PARAM_ORIGIN_ACC_IS_CHARGE_QR")) {
                isChargeQr = it.getBoolean("KEY_PARAM_ORIGIN_ACC_IS_CHARGE_QR")
            }

            if (it.containsKey("KEY_PARAM_ORIGIN_ACCOUNT_IS_SHORTCUT")) {
                isShortcut = it.getBoolean("KEY_PARAM_ORIGIN_ACCOUNT_IS_SHORTCUT")
            }
        }
    }

    private fun goBack() {
        requireActivity().onBackPressed()
    }

    private fun setupBackButton() {
        ic_back.setOnClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readArguments()

        setupBackButton()

        // COLOR_SB is a colour resource id; the same id is used again below as the progress-bar
        // background colour.
        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)

        needGenericError = requireArguments().getBoolean("NEED_GENERIC_ERROR", false)
        needCreditAccount = requireArguments().getBoolean("NEED_CREDIT_ACCOUNT", false)
        tutorialId = requireArguments().getInt("TUTORIA_ID", 0)
        // Writes a fixed value into the shared CachedValueHolder every time the view is created.
        CachedValueHolder.setValue("CT")
        // -1 is the default when TYPE_INVESTMENT is absent, and it matches no branch in
        // trackInvestmentType, so nothing is sent.
        trackInvestmentType(requireArguments().getInt("TYPE_INVESTMENT", -1))

        // Registers this fragment for the contextual alert's clicks; onRightButtonClick hides the
        // alert.
        sds_ca.setOnClick(this)

        //Charge Qr analytics
        if (isChargeQr) {
            context?.let { contextWrapped ->
                CollectQrAnalytics(contextWrapped).trackChargeQrEvent(CollectQrTracker.CollectChargeQrEvent.SCREEN_CANCEL_ACCOUNT, isShortcut)
            }
        }

        //AppFlyer Events for PAYMENT and BonusTAZ
        val accountFrom = requireArguments().getString("ACCOUNT_FROM")
        // ACCOUNT_FROM holds the canonical class name of the calling screen, which picks the
        // analytics event. RetiroDesempleoAforeParcialidades is compared as a plain string because
        // no class is involved.
        if (accountFrom == PayCreditFastOwnActivity::class.java.canonicalName) {
            // The product id has its accents stripped before the exact match below. Only the exact
            // accent-free text "tarjeta de credito oro" selects GENERIC_2, and any value not
            // listed falls to GENERIC_5.
            val tipoTitularidad = removeAccents(requireArguments().getString("ID_PRODUCTO"))

            val eventoAppFlyer = when (tipoTitularidad) {
                "1" -> EventoAppsFlyer.PAGO_DE_CREDITO_GENERIC_4
                "2" -> EventoAppsFlyer.PAGO_DE_CREDITO_GENERIC_3
                "17" -> EventoAppsFlyer.PAGO_DE_CREDITO_GENERIC_1
                "tarjeta de credito oro" -> EventoAppsFlyer.PAGO_DE_CREDITO_GENERIC_2
                else -> EventoAppsFlyer.PAGO_DE_CREDITO_GENERIC_5
            }

            BadApplication.requestManagerFrom(requireContext()).trackFlow(TipoFlujo.EMPTY, OrigenFlujo.HOME, eventoAppFlyer)

        } else if (accountFrom == BonusTazActivity::class.java.canonicalName) {
            context?.let {
                val dataImporte = requireArguments().getString("AMOUNT_TAG", "")
                BonusRewardsTrackerImpl(it).trackEvent(
                    BonusRewardsTracker.BonusEvent.BON_REW_TAG_8,
                    "",
                    "PCR",
                    "",
                    dataImporte
                )
            }
        } else if (accountFrom == PaymentPlantsActivity::class.java.canonicalName) {
            PaymentPlansTrackerImpl(requireContext()).trackPlanEvent(PaymentPlansTracker.PaymentPlansEvent.SELECT_ACCOUNT, requireArguments().getInt("ORIGIN_PLAN"))
            BadApplication.requestManagerFrom(requireContext()).trackFlow(TipoFlujo.PLAN_DE_PAGOS, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.PLAN_DE_PAGOS_3)
        } else if (accountFrom == RetiroDesempleoAforeActivity::class.java.canonicalName) {
            RetiroAforeTrackerImpl(requireContext()).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_11)
        } else if (accountFrom == "RetiroDesempleoAforeParcialidades") {
            RetiroAforeTrackerImpl(requireContext()).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_18)
        }


        // The key is checked first, so screens that are not QR payments send no QR event. An
        // unknown origin string still sends the event with the default code.
        if (requireArguments().containsKey("QR_PAYMENT_ORIGIN")) {
            val qrOrigin = requireArguments().getString("QR_PAYMENT_ORIGIN")
            val eventCode = when (qrOrigin) {
                "easyQRDapp" -> QrPaymentAnalyticsV2.easyQrCode()
                "CoDi" -> QrPaymentAnalyticsV2.codiCode()
                "super" -> QrPaymentAnalyticsV2.superCode()
                else -> QrPaymentAnalyticsV2.defaultCode()
            }
            QrPaymentAnalyticsV2(requireContext()).trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_5, eventCode)
        }

        /*Bloqueo cargo automatico */
        if (requireArguments().getString("TITLE_TOOLBAR") == "Cargo Automático") {
            ic_back.setImageResource(R.drawable.sds_icons_cerrar)
            ic_back.setOnClickListener(View.OnClickListener {
                Utils.showAlertDialog(
                    requireContext(),
                    "",
                    "¿Deseas salir de la operación?", "Si",
                    { dialog: DialogInterface, which: Int -> requireActivity().finish() }, "No",
                    { dialog: DialogInterface, which: Int -> dialog.dismiss() }, null
                )
            })
        }
        if (requireArguments().getBoolean("IS_CAMPAING", false)) {
            CollectionEventTracker(requireContext()).trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_2)
        }
        if (requireArguments().getBoolean("HIDDEN_SUBTITLE", false)) linear_subtitulo_toolbar.visibility =
            View.GONE
        tv_title_bar.text = requireArguments().getString("TITLE_TOOLBAR")
        linear_subtitulo_toolbar.visibility = View.GONE
        // The subtitle is shown, in the bold font, only when this flag is set; otherwise it is
        // hidden whatever SUBTITLE_TOOLBAR holds.
        if (requireArguments().getBoolean("FLAG_TO_SHOW_SUBTITLE_TOOLBAR", false)) {
            val rubik_bold: Typeface? =
                FontLoader.getFont(requireContext(), R.font.avenir_next_it_pro_bold)
            tv_subtitle_bar.visibility = View.VISIBLE
            tv_subtitle_bar.typeface = rubik_bold
            tv_subtitle_bar.text = requireArguments().getString("SUBTITLE_TOOLBAR", "")
        } else tv_subtitle_bar.visibility = View.GONE
        // ALERT_VALUES must hold at least six entries in a fixed order: an integer status, then
        // title, subtitle and action text, then two "true"/"false" strings for the right button
        // and the action button. toBoolean gives true only for "true", ignoring case, so any other
        // text hides the button.
        if (requireArguments().getBoolean("SDS_ALERT", false)) {
            sds_ca.visibility = View.VISIBLE
            ll_contextual_alert.visibility = View.VISIBLE
            val statusAlert = requireArguments().getStringArray("ALERT_VALUES")!!
            sds_ca.setStatusAlert(statusAlert[0].toInt())
            sds_ca.setTextTitle(statusAlert[1])
            sds_ca.setTextSubtitle(statusAlert[2])
            sds_ca.setTextAction(statusAlert[3])
            sds_ca.setRightButtonIsVisible(statusAlert[4]!!.toBoolean())
            sds_ca.setActionButtonIsVisible(statusAlert[5]!!.toBoolean())
        } else sds_ca.visibility = View.GONE
        // Sets the back arrow unless the close icon from the automatic-charge branch must stay.
        if (requireArguments().getString("TITLE_TOOLBAR") != "Cargo Automático") ic_back.setImageResource(R.drawable.sds_icons_regresar)
        tv_id_subtitle.text = requireArguments().getString("SUBTITLE_QUESTION")
        // Both arguments are colour resource ids, turned into colour values with
        // ContextCompat.getColor before they are applied.
        val colorProgressBar = requireArguments().getInt("COLOR_PB")
        val colorBackgroundProgressBar = requireArguments().getInt("COLOR_SB")
        val progresBar: ProgressBar = progressBar
        progresBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), colorBackgroundProgressBar),
            ContextCompat.getColor(requireContext(), colorProgressBar)
        )
        // Theme position 0 uses the caller's COLOR_TB; any other theme uses the fixed dark navbar
        // colour.
        rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark
            )
        )
        // This step header sums up what was chosen on the previous step, such as a title, an
        // account line and an optional amount.
        if (requireArguments().getBoolean("SHOW_HEADER_STEP", false)) {
            ll_foc_detail_account.visibility = View.VISIBLE
            txt_title_last_step.text = requireArguments().getString("HEADER_STEP_TITLE", "")
            val title = requireArguments().getString("HEADER_STEP_SUBTITLE_ONE", "")
            // Shows only the text before '&', unless it is part of an "AT&T" name
            val formatTitle =
                if (title!!.contains("&") && !title.toLowerCase().contains("at&t")) Utils.formatAmountSpans(
                    title.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                ) else title
            txt_account_card_last_step.text = formatTitle
            val descStepTwo = requireArguments().getString("HEADER_STEP_TITLE_TWO", "")
            val formatSubtitle =
                if (requireArguments().getBoolean("SHOW_HEADER_STEP_ISMONEY", false)) Utils.formatAmountSpans(
                    descStepTwo
                ) else descStepTwo
            txt_amount_last_step.text = formatSubtitle
            // An empty second line hides the amount view, so no blank row is left.
            txt_amount_last_step.visibility = if (descStepTwo.isEmpty()) View.GONE else View.VISIBLE
            ll_desc_step_two.visibility = View.GONE
            // With no back arrow in the header, a 26dp left padding moves the texts across so they
            // stay aligned. applyDimension turns dp into pixels; at density 2.0, for example, that
            // is 52 px.
            if (!requireArguments().getBoolean("SHOW_HEADER_STEP_BACK", false)) {
                ib_back_last_step.visibility = View.GONE
                val resources = requireContext().resources
                val marginLeft = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    26f, resources.displayMetrics
                ).toInt()
                txt_title_last_step.setPadding(marginLeft, 0, 0, 0)
                txt_account_card_last_step.setPadding(marginLeft, 0, 0, 0)
                txt_amount_last_step.setPadding(marginLeft, 0, 0, 0)
            } else {
                // Both the arrow and the whole header pop the back stack, which returns to the
                // previous step of the same activity.
                ib_back_last_step.setOnClickListener(View.OnClickListener { requireActivity().supportFragmentManager.popBackStack() })
                lastStepLayout.setOnClickListener(View.OnClickListener { requireActivity().supportFragmentManager.popBackStack() })
            }
        }
        // The adapter's item type picks the callback. Header strings added by
        // showAccountsWithItems match neither type and are ignored, and nothing happens while
        // listener is null.
        lv_accounts_origint.setOnItemClickListener { parent, view, position, id ->
            Utils.runDelayed(
                requireContext()
            ) {
                if (listener != null) {
                    if (adapter!!.getItem(position) is AccountsCreditOrigin) {
                        val item = parent.getItemAtPosition(position) as AccountsCreditOrigin
                        listener!!.onCreditOriginSelected(item)
                    } else if (adapter!!.getItem(position) is AccountProduct) {
                        val item = parent.getItemAtPosition(position) as AccountProduct
                        listener!!.onAccountProductSelected(item)
                        // In charge-QR mode the choice is passed back and the list is popped right
                        // away, returning to the screen that asked for the account.
                        if (isChargeQr) {
                            goBack()
                        }
                    }
                }

            }
        }

    }


    /**
     * Sends the "origin account screen" event for the investment type; types 1 to 3 share one
     * event, told apart by the label argument. Type 2 also sends a second event, and any value
     * outside 0 to 4 sends nothing.
     */
    fun trackInvestmentType(typeInvestment: Int) {
        when (typeInvestment) {
            0 -> RouletteTracker(requireContext()).trackerRouletteEvent(
                SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_5,
                requireArguments().getString("ID_TAG", "")
            )
            1 -> TraditionalInvestmentTracker(requireContext()).trackerInvestmentsEvent(
                InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_5,
                "3"
            )
            2 -> {
                TraditionalInvestmentTracker(requireContext()).trackerInvestmentsEvent(
                    InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_5,
                    "1"
                )
                ATermInvestmentTrackerImpl(requireContext()).trackAppEvent(ATermInvestmentTracker.ATermInvEventApp.ON_IAP_TAG_AF_3)
            }
            3 -> {
                TraditionalInvestmentTracker(requireContext()).trackerInvestmentsEvent(
                    InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_5,
                    "2"
                )
            }
            4 -> {
                MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(
                    AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_3
                )
            }
        }
    }

    /**
     * ThirtyInch calls this to build the presenter. It reads the bundle directly and does not use
     * the fields, because those are only filled in onViewCreated.
     */
    override fun providePresenter(): OriginAccountPresenter {
        return if (arguments != null) {
            // With CONTAINS_FILTERED_ACCOUNT set, the caller passes a ready account list, and the
            // presenter gets that list plus the required amount instead of the filter criteria.
            if (requireArguments().getBoolean("CONTAINS_FILTERED_ACCOUNT", false)) {
                val amountRequired = requireArguments().getDouble("AMOUNT_REQUIRED", 0.0)
                OriginAccountPresenter(
                    context,
                    requireArguments().getParcelableArrayList("LIST_FILTERED_ACCOUNT"),
                    true,
                    amountRequired
                )
            } else {
                // Otherwise the presenter receives the filters it should apply: qualifiers,
                // whether zero-balance accounts count, the required amount, whether credit
                // accounts are needed, and the other qualifier flags.
                val qualifiers = requireArguments().getStringArray("ACCOUNT_QUALIFIERS")
                val addBalanceZero = requireArguments().getBoolean("ADD_BALANCE_ZERO", false)
                val amountRequired = requireArguments().getDouble("AMOUNT_REQUIRED", 0.0)
                val needCreditAccount =
                    requireArguments().getBoolean("NEED_CREDIT_ACCOUNT", false)
                val qualifiersRequired =
                    requireArguments().getBoolean("QUALIFIERS_REQUIRED", false)
                val filterByQualifierTwo =
                    requireArguments().getBoolean("FILTER_BY_SUBQUALIFIER", false)
                val captaBonusTaz =
                    requireArguments().getBoolean("CAPTA_BONUS_TAZ", false)

                OriginAccountPresenter(
                    context,
                    qualifiers,
                    addBalanceZero,
                    amountRequired,
                    needCreditAccount,
                    qualifiersRequired,
                    filterByQualifierTwo,
                    captaBonusTaz
                )
            }
        } else OriginAccountPresenter(
            context,
            arrayOf("1", "3", "6", "7", "9"),
            false
        )
    }

    /**
     * Shows a single accept button and takes no action after it is pressed, so the screen stays
     * open.
     */
    override fun showError(message: String) {
        Utils.showAlertDialog(requireContext(), "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called with the accounts and one credit origin. A null credit origin is treated as "nothing
     * to pay with", even when accounts were found.
     */
    override fun showAccountsWithDetail(
        accountProduct: List<AccountProduct>?,
        paymentDetails: AccountsCreditOrigin?
    ) {
        if (paymentDetails != null) {
            val accounts = ArrayList<Any>()
            // Only the fixed card code puts the credit line first, with its notes rewritten and
            // its description cleared. For any other code the credit origin is left out and only
            // the accounts are listed.
            if (paymentDetails.code.equals("Tarjeta Azteca")) {
                paymentDetails.notes =
                    "Aprovecha, úsala para pagar tu crédito y volver a comprar."
                paymentDetails.description = ""
                accounts.add(paymentDetails)
                accounts.addAll(accountProduct!!)
            } else if (accountProduct != null) {
                accounts.addAll(accountProduct)
            }
            adapter = AccountsAdapter(context, accounts, true)
            lv_accounts_origint.adapter = adapter
        } else {
            // With NEED_CREDIT_ACCOUNT set, the generic-error path shows nothing, so the screen
            // stays empty.
            if (needGenericError) {
                if (!requireArguments().getBoolean("NEED_CREDIT_ACCOUNT", false)) {
                    val title = requireArguments().getString("GENERIC_ERROR_TITLE")!!
                    val subtitle = requireArguments().getString("GENERIC_ERROR_SUBTITLE")!!
                    val btnGreen = requireArguments().getString("GENERIC_ERROR_DESC_GREEN_BTN")!!
                    showGenericError(title, subtitle, btnGreen)
                }
            } else {
                // Both the accept button and the final dialog callback finish the activity, so the
                // user can't stay on an empty list.
                Utils.showAlertDialog(requireActivity(), "", "No hay suficiente saldo en tus cuentas",
                    "Aceptar",
                    { dialog, _ -> requireActivity().finish() }, "", null
                ) { dialog -> requireActivity().finish() }
            }
        }
    }

    /**
     * The presenter's list must not be null. If it is not empty, ACCOUNTS_FILTERED, when present,
     * replaces it, but an empty presenter list still goes to the error path whatever that argument
     * holds.
     */
    override fun showAccounts(arrayList: List<AccountProduct>?) {
        if (!arrayList!!.isEmpty()) {
            val dataList = if (requireArguments().containsKey("ACCOUNTS_FILTERED")) {
                requireArguments().getParcelableArrayList<AccountProduct>("ACCOUNTS_FILTERED") as ArrayList<Any>
            } else arrayList as ArrayList<Any>
            adapter = AccountsAdapter(context, dataList, true)
            lv_accounts_origint.adapter = adapter
        } else {
            // The roulette flow gets its own "no accounts" event before the error is shown.
            if (requireArguments().getBoolean("IS_ROULETTE", false)) {
                RouletteTracker(requireContext()).trackerRouletteEvent(
                    SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_7,
                    requireArguments().getString("ID_TAG", "")
                )
            }
            if (needGenericError) {
                val title = requireArguments().getString("GENERIC_ERROR_TITLE")!!
                val subtitle = requireArguments().getString("GENERIC_ERROR_SUBTITLE")!!
                val btnGreen = requireArguments().getString("GENERIC_ERROR_DESC_GREEN_BTN")!!
                showGenericError(title, subtitle, btnGreen)
            } else {
                Utils.showAlertDialog(requireActivity(), "", "No hay suficiente saldo en tus cuentas",
                    "Aceptar",
                    { dialog, _ -> requireActivity().finish() }, "", null
                ) { dialog -> requireActivity().finish() }
            }
        }
    }

    /**
     * Returns null when FILTER_NAME_CREDIT_ACCOUNT is not in the bundle.
     */
    override fun getAccountTypes(): Array<String>? {
        return requireArguments().getStringArray("FILTER_NAME_CREDIT_ACCOUNT")
    }

    /**
     * Builds a mixed list of header strings and models. paymentDetails must not be null; products
     * may be null only when paymentDetails is empty.
     */
    override fun showAccountsWithItems(
        products: List<AccountProduct>?,
        paymentDetails: List<AccountsCreditOrigin>?
    ) {
        var isTazAccount = false
        // The list counts as the app's own credit account if any credit origin's code matches the
        // resource name; one match is enough.
        for (detail: AccountsCreditOrigin in paymentDetails!!) {
            if (detail.code!! == requireContext().getString(R.string.credit_account_name_taz))
                isTazAccount = true
        }
        if (!paymentDetails.isEmpty()) {
            val accounts = ArrayList<Any>()
            // The app's own credit account is listed with no section headers. Otherwise the rows
            // are a header, the credit lines, a second header or an empty string, then the
            // accounts. For example, 2 credit lines and 3 accounts give 7 rows.
            if (isTazAccount) {
                accounts.addAll(paymentDetails)
                accounts.addAll(products!!)
            } else {
                accounts.add("Paga con tu cre\u0301dito disponible")
                accounts.addAll(paymentDetails)
                accounts.add(
                    if (!products!!.isEmpty()) "\u00f3 elige una de tus cuentas" else ""
                )
                accounts.addAll(products)
            }
            adapter = AccountsAdapter(context, accounts, true)
            lv_accounts_origint.adapter = adapter
        } else {
            if (needGenericError) {
                if (!requireArguments().getBoolean("NEED_CREDIT_ACCOUNT", false)) {
                    val title = requireArguments().getString("GENERIC_ERROR_TITLE")!!
                    val subtitle = requireArguments().getString("GENERIC_ERROR_SUBTITLE")!!
                    val btnGreen = requireArguments().getString("GENERIC_ERROR_DESC_GREEN_BTN")!!
                    showGenericError(title, subtitle, btnGreen)
                }
            } else {
                Utils.showAlertDialog(requireActivity(), "", "No hay suficiente saldo en tus cuentas",
                    "Aceptar",
                    { dialog, _ -> requireActivity().finish() }, "", null
                ) { dialog -> requireActivity().finish() }
            }
        }
    }

    /**
     * LOADING_VIEW dismisses any dialog still showing before it opens a new one; FORM_VIEW only
     * dismisses. Any other value is ignored.
     */
    override fun showDisplayView(displayView: OriginAccountView.DisplayView) {
        when (displayView) {
            OriginAccountView.DisplayView.FORM_VIEW -> progressDialog?.dismiss()

            OriginAccountView.DisplayView.LOADING_VIEW -> {
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                progressDialog!!.show(requireActivity().supportFragmentManager, null)
            }
            else -> return
        }
    }

    /**
     * The step animation runs again on every resume. The null check covers a resume before the
     * synthetic progressBar view exists.
     */
    override fun onResume() {
        super.onResume()
        if (progressBar != null && arguments != null)
            Utils.animateProgress(
                progressBar,
                requireArguments().getInt("TOTAL_STEP_PB"),
                requireArguments().getInt("NUM_STEP_PB"), false, false
            )
    }

    /**
     * If the activity does not implement OriginAccountListener, the cast throws, the exception is
     * logged, and listener keeps its earlier value. If it does implement it, any listener set
     * before attach is replaced.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as OriginAccountListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * To use a listener other than the host activity, call this after onAttach, because onAttach
     * overwrites the value.
     */
    fun setListener(callback: OriginAccountListener) {
        this.listener = callback
    }


    /**
     * Sends the "error shown" event for the calling screen and investment type, then shows the
     * dialog. requireContext() must be a FragmentActivity for the cast to work.
     */
    fun showGenericError(title: String, subtitle: String, btnGreen: String) {
        val accountFrom = requireArguments().getString("ACCOUNT_FROM")
        if (accountFrom == CollectionCampaingActivity::class.java.canonicalName) {
            CollectionEventTracker(requireContext()).trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_0)
        } else if (accountFrom == SavingsDreamsActivity::class.java.canonicalName) {
            AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(TrackDream.TAG_6)
        }
        trackInvestmentEvent(requireArguments().getInt("TYPE_INVESTMENT", -1))
        // Every callback of this dialog dismisses it and finishes the host activity, so no path
        // returns to the list.
        Utils.showDialog((requireContext() as FragmentActivity).supportFragmentManager, false, title,
            subtitle, "", true, btnGreen, false, "", object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface?) {
                    dialog!!.dismiss()
                    activity!!.finish()
                }

                // This callback also sends the cancel variants of the same events, with isCancel
                // set to true, before finishing.
                override fun onStart(dialog: Dialog) {
                    val bundle = arguments!!
                    val accountFrom = bundle.getString("ACCOUNT_FROM")
                    if (accountFrom == CollectionCampaingActivity::class.java.canonicalName) {
                        CollectionEventTracker(context!!).trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_1)
                    } else if (accountFrom == SavingsDreamsActivity::class.java.canonicalName) {
                        AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(TrackDream.TAG_7)
                    }
                    trackInvestmentEvent(arguments!!.getInt("TYPE_INVESTMENT", -1), true)
                    dialog.dismiss()
                    activity!!.finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    activity!!.finish()
                }
            })
    }

    /**
     * The elvis falls through to the defaults when no backClickListener is set: charge-QR mode
     * pops back, and otherwise the activity finishes.
     */
    override fun onClick(v: View?) {
        if (v!!.id == ic_back.id) {
            backClickListener?.onClose() ?: if (isChargeQr) {
                //on backPressed
                goBack()
            } else {
                requireActivity().finish()
            }

            // The charge-QR event is sent after navigating, using the same event as when the
            // screen opens.
            if (isChargeQr) {
                //Analytics
                context?.let { contextWrapped ->
                    CollectQrAnalytics(contextWrapped).trackChargeQrEvent(CollectQrTracker.CollectChargeQrEvent.SCREEN_CANCEL_ACCOUNT, isShortcut)
                }
            }

        }
    }

    override fun onRightButtonClick(v: View?) {
        sds_ca.visibility = View.GONE
        ll_contextual_alert.visibility = View.GONE
    }

    /**
     * isCancel changes the event only for types 1 and 4, and types 2 and 3 send the same event
     * either way. Type 0, though tracked when the screen opens, sends nothing here.
     */
    fun trackInvestmentEvent(typeInvestment: Int, isCancel: Boolean = false) {
        when (typeInvestment) {
            1 -> {
                if (isCancel) {
                    TraditionalInvestmentTracker(requireContext()).trackerInvestmentsEvent(
                        InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_4,
                        "3"
                    )
                } else {
                    TraditionalInvestmentTracker(requireContext()).trackerInvestmentsEvent(
                        InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_3,
                        "3"
                    )
                }
                PartnerInvestmentAnalytics(requireContext()).trackerPartnerInvEvent(PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_18)
            }
            2 -> {
                ATermInvestmentTrackerImpl(requireContext()).trackerATermInvestmentEvent(
                    ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_18
                )
            }
            3 -> {
                TradInvestmentTracker(requireContext()).trackerATermInvestmentEvent(
                    ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_18
                )
            }
            4 -> {

                if (isCancel) {
                    MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(
                        AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_3
                    )
                } else {
                    MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(
                        AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_2
                    )
                }


            }
        }

    }

    fun setBackClickListener(onclick: ResumeFragment.AdviserListener) {
        backClickListener = onclick
    }

    /**
     * Sets the same contextual alert from code that the SDS_ALERT argument sets in onViewCreated;
     * Alert supplies the integer status.
     */
    fun showContextualAlert(
        statusAlert: Alert,
        textTitle: String,
        textSubtitle: String,
        textAction: String,
        withIcon: Boolean,
        actionIsVisible: Boolean
    ) {

        sds_ca.setStatusAlert(statusAlert.value)
        sds_ca.setTextTitle(textTitle)
        sds_ca.setTextSubtitle(textSubtitle)
        sds_ca.setTextAction(textAction)
        sds_ca.setRightButtonIsVisible(withIcon)
        sds_ca.setActionButtonIsVisible(actionIsVisible)
        sds_ca.visibility = View.VISIBLE
        ll_contextual_alert.visibility = View.VISIBLE
    }

    /**
     * Every default throws UnsupportedOperationException, so a host must override each callback
     * its rows can produce: onCreditOriginSelected for credit rows, and one of the three account
     * names for account rows.
     */
    interface OriginAccountListener {
        fun onCreditOriginSelected(details: AccountsCreditOrigin?) {
            throw UnsupportedOperationException()
        }

        fun onNativeCreditOriginSelected(details: AccountsCreditOrigin?) {
            throw UnsupportedOperationException()
        }

        /**
         * The chosen account. Screens know this call under three names; each hands on to the next,
         * so a screen overrides whichever name it uses. A screen that overrides none of them
         * can't take an account: the last default throws.
         */
        fun onAccountProductSelected(product: AccountProduct?) = onOriginAccountSelected(product)

        fun onOriginAccountSelected(product: AccountProduct?) = onAccountSelected(product)

        fun onAccountSelected(product: AccountProduct?): Unit = throw UnsupportedOperationException()
    }

    companion object {
        /**
         * Used as the log tag when onAttach logs a failed listener cast.
         */
        val TAG = OriginAccountFragment::class.java.canonicalName

        /**
         * Sets no arguments; the caller must attach a bundle before the view is created, because
         * onViewCreated requires one.
         */
        fun newInstance() = OriginAccountFragment()

    }

}
