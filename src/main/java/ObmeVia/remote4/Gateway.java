/*
 * Declares the remote calls for authentication, operation validation, profile fetch and token
 * refresh, each returning an RxJava Observable.
 */
package ObmeVia.remote4;

import ObmeVia.model6.BaseResponse;
import ObmeVia.unlock.UnlockResponse;
import rx.Observable;

public interface Gateway {

  Observable<UnlockResponse> authenticate(String username, String antiForgeryToken, String password);
  Observable<Void> validateOperation(String operationCode, String token);
  Observable<BaseResponse> getUserProfile();
  Observable<BaseResponse> refreshToken();
}
