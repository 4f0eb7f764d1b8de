package ObmeVia.zoom3;

import ObmeVia.b90.o;
import ObmeVia.b90.a_2;
import ObmeVia.zoomsession.LicenseRequest;
import ObmeVia.zoomsession.ContractDetailRequest;
import ObmeVia.face.FaceVerificationRequest;
import ObmeVia.face.ProfileUpdateRequest;
import ObmeVia.face.LivenessResponse;
import ObmeVia.face.ValidationResponse;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse;

import rx.c;

/**
 * Endpoints for face liveness and photo checks and for token and license queries; every call is a
 * POST with its request as body.
 */
public interface ZoomApi {

    @o("api/bdm/zoom/verificaRostroVivo/liveness")
    c<LivenessResponse> verifyLiveness(@a_2 FaceVerificationRequest params);

    @o("api/bdm/security/RecogFac/valida/fotoCliente")
    c<ValidationResponse> verifyFacePhoto(@a_2 ProfileUpdateRequest params);

    /**
     * Token and license both answer with LicenseSessionResponse.
     */
    @o("api/bdm/zoom/consulta/token")
    c<LicenseSessionResponse> requestToken(@a_2 ContractDetailRequest params);

    @o("api/bdm/zoom/consulta/licencia")
    c<LicenseSessionResponse> requestLicense(@a_2 LicenseRequest params);

    /**
     * Builds the client from the session-configured builder in BaseApiBuilder.
     */
    final class ZoomApiBuilder extends BaseApiBuilder<ZoomApi> {
        public ZoomApiBuilder(SessionDataRepository context) {
            super(context);
        }

        @Override
        public ZoomApi build() {
            // Creates the proxy for this interface from the configured builder.
            return mBuilder.e().b(ZoomApi.class);
        }
    }
}
