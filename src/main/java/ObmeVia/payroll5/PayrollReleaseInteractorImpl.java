/*
 * Loads payroll release details through RemoteService.loadDetails and converts them with
 * PayrollReleaseMapper off the main thread. The ResponsePayrollRelease is handed to the subscriber
 * on the Android main thread.
 */
package ObmeVia.payroll5;

import ObmeVia.payroll6.PayrollReleaseMapper;
import ObmeVia.payroll8.TokenAccountRequest;
import ObmeVia.service10.RemoteService;
import ObmeVia.service10.RemoteServiceImpl;

import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollRelease;

import rx.Subscription;

public class PayrollReleaseInteractorImpl implements PayrollReleaseInteractor {
    private Subscription subscription = rx.subscriptions.Subscriptions.empty();
    private final RemoteService api;
    private final PayrollReleaseMapper mapper;

    public PayrollReleaseInteractorImpl() {
        api = new RemoteServiceImpl();
        mapper = new PayrollReleaseMapper();
    }

    @Override
    public void loadPayrollRelease(rx.Subscriber<ResponsePayrollRelease> subscriber, TokenAccountRequest request) {
        // The request and the toPayrollRelease mapping both run on the computation scheduler. An
        // error from either reaches the subscriber's onError on the main thread.
        subscription = api.loadDetails(request)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .map(mapper::toPayrollRelease)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }
}
