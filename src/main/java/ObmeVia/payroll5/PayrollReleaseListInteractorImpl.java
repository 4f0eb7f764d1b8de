/*
 * Fetches an account statement through RemoteService.fetchStatement and converts it with
 * PayrollReleaseListMapper.toPayrollReleaseList. The resulting list goes to the subscriber on the
 * Android main thread.
 */
package ObmeVia.payroll5;

import ObmeVia.payroll6.PayrollReleaseListMapper;
import ObmeVia.payroll8.AccountRequest;
import ObmeVia.service10.RemoteService;
import ObmeVia.service10.RemoteServiceImpl;

import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollReleaseList;

import rx.Subscription;

public class PayrollReleaseListInteractorImpl implements PayrollReleaseListInteractor {
    private Subscription subscription = rx.subscriptions.Subscriptions.empty();
    private final RemoteService api;
    private final PayrollReleaseListMapper mapper;

    public PayrollReleaseListInteractorImpl() {
        api = new RemoteServiceImpl();
        mapper = new PayrollReleaseListMapper();
    }

    @Override
    public void loadPayrollReleaseList(rx.Subscriber<ResponsePayrollReleaseList> subscriber, AccountRequest request) {
        // Mapping happens before observeOn, so it runs on the computation scheduler and not on the
        // UI thread. Only the latest call's subscription is kept in the field.
        subscription = api.fetchStatement(request)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .map(mapper::toPayrollReleaseList)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }
}
