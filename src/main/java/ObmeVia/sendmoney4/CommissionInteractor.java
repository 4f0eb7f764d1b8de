/*
 * Starts the asynchronous loads behind the commission flow: three account queries against
 * AccountRepository and one commission call against AccountGateway. Each method runs its source
 * and mapper on the io scheduler, delivers to the caller's Subscriber on the Android main thread,
 * and stores the resulting Subscription in a shared field. Results reach the caller only through
 * that Subscriber.
 */
package ObmeVia.sendmoney4;

import ObmeVia.accounts2.AccountRepository;
import rx.schedulers.Schedulers;
import ObmeVia.gateway.AccountGateway;
import ObmeVia.gateway.AccountGatewayImpl;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.card.ProductCodeLists;
import ObmeVia.session.SessionDataRepository;
import rx.subscriptions.Subscriptions;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinationAccountRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission;

import rx.Subscriber;
import rx.Subscription;

public class CommissionInteractor implements CommissionService {

    private final AccountGateway accountsApi;
    /**
     * Starts empty and is replaced by every load call, so it refers only to the most recently
     * started pipeline.
     */
    private Subscription subscription = Subscriptions.empty();
    private final AccountRepository commissionRepository;

    public CommissionInteractor(SessionDataRepository sessionDataRepository) {
        this.accountsApi = new AccountGatewayImpl(sessionDataRepository);
        this.commissionRepository = new AccountRepository(sessionDataRepository);
    }

    @Override
    public void loadAccountsAbove(Subscriber mArraySub, double amount) {
        String[] codeSetB = ProductCodeLists.codeSetB;
        // A fresh response is created on each call, because the mapper fills and returns this very
        // instance.
        AccountListResponse account = new AccountListResponse();

        subscription = commissionRepository.getAccountsByIds(codeSetB, false)
                .map(new AccountsFilterMapper(amount, account))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mArraySub);
    }
    @Override
    public void loadAccountsByCurrency(Subscriber mArraySub, double amount, boolean isPen) {
        // isPen true selects codeSetA and false selects codeSetB. Apart from the code set, this
        // method differs from loadAccountsAbove by mapping with CommissionAccountsMapper, which
        // also keeps each account's calificador.
        String[] currencyCode = isPen ? ProductCodeLists.codeSetA : ProductCodeLists.codeSetB;
        AccountListResponse account = new AccountListResponse();

        subscription = commissionRepository.getAccountsByIds(currencyCode, false)
                .map(new CommissionAccountsMapper(amount, account))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mArraySub);
    }
    @Override
    public void loadAccountsByIds(Subscriber mArraySub, double amount, String[] ids, boolean b) {
        AccountListResponse account = new AccountListResponse();

        // Here the ids come from the caller and go, together with flag b, to
        // getAllowedAccountsFiltered instead of a fixed code list.
        subscription = commissionRepository.getAllowedAccountsFiltered(ids, b)
                .map(new AmountAccountsMapper(amount, account))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mArraySub);
    }
    @Override
    public void fetchCommission(Subscriber<ResponseGetCommission> mArraySub, DestinationAccountRequest commissionRequest) {


        // The mapper receives the request itself, because a field of the request decides how the
        // beneficiary's first name is cleaned.
        subscription = accountsApi.getCommission(commissionRequest)
                .map(new CommissionResponseMapper(commissionRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mArraySub);

    }


}
