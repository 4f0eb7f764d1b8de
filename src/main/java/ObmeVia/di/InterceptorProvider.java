/*
 * Supplies the OkHttp Interceptor that AppModule.provideAuthInterceptor builds from the stored
 * session repository. The instance method and the static provideInterceptor share one path.
 */
package ObmeVia.di;

import ObmeVia.session.SessionDataRepository;
import ObmeVia.supplier.Supplier;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class InterceptorProvider implements Supplier {
    private final AppModule instance;
    private final SessionDataRepository sessionDataRepository;

    public InterceptorProvider(AppModule instance, SessionDataRepository sessionDataRepository) {
        this.instance = instance;
        this.sessionDataRepository = sessionDataRepository;
    }

    @Override
    public Interceptor get() {
        return provideInterceptor(instance, sessionDataRepository);
    }


    public static Interceptor provideInterceptor(AppModule instance, SessionDataRepository sessionDataRepository) {
        // Nothing is cached here: each get() calls the module again, and a null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(instance.provideAuthInterceptor(sessionDataRepository));
    }
}
