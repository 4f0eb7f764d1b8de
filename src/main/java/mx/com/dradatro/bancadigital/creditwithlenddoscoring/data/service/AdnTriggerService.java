/*
 * Declares a Retrofit endpoint that posts an AdnTriggerServiceRequest to the marketing
 * message-insertion path and emits the reply as an RxJava Observable. The nested Builder takes the
 * Retrofit builder that BaseApiBuilder sets up from the session repository and turns it into a
 * proxy of this interface.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;

import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.AdnTriggerServiceRequest;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.AdnTriggerServiceResponse;

import rx.Observable;

public interface AdnTriggerService {

    @POST("api/bdm/marketing/clienteLenddo/lenddo/insertaMensaje")
    Observable<AdnTriggerServiceResponse> triggerAdnMessageCenterService(@Body AdnTriggerServiceRequest request);

    final class Builder extends BaseApiBuilder<AdnTriggerService>{

        public Builder(SessionDataRepository sessionDataRepository){super(sessionDataRepository);}

        @Override
        public AdnTriggerService build() {
            // mBuilder comes from BaseApiBuilder; each build call makes a new Retrofit instance
            // and a new proxy.
            return mBuilder
                    .build()
                    .create(AdnTriggerService.class);
        }

    }
}
