/*
 * Declares four asynchronous operations, each taking one request object and returning an RxJava
 * Observable: a liveness check, a validation query, and two calls that yield a
 * LicenseSessionResponse from a ContractDetailRequest or from a LicenseRequest.
 */
package ObmeVia.dontgostore;

import ObmeVia.face.request.FaceVerificationRequest;
import ObmeVia.face.request.LivenessResponse;
import ObmeVia.face.request.ProfileUpdateRequest;
import ObmeVia.face.request.ValidationResponse;
import ObmeVia.license.ContractDetailRequest;
import ObmeVia.license.LicenseRequest;

import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse;

import rx.Observable;

public interface DontGoStoreGateway {

    Observable<LivenessResponse> submitRequest(FaceVerificationRequest request);

    Observable<ValidationResponse> queryStatus(ProfileUpdateRequest request);

   Observable<LicenseSessionResponse> fetchRecords(ContractDetailRequest request);

   Observable<LicenseSessionResponse> fetchDetails(LicenseRequest request);
}
