package ObmeVia.retrofit;

import ObmeVia.contract2.RefundContract;
import ObmeVia.helper.DatabaseHelper;
import ObmeVia.supplier.Supplier;

import retrofit2.Retrofit;

/**
 * Builds the refund API service from a Retrofit builder.
 */
public final class RetrofitServiceFactory implements Supplier<RefundContract> {

    public static RefundContract createApiService(s.b builder) {
        // Fails at creation rather than at first use when the factory returns null.
        return DatabaseHelper.checkNotNull(ServiceFactory.Companion.createService(builder));
    }
}
