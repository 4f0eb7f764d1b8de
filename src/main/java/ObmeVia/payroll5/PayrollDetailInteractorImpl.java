/*
 * Implements the payroll detail loads. Each one calls a RemoteService created in the constructor,
 * maps the raw response through PayrollReceiptMapper, and delivers the mapped list to the
 * subscriber on the Android main thread. The two methods share one pipeline and differ only in the
 * remote call and the mapper method used.
 */
package ObmeVia.payroll5;

import ObmeVia.payroll6.PayrollReceiptMapper;
import ObmeVia.payroll8.AccountKeyRequest;
import ObmeVia.service10.RemoteService;
import ObmeVia.service10.RemoteServiceImpl;

import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollDetailList;

import rx.Subscription;

public class PayrollDetailInteractorImpl implements PayrollDetailInteractor {
    /**
     * Holds the most recent load's subscription; each call overwrites it.
     */
    private Subscription subscription = rx.subscriptions.Subscriptions.empty();
    private final RemoteService api;
    private final PayrollReceiptMapper mapper;

    public PayrollDetailInteractorImpl() {
        api = new RemoteServiceImpl();
        mapper = new PayrollReceiptMapper();
    }

    @Override
    public void loadPayrollDetails(rx.Subscriber<ResponsePayrollDetailList> subscriber, AccountKeyRequest request) {
        // subscribeOn puts both the remote call and the map step on the computation scheduler.
        // observeOn then moves only the subscriber's callbacks, including onError, to the main
        // thread.
        subscription = api.sendTransferQuery(request)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .map(mapper::mapDetailList)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    @Override
    public void loadPayrollDetailsByAccount(rx.Subscriber<ResponsePayrollDetailList> subscriber, AccountKeyRequest request) {
        // Same pipeline as loadPayrollDetails, but it uses sendTransfer with
        // mapDetailListWithExtras instead of sendTransferQuery with mapDetailList.
        subscription = api.sendTransfer(request)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .map(mapper::mapDetailListWithExtras)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

}
