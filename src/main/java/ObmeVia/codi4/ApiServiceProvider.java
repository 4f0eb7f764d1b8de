/*
 * Supplier that, on every get call, builds a Retrofit instance from the stored builder and creates
 * a CodiService from it. Dagger's checkNotNull throws NullPointerException if creation yields
 * null.
 */
package ObmeVia.codi4;

import ObmeVia.codi8.CodiService;
import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements Supplier {
    private final Retrofit.Builder retrofit;

    public ApiServiceProvider(Retrofit.Builder retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public CodiService get() {
        return createApiService(retrofit);
    }


    public static CodiService createApiService(Retrofit.Builder retrofit) {
        return Preconditions.checkNotNull(retrofit.build().create(CodiService.class));
    }
}
