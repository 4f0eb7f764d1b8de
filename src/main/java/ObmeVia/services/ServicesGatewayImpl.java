package ObmeVia.services;

import ObmeVia.forms2.AccountRequest;
import ObmeVia.forms2.DeleteMessageRequest;
import ObmeVia.forms2.EmptyRequest;
import ObmeVia.forms2.GeoLocationRequest;
import ObmeVia.forms2.IdImageRequest;
import ObmeVia.forms2.IdentityDocumentRequest;
import ObmeVia.forms2.IneScreenResponse;
import ObmeVia.forms2.MessageRecordRequest;
import ObmeVia.forms2.OriginRequest;
import ObmeVia.forms2.OtpRequest;
import ObmeVia.forms2.PaginatedRequest;
import ObmeVia.forms2.RecordIdRequest;
import ObmeVia.forms2.ServiceFolioRequest;
import ObmeVia.forms2.VideoCallStatus;
import ObmeVia.forms2.VoterIdRequest;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.videocall.VideoCallApi;

import rx.Observable;

/**
 * ServicesGateway over the remote-opening endpoints (VideoCallApi), built on the given session
 * store so the responses' session tokens are kept.
 */
public class ServicesGatewayImpl implements ServicesGateway {

    private final VideoCallApi api;

    public ServicesGatewayImpl(SessionDataRepository sessionDataRepository) {
        api = new VideoCallApi.VideoCallApiBuilder(sessionDataRepository).build();
    }

    /** The origin of the flow (enrolment or upgrade) that starts the opening. */
    @Override
    public Observable<BaseResponse> sendFlowOrigin(OriginRequest request) {
        return api.startOrigination(request);
    }

    /** The step the customer resumes at ("paginador"). */
    @Override
    public Observable<PaginatedRequest> fetchPaginated(EmptyRequest request) {
        return api.listSessions(request);
    }

    @Override
    public Observable<BaseResponse> sendLocation(GeoLocationRequest request) {
        return api.validateAddress(request);
    }

    /** The anti-money-laundering check of the customer's address. */
    @Override
    public Observable<BaseResponse> requestBaseData(BaseRequest<?> request) {
        return api.validatePldAddress(request);
    }

    /** Sends the SMS code for the video call. */
    @Override
    public Observable<RecordIdRequest> fetchRecordId(BaseRequest<?> request) {
        return api.generateOtp(request);
    }

    @Override
    public Observable<BaseResponse> sendOtp(OtpRequest request) {
        return api.validateOtp(request);
    }

    /** Whether the call centre is open. */
    @Override
    public Observable<BaseResponse> requestPlans(BaseRequest<?> request) {
        return api.checkCallCenterSchedule(request);
    }

    /** Queues the account for a video call with an advisor. */
    @Override
    public Observable<BaseResponse> sendAccount(AccountRequest request) {
        return api.startQueue(request);
    }

    /** Keeps the session of the video call active. */
    @Override
    public Observable<BaseResponse> requestSession(BaseRequest<?> request) {
        return api.checkActiveSession(request);
    }

    /** The identification's images for OCR. */
    @Override
    public Observable<BaseResponse> sendIdImages(IdImageRequest request) {
        return api.ocrIne(request);
    }

    /** The identification's data typed in by hand. */
    @Override
    public Observable<BaseResponse> validateVoterId(VoterIdRequest request) {
        return api.validateIneManual(request);
    }

    @Override
    public Observable<IneScreenResponse> validateIdentityDocument(IdentityDocumentRequest request) {
        return api.addDocument(request);
    }

    /** The identity check of the customer with the captured documents. */
    @Override
    public Observable<MessageRecordRequest> fetchMessageRecord(BaseRequest<?> request) {
        return api.validateCustomerIdentity(request);
    }

    @Override
    public Observable<VideoCallStatus> fetchVideoCallStatus(ServiceFolioRequest request) {
        return api.checkActiveStatus(request);
    }

    /** The result of the opening after the video call. */
    @Override
    public Observable<DeleteMessageRequest> fetchDeleteMessage(BaseRequest<?> request) {
        return api.getResult(request);
    }
}
