/*
 * Rx mapping step that gives its stored AccountAllowed and each AccountResponse to
 * AccountRepository.access$1400 and emits that same account object, so downstream sees it only
 * after the call has run.
 */
package ObmeVia.accounts2;

import rx.functions.Func1;
import ObmeVia.account4.AccountResponse;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

public final class SelectAccountAction implements Func1 {
    public final AccountAllowed account;

    public SelectAccountAction(AccountAllowed account){
        this.account = account;
    }

    @Override
    public final Object call(Object obj) {
        AccountAllowed accountAllowed = this.account;
        AccountRepository.access$1400(accountAllowed, (AccountResponse) obj);
        return accountAllowed;
    }
}
