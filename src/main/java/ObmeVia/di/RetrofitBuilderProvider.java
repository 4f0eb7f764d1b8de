/*
 * Supplies a Retrofit.Builder that AppModule.provideRetrofitBuilder configures from the given
 * RxRetrofitProvider. get() forwards to the static method, so injected and direct callers get the
 * same result.
 */
package ObmeVia.di;

import ObmeVia.model6.RxRetrofitProvider;
import ObmeVia.supplier.Supplier;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class RetrofitBuilderProvider implements Supplier {
    private final AppModule instance;
    private final RxRetrofitProvider rxRetrofitProvider;

    public RetrofitBuilderProvider(AppModule instance, RxRetrofitProvider rxRetrofitProvider) {
        this.instance = instance;
        this.rxRetrofitProvider = rxRetrofitProvider;
    }

    @Override
    public Retrofit.Builder get() {
        return provideRetrofitBuilder(instance, rxRetrofitProvider);
    }


    public static Retrofit.Builder provideRetrofitBuilder(AppModule instance, RxRetrofitProvider rxRetrofitProvider) {
        // No caching here: each call asks the module again, and a null builder throws
        // NullPointerException.
        return Preconditions.checkNotNull(instance.provideRetrofitBuilder(rxRetrofitProvider));
    }
}
