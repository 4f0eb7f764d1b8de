/*
 * Rx mapping step that calls AccountRepository.access$1800 with its flag, accounts list, account
 * ids and includeAll, plus each AccountResponse, and emits the accounts list. It holds one more
 * boolean than LoadFlaggedAction and calls a different repository method.
 */
package ObmeVia.accounts2;

import rx.functions.Func1;
import ObmeVia.account4.AccountResponse;

import java.util.List;

public final class LoadFilteredAction implements Func1 {
    public final boolean flag;
    public final List accounts;
    public final String[] accountIds;
    public final boolean includeAll;

    public LoadFilteredAction(boolean flag,List accounts,String[] accountIds,boolean includeAll){
        this.flag = flag;
        this.accounts = accounts;
        this.accountIds = accountIds;
        this.includeAll = includeAll;
    }

    @Override
    public final Object call(Object obj) {
        boolean flagParams = flag;
        List accountsList = accounts;
        String[] accountIdsParams = accountIds;
        boolean includeAllParams = includeAll;
        AccountRepository.access$1800(flagParams,accountsList,accountIdsParams,includeAllParams,(AccountResponse) obj);
        // The response is not emitted; downstream receives the list object that was passed to the
        // call.
        return accountsList;
    }
}
