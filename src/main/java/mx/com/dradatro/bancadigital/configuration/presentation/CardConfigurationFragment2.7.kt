package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.CardConfigPresenter
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.cardactivation.ActivateCardPresenter
import ObmeVia.cards.SessionCards
import ObmeVia.crypto.EncryptWS
import ObmeVia.crypto.TextCodec
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.legacy.SignatureFormView
import ObmeVia.legacy.StatusView
import ObmeVia.view8.CardLimitsView
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import net.grandcentrix.thirtyinch.e
import net.grandcentrix.thirtyinch.h

import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountDataBalance
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.adapter.CirclePageIndicator
import mx.com.dradatro.bancadigital.configuration.data.adapter.CardPagerAdapterV2
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.configuration.virtualcard.InternetUseActivity
import mx.com.dradatro.bancadigital.movements.activity.CardReplacementActivity
import mx.com.dradatro.bancadigital.movements.activity.LimitsBlockagesTDCTAZActivity
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTrackerImpl
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.view.DirectDebitCredimaxActivity
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.DirectDebitTDCActivity
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.TdcDirectDebitView
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentoptions.data.model.ItemRemember
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityAnalytics
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityTracker
import mx.com.dradatro.bancadigital.portability.presentation.cancelPortability.CancelPortabilityActivity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.tor.data.analitics.TorConfigurationTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IConfigurationTORTracker
import mx.com.dradatro.bancadigital.tor.nip.ShowNipActivity
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ActivateTorTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ActivateTorTrackerImpl
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ConsultNipTorTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.IConsultNIPTORTracker
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Screen for configuring one account's cards: lock, report, replacement, NIP, digital card,
 * limits, portability and the automatic-charge and reminder switches. It reads everything from its
 * arguments in onViewCreated, so it must be created with a filled argument bundle; most handlers
 * call requireArguments() again when clicked.
 */
