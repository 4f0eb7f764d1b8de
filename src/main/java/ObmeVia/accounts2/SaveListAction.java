/*
 * Rx mapping step that calls collectAllowedAccounts on the stored repository with the item list,
 * the account ids and each AccountResponse, then emits the item list rather than the response.
 */
package ObmeVia.accounts2;

import rx.functions.Func1;
import ObmeVia.account4.AccountResponse;

import java.util.List;

public final class SaveListAction implements Func1 {
    public final AccountRepository store;
    public final List items;
    public final String[] accountIds;
    public SaveListAction(AccountRepository store, List items,String[] accountIds){
        this.store = store;
        this.items = items;
        this.accountIds = accountIds;
    }

    @Override
    public final Object call(Object obj) {
        AccountRepository repository = store;
        List itemList = items;
        // A null response casts without error and reaches collectAllowedAccounts as null.
        repository.collectAllowedAccounts(itemList,accountIds,(AccountResponse) obj);
        return itemList;
    }
}
