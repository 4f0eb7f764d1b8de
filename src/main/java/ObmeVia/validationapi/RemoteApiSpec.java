package ObmeVia.validationapi;

import ObmeVia.face.request.ValidationResponse;
import ObmeVia.identitymodel.IdentityRequest;
import ObmeVia.identitymodel.IdentityResponse;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.validation3.ValidationRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit end points behind validation5.RemoteApi: the validation and the identity requests.
 */
public interface RemoteApiSpec {

    @POST("api/bdm/validaciones/validar")
    Observable<ValidationResponse> fetchData(@Body ValidationRequest request);

    @POST("api/bdm/validaciones/identidad")
    Observable<IdentityResponse> fetchList(@Body IdentityRequest request);

    class RemoteApiBuilder extends BaseApiBuilder<RemoteApiSpec> {

        public RemoteApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public RemoteApiSpec build() {
            return mBuilder.build().create(RemoteApiSpec.class);
        }
    }
}
