/*
 * Turns caller data into encrypted request models and hands them to the identity API. Both methods
 * stamp the request with the user agent and with the token code from one shared session
 * repository, which the API client was also built on. They return the client's Observable without
 * subscribing to it.
 */
package ObmeVia.identity;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.crypto.AesCodec;
import ObmeVia.identityapi.IdentityApi;
import ObmeVia.identityapi.IdentityApiImpl;
import ObmeVia.identitymodel.IdentityOptions;
import ObmeVia.identitymodel.IdentityRequest;
import ObmeVia.identitymodel.IdentityResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.validation3.ValidationRequest;
import ObmeVia.face.request.ValidationResponse;

import rx.Observable;

public class IdentityServiceImpl implements IdentityService {

  private final SessionDataRepository environment = new SessionDataRepositoryImpl();
  private final UserAgentProvider appIdentity = new DefaultUserAgentProvider();
  private final IdentityApi identityApi = new IdentityApiImpl(environment);

  @Override public Observable<IdentityResponse> requestIdentity(String curp, String email, String clabe, String phone,
      Double latitude, Double longitude, boolean darkColor, String idFinger, String type) {
    // CURP, email and phone go through AesBase64Cipher, while the clabe is passed as given.
    // Latitude and longitude must be non-null, since calling toString on a null Double throws
    // NullPointerException.
    IdentityRequest identity = new IdentityRequest().withCurp(AesBase64Cipher.encryptClean(curp))
        .withEmail(AesBase64Cipher.encryptClean(email))
        .withClabe(clabe)
        .withPhone(AesBase64Cipher.encryptClean(phone))
        .withLatitude(latitude.toString())
        .withLongitude(longitude.toString())
        .withAplicacion(appIdentity.getUserAgent())
        .withTokenCode(environment.getTokenCode());

    // The options repeat the CURP, this time encrypted with AesCodec.encryptStripped, with enabled
    // set to false and an empty reference and description.
    IdentityOptions opciones = new IdentityOptions().withCurp(AesCodec.encryptStripped(curp))
        .withEnabled(false)
        .withReference("")
        .withDescription("");
    identity.setOptions(opciones);

    return identityApi.requestIdentity(identity);
  }

  @Override public Observable<ValidationResponse> requestValidation(String code) {
    // The code is encrypted the same way as the identity fields before it is sent.
    ValidationRequest validation = new ValidationRequest().withCode(AesBase64Cipher.encryptClean(code))
        .withAplicacion(appIdentity.getUserAgent())
        .withTokenCode(environment.getTokenCode());

    return identityApi.requestValidation(validation);
  }
}