class CardConfigurationFragment2 : e<CardConfigPresenter, CardLimitsView>(),
    CardLimitsView,
    ViewPager.OnPageChangeListener, SignatureFormView, h, StatusView, TdcDirectDebitView {

    private var cardRequestPending: Boolean = false
    private var autoChargeEnabled: Boolean = false
    private var automaticCharge: Boolean = false
    private var digitalCard: Boolean = false
    private var configurationCharge: Boolean = false
    private var cardDigital: Boolean = false
    private var atmEnabled: Boolean = false
    private var creditmaxInfo: DirectDebitNotificationResponse? = null
    lateinit var listDaysArray: Array<String>
    private var resumeItems = ArrayList<ClsItemsResume>()
    private var rememberedItem: ItemRemember? = null
    private var accountBalance: AccountDataBalance? = null
    private var availableBalance: String? = null
    lateinit var navigator: ActivateCardPresenter
    private var accountName: String? = ""
    private var cardNumber: String? = ""
    private var contractNumber: String? = ""
    private lateinit var activationStatus: String
    private var accountAlias = ""
    private lateinit var productUrl: String
    private var accountNumber2: String? = ""
    private var accountNumber: String? = ""
    private var isCancelRequested = false

    private val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

    private lateinit var cardToken: String
    private val adapterItems = ArrayList<ClsItemsAdapter>()
    private var cardDetails = ArrayList<CardDetailResponse>()

    private var cardPosition: Int? = null
    private var pagePosition: Int? = null
    private var statusResponse: StatusTDCResponse? = null
    private var paymentDate: String? = null
    private var digitalStatus: String? = null
    private lateinit var cardNumber2: String
    private var digitalCardDetails = ArrayList<CardDetailResponse>()
    private lateinit var cardType: String
    private var blockedCards: ArrayList<CardDetailResponse>? = null

    /**
     * Order matters here: the arguments are read and derived fields set first, then listeners are
     * attached, and configureCardOptions() runs last. Listeners and helpers below rely on
     * cardDetails, rememberedItem and the account numbers already being set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColorWithIcons(requireActivity(),
            R.color.sds_color_primary, 0)
        // Clears the card-activation flag each time the view is built. It is set to true again
        // only when the user taps the activate-card subtitle below.
        TextCodec.setCardActivationFlag(false)
        val bundle = arguments
        cardDetails = ArrayList()
        navigator = ActivateCardPresenter(requireContext(), this)
        if (bundle != null) {
            configurationCharge = bundle.getBoolean("CONFIGURATION_CHARGE")
            // A missing "NUM_CON" counts as a digital account, because null is not equal to "".
            // Only an explicit empty string makes this false.
            cardDigital = bundle.getString("NUM_CON") != ""
            accountName = bundle.getString("ACCOUNT_NAME")
            automaticCharge = bundle.getBoolean("IS_PAYSHEET")
            digitalCard = bundle.getBoolean("IS_REVOLVENTE")
            // The reads up to "LIST_CARDS" use non-null assertions, so the caller must put
            // "LIST_OPC_PAGO", "LIMIT_MAX_ATM" and "LIST_CARDS" in the arguments. "ACCOUNT_NAME"
            // must also be present for the atmEnabled check below.
            creditmaxInfo = requireArguments().getSerializable("INFO_CREDIMAX_OP") as DirectDebitNotificationResponse?
            resumeItems = requireArguments().getParcelableArrayList<ClsItemsResume>("LIST_OPC_PAGO")!!
            rememberedItem = requireArguments().getSerializable("INFO_REMEMBER_OP") as ItemRemember?
            accountBalance = requireArguments().getSerializable("BALANCE") as AccountDataBalance?
            accountAlias = requireArguments().getString("LIMIT_MAX_ATM")!!
            // This flag is true only when the name contains "TARJETA AZTECA" (ignoring case and
            // outer spaces) and the product id is exactly "17". Both parts must hold.
            atmEnabled = accountName!!.toUpperCase().trim().contains("TARJETA AZTECA") &&
                    requireArguments().getString("ID_PRODUCTO").equals("17")
            cardDetails = requireArguments().getParcelableArrayList<CardDetailResponse>("LIST_CARDS")!!
            // Picks which number becomes accountNumber2. Digital accounts use "NUM_CON". Otherwise
            // it is "NUM_CARD" when atmEnabled, and "NUM_ACCOUNT" in all other cases.
            accountNumber2 = bundle.getString(if (!cardDigital) if (atmEnabled) "NUM_CARD" else "NUM_ACCOUNT" else "NUM_CON")
            cardNumber = bundle.getString("NUM_CARD")
            cardType = bundle.getString("FEEST_DIGI", "")
            activationStatus = bundle.getString("STATUS_DIGITAL", "")
            cardToken = bundle.getString("identifiedTagOrigin", "")
            // The index of each label becomes its adapter key ("0" to "7"). Index 0 is the
            // "Selecciona el día" placeholder, so a real weekday choice is always position 1 or
            // higher.
            listDaysArray = arrayOf("Selecciona el día", "Domingos de cada semana", "Lunes de cada semana", "Martes de cada semana",
                "Miércoles de cada semana", "Jueves de cada semana", "Viernes de cada semana", "Sábados de cada semana")

            for (i in listDaysArray.indices) {
                adapterItems.add(ClsItemsAdapter().withLabel(listDaysArray[i]).withKey(i.toString()))
            }

            // Account type 2 is the only case that reads the reminder state and the
            // automatic-charge state. Other account types leave both switches as the layout
            // defines them.
            if (bundle.getInt("ACCOUNT_TYPE", 0) == 2) {
                // recordatorioActivo == 1 means the reminder is on. diaRecordatorio is the spinner
                // position of the saved weekday, which the spinner restores and the listener
                // compares against.
                cardPosition = rememberedItem?.recordatorioActivo
                pagePosition = rememberedItem?.diaRecordatorio
                if (digitalCard) {
                    // Revolving accounts must carry a "STATUS_R" status. The cast would fail if it
                    // were missing, and nothing after this runs when its error flag is set.
                    statusResponse = (bundle.getSerializable("STATUS_R") as StatusTDCResponse)
                    if (!statusResponse!!.error) {
                        digitalStatus = statusResponse!!.periodo
                        cardNumber2 = EncryptWS.decryptSafeUrl(statusResponse!!.cuentaClabe)
                        productUrl = EncryptWS.decryptSafeUrl(statusResponse!!.url)
                        // Because this block only runs when error is false, this condition is
                        // always true here. The automatic-charge row is always shown in this
                        // branch.
                        if (statusResponse!!.bloqueado == "true" || !statusResponse!!.error) {
                            (findCachedViewById(ViewIds.rl_card_digital_remember_auto) as RelativeLayout).visibility = View.VISIBLE
                            (findCachedViewById(ViewIds.tv_card_digital_subtitle) as TextView).text = "Paga tu tarjeta de crédito de forma automática."

                            if (statusResponse!!.cargoActivo) {
                                autoChargeEnabled = true
                            }
                            (findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).isChecked = autoChargeEnabled
                        }

                        paymentDate = statusResponse!!.fechaPago
                    }
                } else {
                    // The Credimax reminder rows are shown only if the product URL, the charge
                    // status and the next payment date are all present. If any one is missing,
                    // both rows are hidden.
                    if (creditmaxInfo?.urlFichaProducto != null) {
                        if (creditmaxInfo?.estatusCargo != null) {
                            if (creditmaxInfo?.fechaProximoPago != null) {
                                (findCachedViewById(ViewIds.spn_day_week) as Spinner).onItemSelectedListener = object :
                                    AdapterView.OnItemSelectedListener {
                                    override fun onItemSelected(p0: AdapterView<*>?, v: View, position: Int, p3: Long) {
                                        // Position 0 is the placeholder and is never sent. The
                                        // silent flag lets code set the selection without starting
                                        // a change request. The flag is cleared after every
                                        // selection, so it suppresses only one event.
                                        if (position > 0 && !isDaySelectionSilent()) {
                                            val dateRemenber = rememberedItem!!.diaRecordatorio
                                            // The reminder day is re-sent only when it differs
                                            // from the saved day, or when no day was saved.
                                            // Re-selecting the same weekday makes no request.
                                            if (dateRemenber == null || position != dateRemenber) {
                                                changeReminderDay(position, 1)
                                            }
                                        }
                                        setDaySelectionSilent(false)
                                    }

                                    override fun onNothingSelected(p0: AdapterView<*>?) {}

                                }

                                (findCachedViewById(ViewIds.rl_card_digital_remember_auto) as RelativeLayout).visibility = View.VISIBLE
                                (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.VISIBLE
                                // Automatic charge counts as on when any resume item's title
                                // contains "Cargo Automático" and its value contains "true". That
                                // case also hides the reminder-only row, since the two options
                                // exclude each other in this layout.
                                for (clsItems in resumeItems) {
                                    if (clsItems.titulo!!.contains("Cargo Automático")) {
                                        if (clsItems.valor!!.contains("true")) {
                                            autoChargeEnabled = true
                                            (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.GONE
                                        }
                                    }
                                }
                                (findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).isChecked = autoChargeEnabled
                                // Only an active reminder (cardPosition == 1) enables the day
                                // spinner and shows its controls. With null or any other value,
                                // they stay as laid out.
                                if (cardPosition != null) {
                                    if (cardPosition == 1) {
                                        setSpinnerEnabled(findCachedViewById(ViewIds.spn_day_week) as Spinner, true)
                                        (findCachedViewById(ViewIds.switch_automatic_charge_remember) as Switch).isChecked = true
                                        (findCachedViewById(ViewIds.ll_spinner_components) as LinearLayout).visibility = View.VISIBLE
                                    }
                                }
                            } else {
                                (findCachedViewById(ViewIds.rl_card_digital_remember_auto) as RelativeLayout).visibility = View.GONE
                                (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.GONE
                            }
                        } else {
                            (findCachedViewById(ViewIds.rl_card_digital_remember_auto) as RelativeLayout).visibility = View.GONE
                            (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.GONE
                        }
                    } else {
                        (findCachedViewById(ViewIds.rl_card_digital_remember_auto) as RelativeLayout).visibility = View.GONE
                        (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.GONE
                    }
                }
            }
            // Digital account numbers of 12, 13 or 14 characters are widened to 20 characters. The
            // fixed prefix is padded so the result always has 10 leading characters followed by
            // the last 10 digits. For example, "12345678901234" (14) becomes "0127" + "1234" +
            // "00" + "5678901234". Once widened, the length is 20, so the later length checks
            // cannot match again. Any other length is kept as it is.
            if (cardDigital) {
                // Expand a short account number into its full-length form
                var cardCharged = accountNumber2!!
                if (cardCharged.length == 14) {
                    cardCharged = "0127" + cardCharged.substring(0, 4) + "00" + cardCharged.substring(
                        cardCharged.length - 10, cardCharged.length
                    )
                }
                if (cardCharged.length == 13) {
                    cardCharged = "01270" + cardCharged.substring(0, 3) + "00" + cardCharged.substring(
                        cardCharged.length - 10, cardCharged.length
                    )
                }
                if (cardCharged.length == 12) {
                    cardCharged = "012700" + cardCharged.substring(0, 2) + "00" + cardCharged.substring(
                        cardCharged.length - 10, cardCharged.length
                    )
                }
                accountNumber2 = cardCharged
            }
            // A non-empty product id that is not the text "null" starts the card status request.
            // The id must parse as a Long, or toLong() throws. "NUM_CARD" defaults to "0".
            if (!TextUtils.isEmpty(requireArguments().getString("ID_PRODUCTO"))) {
                if (requireArguments().getString("ID_PRODUCTO") == "null") {
                    availableBalance == "0.0"
                } else {
                    og().checkCardStatus(
                        requireArguments().getString("ID_PRODUCTO", "0")!!.toLong(),
                        bundle.getString("NUM_CARD", "0")!!,
                        requireArguments().getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_CREDITO.value
                    )
                }
            } else {
                availableBalance == "0.0"
            }
            // With no cards, the skeleton is posted 10 ms later instead of being called directly,
            // so it runs after this layout pass. The card area is hidden meanwhile.
            if (cardDetails.size == 0) {

                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        loadSkeleton()
                    }
                }, 10)
                setCardsVisible(false)
            } else {
                // Cards of type "PP" are shown in the pager when any exist. Otherwise all cards
                // are shown. The full list is still passed as the data set. This call also asserts
                // that "LIMIT_MAX_ATM" and "LIMIT_MAX_PURCHASE" are present.
                var cardATM = ArrayList<CardDetailResponse>()
                for (card in cardDetails) {
                    if (card.tipo == "PP") {
                        cardATM.add(card)
                    }
                }
                setupCardPager(
                    CardPagerAdapterV2(context, if (cardATM.isEmpty()) cardDetails else cardATM),
                    cardDetails, digitalCardDetails, false, false,
                    bundle.getString("LIMIT_MAX_ATM")!!, bundle.getString("LIMIT_MAX_PURCHASE")!!, false
                )
            }
            (findCachedViewById(ViewIds.tv_dc_title) as TextView).text = accountName
        }

        (findCachedViewById(ViewIds.circle_page_indicator) as CirclePageIndicator).setOnPageChangeListener(this)
        (findCachedViewById(ViewIds.switch_lock) as Switch).setOnCheckedChangeListener { switchInfo, isChecked ->

            if (switchInfo.isChecked) {
                PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_14,
                    "on", accountTag()
                )
            } else {
                PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_14,
                    "off", accountTag()
                )
            }

            // While the label's tag is still "false", a change only flips the tag to "true" and
            // makes no lock request. After that, changes with a non-null switch tag call the
            // presenter. The analytics event above fires on every change either way.
            if ((findCachedViewById(ViewIds.tv_card_lock) as TextView).tag == "false") {
                (findCachedViewById(ViewIds.tv_card_lock) as TextView).tag = "true"
                returnTransition
            } else {
                if ((findCachedViewById(ViewIds.switch_lock) as Switch).tag != null) {
                    if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || isTaz()) {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_15, "", "", "", "",
                            if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                        )
                    }
                    // The switch tag holds the card identifier sent with the lock or unlock
                    // request. A null tag means no card is bound yet, so nothing is sent.
                    og().toggleCardLock(
                        (findCachedViewById(ViewIds.switch_lock) as Switch).isChecked,
                        (findCachedViewById(ViewIds.switch_lock) as Switch).tag.toString(),
                        requireArguments().getString("NUM_ACCOUNT")
                    )
                }
            }
        }

        if (preferences.getBoolean("androidRequestCard", false))
            (findCachedViewById(ViewIds.rl_card_request) as RelativeLayout).visibility = View.VISIBLE

        // rememberedItem is asserted non-null here for every account type. "INFO_REMEMBER_OP" is
        // therefore required even outside the type 2 branch.
        if (rememberedItem!!.recordatorioActivo != null) {
            if (rememberedItem!!.recordatorioActivo == 1) {
                (findCachedViewById(ViewIds.spn_day_week) as Spinner).adapter = SimpleSpinnerAdapter(requireActivity(), adapterItems)
                (findCachedViewById(ViewIds.spn_day_week) as Spinner).setSelection(pagePosition ?: 0, false)
            }
        }


        (findCachedViewById(ViewIds.switch_automatic_charge_remember) as Switch).setOnClickListener {
            // Turning the reminder on reloads the spinner adapter and restores the saved day.
            // pagePosition must be non-null here, unlike the initial restore above, which falls
            // back to 0.
            if ((findCachedViewById(ViewIds.switch_automatic_charge_remember) as Switch).isChecked) {
                (findCachedViewById(ViewIds.ll_spinner_components) as LinearLayout).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.spn_day_week) as Spinner).adapter = SimpleSpinnerAdapter(requireActivity(), adapterItems)
                (findCachedViewById(ViewIds.spn_day_week) as Spinner).setSelection(pagePosition!!, false)
                (findCachedViewById(ViewIds.tv_card_digital_reminder) as TextView).text = "¿Cuándo quieres que te recordemos?"
            }

            if (!(findCachedViewById(ViewIds.switch_automatic_charge_remember) as Switch).isChecked) {
                // Turning off an active reminder first marks a cancel as requested, then asks for
                // confirmation. Turning off a reminder that was never active only changes the
                // text.
                if (cardPosition != null && cardPosition == 1) {
                    autoChargeCancelHelper().onCancelRequested()
                    showChargeDialog(
                        "Cancelar Cargo Automático",
                        "El Cargo Automático te ayuda a pagar a tiempo y a evitar atrasos e intereses. ¿Deseas cancelarlo?",
                        "Remember", true
                    )
                }
                (findCachedViewById(ViewIds.tv_card_digital_reminder) as TextView).text = "¿Quieres que te recordemos realizar tu pago?"
            }
        }

        (findCachedViewById(ViewIds.switch_automatic_charge_remember) as Switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) (findCachedViewById(ViewIds.ll_spinner_components) as LinearLayout).visibility = View.GONE
        }

        (findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).setOnClickListener { view ->
            if (isTdcDirectDebit()) {
                if ((findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).isChecked) {
                    DirectDebitTrackerImpl(requireContext()).trackEvent(DirectDebitTracker.DirectDebitEvent.SWITCH_CA_ON, "3")
                    // A blocked TDC account cannot turn on automatic charge. The error dialog
                    // turns the switch back off when it starts. Its cancel path instead sends a
                    // "false" update for TDC.
                    if (tdcStatus().bloqueado.compareTo("true") == 0) {
                        Utils.showErrorDialog((context as FragmentActivity).supportFragmentManager, "Operación no realizada", tdcStatus().mensaje,
                            tdcStatus().folio, true, "SALIR", false, "", object : DialogCallbacks {
                                override fun onStart(dialog: Dialog?) {
                                    dialog!!.dismiss()
                                    (findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).isChecked = false
                                }

                                override fun onCancel(dialog: Dialog) {
                                    updateDirectDebit("TDC", "false", null)
                                    dialog.dismiss()
                                }
                            })
                    } else {
                        (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.GONE
                        val intent = Intent(context, DirectDebitTDCActivity::class.java)
                        intent.putExtra("FECHA_DE_PAGO", tdcStatus()!!.fechaPago)
                        intent.putExtra("PERIODO", tdcStatus()!!.periodo)
                        intent.putExtra("CUENTA", tdcStatus()!!.cuentaClabe)
                        intent.putExtra("TARJETA_CREDITO", currentCardNumber())
                        intent.putExtra("URL_FICHA_PRODUCTO", tdcStatus()!!.url)
                        intent.putExtra("PRODUCTO_ALIAS", requireArguments().getString("ACCOUNT_NAME"))
                        intent.putExtra("ID_TAGGEO_CA", "3")
                        // Request code 222 marks a return from the TDC automatic-charge flow, and
                        // 111 marks a return from the Credimax flow. Result handling tells the two
                        // apart by these codes.
                        startActivityForResult(intent, 222)
                    }
                }
                // Turning the switch off cancels right away without a confirmation dialog. The
                // "TDC" and "Credimax" labels select which product is cancelled.
                if (!(findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).isChecked) cancelDirectDebit("TDC")
            } else {
                if ((findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).isChecked) {
                    DirectDebitTrackerImpl(requireContext()).trackEvent(DirectDebitTracker.DirectDebitEvent.SWITCH_CA_ON, "1")
                    val intent = Intent(context, DirectDebitCredimaxActivity::class.java)
                    // The Credimax fields arrive URL-safe encrypted and are decrypted before being
                    // passed on. creditmaxInfo must be non-null whenever this switch can be turned
                    // on.
                    intent.putExtra("CAPACIDAD_PAGO", EncryptWS.decryptSafeUrl(creditmaxInfo!!.capacidadPago))
                    intent.putExtra("PAGO_PUNTUAL", EncryptWS.decryptSafeUrl(creditmaxInfo!!.pagoPuntual))
                    intent.putExtra("PERIODO", EncryptWS.decryptSafeUrl(creditmaxInfo!!.periodo))
                    intent.putExtra("FECHA_PROXIMO_PAGO", EncryptWS.decryptSafeUrl(creditmaxInfo!!.fechaProximoPago))
                    intent.putExtra("URL_FICHA_PRODUCTO", EncryptWS.decryptSafeUrl(creditmaxInfo!!.urlFichaProducto))
                    intent.putExtra("ID_TAGGEO_CA", "1")
                    startActivityForResult(intent, 111)
                }
                if (!(findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).isChecked) cancelDirectDebit("Credimax")
            }
        }

        (findCachedViewById(ViewIds.switch_cancel) as Switch).setOnCheckedChangeListener { switchQZ, isChecked ->

            if (switchQZ.isChecked) {
                PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_10,
                    "on", accountTag()
                )
            } else {
                PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_10,
                    "off", accountTag()
                )
            }

            // This uses the same first-change arming as the lock switch, with the cancel label's
            // tag. Only later switch-on events with a tagged switch report the card.
            if ((findCachedViewById(ViewIds.tv_card_cancel) as TextView).tag == "false") {
                (findCachedViewById(ViewIds.tv_card_cancel) as TextView).tag = "true"
                returnTransition
            } else {
                if ((findCachedViewById(ViewIds.switch_cancel) as Switch).isChecked) {
                    if ((findCachedViewById(ViewIds.switch_cancel) as Switch).tag != null) {
                        CancelCardTrackerImpl(requireContext()).trackEvent(CancelCardTracker.CancelCardEvent.ON_TAG)

                        // Cards in the session TOR set go through the replacement screen (request
                        // 8998). Other cards are reported directly through the presenter.
                        if (SessionCards.torCards().contains(cardProductCode())) {
                            if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || isTaz()) {
                                TorConfigurationTracker(context).trackActivationEvent(
                                    IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_7, "",
                                    "", "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                                )
                            }
                            val intent = Intent(context, CardReplacementActivity::class.java)
                            intent.putExtra("TYPE", "Reportar")
                            intent.putExtra("ACCOUNT_NAME", cardAccountName()!!)
                            intent.putExtra("NUM_CARD", currentCardNumber())
                            intent.putExtra("IS_TAZ", isTaz())
                            intent.putExtra("IS_ROBO", false)
                            intent.putExtra("CARD_MOUNT", creditLimit())
                            intent.putExtra("ORIGIN", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC")
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            // 8998 is shared by every replacement and NIP screen launched here, so
                            // results from these flows are handled the same way.
                            startActivityForResult(intent, 8998)
                        } else {
                            og().confirmCardReport(currentCardNumber(), currentAccountNumber(), accountTag())
                        }
                    }
                }
            }
        }

        (findCachedViewById(ViewIds.rl_card_report) as RelativeLayout).setOnClickListener {
            if (SessionCards.torCards().contains(cardProductCode())) {
                if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || isTaz()) {
                    TorConfigurationTracker(context).trackActivationEvent(
                        IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_7, "",
                        "", "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                    )
                }

                val intent = Intent(context, CardReplacementActivity::class.java)
                intent.putExtra("TYPE", "Reportar")
                intent.putExtra("ACCOUNT_NAME", cardAccountName()!!)
                intent.putExtra("NUM_CARD", currentCardNumber())
                intent.putExtra("IS_TAZ", isTaz())
                intent.putExtra("IS_ROBO", false)
                intent.putExtra("CARD_MOUNT", creditLimit())
                intent.putExtra("ORIGIN", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC")
                intent.putExtra("CARD", cardProductCode())
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivityForResult(intent, 8998)
            }
        }

        (findCachedViewById(ViewIds.tv_flashbar_active_card_subtitle) as TextView).setOnClickListener {

            // The subtitle text decides the action, so this depends on the shown text matching the
            // string resources exactly. One text means activate and the other means report or
            // replace.
            if ((findCachedViewById(ViewIds.tv_flashbar_active_card_subtitle) as TextView).text.equals(getString(R.string.confi_card_activate_subtitle))) {
                TextCodec.setCardActivationFlag(true)
                ActivateCardTrackerImpl(requireContext()).trackEvent(ActivateCardTracker.ActivateCardEvent.ON_TAG)

                if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || isTaz()) {
                    TorConfigurationTracker(context).trackActivationEvent(
                        IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_3, "", "",
                        "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                    )
                }

                if (SessionCards.torCards().contains(cardProductCode())) {
                    // TOR cards that need NIP activation open the NIP screen in flow 1. Other TOR
                    // cards are activated through the presenter.
                    if (SessionCards.nipActivationCards().contains(cardProductCode())) {
                        ActivateTorTrackerImpl(requireContext()).trackActivation(ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_1)
                        val intent = Intent(requireContext(), ShowNipActivity::class.java)
                        intent.putExtra("ACCOUNT_NAME", cardAccountName()!!)
                        intent.putExtra("NUM_ACCOUNT", currentAccountNumber()!!)
                        intent.putExtra("NUM_CARD", currentCardNumber())
                        intent.putExtra("EXPIRATE_DATE", expirationDate().replace("-", "/"))
                        // The order of checks sets the priority: TOR, then TAZ, TOG, a card with a
                        // captación contract, INFINITE, and TDC last. This reads the first card
                        // detail, so it needs at least one.
                        val typeCard = if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else if (SessionCards.togCards().contains(cardProductCode())) "TOG" else if (!lstCardDetailResponses[0].contratoCaptacion.isNullOrEmpty()) "captacion" else if (SessionCards.infiniteCards().contains(cardProductCode())) "INFINITE" else "TDC"
                        intent.putExtra("ORIGIN", typeCard)
                        intent.putExtra("FLOW", 1)
                        intent.putExtra("MPERSONALIZADA", cardProductCode())
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        startActivityForResult(intent, 8998)
                    } else {
                        og().requestCardOperation(
                            currentCardNumber(), currentAccountNumber(), cardProductCode(), requireArguments().getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_CREDITO.value
                        )
                    }
                } else {
                    // For non-TOR cards, the switch and container tags supply the card and product
                    // identifiers. The final flag here tests the divisas account type, not the
                    // credit type.
                    og().requestCardOperation(
                        (findCachedViewById(ViewIds.switch_lock) as Switch).tag.toString(),
                        requireArguments().getString("NUM_ACCOUNT"),
                        (findCachedViewById(ViewIds.ll_card_lock) as LinearLayout).tag.toString(),
                        requireArguments().getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value
                    )
                }
            } else if ((findCachedViewById(ViewIds.tv_flashbar_active_card_subtitle) as TextView).text.equals(getString(R.string.confi_card_report_subtitle))) {

                if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || isTaz()) {
                    if (cardStatus().equals("ROBADA")) {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_18, "", "",
                            "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                        )
                    } else {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_17, "", "",
                            "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                        )
                    }
                }
                // TAZ cards ask for confirmation before the replacement screen opens. TOR cards
                // open it directly. Other cards do nothing on this path.
                if (isTaz()) {
                    Utils.showConfirmDialog(requireActivity(), "Solicitud de tarjeta",
                        "¿Quieres solicitar la reposición de tu tarjeta?",
                        getString(R.string.scanner_action_ok),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(p0: DialogInterface?, p1: Int) {
                                p0!!.dismiss()
                                CancelCardTrackerImpl(requireContext()).trackEvent(CancelCardTracker.CancelCardEvent.ON_TAG)
                                val intent = Intent(context, CardReplacementActivity::class.java)
                                intent.putExtra("TYPE", "Reponer")
                                intent.putExtra("ACCOUNT_NAME", cardAccountName()!!)
                                intent.putExtra("NUM_CARD", currentCardNumber())
                                intent.putExtra("IS_TAZ", isTaz())
                                intent.putExtra("IS_ROBO", cardStatus().equals("ROBADA"))
                                intent.putExtra("CARD_MOUNT", creditLimit())
                                intent.putExtra("ORIGIN", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC")
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                startActivityForResult(intent, 8998)
                            }
                        }, getString(R.string.btn_cancel),
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, null
                    )

                } else {
                    if (SessionCards.torCards().contains(cardProductCode())) {
                        CancelCardTrackerImpl(requireContext()).trackEvent(CancelCardTracker.CancelCardEvent.ON_TAG)
                        val intent = Intent(context, CardReplacementActivity::class.java)
                        intent.putExtra("TYPE", "Reponer")
                        intent.putExtra("ACCOUNT_NAME", cardAccountName()!!)
                        intent.putExtra("NUM_CARD", currentCardNumber())
                        intent.putExtra("IS_TAZ", isTaz())
                        intent.putExtra("IS_ROBO", cardStatus().equals("ROBADA"))
                        intent.putExtra("CARD_MOUNT", creditLimit())
                        intent.putExtra("ORIGIN", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        startActivityForResult(intent, 8998)
                    }
                }
            }
        }

        (findCachedViewById(ViewIds.rl_card_digital) as RelativeLayout).setOnClickListener {

            DashboardCuentasAnalytics(requireContext()).trackDashboardCuentas(DashboardCuentasTracker.DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_13)
            // Credit TOR cards branch on their TOR status. PENDIENTE asks for a delivery location
            // and ACTIVADA opens the internet-use screen at step 1. Credit product "17" goes to
            // step 3, and everything else takes the digital debit path.
            if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && SessionCards.torCards().contains(cardProductCode()) && torCardStatus().equals("PENDIENTE")) {
                TorConfigurationTracker(context).trackActivationEvent(IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_5, "", "", "", "", "TOR")
                og().requestLocation("T", currentCardNumber(), cardStatus(), addressData()!!, cardProductCode())

            } else if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && SessionCards.torCards().contains(cardProductCode()) && torCardStatus().equals("ACTIVADA")) {
                TorConfigurationTracker(context).trackActivationEvent(IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_2, "", "", "", "", "TOR")
                var intent = Intent(context, InternetUseActivity::class.java)
                var bundle = Bundle()
                bundle.putString("ACCOUNT_NAME", cardAccountName())
                bundle.putString("NUM_ACCOUNT", currentAccountNumber())
                bundle.putString("NUM_CARD", formatCardNumber(torCardNumber()!!))
                if (requireArguments().getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value) bundle.putBoolean("isUSD", true)
                bundle.putInt("stepToken", 1)
                bundle.putString("EXPIRATE_DATE", torExpirationDate())
                bundle.putString("CRELIM", creditLimit())
                bundle.putBoolean("NEW_TOKEN", isNewToken())
                intent.putExtra("BUNDLE_USE_INTERNET", bundle)
                startActivity(intent)
            } else if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && requireArguments().getString("ID_PRODUCTO").equals("17")) {
                var intent = Intent(context, InternetUseActivity::class.java)
                var bundle = Bundle()
                bundle.putString("ACCOUNT_NAME", cardAccountName())
                bundle.putString("NUM_ACCOUNT", currentAccountNumber())
                bundle.putString("NUM_CARD", currentAccountNumber()!!)
                bundle.putBoolean("NEW_TOKEN", isNewToken())
                bundle.putInt("stepToken", 3)
                bundle.putString("EXPIRATE_DATE", expirationDate().replace("-", "/"))
                bundle.putString("CRELIM", creditLimit())
                intent.putExtra("BUNDLE_USE_INTERNET", bundle)
                startActivity(intent)
            } else {

                TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                    TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_2
                )

                // The internet-use screen opens at step 2 only for an ACTIVADA or PENDIENTE
                // digital card. It prefers the first virtual debit card's number over the current
                // card. Any other status opens it with no step.
                if (digitalCardStatus().equals("ACTIVADA") || digitalCardStatus().equals("PENDIENTE")) {
                    if (digitalCardStatus().equals("PENDIENTE")) {
                        BadApplication.appsFlyer(BadApplication.getAppContext())
                            .logEvent(TipoFlujo.EMPTY,
                                OrigenFlujo.ORIGEN_VACIO,
                                EventoAppsFlyer.TARJETA_DIGITAL_3
                            )
                    }
                    val card = if (tarjetasVirtualesDebito.isNotEmpty()) tarjetasVirtualesDebito[0].numeroTarjeta else currentCardNumber()
                    var intent = Intent(context, InternetUseActivity::class.java).apply {
                        val bundle = Bundle()
                        bundle.putString("ACCOUNT_NAME", cardAccountName())
                        bundle.putString("NUM_ACCOUNT", currentAccountNumber())
                        bundle.putString("NUM_CARD", card)
                        bundle.putInt("stepToken", 2)
                        bundle.putString("STATUS_DIGITAL", digitalCardStatus())
                        bundle.putBoolean("IS_LOCKED", tarjetasVirtualesDebito.isNotEmpty() && tarjetasVirtualesDebito[0].bloqueo == 1)
                        // An empty limit is sent as null, not "", so the next screen can tell "no
                        // limit" apart from a value.
                        bundle.putString("LIMIT_MAX", if (!digitalLimitMax().isNullOrEmpty()) digitalLimitMax() else null)
                        putExtra("BUNDLE_USE_INTERNET", bundle)
                    }
                    startActivityForResult(intent, 555)
                } else {
                    if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || isTaz()) {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_2, "", "",
                            "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                        )
                    }
                    var intent = Intent(context, InternetUseActivity::class.java)
                    var bundle = Bundle()
                    bundle.putString("ACCOUNT_NAME", cardAccountName())
                    bundle.putString("NUM_ACCOUNT", currentAccountNumber())
                    bundle.putString("NUM_CARD", currentCardNumber())
                    if (requireArguments().getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value) bundle.putBoolean("isUSD", true)
                    intent.putExtra("BUNDLE_USE_INTERNET", bundle)
                    startActivityForResult(intent, 555)
                }
            }
        }

        (findCachedViewById(ViewIds.rl_cancel_portability) as RelativeLayout).setOnClickListener {
            CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_2)
            val intent = Intent(requireContext(), CancelPortabilityActivity::class.java)
            intent.putExtra("ACCOUNT_NAME", cardAccountName())
            intent.putExtra("NUM_ACCOUNT", requireArguments().getString("NUM_ACCOUNT"))
            intent.putExtra("NUM_CARD", currentCardNumber())
            intent.putExtra("IS_TAZ", isTaz())
            intent.putExtra("ACCOUNT_TYPE", requireArguments().getInt("ACCOUNT_TYPE"))
            // The CLABE argument is stored encrypted and is decrypted only when handed to the
            // portability screen (request 306).
            intent.putExtra("NUM_CLABE", EncryptWS.decryptSafeUrl(requireArguments().getString("NUM_CLABE")))
            intent.putExtra("BANK_BEFORE", previousBank())
            intent.putExtra("CTA_BANK_BEFORE", previousBankAccount())
            startActivityForResult(intent, 306)
        }

        (findCachedViewById(ViewIds.ib_back) as ImageButton).setOnClickListener {
            // When cards have changed, the caller gets RESULT_OK with an empty "LIST_CARDS" list.
            // This tells it to reload, not to take the list as the new card set. With no change,
            // no result is set before finishing.
            if (hasCardsChanged()) {
                val returnIntent = Intent()
                returnIntent.putParcelableArrayListExtra("LIST_CARDS", ArrayList<CardDetailResponse>())
                requireActivity().setResult(Activity.RESULT_OK, returnIntent)
            }
            requireActivity().finish()

        }

        (findCachedViewById(ViewIds.rl_card_request) as RelativeLayout).visibility = View.GONE
        (findCachedViewById(ViewIds.switch_card_request) as Switch).setOnCheckedChangeListener { switchInfo, isChecked ->
            if ((findCachedViewById(ViewIds.switch_card_request) as Switch).isChecked) {
                Utils.showConfirmDialog(requireContext(), "Activar código QR",
                    "Presenta este código QR a un ejecutivo en cualquier sucursal de Caja Horizonte para que te entregue tu tarjeta.",
                    "ACTIVAR",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                            p0!!.dismiss()

                            val intent = Intent(context, QRCardActivity::class.java)
                            intent.putExtra("NUM_ACCOUNT", requireArguments().getString("NUM_ACCOUNT"))
                            // NEW_TASK is set because the dialog callback starts the activity from
                            // a dialog context. The switch is reset in both dialog branches, so it
                            // never stays on.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                            (findCachedViewById(ViewIds.switch_card_request) as Switch).isChecked = false
                        }
                    }, "CANCELAR",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                            p0!!.dismiss()
                            (findCachedViewById(ViewIds.switch_card_request) as Switch).isChecked = false
                        }
                    }, null
                )
            }
        }

        (findCachedViewById(ViewIds.rl_consult_nip) as RelativeLayout).setOnClickListener {
            // This card-type order differs from the NIP screen's ORIGIN below: captación is
            // checked before INFINITE here, and after it there. A card matching both gets a
            // different label in analytics than in the screen extra.
            ConsultNipTorTracker(context).trackConsult(IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_1, "", "", "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else if (SessionCards.togCards().contains(cardProductCode())) "TOG" else if (!lstCardDetailResponses[0].contratoCaptacion.isNullOrEmpty()) "captacion" else if (SessionCards.infiniteCards().contains(cardProductCode())) "INFINITE" else "TDC")
            // A NIP that was already consulted goes straight to the finish screen. Otherwise the
            // NIP screen opens with a flow of 2 for TAZ, 3 for a captación contract, or 0
            // otherwise.
            if (isNipConsulted()) {
                ConsultNipTorTracker(context).trackConsult(IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_2, "", "", "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else if (SessionCards.togCards().contains(cardProductCode())) "TOG" else if (!lstCardDetailResponses[0].contratoCaptacion.isNullOrEmpty()) "captacion" else if (SessionCards.infiniteCards().contains(cardProductCode())) "INFINITE" else "TDC")
                startActivity(nipFinishIntent())
            } else {
                val intent = Intent(context, ShowNipActivity::class.java)
                intent.putExtra("ACCOUNT_NAME", cardAccountName()!!)
                intent.putExtra("NUM_ACCOUNT", currentAccountNumber()!!)
                intent.putExtra("NUM_CARD", currentCardNumber())
                intent.putExtra("TAZ_CONTRACT_NUMBER", if (!lstCardDetailResponses[0].contratoTaz.isNullOrEmpty()) lstCardDetailResponses[0].contratoTaz else "")
                intent.putExtra("EXPIRATE_DATE", expirationDate().replace("-", "/"))
                val typeCard = if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else if (SessionCards.togCards().contains(cardProductCode())) "TOG" else if (SessionCards.infiniteCards().contains(cardProductCode())) "INFINITE" else if (!lstCardDetailResponses[0].contratoCaptacion.isNullOrEmpty()) "captacion" else "TDC"
                intent.putExtra("ORIGIN", typeCard)
                intent.putExtra("CAPTACION_CONTRACT_NUMBER", if (!lstCardDetailResponses[0].contratoCaptacion.isNullOrEmpty()) EncryptWS.decryptSafeUrl(lstCardDetailResponses[0].contratoCaptacion) else "")

                val newFlow = if (isTaz()) 2 else if (!lstCardDetailResponses[0].contratoCaptacion.isNullOrEmpty()) 3 else 0
                intent.putExtra("FLOW", newFlow)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivityForResult(intent, 8998)
            }

        }

        (findCachedViewById(ViewIds.rl_limits_blockages) as RelativeLayout).setOnClickListener {

            if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || isTaz()) {
                TorConfigurationTracker(context).trackActivationEvent(
                    IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_6, "", "",
                    "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                )
            }

            DashboardCuentasAnalytics(requireContext()).trackDashboardCuentas(DashboardCuentasTracker.DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_13)
            val intent = Intent(context, LimitsBlockagesTDCTAZActivity::class.java)

            val bundle = atmLimitBundle()
            bundle.putInt("LIMIT_TYPE", atmLimitType)
            bundle.putString("ACCOUNT_NAME", cardAccountName())
            bundle.putInt("ACCOUNT_TYPE", requireArguments().getInt("ACCOUNT_TYPE"))
            bundle.putString("LIMIT_MAX", atmLimitMax())

            if (isTaz()) bundle.putString("AVAILABLE_BALANCE", requireArguments().getString("AVAILABLE_BALANCE"))

            bundle.putString("NUM_ACCOUNT", currentAccountNumber())
            bundle.putBoolean("IS_CONTRACT", isContract())
            bundle.putBoolean("IS_TAZ", isTaz())
            bundle.putString("NUM_CARD", currentCardNumber())
            bundle.putBoolean("IS_PAYSHEET", isPaysheet())
            bundle.putBoolean("IS_ACTIVITY_RESULT_LIMITS", isActivityResultLimits())
            bundle.putString("ORIGIN", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC")

            intent.putExtra("BUNDLE_LIMITS", bundle)
            // The limit type doubles as the request code, so the result is matched by limit kind.
            startActivityForResult(intent, atmLimitType)
        }

        (findCachedViewById(ViewIds.tv_limit_atm) as TextView).setOnClickListener {

            PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_11,
                "", accountTag()
            )
            val intent = Intent(context, AmountLimitActivity::class.java)

            val bundle = atmLimitBundle()
            bundle.putInt("LIMIT_TYPE", atmLimitType)
            bundle.putString("ACCOUNT_NAME", cardAccountName())
            bundle.putInt("ACCOUNT_TYPE", requireArguments().getInt("ACCOUNT_TYPE"))
            bundle.putString("LIMIT_MAX", atmLimitMax())

            if (isTaz()) bundle.putString("AVAILABLE_BALANCE", requireArguments().getString("AVAILABLE_BALANCE"))

            intent.putExtra("BUNDLE_LIMITS", bundle)
            startActivityForResult(intent, atmLimitType)
        }

        (findCachedViewById(ViewIds.tv_limit_purchase) as TextView).setOnClickListener {

            PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_12,
                "", accountTag()
            )
            val intent = Intent(context, AmountLimitActivity::class.java)

            val bundle = purchaseLimitBundle()
            bundle.putInt("LIMIT_TYPE", purchaseLimitType)
            bundle.putString("ACCOUNT_NAME", cardAccountName())
            bundle.putInt("ACCOUNT_TYPE", requireArguments().getInt("ACCOUNT_TYPE"))
            bundle.putString("LIMIT_MAX", purchaseLimitMax())
            bundle.putBoolean("IS_LIMIT_PURCHASE", true)

            if (isTaz()) bundle.putString("AVAILABLE_BALANCE", requireArguments().getString("AVAILABLE_BALANCE"))

            intent.putExtra("BUNDLE_LIMITS", bundle)
            // This starts the activity from the host activity, not the fragment. The
            // purchase-limit result goes to the activity's onActivityResult, not to this
            // fragment's.
            activity?.startActivityForResult(intent, purchaseLimitType)
        }

        (findCachedViewById(ViewIds.tv_limit_titanium) as TextView).setOnClickListener {
            val intent = Intent(context, AmountLimitActivity::class.java)

            val bundle = titaniumLimitBundle()
            bundle.putInt("LIMIT_TYPE", titaniumLimitType)
            bundle.putString("ACCOUNT_NAME", cardAccountName())
            bundle.putInt("ACCOUNT_TYPE", requireArguments().getInt("ACCOUNT_TYPE"))

            val limitTitanio = titaniumCreditLimit()
            var limitTitanioFinal: String? = "0"

            // The raw limit carries two implied decimal digits
            if (limitTitanio.isNullOrEmpty() || limitTitanio.toLong() != 0L) {
                if (limitTitanio!!.length > 2) {
                    val principal = limitTitanio.substring(0, limitTitanio.length - 2)
                    val decimal = limitTitanio.substring(limitTitanio.length - 2, limitTitanio.length)
                    limitTitanioFinal = "${principal}" + "." + "${decimal}"
                }
            }

            bundle.putString("LIMIT_CRELIM_TIT", limitTitanioFinal)

            intent.putExtra("BUNDLE_LIMITS", bundle)
            startActivityForResult(intent, titaniumLimitType)
        }

        configureCardOptions()
        // Credit accounts and ATM-enabled accounts use the credit wording for the lock and report
        // labels.
        if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || atmEnabled) {
            (findCachedViewById(ViewIds.tv_card_lock) as TextView).text = getString(R.string.confi_card_op_unlock_credit)
            (findCachedViewById(ViewIds.tv_card_cancel) as TextView).text = getString(R.string.confi_card_op_report_msj_title_credit)
        }
    }

    /**
     * The limit-type getters are also used as request codes in startActivityForResult, so each
     * must stay unique among the codes used here (111, 222, 306, 555, 8998).
     */
    companion object {
        val purchaseLimitType: Int
            get() = PURCHASE_LIMIT_TYPE

        val atmLimitType: Int
            get() = ATM_LIMIT_TYPE

        val titaniumLimitType: Int
            get() = TITANIUM_LIMIT_TYPE

        val fragmentTag: String
            get() = FRAGMENT_TAG

        fun newInstance() = CardConfigurationFragment2()
    }
}
