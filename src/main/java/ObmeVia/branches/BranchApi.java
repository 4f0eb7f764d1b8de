/*
 * Retrofit interface that posts an address request to the branch-locator path and emits the
 * decoded result. Its nested Builder turns the builder inherited from BaseApiBuilder into a
 * BranchApi implementation.
 */
package ObmeVia.branches;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.branches.AddressRequest;
import ObmeVia.address.AddressResult;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.session.SessionDataRepository;

import rx.Observable;

public interface BranchApi {
    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path instead of
     * replacing that path.
     */
    @POST("localizador/sucursales/posicion/cliente")
    Observable<AddressResult> fetchBranchPositions(@Body AddressRequest psRequest);

    final class Builder extends BaseApiBuilder<BranchApi> {
        public Builder(SessionDataRepository client) {
            super(client);
        }

        @Override
        public BranchApi build() {
            return this.mBuilder
                    .build()
                    .create(BranchApi.class);
        }
    }
}
