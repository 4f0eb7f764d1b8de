/*
 * Declares three Retrofit POST endpoints for the device-change flow, plus a nested factory that
 * turns them into a callable client. Each method sends its request object as the JSON body and
 * returns the reply as an rx.Observable. Callers get an instance through
 * DeviceChangeApiFactory.build(), which uses the builder that BaseApiBuilder sets up from the
 * session repository.
 */
package ObmeVia.devicechange2;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseResponse;
import ObmeVia.devicedata.DeviceInfoRequest;
import ObmeVia.devicedata.SeedTokenResponse;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.devicechange.data.model.ClientDataRequest;
import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.DeviceUpdateRequest;

import rx.Observable;

public interface DeviceChangeApi {

    @POST("api/bdm/validarpreguntas")
    Observable<SeedTokenResponse> validateQuestions(
            @Body DeviceInfoRequest request
    );

    @POST("api/bdm/updateDisp")
    Observable<ConfirmationResponse> updateDevice(
            @Body DeviceUpdateRequest request
    );

    @POST("api/bdm/security/enviaSMSDisp")
    Observable<BaseResponse> sendSmsCode(
            @Body ClientDataRequest request
    );

    final class DeviceChangeApiFactory extends BaseApiBuilder<DeviceChangeApi> {

        public DeviceChangeApiFactory(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public DeviceChangeApi build() {
            // Calls build() on the inherited mBuilder each time, so every call creates a new
            // Retrofit instance and a new proxy.
            return mBuilder.build().create(DeviceChangeApi.class);
        }
    }
}
