/*
 * Rx mapping step bound to one request's account ids, an Android context and two lists. For each
 * AccountResponse it calls AccountRepository.access$1100 with all of them and emits the accounts
 * list, so downstream gets the list rather than the response.
 */
package ObmeVia.accounts2;

import rx.functions.Func1;
import ObmeVia.account4.AccountResponse;

import android.content.Context;

import java.util.List;

public final class FetchAccountsAction implements Func1 {
    public final String[] accountIds;
    public final Context context;
    public final List accounts;
    public final List summaries;

    public FetchAccountsAction(String[] accountIds, Context context, List accounts, List summaries){
        this.accountIds = accountIds;
        this.context = context;
        this.accounts = accounts;
        this.summaries = summaries;
    }

    @Override
    public final Object call(Object obj) {
        String[] accountIdsParam = accountIds;
        Context contextParam = context;
        List accountsList = accounts;
        AccountRepository.access$1100(accountIdsParam, contextParam, accountsList, summaries, (AccountResponse) obj);
        // The summaries list is passed to the call but not emitted; callers read it through their
        // own reference.
        return accountsList;
    }
}
