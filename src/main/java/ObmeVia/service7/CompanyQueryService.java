/*
 * Declares three payroll-related requests, each taking a request object and returning an RxJava
 * Observable of its own response type.
 */
package ObmeVia.service7;

import ObmeVia.payroll10.AccountsRequest;
import ObmeVia.payroll10.AccountsResponse;
import ObmeVia.payroll10.PayrollAccountsResponse;
import ObmeVia.payroll10.PayrollRequest;
import ObmeVia.payroll10.PayrollStatusResponse;
import ObmeVia.payroll10.PayrollUpdateRequest;

import rx.Observable;

public interface CompanyQueryService {

    Observable<PayrollAccountsResponse> requestTransfers(PayrollRequest params);

    Observable<PayrollStatusResponse> requestCompanies(PayrollUpdateRequest params);

    Observable<AccountsResponse> requestAccounts(AccountsRequest params);

}
