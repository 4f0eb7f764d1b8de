package ObmeVia.videocall;

import ObmeVia.b90.o;
import ObmeVia.b90.a_2;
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

import rx.c;

/**
 * Endpoints for remote onboarding: video call queue, OTP, address, INE and document checks; every
 * call is a POST with its request as body.
 */
public interface VideoCallApi {
    @o("api/bdm/n4remota/videollamada/encolamiento/iniciar")
    c<BaseResponse> startQueue(@a_2 AccountRequest params);

    /**
     * Response type here is RecordIdRequest, not BaseResponse; callers must read that type.
     */
    @o("api/bdm/n4remota/validaciones/otp/generar")
    c<RecordIdRequest> generateOtp(@a_2 BaseRequest params);

    @o("api/bdm/n4remota/validaciones/direccion")
    c<BaseResponse> validateAddress(@a_2 GeoLocationRequest params);

    @o("api/bdm/n4remota/validaciones/callCenter/horario")
    c<BaseResponse> checkCallCenterSchedule(@a_2 BaseRequest params);

    /**
     * Takes an EmptyRequest body and answers with a PaginatedRequest.
     */
    @o("api/bdm/n4remota/videollamada/paginador")
    c<PaginatedRequest> listSessions(@a_2 EmptyRequest params);

    @o("api/bdm/n4remota/ocr/karalundi/ine")
    c<BaseResponse> ocrIne(@a_2 IdImageRequest params);

    @o("api/bdm/n4remota/validaciones/direccion/pld")
    c<BaseResponse> validatePldAddress(@a_2 BaseRequest params);

    @o("api/bdm/n4remota/videollamada/sesionActiva")
    c<BaseResponse> checkActiveSession(@a_2 BaseRequest params);

    /**
     * Validates a code created through generateOtp.
     */
    @o("api/bdm/n4remota/validaciones/otp/validar")
    c<BaseResponse> validateOtp(@a_2 OtpRequest params);

    @o("api/bdm/n4remota/videollamada/originacion")
    c<BaseResponse> startOrigination(@a_2 OriginRequest params);

    /**
     * Answers with DeleteMessageRequest as the response type.
     */
    @o("api/bdm/n4remota/videollamada/resultado")
    c<DeleteMessageRequest> getResult(@a_2 BaseRequest params);

    /**
     * Answers with MessageRecordRequest as the response type.
     */
    @o("api/bdm/n4remota/validaciones/identidad/cliente")
    c<MessageRecordRequest> validateCustomerIdentity(@a_2 BaseRequest params);

    @o("api/bdm/n4remota/validaciones/ine/manual")
    c<BaseResponse> validateIneManual(@a_2 VoterIdRequest params);

    /**
     * Answers with IneScreenResponse after the document is added.
     */
    @o("api/bdm/n4remota/documento/agregar")
    c<IneScreenResponse> addDocument(@a_2 IdentityDocumentRequest params);

    /**
     * Queried with a service folio; answers with VideoCallStatus.
     */
    @o("api/bdm/n4remota/videollamada/estatus/activa")
    c<VideoCallStatus> checkActiveStatus(@a_2 ServiceFolioRequest params);

    /**
     * Builds the client from the session-configured builder in BaseApiBuilder.
     */
    final class VideoCallApiBuilder extends BaseApiBuilder<VideoCallApi> {
        public VideoCallApiBuilder(SessionDataRepository context) {
            super(context);
        }

        @Override
        public VideoCallApi build() {
            // Creates the proxy for this interface from the configured builder.
            return mBuilder.e().b(VideoCallApi.class);
        }
    }
}
