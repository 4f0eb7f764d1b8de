/*
 * Declares two token renewal calls that emit an OperationModel.
 */
package ObmeVia.session3;

import ObmeVia.model3.OperationModel;

import rx.Observable;

public interface TokenRenewalSource {
  Observable<OperationModel> renewTokenWithPush();
  Observable<OperationModel> renewToken();
}
