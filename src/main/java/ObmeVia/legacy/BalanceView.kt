package ObmeVia.legacy

import java.util.ArrayList

import mx.com.dradatro.bancadigital.afore.data.model.parcialidades.RetiroParcialidadResponse
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio
import mx.com.dradatro.bancadigital.lendpledge.data.model.Reformulation
import mx.com.dradatro.bancadigital.movements.model.BalancePrestaPrenda
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.movements.model.InfoEnvelopesDreams
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse

import net.grandcentrix.thirtyinch.TiView

interface BalanceView: TiView {

    /**
     * Holds its own lateinit card list, separate from the one in MovementListView. Reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    companion object DEFAULTS {
        lateinit var lstCardDetailResponses: ArrayList<CardDetailResponse>

        /** The cards of the account on screen, as the movements presenter loaded them. */
        var cardDetails: ArrayList<CardDetailResponse>
            get() = CardStore.cards
            set(value) {
                CardStore.cards = value
            }

        /** A copy of [cardDetails] to hand to another screen. */
        fun getCards(): ArrayList<CardDetailResponse> = ArrayList(CardStore.cards)

        /** Replaces the account's cards ([cardDetails]); an account without cards passes an empty list. */
        fun setItems(items: ArrayList<CardDetailResponse>) {
            cardDetails = items
        }

        /** Replaces the card detail results ([lstCardDetailResponses]), e.g. empty when a reload starts. */
        fun setResults(results: ArrayList<CardDetailResponse>) {
            lstCardDetailResponses = results
        }
    }

    /** Holder of the account's card list shared by the movements presenter and screens. */
    object CardStore {
        @JvmField
        var cards: ArrayList<CardDetailResponse> = ArrayList()
    }

    fun setRefreshing(refreshing: Boolean)
    fun showProgress()
    fun hideProgress()
    fun showLoadError()
    fun showPartialWithdrawal(response: RetiroParcialidadResponse)
    fun showSubtitle(text: String)
    fun showDetail(label: String, amount: String)
    fun showOption(text: String, isVisible: Boolean)
    fun showNotice(title: String, message: String)
    fun showReceipt(receipt: String, value: Boolean)
    fun showNoOrders()
    fun showNoRecords()
    fun showMovements(movements: List<Movement>, isPrevious: Boolean)
    /**
     * The default body throws UnsupportedOperationException, so only views that override it may be
     * sent a liquidation prompt.
     */
    fun showLiquidationPrompt(balancePrestaPrenda: BalancePrestaPrenda,
                              messageDiscount: String,
                              alertTitleLiquidate: String,
                              alertMessageLiquidate: String,
                              term: String, reformulation:Reformulation) {
        throw UnsupportedOperationException()
    }
    fun showEmpty()
    fun showSuccess()
    /**
     * The default body throws. Calling it on a view without an override fails at runtime.
     */
    fun showDreamsEnvelopes(infoSobresDreams: InfoEnvelopesDreams) {
        throw UnsupportedOperationException()
    }
    /**
     * Queried by the presenter, so implementations must answer from current view state.
     */
    fun isEnabled(): Boolean
    fun showTitle(account: String)
    fun showAddress(address: Domicilio)
    fun showCardStatus(statusTDCResponse: StatusTDCResponse)
    fun showDebitNotification(statusTDCResponse: DirectDebitNotificationResponse)
    /**
     * Index of the current selection, read back by the presenter. The valid range depends on what
     * the view is showing.
     */
    fun getSelectedIndex(): Int
    fun showOrders(orders: List<OrdersGenericPOJO?>, isPrevious: Boolean)
    fun showSummary()
    /**
     * Builds the pages after the account's information arrived: the info page always, the
     * statement page when [isStatus] and the clarifications page when [isClarification].
     */
    fun afterInfoConfiguration(isStatus: Boolean, isClarification: Boolean)
    /** The presenter's name for [afterInfoConfiguration]: statement page, clarifications page. */
    fun setButtonsEnabled(enabled: Boolean, show: Boolean) = afterInfoConfiguration(enabled, show)

    /** The account type the screen shows (TypeAccount values). */
    fun getAccountType(): Int

    /** The message of a failed request, shown by [showErrorMessage]. */
    fun setErrorMessage(message: String?)

    fun showErrorMessage()

    // The movements presenter's names for the calls above.

    /** Whether the location may be read: the same answer as [isEnabled]. */
    fun hasLocationPermission(): Boolean = isEnabled()

    /** The account's debit card number ([showSubtitle]). */
    fun setDebitCardNumber(cardNumber: String) = showSubtitle(cardNumber)

    /** The card row with the logo of [bin] ([showOption]). */
    fun showVirtualCard(bin: String, show: Boolean) = showOption(bin, show)

    /** The digital card's contract and status ([showDetail]). */
    fun trackCardStatus(contract: String, status: String) = showDetail(contract, status)

    /** The account's address, when the cards response brings one ([showAddress]). */
    fun setDomicilio(domicilio: Domicilio?) {
        domicilio?.let { showAddress(it) }
    }

    /** The ATM and purchase limit ceilings ([showNotice]). */
    fun setBuyLimits(atmLimit: String, purchaseLimit: String) = showNotice(atmLimit, purchaseLimit)

    /** The card reload finished ([setRefreshing] off). */
    fun onCardsLoaded() = setRefreshing(false)

    /** The envelopes and dreams totals of the account ([showDreamsEnvelopes]). */
    fun setInfoEnvelopesDreams(info: InfoEnvelopesDreams) = showDreamsEnvelopes(info)

    /** The currency of the account's amounts; screens that label amounts with it override this. */
    fun setCurrencyInfo(currencyCode: String?, currencySymbol: String?) {}

    /** The header of a pledge loan's ticket; screens that show it override this. */
    fun showTicketDetail(contract: String?, productName: String?, total: Any?, paid: Any?, startDate: String?, endDate: String?) {}

}
