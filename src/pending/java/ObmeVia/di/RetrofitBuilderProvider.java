package ObmeVia.di;

import ObmeVia.model6.RxRetrofitProvider;
import ObmeVia.supplier.Supplier;
import ObmeVia.util.DatabaseHelper;
import retrofit2.Retrofit;

public final class RetrofitBuilderProvider implements Supplier {

    /**
     * Returns the module's builder unbuilt, so callers can still configure it.
     */
    public static Retrofit.Builder provideRetrofitBuilder(AppModule instance, RxRetrofitProvider rxRetrofitProvider) {
        return DatabaseHelper.checkNotNull(instance.provideRetrofitBuilder(rxRetrofitProvider));
    }
}
