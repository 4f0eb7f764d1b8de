/*
 * Declares the statement operations: requesting statements for an account by types and years,
 * ordering statements by period with the device location, a balance query, submitting contract
 * statements, sending a verification email, and two card queries. All of them return Observables.
 * The default method only forwards to requestTransfer.
 */
package ObmeVia.cvv3;

import ObmeVia.model6.BaseResponse;
import ObmeVia.statements.Period2;
import ObmeVia.statements.RfcData;
import ObmeVia.account5.AccountStatementResponse;
import ObmeVia.account5.StatementQueryResponse;
import ObmeVia.account5.StatementWrapperResponse;

import java.util.List;

import rx.Observable;

public interface Repository {

    Observable<RfcData> requestTransfer(String accountNumber, List<String> statementTypes, List<String> statementYears);

    /**
     * The investment statement request of the statement period screen: requestTransfer, with the
     * same argument order.
     */
    default Observable<RfcData> sendInvestmentStatement(String accountNumber, List<String> statementTypes, List<String> statementYears) {
        return requestTransfer(accountNumber, statementTypes, statementYears);
    }

    Observable<RfcData> sendTransferWithLocation(String creditAccountId, String email, List<Period2> statementTypes);

    Observable<StatementQueryResponse> fetchBalance(String accountNumber);

    /**
     * RepositoryImpl sends the fourth argument as the request's password field.
     */
    Observable<RfcData> submitPayment(String accountId, String email, List<String> periods, String statementType);

    Observable<BaseResponse> requestOtp(String email, String type);

    Observable<AccountStatementResponse> fetchTariff(String cardNumber);

    Observable<StatementWrapperResponse> fetchLimits(String cardNumber);
}
