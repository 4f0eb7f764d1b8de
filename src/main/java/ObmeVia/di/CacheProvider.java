/*
 * Supplies the UserAgentProvider that AppModule.provideSecurityPolicy returns; get() just forwards
 * to the static provideCache, so both routes behave the same.
 */
package ObmeVia.di;

import ObmeVia.config.UserAgentProvider;
import ObmeVia.supplier.Supplier;
import dagger.internal.Preconditions;

public final class CacheProvider implements Supplier {
    private final AppModule appModule;

    public CacheProvider(AppModule appModule) {
        this.appModule = appModule;
    }

    @Override
    public UserAgentProvider get() {
        return provideCache(appModule);
    }


   public static UserAgentProvider provideCache(final AppModule appModule) {
      // A null from the module becomes a NullPointerException here.
      return Preconditions.checkNotNull(appModule.provideSecurityPolicy());
   }
}
