package ObmeVia.identity;

import ObmeVia.identitymodel.IdentityResponse;
import ObmeVia.validation.ValidationResponse;

import rx.c;

/**
 * Builds identity and validation requests and returns them as deferred rx streams of the server
 * responses.
 */
public interface IdentityService {
  c<IdentityResponse> requestIdentity(String curp, String email, String clabe, String phone, Double latitude,
      Double longitude, boolean darkColor, String idFinger, String type);

  c<ValidationResponse> requestValidation(String code);
}
