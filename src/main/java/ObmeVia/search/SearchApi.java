/*
 * Declares a Retrofit POST call that sends a BaseRequest body and emits the AdvisorResponse
 * through an rx Observable.
 */
package ObmeVia.search;

import ObmeVia.advisor2.AdvisorResponse;
import ObmeVia.advisor2.BaseRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;

import rx.Observable;

public interface SearchApi {
    @POST("mi/asesor/digital/registro/busqueda")
    Observable<AdvisorResponse> search(@Body BaseRequest request);

    final class SearchApiBuilder extends BaseApiBuilder<SearchApi> {

        public SearchApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public SearchApi build() {
            // Builds the Retrofit instance from the builder inherited from BaseApiBuilder and
            // creates a proxy of this interface.
            return mBuilder.build()
                    .create(SearchApi.class);
        }
    }
}
