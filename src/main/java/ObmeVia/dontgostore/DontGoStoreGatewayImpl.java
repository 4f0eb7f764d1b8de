/*
 * Implements the gateway by forwarding each call, unchanged, to a ZoomApi built once in the
 * constructor from the supplied session repository. The only state kept is that delegate, and the
 * code here does not transform any request or returned Observable.
 */
package ObmeVia.dontgostore;

import ObmeVia.face.request.FaceVerificationRequest;
import ObmeVia.face.request.LivenessResponse;
import ObmeVia.face.request.ProfileUpdateRequest;
import ObmeVia.face.request.ValidationResponse;
import ObmeVia.license.ContractDetailRequest;
import ObmeVia.license.LicenseRequest;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.zoom3.ZoomApi;

import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse;

import rx.Observable;

public class DontGoStoreGatewayImpl implements DontGoStoreGateway {
    private final ZoomApi delegate;

    public DontGoStoreGatewayImpl(SessionDataRepository sessionData) {
        this.delegate = new ZoomApi.ZoomApiBuilder(sessionData).build();
    }

    @Override
    public Observable<LivenessResponse> submitRequest(FaceVerificationRequest request) {
        // The names differ between the two layers: submitRequest maps to verifyLiveness.
        return delegate.verifyLiveness(request);
    }

    @Override
    public Observable<ValidationResponse> queryStatus(ProfileUpdateRequest request) {
        // queryStatus maps to verifyFacePhoto.
        return delegate.verifyFacePhoto(request);
    }

    @Override
    public Observable<LicenseSessionResponse> fetchRecords(ContractDetailRequest request) {
        // fetchRecords maps to requestToken, and fetchDetails below maps to requestLicense. Both
        // return LicenseSessionResponse.
        return delegate.requestToken(request);
    }

    @Override
    public Observable<LicenseSessionResponse> fetchDetails(LicenseRequest request) {
        return delegate.requestLicense(request);
    }
}
