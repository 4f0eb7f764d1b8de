package ObmeVia.dontgostore;

import ObmeVia.face.FaceVerificationRequest;
import ObmeVia.face.LivenessResponse;
import ObmeVia.face.ProfileUpdateRequest;
import ObmeVia.face.ValidationResponse;
import ObmeVia.license.ContractDetailRequest;
import ObmeVia.license.LicenseRequest;

import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse;

import rx.c;

/**
 * Face checks and license session calls behind one interface.
 */
public interface DontGoStoreGateway {

    c<LivenessResponse> submitRequest(FaceVerificationRequest request);

    c<ValidationResponse> queryStatus(ProfileUpdateRequest request);

   /**
    * Both license calls emit LicenseSessionResponse.
    */
   c<LicenseSessionResponse> fetchRecords(ContractDetailRequest request);

   c<LicenseSessionResponse> fetchDetails(LicenseRequest request);
}
