package ObmeVia.retrofit;

import ObmeVia.contract2.RefundContract;
import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

import retrofit2.Retrofit;

/**
 * Builds the refund API service from a Retrofit builder.
 */
public final class RetrofitServiceFactory implements Supplier<RefundContract> {

    public static RefundContract createApiService(s.b builder) {
        // Fails at creation rather than at first use when the factory returns null.
        return Preconditions.checkNotNull(ServiceFactory.Companion.createService(builder));
    }
}
