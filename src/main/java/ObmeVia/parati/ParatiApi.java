package ObmeVia.parati;

import ObmeVia.api.BaseApiBuilder;
import ObmeVia.api.BaseRequest;
import ObmeVia.api.BaseResponse;
import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.availableproducts.data.model.AvailableProductsResponse;
import mx.com.dradatro.bancadigital.availableproducts.data.model.ClientStamp;
import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPermissions;
import mx.com.dradatro.bancadigital.availableproducts.data.model.RegistryRequest;

import rx.Observable;

/**
 * Api Definition for Parati Feature
 */

public interface ParatiApi {

    /**
     * All endpoints are POST with a JSON body and return an rx Observable that emits the parsed
     * response.
     */
    @Post("api/bdm/parati/actualiza/v2")
    Observable<BaseResponse> updateProduct(@Body RegistryRequest request);

    @Post("api/bdm/parati/visualiza/v1")
    Observable<BaseResponse> viewProduct(@Body RegistryRequest request);

    /**
     * Takes the plain base request and returns the client's product permissions.
     */
    @Post("api/bdm/parati/valida/cliente/v1")
    Observable<ProductPermissions> validateClient(@Body BaseRequest request);

    /**
     * Queries the available products for the client described by the stamp.
     */
    @Post("api/bdm/parati/consulta/v1")
    Observable<AvailableProductsResponse> queryProduct(@Body ClientStamp request);

    /**
     * Builds the ParatiApi service on top of the shared builder, which carries the session data.
     */
    final class ParatiApiBuilder extends BaseApiBuilder<ParatiApi> {

        public ParatiApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public ParatiApi build() {
            return mBuilder.e().b(ParatiApi.class);
        }
    }
}
