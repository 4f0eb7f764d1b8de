package ObmeVia.di;

import ObmeVia.model6.RxRetrofitProvider;
import ObmeVia.supplier.Supplier;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class RetrofitBuilderProvider implements Supplier {

    /**
     * Returns the module's builder unbuilt, so callers can still configure it.
     */
    public static Retrofit.Builder provideRetrofitBuilder(AppModule instance, RxRetrofitProvider rxRetrofitProvider) {
        return Preconditions.checkNotNull(instance.provideRetrofitBuilder(rxRetrofitProvider));
    }
}
