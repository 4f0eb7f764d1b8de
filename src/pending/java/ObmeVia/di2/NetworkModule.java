package ObmeVia.di2;

import ObmeVia.charge.ChargeQueryService;
import ObmeVia.helper.DatabaseHelper;
import ObmeVia.supplier.Supplier;

import retrofit2.Retrofit;

public final class NetworkModule implements Supplier {

    /**
     * Wraps the provided service in DatabaseHelper.checkNotNull, so a null result from the module
     * fails here rather than at first use.
     */
    public static ChargeQueryService createApi(Retrofit.Builder retrofit) {
        return DatabaseHelper.checkNotNull(ChargeModule.INSTANCE.provideChargeQueryService(retrofit));
    }

}
