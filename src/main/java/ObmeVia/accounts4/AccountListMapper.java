package ObmeVia.accounts4;

import ObmeVia.account4.AccountResponse;
import rx.functions.Func1;

import java.util.List;

// Collects the payroll accounts of a response into the given list and returns that list.
public final class AccountListMapper implements Func1 {
    /**
     * The caller's list is filled in place and returned, so repeated calls keep adding to the same
     * list.
     */
    public final List accounts;

    public AccountListMapper(List list) {
        this.accounts = list;
    }

    @Override
    public final Object call(Object obj) {
        return AccountRepositoryImpl.toAllowedAccounts(this.accounts, (AccountResponse) obj);
    }
}
