package ObmeVia.devicechange;

import ObmeVia.devicedata.DeviceInfoRequest;
import ObmeVia.devicedata.SeedTokenResponse;
import ObmeVia.model6.BaseResponse;
import ObmeVia.tm.DeviceApi;

import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse;

import rx.Observable;

/**
 * The device-change steps DeviceChangeServiceImpl sends. The use case reaches them through
 * DeviceApi's names, each of which is the step of the same arguments.
 */
public interface DeviceChangeService extends DeviceApi {

    Observable<SeedTokenResponse> requestDeviceChange(DeviceInfoRequest payload);

    Observable<ConfirmationResponse> confirmDeviceChange(String tokenHardware,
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

    Observable<BaseResponse> submitDeviceChange(String fechaNacimiento,
                                                String cp,
                                                String telefono,
                                                String aplicacion,
                                                String tokenCode,
                                                Boolean esWhatsapp);

    @Override
    default Observable<ConfirmationResponse> confirmDevice(String tokenHardware, String pushId, String modelo,
                                                           double[] coordenadas, String versionApp, String rooteado,
                                                           String gstSsid, String numSerie, String red, String esn,
                                                           String idMovil, String idCel, String imsi,
                                                           String cuentaEmail, String aplicacion, String tokenCode) {
        return confirmDeviceChange(tokenHardware, pushId, modelo, coordenadas, versionApp, rooteado, gstSsid,
                numSerie, red, esn, idMovil, idCel, imsi, cuentaEmail, aplicacion, tokenCode);
    }

    @Override
    default Observable<SeedTokenResponse> confirmDevices(DeviceInfoRequest request) {
        return requestDeviceChange(request);
    }

    @Override
    default Observable<BaseResponse> registerDevice(String fechaNacimiento, String cp, String telefono,
                                                    String aplicacion, String tokenCode, Boolean esWhatsapp) {
        return submitDeviceChange(fechaNacimiento, cp, telefono, aplicacion, tokenCode, esWhatsapp);
    }
}
