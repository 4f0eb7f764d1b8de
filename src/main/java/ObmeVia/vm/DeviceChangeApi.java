/*
 * Declares three device-change calls returning Observables: confirming with a deactivation token,
 * registering a device with email, phone and a forced flag, and confirming with a list of security
 * answers.
 */
package ObmeVia.vm;

import ObmeVia.devicedata.SecurityAnswer;
import ObmeVia.devicedata.SeedTokenResponse;
import ObmeVia.model6.BaseResponse;

import java.util.List;

import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse;

import rx.Observable;

public interface DeviceChangeApi {

    Observable<ConfirmationResponse> confirmDevice(String tokenDeActivar);

    Observable<BaseResponse> registerDevice(String deviceInfoRequest, String email, String phone, Boolean forced);

    Observable<SeedTokenResponse> confirmDevices(List<SecurityAnswer> securityAnswerList);
}
