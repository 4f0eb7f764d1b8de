package ObmeVia.service;

import ObmeVia.forms2.RecordIdRequest;
import ObmeVia.loan2.ServicesRepositoryImpl;
import ObmeVia.model6.BaseResponse;

import rx.Observable;

/**
 * The remote level-4 opening services (ServicesRepositoryImpl) under the name the video-call
 * screens use, with the two calls they make by their own names.
 */
public class ElectorIdServiceImpl extends ServicesRepositoryImpl {

    /**
     * Keeps the remote-opening session alive during the video call: the session call, which
     * ConservarSesionService repeats every few minutes.
     */
    public Observable<BaseResponse> keepSessionAlive() {
        return fetchSession();
    }

    /** Sends the SMS code for the video call; the answer carries the message record id. */
    public Observable<RecordIdRequest> requestRecordId() {
        return fetchSummary();
    }
}
