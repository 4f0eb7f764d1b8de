package ObmeVia.service7;

import ObmeVia.payroll.AccountsRequest;
import ObmeVia.payroll.AccountsResponse;
import ObmeVia.payroll.PayrollAccountsResponse;
import ObmeVia.payroll.PayrollRequest;
import ObmeVia.payroll.PayrollStatusResponse;
import ObmeVia.payroll.PayrollUpdateRequest;
import ObmeVia.payrollapi.CompanyQueryApi;
import ObmeVia.session.SessionDataRepository;

import rx.c;

/**
 * Thin pass-through: each method forwards its argument unchanged and returns the API's result as
 * is.
 */
public class CompanyQueryServiceImpl implements CompanyQueryService {

    private final CompanyQueryApi service;

    public CompanyQueryServiceImpl(
            SessionDataRepository sessionDataRepository
    ) {
        // The API client is built once per instance from the session repository, and all three
        // calls share it.
        service = new CompanyQueryApi.Builder(
                sessionDataRepository
        ).build();
    }

    @Override
    public c<PayrollAccountsResponse> requestTransfers(PayrollRequest params) {
        return service.requestTransfers(params);
    }

    @Override
    public c<PayrollStatusResponse> requestCompanies(PayrollUpdateRequest params) {
        return service.requestCompanies(params);
    }

    @Override
    public c<AccountsResponse> requestAccounts(AccountsRequest params) {
        return service.requestAccounts(params);
    }

}
