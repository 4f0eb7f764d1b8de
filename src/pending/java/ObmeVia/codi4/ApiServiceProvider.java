package ObmeVia.codi4;

import ObmeVia.codi8.CodiService;
import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements Supplier {

    /**
     * The retrofit builder is passed through to the factory, and a null service is rejected.
     */
    public static CodiService createApiService(Retrofit.Builder retrofit) {
        return Preconditions.checkNotNull(retrofit.build().create(CodiService.class));
    }
}
