/*
 * Builds face, profile and license requests and hands them to a DontGoStoreGateway, returning its
 * observables. Every method adds the user agent and the current token code. The two license
 * methods also attach the stored session data, and fetchDataByCode adds an identifier read from
 * the static ZoomGlobalState field at call time. The gateway is constructed over the same session
 * store, so both share one token source.
 */
package ObmeVia.repository2;

import ObmeVia.dontgostore.DontGoStoreGateway;
import ObmeVia.dontgostore.DontGoStoreGatewayImpl;
import ObmeVia.license.ContractDetailRequest;
import ObmeVia.license.LicenseRequest;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.face.request.FaceVerificationRequest;
import ObmeVia.face.request.LivenessResponse;
import ObmeVia.face.request.ProfileUpdateRequest;
import ObmeVia.face.request.ValidationResponse;
import ObmeVia.zoom.ZoomGlobalState;

import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse;

import rx.Observable;

public class DontGoStoreRepositoryImpl implements PlanRepository {
    private final SessionDataRepository tokenStore;
    private final UserAgentProvider appInfo;
    private final DontGoStoreGateway client;

    public DontGoStoreRepositoryImpl() {
        tokenStore = new SessionDataRepositoryImpl();
        appInfo = new DefaultUserAgentProvider();
        client = new DontGoStoreGatewayImpl(tokenStore);
    }

    @Override
    public Observable<LivenessResponse> fetchPlan(FaceVerificationRequest r) {
        // Fields are set on the caller's request object itself, which is then sent as is.
        r.withAplicacion(appInfo.getUserAgent());
        r.withTokenCode(tokenStore.getTokenCode());

        return client.submitRequest(r);
    }

    @Override
    public Observable<ValidationResponse> fetchStatement(String photo, String msisdn) {
        // Photo and phone number are set together through one setter.
        ProfileUpdateRequest r = new ProfileUpdateRequest()
                .setPhotoAndPhone(photo, msisdn)
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.queryStatus(r);
    }

    public Observable<LicenseSessionResponse> fetchInitialData() {
        LicenseRequest request = new LicenseRequest();
        request.setSessionData(tokenStore.getSessionData());
        request.withTokenCode(tokenStore.getTokenCode());
        request.withAplicacion(appInfo.getUserAgent());
        return client.fetchDetails(request);
    }

    public Observable<LicenseSessionResponse> fetchDataByCode(String id) {
        ContractDetailRequest request = new ContractDetailRequest();
        request.withTokenCode(tokenStore.getTokenCode());
        request.withAplicacion(appInfo.getUserAgent());
        request.setSessionData(tokenStore.getSessionData());
        // Whatever identifier ZoomGlobalState holds at this moment is sent, so it has to be
        // assigned before this method runs for the request to carry it.
        request.setIdentifier(ZoomGlobalState.identifier);
        request.setCode(id);
        return client.fetchRecords(request);
    }
}
