/*
 * Implements the typification and clarification requests by adding the app's user-agent string and
 * the session token code to the caller's request, then forwarding it to a ClarificationApi client
 * built from the same session. Every method follows this pattern and returns the service's
 * Observable unchanged, so threading, retries and error handling are left to the caller. The token
 * code is read on each call, so a token changed between calls is used without rebuilding this
 * object.
 */
package ObmeVia.clarification6;

import ObmeVia.clarification7.ClarificationApi;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications;
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification;
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse;

import rx.Observable;

public class TypificationApiImpl implements TypificationApi {

  /**
   * Built once in the constructor from the session; each of the six methods below calls a
   * different endpoint of it.
   */
  private final ClarificationApi service;
  private final SessionDataRepository session;
  /**
   * Created here rather than injected, so every instance reports the default user-agent string.
   */
  private final UserAgentProvider appInfo = new DefaultUserAgentProvider();


  public TypificationApiImpl(SessionDataRepository session) {
    this.session = session;
    service = new ClarificationApi.ClarificationApiBuilder(session).build();
  }

  @Override
  public Observable<TypificationResponse> sendTypification(RequestTypifications typification) {
    return service.requestCreditTypifications(typification
        .withAplicacion(appInfo.getUserAgent())
        .withTokenCode(session.getTokenCode()));
  }

  @Override
  public Observable<ResponseClarification> sendClarification(RequestTypifications request) {
    return service.requestTazClarification(request
        .withAplicacion(appInfo.getUserAgent())
        .withTokenCode(session.getTokenCode()));
  }

  @Override
  public Observable<TypificationResponse> sendTypificationRetry(RequestTypifications typification) {
    return service.requestTazTypifications(typification
        .withAplicacion(appInfo.getUserAgent())
        .withTokenCode(session.getTokenCode()));
  }

  @Override
  public Observable<ResponseClarification> sendClarificationRetry(RequestTypifications request) {
    return service.requestClarification(request
        .withAplicacion(appInfo.getUserAgent())
        .withTokenCode(session.getTokenCode()));
  }

  @Override
  public Observable<TypificationResponse> sendTypificationCancel(RequestTypifications typification) {
    return service.requestSavingsTypifications(typification
        .withAplicacion(appInfo.getUserAgent())
        .withTokenCode(session.getTokenCode()));
  }

  @Override
  public Observable<ResponseClarification> sendClarificationCancel(RequestTypifications request) {
    return service.requestPhoneClarification(request
        .withAplicacion(appInfo.getUserAgent())
        .withTokenCode(session.getTokenCode()));
  }
}
