/*
 * Declares the account and payroll-portability operations a caller subscribes to: the
 * allowed-account list, the account info, the account statement, and a transfer request built from
 * seven text values.
 */
package ObmeVia.accounts4;

import ObmeVia.payroll10.AccountsResponse;
import ObmeVia.payroll10.PayrollAccountsResponse;
import ObmeVia.payroll10.PayrollStatusResponse;

import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

/**
 * Account and payroll-portability operations, each given back as an rx.Observable stream.
 */
public interface AccountRepository {

    rx.Observable<List<AccountAllowed>> fetchAllowedAccounts();

    rx.Observable<AccountsResponse> fetchAccountInfo();

    rx.Observable<PayrollAccountsResponse> fetchAccountStatement();

    /**
     * In AccountRepositoryImpl, openingDate must be numeric text, and empty or null optional
     * values are left out of the request.
     */
    rx.Observable<PayrollStatusResponse> createTransfer(String portabilityOption,
                                               String payrollAccount,
                                               String cardOclabe,
                                               String token,
                                               String openingDate,
                                               String advisorNumber,
                                               String clabeAccount);

}
