/*
 * Passes the SessionDataRepository to BaseApiBuilder. On every build call it runs mBuilder.build()
 * again and creates an AccountService from the result.
 */
package mx.com.dradatro.bancadigital.profile.data.model;

import ObmeVia.accounts2.AccountService;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.session.SessionDataRepository;

public class AccountRequestBuilder extends BaseApiBuilder<AccountService> {

    public AccountRequestBuilder( SessionDataRepository sessionRepository ) {
        super( sessionRepository );
    }

    @Override
    public AccountService build() {
        return mBuilder.build().create( AccountService.class );
    }
}
