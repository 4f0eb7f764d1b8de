/*
 * Declares the two asynchronous calls of this data layer; each takes a request model and returns
 * an RxJava Observable of the matching service response model.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.repository;

import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.AdnTriggerServiceRequest;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.AdnTriggerServiceResponse;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.LenddoApplicationIdRequest;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.LenddoApplicationIdResponse;

import rx.Observable;

public interface ADNRepository {
    /**
     * The session repository is passed on each call rather than held, so each trigger runs against
     * the session the caller supplies at that moment.
     */
    Observable<AdnTriggerServiceResponse> triggerAdnMessageCenter(AdnTriggerServiceRequest request, SessionDataRepository mSessionDataRepository);

    Observable<LenddoApplicationIdResponse> getLenddoApplicationId(LenddoApplicationIdRequest request);
}
