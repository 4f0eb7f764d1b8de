/*
 * Implements CompanyQueryService by handing each request straight to a CompanyQueryApi built once
 * in the constructor from the session repository. Nothing is changed, cached or retried here.
 */
package ObmeVia.service7;

import ObmeVia.payroll10.AccountsRequest;
import ObmeVia.payroll10.AccountsResponse;
import ObmeVia.payroll10.PayrollAccountsResponse;
import ObmeVia.payroll10.PayrollRequest;
import ObmeVia.payroll10.PayrollStatusResponse;
import ObmeVia.payroll10.PayrollUpdateRequest;
import ObmeVia.payrollapi.CompanyQueryApi;
import ObmeVia.session.SessionDataRepository;

import rx.Observable;

public class CompanyQueryServiceImpl implements CompanyQueryService {

    private final CompanyQueryApi service;

    public CompanyQueryServiceImpl(
            SessionDataRepository sessionDataRepository
    ) {
        // Built once per instance and reused by all three methods.
        service = new CompanyQueryApi.Builder(
                sessionDataRepository
        ).build();
    }

    @Override
    public Observable<PayrollAccountsResponse> requestTransfers(PayrollRequest params) {
        // Returns the API's Observable unchanged, so threading and errors are whatever
        // CompanyQueryApi provides.
        return service.requestTransfers(params);
    }

    @Override
    public Observable<PayrollStatusResponse> requestCompanies(PayrollUpdateRequest params) {
        return service.requestCompanies(params);
    }

    @Override
    public Observable<AccountsResponse> requestAccounts(AccountsRequest params) {
        return service.requestAccounts(params);
    }

}
