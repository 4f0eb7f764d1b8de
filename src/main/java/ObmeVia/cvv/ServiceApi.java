/*
 * Declares statement queries, statement sends and a verification email as calls that return rx
 * Observables.
 */
package ObmeVia.cvv;

import ObmeVia.email.EmailRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.statements.ContractRequest;
import ObmeVia.statements.RfcData;
import ObmeVia.statements.StatementOrderRequest;
import ObmeVia.statements.StatementRequest;
import ObmeVia.account5.AccountRequest;
import ObmeVia.account5.AccountStatementResponse;
import ObmeVia.account5.CardLocationRequest;
import ObmeVia.account5.StatementQueryResponse;
import ObmeVia.account5.StatementWrapperResponse;

import rx.Observable;

public interface ServiceApi {

    /**
     * Three methods return RfcData from different request types: this one, requestStatementBasic
     * and requestStatementUpdate.
     */
    Observable<RfcData> requestStatementSummary(StatementOrderRequest statementOrderRequest);

    Observable<StatementQueryResponse> requestStatementDetail(AccountRequest accountRequest);

    Observable<RfcData> requestStatementBasic(StatementRequest statementRequest);

    /**
     * Takes account5.ContractRequest, written fully qualified because statements.ContractRequest,
     * imported for requestStatementUpdate, has the same simple name.
     */
    Observable<StatementWrapperResponse> requestStatementStatus(ObmeVia.account5.ContractRequest statementStatusRequest);

    Observable<AccountStatementResponse> requestStatementPayment(CardLocationRequest cardRequest);

    Observable<RfcData> requestStatementUpdate(ContractRequest contractRequest);

    Observable<BaseResponse> requestVerificationEmail(EmailRequest emailRequest);

}
