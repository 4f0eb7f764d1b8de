/*
 * Rx mapping step that passes flag, accounts list and account ids with each AccountResponse to
 * AccountRepository.access$1700 and emits the accounts list. It has the same fields as
 * FetchFlaggedAction but calls access$1700 instead of access$1600.
 */
package ObmeVia.accounts2;

import rx.functions.Func1;
import ObmeVia.account4.AccountResponse;

import java.util.List;

public final class LoadFlaggedAction implements Func1{
    public final boolean flag;
    public final List accounts;
    public final String[] accountIds;

    public LoadFlaggedAction(boolean flag,List accounts,String[] accountIds){
        this.flag = flag;
        this.accounts = accounts;
        this.accountIds = accountIds;
    }

    @Override
    public final Object call(Object obj) {
        boolean flagParam = flag;
        List accountsList = accounts;
        String[] accountIdsParam = accountIds;
        AccountRepository.access$1700(flagParam,accountsList,accountIdsParam,(AccountResponse) obj);
        return accountsList;
    }
}
