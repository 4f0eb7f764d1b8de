package ObmeVia.remote4;

import ObmeVia.base.BaseResponse;
import ObmeVia.unlock.UnlockResponse;
import rx.c;

/**
 * Remote operations for unlock, operation validation, profile and token refresh; each result comes
 * back wrapped in c.
 */
public interface Gateway {

  c<UnlockResponse> authenticate(String username, String antiForgeryToken, String password);
  c<Void> validateOperation(String operationCode, String token);
  c<BaseResponse> getUserProfile();
  c<BaseResponse> refreshToken();
}
