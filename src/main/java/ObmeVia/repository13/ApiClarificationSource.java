/*
 * Implements ClarificationSource by forwarding each fetch to BranchApi.fetchBranchPositions, using
 * a BranchApi built from session data when the source is created. It also acts as a
 * GoogleApiClient connection-failure listener whose callback does nothing.
 */
package ObmeVia.repository13;

import ObmeVia.branches.AddressRequest;
import ObmeVia.address.AddressResult;
import ObmeVia.branches.BranchApi;
import ObmeVia.session.SessionDataRepository;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import rx.Observable;

public class ApiClarificationSource implements ClarificationSource, GoogleApiClient.OnConnectionFailedListener {
    private final BranchApi api;

    public ApiClarificationSource(SessionDataRepository sessionDataRepository) {
        // One BranchApi is built per source and reused for every fetch.
        this.api = new BranchApi.Builder(sessionDataRepository).build();
    }

    @Override
    public Observable<AddressResult> fetch(final AddressRequest request) {
        return api.fetchBranchPositions(request);
    }

    /**
     * Connection failures reported by GoogleApiClient are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
