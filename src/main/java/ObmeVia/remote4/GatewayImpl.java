/*
 * Calls the remote service through an ApiClient built from the session repository, filling each
 * request from the session and the user agent. Every request carries the user agent as its
 * application; authenticate and validateOperation add the session's token code, session id and an
 * epoch-millisecond timestamp, and refreshToken adds the token code. validateOperation turns a
 * non-zero operation code into a ServiceError, while the other calls pass the client's responses
 * through.
 */
package ObmeVia.remote4;

import ObmeVia.api.ApiClient;
import ObmeVia.advisor2.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.profile3.ProfileRequest;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.unlock.UnlockRequest;
import ObmeVia.unlock.UnlockResponse;
import ObmeVia.config.UserAgentProvider;

import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import rx.Observable;

public class GatewayImpl implements Gateway {

  private final UserAgentProvider config;
  private final SessionDataRepository session;
  private final ApiClient client;

  public GatewayImpl(UserAgentProvider config, SessionDataRepository session) {
    this.config = config;
    this.session = session;
    // The client shares the session object read by each request method, and session values are
    // read when a call is made, not here.
    this.client = new ApiClient.Builder(session).build();
  }

  @Override
  public Observable<UnlockResponse> authenticate(
      String username,
      String antiForgeryToken,
      String password) {
    return client
        .authenticate(new UnlockRequest()
            .tokenCode(session.getTokenCode())
            .application(config.getUserAgent())
            .sessionId(session.getSessionId())
            .token(antiForgeryToken)
            .username(username)
            .password(password)
            .timestamp(String.valueOf(System.currentTimeMillis())))
        .flatMap(unlockResponse -> Observable.just(unlockResponse));
  }

  @Override
  public Observable<Void> validateOperation(String operationCode, String token) {
    return client.validateOperation(new UnlockRequest()
            .tokenCode(session.getTokenCode())
            .application(config.getUserAgent())
                .sessionId(session.getSessionId())
            .token(token)
            .operationCode(operationCode)
            .timestamp(String.valueOf(System.currentTimeMillis())))
            .flatMap(
            validateResponse ->
                  validateResponse.getCodigoOperacion() == 0
                        ? Observable.just(null)
                        : Observable.error(new ServiceError(validateResponse.getDescripcion())));
  }

  @Override
  public Observable<BaseResponse> getUserProfile() {
    // A new LogInGatewayImpl is made on each call, and the user id is read from its current log-in
    // at call time.
    LogInGatewayImpl g = new LogInGatewayImpl();
    return client.getUserProfile(new ProfileRequest()
        .userId(g.getCurrentLogIn().getUserId())
        .timestamp(""+System.currentTimeMillis())
        .withAplicacion(config.getUserAgent()));
  }

  @Override
  public Observable<BaseResponse> refreshToken() {
    // Carries only the token code and application, with no session id or timestamp.
    return client.refreshToken(new BaseRequest<>()
            .withTokenCode(session.getTokenCode())
            .withAplicacion(config.getUserAgent()));
  }
}
