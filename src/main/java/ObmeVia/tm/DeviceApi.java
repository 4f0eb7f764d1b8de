package ObmeVia.tm;

import ObmeVia.devicedata.DeviceInfoRequest;
import ObmeVia.devicedata.SeedTokenResponse;
import ObmeVia.model6.BaseResponse;

import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse;

import rx.Observable;

/**
 * The device-change calls as the device-change use case (vm.DeviceChangeApiImpl) makes them: the
 * security answers with the device data, the confirmation with the activation token, and the
 * client data that sends the SMS code.
 */
public interface DeviceApi {

    Observable<ConfirmationResponse> confirmDevice(String tokenHardware,
                                                   String pushId,
                                                   String modelo,
                                                   double[] coordenadas,
                                                   String versionApp,
                                                   String rooteado,
                                                   String gstSsid,
                                                   String numSerie,
                                                   String red,
                                                   String esn,
                                                   String idMovil,
                                                   String idCel,
                                                   String imsi,
                                                   String cuentaEmail,
                                                   String aplicacion,
                                                   String tokenCode);

    Observable<SeedTokenResponse> confirmDevices(DeviceInfoRequest request);

    Observable<BaseResponse> registerDevice(String fechaNacimiento,
                                            String cp,
                                            String telefono,
                                            String aplicacion,
                                            String tokenCode,
                                            Boolean esWhatsapp);
}
