/*
 * Declares the Retrofit endpoints for the remote video-call flow: queueing, session and status
 * checks, OTP generation and validation, address and call-center schedule checks, INE OCR and
 * manual validation, document upload, origination and result lookup. Each method POSTs its
 * argument as the request body and returns an RxJava 1 Observable that emits the parsed response;
 * the request runs only when that Observable is subscribed. VideoCallApiBuilder turns the builder
 * held by BaseApiBuilder into an implementation of this interface.
 */
package ObmeVia.videocall;

import retrofit2.http.POST;
import retrofit2.http.Body;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.forms2.AccountRequest;
import ObmeVia.forms2.OriginRequest;
import ObmeVia.forms2.EmptyRequest;
import ObmeVia.forms2.PaginatedRequest;
import ObmeVia.forms2.IdentityDocumentRequest;
import ObmeVia.forms2.IneScreenResponse;
import ObmeVia.forms2.RecordIdRequest;
import ObmeVia.forms2.DeleteMessageRequest;
import ObmeVia.forms2.MessageRecordRequest;
import ObmeVia.forms2.GeoLocationRequest;
import ObmeVia.forms2.ServiceFolioRequest;
import ObmeVia.forms2.VideoCallStatus;
import ObmeVia.forms2.IdImageRequest;
import ObmeVia.forms2.VoterIdRequest;
import ObmeVia.forms2.OtpRequest;

import rx.Observable;

public interface VideoCallApi {
    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the base URL of the
     * instance that mBuilder builds.
     */
    @POST("api/bdm/n4remota/videollamada/encolamiento/iniciar")
    Observable<BaseResponse> startQueue(@Body AccountRequest params);

    /**
     * Most endpoints here return BaseResponse; this one and a few others declare their own
     * response class, which decides how the body is parsed.
     */
    @POST("api/bdm/n4remota/validaciones/otp/generar")
    Observable<RecordIdRequest> generateOtp(@Body BaseRequest params);

    @POST("api/bdm/n4remota/validaciones/direccion")
    Observable<BaseResponse> validateAddress(@Body GeoLocationRequest params);

    @POST("api/bdm/n4remota/validaciones/callCenter/horario")
    Observable<BaseResponse> checkCallCenterSchedule(@Body BaseRequest params);

    @POST("api/bdm/n4remota/videollamada/paginador")
    Observable<PaginatedRequest> listSessions(@Body EmptyRequest params);

    @POST("api/bdm/n4remota/ocr/karalundi/ine")
    Observable<BaseResponse> ocrIne(@Body IdImageRequest params);

    @POST("api/bdm/n4remota/validaciones/direccion/pld")
    Observable<BaseResponse> validatePldAddress(@Body BaseRequest params);

    @POST("api/bdm/n4remota/videollamada/sesionActiva")
    Observable<BaseResponse> checkActiveSession(@Body BaseRequest params);

    @POST("api/bdm/n4remota/validaciones/otp/validar")
    Observable<BaseResponse> validateOtp(@Body OtpRequest params);

    @POST("api/bdm/n4remota/videollamada/originacion")
    Observable<BaseResponse> startOrigination(@Body OriginRequest params);

    @POST("api/bdm/n4remota/videollamada/resultado")
    Observable<DeleteMessageRequest> getResult(@Body BaseRequest params);

    @POST("api/bdm/n4remota/validaciones/identidad/cliente")
    Observable<MessageRecordRequest> validateCustomerIdentity(@Body BaseRequest params);

    @POST("api/bdm/n4remota/validaciones/ine/manual")
    Observable<BaseResponse> validateIneManual(@Body VoterIdRequest params);

    @POST("api/bdm/n4remota/documento/agregar")
    Observable<IneScreenResponse> addDocument(@Body IdentityDocumentRequest params);

    @POST("api/bdm/n4remota/videollamada/estatus/activa")
    Observable<VideoCallStatus> checkActiveStatus(@Body ServiceFolioRequest params);

    /**
     * Ties this interface to the BaseApiBuilder setup, which receives the session repository and
     * exposes mBuilder.
     */
    final class VideoCallApiBuilder extends BaseApiBuilder<VideoCallApi> {
        public VideoCallApiBuilder(SessionDataRepository context) {
            super(context);
        }

        @Override
        public VideoCallApi build() {
            // Each call builds a new Retrofit instance from mBuilder and a new proxy implementing
            // VideoCallApi, so calling build() per request repeats that work.
            return mBuilder.build().create(VideoCallApi.class);
        }
    }
}
