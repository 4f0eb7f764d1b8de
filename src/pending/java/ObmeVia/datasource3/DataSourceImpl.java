package ObmeVia.datasource3;

import ObmeVia.session.SessionDataRepository;
import ObmeVia.dataapi.DataApiSpec;
import ObmeVia.advisor2.BaseRequest;
import ObmeVia.result.LoadResult;

import rx.Observable;

/**
 * Perform fetch by calling the data API.
 */
public class DataSourceImpl implements DataSource {

    private final DataApiSpec dataApi;

    public DataSourceImpl(SessionDataRepository tokenProvider) {
        // The API spec is built once per data source from the given token provider.
        this.dataApi = new DataApiSpec.DataApiBuilder(tokenProvider).build();
    }

    /**
     * Returns a observable with the load result containing the fetched data.
     *
     * @param request the data request
     * @return an observable with the load result
     */
    @Override
    public Observable<LoadResult> fetch(BaseRequest request) {
        // IdentityMapper casts its argument to LoadResult and returns it unchanged, so any other
        // type from dataApi fails here.
        return dataApi.fetch(request).map(IdentityMapper.INSTANCE);
    }
}
