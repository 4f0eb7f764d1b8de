/*
 * Supplies a CodiService built from a Retrofit.Builder through
 * RetrofitServiceFactory.ServiceCreator.createClarificationsService; get and the static create do
 * the same work.
 */
package ObmeVia.network;

import ObmeVia.codi5.CodiService;
import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

import retrofit2.Retrofit;

public final class RetrofitServiceFactory2 implements Supplier {
    private final Retrofit.Builder builder;

    public RetrofitServiceFactory2(Retrofit.Builder builder) {
        this.builder = builder;
    }

    @Override
    public CodiService get() {
        return create(builder);
    }

    /**
     * A null from the creator fails in checkNotNullFromProvides instead of being handed out.
     */
    public static CodiService create(Retrofit.Builder builder) {
        return Preconditions.checkNotNullFromProvides(RetrofitServiceFactory.ServiceCreator.createClarificationsService(builder));
    }
}
