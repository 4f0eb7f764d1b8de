package ObmeVia.sendmoney4;

import ObmeVia.accounts2.AccountRepository;
import ObmeVia.background.IoScheduler;
import ObmeVia.gateway.AccountGateway;
import ObmeVia.gateway.AccountGatewayImpl;
import ObmeVia.mainthread.MainScheduler;
import ObmeVia.products.ProductCodeLists;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.subscription.SubscriptionFactory;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinationAccountRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission;

import rx.i;
import rx.j;

/**
 * Loads accounts and commissions, mapping them before switching threads to IO and then main.
 */
public class CommissionInteractor implements CommissionService {

    private final AccountGateway accountsApi;
    private j subscription = SubscriptionFactory.empty();
    private final AccountRepository commissionRepository;

    public CommissionInteractor(SessionDataRepository sessionDataRepository) {
        this.accountsApi = new AccountGatewayImpl(sessionDataRepository);
        this.commissionRepository = new AccountRepository(sessionDataRepository);
    }

    @Override
    public void loadAccountsAbove(i mArraySub, double amount) {
        // Fixed code set B, requested with the flag false.
        String[] codeSetB = ProductCodeLists.codeSetB;
        AccountListResponse account = new AccountListResponse();

        // The mapper runs on the IO scheduler because subscribeOn applies to the whole chain.
        subscription = commissionRepository.getAccountsByIds(codeSetB, false)
                .K(new AccountsFilterMapper(amount, account))
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .c0(mArraySub);
    }
    @Override
    public void loadAccountsByCurrency(i mArraySub, double amount, boolean isPen) {
        // true picks code set A, false picks code set B.
        String[] currencyCode = isPen ? ProductCodeLists.codeSetA : ProductCodeLists.codeSetB;
        AccountListResponse account = new AccountListResponse();

        // This path uses the mapper that also copies Calificador.
        subscription = commissionRepository.getAccountsByIds(currencyCode, false)
                .K(new CommissionAccountsMapper(amount, account))
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .c0(mArraySub);
    }
    @Override
    public void loadAccountsByIds(i mArraySub, double amount, String[] ids, boolean b) {
        AccountListResponse account = new AccountListResponse();

        // Ids and flag are passed on unchanged to the allowed-accounts query.
        subscription = commissionRepository.getAllowedAccountsFiltered(ids, b)
                .K(new AmountAccountsMapper(amount, account))
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .c0(mArraySub);
    }
    @Override
    public void fetchCommission(i<ResponseGetCommission> mArraySub, DestinationAccountRequest commissionRequest) {


        // The request is also given to the mapper, which uses its destination account value to
        // decide how the beneficiary name is handled.
        subscription = accountsApi.fetchCommission(commissionRequest)
                .K(new CommissionResponseMapper(commissionRequest))
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .c0(mArraySub);

    }


}
