package ObmeVia.di;

import ObmeVia.session.SessionDataRepository;
import ObmeVia.supplier.Supplier;
import ObmeVia.util.DatabaseHelper;
import okhttp3.Interceptor;

public final class InterceptorProvider implements Supplier {

    /**
     * Wraps the module's auth interceptor, failing on a null result.
     */
    public static Interceptor provideInterceptor(AppModule instance, SessionDataRepository sessionDataRepository) {
        return DatabaseHelper.checkNotNull(instance.provideAuthInterceptor(sessionDataRepository));
    }
}
