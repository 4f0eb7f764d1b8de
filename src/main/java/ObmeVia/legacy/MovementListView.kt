/*
 * ThirtyInch view contract for a movements list screen, plus a process-wide card list.
 * DEFAULTS.cardDetails returns the very object held in MovementListHolder.cardDetails, so any
 * change to that list is seen through both names. A reassignment of the holder field shows up on
 * the next read. The view methods cover progress and refresh state, the empty and error states,
 * and paged movements, orders, details, period charges, payments and statements.
 */
package ObmeVia.legacy

import java.util.ArrayList

import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.BanderasTaz
import mx.com.dradatro.bancadigital.movements.model.MovementDetailTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementEdoTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodChargesTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodPaymentsTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse

import net.grandcentrix.thirtyinch.TiView

interface MovementListView: TiView {

    companion object DEFAULTS {
        /**
         * Reading this before something assigns it throws UninitializedPropertyAccessException; it
         * is a separate property from the holder's list.
         */
        lateinit var lstCardDetailResponses: ArrayList<CardDetailResponse>

        /** The shared card list the movements presenter fills (MovementListHolder.cardDetails), under the name the card tabs read. */
        val cardDetails: ArrayList<CardDetailResponse>
            get() = MovementListHolder.cardDetails
    }

    /** Where the Java presenters keep the shared card list (MovementListHolder.cardDetails). */
    object MovementListHolder {
        @JvmField
        var cardDetails: ArrayList<CardDetailResponse> = ArrayList()
    }

    fun setRefreshing(refreshing: Boolean)
    fun showProgress()
    fun hideProgress()
    fun showEmptyMovements()
    fun showNoMovements()
    fun showEmptyOrders()
    fun showMovementsError()
    fun showCardStatus(statusTDCResponse: StatusTDCResponse)
    fun showDebitNotification(statusTDCResponse: DirectDebitNotificationResponse)
    fun showMovements(movements: List<MovementTAZ>, isPrevious: Boolean, isRefresh: Boolean)
    fun showOrders(orders: List<OrdersGenericPOJO>, isPrevious: Boolean)
    fun showMovementDetail(movementDetailTAZ: MovementDetailTAZ,isPrevious: Boolean)
    fun showMovementDetails(show: Boolean, flags: List<MovementDetailTAZ>)
    fun showPeriodCharges(periodChargesTAZ: MovementPeriodChargesTAZ, next: Boolean)
    fun showPeriodPayments(periodChargesTAZ: MovementPeriodPaymentsTAZ, next: Boolean)
    fun showFlags(flags: BanderasTaz)
    fun showMessage(message: String?)
    fun showStatement(movemnetDetailsTAZ: MovementEdoTAZ, next: Boolean)
    /**
     * Lets the presenter ask the screen whether it already holds movements.
     */
    fun hasMovements(): Boolean

}
