package ObmeVia.payroll5;

import ObmeVia.payroll6.PayrollReleaseListMapper;
import ObmeVia.payroll8.AccountRequest;
import ObmeVia.service10.RemoteService;
import ObmeVia.service10.RemoteServiceImpl;

import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollReleaseList;

import rx.Subscription;

public class PayrollReleaseListInteractorImpl implements PayrollReleaseListInteractor {
    /**
     * Empty subscription placeholder, so the field is never null.
     */
    private Subscription subscription = ObmeVia.l90.d.b();
    private final RemoteService api;
    private final PayrollReleaseListMapper mapper;

    public PayrollReleaseListInteractorImpl() {
        api = new RemoteServiceImpl();
        mapper = new PayrollReleaseListMapper();
    }

    @Override
    public void loadPayrollReleaseList(rx.i<ResponsePayrollReleaseList> subscriber, AccountRequest request) {
        // A new call overwrites the stored subscription without cancelling the earlier one.
        subscription = api.fetchStatement(request)
                .h0(ObmeVia.k90.a_2.d())
                .K(mapper::toPayrollReleaseList)
                .P(ObmeVia.e90.a_2.b())
                .c0(subscriber);

    }
}
