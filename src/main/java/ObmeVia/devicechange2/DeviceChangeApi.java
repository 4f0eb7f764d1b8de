package ObmeVia.devicechange2;

import ObmeVia.b90.a_2;
import ObmeVia.b90.o;
import ObmeVia.basemodel.BaseApiBuilder;
import ObmeVia.basemodel.BaseResponse;
import ObmeVia.devicesecurity.SecurityQuestionsRequest;
import ObmeVia.devicesecurity.SeedTokenResponse;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.devicechange.data.model.ClientDataRequest;
import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse;
import mx.com.dradatro.bancadigital.devicechange.data.model.DeviceInfoRequest;

import rx.c;

/**
 * Device change flow endpoints, all sent as POST with a JSON body.
 */
public interface DeviceChangeApi {

    @o("api/bdm/validarpreguntas")
    c<SeedTokenResponse> validateQuestions(
            @a_2 SecurityQuestionsRequest request
    );

    @o("api/bdm/updateDisp")
    c<ConfirmationResponse> updateDevice(
            @a_2 DeviceInfoRequest request
    );

    @o("api/bdm/security/enviaSMSDisp")
    c<BaseResponse> sendSmsCode(
            @a_2 ClientDataRequest request
    );

    /**
     * Builds the client on the session-configured builder from BaseApiBuilder.
     */
    final class DeviceChangeApiFactory extends BaseApiBuilder<DeviceChangeApi> {

        public DeviceChangeApiFactory(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public DeviceChangeApi build() {
            return mBuilder.e().b(DeviceChangeApi.class);
        }
    }
}
