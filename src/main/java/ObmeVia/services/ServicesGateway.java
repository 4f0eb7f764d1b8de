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

import rx.Observable;

/**
 * The remote level-4 opening services as ServicesRepositoryImpl calls them: one call per service
 * of the flow (origin, step, address, SMS code, call-centre hours, call queue, documents, identity,
 * call state and result).
 */
public interface ServicesGateway {

    Observable<BaseResponse> sendFlowOrigin(OriginRequest request);

    Observable<PaginatedRequest> fetchPaginated(EmptyRequest request);

    Observable<BaseResponse> sendLocation(GeoLocationRequest request);

    Observable<BaseResponse> requestBaseData(BaseRequest<?> request);

    Observable<RecordIdRequest> fetchRecordId(BaseRequest<?> request);

    Observable<BaseResponse> sendOtp(OtpRequest request);

    Observable<BaseResponse> requestPlans(BaseRequest<?> request);

    Observable<BaseResponse> sendAccount(AccountRequest request);

    Observable<BaseResponse> requestSession(BaseRequest<?> request);

    Observable<BaseResponse> sendIdImages(IdImageRequest request);

    Observable<BaseResponse> validateVoterId(VoterIdRequest request);

    Observable<IneScreenResponse> validateIdentityDocument(IdentityDocumentRequest request);

    Observable<MessageRecordRequest> fetchMessageRecord(BaseRequest<?> request);

    Observable<VideoCallStatus> fetchVideoCallStatus(ServiceFolioRequest request);

    Observable<DeleteMessageRequest> fetchDeleteMessage(BaseRequest<?> request);
}
