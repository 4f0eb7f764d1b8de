package ObmeVia.service7;

import ObmeVia.payroll.AccountsRequest;
import ObmeVia.payroll.AccountsResponse;
import ObmeVia.payroll.PayrollAccountsResponse;
import ObmeVia.payroll.PayrollRequest;
import ObmeVia.payroll.PayrollStatusResponse;
import ObmeVia.payroll.PayrollUpdateRequest;

import rx.c;

/**
 * Three company and payroll queries; each returns its response wrapped in c.
 */
public interface CompanyQueryService {

    c<PayrollAccountsResponse> requestTransfers(PayrollRequest params);

    c<PayrollStatusResponse> requestCompanies(PayrollUpdateRequest params);

    c<AccountsResponse> requestAccounts(AccountsRequest params);

}
