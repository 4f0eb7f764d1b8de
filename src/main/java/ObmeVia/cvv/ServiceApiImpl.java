/*
 * The StatementApi client is created once in the constructor from the session repository and
 * reused by every call. Each method hands its argument over unchanged and returns the client's
 * Observable without adding any handling of its own.
 */
package ObmeVia.cvv;

import ObmeVia.cvv2.StatementApi;
import ObmeVia.email.EmailRequest;
import ObmeVia.session.SessionDataRepository;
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

/**
 * Adapter that fulfills the ServiceApi contract by delegating calls to StatementApi.
 */
public class ServiceApiImpl implements ServiceApi {

    private final StatementApi delegate;

    public ServiceApiImpl(SessionDataRepository dataRepository) {
        delegate = new StatementApi.Builder(dataRepository).build();
    }

    @Override
    public Observable<RfcData> requestStatementSummary(StatementOrderRequest statementOrderRequest) {
        // Summary requests map to sendStatement, and basic ones map to sendAccountStatement; both
        // return RfcData.
        return delegate.sendStatement(statementOrderRequest);
    }

    @Override
    public Observable<StatementQueryResponse> requestStatementDetail(AccountRequest accountRequest) {
        // Detail requests map to queryPeriods, which returns a StatementQueryResponse.
        return delegate.queryPeriods(accountRequest);
    }

    @Override
    public Observable<RfcData> requestStatementBasic(StatementRequest statementRequest) {
        return delegate.sendAccountStatement(statementRequest);
    }

    @Override
    public Observable<StatementWrapperResponse> requestStatementStatus(ObmeVia.account5.ContractRequest statementStatusRequest) {
        // Status requests use the account5 ContractRequest and map to queryAccountStatement.
        return delegate.queryAccountStatement(statementStatusRequest);
    }

    @Override
    public Observable<AccountStatementResponse> requestStatementPayment(CardLocationRequest cardRequest) {
        // Payment requests map to queryCreditPeriods with a card location request.
        return delegate.queryCreditPeriods(cardRequest);
    }

    @Override
    public Observable<RfcData> requestStatementUpdate(ContractRequest contractRequest) {
        // Updates use statements.ContractRequest and map to sendCreditStatement.
        return delegate.sendCreditStatement(contractRequest);
    }

    @Override
    public Observable<BaseResponse> requestVerificationEmail(EmailRequest emailRequest) {
        // The verification email also goes through the statement client.
        return delegate.sendVerificationEmail(emailRequest);
    }
}
