package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service;

import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.repository.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;

import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.LenddoApplicationIdRequest;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.LenddoApplicationIdResponse;

import rx.c;

public interface IdentificadorLenddoService {

    @Post("api/bdm/marketing/clienteLenddo/lenddo/actualiza")
    c<LenddoApplicationIdResponse> getLenddoApplicationId(@Body LenddoApplicationIdRequest request);

    final class Builder extends BaseApiBuilder<IdentificadorLenddoService>{
        public Builder(SessionDataRepository sessionDataRepository){super(sessionDataRepository);}

        @Override
        public IdentificadorLenddoService build() {
            return mBuilder
                    .e()
                    .b(IdentificadorLenddoService.class);
        }

    }


}
