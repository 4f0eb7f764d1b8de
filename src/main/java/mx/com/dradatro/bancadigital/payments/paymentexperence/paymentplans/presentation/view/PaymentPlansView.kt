/*
 * Declares the calls a presenter can make on the payment-plans screen. Every method except
 * showPlanStatus has a default body that throws UnsupportedOperationException. An implementing
 * screen must override each method its presenter calls, and showPlanStatus is the only one it is
 * forced to implement.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.presentation.view

import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.ClsItemsPlans
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

import net.grandcentrix.thirtyinch.TiView

interface PaymentPlansView : TiView {

    fun showAccountProducts(accountProducts: List<AccountProduct> ,position: Int) {
        throw UnsupportedOperationException()
    }

    fun showCoordinates(latitude: String, longitude: String) {
        throw UnsupportedOperationException()
    }

    /**
     * Receives the plan items and each header value as separate arguments, not as one PlanPayment.
     */
    fun showPaymentPlans(objectsFirst: ArrayList<ClsItemsPlans>, url: String, atrasoTotal: String,
                         pagoNormal: String, fecha: String, placeR: Int, mesesEspecial: Int, periodicidad: String) {
        throw UnsupportedOperationException()
    }

    fun showPlanStatus(planStatus: Int)

    fun showFolio(folio: String) {
        throw UnsupportedOperationException()
    }
}
