package ObmeVia.accounts4;

import ObmeVia.payrollmodel.AccountsResponse;
import ObmeVia.payrollmodel.PayrollAccountsResponse;
import ObmeVia.payrollmodel.PayrollStatusResponse;

import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

/**
 * Account and payroll-portability operations, each given back as an rx.c stream.
 */
public interface AccountRepository {

    rx.c<List<AccountAllowed>> fetchAllowedAccounts();

    rx.c<AccountsResponse> fetchAccountInfo();

    rx.c<PayrollAccountsResponse> fetchAccountStatement();

    /**
     * Only token, payrollAccount and clabeAccount are encrypted before sending; openingDate must
     * parse as a long.
     */
    rx.c<PayrollStatusResponse> createTransfer(String portabilityOption,
                                               String payrollAccount,
                                               String cardOclabe,
                                               String token,
                                               String openingDate,
                                               String advisorNumber,
                                               String clabeAccount);

}
