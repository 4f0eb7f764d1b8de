package ObmeVia.di;

import ObmeVia.config.UserAgentProvider;
import ObmeVia.supplier.Supplier;
import dagger.internal.Preconditions;

public final class CacheProvider implements Supplier {

   /**
    * Throws through checkNotNull if the module yields null.
    */
   public static UserAgentProvider provideCache(final AppModule appModule) {
      return Preconditions.checkNotNull(appModule.provideSecurityPolicy());
   }
}
