/*
 * Implements the repository by passing each call to a network service and sending the emitted
 * response through a mapper that returns it unchanged, so subscribers receive the service's own
 * response objects. The application-id service is built once per instance from the constructor's
 * session repository. triggerAdnMessageCenter, by contrast, builds a new trigger service on every
 * call from the session repository passed to it.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.repository;

import ObmeVia.lenddo.AdnRepository;
import ObmeVia.session.SessionDataRepository;

import android.app.Activity;

import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.AdnTriggerService;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.IdentificadorLenddoService;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.AdnTriggerServiceRequest;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.AdnTriggerServiceResponse;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.LenddoApplicationIdRequest;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.LenddoApplicationIdResponse;

import rx.Observable;

public class ADNRepositoryImpl implements ADNRepository {
    private final SessionDataRepository mSessionDataRepository;
    private final IdentificadorLenddoService lenddoService;
    /**
     * Set only by the three-argument constructor; the one-argument constructor leaves this field
     * and activity null.
     */
    private AdnRepository ADNBazInteractor;
    private Activity activity;

    public ADNRepositoryImpl(SessionDataRepository sessionDataRepository) {
        this.lenddoService = new IdentificadorLenddoService.Builder(sessionDataRepository).build();
        this.mSessionDataRepository = sessionDataRepository;
    }

    @Override
    public Observable<LenddoApplicationIdResponse> getLenddoApplicationId(LenddoApplicationIdRequest request) {
        // Mapping with the identity mapper keeps the element type and the value, and errors
        // emitted by the service pass through as they are.
        return lenddoService.getLenddoApplicationId(request).map(LenddoApplicationIdResponseMapper.INSTANCE);
    }

    @Override
    public Observable<AdnTriggerServiceResponse> triggerAdnMessageCenter(AdnTriggerServiceRequest request, SessionDataRepository mSessionDataRepository) {
        // The parameter shadows the field of the same name, so this service uses the caller's
        // session repository, not the one given to the constructor.
        return new AdnTriggerService.Builder(mSessionDataRepository)
                .build()
                .triggerAdnMessageCenterService(request)
                .map(AdnTriggerResponseMapper.INSTANCE);
    }

    public ADNRepositoryImpl(SessionDataRepository sessionDataRepository, AdnRepository adNBazInteractor, Activity mActivity) {
        this.lenddoService = new IdentificadorLenddoService.Builder(sessionDataRepository).build();
        this.mSessionDataRepository = sessionDataRepository;
        this.ADNBazInteractor = adNBazInteractor;
        this.activity = mActivity;
    }

    /**
     * Identity helpers called by the two mapper classes; each returns its argument as it is.
     */
    static LenddoApplicationIdResponse identityLenddoApplicationIdResponse(LenddoApplicationIdResponse p) {
        return p;
    }

    static AdnTriggerServiceResponse identityAdnTriggerServiceResponse(AdnTriggerServiceResponse p) {
        return p;
    }
}
