/*
 * Declares Retrofit endpoints for a liveness check, client photo validation, and token and license
 * lookups. Each method POSTs its argument as the body and returns an RxJava 1 Observable.
 * ZoomApiBuilder creates the implementation from BaseApiBuilder's mBuilder.
 */
package ObmeVia.zoom3;

import retrofit2.http.POST;
import retrofit2.http.Body;
import ObmeVia.license.LicenseRequest;
import ObmeVia.license.ContractDetailRequest;
import ObmeVia.face.request.FaceVerificationRequest;
import ObmeVia.face.request.ProfileUpdateRequest;
import ObmeVia.face.request.LivenessResponse;
import ObmeVia.face.request.ValidationResponse;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse;

import rx.Observable;

public interface ZoomApi {

    @POST("api/bdm/zoom/verificaRostroVivo/liveness")
    Observable<LivenessResponse> verifyLiveness(@Body FaceVerificationRequest params);

    /**
     * This path sits under the security prefix, while the other three use the zoom prefix.
     */
    @POST("api/bdm/security/RecogFac/valida/fotoCliente")
    Observable<ValidationResponse> verifyFacePhoto(@Body ProfileUpdateRequest params);

    /**
     * The token and license lookups both parse into LicenseSessionResponse.
     */
    @POST("api/bdm/zoom/consulta/token")
    Observable<LicenseSessionResponse> requestToken(@Body ContractDetailRequest params);

    @POST("api/bdm/zoom/consulta/licencia")
    Observable<LicenseSessionResponse> requestLicense(@Body LicenseRequest params);

    final class ZoomApiBuilder extends BaseApiBuilder<ZoomApi> {
        public ZoomApiBuilder(SessionDataRepository context) {
            super(context);
        }

        @Override
        public ZoomApi build() {
            // A new Retrofit instance and proxy are built on every call.
            return mBuilder.build().create(ZoomApi.class);
        }
    }
}
