package ObmeVia.di2;

import ObmeVia.charge.ChargeQueryService;
import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

import retrofit2.Retrofit;

public final class NetworkModule implements Supplier {
    private final Retrofit.Builder retrofit;

    public NetworkModule(Retrofit.Builder retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public ChargeQueryService get() {
        return createApi(retrofit);
    }


    /**
     * Wraps the provided service in Preconditions.checkNotNull, so a null result from the module
     * fails here rather than at first use.
     */
    public static ChargeQueryService createApi(Retrofit.Builder retrofit) {
        return Preconditions.checkNotNull(ChargeModule.INSTANCE.provideChargeQueryService(retrofit));
    }

}
