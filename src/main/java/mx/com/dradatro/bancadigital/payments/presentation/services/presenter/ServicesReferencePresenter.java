/*
 * Supports the reference-payment step: it asks the frequent-payments repository for accounts using
 * a balance limit and validates a payment reference, reporting loading, results and messages to a
 * ReferenceValidationView. The account lookup uses a plain subscriber passed straight to the
 * repository. Validation goes through the payment service on the io scheduler, with results on the
 * main thread, gated by deliverLatestToView and managed by the presenter's binder.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.payments2.PaymentService;
import ObmeVia.payments2.PaymentServiceImpl;
import ObmeVia.payments3.ReferenceValidationView;
import ObmeVia.presenter5.FrequentPaymentsRepository;
import ObmeVia.presenter5.FrequentPaymentsService;

import android.content.Context;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferencePaymentRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;

public class ServicesReferencePresenter extends TiPresenter<ReferenceValidationView> {
    public final String tag = ServicesReferencePresenter.class.getCanonicalName();
    private final FrequentPaymentsService dataSource;
    private final PaymentService interactor;
    private final RxTiPresenterSubscriptionHandler binder;
    private Context context;
    private ReferenceValidationView view;

    public ServicesReferencePresenter(Context context, ReferenceValidationView view) {
        this.context = context;
        this.view = view;
        dataSource = new FrequentPaymentsRepository(context);
        interactor = new PaymentServiceImpl(context);
        binder = new RxTiPresenterSubscriptionHandler(this);
    }

    /**
     * Shared failure path for validation: it logs, clears the loading flag, hides the step loader
     * and shows the generic service error.
     */
    private void onValidateError(ReferenceValidationView view, Throwable error) {
        AppLogger.logException(tag, error.getMessage(), error.getCause());
        view.setLoading(false);
        view.showStep(0);
        view.showMessage(context.getString(R.string.general_error_service));
    }

    /**
     * Shows loading, then on each emission hides it and passes the response's cards to
     * showAccounts; on error the raw exception message is shown. Completion does nothing, so
     * loading stays visible if the stream completes without emitting.
     */
    public void checkBalance(double balanceLimit) {
        view.showStep(1);

        dataSource.fetchAccountsAbove(new Subscriber<AccountListResponse>() {
            @Override
            public void onError(Throwable e) {
                view.showStep(0);
                view.showMessage(e.getMessage());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(AccountListResponse accounts) {
                view.showStep(0);
                accounts.getCards();
                view.showAccounts(accounts.getCards());
            }
        }, balanceLimit);

    }

    /**
     * Code 0 sets the loading flag to true and passes the response to showValidation; any other
     * code sets it to false and shows the server description. Both branches hide the step loader
     * first.
     */
    public void validateReference(ReferencePaymentRequest referenceRequest,
                                  final ReferenceValidationView view) {
        view.showStep(1);

        binder.manageSubscription(interactor.validateReference(referenceRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> {
                    if (response.getCodigoOperacion() == 0) {
                        view.showStep(0);
                        view.setLoading(true);
                        view.showValidation(response);
                    } else {
                        view.showStep(0);
                        view.setLoading(false);
                        view.showMessage(response.getDescripcion());
                    }
                }, error -> {
                    onValidateError(view, error);
                }));
    }
}
