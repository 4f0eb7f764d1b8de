package ObmeVia.codi4;

import ObmeVia.codiservice.CodiService;
import ObmeVia.helper.DatabaseHelper;
import ObmeVia.supplier.Supplier;

import retrofit2.s;

public final class ApiServiceProvider implements Supplier {

    /**
     * The retrofit builder is passed through to the factory, and a null service is rejected.
     */
    public static CodiService createApiService(s.b retrofit) {
        return DatabaseHelper.checkNotNull(CoDiData.factory.provideApiService(retrofit));
    }
}
