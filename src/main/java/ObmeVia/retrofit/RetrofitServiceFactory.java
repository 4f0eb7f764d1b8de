/*
 * Supplies a RefundContract built from a held Retrofit.Builder. Both get and the static
 * createApiService delegate to ServiceFactory's companion, and checkNotNull throws a
 * NullPointerException if it returns null. Nothing is cached, so each get asks the factory again.
 */
package ObmeVia.retrofit;

import ObmeVia.contract2.RefundContract;
import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

import retrofit2.Retrofit;

public final class RetrofitServiceFactory implements Supplier<RefundContract> {
    private final Retrofit.Builder builder;

    public RetrofitServiceFactory(Retrofit.Builder builder) {
        this.builder = builder;
    }

    @Override
    public RefundContract get() {
        return createApiService(builder);
    }

    public static RefundContract createApiService(Retrofit.Builder builder) {
        return Preconditions.checkNotNull(ServiceFactory.Companion.createOptionsService(builder));
    }
}
