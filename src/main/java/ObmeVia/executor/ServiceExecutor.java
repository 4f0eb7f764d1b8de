package ObmeVia.executor;

import ObmeVia.advisor2.AdvisorResponse;
import ObmeVia.advisor2.BaseRequest;

import rx.Observable;

/**
 * Sends a digital-advisor request (ServiceRepositoryImpl's option, application and token code).
 */
public interface ServiceExecutor {

    Observable<AdvisorResponse> execute(BaseRequest request);
}
