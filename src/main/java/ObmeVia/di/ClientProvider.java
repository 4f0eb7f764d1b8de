/*
 * Supplies the SessionDataRepository from AppModule.provideSessionDataRepository, through get() or
 * the static provideClient. It throws NullPointerException if the module returns null.
 */
package ObmeVia.di;

import ObmeVia.session.SessionDataRepository;
import ObmeVia.supplier.Supplier;
import dagger.internal.Preconditions;

public final class ClientProvider implements Supplier {
    private final AppModule appModule;

    public ClientProvider(AppModule appModule) {
        this.appModule = appModule;
    }

    @Override
    public SessionDataRepository get() {
        return provideClient(appModule);
    }


   public static SessionDataRepository provideClient(final AppModule appModule) {
      return Preconditions.checkNotNull(appModule.provideSessionDataRepository());
   }
}
