/*
 * Turns device-change steps into calls on an injected DeviceChangeApi and, for two of the three
 * steps, turns the server's operation code into success or failure. requestDeviceChange forwards
 * its payload as is. confirmDeviceChange and submitDeviceChange first build a request model from
 * their arguments and send it. They then flatMap the reply, so an accepted code is emitted and any
 * other code ends the stream with a ServiceError carrying the reply's description. Callers of
 * those two see rejection through onError, not in the response object.
 */
package ObmeVia.devicechange;

import ObmeVia.model6.BaseResponse;
import ObmeVia.devicedata.DeviceInfoRequest;
import ObmeVia.devicedata.SeedTokenResponse;
import ObmeVia.devicechange2.DeviceChangeApi;

import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError;
import mx.com.dradatro.bancadigital.devicechange.data.model.ClientDataRequest;
import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.DeviceUpdateRequest;

import rx.Observable;

public class DeviceChangeServiceImpl implements DeviceChangeService {

    private final DeviceChangeApi gateway;

    public DeviceChangeServiceImpl(final DeviceChangeApi gateway) {
        this.gateway = gateway;
    }

    @Override
    public Observable<SeedTokenResponse> requestDeviceChange(DeviceInfoRequest payload) {
        // The gateway's Observable is returned without checking the operation code, so a rejected
        // reply arrives as a normal value.
        return gateway.validateQuestions( payload );
    }

    /**
     * Builds a DeviceUpdateRequest from the sixteen device and session values and sends it through
     * updateDevice.
     */
    @Override
    public Observable<ConfirmationResponse> confirmDeviceChange(String tokenHardware,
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
                                                       String tokenCode) {

        // Every argument is copied onto the request as given; null values are not filtered here.
        DeviceUpdateRequest payload = new DeviceUpdateRequest()
                .withTokenHardware( tokenHardware )
                .withPushId( pushId )
                .withModelo( modelo )
                .withCoordenadas( coordenadas )
                .withVersionApp( versionApp )
                .withRooteado( rooteado )
                .withGstSsid( gstSsid )
                .withNumSerie( numSerie )
                .withRed( red )
                .withEsn( esn )
                .withIdMovil( idMovil )
                .withIdCel( idCel )
                .withImsi( imsi )
                .withCuentaEmail( cuentaEmail )
                .withAplicacion( aplicacion )
                .withTokenCode( tokenCode );

        // flatMap lets each reply become either a one-item Observable or an error, so a rejected
        // code ends the stream instead of emitting.
        return gateway.updateDevice( payload ).flatMap( response -> {
            // Codes 0, -8125 and -5254 all count as accepted: a reply with code -5254 is emitted
            // unchanged, while a reply with code -1 becomes a ServiceError.
            if ( response.getCodigoOperacion() == 0 || response.getCodigoOperacion() == -8125 || response.getCodigoOperacion() == -5254 ) {
                return Observable.just( response );
            } else {
                return Observable.error( new ServiceError( response.getDescripcion() ) );
            }
        } );
    }

    /**
     * Builds a ClientDataRequest, sends it through sendSmsCode and accepts only operation code 0.
     */
    @Override
    public Observable<BaseResponse> submitDeviceChange(String fechaNacimiento,
                          String cp,
                          String telefono,
                          String aplicacion,
                          String tokenCode,
                          Boolean esWhatsapp) {

        ClientDataRequest payload = new ClientDataRequest().withAplicacion(aplicacion).withTokenCode(tokenCode);

        // fechaNacimiento, cp and telefono are set only when non-null, so a null argument leaves
        // whatever the new request already holds for that field.
        if ( fechaNacimiento != null )
            payload.setFechaNacimiento(fechaNacimiento);

        if ( cp != null )
            payload.setCp(cp);

        if ( telefono != null )
            payload.setTelefono(telefono);

        // esWhatsapp is set even when null, unlike the three optional fields above.
        payload.setEsWhatsapp(esWhatsapp);

        return gateway.sendSmsCode( payload ).flatMap( response -> {

            // Only 0 is accepted here; any other code, including -8125 or -5254, becomes a
            // ServiceError.
            if ( response.getCodigoOperacion() == 0 )
                return Observable.just(response);

            return Observable.error( new ServiceError( response.getDescripcion() ) );
        });

    }
}
