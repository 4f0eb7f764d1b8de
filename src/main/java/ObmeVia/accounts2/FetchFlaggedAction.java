/*
 * Rx mapping step that passes its stored flag, accounts list and account ids, with each incoming
 * AccountResponse, to AccountRepository.access$1600 and emits the accounts list.
 */
package ObmeVia.accounts2;

import rx.functions.Func1;
import ObmeVia.account4.AccountResponse;

import java.util.List;

public final class FetchFlaggedAction implements Func1 {
    public final boolean flag;
    public final List accounts;
    public final String[] accountIds;

    public FetchFlaggedAction(boolean flag, List accounts, String[] accountIds){
        this.flag = flag;
        this.accounts = accounts;
        this.accountIds = accountIds;
    }

    @Override
    public final Object call(Object obj) {
        boolean flagParam = flag;
        List accountsList = accounts;
        String[] accountIdsParam = accountIds;
        AccountRepository.access$1600(flagParam,accountsList,accountIdsParam,(AccountResponse) obj);
        // The same list instance is returned on every call, so a stream emitting several responses
        // hands downstream one shared list.
        return accountsList;
    }
}
