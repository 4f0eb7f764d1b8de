/*
 * Presenter for a PaymentStepView that keeps the context and view it is constructed with and
 * otherwise relies on TiPresenter behaviour.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.presenter;

import ObmeVia.payments3.PaymentStepView;

import android.content.Context;

import net.grandcentrix.thirtyinch.TiPresenter;

public class ServicesBasePresenter extends TiPresenter<PaymentStepView> {
    private final Context context;
    private final PaymentStepView view;

    public ServicesBasePresenter(Context context, PaymentStepView view) {
        this.context = context;
        this.view = view;
    }
}
