package ObmeVia.gateway;

import ObmeVia.accounts2.AccountRepository;
import ObmeVia.accounts6.AccountsPayload;
import ObmeVia.model6.BaseRequest;
import ObmeVia.sendmoney3.SendMoneyApi;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAccountsResponse;

import rx.Observable;

/**
 * TransferAccountsGateway over the send-money api's filter queries. Like
 * MovementsRepositoryImpl.getAccountsForTransfer, the response's accounts are replaced with the
 * stored accounts allowed for the given product codes.
 */
public class TransferAccountsGatewayImpl implements TransferAccountsGateway {

    private final SendMoneyApi api;
    private final AccountRepository accounts;

    public TransferAccountsGatewayImpl(SessionDataRepository session) {
        this.api = new SendMoneyApi.SendMoneyApiBuilder(session).build();
        this.accounts = new AccountRepository(session);
    }

    @Override
    public Observable<OperationAccountsResponse> loadOperation(BaseRequest request, String[] productCodes, boolean longFormat) {
        return api.filterAccounts(request).flatMap(response ->
                accounts.getAllowedAccounts(productCodes).map(allowed -> {
                    response.setAccounts(allowed);
                    return response;
                }));
    }

    @Override
    public Observable<AccountsPayload> loadAccountOperation(BaseRequest request, String[] productCodes, boolean longFormat) {
        return api.filterMobileAccounts(request).flatMap(payload ->
                accounts.getAllowedAccounts(productCodes).map(payload::setAccounts));
    }
}
