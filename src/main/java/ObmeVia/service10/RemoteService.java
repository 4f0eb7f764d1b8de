/*
 * Declares four remote calls, each returning an rx Observable of a mapped result: ContactInfo from
 * a token-account request, Session from two account-key requests, and ApplicantBatch from an
 * account request.
 */
package ObmeVia.service10;

import ObmeVia.payroll8.AccountKeyRequest;
import ObmeVia.payroll8.AccountRequest;
import ObmeVia.payroll8.TokenAccountRequest;
import ObmeVia.data.ApplicantBatch;
import ObmeVia.data.ContactInfo;
import ObmeVia.data.Session;

import rx.Observable;

public interface RemoteService {

    Observable<ContactInfo> loadDetails(TokenAccountRequest request);
    Observable<Session> sendTransfer(AccountKeyRequest request);
    Observable<Session> sendTransferQuery(AccountKeyRequest request);
    Observable<ApplicantBatch> fetchStatement(AccountRequest request);

}
