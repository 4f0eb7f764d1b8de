package ObmeVia.datasource2;

import ObmeVia.loading.LoadResult;
import ObmeVia.model6.BaseRequest;

import rx.Subscriber;

/**
 * Loads the result of a request and reports it to the given callback.
 */
public interface DataSource {
  void load(Subscriber<LoadResult> callback, BaseRequest baseRequest);
}
