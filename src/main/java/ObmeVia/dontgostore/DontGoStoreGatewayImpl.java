package ObmeVia.dontgostore;

import ObmeVia.face.FaceVerificationRequest;
import ObmeVia.face.LivenessResponse;
import ObmeVia.face.ProfileUpdateRequest;
import ObmeVia.face.ValidationResponse;
import ObmeVia.license.ContractDetailRequest;
import ObmeVia.license.LicenseRequest;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.zoom.ZoomApi;

import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse;

import rx.c;

/**
 * Adapts the ZoomApi built from session data; method names differ from the delegate's.
 */
public class DontGoStoreGatewayImpl implements DontGoStoreGateway {
    private final ZoomApi delegate;

    public DontGoStoreGatewayImpl(SessionDataRepository sessionData) {
        // The delegate is built once per gateway and reused for all calls.
        this.delegate = new ZoomApi.Builder(sessionData).build();
    }

    @Override
    public c<LivenessResponse> submitRequest(FaceVerificationRequest request) {
        return delegate.verifyLiveness(request);
    }

    @Override
    public c<ValidationResponse> queryStatus(ProfileUpdateRequest request) {
        // queryStatus sends the profile request to verifyFacePhoto.
        return delegate.verifyFacePhoto(request);
    }

    @Override
    public c<LicenseSessionResponse> fetchRecords(ContractDetailRequest request) {
        // fetchRecords requests a token; fetchDetails requests the license.
        return delegate.requestToken(request);
    }

    @Override
    public c<LicenseSessionResponse> fetchDetails(LicenseRequest request) {
        return delegate.requestLicense(request);
    }
}
