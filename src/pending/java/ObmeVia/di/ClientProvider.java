package ObmeVia.di;

import ObmeVia.session.SessionDataRepository;
import ObmeVia.supplier.Supplier;
import ObmeVia.util.DatabaseHelper;

public final class ClientProvider implements Supplier {

   /**
    * The module's repository, checked for null.
    */
   public static SessionDataRepository provideClient(final AppModule appModule) {
      return DatabaseHelper.checkNotNull(appModule.provideSessionDataRepository());
   }
}
