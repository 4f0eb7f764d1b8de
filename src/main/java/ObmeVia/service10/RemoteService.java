package ObmeVia.service10;

import ObmeVia.payroll8.AccountKeyRequest;
import ObmeVia.payroll8.AccountRequest;
import ObmeVia.payroll8.TokenAccountRequest;
import ObmeVia.model.ApplicantBatch;
import ObmeVia.model.ContactInfo;
import ObmeVia.model.Session;

import rx.c;

/**
 * Remote payroll operations. Each call returns a deferred stream that yields one mapped model.
 */
public interface RemoteService {

    c<ContactInfo> loadDetails(TokenAccountRequest request);
    /**
     * Both transfer calls take the same request type. The service fills in its token code and
     * application fields.
     */
    c<Session> sendTransfer(AccountKeyRequest request);
    c<Session> sendTransferQuery(AccountKeyRequest request);
    c<ApplicantBatch> fetchStatement(AccountRequest request);

}
