package ObmeVia.vm;

import ObmeVia.sm.SecurityAnswer;
import ObmeVia.sm.SeedTokenResponse;
import ObmeVia.uf.BaseResponse;

import java.util.List;

import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse;

import rx.c;

/**
 * Each call returns an rx Observable; no request is made until it is subscribed.
 */
public interface DeviceChangeApi {

    /**
     * The token identifies the device being deactivated in favor of this one.
     */
    c<ConfirmationResponse> confirmDevice(String tokenDeActivar);

    /**
     * A null forced value is passed through to the API unchanged.
     */
    c<BaseResponse> registerDevice(String deviceInfoRequest, String email, String phone, Boolean forced);

    c<SeedTokenResponse> confirmDevices(List<SecurityAnswer> securityAnswerList);
}
