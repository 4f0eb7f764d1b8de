/*
 * Rx mapping step shaped like SetAccountAction and SelectAccountAction but calling
 * AccountRepository.access$1300; it emits the stored AccountAllowed once that call returns.
 */
package ObmeVia.accounts2;

import rx.functions.Func1;
import ObmeVia.account4.AccountResponse;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

public final class UpdateAccountAction implements Func1{
    public final AccountAllowed account;

    public UpdateAccountAction(AccountAllowed account){
        this.account = account;
    }

    @Override
    public final Object call(Object obj) {
        AccountAllowed accountParam = account;
        AccountRepository.access$1300(accountParam, (AccountResponse) obj);
        return accountParam;
    }
}
