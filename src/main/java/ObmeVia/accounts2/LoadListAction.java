/*
 * Rx mapping step that hands the stored position and item list, plus each AccountResponse, to
 * collectSummaries and emits the item list. Unlike the actions that make static calls, it keeps a
 * repository reference, so collectSummaries runs on the instance it was built with.
 */
package ObmeVia.accounts2;

import rx.functions.Func1;
import ObmeVia.account4.AccountResponse;

import java.util.List;

public final class LoadListAction implements Func1 {
    public final  AccountRepository store;
    public final int position;
    public final List items;

    public LoadListAction(AccountRepository store,int position,List items){
        this.store = store;
        this.position = position;
        this.items = items;
    }

    @Override
    public final Object call(Object obj) {
        AccountRepository repository = store;
        int positionValue = position;
        List itemList = items;
        repository.collectSummaries(positionValue,itemList,(AccountResponse) obj);
        return itemList;
    }
}
