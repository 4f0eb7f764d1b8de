package ObmeVia.session3;

import ObmeVia.model3.OperationModel;

import rx.c;

/**
 * Both calls clear the same two preference flags; they differ only in querying remote or local
 * receipts.
 */
public interface TokenRenewalSource {
  c<OperationModel> renewTokenWithPush();
  c<OperationModel> renewToken();
}
