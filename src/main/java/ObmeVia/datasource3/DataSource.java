package ObmeVia.datasource3;

import ObmeVia.base.BaseRequest;
import ObmeVia.result.LoadResult;

import rx.c;

/**
 * Represents a data source that is responsible for fetching data from an API.
 */
public interface DataSource {

    /**
     * Takes a raw BaseRequest; the result type is fixed to LoadResult.
     */
    c<LoadResult> fetch(BaseRequest request);

}
