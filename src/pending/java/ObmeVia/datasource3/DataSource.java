package ObmeVia.datasource3;

import ObmeVia.advisor2.BaseRequest;
import ObmeVia.result.LoadResult;

import rx.Observable;

/**
 * Represents a data source that is responsible for fetching data from an API.
 */
public interface DataSource {

    /**
     * Takes a raw BaseRequest; the result type is fixed to LoadResult.
     */
    Observable<LoadResult> fetch(BaseRequest request);

}
