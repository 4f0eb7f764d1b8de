/*
 * Defines an asynchronous account-loading contract whose results are pushed to a caller-supplied
 * RxJava Subscriber rather than returned.
 */
package ObmeVia.sendmoney4;

import ObmeVia.model6.BaseRequest;
import ObmeVia.accounts6.AccountSelectionState;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountsData;

import rx.Subscriber;

public interface AccountProductsSource {
    ArrayList<String> getAccountIds();
    /**
     * Both loaders take the same request, flags and account, and differ only in what they emit:
     * AccountsData here, AccountSelectionState below.
     */
    void loadAccounts(Subscriber<AccountsData> mArraySub, BaseRequest baseRequest, boolean loadAll, boolean isAllowed, AccountProduct account);
    void loadAccountsFiltered(Subscriber<AccountSelectionState> mArraySub, BaseRequest baseRequest, boolean loadAll, boolean b, AccountProduct accountProduct);
}
