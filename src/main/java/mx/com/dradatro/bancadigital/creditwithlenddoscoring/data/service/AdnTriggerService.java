package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service;

import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.repository.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;

import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.AdnTriggerServiceRequest;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.AdnTriggerServiceResponse;

import rx.c;

public interface AdnTriggerService {

    @Post("api/bdm/marketing/clienteLenddo/lenddo/insertaMensaje")
    c<AdnTriggerServiceResponse> triggerAdnMessageCenterService(@Body AdnTriggerServiceRequest request);

    final class Builder extends BaseApiBuilder<AdnTriggerService>{

        public Builder(SessionDataRepository sessionDataRepository){super(sessionDataRepository);}

        @Override
        public AdnTriggerService build() {
            return mBuilder
                    .e()
                    .b(AdnTriggerService.class);
        }

    }
}
