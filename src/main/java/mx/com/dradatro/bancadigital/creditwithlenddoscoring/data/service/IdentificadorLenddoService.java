/*
 * Declares a Retrofit endpoint that posts a LenddoApplicationIdRequest to the update path and
 * emits the LenddoApplicationIdResponse as an RxJava Observable. The nested Builder builds the
 * Retrofit instance from the builder that BaseApiBuilder prepares with the session repository,
 * then creates the interface proxy from it.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;

import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.LenddoApplicationIdRequest;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.LenddoApplicationIdResponse;

import rx.Observable;

public interface IdentificadorLenddoService {

    /**
     * The reply to this call carries the Lenddo application id and a status string.
     */
    @POST("api/bdm/marketing/clienteLenddo/lenddo/actualiza")
    Observable<LenddoApplicationIdResponse> getLenddoApplicationId(@Body LenddoApplicationIdRequest request);

    final class Builder extends BaseApiBuilder<IdentificadorLenddoService>{
        public Builder(SessionDataRepository sessionDataRepository){super(sessionDataRepository);}

        @Override
        public IdentificadorLenddoService build() {
            return mBuilder
                    .build()
                    .create(IdentificadorLenddoService.class);
        }

    }


}
