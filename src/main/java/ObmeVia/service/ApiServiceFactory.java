package ObmeVia.service;

import dagger.internal.Preconditions;
import ObmeVia.notice.ProcessingNoticeApi;
import ObmeVia.supplier.Supplier;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Supplier {
    private final Retrofit.Builder builder;

    public ApiServiceFactory(Retrofit.Builder builder) {
        this.builder = builder;
    }

    @Override
    public ProcessingNoticeApi get() {
        return create(builder);
    }


    /**
     * Builds the notice service from the given Retrofit builder and passes it through
     * Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static ProcessingNoticeApi create(Retrofit.Builder builder) {
        return
            Preconditions.checkNotNullFromProvides(
                ServiceFactory.Companion.createMessagesService(
                    builder
                )
            );
    }
}
