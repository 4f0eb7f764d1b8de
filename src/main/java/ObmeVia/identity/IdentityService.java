/*
 * Contract for two RxJava Observable calls: an identity request built from personal, account,
 * phone and location data, and the validation of a code.
 */
package ObmeVia.identity;

import ObmeVia.identitymodel.IdentityResponse;
import ObmeVia.face.request.ValidationResponse;

import rx.Observable;

public interface IdentityService {
  Observable<IdentityResponse> requestIdentity(String curp, String email, String clabe, String phone, Double latitude,
      Double longitude, boolean darkColor, String idFinger, String type);

  Observable<ValidationResponse> requestValidation(String code);
}
