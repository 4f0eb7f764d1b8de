/*
 * Rx mapping step that pairs its stored AccountAllowed with each AccountResponse in a call to
 * AccountRepository.access$800 and emits the account, not the response.
 */
package ObmeVia.accounts2;

import rx.functions.Func1;
import ObmeVia.account4.AccountResponse;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

public final class SetAccountAction implements Func1{
    public final AccountAllowed account;

    public SetAccountAction(AccountAllowed account){
        this.account = account;
    }

    @Override
    public final Object call(Object obj) {
        AccountAllowed accountParam = this.account;
        AccountRepository.access$800(accountParam, (AccountResponse) obj);
        return accountParam;
    }
}
