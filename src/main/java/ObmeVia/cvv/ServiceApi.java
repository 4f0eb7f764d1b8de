package ObmeVia.cvv;

import ObmeVia.email.EmailRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.statements.ContractRequest;
import ObmeVia.statements.RfcData;
import ObmeVia.statements.StatementOrderRequest;
import ObmeVia.statements.StatementRequest;
import ObmeVia.accountstatement.AccountRequest;
import ObmeVia.accountstatement.AccountStatementResponse;
import ObmeVia.accountstatement.CardLocationRequest;
import ObmeVia.accountstatement.StatementQueryResponse;
import ObmeVia.accountstatement.StatementStatusRequest;
import ObmeVia.accountstatement.StatementWrapperResponse;

import rx.c;

/**
 * Contract for the account-statement and verification-email calls. Each method returns the
 * asynchronous result type used throughout these APIs.
 */
public interface ServiceApi {

    /**
     * The summary, basic and update calls all yield RfcData, so callers cannot tell the three
     * apart by result type.
     */
    c<RfcData> requestStatementSummary(StatementOrderRequest statementOrderRequest);

    c<StatementQueryResponse> requestStatementDetail(AccountRequest accountRequest);

    c<RfcData> requestStatementBasic(StatementRequest statementRequest);

    c<StatementWrapperResponse> requestStatementStatus(StatementStatusRequest statementStatusRequest);

    c<AccountStatementResponse> requestStatementPayment(CardLocationRequest cardRequest);

    c<RfcData> requestStatementUpdate(ContractRequest contractRequest);

    /**
     * Verification email gives only a BaseResponse and no statement payload.
     */
    c<BaseResponse> requestVerificationEmail(EmailRequest emailRequest);

}
