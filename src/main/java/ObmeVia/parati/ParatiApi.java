/*
 * Declares the Parati product endpoints as POST calls whose argument is sent as the request body
 * and whose answer arrives as an rx Observable; the nested builder turns a session repository into
 * an implementation.
 */
package ObmeVia.parati;

import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;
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
     * Paths are relative, so Retrofit resolves them against the base URL of the builder in use;
     * update and view share request and response types.
     */
    @POST("api/bdm/parati/actualiza/v2")
    Observable<BaseResponse> updateProduct(@Body RegistryRequest request);

    @POST("api/bdm/parati/visualiza/v1")
    Observable<BaseResponse> viewProduct(@Body RegistryRequest request);

    @POST("api/bdm/parati/valida/cliente/v1")
    Observable<ProductPermissions> validateClient(@Body BaseRequest request);

    @POST("api/bdm/parati/consulta/v1")
    Observable<AvailableProductsResponse> queryProduct(@Body ClientStamp request);

    final class ParatiApiBuilder extends BaseApiBuilder<ParatiApi> {

        public ParatiApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public ParatiApi build() {
            // Each call builds again from the inherited mBuilder and creates a new implementation
            // of this interface.
            return mBuilder.build().create(ParatiApi.class);
        }
    }
}
