package ObmeVia.service;

import ObmeVia.helper.DatabaseHelper;
import ObmeVia.notice.ProcessingNoticeApi;
import ObmeVia.supplier.Supplier;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Supplier {

    /**
     * Builds the notice service from the given Retrofit builder and passes it through
     * DatabaseHelper.require before it is returned.
     */
    public static ProcessingNoticeApi create(Retrofit.Builder builder) {
        return
            DatabaseHelper.require(
                ServiceFactory.Companion.create(
                    builder
                )
            );
    }
}
