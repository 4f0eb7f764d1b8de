package ObmeVia.api;

import ObmeVia.advisor2.BaseRequest;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.unlock.UnlockRequest;
import ObmeVia.unlock.UnlockResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The unlock-user endpoints remote4.GatewayImpl calls. Paths are relative to the base URL that
 * BaseApiBuilder configures; the session refresh is the one LoginService posts to.
 */
public interface ApiClient {

    @POST("api/bdm/security/desbloqueo/autentica")
    Observable<UnlockResponse> authenticate(@Body UnlockRequest request);

    @POST("api/bdm/security/desbloqueo/valida")
    Observable<BaseResponse> validateOperation(@Body UnlockRequest request);

    /**
     * The body is a ProfileRequest carrying the user id and time stamp.
     */
    @POST("api/bdm/security/desbloqueo/perfil")
    Observable<BaseResponse> getUserProfile(@Body Object request);

    @POST("api/bdm/security/refrescaSession")
    Observable<BaseResponse> refreshToken(@Body BaseRequest request);

    final class Builder extends BaseApiBuilder<ApiClient> {
        public Builder(SessionDataRepository repository) {
            super(repository);
        }

        @Override
        public ApiClient build() {
            return mBuilder.build().create(ApiClient.class);
        }
    }
}
