/*
 * Rx mapping step that calls AccountRepository.access$1900 with its flag, account ids and accounts
 * list together with each AccountResponse, and emits the accounts list. Its fields run flag, ids,
 * list, unlike FetchFlaggedAction's flag, list, ids, and the call keeps that order.
 */
package ObmeVia.accounts2;

import rx.functions.Func1;
import ObmeVia.account4.AccountResponse;

import java.util.List;

public final class RefreshAccountsAction implements Func1 {

    public final boolean flag;
    public final String[] accountIds;
    public final List accounts;

    public RefreshAccountsAction(boolean flag,String[] accountIds,List accounts){
        this.flag = flag;
        this.accountIds = accountIds;
        this.accounts = accounts;
    }

    @Override
    public final Object call(Object obj) {
        boolean flagParam = flag;
        String[] accountIdsParam = accountIds;
        List accountsParam = accounts;
        AccountRepository.access$1900(flagParam,accountIdsParam,accountsParam,(AccountResponse) obj);
        return accountsParam;
    }
}
