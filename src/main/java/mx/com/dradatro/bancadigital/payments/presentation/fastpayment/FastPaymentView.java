/*
 * Declares the callbacks FastPaymentPresenter uses to drive the quick payment screen. setLoading
 * and showError must be implemented. The other methods default to throwing
 * UnsupportedOperationException, so a view must override each one the presenter calls on it.
 */
package mx.com.dradatro.bancadigital.payments.presentation.fastpayment;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;

import net.grandcentrix.thirtyinch.TiView;

/**
 * FastPayment view interface
 */
public interface FastPaymentView extends TiView {

    /**
     * The presenter passes 1 to show the loading indicator and 0 to hide it.
     */
    void setLoading(int visibility);

    void showError(String msg);

    /**
     * Receives the day and the active value from the credit listing; the presenter sends (0, 0,
     * false) on failures.
     */
    default void showResult(int day, int i, Boolean showInfo) { throw new java.lang.UnsupportedOperationException(); }

    default void showDestinations(ArrayList<ClsItemsDestination> destinationsList,
                                  ArrayList<ClsItemsAdapter> accounts) { throw new java.lang.UnsupportedOperationException(); }

    default void showDirectDebitResponse(DirectDebitNotificationResponse response) { throw new java.lang.UnsupportedOperationException(); }

    default void showAccounts2(List<AccountProduct> accounts) { throw new java.lang.UnsupportedOperationException(); }

    /**
     * Called with the payment folio when a payment flow finishes, including after a failed
     * follow-up request.
     */
    default void showSuccess(String folio) { throw new java.lang.UnsupportedOperationException(); }
}
