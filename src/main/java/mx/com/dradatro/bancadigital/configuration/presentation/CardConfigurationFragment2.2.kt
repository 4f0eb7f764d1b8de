package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.CardConfigPresenter
import ObmeVia.forms.SignatureFormView
import ObmeVia.forms.StatusView
import ObmeVia.session.cards.SessionCards
import ObmeVia.view8.CardLimitsView
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import java.util.Locale
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.adapter.CardPagerAdapterV2
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTrackerImpl
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.TdcDirectDebitView
import mx.com.dradatro.bazdigitalmovil.R

class CardConfigurationFragment2: net.grandcentrix.thirtyinch.e<CardConfigPresenter, CardLimitsView>()
        , CardLimitsView
        , ViewPager.j
        , SignatureFormView
        , net.grandcentrix.thirtyinch.h
        , StatusView
        , TdcDirectDebitView {

    private var autoChargeEnabled2: Boolean = false
    private var hasPendingAction = false
    private var reminderEnabled: Boolean = false
    private var cardDigital = false
    lateinit var listDaysArray: Array<String>
    private var lstCardDetailResponses = arrayListOf<CardDetailResponse>()
    private var digitalCardDetails = arrayListOf<CardDetailResponse>()
    private var accountName2 = ""
    private var cardHolder = ""
    private var atmLimit = ""
    private var cardPosition: Int? = null
    private var lastPosition: Int? = null
    private var previousPosition: Int? = null
    private var cardNumber2: String? = null
    private lateinit var statusResponse: StatusTDCResponse
    private var extraBundle: Bundle? = null
    private var cardsBundle: Bundle? = null
    private var argsBundle: Bundle? = null
    private var cardId: String? = null
    private var formattedBalance: String? = null
    private var cardAlias2: String? = null
    private var cardAlias3: String? = null
    private var cardIssuer: String? = null
    private var cardCategory: String? = null
    private var cardToken: String? = null
    private var cardLocked: Boolean = false
    private lateinit var cardType: String
    private var activationStatus: String? = null
    private lateinit var blockedCards: ArrayList<CardDetailResponse>

    fun getCardIssuer(): String? {
        return cardIssuer
    }

    fun getCardAlias(): String? {
        return cardAlias3
    }

    override fun showCardLimits(
        adapter: CardPagerAdapterV2?,
        lstCardDetailResponses: ArrayList<CardDetailResponse>,
        lstCardDetailDigiResponses: ArrayList<CardDetailResponse>,
        firstFlag: Boolean, secondFlag: Boolean, limitMaxATMAttr: String, limitMaxPurchaseAttr: String, lastFlag: Boolean
    ) {

        cardHolder = limitMaxPurchaseAttr

        // When several "TD" entries exist, the last one's montoMax is kept, because the loop never
        // breaks.
        if (lstCardDetailResponses.size > 0) {
            for (cardDetailResponse in lstCardDetailResponses) {
                if (cardDetailResponse.productType != null && cardDetailResponse.productType == "TD") {
                    atmLimit = cardDetailResponse.montoMax
                }
            }
        }

        // This overwrites on each pass, so cardCategory ends up as fechVig of the last entry, or
        // stays unchanged for an empty list.
        if (cardDigital) {
            for (cardDetailResponse in lstCardDetailResponses) {
                cardCategory = cardDetailResponse.fechVig
            }
        }

        // Only "PP" and "TD" product types take this branch. cardType is lateinit, so showSummary
        // must run before showCardLimits or this read throws.
        if (cardType == "PP" || cardType == "TD") {
            val permanentCards = ArrayList<CardDetailResponse>()
            for (cardDetailResponse in lstCardDetailResponses) {
                if (cardDetailResponse.productType != null && cardDetailResponse.productType == "PP") {
                    permanentCards.add(cardDetailResponse)
                }
            }
            // This is rebuilt on every call, so it only ever holds the "TD" entries of the latest
            // list.
            blockedCards = ArrayList<CardDetailResponse>()
            for (cardDetailResponse in lstCardDetailResponses) {
                if (cardDetailResponse.productType != null && cardDetailResponse.productType == "TD") {
                    blockedCards.add(cardDetailResponse)
                }
            }
            // "NA" shows every card unfiltered. Otherwise "PP" cards win if any exist, and only
            // then does the pager fall back to the "TD" subset through filterDebitCards.
            if (activationStatus == "NA") {
                setupCardPager(adapter, lstCardDetailResponses, firstFlag, secondFlag, lastFlag)
            } else if (permanentCards.isNotEmpty()) {
                setupCardPager(adapter, permanentCards, firstFlag, secondFlag, lastFlag)
            } else {
                filterDebitCards(blockedCards)
            }
        } else {
            // Cleared first, so the size check below is always true and the digital list is copied
            // whenever it is non-empty.
            digitalCardDetails = ArrayList<CardDetailResponse>()
            if (digitalCardDetails.size == 0 && lstCardDetailDigiResponses.size > 0) {
                digitalCardDetails.addAll(lstCardDetailDigiResponses)
            }
            // With no physical cards, the digital ones are appended into the caller's list itself,
            // and hasPendingAction is set to mark that fallback.
            if (lstCardDetailResponses.size == 0) {
                hasPendingAction = true
                lstCardDetailResponses.addAll(lstCardDetailDigiResponses)
            }
            setupCardPager(adapter, lstCardDetailResponses, firstFlag, secondFlag, lastFlag)
        }
    }


    override fun showStatus(
        response0: String?,
        response1: String?,
        response2: StatusTDCResponse?
    ) {
        requireView().findViewById<Switch>(ViewIds.switch_automatic_charge_auto).isChecked = false
    }

    private fun showCancelDialog(
        title: String,
        message: String,
        producto: String,
        remember: Boolean = false
    ) {
        val context = requireActivity()
        // A disabled "TDC" status turns this into a single "ACEPTAR" button with an empty negative
        // label. statusResponse is lateinit and must be assigned before the dialog is built.
        Utils.showAlertDialog(
            context, title, message, if (!statusResponse.isEnabled() && producto == "TDC") {
                "ACEPTAR"
            } else {
                "Si"
            },
            DialogInterface.OnClickListener { dialog, which ->
                when (producto) {
                    "TDC" -> {
                        // If the status became disabled by the time of the tap, the switch is only
                        // restored instead of starting authentication.
                        if (!getTdcStatus().isEnabled()) {
                            updateAutoChargeSwitch(true, producto)
                        } else {

                            showAuthenticateFor(
                                this@CardConfigurationFragment2, producto
                            )
                            // The tracked product code is "3" for TDC products and "1" otherwise.
                            DirectDebitTrackerImpl(requireContext()).trackEvent(
                                DirectDebitTracker.DirectDebitEvent.DIALOG_CANCELAR_CA_SI,
                                if (producto.contains("TDC")) "3" else "1"
                            )
                        }
                    }

                    "Credimax" -> {

                        showAuthenticateFor(
                            this@CardConfigurationFragment2, producto
                        )
                        DirectDebitTrackerImpl(requireContext()).trackEvent(
                            DirectDebitTracker.DirectDebitEvent.DIALOG_CANCELAR_CA_SI,
                            if (producto.contains("TDC")) "3" else "1"
                        )
                    }

                    "Remember" -> {
                        // When cancelling auto-charge, positions 0,0 are sent. Otherwise the
                        // stored day positions are sent, and both must be non-null or !! throws.
                        if (title.contains("Cancelar Cargo Automático")) {
                            getPaymentOptionsPresenter().requestRememberMe(0, 0, producto)
                        } else {
                            getPaymentOptionsPresenter().requestRememberMe(
                                getPreviousPosition(this)!!, getLastPosition(this)!!, producto
                            )
                        }

                    }
                }
            },
            if (!statusResponse.isEnabled() && producto == "TDC") {
                ""
            } else {
                "No"
            },
            DialogInterface.OnClickListener { dialog, which ->
                if (producto == "Credimax" || producto == "TDC") {
                    updateAutoChargeSwitch(true, producto)
                    DirectDebitTrackerImpl(requireContext()).trackEvent(
                        DirectDebitTracker.DirectDebitEvent.DIALOG_CANCELAR_CA_NO,
                        if (producto.contains("TDC")) "3" else "1"
                    )

                }

                requireView().findViewById<TextView>(ViewIds.text_reminder_title).setText("¿Cuándo quieres que te recordemos?")

                // Reminder "No" handling depends on card position. At 1 the spinner is restored to
                // the page position without firing its listener, and the reminder block is shown.
                // At 0 the spinner is reset to the first day.
                if (producto == "Remember" && getCardPosition(this) == 1) {
                    updateAutoChargeSwitch(true, producto)
                    requireView().findViewById<Spinner>(ViewIds.spinner_reminder_day).setSelection(getPagePosition(this)!!, false)
                    requireView().findViewById<LinearLayout>(ViewIds.layout_reminder)
                        .setVisibility(View.VISIBLE)
                } else if (producto == "Remember" && getCardPosition(this) == 0) {
                    requireView().findViewById<Spinner>(ViewIds.spinner_reminder_day).setSelection(0)
                }
                dialog.dismiss()
            },

            DialogInterface.OnCancelListener {
                // Dismissing without a button re-enables the switch for reminders. Otherwise the
                // switch follows whether the account is active.
                if (remember) {
                    updateAutoChargeSwitch(true, producto)

                    requireView().findViewById<TextView>(ViewIds.text_reminder_title).setText("¿Cuándo quieres que te recordemos?")
                    requireView().findViewById<LinearLayout>(ViewIds.layout_reminder)
                        .setVisibility(View.VISIBLE)
                } else {
                    if (!isAccountActive()) {

                        updateAutoChargeSwitch(false, producto)
                    } else {
                        updateAutoChargeSwitch(true, producto)
                    }
                }
            })

    }


    override fun onCancel3() {
        PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_17,
            "",
            cardToken
        )
        val intent = Intent(getContext(), HideAccountActivity::class.java)
        intent.putExtra("TITLE", getString(R.string.confi_card_report_account_msj_success_title, accountName2))
        intent.putExtra("SUBTITLE", getString(R.string.confi_card_report_account_msj_success_subtitle))
        intent.putExtra("IDIMAGE", R.drawable.ic_card_report_success)
        intent.putExtra("SHOW_IMAGE", true)
        intent.putExtra("identifiedTagOrigin",cardToken)
        // Request code 304 identifies this result in onActivityResult.
        startActivityForResult(intent, 304)
        // The local list is only patched for cards missing from the session. The first entry whose
        // number matches the cancel switch's tag has its lock flag inverted and is marked
        // "CANCELADA".
        if (!SessionCards.getCards().contains(cardId)) {
            for (ind in lstCardDetailResponses.indices) {
                val cardDetail = lstCardDetailResponses[ind]
                if (cardDetail.cardNumber == requireView().findViewById<Switch>(ViewIds.switch_cancel).getTag()) {
                    cardDetail.setLockStatus(if (cardDetail.lockStatus != 0) 0 else 1)
                    cardDetail.setStatus("CANCELADA")
                    break
                }
            }
        }
        CancelCardTrackerImpl(requireContext()).trackEvent(
            CancelCardTracker.CancelCardEvent.ON_TAG_8
        )
    }

    override fun showError3(name: String) {
        view?.findViewById<RelativeLayout>(ViewIds.layout_overlay)?.apply {
            setVisibility(View.VISIBLE)
        }
        val intent = Intent(getContext(), HideAccountActivity::class.java)
        // Only the first space-separated word of the name goes into the title. An empty name
        // yields an empty word and does not throw.
        intent.putExtra("TITLE", getString(R.string.cancel_ca_credimax_succes, name.split(" ")[0]))
        intent.putExtra("SUBTITLE", getString(R.string.cancel_ca_subtitle_succes))
        intent.putExtra("IDIMAGE", R.drawable.ic_acerca_de_ti_exito_green)
        startActivity(intent)

    }

    fun getTdcCreditLimit(): String {
        for (cardDetailResponse in lstCardDetailResponses) {
            // Returns the credit limit of the first entry with holderType "T" and a non-null
            // crelim, or "0" when there is none.
            if ("T" == cardDetailResponse.holderType && cardDetailResponse.crelim != null) {
                return cardDetailResponse.crelim
            }
        }
        return "0"
    }

    override fun onReminderDaySelected(select: Int, cancel: Int) {
        // These are stored before the dialog so the "Remember" confirmation can send them back
        // through getPreviousPosition/getLastPosition.
        previousPosition = select
        lastPosition = cancel

        showCancelDialog(
            "Activar recordatorio",
            "¿Quieres activar los recordatorios de pago para todos los "
                    + listDaysArray.get(select)
                .replace("de cada semana", "").lowercase(Locale.getDefault()).trim()
                    + " de cada semana?",
            "Remember",
        )

    }

    fun getSavedBundle(): Bundle? {
        return cardsBundle
    }

    override fun dismissLoading() {
        // Two supertypes supply dismissLoading, so the TdcDirectDebitView version is chosen
        // explicitly.
        super<TdcDirectDebitView>.dismissLoading()
    }

    companion object {
        /**
         * This is never changed in the class shown, so requestCounter reads 0 unless it is
         * assigned elsewhere in this companion.
         */
        private var REQUEST_CODE_C = 0
        val requestCounter: Int
            get() = REQUEST_CODE_C

        fun requestCodeD(): Int {
            return getRequestCodeD()
        }

        fun requestCodeE(): Int {
            return getRequestCodeE()
        }

        fun className(): String {
            return getClassName()
        }


        fun newInstance(): CardConfigurationFragment2 {
            return CardConfigurationFragment2()
        }
    }

    override fun showErrorMessage(saldoDisponible: String) {
        // The incoming value is stored as the available balance returned by getAvailableBalance
        // rather than shown as an error.
        formattedBalance = saldoDisponible
    }

    fun formatCardNumber(strCard: String): String {
        // Strips spaces and hyphens only. For example, "1234 5678-9012" becomes "123456789012".
        // Other characters are kept.
        var ptrCard: String = strCard.replace(" ", "")
        ptrCard = ptrCard.replace("-", "")
        return ptrCard
    }

    override fun showDialog(title: String?, message: String, textBtnPositive: String, listener: DialogInterface.OnClickListener?, textBtnNegative: String, listener1: DialogInterface.OnClickListener?, listener2: DialogInterface.OnCancelListener?) {
        Utils.showAlertDialog(
            requireContext(),
            title,
            message,
            textBtnPositive,
            listener,
            textBtnNegative,
            listener1,
            listener2
        )
    }

    override fun showSummary(feest: String, status: String) {
        // This must run before showCardLimits, which reads cardType and activationStatus.
        cardType = feest
        activationStatus = status
    }

    fun setAutoChargeEnabled(status: Boolean) {
        this.autoChargeEnabled2 = status
    }

    fun setRemindersEnabled(cargo: Boolean) {
        // This sets cardLocked, not a separate reminder flag.
        cardLocked = cargo
    }

    fun getArgsBundle(): Bundle? {
        return argsBundle
    }
    fun getExtraBundle(): Bundle? {
        return extraBundle
    }

    fun getAvailableBalance(): String? {
        return this.formattedBalance
    }

    fun getCardNumber(): String? {
        return this.cardNumber2
    }

    fun getCardBrand(): String? {
        return this.cardAlias2
    }

    fun getCardTag(): String? {
        return this.cardId
    }

    fun getExpirationDate(): String? {
        // This returns cardCategory, which showCardLimits fills from fechVig for digital cards.
        return this.cardCategory
    }


}
