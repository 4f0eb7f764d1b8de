/*
 * Supplies an AccountsContract by passing the stored session repository to
 * AppModule.provideSessionDataSource. The same path runs through get() or through the static
 * provideApi, which needs no provider instance.
 */
package ObmeVia.di;

import ObmeVia.sendaccounts2.AccountsContract;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.supplier.Supplier;
import dagger.internal.Preconditions;

public final class ApiProvider implements Supplier {
    private final AppModule instance;
    private final SessionDataRepository sessionDataRepository;

    public ApiProvider(AppModule instance, SessionDataRepository sessionDataRepository) {
        this.instance = instance;
        this.sessionDataRepository = sessionDataRepository;
    }

    @Override
    public AccountsContract get() {
        return provideApi(instance, sessionDataRepository);
    }


    public static AccountsContract provideApi(AppModule instance, SessionDataRepository sessionDataRepository) {
        // Dagger's checkNotNull throws NullPointerException when the module returns null, so
        // callers never receive a null contract.
        return Preconditions.checkNotNull(instance.provideSessionDataSource(sessionDataRepository));
    }
}
